package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * Reply to a verification-code request.
 */
public class CodeBean extends BaseBean {

    /**
     * How long the sent code stays valid, in seconds; the countdown runs this long. 0 means no
     * code was sent.
     */
    private int seconds = 0;

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }
}
