/*
 * Describes one question on an application form, with its answer and fill rules, plus five string
 * identifiers that place it within a form and a log. The no-argument constructor leaves every
 * field at its default: empty text, 0 or false. The five-argument constructor fills only the
 * identifiers, so the question, answer and fill settings must be set afterwards through setters.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class OtherBean extends BaseBean {
    private String questionId = "";
    private String question = "";
    private String answer = "";
    private String answerId = "";
    private String questionHint = "";
    /**
     * Held as one String; any list of choices inside it is split outside this class.
     */
    private String fillArray = "";
    /**
     * Has no initializer, so like fillMaxLength it starts at 0.
     */
    private int fillType;
    /**
     * 0 is what an unset limit reads as. Nothing here enforces the limit on answer; callers must
     * apply it themselves.
     */
    private int fillMaxLength = 0;
    /**
     * Paired with isOptional() and setOptional, so bean tools see a property named optional.
     */
    private boolean isOptional = false;
    private String mApplyFlagId = "";
    private String mApplyFormMainPartID = "";
    private String mApplyFormPartSysID = "";
    private String mPaSuperCvPartID = "";
    private String mApplyFormLogID = "";

    public OtherBean() {
    }

    /**
     * All five parameters are Strings in the same order as the fields. Passing them in a different
     * order still compiles and silently stores each ID in the wrong field.
     */
    public OtherBean(String mApplyFlagId, String mApplyFormMainPartID, String mApplyFormPartSysID, String mPaSuperCvPartID, String mApplyFormLogID) {
        this.mApplyFlagId = mApplyFlagId;
        this.mApplyFormMainPartID = mApplyFormMainPartID;
        this.mApplyFormPartSysID = mApplyFormPartSysID;
        this.mPaSuperCvPartID = mPaSuperCvPartID;
        this.mApplyFormLogID = mApplyFormLogID;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getQuestionHint() {
        return questionHint;
    }

    public void setQuestionHint(String questionHint) {
        this.questionHint = questionHint;
    }

    public boolean isOptional() {
        return isOptional;
    }

    public void setOptional(boolean optional) {
        isOptional = optional;
    }

    /**
     * These accessor names keep the lower-case m after get and set, so they read getmApplyFlagId
     * rather than getMApplyFlagId. Code that finds them by name must match that spelling.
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

    public int getFillMaxLength() {
        return fillMaxLength;
    }

    public void setFillMaxLength(int fillMaxLength) {
        this.fillMaxLength = fillMaxLength;
    }

    public int getFillType() {
        return fillType;
    }

    public void setFillType(int fillType) {
        this.fillType = fillType;
    }

    public String getFillArray() {
        return fillArray;
    }

    public void setFillArray(String fillArray) {
        this.fillArray = fillArray;
    }
}
