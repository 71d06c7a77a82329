/*
 * Holds one brochure record as plain mutable state, where each private field is read and written
 * only through a matching public getter and setter that do nothing but return or assign it. Every
 * field except ratings is a String set to the empty string, so a new object reports "" instead of
 * null until a setter stores something else; ratings starts at 0. Setters keep whatever reference
 * they get, so passing null makes the matching getter return null. No call order is required, and
 * no field depends on another.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class CpBrochureBean extends BaseBean {

    private String cpBrochureName="";
    private String cpBrochureID="";
    /**
     * secondID, cpSecondID and cpBrochureSecondID are three unrelated fields; setting one never
     * updates the others.
     */
    private String secondID="";
    /**
     * beginDate and endDate are kept as raw text and nothing here parses or compares them, so any
     * check of their order, or against lastModifyDate, has to happen in the caller.
     */
    private String beginDate="";
    private String endDate="";
    /**
     * applyType, brochureStatus and hasCpPreach are Strings here, while CpDetailApplyBean and
     * CpHiringPositionBean hold applyType and brochureStatus as ints, so moving values between
     * these beans needs an explicit conversion.
     */
    private String applyType="";
    private String lastModifyDate="";
    /**
     * num is text, so numeric use requires parsing, and the empty default makes Integer.parseInt
     * throw NumberFormatException.
     */
    private String num="";
    private String cpMainID="";
    private String brochureStatus="";
    private String cpSecondID="";
    private String cpName="";
    private String cpBrandID="";
    private String hasCpPreach="";
    private String jobName="";
    private String regionName="";
    /**
     * url and fileUrl are separate Strings and neither is checked for form.
     */
    private String url="";
    private String salesOut="";
    private String salesIn="";
    private String dcCompanyKindID="";
    private String fileUrl="";
    /**
     * ratings is the only primitive field, so it can never be null; 0 is both its default and a
     * value a setter can store, so an unset rating cannot be told from a stored zero.
     */
    private int ratings=0;
    private String majorName="";
    private String companySize="";
    private String industry="";
    private String cpBrochureSecondID="";
    private String cpRegionName="";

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

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public String getDcCompanyKindID() {
        return dcCompanyKindID;
    }

    public void setDcCompanyKindID(String dcCompanyKindID) {
        this.dcCompanyKindID = dcCompanyKindID;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int getRatings() {
        return ratings;
    }

    public void setRatings(int ratings) {
        this.ratings = ratings;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public String getCompanySize() {
        return companySize;
    }

    public void setCompanySize(String companySize) {
        this.companySize = companySize;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getCpBrochureSecondID() {
        return cpBrochureSecondID;
    }

    public void setCpBrochureSecondID(String cpBrochureSecondID) {
        this.cpBrochureSecondID = cpBrochureSecondID;
    }

    public String getCpRegionName() {
        return cpRegionName;
    }

    public void setCpRegionName(String cpRegionName) {
        this.cpRegionName = cpRegionName;
    }


}
