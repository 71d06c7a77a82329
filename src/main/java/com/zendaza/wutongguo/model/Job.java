package com.zendaza.wutongguo.model;

import java.util.Date;

/**
 * The older screens' name for a brochure row of the job search (bean.BrochureNewList from
 * Webservice.GetCpBrochure): CpType is its recruit type, MainSite its tag and HasPreach its hot
 * mark.
 */
public interface Job {
	String getSecondID();
	String getName();
	String getCpSecondID();
	String getJobs();
	String getJobLocation();
	int getCpType();
	int getBrochureStatus();
	int getJobCount();
	Date getAddDate();
	Date getBeginDate();
	Date getEndDate();
	Boolean getHasPreach();
	Boolean getMainSite();

	default String getBrochureId() {
		return getSecondID();
	}

	default String getBrochureName() {
		return getName();
	}

	default String getCpMainId() {
		return getCpSecondID();
	}

	default String getJobDetail() {
		return getJobs();
	}

	default String getLocation() {
		return getJobLocation();
	}

	default int getRecruitType() {
		return getCpType();
	}

	default int getStatus() {
		return getBrochureStatus();
	}

	default int getTotalCount() {
		return getJobCount();
	}

	default Date getUpdateDate() {
		return getAddDate();
	}

	default Date getStartDate() {
		return getBeginDate();
	}

	default boolean isHot() {
		return Boolean.TRUE.equals(getHasPreach());
	}

	default boolean isTagged() {
		return Boolean.TRUE.equals(getMainSite());
	}
}
