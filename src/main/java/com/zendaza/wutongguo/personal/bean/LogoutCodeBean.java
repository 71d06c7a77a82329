/*
 * Pairs a logout code string, empty by default, with an int seconds count that starts at 0; both
 * are stored exactly as set.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class LogoutCodeBean extends BaseBean {

    private String logoutCode = "";
    private int seconds = 0;

    public String getLogoutCode() {
        return logoutCode;
    }

    public void setLogoutCode(String logoutCode) {
        this.logoutCode = logoutCode;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }
}
