package com.zendaza.wutongguo.model;

import java.util.Date;

/**
 * The older screens' name for a campus talk or a job fair of a list (bean.PreachRmList). The
 * screens keep the day label and time text they work out for a row on the row itself.
 */
public interface PreachItem {
	String getId();
	String getRmId();
	String getCpMainId();
	String getCpName();
	String getSchoolName();
	String getAddress();
	String getVideo();
	Date getBeginDate();
	Date getEndDate();
	Date getFollowDate();
	boolean isSchool();
	int getStatus();
	void setStatus(int status);
	int getTotalCount();
	String getDateLabel();
	void setDateLabel(String dateLabel);
	String getTimeText();
	void setTimeText(String timeText);

	default String getPreachId() {
		return getId();
	}

	default String getAttentionId() {
		return getId();
	}

	default String getCompanyId() {
		return getCpMainId();
	}

	default String getCompanyName() {
		return getCpName();
	}

	default String getName() {
		return getCpName();
	}

	default String getTitle() {
		return getCpName();
	}

	default String getCourseName() {
		return getCpName();
	}

	default String getSchool() {
		return getSchoolName();
	}

	default Date getStartDate() {
		return getBeginDate();
	}

	default String getDateText() {
		return getDateLabel();
	}

	default void setDateText(String dateText) {
		setDateLabel(dateText);
	}

	default String getDayLabel() {
		return getDateLabel();
	}

	default void setDayLabel(String dayLabel) {
		setDateLabel(dayLabel);
	}

	default String getTimeRange() {
		return getTimeText();
	}

	default void setTimeRange(String timeRange) {
		setTimeText(timeRange);
	}
}
