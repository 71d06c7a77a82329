package com.zendaza.wutongguo.model;

/**
 * The older screens' name for the newest app version (bean.VersionInfo from
 * Webservice.GetVersionInfo).
 */
public interface VersionInfo {
	String getVersion();
	String getDownUrl();
	String getIsMust();
	String getVersionInfo();

	default String getUrl() {
		return getDownUrl();
	}

	default String getDownloadPath() {
		return getDownUrl();
	}

	default String getDescription() {
		return getVersionInfo();
	}

	default String getUpdateNotes() {
		return getVersionInfo();
	}

	default String getForceUpdate() {
		return getIsMust();
	}

	default String getForceUpdateFlag() {
		return getIsMust();
	}
}
