/*
 * Describes one fillable field inside a form part: its labels, whether it may be left blank, a
 * fill type, an error notice, its allowed values as a single string, a length limit, and the
 * chosen value as an ID and display text pair. Every field starts as "", 0 or false, and the
 * getters and setters store and return values with no checks or conversions.
 */
package com.zendaza.wutongguo.personal.bean.applyform;

import com.zendaza.wutongguo.base.BaseBean;

public class ApplyFormEntriesBean extends BaseBean {

    private String id = "";
    private int applyFormEntrySysID = 0;
    private String name = "";
    private String nameEng = "";
    private boolean isOptional = false;
    private int fillType = 0;//跟据该字段判断该布局的类型
    private String noticeError = "";
    private String contentText = "";
    /**
     * fillArray holds every allowed value in one string, so any list of choices has to be parsed
     * by the caller; nothing here splits or validates it.
     */
    private String fillArray = "";
    /**
     * applyFormPartUserID links this entry to the form part that holds it; it is stored as text
     * and never checked against any parent object.
     */
    private String applyFormPartUserID = "";
    /**
     * fillMaxLength defaults to 0 and is not applied to any value here; setFillID and
     * setFillValueView accept text of any length.
     */
    private int fillMaxLength = 0;

    /**
     * fillID and fillValueView are a chosen ID and its display text; each setter writes only its
     * own field, so both must be set together to stay consistent.
     */
    private String fillID = "";
    private String fillValueView = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getApplyFormEntrySysID() {
        return applyFormEntrySysID;
    }

    public void setApplyFormEntrySysID(int applyFormEntrySysID) {
        this.applyFormEntrySysID = applyFormEntrySysID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameEng() {
        return nameEng;
    }

    public void setNameEng(String nameEng) {
        this.nameEng = nameEng;
    }

    public boolean isOptional() {
        return isOptional;
    }

    public void setOptional(boolean optional) {
        isOptional = optional;
    }

    public int getFillType() {
        return fillType;
    }

    public void setFillType(int fillType) {
        this.fillType = fillType;
    }

    public String getNoticeError() {
        return noticeError;
    }

    public void setNoticeError(String noticeError) {
        this.noticeError = noticeError;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public String getFillArray() {
        return fillArray;
    }

    public void setFillArray(String fillArray) {
        this.fillArray = fillArray;
    }

    public String getApplyFormPartUserID() {
        return applyFormPartUserID;
    }

    public void setApplyFormPartUserID(String applyFormPartUserID) {
        this.applyFormPartUserID = applyFormPartUserID;
    }

    public int getFillMaxLength() {
        return fillMaxLength;
    }

    public void setFillMaxLength(int fillMaxLength) {
        this.fillMaxLength = fillMaxLength;
    }

    public String getFillID() {
        return fillID;
    }

    public void setFillID(String fillID) {
        this.fillID = fillID;
    }

    public String getFillValueView() {
        return fillValueView;
    }

    public void setFillValueView(String fillValueView) {
        this.fillValueView = fillValueView;
    }
}
