/*
 * Carries four text values, each defaulting to an empty string so getters return null only if a
 * setter stored null; the accessors only pass references through and do no validation or
 * formatting.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class CheckLogoutStatus extends BaseBean {

    private String id = "";
    private String paMainID = "";
    private String reason = "";
    private String addDate = "";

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

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }
}
