/*
 * Describes one entry of a message list: two cp IDs, a company name, brand name and logo, the
 * latest message with its ID and two date strings, a count of unviewed messages, and job fields
 * (name, salary bounds, major, region, ID). Every field is an independent value with a getter and
 * setter. Nothing is computed from another field, so a caller that changes one must change related
 * ones itself.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * 消息单条Entity
 */

public class MessageIndexBean extends BaseBean {

    /**
     * String fields default to empty strings, so a getter returns null only after null has been
     * set explicitly.
     */
    private String cpMainID = "";
    private String cpSecondID = "";
    private String companyName = "";
    private String logo = "";
    private String msgID = "";
    private String msg = "";
    private String msgDate = "";
    /**
     * Held as a string, unlike the int isTop and msgType below, so checks on it must compare text
     * rather than numbers.
     */
    private String isView = "";
    private String linkMan = "";
    /**
     * The count defaults to 0, and the setter stores any int, negatives included, without a check.
     */
    private int noViewMsgCount = 0;
    private int isTop = 0; // 是否置顶
    private int msgType = 0; // 消息类型
    private String cpProcess = "";
    private String jobName = "";
    /**
     * Salary bounds are text; nothing here parses or orders them, so a minimum larger than the
     * maximum is stored as given.
     */
    private String salaryMin = "";
    private String salaryMax = "";
    private String jobMajor = "";
    private String jobRegion = "";
    /**
     * Not tied to cpSecondID; the two IDs are set through separate setters.
     */
    private String jobSecondId = "";
    /**
     * Kept separately from msgDate; setting one does not update the other, so both must be filled
     * when the entry is built.
     */
    private String msgDateView = "";
    /**
     * Stored independently of companyName; neither replaces the other when empty.
     */
    private String cpBrandName = "";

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

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsgDate() {
        return msgDate;
    }

    public void setMsgDate(String msgDate) {
        this.msgDate = msgDate;
    }

    public String getIsView() {
        return isView;
    }

    public void setIsView(String isView) {
        this.isView = isView;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public int getNoViewMsgCount() {
        return noViewMsgCount;
    }

    public void setNoViewMsgCount(int noViewMsgCount) {
        this.noViewMsgCount = noViewMsgCount;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getCpProcess() {
        return cpProcess;
    }

    public void setCpProcess(String cpProcess) {
        this.cpProcess = cpProcess;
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

    public String getJobMajor() {
        return jobMajor;
    }

    public void setJobMajor(String jobMajor) {
        this.jobMajor = jobMajor;
    }

    public String getJobRegion() {
        return jobRegion;
    }

    public void setJobRegion(String jobRegion) {
        this.jobRegion = jobRegion;
    }

    public String getJobSecondId() {
        return jobSecondId;
    }

    public void setJobSecondId(String jobSecondId) {
        this.jobSecondId = jobSecondId;
    }

    public String getMsgDateView() {
        return msgDateView;
    }

    public void setMsgDateView(String msgDateView) {
        this.msgDateView = msgDateView;
    }

    public String getCpBrandName() {
        return cpBrandName;
    }

    public void setCpBrandName(String cpBrandName) {
        this.cpBrandName = cpBrandName;
    }
}
