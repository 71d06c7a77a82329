/*
 * Maps the names the older screens use for a job onto the bean's own getters. Each default method
 * only forwards, so an implementing bean supplies just the abstract getters. Several aliases share
 * one source: getJobCode and getJobPageId both return getSecondID, and getStatus and
 * getPauseStatus both return getJobStatus.
 */
package com.zendaza.wutongguo.model;

import java.util.ArrayList;
import java.util.Date;

/**
 * The older screens' name for a job (bean.JobMain): a job page, a brochure's job list, a practice
 * list row, a followed job, an invitation or an e-mail application.
 */
public interface ApplyLogItem {
	/**
	 * getID is the id returned as the attention id, while the job code and page id come from
	 * getSecondID.
	 */
	String getID();
	String getSecondID();
	String getJobId();
	String getName();
	String getCpName();
	String getCpDeptID();
	String getCpDeptName();
	String getBrochureID();
	String getBrochureName();
	String getDegree();
	String getJobRegion();
	String getJobMajor();
	String getJobDetail();
	ArrayList<String> getArrMajors();
	String getApplyUrl();
	String getApplyWay();
	int getApplyType();
	int getEmployType();
	int getNeedNum();
	int getJobStatus();
	int getJobCount();
	Date getAddDate();
	Date getBeginDate();
	Date getEndDate();
	/**
	 * These boxed flags may be null; the boolean aliases below read null as false.
	 */
	Boolean getIsAttention();
	void setIsAttention(Boolean isAttention);
	Boolean getIsShowDept();
	void setIsShowDept(Boolean isShowDept);

	default String getJobName() {
		return getName();
	}

	default String getJobCode() {
		return getSecondID();
	}

	default String getJobPageId() {
		return getSecondID();
	}

	default String getAttentionId() {
		return getID();
	}

	default String getBrochureId() {
		return getBrochureID();
	}

	default String getBrochureTitle() {
		return getBrochureName();
	}

	default String getCompanyName() {
		return getCpName();
	}

	default String getDeptId() {
		return getCpDeptID();
	}

	default String getDeptName() {
		return getCpDeptName();
	}

	default String getDeptLabel() {
		return getCpDeptName();
	}

	default String getRegion() {
		return getJobRegion();
	}

	default String getRegions() {
		return getJobRegion();
	}

	default String getWorkPlaces() {
		return getJobRegion();
	}

	default String getJobClass() {
		return getJobMajor();
	}

	default ArrayList<String> getMajors() {
		return getArrMajors();
	}

	default String getApplyTip() {
		return getApplyWay();
	}

	/**
	 * getJobFlag returns the employ type, not the job status.
	 */
	default int getJobFlag() {
		return getEmployType();
	}

	default int getStatus() {
		return getJobStatus();
	}

	default int getPauseStatus() {
		return getJobStatus();
	}

	default int getTotalCount() {
		return getJobCount();
	}

	/**
	 * getApplyDate and getCreateDate both return the add date, while the start aliases return the
	 * begin date.
	 */
	default Date getApplyDate() {
		return getAddDate();
	}

	default Date getCreateDate() {
		return getAddDate();
	}

	default Date getStartDate() {
		return getBeginDate();
	}

	default Date getApplyStartDate() {
		return getBeginDate();
	}

	default Date getApplyEndDate() {
		return getEndDate();
	}

	/**
	 * Boolean.TRUE.equals gives false for a null flag rather than failing on unboxing.
	 */
	default boolean isAttention() {
		return Boolean.TRUE.equals(getIsAttention());
	}

	default boolean isAttended() {
		return Boolean.TRUE.equals(getIsAttention());
	}

	/**
	 * The primitive is autoboxed, so this alias always stores TRUE or FALSE and never null.
	 */
	default void setAttended(boolean attended) {
		setIsAttention(attended);
	}

	default boolean isShowDept() {
		return Boolean.TRUE.equals(getIsShowDept());
	}

	default void setShowDept(boolean showDept) {
		setIsShowDept(showDept);
	}
}
