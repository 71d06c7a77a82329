package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * Reply of the WeChat login. "" means the WeChat account is not bound, so the phone must be bound first.
 */
public class CpThirdBean extends BaseBean {

    private String token = "";

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
