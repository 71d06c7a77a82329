/*
 * Holds login result fields, a CpLoginTokenBean and a list of CpUserListBean entries; the String
 * fields start empty while token and userList stay null until set.
 */
package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

import java.util.ArrayList;

public class CpLoginBean extends BaseBean {
    /**
     * GoTo and Result use capitalised field names, but their accessors are getGoTo/setGoTo and
     * getResult/setResult, so JavaBeans introspection sees properties named goTo and result.
     */
    private String GoTo = "";
    private String Result = "";
    private String cpAccountID = "";
    private String cpMainID = "";
    private CpLoginTokenBean token;
    private ArrayList<CpUserListBean> userList;

    public String getGoTo() {
        return GoTo;
    }

    public void setGoTo(String goTo) {
        GoTo = goTo;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public String getCpAccountID() {
        return cpAccountID;
    }

    public void setCpAccountID(String cpAccountID) {
        this.cpAccountID = cpAccountID;
    }

    public String getCpMainID() {
        return cpMainID;
    }

    public void setCpMainID(String cpMainID) {
        this.cpMainID = cpMainID;
    }

    public CpLoginTokenBean getToken() {
        return token;
    }

    public void setToken(CpLoginTokenBean token) {
        this.token = token;
    }

    public ArrayList<CpUserListBean> getUserList() {
        return userList;
    }

    public void setUserList(ArrayList<CpUserListBean> userList) {
        this.userList = userList;
    }
}
