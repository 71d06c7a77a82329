package com.zendaza.wutongguo.model;

import java.util.ArrayList;

/**
 * The older screens' name for a brand page (bean.BrandMain from Webservice.GetCpBrandById): the
 * four ranking badges are its sales flags, in the order the brand lists check them.
 */
public interface BrandDetail {
	String getID();
	String getName();
	String getIndustryName();
	String getLogo();
	int getSalesOut();
	int getSalesIn();
	int getSalesC();
	int getSalesCM();
	ArrayList getBrandCpLists();

	default String getId() {
		return getID();
	}

	default String getBrandName() {
		return getName();
	}

	default String getIndustry() {
		return getIndustryName();
	}

	default String getLogoFile() {
		return getLogo();
	}

	default int getFirstBadgeFlag() {
		return getSalesOut();
	}

	default int getSecondBadgeFlag() {
		return getSalesIn();
	}

	default int getThirdBadgeFlag() {
		return getSalesC();
	}

	default int getFourthBadgeFlag() {
		return getSalesCM();
	}

	default ArrayList<CpItem> getCompanyList() {
		return getBrandCpLists();
	}
}
