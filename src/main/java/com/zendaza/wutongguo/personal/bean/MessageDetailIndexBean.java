/*
 * Bundles one page of chat history with the company side's details. The text fields start empty,
 * while msgList has no initialiser and stays null until set. The class only stores values, and
 * getMsgList returns the stored list itself.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

import java.util.ArrayList;

/**
 * One page of a chat's history (requestHistoryMessageList) with the company side's details.
 */
public class MessageDetailIndexBean extends BaseBean {

    /**
     * The company and brochure ids are text and are stored exactly as given.
     */
    private String cpMainID = "";
    private String brochureSecondId = "";
    private String linkman = "";
    private String logo = "";
    /**
     * "0" means the user has not applied to this company yet.
     */
    private String isApply = "";
    /**
     * "0" means a phone exchange is waiting for an answer.
     */
    private String handlePhone = "";
    /**
     * Null until setMsgList runs, so callers must check for null before iterating; an empty list
     * and a missing list are different states here.
     */
    private ArrayList<ChatMessageListBean> msgList;

    public String getCpMainID() {
        return cpMainID;
    }

    public void setCpMainID(String cpMainID) {
        this.cpMainID = cpMainID;
    }

    public String getBrochureSecondId() {
        return brochureSecondId;
    }

    public void setBrochureSecondId(String brochureSecondId) {
        this.brochureSecondId = brochureSecondId;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getIsApply() {
        return isApply;
    }

    public void setIsApply(String apply) {
        isApply = apply;
    }

    public String getHandlePhone() {
        return handlePhone;
    }

    public void setHandlePhone(String handlePhone) {
        this.handlePhone = handlePhone;
    }

    public ArrayList<ChatMessageListBean> getMsgList() {
        return msgList;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through getMsgList.
     */
    public void setMsgList(ArrayList<ChatMessageListBean> msgList) {
        this.msgList = msgList;
    }
}
