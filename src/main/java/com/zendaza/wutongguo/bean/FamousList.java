/*
 * Holds one company entry for a list: its two IDs, name, industry name, brand type, brand count
 * and a flag. Each getter and setter reads or writes its field directly.
 */
package com.zendaza.wutongguo.bean;

import com.zendaza.wutongguo.model.CompanyItem2;

public class FamousList implements CompanyItem2 {
	private String ID;
	private String SecondID;
	private String Name;
	private String DCIndustryName;
	/**
	 * BrandType and BrandCount are ints that default to 0, so an unset entry cannot be told apart
	 * from one explicitly set to 0.
	 */
	private int BrandType;
	private int BrandCount;
	/**
	 * IsShen is a Boolean wrapper and defaults to null, so unboxing it before it is set throws
	 * NullPointerException.
	 */
	private Boolean IsShen;
	
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getSecondID() {
		return SecondID;
	}
	public void setSecondID(String secondID) {
		SecondID = secondID;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getDCIndustryName() {
		return DCIndustryName;
	}
	public void setDCIndustryName(String dCIndustryName) {
		DCIndustryName = dCIndustryName;
	}
	public int getBrandType() {
		return BrandType;
	}
	public void setBrandType(int brandType) {
		BrandType = brandType;
	}
	public int getBrandCount() {
		return BrandCount;
	}
	public void setBrandCount(int brandCount) {
		BrandCount = brandCount;
	}
	public Boolean getIsShen() {
		return IsShen;
	}
	public void setIsShen(Boolean isShen) {
		IsShen = isShen;
	}
	
	
	
}
