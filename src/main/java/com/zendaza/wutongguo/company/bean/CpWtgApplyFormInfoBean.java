/*
 * Holds one job application as a mutable data holder: IDs linking it to a job, a processing flow,
 * a brochure and a job seeker, plus status values, dates and display names for the job, department
 * and flow. The constructor sets every String field to an empty string, the int status to 0 and
 * the end flag to false, so a getter called before its setter returns those defaults and not null.
 * The accessors are plain get and set pairs with no validation or conversion, and no field is
 * derived from another.
 */
package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class CpWtgApplyFormInfoBean extends BaseBean {
    private String id;  //简历ID
    private String applyFormMainID;  //申请ID
    private String jobID;   //职位ID
    private String cpProcessID;  //处理流程ID
    /**
     * Stored as an int while the related applyStatus below is a String; the two are independent
     * fields and nothing here keeps them consistent.
     */
    private int applyFormStatus;  //ResumeStatus 简历状态
    private String applyStatus;      //ApplyStatus  申请状态
    private String wishNo;  //意向优先级
    private String addDate;   //投递日期
    private boolean isEnd;    //是否终止
    private String lastModifyDate; //最后变更日期
    /**
     * Held as a String even though the name reads as a flag; no conversion to boolean is done in
     * this class.
     */
    private String isSmart;  //IsSmart
    private String cpBrochureID; //公司宣传册ID
    private String paMainID;    //求职者主档ID
    private String tags; //最新标签
    /**
     * jobName, cpdeptName and processName are display text kept beside the matching ID fields;
     * setting an ID does not update its name, so both must be set to stay in step.
     */
    private String jobName; //职位名
    private String cpdeptName; //部门名
    private String processName; //流程名

    public CpWtgApplyFormInfoBean(){
        super();
        id = "";
        applyFormMainID = "";
        jobID = "";
        cpProcessID = "";
        applyFormStatus = 0;
        applyStatus = "";
        wishNo = "";
        addDate = "";
        isEnd = false;
        lastModifyDate = "";
        isSmart = "";
        cpBrochureID = "";
        paMainID = "";
        tags = "";
        jobName = "";
        cpdeptName = "";
        processName = "";

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApplyFormMainID() {
        return applyFormMainID;
    }

    public void setApplyFormMainID(String applyFormMainID) {
        this.applyFormMainID = applyFormMainID;
    }

    public String getJobID() {
        return jobID;
    }

    public void setJobID(String jobID) {
        this.jobID = jobID;
    }

    public String getCpProcessID() {
        return cpProcessID;
    }

    public void setCpProcessID(String cpProcessID) {
        this.cpProcessID = cpProcessID;
    }

    public int getApplyFormStatus() {
        return applyFormStatus;
    }

    public void setApplyFormStatus(int applyFormStatus) {
        this.applyFormStatus = applyFormStatus;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getWishNo() {
        return wishNo;
    }

    public void setWishNo(String wishNo) {
        this.wishNo = wishNo;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    /**
     * The getter is isEnd and the setter is setEnd, so JavaBeans introspection sees a boolean
     * property named end rather than isEnd.
     */
    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public String getLastModifyDate() {
        return lastModifyDate;
    }

    public void setLastModifyDate(String lastModifyDate) {
        this.lastModifyDate = lastModifyDate;
    }

    public String getIsSmart() {
        return isSmart;
    }

    public void setIsSmart(String isSmart) {
        this.isSmart = isSmart;
    }

    public String getCpBrochureID() {
        return cpBrochureID;
    }

    public void setCpBrochureID(String cpBrochureID) {
        this.cpBrochureID = cpBrochureID;
    }

    public String getPaMainID() {
        return paMainID;
    }

    public void setPaMainID(String paMainID) {
        this.paMainID = paMainID;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getCpdeptName() {
        return cpdeptName;
    }

    public void setCpdeptName(String cpdeptName) {
        this.cpdeptName = cpdeptName;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }
}
