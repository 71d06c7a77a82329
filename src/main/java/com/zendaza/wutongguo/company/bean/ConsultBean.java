/*
 * Holds a recruitment consultant's ID, name, mobile number and QQ number as strings. Each defaults
 * to "" and is read and replaced through plain accessors with no checks.
 */
package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class ConsultBean extends BaseBean{
    private String consultantID = "";//招聘顾问ID
    /**
     * The field and its accessors are spelled consulantName, while CpCerStatusBean uses
     * consultantName, so code that copies values between the two classes must map these names
     * explicitly.
     */
    private String consulantName = "";//招聘顾问姓名
    private String consultantMobile = "";//招聘顾问手机
    private String consultantQQ = "";//招聘顾问QQ



    public String getConsultantID() {
        return consultantID;
    }

    public void setConsultantID(String consultantID) {
        this.consultantID = consultantID;
    }

    public String getConsulantName() {
        return consulantName;
    }

    public void setConsulantName(String consulantName) {
        this.consulantName = consulantName;
    }

    public String getConsultantMobile() {
        return consultantMobile;
    }

    public void setConsultantMobile(String consultantMobile) {
        this.consultantMobile = consultantMobile;
    }

    public String getConsultantQQ() {
        return consultantQQ;
    }

    public void setConsultantQQ(String consultantQQ) {
        this.consultantQQ = consultantQQ;
    }
}
