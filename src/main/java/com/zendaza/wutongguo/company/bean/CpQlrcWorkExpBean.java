/*
 * Holds one work experience as six strings, each starting as "". The begin and end months are
 * stored as raw text and never parsed here.
 */
package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * One work experience of a qlrc resume (CpQlrcResumeIndexBean.dtExperience).
 */
public class CpQlrcWorkExpBean extends BaseBean {

    private String companyName = "";
    private String jobName = "";
    private String industry = "";
    private String description = "";
    /**
     * Months as "yyyyMM"; an endDate of "999999" means up to now.
     */
    private String beginDate = "";
    /**
     * Uses the same "yyyyMM" form, e.g. "201907", or the marker "999999". Compared as text with
     * any six-digit month, the marker sorts last.
     */
    private String endDate = "";

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    /**
     * Returns the marker unchanged, so a caller must test for "999999" before splitting the value
     * into year and month.
     */
    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
