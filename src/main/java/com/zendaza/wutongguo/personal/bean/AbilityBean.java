/*
 * Holds one ability-profile entry: free text in tags and evaluate, two flags that mark those parts
 * optional, and five identifiers that tie the entry to an application form. Every field starts as
 * an empty string or false, so each getter returns a non-null value until a setter or the
 * five-argument constructor stores a null. No method checks or changes its input; each setter
 * overwrites one field and each getter returns exactly what was stored.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * 能力画像
 */

public class AbilityBean extends BaseBean {

    private String tags = "";
    private String evaluate = "";
    private String mApplyFlagId = "";//申请标识id
    private String mApplyFormMainPartID = "";
    private String mApplyFormPartSysID = "";
    private String mPaSuperCvPartID = "";
    private String mApplyFormLogID = "";

    /**
     * The accessors for this flag are isTagsOptional() and setTagsOptional, so under JavaBeans
     * naming the property is tagsOptional while the field is isTagsOptional. isDetailOptional
     * follows the same pattern.
     */
    private boolean isTagsOptional = false;
    private boolean isDetailOptional =false;

    public AbilityBean() {
    }

    /**
     * The arguments are positional and all are Strings, so swapping two of them still compiles but
     * stores each ID in the wrong field. Tags, evaluate and both flags keep their defaults.
     */
    public AbilityBean(String applyFlagId, String mApplyFormMainPartID, String mApplyFormPartSysID, String mPaSuperCvPartID, String mApplyFormLogID) {
        this.mApplyFlagId = applyFlagId;
        this.mApplyFormMainPartID = mApplyFormMainPartID;
        this.mApplyFormPartSysID = mApplyFormPartSysID;
        this.mPaSuperCvPartID = mPaSuperCvPartID;
        this.mApplyFormLogID = mApplyFormLogID;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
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

    public boolean isTagsOptional() {
        return isTagsOptional;
    }

    public void setTagsOptional(boolean tagsOptional) {
        isTagsOptional = tagsOptional;
    }

    public boolean isDetailOptional() {
        return isDetailOptional;
    }

    public void setDetailOptional(boolean detailOptional) {
        isDetailOptional = detailOptional;
    }
}
