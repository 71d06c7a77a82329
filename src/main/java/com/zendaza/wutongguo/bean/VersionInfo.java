/*
 * Carries a version record as four strings, and each getter returns what its setter stored. The
 * class shares its simple name with the interface it implements, so the interface must be named
 * with its full package.
 */
package com.zendaza.wutongguo.bean;

/**
 * 最新版本 of the old app (GetVersionInfo, GetUpdateInfo). IsMust keeps the service's text.
 */
public class VersionInfo implements com.zendaza.wutongguo.model.VersionInfo {
	private String Version;
	private String DownUrl;
	private String IsMust;
	private String VersionInfo;

	public void setVersion(String version) {
		Version = version;
	}
	public void setDownUrl(String downUrl) {
		DownUrl = downUrl;
	}
	public void setIsMust(String isMust) {
		IsMust = isMust;
	}
	public void setVersionInfo(String versionInfo) {
		VersionInfo = versionInfo;
	}
	public String getVersion() {
		return Version;
	}
	public String getDownUrl() {
		return DownUrl;
	}
	public String getIsMust() {
		return IsMust;
	}
	public String getVersionInfo() {
		return VersionInfo;
	}
}
