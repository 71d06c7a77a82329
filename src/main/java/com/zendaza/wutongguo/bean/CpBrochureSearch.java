/*
 * Holds the filters for a brochure search as a mutable bean: region, industry, company kind,
 * major, degree, date range, keyword, sort order, page, employment type, top-500 type, brochure
 * type and a user ID. Field defaults make a new instance a first-page search with every ID filter
 * at "0" and an empty keyword. Each getter and setter reads or writes its field directly, with no
 * validation or normalising.
 */
package com.zendaza.wutongguo.bean;

public class CpBrochureSearch {
	/**
	 * These three constants are static but not final, so a reassignment anywhere changes them for
	 * every reader. Nothing in this class ties them to BrochureType.
	 */
	public static int TYPE_CPBROCHURESEARCH_NORMAL=1;//正常求职
	public static int TYPE_CPBROCHURESEARCH_PARTICE=2;//实习求职
	public static int TYPE_CPBROCHURESEARCH_GOV=3;//我的面向政府求职意向
	
	
	/**
	 * The string filters start at "0" rather than null, so a fresh instance returns a non-null
	 * value for each of them until a setter stores null.
	 */
	private  String RegionID="0";//意向地区---拼接字符串,人事服务订阅
	private String IndustryID="0";//意向行业---拼接字符串,人事服务订阅
	private String CompanyKindID="0";//意向性质---拼接字符串,人事服务订阅
	private String MajorID="0";//意向专业,人事服务订阅
	private String DegreeID="0";//最低学历---拼接字符串,人事服务订阅
	private String DateType="0";//发布时间---一周内、最近一个月3个月
	private String KeyWord="";//关键字
	/**
	 * The sort code is kept as a String even though its values are numbers, so callers compare and
	 * send it as text.
	 */
	private String OrderByType="1";//1默认，2更新时间,3职位数
	/**
	 * Paging starts at 1, and setPageNo takes any int, including zero or negative values,
	 * unchanged.
	 */
	private int PageNo=1;//页码
	private int EmployeeType=1;//用工形式
	private String Top500Type="0";
	/**
	 * The default of 0 matches none of the TYPE_CPBROCHURESEARCH constants, which are 1, 2 and 3.
	 */
	private int BrochureType=0;//求职类型
	private int PaMainID=0;
	public String getRegionID() {
		return RegionID;
	}
	public void setRegionID(String regionID) {
		RegionID = regionID;
	}
	public String getIndustryID() {
		return IndustryID;
	}
	public void setIndustryID(String industryID) {
		IndustryID = industryID;
	}
	public String getCompanyKindID() {
		return CompanyKindID;
	}
	public void setCompanyKindID(String companyKindID) {
		CompanyKindID = companyKindID;
	}
	public String getMajorID() {
		return MajorID;
	}
	public void setMajorID(String majorID) {
		MajorID = majorID;
	}
	public String getDegreeID() {
		return DegreeID;
	}
	public void setDegreeID(String degreeID) {
		DegreeID = degreeID;
	}
	public String getDateType() {
		return DateType;
	}
	public void setDateType(String dateType) {
		DateType = dateType;
	}
	public String getKeyWord() {
		return KeyWord;
	}
	public void setKeyWord(String keyWord) {
		KeyWord = keyWord;
	}
	public String getOrderByType() {
		return OrderByType;
	}
	public void setOrderByType(String orderByType) {
		OrderByType = orderByType;
	}
	public int getPageNo() {
		return PageNo;
	}
	public void setPageNo(int pageNo) {
		PageNo = pageNo;
	}
	public int getEmployeeType() {
		return EmployeeType;
	}
	public void setEmployeeType(int employeeType) {
		EmployeeType = employeeType;
	}
	public String getTop500Type() {
		return Top500Type;
	}
	public void setTop500Type(String top500Type) {
		Top500Type = top500Type;
	}
	public int getBrochureType() {
		return BrochureType;
	}
	public void setBrochureType(int brochureType) {
		BrochureType = brochureType;
	}
	public int getPaMainID() {
		return PaMainID;
	}
	public void setPaMainID(int paMainID) {
		PaMainID = paMainID;
	}
	
	
	
}
