/*
 * Holds one school's detail in mutable fields, written through setters and read back through
 * getters that implement SchoolInfo. Three getters report under other names: getType returns
 * MajorType, getLevel returns SchoolType and getQsRank returns SchoolRank. A caller asking a
 * SchoolInfo for its level therefore gets the school type code, not a rank.
 */
package com.zendaza.wutongguo.bean;

import com.zendaza.wutongguo.model.SchoolInfo;

/**
 * 学校详情, filled by GetDcSchoolByID.
 */
public class SchoolMain implements SchoolInfo {
	private String ID;
	private String Name;
	private String Logo;
	private String Address;
	private String Url;
	private String Lat;
	private String Lng;
	/**
	 * The int fields start at 0 and IsAttention at false. A school whose reply lacks these values
	 * reads as level 0, rank 0 and type 0, with isAttention false.
	 */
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
	public String getName() {
		return Name;
	}
	public String getLogo() {
		return Logo;
	}
	public String getAddress() {
		return Address;
	}
	public String getLat() {
		return Lat;
	}
	public String getLng() {
		return Lng;
	}
	/**
	 * The major type (综合类, 理工类 …) the older screens show as the school's type.
	 */
	public int getType() {
		return MajorType;
	}
	/**
	 * The school type: 1 is 985, 2 is 211.
	 */
	public int getLevel() {
		return SchoolType;
	}
	public int getQsRank() {
		return SchoolRank;
	}
	public boolean isAttention() {
		return IsAttention;
	}
}
