/*
 * Bundles six lists of beans, each held as an ArrayList and exposed by a getter and setter that
 * pass the same list object through.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

import java.util.ArrayList;

public class CpIntroduceBean extends BaseBean {
    /**
     * No list is initialised, so every getter returns null until its setter runs, and an absent
     * section reads as null rather than empty.
     */
    private ArrayList<CpAccountInfoBean>cpAccountInfo;
    private ArrayList<CpInfoBean>cpInfo;
    private ArrayList<VisualUrlBean>visualUrl;
    /**
     * CpInterViewExp has only a constructor that takes an id, so code filling this list must
     * supply an id for each element.
     */
    private ArrayList<CpInterViewExp>cpInterViewExp;
    private ArrayList<CpEventBean>cpEvent;
    private ArrayList<CpPreachVideoBean>cpPreachVideo;


    public ArrayList<CpAccountInfoBean> getCpAccountInfo() {
        return cpAccountInfo;
    }

    /**
     * Fields are typed ArrayList rather than List, so setters accept only ArrayList or its
     * subclasses.
     */
    public void setCpAccountInfo(ArrayList<CpAccountInfoBean> cpAccountInfo) {
        this.cpAccountInfo = cpAccountInfo;
    }

    public ArrayList<CpInfoBean> getCpInfo() {
        return cpInfo;
    }

    public void setCpInfo(ArrayList<CpInfoBean> cpInfo) {
        this.cpInfo = cpInfo;
    }

    public ArrayList<VisualUrlBean> getVisualUrl() {
        return visualUrl;
    }

    public void setVisualUrl(ArrayList<VisualUrlBean> visualUrl) {
        this.visualUrl = visualUrl;
    }

    public ArrayList<CpInterViewExp> getCpInterViewExp() {
        return cpInterViewExp;
    }

    public void setCpInterViewExp(ArrayList<CpInterViewExp> cpInterViewExp) {
        this.cpInterViewExp = cpInterViewExp;
    }

    public ArrayList<CpEventBean> getCpEvent() {
        return cpEvent;
    }

    public void setCpEvent(ArrayList<CpEventBean> cpEvent) {
        this.cpEvent = cpEvent;
    }

    public ArrayList<CpPreachVideoBean> getCpPreachVideo() {
        return cpPreachVideo;
    }

    public void setCpPreachVideo(ArrayList<CpPreachVideoBean> cpPreachVideo) {
        this.cpPreachVideo = cpPreachVideo;
    }
}
