package com.zendaza.wutongguo.model;

import java.util.ArrayList;

/**
 * The older screens' name for a company's pictures (bean.CpImageList from
 * Webservice.GetCpImageByCpMainID): its office photos, its videos and the brand's other companies.
 */
public interface CpMainImage {
	String getCpName();
	String getBrandID();
	ArrayList getArrEnvironment();
	ArrayList getArrVideos();
	ArrayList getArrOtherImage();

	default String getCpMainName() {
		return getCpName();
	}

	default ArrayList<RmPlacePhoto> getEnvironmentPhotos() {
		return getArrEnvironment();
	}

	default ArrayList<RmPlacePhoto> getVideos() {
		return getArrVideos();
	}

	default ArrayList<RmPlacePhoto> getOtherCompanies() {
		return getArrOtherImage();
	}
}
