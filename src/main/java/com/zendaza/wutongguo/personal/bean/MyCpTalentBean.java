/*
 * Holds one assessment record: string IDs, names, a logo URL and two date strings defaulting to
 * empty, plus an int status and an int log ID defaulting to 0.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * 我的测评情况
 */

public class MyCpTalentBean extends BaseBean {

    /**
     * This ID is a string while assessTestLogID below is an int, so the two cannot be compared or
     * swapped directly.
     */
    private String id = "";
    private String assessTypeID = "";
    private String cpName = "";
    private String cpLogoUrl = "";
    private String assessTypeName = "";
    /**
     * Both dates are plain strings; nothing checks that endDate follows addDate.
     */
    private String addDate = "";
    private String endDate = "";
    /**
     * The status is a raw int, 0 until set; nothing here restricts it to known values.
     */
    private int assessTestLogStatus = 0;
    private int assessTestLogID = 0;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAssessTypeID() {
        return assessTypeID;
    }

    public void setAssessTypeID(String assessTypeID) {
        this.assessTypeID = assessTypeID;
    }

    public String getCpName() {
        return cpName;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public String getCpLogoUrl() {
        return cpLogoUrl;
    }

    public void setCpLogoUrl(String cpLogoUrl) {
        this.cpLogoUrl = cpLogoUrl;
    }

    public String getAssessTypeName() {
        return assessTypeName;
    }

    public void setAssessTypeName(String assessTypeName) {
        this.assessTypeName = assessTypeName;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getAssessTestLogStatus() {
        return assessTestLogStatus;
    }

    public void setAssessTestLogStatus(int assessTestLogStatus) {
        this.assessTestLogStatus = assessTestLogStatus;
    }

    public int getAssessTestLogID() {
        return assessTestLogID;
    }

    public void setAssessTestLogID(int assessTestLogID) {
        this.assessTestLogID = assessTestLogID;
    }
}
