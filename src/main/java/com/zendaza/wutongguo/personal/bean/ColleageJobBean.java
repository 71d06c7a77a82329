/*
 * Holds one job listing as a flat record of text properties plus two int ones, each behind a plain
 * getter and setter with no checks and no derived values. String fields start as empty strings and
 * ints as 0, so a freshly built bean returns "" or 0 everywhere until setters fill it. Several
 * values that read like numbers or flags, such as counts, status and ratings, are kept as text, so
 * callers must parse them before comparing or computing.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class ColleageJobBean extends BaseBean {

    /**
     * jobID and jobSecondID are stored separately; setting one leaves the other untouched, so code
     * filling the bean must set both when both are needed.
     */
    private String jobID = "";
    private String jobName = "";
    private String jobSecondID = "";
    /**
     * Salary bounds are text: "9000".compareTo("10000") is positive because '9' sorts after '1',
     * so numeric order needs Integer.parseInt or similar first, and the empty default would make
     * that parse throw NumberFormatException.
     */
    private String salaryMin = "";
    private String salaryMax = "";
    /**
     * needNumber and num are text too; an empty string means not set, not zero.
     */
    private String needNumber = "";
    private String degree = "";
    private String cpBrochureName = "";
    /**
     * cpBrochureID, cpBrochureSecondID, cpMainID and cpSecondID are four independent identifiers,
     * and no method keeps them in step.
     */
    private String cpBrochureID = "";
    private String secondID = "";
    /**
     * Dates are unparsed strings with no format check and no guarantee that beginDate precedes
     * endDate, or of how lastModifyDate and pushDate relate to them.
     */
    private String beginDate = "";
    private String endDate = "";
    private String applyType = "";
    private String applyUrl = "";
    private String lastModifyDate = "";
    private String num = "";
    private String cpMainID = "";
    /**
     * brochureStatus is a String here, whereas AttentionJobBean stores a field of the same name as
     * an int, so copying between the two needs a conversion.
     */
    private String brochureStatus = "";
    private String cpSecondID = "";
    private String cpName = "";
    private String cpBrandID = "";
    /**
     * hasCpPreach holds text rather than a boolean, so any truth test depends on the exact string
     * the filling code stores.
     */
    private String hasCpPreach = "";
    private String dcCompanyKindID = "";
    /**
     * ratings and starLevel are text, so a value like "4.5" has to be parsed before it can be
     * averaged or sorted numerically.
     */
    private String ratings = "";
    private String cpBrandName = "";
    private String cpRegionName = "";
    private String companySize = "";
    private String starLevel = "";
    private String industry = "";
    private String regionName = "";
    private String majorName1 = "";
    /**
     * fileUrl, like applyUrl, is raw text; nothing here checks that it is a well-formed address.
     */
    private String fileUrl = "";
    private String salesOut = "";
    private String salesIn = "";
    private String cpBrochureSecondID = "";
    /**
     * isPerfect and pushNum are the only int fields, and their 0 default cannot be told apart from
     * a set 0.
     */
    private int isPerfect = 0;
    private String pushDate = "";
    private int pushNum = 0;

    public String getJobSecondID() {
        return jobSecondID;
    }

    public void setJobSecondID(String jobSecondID) {
        this.jobSecondID = jobSecondID;
    }

    public String getJobID() {
        return jobID;
    }

    public void setJobID(String jobID) {
        this.jobID = jobID;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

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

    public String getNeedNumber() {
        return needNumber;
    }

    public void setNeedNumber(String needNumber) {
        this.needNumber = needNumber;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getCpBrochureName() {
        return cpBrochureName;
    }

    public void setCpBrochureName(String cpBrochureName) {
        this.cpBrochureName = cpBrochureName;
    }

    public String getCpBrochureID() {
        return cpBrochureID;
    }

    public void setCpBrochureID(String cpBrochureID) {
        this.cpBrochureID = cpBrochureID;
    }

    public String getSecondID() {
        return secondID;
    }

    public void setSecondID(String secondID) {
        this.secondID = secondID;
    }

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

    public String getApplyType() {
        return applyType;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    public String getApplyUrl() {
        return applyUrl;
    }

    public void setApplyUrl(String applyUrl) {
        this.applyUrl = applyUrl;
    }

    public String getLastModifyDate() {
        return lastModifyDate;
    }

    public void setLastModifyDate(String lastModifyDate) {
        this.lastModifyDate = lastModifyDate;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getCpMainID() {
        return cpMainID;
    }

    public void setCpMainID(String cpMainID) {
        this.cpMainID = cpMainID;
    }

    public String getBrochureStatus() {
        return brochureStatus;
    }

    /**
     * Accepts any string, including null, which then makes getBrochureStatus return null instead
     * of the empty default.
     */
    public void setBrochureStatus(String brochureStatus) {
        this.brochureStatus = brochureStatus;
    }

    public String getCpSecondID() {
        return cpSecondID;
    }

    public void setCpSecondID(String cpSecondID) {
        this.cpSecondID = cpSecondID;
    }

    public String getCpName() {
        return cpName;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public String getCpBrandID() {
        return cpBrandID;
    }

    public void setCpBrandID(String cpBrandID) {
        this.cpBrandID = cpBrandID;
    }

    public String getHasCpPreach() {
        return hasCpPreach;
    }

    public void setHasCpPreach(String hasCpPreach) {
        this.hasCpPreach = hasCpPreach;
    }

    public String getDcCompanyKindID() {
        return dcCompanyKindID;
    }

    public void setDcCompanyKindID(String dcCompanyKindID) {
        this.dcCompanyKindID = dcCompanyKindID;
    }

    public String getRatings() {
        return ratings;
    }

    public void setRatings(String ratings) {
        this.ratings = ratings;
    }

    public String getCpBrandName() {
        return cpBrandName;
    }

    public void setCpBrandName(String cpBrandName) {
        this.cpBrandName = cpBrandName;
    }

    public String getCpRegionName() {
        return cpRegionName;
    }

    public void setCpRegionName(String cpRegionName) {
        this.cpRegionName = cpRegionName;
    }

    public String getCompanySize() {
        return companySize;
    }

    public void setCompanySize(String companySize) {
        this.companySize = companySize;
    }

    public String getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(String starLevel) {
        this.starLevel = starLevel;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getMajorName1() {
        return majorName1;
    }

    public void setMajorName1(String majorName1) {
        this.majorName1 = majorName1;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getSalesOut() {
        return salesOut;
    }

    public void setSalesOut(String salesOut) {
        this.salesOut = salesOut;
    }

    public String getSalesIn() {
        return salesIn;
    }

    public void setSalesIn(String salesIn) {
        this.salesIn = salesIn;
    }

    public String getCpBrochureSecondID() {
        return cpBrochureSecondID;
    }

    public void setCpBrochureSecondID(String cpBrochureSecondID) {
        this.cpBrochureSecondID = cpBrochureSecondID;
    }

    public int getIsPerfect() {
        return isPerfect;
    }

    public void setIsPerfect(int isPerfect) {
        this.isPerfect = isPerfect;
    }

    public String getPushDate() {
        return pushDate;
    }

    public void setPushDate(String pushDate) {
        this.pushDate = pushDate;
    }

    public int getPushNum() {
        return pushNum;
    }

    /**
     * Stores any int without bounds; a negative count is kept as given.
     */
    public void setPushNum(int pushNum) {
        this.pushNum = pushNum;
    }
}
