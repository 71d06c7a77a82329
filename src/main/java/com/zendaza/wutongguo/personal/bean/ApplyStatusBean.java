/*
 * Carries the five text fields of one application-status notice, each with a plain getter and
 * setter. All start as "", so a fresh notice shows empty text rather than null; setters store
 * their argument unchanged, null included.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * An application-status notice (requestApplyStatus), shown by the apply-status dialogs.
 */
public class ApplyStatusBean extends BaseBean {

    private String title = "";
    private String content = "";
    private String cpName = "";
    private String jobName = "";
    private String logoUrl = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCpName() {
        return cpName;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    /**
     * Returned as stored; an empty address is passed to the caller unchanged.
     */
    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
