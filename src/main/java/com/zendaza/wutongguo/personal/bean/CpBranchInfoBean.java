/*
 * Holds one record as text fields plus three ints, each read and written through a plain getter
 * and setter with no validation or derived values. Strings default to empty and ints to 0, so an
 * unfilled bean returns "" or 0. Nothing in this class chooses among applyUrl, applyEmail,
 * applyWay and applyQr based on applyType; they are simply stored side by side.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class CpBranchInfoBean extends BaseBean {

    private String id = "";
    private String secondID = "";
    /**
     * Begin and end dates are unparsed text; nothing checks their format or their order.
     */
    private String beginDate = "";
    private String endDate = "";
    /**
     * brochureStatus is text here while hasApply and jobCount are ints, so status checks on this
     * bean compare strings.
     */
    private String brochureStatus = "";
    private String detail = "";
    private String title = "";
    private String cpMainID = "";
    private String cpName = "";
    private String cpSecondID = "";
    private String cpBrandID = "";
    private String cpBrandLogo = "";
    private String url = "";
    /**
     * applyType defaults to 0, and only its getter and setter touch it; the setter accepts any
     * int.
     */
    private int applyType = 0;
    private String applyUrl = "";
    private String applyEmail = "";
    private String applyWay = "";
    /**
     * hasApply is an int rather than a boolean, so the 0 default looks the same as an explicit 0.
     */
    private int hasApply = 0;
    /**
     * jobCount is stored as given and is not derived here from any collection, so it holds
     * whatever the filling code put in.
     */
    private int jobCount = 0;
    private String applyQr = "";
    private String addDate = "";

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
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

    public String getBrochureStatus() {
        return brochureStatus;
    }

    public void setBrochureStatus(String brochureStatus) {
        this.brochureStatus = brochureStatus;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getApplyType() {
        return applyType;
    }

    public String getApplyUrl() {
        return applyUrl;
    }

    public void setApplyUrl(String applyUrl) {
        this.applyUrl = applyUrl;
    }

    public String getCpMainID() {
        return cpMainID;
    }

    public void setCpMainID(String cpMainID) {
        this.cpMainID = cpMainID;
    }

    public String getCpName() {
        return cpName;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public String getCpSecondID() {
        return cpSecondID;
    }

    public void setCpSecondID(String cpSecondID) {
        this.cpSecondID = cpSecondID;
    }

    public String getCpBrandID() {
        return cpBrandID;
    }

    public void setCpBrandID(String cpBrandID) {
        this.cpBrandID = cpBrandID;
    }

    public String getCpBrandLogo() {
        return cpBrandLogo;
    }

    public void setCpBrandLogo(String cpBrandLogo) {
        this.cpBrandLogo = cpBrandLogo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Takes any int with no check, so a negative or unexpected type code is stored and returned as
     * is.
     */
    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public String getApplyEmail() {
        return applyEmail;
    }

    public void setApplyEmail(String applyEmail) {
        this.applyEmail = applyEmail;
    }

    public String getApplyWay() {
        return applyWay;
    }

    public void setApplyWay(String applyWay) {
        this.applyWay = applyWay;
    }

    public int getHasApply() {
        return hasApply;
    }

    public void setHasApply(int hasApply) {
        this.hasApply = hasApply;
    }

    public int getJobCount() {
        return jobCount;
    }

    public void setJobCount(int jobCount) {
        this.jobCount = jobCount;
    }

    public String getApplyQr() {
        return applyQr;
    }

    public void setApplyQr(String applyQr) {
        this.applyQr = applyQr;
    }
}
