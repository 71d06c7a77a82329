/*
 * Describes one hiring position as a flat, mutable record, with each field exposed through a
 * getter and setter that only read or assign it. Text fields start as the empty string and the int
 * fields (employType, applyType, brochureStatus, hasApply, isPerfect, isRecommend, jobStatus)
 * start at 0, so an untouched instance never returns null. It repeats the apply fields of
 * CpDetailApplyBean with the same int types for applyType, brochureStatus and hasApply, but holds
 * the email under applyEmail1; nothing in this class copies values between the two.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class CpHiringPositionBean extends BaseBean {

    private String id="";
    private String secondID="";
    /**
     * cpBrochureID is a plain String; the class holds no CpBrochureBean reference and checks
     * nothing about the value.
     */
    private String cpBrochureID="";
    private String name="";
    private String salary="";
    private String jobRegion="";
    private String jobMajor="";
    private String degreeName="";
    private String cpDeptName="";
    private int employType=0;
    private int applyType=0;
    private String applyEmail1="";
    private String applyUrl="";
    private String applyWay="";
    private int brochureStatus=0;
    private int hasApply=0;
    /**
     * isPerfect and isRecommend are int flags rather than booleans, so any value a setter stores
     * is kept as is; the class does not limit them to 0 or 1.
     */
    private int isPerfect=0;
    private int isRecommend=0;
    /**
     * needNumber is stored as text, unlike the int fields around it, so a caller wanting a count
     * must parse it and handle the empty default.
     */
    private String needNumber="";
    private String applyQr="";
    private String endDate="";
    private int jobStatus=0;

    public int getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(int jobStatus) {
        this.jobStatus = jobStatus;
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

    public String getCpBrochureID() {
        return cpBrochureID;
    }

    public void setCpBrochureID(String cpBrochureID) {
        this.cpBrochureID = cpBrochureID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getJobRegion() {
        return jobRegion;
    }

    public void setJobRegion(String jobRegion) {
        this.jobRegion = jobRegion;
    }

    public String getJobMajor() {
        return jobMajor;
    }

    public void setJobMajor(String jobMajor) {
        this.jobMajor = jobMajor;
    }

    public String getDegreeName() {
        return degreeName;
    }

    public void setDegreeName(String degreeName) {
        this.degreeName = degreeName;
    }

    public String getCpDeptName() {
        return cpDeptName;
    }

    public void setCpDeptName(String cpDeptName) {
        this.cpDeptName = cpDeptName;
    }

    public int getEmployType() {
        return employType;
    }

    public void setEmployType(int employType) {
        this.employType = employType;
    }

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    /**
     * The getter and setter keep the 1 suffix of the field, so code expecting getApplyEmail as in
     * CpDetailApplyBean will not find it here.
     */
    public String getApplyEmail1() {
        return applyEmail1;
    }

    public void setApplyEmail1(String applyEmail1) {
        this.applyEmail1 = applyEmail1;
    }

    public String getApplyUrl() {
        return applyUrl;
    }

    public void setApplyUrl(String applyUrl) {
        this.applyUrl = applyUrl;
    }

    public String getApplyWay() {
        return applyWay;
    }

    public void setApplyWay(String applyWay) {
        this.applyWay = applyWay;
    }

    public int getBrochureStatus() {
        return brochureStatus;
    }

    public void setBrochureStatus(int brochureStatus) {
        this.brochureStatus = brochureStatus;
    }

    public int getHasApply() {
        return hasApply;
    }

    public void setHasApply(int hasApply) {
        this.hasApply = hasApply;
    }

    public int getIsPerfect() {
        return isPerfect;
    }

    public void setIsPerfect(int isPerfect) {
        this.isPerfect = isPerfect;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getNeedNumber() {
        return needNumber;
    }

    public void setNeedNumber(String needNumber) {
        this.needNumber = needNumber;
    }

    public String getApplyQr() {
        return applyQr;
    }

    public void setApplyQr(String applyQr) {
        this.applyQr = applyQr;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

}
