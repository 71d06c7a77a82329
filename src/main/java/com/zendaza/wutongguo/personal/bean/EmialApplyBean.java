package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * Reply of emailApply: where the application mail goes and its prepared body. The spelling of
 * the class name is the one the callers use.
 */
public class EmialApplyBean extends BaseBean {

    private String applyEmail = "";
    private String body = "";

    public String getApplyEmail() {
        return applyEmail;
    }

    public void setApplyEmail(String applyEmail) {
        this.applyEmail = applyEmail;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
