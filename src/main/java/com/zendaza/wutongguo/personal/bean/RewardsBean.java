/*
 * Holds one award entry for either a resume or an apply form: the award text fields, five
 * apply-form ids and three required flags. The no-argument constructor leaves everything empty or
 * false, the five-id constructor fills only the ids, and the eight-argument one fills ids and
 * flags. Award text is set afterwards through setters. Every value has a plain setter and no
 * checks.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * One award (奖惩/获奖经历) of a resume (MyResumeInfoBean.dtReward) or of an apply-form reward part.
 * The apply-form part also carries its ids and which entries are required.
 */
public class RewardsBean extends BaseBean {

    /**
     * id identifies the award record itself and is separate from the five apply-form ids below; no
     * constructor sets it.
     */
    private String id = "";
    private String name = "";
    private String receiveDate = "";
    private String rewardContent = "";
    /**
     * The five apply-form ids are text and are copied from constructor arguments in this order:
     * flag id, main part id, part system id, super CV part id, log id. Since all five are strings,
     * passing them in a different order mixes them up without any error.
     */
    private String mApplyFlagId = "";
    private String mApplyFormMainPartID = "";
    private String mApplyFormPartSysID = "";
    private String mPaSuperCvPartID = "";
    private String mApplyFormLogID = "";
    /**
     * Despite the name, true means the entry must be filled in (必填). Each flag has an isX and a
     * getX reader.
     */
    private boolean isNameOptional = false;
    private boolean isReceiveDateOptional = false;
    private boolean isContentOptional = false;

    /**
     * Leaves every field at its default: empty strings and false flags.
     */
    public RewardsBean() {
    }

    /**
     * Fills only the five apply-form ids; the flags stay false.
     */
    public RewardsBean(String mApplyFlagId, String mApplyFormMainPartID, String mApplyFormPartSysID, String mPaSuperCvPartID, String mApplyFormLogID) {
        this.mApplyFlagId = mApplyFlagId;
        this.mApplyFormMainPartID = mApplyFormMainPartID;
        this.mApplyFormPartSysID = mApplyFormPartSysID;
        this.mPaSuperCvPartID = mPaSuperCvPartID;
        this.mApplyFormLogID = mApplyFormLogID;
    }

    /**
     * The three flags follow the ids in the order name, receive date, content. For example,
     * passing true, false, true marks name and content required and leaves the date free.
     */
    public RewardsBean(String mApplyFlagId, String mApplyFormMainPartID, String mApplyFormPartSysID, String mPaSuperCvPartID, String mApplyFormLogID, boolean nameOptional, boolean receiveDateOptional, boolean contentOptional) {
        this.mApplyFlagId = mApplyFlagId;
        this.mApplyFormMainPartID = mApplyFormMainPartID;
        this.mApplyFormPartSysID = mApplyFormPartSysID;
        this.mPaSuperCvPartID = mPaSuperCvPartID;
        this.mApplyFormLogID = mApplyFormLogID;
        isNameOptional = nameOptional;
        isReceiveDateOptional = receiveDateOptional;
        isContentOptional = contentOptional;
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

    public String getReceiveDate() {
        return receiveDate;
    }

    public void setReceiveDate(String receiveDate) {
        this.receiveDate = receiveDate;
    }

    /**
     * The award text fields start empty and only setters fill them; no constructor touches name,
     * receive date or content.
     */
    public String getRewardContent() {
        return rewardContent;
    }

    public void setRewardContent(String rewardContent) {
        this.rewardContent = rewardContent;
    }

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

    public boolean isNameOptional() {
        return isNameOptional;
    }

    public boolean getNameOptional() {
        return isNameOptional;
    }

    /**
     * Setters change the flags after construction; nothing here ties a required flag to whether
     * the matching text is filled.
     */
    public void setNameOptional(boolean nameOptional) {
        isNameOptional = nameOptional;
    }

    public boolean isReceiveDateOptional() {
        return isReceiveDateOptional;
    }

    public boolean getReceiveDateOptional() {
        return isReceiveDateOptional;
    }

    public void setReceiveDateOptional(boolean receiveDateOptional) {
        isReceiveDateOptional = receiveDateOptional;
    }

    public boolean isContentOptional() {
        return isContentOptional;
    }

    public boolean getContentOptional() {
        return isContentOptional;
    }

    public void setContentOptional(boolean contentOptional) {
        isContentOptional = contentOptional;
    }
}
