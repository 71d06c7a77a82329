package com.zendaza.wutongguo.model;

/**
 * The older screens' name for a row of the famous-brands list (bean.FamousList from
 * Webservice.GetCpBrandByDcIndustryId).
 */
public interface CompanyItem2 {
	String getSecondID();
	String getName();
	String getDCIndustryName();
	int getBrandType();
	int getBrandCount();
	Boolean getIsShen();

	default String getBrandId() {
		return getSecondID();
	}

	default String getCompanyName() {
		return getName();
	}

	default String getCompanyType() {
		return getDCIndustryName();
	}

	default int getCompanyLevel() {
		return getBrandType();
	}

	default boolean isVip() {
		return Boolean.TRUE.equals(getIsShen());
	}

	default int getTotalCount() {
		return getBrandCount();
	}
}
