/*
 * Holds one resume view for the company side. ApiRequest.getApplyFormResumeInfo and
 * getCpWtgResumeInfo both deliver their result to a callback typed with this class. It groups one
 * paMain record with lists of education, experience, appendix, reward, attachment and language
 * entries. It also holds application-form process, info and part-user lists, plus status values
 * for favorite, invitation, intention, download and contact display. Every member is a plain
 * getter or setter with no checks, so callers must cope with whatever values were stored.
 */
package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;
import com.zendaza.wutongguo.personal.bean.applyform.ApplyFormPartUsersBean;

import java.util.ArrayList;

public class CpWtgResumeIndexBean extends BaseBean {
    /**
     * paMain and every list field start as null, so each of their getters returns null until the
     * matching setter assigns a value; check for null before iterating or reading.
     */
    private ArrayList<CpWtgApplyFormProcessBean> applyFormProcess;
    private ArrayList<CpWtgApplyFormInfoBean> applyFormInfo;
    private CpWtgPaMainBean paMain;
    private ArrayList<CpWtgEducationBean> dtEducation;
    private ArrayList<CpWtgExperenceBean> dtExperience;
    private ArrayList<CpWtgAppendixBean> dtAppendix;
    private ArrayList<CpWtgRewardBean> dtReward;
    private ArrayList<CpWtgAttachBean> dtAttachment;
    /**
     * hasFavorite and showContact are ints that start at 0. The class gives no meaning to
     * particular values and applies no range check.
     */
    private int hasFavorite = 0;
    /**
     * The three has* String fields start as empty strings rather than null, so their getters
     * return non-null values unless a caller passes null to a setter.
     */
    private String hasInvit = "";
    private String hasIntention = "";
    private String hasDown = "";
    private int showContact = 0;
    private ArrayList<ApplyFormPartUsersBean> applyFormPartUsers;//流程负责人列表
    private ArrayList<CpLaunageBean> dtLanguage;

    public ArrayList<CpWtgApplyFormProcessBean> getApplyFormProcess() {
        return applyFormProcess;
    }

    /**
     * Each list setter stores the reference it is given without copying it, so later changes to
     * the caller's list show through the getter, and null is accepted.
     */
    public void setApplyFormProcess(ArrayList<CpWtgApplyFormProcessBean> applyFormProcess) {
        this.applyFormProcess = applyFormProcess;
    }

    public ArrayList<CpWtgApplyFormInfoBean> getApplyFormInfo() {
        return applyFormInfo;
    }

    public void setApplyFormInfo(ArrayList<CpWtgApplyFormInfoBean> applyFormInfo) {
        this.applyFormInfo = applyFormInfo;
    }

    public CpWtgPaMainBean getPaMain() {
        return paMain;
    }

    public void setPaMain(CpWtgPaMainBean paMain) {
        this.paMain = paMain;
    }

    public ArrayList<CpWtgEducationBean> getDtEducation() {
        return dtEducation;
    }

    public void setDtEducation(ArrayList<CpWtgEducationBean> dtEducation) {
        this.dtEducation = dtEducation;
    }

    public ArrayList<CpWtgExperenceBean> getDtExperience() {
        return dtExperience;
    }

    public void setDtExperience(ArrayList<CpWtgExperenceBean> dtExperience) {
        this.dtExperience = dtExperience;
    }

    public ArrayList<CpWtgAppendixBean> getDtAppendix() {
        return dtAppendix;
    }

    public void setDtAppendix(ArrayList<CpWtgAppendixBean> dtAppendix) {
        this.dtAppendix = dtAppendix;
    }

    public ArrayList<CpWtgRewardBean> getDtReward() {
        return dtReward;
    }

    public void setDtReward(ArrayList<CpWtgRewardBean> dtReward) {
        this.dtReward = dtReward;
    }

    public ArrayList<CpWtgAttachBean> getDtAttachment() {
        return dtAttachment;
    }

    public void setDtAttachment(ArrayList<CpWtgAttachBean> dtAttachment) {
        this.dtAttachment = dtAttachment;
    }

    public int getHasFavorite() {
        return hasFavorite;
    }

    public void setHasFavorite(int hasFavorite) {
        this.hasFavorite = hasFavorite;
    }

    public String getHasInvit() {
        return hasInvit;
    }

    public void setHasInvit(String hasInvit) {
        this.hasInvit = hasInvit;
    }

    public String getHasIntention() {
        return hasIntention;
    }

    public void setHasIntention(String hasIntention) {
        this.hasIntention = hasIntention;
    }

    public String getHasDown() {
        return hasDown;
    }

    public void setHasDown(String hasDown) {
        this.hasDown = hasDown;
    }

    public int getShowContact() {
        return showContact;
    }

    public void setShowContact(int showContact) {
        this.showContact = showContact;
    }

    public ArrayList<ApplyFormPartUsersBean> getApplyFormPartUsers() {
        return applyFormPartUsers;
    }

    public void setApplyFormPartUsers(ArrayList<ApplyFormPartUsersBean> applyFormPartUsers) {
        this.applyFormPartUsers = applyFormPartUsers;
    }

    public ArrayList<CpLaunageBean> getDtLanguage() {
        return dtLanguage;
    }

    public void setDtLanguage(ArrayList<CpLaunageBean> dtLanguage) {
        this.dtLanguage = dtLanguage;
    }
}
