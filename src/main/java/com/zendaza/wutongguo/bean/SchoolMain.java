package com.zendaza.wutongguo.bean;

/**
 * 学校详情, filled by GetDcSchoolByID.
 */
public class SchoolMain {
	private String ID;
	private String Name;
	private String Logo;
	private String Address;
	private String Url;
	private String Lat;
	private String Lng;
	private int SchoolType;
	private int SchoolRank;
	private int MajorType;
	private boolean IsAttention;

	public void setID(String iD) {
		ID = iD;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setLogo(String logo) {
		Logo = logo;
	}
	public void setAddress(String address) {
		Address = address;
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
	public void setSchoolType(int schoolType) {
		SchoolType = schoolType;
	}
	public void setSchoolRank(int schoolRank) {
		SchoolRank = schoolRank;
	}
	public void setMajorType(int majorType) {
		MajorType = majorType;
	}
	public void setIsAttention(boolean isAttention) {
		IsAttention = isAttention;
	}
}
