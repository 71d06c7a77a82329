package com.zendaza.wutongguo.model;

import java.util.ArrayList;
import java.util.Date;

/**
 * The older screens' name for a followed school (bean.AttentionSchoolList): its job fairs and its
 * campus talks.
 */
public interface AttentionSchool {
	String getID();
	String getSchoolID();
	String getName();
	String getLogo();
	Date getAddDate();
	int getCount();
	ArrayList getArrRmList();
	ArrayList getArrPreachList();

	default String getId() {
		return getID();
	}

	default String getDcSchoolId() {
		return getSchoolID();
	}

	default String getSchoolName() {
		return getName();
	}

	default int getTotalCount() {
		return getCount();
	}

	default ArrayList<PreachItem> getBrochureList() {
		return getArrRmList();
	}

	default ArrayList<PreachItem> getPreachList() {
		return getArrPreachList();
	}
}
