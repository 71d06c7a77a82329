package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * Reply to a recruiter verification-code request.
 */
public class CodeBean extends BaseBean {

    /**
     * The account id the code belongs to; "" or "0" means none.
     */
    private String id = "";
    /**
     * How long the code stays valid, in seconds; 0 falls back to three minutes.
     */
    private int seconds = 0;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }
}
