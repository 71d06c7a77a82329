package com.zendaza.wutongguo.bean;

import java.util.Date;

/**
 * A seminar or job-fair entry of the older lists (BrandCpList, CpPreachList, AttentionSchoolList).
 * Nothing in the current build reads its fields.
 */
public class PreachRmList {
	private String ID;
	private String RmID;
	private String CpSecondID;
	private String CpName;
	private String City;
	private String PlaceName;
	private String Address;
	private Date BeginDate;
	private Date EndDate;
	private Date AddDate;
	private boolean IsSchool;
	private int Status;
	private int Count;
	private String VideoUrl;

	public void setID(String iD) {
		ID = iD;
	}
	public void setRmID(String rmID) {
		RmID = rmID;
	}
	public void setCpSecondID(String cpSecondID) {
		CpSecondID = cpSecondID;
	}
	public void setCpName(String cpName) {
		CpName = cpName;
	}
	public void setCity(String city) {
		City = city;
	}
	public void setPlaceName(String placeName) {
		PlaceName = placeName;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public void setBeginDate(Date beginDate) {
		BeginDate = beginDate;
	}
	public void setEndDate(Date endDate) {
		EndDate = endDate;
	}
	public void setAddDate(Date addDate) {
		AddDate = addDate;
	}
	public void setIsSchool(boolean isSchool) {
		IsSchool = isSchool;
	}
	public void setStatus(int status) {
		Status = status;
	}
	public void setCount(int count) {
		Count = count;
	}
	public void setVideoUrl(String videoUrl) {
		VideoUrl = videoUrl;
	}
}
