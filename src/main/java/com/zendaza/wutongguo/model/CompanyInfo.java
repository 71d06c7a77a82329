/*
 * Exposes a company page's server fields through the raw getters an implementation supplies and
 * derives every screen-facing name from them in default methods, so an implementation needs only
 * the raw accessors. Two ids coexist: ID feeds getId and getCpId, while SecondID feeds getCpMainId
 * and getCompanyKey.
 */
package com.zendaza.wutongguo.model;

import java.util.ArrayList;

/**
 * The older screens' name for a company page (bean.CpMain from Webservice.GetCpMainDetailByID).
 * Its ranking type is the bean's CpLevel (1 world, 2 China, 3 China2, 4 China3 500) and its
 * brand level the StarLevel.
 */
public interface CompanyInfo {
	String getID();
	String getSecondID();
	String getCpName();
	String getHomePage();
	String getRegion();
	String getCompanySize();
	String getCompanyKind();
	String getDetail();
	String getLat();
	String getLng();
	String getCpBrand();
	String getCpBrandName();
	String getCpIndustry();
	String getLogo();
	String getBrandLogo();
	String getBrandID();
	String getCpBrochureID();
	int getCpLevel();
	int getStarLevel();
	Boolean getIsAttention();
	ArrayList getOtherLists();

	default String getId() {
		return getID();
	}

	default String getCpId() {
		return getID();
	}

	default String getCpMainId() {
		return getSecondID();
	}

	default String getCompanyKey() {
		return getSecondID();
	}

	default String getName() {
		return getCpName();
	}

	default String getBrandName() {
		return getCpBrandName();
	}

	/**
	 * Reads CpBrand, while getCpBrandId below reads BrandID, so the two similar names lead to
	 * different fields.
	 */
	default String getBrandId() {
		return getCpBrand();
	}

	default String getCpBrandId() {
		return getBrandID();
	}

	default String getBrochureId() {
		return getCpBrochureID();
	}

	default String getHomesite() {
		return getHomePage();
	}

	default String getAddress() {
		return getRegion();
	}

	default String getDescription() {
		return getDetail();
	}

	default String getIndustry() {
		return getCpIndustry();
	}

	default String getScale() {
		return getCompanySize();
	}

	default String getSize() {
		return getCompanySize();
	}

	default String getNature() {
		return getCompanyKind();
	}

	default String getType() {
		return getCompanyKind();
	}

	default String getLogoFile() {
		return getLogo();
	}

	default int getCpType() {
		return getCpLevel();
	}

	default int getBrandLevel() {
		return getStarLevel();
	}

	/**
	 * Only CpLevel 1 counts here and only 2 in isChina500, so levels 3 and 4 give false to both.
	 */
	default boolean isWorld500() {
		return getCpLevel() == 1;
	}

	default boolean isChina500() {
		return getCpLevel() == 2;
	}

	/**
	 * A null IsAttention reads as not followed, and isFollowed gives the same answer.
	 */
	default boolean isAttention() {
		return Boolean.TRUE.equals(getIsAttention());
	}

	default boolean isFollowed() {
		return Boolean.TRUE.equals(getIsAttention());
	}

	/**
	 * The raw list is returned unchanged under the typed signature; its elements are not checked
	 * here, so a wrong element type only shows where a caller reads it as a CompanyBrief.
	 */
	default ArrayList<CompanyBrief> getOtherCompanies() {
		return getOtherLists();
	}
}
