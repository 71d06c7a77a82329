/*
 * Holds one entry with its text content, author fields, zan fields and reply fields, plus a
 * boolean isExpand, as mutable fields behind getters and setters. The only constructor requires an
 * id, so no instance exists without one being passed, though setId can replace it later.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class CpInterViewExp extends BaseBean {
    private String name="";
    private String id="";
    private int type = 0;
    private String cpMainID="";
    private String paMainID="";
    private String contentText="";
    /**
     * isZan and replyCount are ints while zanCount is a String, so zanCount must be parsed before
     * arithmetic, and its empty default makes Integer.parseInt throw.
     */
    private int isZan=0;
    private String zanCount="";
    private String verifyDate="";
    private String photoUrl="";
    /**
     * gender and replyGender are booleans that start false, so an unset gender reads the same as a
     * stored false.
     */
    private boolean gender=false;
    private int replyCount=0;
    /**
     * replyPaMainID has no initializer, unlike the other String fields, so getReplyPaMainID
     * returns null until set.
     */
    private String replyPaMainID;
    private boolean replyGender=false;
    private String replyName="";

    /**
     * isExpand is independent of every other field; nothing in the class sets it, so it changes
     * only through setExpand.
     */
    private boolean isExpand=false;

    /**
     * Sets id only; a null argument replaces the empty-string default with null.
     */
    public CpInterViewExp(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    public String getCpMainID() {
        return cpMainID;
    }

    public void setCpMainID(String cpMainID) {
        this.cpMainID = cpMainID;
    }

    public String getPaMainID() {
        return paMainID;
    }

    public void setPaMainID(String paMainID) {
        this.paMainID = paMainID;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public int getIsZan() {
        return isZan;
    }

    public void setIsZan(int isZan) {
        this.isZan = isZan;
    }

    public String getZanCount() {
        return zanCount;
    }

    public void setZanCount(String zanCount) {
        this.zanCount = zanCount;
    }

    public String getVerifyDate() {
        return verifyDate;
    }

    public void setVerifyDate(String verifyDate) {
        this.verifyDate = verifyDate;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isGender() {
        return gender;
    }

    public void setGender(boolean gender) {
        this.gender = gender;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public String getReplyPaMainID() {
        return replyPaMainID;
    }

    public void setReplyPaMainID(String replyPaMainID) {
        this.replyPaMainID = replyPaMainID;
    }

    public boolean isReplyGender() {
        return replyGender;
    }

    public void setReplyGender(boolean replyGender) {
        this.replyGender = replyGender;
    }
}
