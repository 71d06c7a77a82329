package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * Reply of the company-name check (checkCpRegisterStatus).
 */
public class CpCheckBean extends BaseBean {

    /**
     * 0 means the name is not registered yet.
     */
    private int result = 0;
    /**
     * The recruitment consultant of an already registered name; "" means none.
     */
    private String consultantID = "";

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getConsultantID() {
        return consultantID;
    }

    public void setConsultantID(String consultantID) {
        this.consultantID = consultantID;
    }
}
