/*
 * Groups a company's main ID, token and account ID behind getters and setters that read or replace
 * them directly. No field has an initializer, so each getter returns null until its setter has
 * been called.
 */
package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class CompanyInfoBean extends BaseBean {


    private String cpMainID;
    /**
     * The field name is capitalized, but the accessors are getToken() and setToken(), so the bean
     * property is token.
     */
    private String Token;
    private String cpAccountID;

    public String getCpMainID() {
        return cpMainID;
    }

    public void setCpMainID(String cpMainID) {
        this.cpMainID = cpMainID;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getCpAccountID() {
        return cpAccountID;
    }

    public void setCpAccountID(String cpAccountID) {
        this.cpAccountID = cpAccountID;
    }
}
