/*
 * Describes one section of an application form: its IDs, labels, notice, whether it may be
 * repeated or left blank, and a list of ApplyFormPartsBean groups that each hold the section's
 * entries. The isRemoveAble and isChoosed flags sit alongside this data, and nothing here reads or
 * changes them. All fields are plain storage; the list stays null until setApplyFormParts is
 * called.
 */
package com.zendaza.wutongguo.personal.bean.applyform;

import com.zendaza.wutongguo.base.BaseBean;

import java.util.ArrayList;

public class ApplyFormPartUsersBean extends BaseBean {

    private  String id = "";
    private int applyFormPartSysID = 0;
    private String cpBrochureID = "";
    private String name = "";
    private String nameEng = "";
    /**
     * isRepeatAble and maxRepeatTime are independent: the limit is kept as text and is not checked
     * against the flag, so a non-repeatable section can still carry a limit.
     */
    private boolean isRepeatAble = false;
    private String maxRepeatTime = "";
    private String notice = "";
    private boolean isOptional = false;
    private String paSuperCvPartID = "";
    private String applyFormMainPartID = "";

    /**
     * This list has no initializer and stays null until set, so iterating a section's groups
     * without a null check fails for a section that was never filled.
     */
    private ArrayList<ApplyFormPartsBean> applyFormParts;

    private boolean isRemoveAble = false;

    /**
     * isChoosed starts false, and only setChoosed changes it; no other field depends on it.
     */
    private boolean isChoosed = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getApplyFormPartSysID() {
        return applyFormPartSysID;
    }

    public void setApplyFormPartSysID(int applyFormPartSysID) {
        this.applyFormPartSysID = applyFormPartSysID;
    }

    public String getCpBrochureID() {
        return cpBrochureID;
    }

    public void setCpBrochureID(String cpBrochureID) {
        this.cpBrochureID = cpBrochureID;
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

    public boolean isRepeatAble() {
        return isRepeatAble;
    }

    public void setRepeatAble(boolean repeatAble) {
        isRepeatAble = repeatAble;
    }

    public String getMaxRepeatTime() {
        return maxRepeatTime;
    }

    public void setMaxRepeatTime(String maxRepeatTime) {
        this.maxRepeatTime = maxRepeatTime;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public boolean isOptional() {
        return isOptional;
    }

    public void setOptional(boolean optional) {
        isOptional = optional;
    }

    public String getPaSuperCvPartID() {
        return paSuperCvPartID;
    }

    public void setPaSuperCvPartID(String paSuperCvPartID) {
        this.paSuperCvPartID = paSuperCvPartID;
    }

    public String getApplyFormMainPartID() {
        return applyFormMainPartID;
    }

    public void setApplyFormMainPartID(String applyFormMainPartID) {
        this.applyFormMainPartID = applyFormMainPartID;
    }

    public ArrayList<ApplyFormPartsBean> getApplyFormParts() {
        return applyFormParts;
    }

    public void setApplyFormParts(ArrayList<ApplyFormPartsBean> applyFormParts) {
        this.applyFormParts = applyFormParts;
    }

    public boolean isRemoveAble() {
        return isRemoveAble;
    }

    public void setRemoveAble(boolean removeAble) {
        isRemoveAble = removeAble;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }
}
