/*
 * Holds one launch image: its company IDs, type, URL, local path, start time, brochure ID and a
 * numeric ID. Each accessor reads or writes its field directly.
 */
package com.zendaza.wutongguo.bean;

import com.zendaza.wutongguo.model.FirstImageInfo;

public class LaucherImage implements FirstImageInfo {
	private String CompanyID;
	private String CpSecondID;
	/**
	 * Type and BeginTime are kept as strings, so any comparison by time has to parse BeginTime
	 * first.
	 */
	private String Type;
	private String Url;
	/**
	 * Path is kept separately from Url, so a stored copy can be found apart from its download
	 * address.
	 */
	private String Path;
	private String BeginTime;
	private String BrochureID;
	/**
	 * The lowercase-i name gives accessors called getiD and setiD, and the value defaults to 0.
	 */
	private int iD;
	
	
	public String getCompanyID() {
		return CompanyID;
	}
	public void setCompanyID(String companyID) {
		CompanyID = companyID;
	}
	
	
	public String getCpSecondID() {
		return CpSecondID;
	}
	public void setCpSecondID(String cpSecondID) {
		CpSecondID = cpSecondID;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public String getUrl() {
		return Url;
	}
	public void setUrl(String url) {
		Url = url;
	}
	public String getPath() {
		return Path;
	}
	public void setPath(String path) {
		Path = path;
	}
	public String getBeginTime() {
		return BeginTime;
	}
	public void setBeginTime(String beginTime) {
		BeginTime = beginTime;
	}
	public String getBrochureID() {
		return BrochureID;
	}
	public void setBrochureID(String brochureID) {
		BrochureID = brochureID;
	}
	public int getiD() {
		return iD;
	}
	public void setiD(int iD) {
		this.iD = iD;
	}
	
}
