/*
 * Carries one record of flat text fields and a single count on top of BaseBean, each with a
 * matching getter and setter. No method reads more than its own field, so values pass through
 * unchanged. Whatever a setter stores, including null, its getter returns, and no field is
 * computed from another.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class ViewMeBean extends BaseBean {
    /**
     * Every String field defaults to the empty string, so a partly populated instance still
     * returns "" rather than null for each field that was never set.
     */
    private String id = "";
    /**
     * addDate, sortDate and endDate are held as text, so no date parsing or validation happens
     * here and their format is whatever the setter was given.
     */
    private String addDate = "";
    private String cpMainID = "";
    private String cpSecondID = "";
    private String name = "";
    private String dcCompanyKindName = "";
    private String sortDate = "";
    private String secondID = "";
    private String dcCompanySizeName = "";
    private String cpIndustry = "";
    private String jobName = "";
    /**
     * jobCount is the only numeric field and starts at zero, so a zero count and a count never set
     * look the same to callers.
     */
    private int jobCount = 0;
    /**
     * cpBrandLogo and logoUrl are separate fields with no link in code, so setting one leaves the
     * other as it was.
     */
    private String cpBrandLogo = "";
    private String logoUrl = "";
    private String fullName = "";
    /**
     * china, world, china2 and china3 are four independent text fields, and none of the accessors
     * combines or orders them.
     */
    private String china = "";
    private String world = "";
    private String china2 = "";
    private String china3 = "";
    private String cpBrandName = "";
    private String endDate = "";
    /**
     * cpBrochureSecondID, secondID and cpSecondID are stored and returned independently of one
     * another.
     */
    private String cpBrochureSecondID = "";
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getAddDate() {
		return addDate;
	}
	public void setAddDate(String addDate) {
		this.addDate = addDate;
	}
	public String getCpMainID() {
		return cpMainID;
	}
	public void setCpMainID(String cpMainID) {
		this.cpMainID = cpMainID;
	}
	public String getCpSecondID() {
		return cpSecondID;
	}
	public void setCpSecondID(String cpSecondID) {
		this.cpSecondID = cpSecondID;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDcCompanyKindName() {
		return dcCompanyKindName;
	}
	public void setDcCompanyKindName(String dcCompanyKindName) {
		this.dcCompanyKindName = dcCompanyKindName;
	}
	public String getSortDate() {
		return sortDate;
	}
	public void setSortDate(String sortDate) {
		this.sortDate = sortDate;
	}
	public String getSecondID() {
		return secondID;
	}
	public void setSecondID(String secondID) {
		this.secondID = secondID;
	}
	public String getDcCompanySizeName() {
		return dcCompanySizeName;
	}
	public void setDcCompanySizeName(String dcCompanySizeName) {
		this.dcCompanySizeName = dcCompanySizeName;
	}
	public String getCpIndustry() {
		return cpIndustry;
	}
	public void setCpIndustry(String cpIndustry) {
		this.cpIndustry = cpIndustry;
	}
	public String getJobName() {
		return jobName;
	}
	public void setJobName(String jobName) {
		this.jobName = jobName;
	}
	public int getJobCount() {
		return jobCount;
	}
	public void setJobCount(int jobCount) {
		this.jobCount = jobCount;
	}
	public String getCpBrandLogo() {
		return cpBrandLogo;
	}
	public void setCpBrandLogo(String cpBrandLogo) {
		this.cpBrandLogo = cpBrandLogo;
	}
	public String getLogoUrl() {
		return logoUrl;
	}
	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}
	public String getFullName() {
		return fullName;
	}
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	public String getChina() {
		return china;
	}
	public void setChina(String china) {
		this.china = china;
	}
	public String getWorld() {
		return world;
	}
	public void setWorld(String world) {
		this.world = world;
	}
	public String getChina2() {
		return china2;
	}
	public void setChina2(String china2) {
		this.china2 = china2;
	}
	public String getChina3() {
		return china3;
	}
	public void setChina3(String china3) {
		this.china3 = china3;
	}
	public String getCpBrandName() {
		return cpBrandName;
	}
	public void setCpBrandName(String cpBrandName) {
		this.cpBrandName = cpBrandName;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getCpBrochureSecondID() {
		return cpBrochureSecondID;
	}
	public void setCpBrochureSecondID(String cpBrochureSecondID) {
		this.cpBrochureSecondID = cpBrochureSecondID;
	}
}
