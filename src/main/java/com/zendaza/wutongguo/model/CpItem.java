/*
 * Exposes the server fields of a brand's company or a followed company through required accessors
 * and derives the screen names in default methods. The only writable state is the follow flag, set
 * through setIsAttention.
 */
package com.zendaza.wutongguo.model;

import java.util.ArrayList;
import java.util.Date;

/**
 * The older screens' name for a company of a brand or a followed company (bean.BrandCpList): its
 * type and industries, and for a followed one its brochures and campus talks.
 */
public interface CpItem {
	String getID();
	String getCpMainID();
	String getCpSecondID();
	String getCpName();
	String getCpType();
	String getIndustry();
	Date getAddDate();
	int getCount();
	int getCpBrochureCnt();
	int getCpPreachCnt();
	Boolean getIsShen();
	Boolean getIsXuan();
	Boolean getIsAttention();
	void setIsAttention(Boolean isAttention);
	ArrayList getBrochures();
	ArrayList getPreachRmLists();

	default String getAttentionId() {
		return getID();
	}

	default String getCompanyId() {
		return getCpMainID();
	}

	/**
	 * getCompanyId reads CpMainID while this reads CpSecondID, so the id passed on depends on
	 * which alias a screen calls.
	 */
	default String getCpMainId() {
		return getCpSecondID();
	}

	default String getDeptName() {
		return getCpName();
	}

	default String getBrief() {
		return getCpType();
	}

	default String getBriefSuffix() {
		return getIndustry();
	}

	default Date getAttentionDate() {
		return getAddDate();
	}

	default int getTotalCount() {
		return getCount();
	}

	default int getBrochureCount() {
		return getCpBrochureCnt();
	}

	default int getPreachCount() {
		return getCpPreachCnt();
	}

	/**
	 * hasShen, hasXuan and isAttention all treat a null flag as false.
	 */
	default boolean hasShen() {
		return Boolean.TRUE.equals(getIsShen());
	}

	default boolean hasXuan() {
		return Boolean.TRUE.equals(getIsXuan());
	}

	default boolean isAttention() {
		return Boolean.TRUE.equals(getIsAttention());
	}

	/**
	 * Autoboxes the primitive, so a non-null Boolean is always passed on to setIsAttention.
	 */
	default void setAttention(boolean attention) {
		setIsAttention(attention);
	}

	/**
	 * Both list aliases return the raw lists as typed without checking their elements.
	 */
	default ArrayList<BrochureListItem> getBrochureList() {
		return getBrochures();
	}

	default ArrayList<PreachItem> getPreachList() {
		return getPreachRmLists();
	}
}
