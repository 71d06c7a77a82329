/*
 * Gathers four int counts alongside an ID, a name and a URL string, all stored as given, with no
 * totals derived here.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * 消息未读情况Entity
 */

public class MessageUnReadBean extends BaseBean {

    /**
     * Counters default to 0, so one never set reads as zero; no sum of the four counts is kept
     * here.
     */
    private int guoerCount = 0;
    private int viewLogCount = 0;
    private int intentionCount = 0;
    private int noViewMsgCount = 0;
    /**
     * These three strings start empty and are independent of the counts above, so an empty ID can
     * remain after the counts are filled.
     */
    private String consultantID = "";
    private String name = "";
    private String consultantUrl = "";

    public int getGuoerCount() {
        return guoerCount;
    }

    public void setGuoerCount(int guoerCount) {
        this.guoerCount = guoerCount;
    }

    public int getViewLogCount() {
        return viewLogCount;
    }

    public void setViewLogCount(int viewLogCount) {
        this.viewLogCount = viewLogCount;
    }

    public int getIntentionCount() {
        return intentionCount;
    }

    public void setIntentionCount(int intentionCount) {
        this.intentionCount = intentionCount;
    }

    public int getNoViewMsgCount() {
        return noViewMsgCount;
    }

    public void setNoViewMsgCount(int noViewMsgCount) {
        this.noViewMsgCount = noViewMsgCount;
    }

    public String getConsultantID() {
        return consultantID;
    }

    public void setConsultantID(String consultantID) {
        this.consultantID = consultantID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getConsultantUrl() {
        return consultantUrl;
    }

    public void setConsultantUrl(String consultantUrl) {
        this.consultantUrl = consultantUrl;
    }
}
