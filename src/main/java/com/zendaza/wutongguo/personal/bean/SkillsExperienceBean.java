/*
 * Holds a record with a name, an English name, a receive date, content text, an attachment and a
 * file name, plus five m-prefixed ids and four boolean flags. Three constructors fix what a caller
 * supplies: nothing, the five ids, or the five ids plus the four flags. Every String starts as ""
 * and every flag as false, and no method here reads the flags.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class SkillsExperienceBean extends BaseBean {
    /**
     * Leaves all fields at their defaults, so an entry built this way has empty ids and every flag
     * false until setters run.
     */
    public SkillsExperienceBean() {
    }

    private String id = "";
    private String name = "";
    private String dcAppendixID = "";
    private String receiveDate = "";
    private String contentText = "";
    private String attachment = "";
    private String nameEng = "";
    private String fileName = "";
    /**
     * These are the five ids that the two argument-taking constructors set; the m prefix is part
     * of each field name and carries into accessor names such as getmApplyFlagId.
     */
    private String mApplyFlagId = "";
    private String mApplyFormMainPartID = "";
    private String mApplyFormPartSysID = "";
    private String mPaSuperCvPartID = "";
    private String mApplyFormLogID = "";
    /**
     * All four flags default to false, so both the no-arg and the five-argument constructors leave
     * them false.
     */
    private boolean isNameOptional = false;
    private boolean isReceiveDataOptional = false;
    private boolean isContentOptional = false;
    private boolean isFillNameOptional = false;

    /**
     * Sets only the five ids, leaving the flags false and the text fields "", the same result as
     * the nine-argument form with four false values.
     */
    public SkillsExperienceBean(String mApplyFlagId, String mApplyFormMainPartID, String mApplyFormPartSysID, String mPaSuperCvPartID, String mApplyFormLogID) {
        this.mApplyFlagId = mApplyFlagId;
        this.mApplyFormMainPartID = mApplyFormMainPartID;
        this.mApplyFormPartSysID = mApplyFormPartSysID;
        this.mPaSuperCvPartID = mPaSuperCvPartID;
        this.mApplyFormLogID = mApplyFormLogID;
    }

    /**
     * Sets the same five ids in the same order as the five-argument form, then the flags in field
     * order: isNameOptional, isReceiveDataOptional, isContentOptional, isFillNameOptional.
     * Swapping two of these booleans still compiles, so callers must keep that order.
     */
    public SkillsExperienceBean(String mApplyFlagId, String mApplyFormMainPartID, String mApplyFormPartSysID, String mPaSuperCvPartID, String mApplyFormLogID, boolean isNameOptional, boolean isReceiveDataOptional, boolean isContentOptional, boolean isFillNameOptional) {
        this.mApplyFlagId = mApplyFlagId;
        this.mApplyFormMainPartID = mApplyFormMainPartID;
        this.mApplyFormPartSysID = mApplyFormPartSysID;
        this.mPaSuperCvPartID = mPaSuperCvPartID;
        this.mApplyFormLogID = mApplyFormLogID;
        this.isNameOptional = isNameOptional;
        this.isReceiveDataOptional = isReceiveDataOptional;
        this.isContentOptional = isContentOptional;
        this.isFillNameOptional = isFillNameOptional;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDcAppendixID() {
        return dcAppendixID;
    }

    public void setDcAppendixID(String dcAppendixID) {
        this.dcAppendixID = dcAppendixID;
    }

    public String getReceiveDate() {
        return receiveDate;
    }

    public void setReceiveDate(String receiveDate) {
        this.receiveDate = receiveDate;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getNameEng() {
        return nameEng;
    }

    public void setNameEng(String nameEng) {
        this.nameEng = nameEng;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * The getter and setter keep the lowercase m after get and set, so bean introspection reports
     * the property as mApplyFlagId; the same holds for the other four ids.
     */
    public String getmApplyFlagId() {
        return mApplyFlagId;
    }

    public void setmApplyFlagId(String mApplyFlagId) {
        this.mApplyFlagId = mApplyFlagId;
    }

    public String getmApplyFormMainPartID() {
        return mApplyFormMainPartID;
    }

    public void setmApplyFormMainPartID(String mApplyFormMainPartID) {
        this.mApplyFormMainPartID = mApplyFormMainPartID;
    }

    public String getmApplyFormPartSysID() {
        return mApplyFormPartSysID;
    }

    public void setmApplyFormPartSysID(String mApplyFormPartSysID) {
        this.mApplyFormPartSysID = mApplyFormPartSysID;
    }

    public String getmPaSuperCvPartID() {
        return mPaSuperCvPartID;
    }

    public void setmPaSuperCvPartID(String mPaSuperCvPartID) {
        this.mPaSuperCvPartID = mPaSuperCvPartID;
    }

    public String getmApplyFormLogID() {
        return mApplyFormLogID;
    }

    public void setmApplyFormLogID(String mApplyFormLogID) {
        this.mApplyFormLogID = mApplyFormLogID;
    }

    /**
     * The field is isNameOptional, but the accessors are isNameOptional and setNameOptional, so
     * the bean property is nameOptional; the other three flags follow the same pattern.
     */
    public boolean isNameOptional() {
        return isNameOptional;
    }

    public void setNameOptional(boolean nameOptional) {
        isNameOptional = nameOptional;
    }

    public boolean isReceiveDataOptional() {
        return isReceiveDataOptional;
    }

    public void setReceiveDataOptional(boolean receiveDataOptional) {
        isReceiveDataOptional = receiveDataOptional;
    }

    public boolean isContentOptional() {
        return isContentOptional;
    }

    public void setContentOptional(boolean contentOptional) {
        isContentOptional = contentOptional;
    }

    public boolean isFillNameOptional() {
        return isFillNameOptional;
    }

    public void setFillNameOptional(boolean fillNameOptional) {
        isFillNameOptional = fillNameOptional;
    }
}
