package com.zendaza.wutongguo.model;

/**
 * The older screens' name for a row of the school list (bean.SchoolList): its icons mark a school
 * with job fairs and one with campus talks.
 */
public interface SchoolItem {
	String getId();
	String getName();
	int getTotalCount();
	boolean hasFirstIcon();
	boolean hasSecondIcon();
}
