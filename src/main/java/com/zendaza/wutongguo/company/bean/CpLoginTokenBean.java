package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * The token part of a recruiter login reply (CpLoginBean.token); "" means not logged in.
 */
public class CpLoginTokenBean extends BaseBean {

    private String token = "";

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
