package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * Reply of the certification e-mail code request. result "1" means the code was sent.
 */
public class CpCertEmailCodeBean extends BaseBean {

    private String result = "";

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
