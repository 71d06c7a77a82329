/*
 * Represents one chat message entry, built through a single constructor that fills the message
 * text, type, date, sender, photo, gender and the two display flags. The remaining identifiers
 * start empty and are filled through setters. Getters and setters only store and return values,
 * and nothing derives one field from another. The loading and send-failure flags can be flipped
 * after construction with setLoading and setSendFailure, so one object can move between those
 * states without being rebuilt.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class ChatMessageListBean extends BaseBean {

    private String id = "";
    private String cpMainID = "";
    private String msg = "";
    private String addDate = "";
    /**
     * The delete markers are ints defaulting to 0, not booleans, so any int the setter receives is
     * stored.
     */
    private int isPersonalDelete = 0;
    private int isCompanyDelete = 0;
    private String companyName = "";
    private int sendFrom = 0;
    private String cpSecondID = "";
    private String jobSecondID = "";
    private String cpBrochureSecondID = "";
    private String recruitmentID = "";
    private String photo = "";
    private boolean gender = false;
    /**
     * msgType has no initializer and so is 0 by language default, but the constructor always
     * overwrites it from its argument.
     */
    private int msgType;
    /**
     * 是否正在加载
     */
    private boolean isLoading = false;
    /**
     * 是否发送失败
     */
    private boolean isSendFailure = false;
    /**
     * msgDateView and viewDate are separate from addDate; neither is computed from it here, so
     * each must be set on its own.
     */
    private String msgDateView = "";
    private String viewDate = "";

    /**
     * As the only declared constructor, this removes Java's implicit no-argument constructor, so
     * every instance is built with all eight values; fields it does not take, such as id and
     * companyName, keep their empty-string defaults.
     */
    public ChatMessageListBean(String msg, int msgType, String addDate, int sendFrom, String photo, boolean gender, boolean isLoading, boolean isSendFailure) {
        this.msg = msg;
        this.msgType = msgType;
        this.addDate = addDate;
        this.sendFrom = sendFrom;
        this.photo = photo;
        this.gender = gender;
        this.isLoading = isLoading;
        this.isSendFailure = isSendFailure;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCpMainID() {
        return cpMainID;
    }

    public void setCpMainID(String cpMainID) {
        this.cpMainID = cpMainID;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public int getIsPersonalDelete() {
        return isPersonalDelete;
    }

    public void setIsPersonalDelete(int isPersonalDelete) {
        this.isPersonalDelete = isPersonalDelete;
    }

    public int getIsCompanyDelete() {
        return isCompanyDelete;
    }

    public void setIsCompanyDelete(int isCompanyDelete) {
        this.isCompanyDelete = isCompanyDelete;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getSendFrom() {
        return sendFrom;
    }

    public void setSendFrom(int sendFrom) {
        this.sendFrom = sendFrom;
    }

    /**
     * Named in the boolean bean style, so bean introspection sees the property as loading, not
     * isLoading.
     */
    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public boolean isSendFailure() {
        return isSendFailure;
    }

    public void setSendFailure(boolean sendFailure) {
        isSendFailure = sendFailure;
    }

    public String getCpSecondID() {
        return cpSecondID;
    }

    public void setCpSecondID(String cpSecondID) {
        this.cpSecondID = cpSecondID;
    }

    public String getJobSecondID() {
        return jobSecondID;
    }

    public void setJobSecondID(String jobSecondID) {
        this.jobSecondID = jobSecondID;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public boolean isGender() {
        return gender;
    }

    public void setGender(boolean gender) {
        this.gender = gender;
    }

    public String getCpBrochureSecondID() {
        return cpBrochureSecondID;
    }

    public void setCpBrochureSecondID(String cpBrochureSecondID) {
        this.cpBrochureSecondID = cpBrochureSecondID;
    }

    public String getRecruitmentID() {
        return recruitmentID;
    }

    public void setRecruitmentID(String recruitmentID) {
        this.recruitmentID = recruitmentID;
    }

    public String getMsgDateView() {
        return msgDateView;
    }

    public void setMsgDateView(String msgDateView) {
        this.msgDateView = msgDateView;
    }

    public String getViewDate() {
        return viewDate;
    }

    public void setViewDate(String viewDate) {
        this.viewDate = viewDate;
    }
}
