package com.zendaza.wutongguo.bean;

import java.util.Date;
import com.zendaza.wutongguo.model.PreachItem;

/**
 * A seminar or job-fair entry of the older lists (BrandCpList, CpPreachList, AttentionSchoolList).
 */
public class PreachRmList implements PreachItem {
	/**
	 * The day label (今天, 明天, a date) and the time text that the older screens work out for a row
	 * and keep on it.
	 */
	private String DateLabel, TimeText;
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
	// Empty, not null, for the lists read without a video (the fairs, the talks around a region).
	private String VideoUrl = "";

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
	public String getId() {
		return ID;
	}
	/**
	 * The job fair: the lists of followed fairs give its id apart from the row's, the others only
	 * the row's.
	 */
	public String getRmId() {
		return RmID != null ? RmID : ID;
	}
	public String getCpMainId() {
		return CpSecondID;
	}
	public String getCpName() {
		return CpName;
	}
	public String getSchoolName() {
		return PlaceName;
	}
	public String getAddress() {
		return Address;
	}
	public String getVideo() {
		return VideoUrl;
	}
	public Date getBeginDate() {
		return BeginDate;
	}
	public Date getEndDate() {
		return EndDate;
	}
	public Date getFollowDate() {
		return AddDate;
	}
	public boolean isSchool() {
		return IsSchool;
	}
	public int getStatus() {
		return Status;
	}
	public int getTotalCount() {
		return Count;
	}
	public String getDateLabel() {
		return DateLabel;
	}
	public void setDateLabel(String dateLabel) {
		DateLabel = dateLabel;
	}
	public String getTimeText() {
		return TimeText;
	}
	public void setTimeText(String timeText) {
		TimeText = timeText;
	}
}
