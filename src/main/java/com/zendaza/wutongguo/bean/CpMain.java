/*
 * Holds one company's profile: its two IDs, name, home page, region, size, kind, description, map
 * position, brand, industry, logos, top-500 flags, level, star rating, follow state and brochure
 * reference. It also carries a list of CpOtherList entries that the constructor creates empty.
 * Accessors read and write fields directly. The Boolean flags stay null until they are set, while
 * Logo, BrandLogo and CpBrochureName start as empty strings.
 */
package com.zendaza.wutongguo.bean;

import java.util.ArrayList;
import com.zendaza.wutongguo.model.CompanyInfo;

public class CpMain implements CompanyInfo {
	private String ID;
	private String SecondID;
	private String CpName;
	private String HomePage;
	private String Region;
	private String CompanySize;
	private String CompanyKind;
	private String Detail;
	/**
	 * Latitude and longitude are kept as strings, so any numeric use has to parse them, and
	 * nothing here checks their format or range.
	 */
	private String Lat;
	private String Lng;
	private String CpBrand;
	private String CpBrandName;
	private String CpIndustry;
	/**
	 * These start as "" instead of null, so a fresh instance can be shown or compared without a
	 * null check. A setter can still store null.
	 */
	private String Logo="";
	private String BrandLogo="";
	/**
	 * These flags use the Boolean wrapper and default to null. Unboxing an unset value in a
	 * boolean expression, such as if (cp.getIsChina500()), throws NullPointerException.
	 */
	private Boolean IsChina500;
	private Boolean IsWorld500;
	private String BrandID;
	/**
	 * CpLevel and StarLevel default to 0, and their setters take any int without a range check.
	 */
	private int CpLevel=0;
	private Boolean IsAttention;
	/**
	 * getOtherLists returns this list itself, so changes a caller makes to it show up in this
	 * object.
	 */
	private ArrayList<CpOtherList>otherLists;
	private String CpBrochureID;
	private String CpBrochureName="";
	
	private int StarLevel=0;
	
	public int getStarLevel() {
		return StarLevel;
	}
	public void setStarLevel(int starLevel) {
		StarLevel = starLevel;
	}
	
	public String getCpBrochureID() {
		return CpBrochureID;
	}
	public void setCpBrochureID(String cpBrochureID) {
		CpBrochureID = cpBrochureID;
	}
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
	public String getCpName() {
		return CpName;
	}
	public void setCpName(String cpName) {
		CpName = cpName;
	}
	public String getHomePage() {
		return HomePage;
	}
	public void setHomePage(String homePage) {
		HomePage = homePage;
	}
	public String getRegion() {
		return Region;
	}
	public void setRegion(String region) {
		Region = region;
	}
	public String getCompanySize() {
		return CompanySize;
	}
	public void setCompanySize(String companySize) {
		CompanySize = companySize;
	}
	public String getCompanyKind() {
		return CompanyKind;
	}
	public void setCompanyKind(String companyKind) {
		CompanyKind = companyKind;
	}
	public String getDetail() {
		return Detail;
	}
	public void setDetail(String detail) {
		Detail = detail;
	}
	public String getLat() {
		return Lat;
	}
	public void setLat(String lat) {
		Lat = lat;
	}
	public String getLng() {
		return Lng;
	}
	public void setLng(String lng) {
		Lng = lng;
	}
	public String getCpBrand() {
		return CpBrand;
	}
	public void setCpBrand(String cpBrand) {
		CpBrand = cpBrand;
	}
	public String getCpBrandName() {
		return CpBrandName;
	}
	public void setCpBrandName(String cpBrandName) {
		CpBrandName = cpBrandName;
	}
	public Boolean getIsChina500() {
		return IsChina500;
	}
	public void setIsChina500(Boolean isChina500) {
		IsChina500 = isChina500;
	}
	public Boolean getIsWorld500() {
		return IsWorld500;
	}
	public void setIsWorld500(Boolean isWorld500) {
		IsWorld500 = isWorld500;
	}
	public Boolean getIsAttention() {
		return IsAttention;
	}
	public void setIsAttention(Boolean isAttention) {
		IsAttention = isAttention;
	}
	public ArrayList<CpOtherList> getOtherLists() {
		return otherLists;
	}
	public void setOtherLists(ArrayList<CpOtherList> otherLists) {
		this.otherLists = otherLists;
	}
	/**
	 * Creating the list here ensures getOtherLists on a new instance returns an empty list rather
	 * than null.
	 */
	public CpMain(){
		otherLists=new ArrayList<CpOtherList>();
	}
	public String getCpIndustry() {
		return CpIndustry;
	}
	public void setCpIndustry(String cpIndustry) {
		CpIndustry = cpIndustry;
	}
	public String getLogo() {
		return Logo;
	}
	public void setLogo(String logo) {
		Logo = logo;
	}
	public int getCpLevel() {
		return CpLevel;
	}
	public void setCpLevel(int cpLevel) {
		CpLevel = cpLevel;
	}
	public String getBrandLogo() {
		return BrandLogo;
	}
	public void setBrandLogo(String brandLogo) {
		BrandLogo = brandLogo;
	}
	public String getBrandID() {
		return BrandID;
	}
	public void setBrandID(String brandID) {
		BrandID = brandID;
	}
	public String getCpBrochureName() {
		return CpBrochureName;
	}
	public void setCpBrochureName(String cpBrochureName) {
		CpBrochureName = cpBrochureName;
	}
	
	
}
