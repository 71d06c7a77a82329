/*
 * Describes one recruitment brochure together with figures for a list view: its dates, status,
 * review and refresh details, department name, job count and application counts. Each field is
 * private and has a getter and a setter that read or replace it directly, with no checks and no
 * derived values. Strings default to "", numbers to 0 and the delete flag to false, so unset
 * fields never read as null. Dates and most counts are kept as strings, so callers parse them
 * before comparing or adding them.
 */
package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * 招聘简章
 */
public class CpBrouchListBean extends BaseBean{
    /**
     * id and secondID are separate strings; nothing in this class links them or derives one from
     * the other.
     */
    private String id = "";//招聘id
    private String secondID = "";
    private String cpDeptID = "";//企业部门id
    private String beginDate = "";//发布时间
    private String endDate = "";//截止时间
    /**
     * The maximum headcount is text, so checking it against applyCount needs both parsed, and
     * neither value has a fallback for the empty default.
     */
    private String maxReceiveNum = "";//最大人数
    /**
     * The status is an int, while verifyResult is text; they are stored independently, and nothing
     * here keeps them consistent.
     */
    private int brochureStatus = 0;//状态
    /**
     * issueDate and refreshDate are stored separately; setting one leaves the other unchanged.
     */
    private String issueDate = "";//刷新日期
    private String protectTime = "";//保护时间
    private String applyUrl = "";//申请地址
    private String recentStep = "";//下一步计划
    private String title = "";//标题
    private String detail = "";//详情
    private String receiveType = "";//接待人
    private String applyType = "";//申请方式
    private String addMan = "";//添加人
    private String addDate = "";//添加
    private String clickNumber = "";//点击次数
    private String manageruserid = "";
    /**
     * The review fields verifyResult, verifyInfo, verifyDate and verifyMan are set one at a time,
     * so a caller recording a review must set each of them.
     */
    private String verifyResult = "";//审核结果
    private String verifyInfo = "";//原因
    private String verifyDate = "";//审核日期
    private String verifyMan = "";//审核人
    /**
     * lastModifyDate and createDate are independent strings; no setter updates lastModifyDate when
     * another field changes.
     */
    private String lastModifyDate = "";
    private String createDate = "";
    private String checkDate = "";//查阅日期
    private String checkMan = "";//查阅
    private String valid = "";
    private String lastModifyMan = "";
    private String keyword = "";//关键词
    private String refreshDate = "";//刷新时间
    private String contact = "";//联系方式
    private String pauseDate = "";

    private String welfare = "";

    private String deptName = "";//部门名称
    /**
     * jobCount is an int, while applyCount and applyNoProcessCount are strings, so summing or
     * comparing them mixes types and needs parsing.
     */
    private int jobCount = 0;//招聘数量

    private String applyCount = "";//应聘数量
    /**
     * Nothing here checks applyNoProcessCount against applyCount, so the unprocessed count is not
     * kept within the total.
     */
    private String applyNoProcessCount = "";//未处理
    private String jobrefreshIng = "";
    private String cpRegionID = "";//地区
    private String cpProcessName = "";
    /**
     * The field name isDelete, with accessors isDelete() and setDelete(), gives bean introspection
     * a property named delete.
     */
    private boolean isDelete = false;//是否删除

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }
    public String getCpProcessName() {
        return cpProcessName;
    }

    public void setCpProcessName(String cpProcessName) {
        this.cpProcessName = cpProcessName;
    }
    public String getCpRegionID() {
        return cpRegionID;
    }

    public void setCpRegionID(String cpRegionID) {
        this.cpRegionID = cpRegionID;
    }

    public String getJobrefreshIng() {
        return jobrefreshIng;
    }

    public void setJobrefreshIng(String jobrefreshIng) {
        this.jobrefreshIng = jobrefreshIng;
    }
    public String getApplyCount() {
        return applyCount;
    }

    public void setApplyCount(String applyCount) {
        this.applyCount = applyCount;
    }

    public String getApplyNoProcessCount() {
        return applyNoProcessCount;
    }

    public void setApplyNoProcessCount(String applyNoProcessCount) {
        this.applyNoProcessCount = applyNoProcessCount;
    }

    public String getId() {
        return id;
    }

    /**
     * This returns the primitive, so an unset count and a real zero both read as 0.
     */
    public int getJobCount() {
        return jobCount;
    }

    public void setJobCount(int jobCount) {
        this.jobCount = jobCount;
    }

    /**
     * Like the other setters, this stores the argument as given; null replaces the "" default.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getSecondID() {
        return secondID;
    }

    public void setSecondID(String secondID) {
        this.secondID = secondID;
    }

    public String getCpDeptID() {
        return cpDeptID;
    }

    public void setCpDeptID(String cpDeptID) {
        this.cpDeptID = cpDeptID;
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

    public String getMaxReceiveNum() {
        return maxReceiveNum;
    }

    public void setMaxReceiveNum(String maxReceiveNum) {
        this.maxReceiveNum = maxReceiveNum;
    }

    public int getBrochureStatus() {
        return brochureStatus;
    }

    public void setBrochureStatus(int brochureStatus) {
        this.brochureStatus = brochureStatus;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getProtectTime() {
        return protectTime;
    }

    public void setProtectTime(String protectTime) {
        this.protectTime = protectTime;
    }

    public String getApplyUrl() {
        return applyUrl;
    }

    public void setApplyUrl(String applyUrl) {
        this.applyUrl = applyUrl;
    }

    public String getRecentStep() {
        return recentStep;
    }

    public void setRecentStep(String recentStep) {
        this.recentStep = recentStep;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getReceiveType() {
        return receiveType;
    }

    public void setReceiveType(String receiveType) {
        this.receiveType = receiveType;
    }

    public String getApplyType() {
        return applyType;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    public String getAddMan() {
        return addMan;
    }

    public void setAddMan(String addMan) {
        this.addMan = addMan;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getClickNumber() {
        return clickNumber;
    }

    public void setClickNumber(String clickNumber) {
        this.clickNumber = clickNumber;
    }

    public String getManageruserid() {
        return manageruserid;
    }

    public void setManageruserid(String manageruserid) {
        this.manageruserid = manageruserid;
    }

    public String getVerifyResult() {
        return verifyResult;
    }

    public void setVerifyResult(String verifyResult) {
        this.verifyResult = verifyResult;
    }

    public String getVerifyInfo() {
        return verifyInfo;
    }

    public void setVerifyInfo(String verifyInfo) {
        this.verifyInfo = verifyInfo;
    }

    public String getVerifyDate() {
        return verifyDate;
    }

    public void setVerifyDate(String verifyDate) {
        this.verifyDate = verifyDate;
    }

    public String getVerifyMan() {
        return verifyMan;
    }

    public void setVerifyMan(String verifyMan) {
        this.verifyMan = verifyMan;
    }

    public String getLastModifyDate() {
        return lastModifyDate;
    }

    public void setLastModifyDate(String lastModifyDate) {
        this.lastModifyDate = lastModifyDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    public String getCheckMan() {
        return checkMan;
    }

    public void setCheckMan(String checkMan) {
        this.checkMan = checkMan;
    }

    public String getValid() {
        return valid;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    public String getLastModifyMan() {
        return lastModifyMan;
    }

    public void setLastModifyMan(String lastModifyMan) {
        this.lastModifyMan = lastModifyMan;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getRefreshDate() {
        return refreshDate;
    }

    public void setRefreshDate(String refreshDate) {
        this.refreshDate = refreshDate;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getPauseDate() {
        return pauseDate;
    }

    public void setPauseDate(String pauseDate) {
        this.pauseDate = pauseDate;
    }

    public String getWelfare() {
        return welfare;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    public String getDeptName() {
        return deptName;
    }

    /**
     * Setting deptName does not change cpDeptID; the bean keeps both values as given, so they can
     * disagree.
     */
    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
}
