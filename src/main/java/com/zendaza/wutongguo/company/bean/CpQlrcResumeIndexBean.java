/*
 * Groups the parts of one record into typed lists, plus an int field, with plain accessors and no
 * logic of its own. The list fields have no initial value, so each stays null until its setter is
 * called. Each getter returns the stored list itself, not a copy.
 */
package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

import java.util.ArrayList;

public class CpQlrcResumeIndexBean extends BaseBean {

    /**
     * Any list may be null. A caller that reads paMain, dtCvmain and the others before they are
     * set must check for null before it iterates.
     */
    private ArrayList<CpQlrcPaMainBean> paMain;
    private ArrayList<CpQlrcCvMainBean> dtCvmain;
    private ArrayList<CpQlrcEducationBean> dtEducation;
    private ArrayList<CpQlrcWorkExpBean> dtExperience;
    private ArrayList<CpQlrcAppendixBean> dtAppendix;
    /**
     * hasFavorite defaults to 0 and stores any int it is given, with no range check.
     */
    private int hasFavorite = 0;

    /**
     * The returned list is the bean's own instance, so adding to or removing from it changes what
     * later getters return.
     */
    public ArrayList<CpQlrcPaMainBean> getPaMain() {
        return paMain;
    }

    public void setPaMain(ArrayList<CpQlrcPaMainBean> paMain) {
        this.paMain = paMain;
    }

    public ArrayList<CpQlrcCvMainBean> getDtCvmain() {
        return dtCvmain;
    }

    public void setDtCvmain(ArrayList<CpQlrcCvMainBean> dtCvmain) {
        this.dtCvmain = dtCvmain;
    }

    public ArrayList<CpQlrcEducationBean> getDtEducation() {
        return dtEducation;
    }

    public void setDtEducation(ArrayList<CpQlrcEducationBean> dtEducation) {
        this.dtEducation = dtEducation;
    }

    public ArrayList<CpQlrcWorkExpBean> getDtExperience() {
        return dtExperience;
    }

    public void setDtExperience(ArrayList<CpQlrcWorkExpBean> dtExperience) {
        this.dtExperience = dtExperience;
    }

    public ArrayList<CpQlrcAppendixBean> getDtAppendix() {
        return dtAppendix;
    }

    public void setDtAppendix(ArrayList<CpQlrcAppendixBean> dtAppendix) {
        this.dtAppendix = dtAppendix;
    }

    public int getHasFavorite() {
        return hasFavorite;
    }

    public void setHasFavorite(int hasFavorite) {
        this.hasFavorite = hasFavorite;
    }
}
