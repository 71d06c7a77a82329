/*
 * Holds one job entry as a flat set of properties, each read and written through a plain getter
 * and setter pair with no checks and no derived values. Every String property starts as an empty
 * string and every int property as 0, so a getter returns "" or 0 until a setter runs. A setter
 * given null stores null, and the matching getter then returns null. Nothing here links related
 * fields, so identifiers, dates and salary bounds stay consistent only if the code filling the
 * bean keeps them so.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class AttentionJobBean extends BaseBean {

    /**
     * The empty-string defaults below let callers test for a missing value with isEmpty() instead
     * of a null check, but only while no setter has stored null.
     */
    private String id = "";
    /**
     * secondID and id are independent strings; setting one never changes the other.
     */
    private String secondID = "";
    private String jobID = "";
    private String addDate = "";
    private String jobName = "";
    private String cpName = "";
    private String title = "";
    private String cpBrandLogo = "";
    private String jobRegion = "";
    private String degree = "";
    /**
     * Salary bounds are kept as text, so ordering needs parsing first: "12000".compareTo("8000")
     * is negative because '1' sorts before '8', which puts the larger salary first as a string.
     */
    private String salaryMin = "";
    private String salaryMax = "";
    private String jobMajor = "";
    /**
     * jobSecondID is stored apart from jobID, and nothing keeps the two in step.
     */
    private String jobSecondID = "";
    /**
     * Begin and end dates are opaque strings; no format is checked, and nothing ensures beginDate
     * comes before endDate.
     */
    private String beginDate = "";
    private String endDate = "";
    /**
     * employType is a plain int, so its 0 default cannot be told apart from an explicit 0 set by a
     * caller.
     */
    private int employType = 0;
    private String logoUrl = "";
    private String china = "";
    private String world = "";
    private String china2 = "";
    private String china3 = "";
    private String needNumber = "";
    private String fullName = "";
    private String dcCompanySizeName = "";
    private String cpIndustry = "";
    private String cpBrandName = "";
    private String cpBrochureSecondID = "";
    /**
     * Unlike the String fields, the status ints cannot signal a value that was never provided: an
     * untouched bean reports 0, the same as one set to 0.
     */
    private int brochureStatus = 0;
    private int jobStatus = 0;

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getJobSecondID() {
        return jobSecondID;
    }

    public void setJobSecondID(String jobSecondID) {
        this.jobSecondID = jobSecondID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSecondID() {
        return secondID;
    }

    public void setSecondID(String secondID) {
        this.secondID = secondID;
    }

    public String getJobID() {
        return jobID;
    }

    public void setJobID(String jobID) {
        this.jobID = jobID;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getCpName() {
        return cpName;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCpBrandLogo() {
        return cpBrandLogo;
    }

    public void setCpBrandLogo(String cpBrandLogo) {
        this.cpBrandLogo = cpBrandLogo;
    }

    public String getJobRegion() {
        return jobRegion;
    }

    public void setJobRegion(String jobRegion) {
        this.jobRegion = jobRegion;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    /**
     * Returns the stored text as is; an empty string means nothing was set, while "0" is a value
     * in its own right.
     */
    public String getSalaryMin() {
        return salaryMin;
    }

    public void setSalaryMin(String salaryMin) {
        this.salaryMin = salaryMin;
    }

    public String getSalaryMax() {
        return salaryMax;
    }

    public void setSalaryMax(String salaryMax) {
        this.salaryMax = salaryMax;
    }

    public String getJobMajor() {
        return jobMajor;
    }

    public void setJobMajor(String jobMajor) {
        this.jobMajor = jobMajor;
    }

    public int getEmployType() {
        return employType;
    }

    public void setEmployType(int employType) {
        this.employType = employType;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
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

    public String getNeedNumber() {
        return needNumber;
    }

    public void setNeedNumber(String needNumber) {
        this.needNumber = needNumber;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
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

    public String getCpBrandName() {
        return cpBrandName;
    }

    public void setCpBrandName(String cpBrandName) {
        this.cpBrandName = cpBrandName;
    }

    public String getCpBrochureSecondID() {
        return cpBrochureSecondID;
    }

    public void setCpBrochureSecondID(String cpBrochureSecondID) {
        this.cpBrochureSecondID = cpBrochureSecondID;
    }

    public int getBrochureStatus() {
        return brochureStatus;
    }

    public void setBrochureStatus(int brochureStatus) {
        this.brochureStatus = brochureStatus;
    }

    public int getJobStatus() {
        return jobStatus;
    }

    /**
     * Stores the value with no range check, so any int, negatives included, is kept as given.
     */
    public void setJobStatus(int jobStatus) {
        this.jobStatus = jobStatus;
    }
}
