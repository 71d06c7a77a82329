/*
 * Holds one application form as plain data: a PaMainBean, a log ID, and three lists. The first
 * list holds form parts, typed ApplyFormPartUsersBean; each of those holds ApplyFormPartsBean
 * groups, and each group holds ApplyFormEntriesBean fields. The other two lists hold assessment
 * items and job rows. Getters return the stored reference and setters replace it, with no copying
 * or checks.
 */
package com.zendaza.wutongguo.personal.bean.applyform;

import com.zendaza.wutongguo.base.BaseBean;

import java.util.ArrayList;

/*
* 发送简历列表
* */
public class ApplicationFormIndexBean extends BaseBean {

    private PaMainBean paMain;
    private String applyFormLogID="";
    /**
     * None of the three lists has an initializer, so each stays null until its setter runs;
     * callers must check for null before iterating, unlike applyFormLogID, which starts as "".
     */
    private ArrayList<ApplyFormPartUsersBean> applyFormPartUsers;
    private ArrayList<ApplicationFormAssessBean> dtAssess;
    private ArrayList<ApplicationFormJobBean> dtJob;

    public PaMainBean getPaMain() {
        return paMain;
    }

    public void setPaMain(PaMainBean paMain) {
        this.paMain = paMain;
    }

    public ArrayList<ApplyFormPartUsersBean> getApplyFormPartUsers() {
        return applyFormPartUsers;
    }

    public void setApplyFormPartUsers(ArrayList<ApplyFormPartUsersBean> applyFormPartUsers) {
        this.applyFormPartUsers = applyFormPartUsers;
    }

    public ArrayList<ApplicationFormAssessBean> getDtAssess() {
        return dtAssess;
    }

    public void setDtAssess(ArrayList<ApplicationFormAssessBean> dtAssess) {
        this.dtAssess = dtAssess;
    }

    public ArrayList<ApplicationFormJobBean> getDtJob() {
        return dtJob;
    }

    public void setDtJob(ArrayList<ApplicationFormJobBean> dtJob) {
        this.dtJob = dtJob;
    }

    public String getApplyFormLogID() {
        return applyFormLogID;
    }

    public void setApplyFormLogID(String applyFormLogID) {
        this.applyFormLogID = applyFormLogID;
    }
}
