/*
 * Carries one assessment entry as plain fields with getters and setters and no computation.
 * Strings start as empty text, numbers as 0 and the purchase flag as false, so an untouched
 * instance reads as an empty, unbought entry rather than holding nulls.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class MySelfTalentBean extends BaseBean {


    private String id = "";
    private String assessTypeID = "";//	测评ID
    private String assessTypeName = "";//	测评名称
    private String endTime = "";//	有效期至
    /**
     * Stored as a whole number. Nothing here turns it into a date or compares it with endTime.
     */
    private int reTestDay = 0;//	下次可测评日期（天数）
    private String addDate = "";//	添加日期
    private boolean isOpen = false;//	是否已购买
    /**
     * Any int is accepted; no range of states is enforced here.
     */
    private int status = 0;//	测评状态
    private String assessTestLogID = "";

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

    public String getAssessTypeName() {
        return assessTypeName;
    }

    public void setAssessTypeName(String assessTypeName) {
        this.assessTypeName = assessTypeName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getReTestDay() {
        return reTestDay;
    }

    public void setReTestDay(int reTestDay) {
        this.reTestDay = reTestDay;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    /**
     * The field is isOpen but the accessor pair is isOpen/setOpen, so tools following JavaBeans
     * naming see a boolean property called open.
     */
    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAssessTestLogID() {
        return assessTestLogID;
    }

    public void setAssessTestLogID(String assessTestLogID) {
        this.assessTestLogID = assessTestLogID;
    }
}
