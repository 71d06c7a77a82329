/*
 * Holds a recruiter account's contact and setting values as strings that all start as "". An
 * account whose reply lacks a value reads as empty text, not null, unless a setter stores null.
 */
package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * The logged-in recruiter's account (requestCaMainInfo).
 */
public class CaMainInfoBean extends BaseBean {

    /**
     * CpMineFragment reads name and mobile: with an empty name the account row shows only the
     * mobile, otherwise both, two spaces apart.
     */
    private String name = "";
    private String mobile = "";
    private String userName = "";
    /**
     * "" or "111111" means no account password was set yet.
     */
    private String password = "";
    /**
     * "1" means WeChat message notices are on.
     */
    private String isReceiveWxMsg = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getIsReceiveWxMsg() {
        return isReceiveWxMsg;
    }

    public void setIsReceiveWxMsg(String receiveWxMsg) {
        isReceiveWxMsg = receiveWxMsg;
    }
}
