/*
 * Holds the result of a login as plain fields: a token, a go string and a paMainID that default to
 * empty, and an int that defaults to 0.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * 用户登录信息Entity
 */

public class LoginBean extends BaseBean {

    private String token = "";
    private String go = "";
    /**
     * Stored as an int, not a boolean, and left at 0 when never set, so callers compare its
     * numeric value.
     */
    private int hasCvCompleted;
    private String paMainID = "";

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getGo() {
        return go;
    }

    public void setGo(String go) {
        this.go = go;
    }

    public int getHasCvCompleted() {
        return hasCvCompleted;
    }

    public void setHasCvCompleted(int hasCvCompleted) {
        this.hasCvCompleted = hasCvCompleted;
    }

    public String getPaMainID() {
        return paMainID;
    }

    public void setPaMainID(String paMainID) {
        this.paMainID = paMainID;
    }
}
