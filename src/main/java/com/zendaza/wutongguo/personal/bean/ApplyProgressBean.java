/*
 * Describes one application's progress: the job and brochure it targets, status codes, dates, a
 * salary range, a notice count, company details and a list of ApplyRecordSecondBean steps. Most
 * Strings start empty and most ints start at 0. brochureStatus has no initializer, so Java also
 * gives it 0, while lsApplyFormProcesses stays null until set. The same application is identified
 * both by int IDs, such as jobID and cpBrochureID, and by string IDs, such as jobSecondID and
 * secondID. Setters store values and getters return them unchanged, with no checks or derived
 * fields.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

import java.util.ArrayList;

public class ApplyProgressBean extends BaseBean {

    private String id = "";
    /**
     * wishNo defaults to 0, so an unset value cannot be told apart from an explicit 0. The same
     * holds for every int field here.
     */
    private int wishNo =0;
    private int cpProcessID =0;
    private int jobID =0;
    private String jobSecondID ="";
    private String jobName ="";
    private int cpBrochureID =0;
    private String secondID ="";
    private String cpDeptName ="";
    private int employType =0;
    private String viewDate ="";
    /**
     * applyFormStatus, applyStatus and applyType are separate int codes that start at 0. The bean
     * neither decodes them nor keeps them consistent with processName or jobStatus.
     */
    private int applyFormStatus =0;
    private int applyStatus = 0;
    private int applyType =0;
    private String addDate ="";
    private int jobStatus =0;
    private String cpBrochureName ="";
    private String processName ="";
    /**
     * Both salary bounds are strings, so nothing checks that either is numeric or that salaryMin
     * is at most salaryMax.
     */
    private String salaryMin="";
    private String salaryMax="";
    /**
     * noticeCount is a plain stored value. Nothing here adds up the per-step noticeCount values in
     * lsApplyFormProcesses into it.
     */
    private int noticeCount=0;
    private String processDate="";
    /**
     * isEnd and isSmart are ints, not booleans. The bean accepts any int value and gives it no
     * meaning beyond storing it.
     */
    private int isEnd=0;
    private int isSmart=0;
    /**
     * Under JavaBeans naming, isShowSecond() and setShowSecond expose this field as the property
     * showSecond. It starts false.
     */
    private boolean isShowSecond =false;

    /**
     * This field has no initializer, so it is 0 until set, the same default as the int fields that
     * have one.
     */
    private int brochureStatus;
    private String contact ="";
    /**
     * needNumber is a String here as well, so it is not checked to be numeric.
     */
    private String needNumber ="";
    private String degree ="";
    private String majorName ="";
    private String regionName ="";
    private String logoUrl ="";
    private String remark ="";
    /**
     * Unlike the other reference fields, this list starts as null, so callers must check for null
     * before iterating. The setter keeps the caller's list object rather than a copy, so later
     * changes to that list show through getLsApplyFormProcesses.
     */
    private ArrayList<ApplyRecordSecondBean> lsApplyFormProcesses;
    /**
     * Company size, industry and full name are plain text set by whoever fills the bean. Nothing
     * here looks them up from cpBrochureID.
     */
    private String dcCompanySizeName ="";
    private String cpIndustry ="";
    private String fullName ="";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getWishNo() {
        return wishNo;
    }

    public void setWishNo(int wishNo) {
        this.wishNo = wishNo;
    }

    public int getCpProcessID() {
        return cpProcessID;
    }

    public void setCpProcessID(int cpProcessID) {
        this.cpProcessID = cpProcessID;
    }

    public int getJobID() {
        return jobID;
    }

    public void setJobID(int jobID) {
        this.jobID = jobID;
    }

    public String getJobSecondID() {
        return jobSecondID;
    }

    public void setJobSecondID(String jobSecondID) {
        this.jobSecondID = jobSecondID;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public int getCpBrochureID() {
        return cpBrochureID;
    }

    public void setCpBrochureID(int cpBrochureID) {
        this.cpBrochureID = cpBrochureID;
    }

    public String getSecondID() {
        return secondID;
    }

    public void setSecondID(String secondID) {
        this.secondID = secondID;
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

    public String getViewDate() {
        return viewDate;
    }

    public void setViewDate(String viewDate) {
        this.viewDate = viewDate;
    }

    public int getApplyFormStatus() {
        return applyFormStatus;
    }

    public void setApplyFormStatus(int applyFormStatus) {
        this.applyFormStatus = applyFormStatus;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public int getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(int jobStatus) {
        this.jobStatus = jobStatus;
    }

    public String getCpBrochureName() {
        return cpBrochureName;
    }

    public void setCpBrochureName(String cpBrochureName) {
        this.cpBrochureName = cpBrochureName;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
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

    public int getNoticeCount() {
        return noticeCount;
    }

    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
    }

    public String getProcessDate() {
        return processDate;
    }

    public void setProcessDate(String processDate) {
        this.processDate = processDate;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public int getIsSmart() {
        return isSmart;
    }

    public void setIsSmart(int isSmart) {
        this.isSmart = isSmart;
    }

    public int getBrochureStatus() {
        return brochureStatus;
    }

    public void setBrochureStatus(int brochureStatus) {
        this.brochureStatus = brochureStatus;
    }

    public boolean isShowSecond() {
        return isShowSecond;
    }

    public void setShowSecond(boolean showSecond) {
        isShowSecond = showSecond;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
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

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public ArrayList<ApplyRecordSecondBean> getLsApplyFormProcesses() {
        return lsApplyFormProcesses;
    }

    public void setLsApplyFormProcesses(ArrayList<ApplyRecordSecondBean> lsApplyFormProcesses) {
        this.lsApplyFormProcesses = lsApplyFormProcesses;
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

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }
}
