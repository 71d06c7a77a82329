/*
 * Holds one language entry of a profile as plain strings (IDs, names, score, add date), alongside
 * five apply-form identifiers and three optional flags. The no-argument constructor leaves every
 * field at its default, the five-argument one fills only the identifiers, and the eight-argument
 * one also sets the flags. Nothing is validated or derived: each getter returns exactly what the
 * last setter or constructor stored.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class LaunageBean extends BaseBean{
    /**
     * Every string field starts as an empty string, so getters return non-null unless a caller
     * explicitly sets null.
     */
    private String id = "";
    private String paMainID = "";
    private String dcLanguageLevelID = "";
    /**
     * The score is kept as text and nothing here parses it, so a value such as "85" or "" reaches
     * callers unchanged.
     */
    private String score = "";
    private String addDate = "";
    private String dcLanguageID = "";
    private String languageLevelName = "";
    private String languageName = "";

    /**
     * These five identifiers are set together by the constructors and have no link to the language
     * fields above; setting one leaves the rest untouched.
     */
    private String mApplyFlagId = "";
    private String mApplyFormMainPartID = "";
    private String mApplyFormPartSysID = "";
    private String mPaSuperCvPartID = "";
    private String mApplyFormLogID = "";

    /**
     * All three flags default to false, which is also what the no-argument and five-argument
     * constructors leave them as.
     */
    private boolean isLaunageOptional = false;
    private boolean isLaunageLevelOptional = false;
    private boolean isScoreOptional = false;

    public LaunageBean() {}

    /**
     * Fills only the five identifiers; the language fields stay empty and the flags stay false
     * until set later.
     */
    public LaunageBean(String mApplyFlagId, String mApplyFormMainPartID, String mApplyFormPartSysID, String mPaSuperCvPartID, String mApplyFormLogID) {
        this.mApplyFlagId = mApplyFlagId;
        this.mApplyFormMainPartID = mApplyFormMainPartID;
        this.mApplyFormPartSysID = mApplyFormPartSysID;
        this.mPaSuperCvPartID = mPaSuperCvPartID;
        this.mApplyFormLogID = mApplyFormLogID;
    }

    /**
     * Same as the five-argument constructor plus the three flags in the order language, level,
     * score; swapped boolean arguments still compile, so keep that order.
     */
    public LaunageBean(String mApplyFlagId, String mApplyFormMainPartID, String mApplyFormPartSysID, String mPaSuperCvPartID, String mApplyFormLogID, boolean isLaunageOptional, boolean isLaunageLevelOptional, boolean isScoreOptional) {
        this.mApplyFlagId = mApplyFlagId;
        this.mApplyFormMainPartID = mApplyFormMainPartID;
        this.mApplyFormPartSysID = mApplyFormPartSysID;
        this.mPaSuperCvPartID = mPaSuperCvPartID;
        this.mApplyFormLogID = mApplyFormLogID;
        this.isLaunageOptional = isLaunageOptional;
        this.isLaunageLevelOptional = isLaunageLevelOptional;
        this.isScoreOptional = isScoreOptional;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPaMainID() {
        return paMainID;
    }

    public void setPaMainID(String paMainID) {
        this.paMainID = paMainID;
    }

    public String getDcLanguageLevelID() {
        return dcLanguageLevelID;
    }

    public void setDcLanguageLevelID(String dcLanguageLevelID) {
        this.dcLanguageLevelID = dcLanguageLevelID;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getDcLanguageID() {
        return dcLanguageID;
    }

    public void setDcLanguageID(String dcLanguageID) {
        this.dcLanguageID = dcLanguageID;
    }

    public String getLanguageLevelName() {
        return languageLevelName;
    }

    public void setLanguageLevelName(String languageLevelName) {
        this.languageLevelName = languageLevelName;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    /**
     * Accessor names keep the lower-case m after get and set, so the JavaBean property name
     * derived from them is mApplyFlagId, matching the field.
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

    public boolean isLaunageOptional() {
        return isLaunageOptional;
    }

    /**
     * Boolean setters drop the is prefix while the getters keep it, the JavaBean pattern for a
     * boolean property named launageOptional.
     */
    public void setLaunageOptional(boolean launageOptional) {
        isLaunageOptional = launageOptional;
    }

    public boolean isLaunageLevelOptional() {
        return isLaunageLevelOptional;
    }

    public void setLaunageLevelOptional(boolean launageLevelOptional) {
        isLaunageLevelOptional = launageLevelOptional;
    }

    public boolean isScoreOptional() {
        return isScoreOptional;
    }

    public void setScoreOptional(boolean scoreOptional) {
        isScoreOptional = scoreOptional;
    }
}
