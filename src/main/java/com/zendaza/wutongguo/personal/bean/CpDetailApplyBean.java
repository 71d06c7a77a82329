/*
 * Carries one set of apply details in mutable fields with getters and setters; applyType, hasApply
 * and brochureStatus are ints that start at 0, and the remaining fields are Strings that start as
 * the empty string.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class CpDetailApplyBean extends BaseBean {

    private int applyType=0;
    private String applyUrl="";
    private String applyEmail="";
    private String applyWay="";
    private String applyQr="";
    private int hasApply=0;
    private int brochureStatus=0;
    private String endDate="";

    /**
     * Leaves every field at its declared default, so the object can be built first and filled
     * through setters.
     */
    public CpDetailApplyBean() {
    }

    /**
     * Fills only the five apply fields: hasApply and brochureStatus stay 0 and endDate stays "",
     * and a null argument replaces the empty-string default with null.
     */
    public CpDetailApplyBean(int applyType, String applyUrl, String applyEmail, String applyWay, String applyQr) {
        this.applyType = applyType;
        this.applyUrl = applyUrl;
        this.applyEmail = applyEmail;
        this.applyWay = applyWay;
        this.applyQr = applyQr;
    }

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public String getApplyUrl() {
        return applyUrl;
    }

    public void setApplyUrl(String applyUrl) {
        this.applyUrl = applyUrl;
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

    public int getBrochureStatus() {
        return brochureStatus;
    }

    public void setBrochureStatus(int brochureStatus) {
        this.brochureStatus = brochureStatus;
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
