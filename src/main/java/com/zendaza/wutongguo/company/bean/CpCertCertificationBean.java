package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * A certification record (CpCerStatusBean.dtCertification): the person's name and ID card number.
 */
public class CpCertCertificationBean extends BaseBean {

    private String name = "";
    private String idCard = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
