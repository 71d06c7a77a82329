/*
 * Represents one work experience entry of a job seeker, linked by paMainID, with company,
 * industry, job function, company size, period and a free-text description. The constructor gives
 * every String field an empty string and emplyType the value 0, so getters return those until a
 * setter runs. Accessors store and return values unchanged, with no validation of dates or IDs.
 */
package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class CpWtgExperenceBean extends BaseBean {
    private String id;	 //求职者经历表ID
    private String paMainID;	 //求职者ID
    /**
     * An int code, while emplyTypeName below holds its display text; the two are set
     * independently, and 0 is the value before any setter call.
     */
    private int emplyType;	 //雇用类型
    private String cpName;	 //公司名称
    private String dcIndustryID;	 //行业
    private String jobName;	 //岗位
    /**
     * dcJobTypeID and jobtype both describe the job function, the first as an ID and the second as
     * text; dcIndustryID and industry pair up the same way, and no code here keeps either pair in
     * step.
     */
    private String dcJobTypeID;	 //职能
    private String beginDate;	 //开始时间
    private String endDate;	 //结束时间
    private String dcCompanySizeID;	 //公司规模
    /**
     * details is free text; nothing here limits its length or content.
     */
    private String details;	 //工作描述和工作业绩
    private String addDate;	 //添加日期
    private String jobtype;   //职能
    private String industry;  //行业
    private String companySizeName; //公司规模
    private String emplyTypeName;  //雇用类型

    /**
     * Sets fifteen String fields to "" and the int to 0 after the BaseBean constructor; a field
     * added later needs a default here or it starts as null.
     */
    public CpWtgExperenceBean(){
        super();
        id = "";
        paMainID = "";
        emplyType = 0;
        cpName = "";
        dcIndustryID = "";
        jobName = "";
        dcJobTypeID = "";
        beginDate = "";
        endDate = "";
        dcCompanySizeID = "";
        details = "";
        addDate = "";
        jobtype = "";
        industry = "";
        companySizeName = "";
        emplyTypeName = "";
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPaMainID() {
        return paMainID;
    }

    public void setPaMainID(String paMainID) {
        this.paMainID = paMainID;
    }

    public int getEmplyType() {
        return emplyType;
    }

    /**
     * Accepts any int, including negatives; no range check is made.
     */
    public void setEmplyType(int emplyType) {
        this.emplyType = emplyType;
    }

    public String getCpName() {
        return cpName;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public String getDcIndustryID() {
        return dcIndustryID;
    }

    public void setDcIndustryID(String dcIndustryID) {
        this.dcIndustryID = dcIndustryID;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getDcJobTypeID() {
        return dcJobTypeID;
    }

    public void setDcJobTypeID(String dcJobTypeID) {
        this.dcJobTypeID = dcJobTypeID;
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

    public String getDcCompanySizeID() {
        return dcCompanySizeID;
    }

    public void setDcCompanySizeID(String dcCompanySizeID) {
        this.dcCompanySizeID = dcCompanySizeID;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getJobtype() {
        return jobtype;
    }

    public void setJobtype(String jobtype) {
        this.jobtype = jobtype;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getCompanySizeName() {
        return companySizeName;
    }

    public void setCompanySizeName(String companySizeName) {
        this.companySizeName = companySizeName;
    }

    public String getEmplyTypeName() {
        return emplyTypeName;
    }

    public void setEmplyTypeName(String emplyTypeName) {
        this.emplyTypeName = emplyTypeName;
    }
}
