package com.zendaza.wutongguo.model;

/**
 * The older screens' name for a row of the top-500 list (bean.Top500List from
 * Webservice.GetCpBrandBySales).
 */
public interface CompanyItem {
	String getID();
	String getSecondID();
	String getName();
	String getLogo();
	String getIndustryName();
	Boolean getIsShen();
	int getCount();
	int getNo();

	default String getCompanyId() {
		return getID();
	}

	default String getBrandId() {
		return getSecondID();
	}

	default String getCpName() {
		return getName();
	}

	default String getCpType() {
		return getIndustryName();
	}

	default boolean getShowIcon() {
		return Boolean.TRUE.equals(getIsShen());
	}

	default int getRank() {
		return getNo();
	}

	default int getTotalCount() {
		return getCount();
	}
}
