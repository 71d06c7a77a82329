/*
 * Gives a wish of the application log the names the older screens call. Each default method
 * forwards to one bean getter. Up to three names share a field; for example, getCurrentStatus,
 * getCurrentProcessId and getLastProcessId all return getRecentProcessID.
 */
package com.zendaza.wutongguo.model;

import java.util.Date;

/**
 * The older screens' name for one wish (a job applied for) of the application log
 * (bean.ApplyLogWish).
 */
public interface ApplyWish {
	String getApplyFormLogID();
	String getJobID();
	String getJobName();
	String getDeptName();
	String getWishNo();
	String getJobPlace();
	String getRecentProcessID();
	String getRecommendJobName();
	String getProcessViewDate();
	/**
	 * The view date is kept as text and passed through unparsed.
	 */
	void setProcessViewDate(String processViewDate);
	int getProcessCount();
	int getApplyStatus();
	Date getApplyDate();
	Boolean getIsEnd();
	int getIconFlag();
	int getLabelFlag();
	String getZnws();

	default String getId() {
		return getApplyFormLogID();
	}

	default String getJobId() {
		return getJobID();
	}

	default String getApplyJobId() {
		return getJobID();
	}

	default String getJobRegion() {
		return getJobPlace();
	}

	default String getWishOrder() {
		return getWishNo();
	}

	default String getCurrentStatus() {
		return getRecentProcessID();
	}

	default String getCurrentProcessId() {
		return getRecentProcessID();
	}

	default String getLastProcessId() {
		return getRecentProcessID();
	}

	default String getRecommendTarget() {
		return getRecommendJobName();
	}

	/**
	 * A wish counts as rejected only when IsEnd is Boolean.TRUE; null or false reads as not
	 * rejected.
	 */
	default boolean isRejected() {
		return Boolean.TRUE.equals(getIsEnd());
	}

	default String getViewTime() {
		return getProcessViewDate();
	}

	default String getViewDate() {
		return getProcessViewDate();
	}

	/**
	 * Both view setters write the same field, so the later call wins.
	 */
	default void setViewTime(String viewTime) {
		setProcessViewDate(viewTime);
	}

	default void setViewDate(String viewDate) {
		setProcessViewDate(viewDate);
	}

	/**
	 * getUpdateCount and getNewProcessCount return the same process count.
	 */
	default int getUpdateCount() {
		return getProcessCount();
	}

	default int getNewProcessCount() {
		return getProcessCount();
	}
}
