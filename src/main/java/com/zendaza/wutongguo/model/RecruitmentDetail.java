package com.zendaza.wutongguo.model;

import java.util.ArrayList;
import java.util.Date;

/**
 * The older screens' name for a job fair's page (bean.RmMain from Webservice.GetRectuitmentByPaMainID):
 * its place photos come with it.
 */
public interface RecruitmentDetail {
	String getId();
	String getName();
	String getPlaceName();
	String getAddress();
	String getDetail();
	String getBusLine();
	void setBusLine(String busLine);
	String getContact();
	String getTelephone();
	String getMobile();
	String getFax();
	String getEmail();
	String getQq();
	String getLat();
	String getLng();
	String getViewCount();
	Date getStartTime();
	Date getEndTime();
	boolean isAttended();
	boolean isSchool();
	ArrayList<RmPlacePhoto> getPhotos();
}
