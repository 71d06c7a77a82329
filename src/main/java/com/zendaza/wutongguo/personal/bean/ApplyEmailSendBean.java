package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * Prefill for the e-mail application page (GetEmailApplyInfo): the job name, the apply hint, the
 * sender address and the prepared mail body.
 */
public class ApplyEmailSendBean extends BaseBean {

    private String jobName = "";
    private String applyWay = "";
    private String email = "";
    private String body = "";

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getApplyWay() {
        return applyWay;
    }

    public void setApplyWay(String applyWay) {
        this.applyWay = applyWay;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
