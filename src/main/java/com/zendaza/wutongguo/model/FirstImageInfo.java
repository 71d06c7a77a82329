package com.zendaza.wutongguo.model;

/**
 * The older screens' name for an advertising picture (bean.LaucherImage from
 * Webservice.GetAdverProjectByType/GetAdverProjectListByType).
 */
public interface FirstImageInfo {
	int getiD();
	String getCpSecondID();
	String getBrochureID();
	String getPath();
	String getUrl();

	default int getItemId() {
		return getiD();
	}

	default String getCpMainId() {
		return getCpSecondID();
	}

	default String getBrochureId() {
		return getBrochureID();
	}

	default String getImageName() {
		return getPath();
	}

	default String getLinkUrl() {
		return getUrl();
	}
}
