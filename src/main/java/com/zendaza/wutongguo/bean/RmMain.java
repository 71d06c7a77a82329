/*
 * Detail record of one job fair. The setters take each field of the reply, and the getters hand
 * them to RecruitmentDetail under other names: for example, RecruitmentName comes back through
 * getName(), Brief through getDetail(), LinkMan through getContact() and QQ through getQq(). Every
 * value is stored as given, with no checks or conversion.
 */
package com.zendaza.wutongguo.bean;

import java.util.ArrayList;
import java.util.Date;
import com.zendaza.wutongguo.model.RecruitmentDetail;

/**
 * 招聘会详情, filled by GetRectuitmentByPaMainID (Webservice and WebserviceRm).
 */
public class RmMain implements RecruitmentDetail {
	private String ID;
	private String RecruitmentName;
	private String PlaceName;
	private String CityName;
	private String Address;
	private Date BeginDate;
	private Date EndDate;
	private String Brief;
	private String BusLine;
	private String Flow;
	private String LinkMan;
	private String Telephone;
	private String Mobile;
	private String Fax;
	private String Email;
	private String QQ;
	private String Url;
	/**
	 * Lat and Lng stay as text, so a caller that places the fair on a map must parse them and
	 * handle empty or unreadable values itself.
	 */
	private String Lat;
	private String Lng;
	/**
	 * Also text, and getViewCount() returns it unchanged.
	 */
	private String ViewNumber;
	/**
	 * Whether the fair is followed, as stated by the reply for the user the detail was fetched
	 * for. isAttended() reads it, and it stays false until set.
	 */
	private boolean IsAttention;
	private boolean IsSchool;
	/**
	 * Kept by reference. getPhotos() returns it as a raw ArrayList, so its elements come back as
	 * Object and the caller casts them to CpImageMain.
	 */
	private ArrayList<CpImageMain> CpImageMains;

	public void setID(String iD) {
		ID = iD;
	}
	public void setRecruitmentName(String recruitmentName) {
		RecruitmentName = recruitmentName;
	}
	public void setPlaceName(String placeName) {
		PlaceName = placeName;
	}
	public void setCityName(String cityName) {
		CityName = cityName;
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
	public void setBrief(String brief) {
		Brief = brief;
	}
	public void setBusLine(String busLine) {
		BusLine = busLine;
	}
	public void setFlow(String flow) {
		Flow = flow;
	}
	public void setLinkMan(String linkMan) {
		LinkMan = linkMan;
	}
	public void setTelephone(String telephone) {
		Telephone = telephone;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public void setFax(String fax) {
		Fax = fax;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public void setQQ(String qQ) {
		QQ = qQ;
	}
	public void setUrl(String url) {
		Url = url;
	}
	public void setLat(String lat) {
		Lat = lat;
	}
	public void setLng(String lng) {
		Lng = lng;
	}
	public void setViewNumber(String viewNumber) {
		ViewNumber = viewNumber;
	}
	public void setIsAttention(boolean isAttention) {
		IsAttention = isAttention;
	}
	public void setIsSchool(boolean isSchool) {
		IsSchool = isSchool;
	}
	public void setCpImageMains(ArrayList<CpImageMain> cpImageMains) {
		CpImageMains = cpImageMains;
	}
	public String getId() {
		return ID;
	}
	public String getName() {
		return RecruitmentName;
	}
	public String getPlaceName() {
		return PlaceName;
	}
	public String getAddress() {
		return Address;
	}
	public String getDetail() {
		return Brief;
	}
	public String getBusLine() {
		return BusLine;
	}
	public String getContact() {
		return LinkMan;
	}
	public String getTelephone() {
		return Telephone;
	}
	public String getMobile() {
		return Mobile;
	}
	public String getFax() {
		return Fax;
	}
	public String getEmail() {
		return Email;
	}
	public String getQq() {
		return QQ;
	}
	public String getLat() {
		return Lat;
	}
	public String getLng() {
		return Lng;
	}
	public String getViewCount() {
		return ViewNumber;
	}
	/**
	 * Start and end time read BeginDate and EndDate, and either one is null if it was never set.
	 */
	public Date getStartTime() {
		return BeginDate;
	}
	public Date getEndTime() {
		return EndDate;
	}
	public boolean isAttended() {
		return IsAttention;
	}
	public boolean isSchool() {
		return IsSchool;
	}
	public ArrayList getPhotos() {
		return CpImageMains;
	}
}
