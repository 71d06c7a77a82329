package com.zendaza.wutongguo.model;

/**
 * The older screens' name for a school's page (bean.SchoolMain from Webservice.GetDcSchoolByID):
 * its type indexes the major types (综合类 …), its level is 1 for 985 and 2 for 211.
 */
public interface SchoolInfo {
	String getName();
	String getLogo();
	String getAddress();
	String getLat();
	String getLng();
	int getType();
	int getLevel();
	int getQsRank();
	boolean isAttention();
}
