/*
 * Holds the title and the two ids of another brochure of the same company, each starting as ""
 * with a getter and setter. Setters store their argument unchanged, so both ids must be set before
 * the brochure can be opened.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * Another brochure of the same company (CpBranchIndexBean.brochureOthers).
 */
public class CpBranchOthersBean extends BaseBean {

    private String title = "";
    private String cpSecondID = "";
    /**
     * The brochure's second id, opened together with cpSecondID.
     */
    private String secondID = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCpSecondID() {
        return cpSecondID;
    }

    public void setCpSecondID(String cpSecondID) {
        this.cpSecondID = cpSecondID;
    }

    public String getSecondID() {
        return secondID;
    }

    public void setSecondID(String secondID) {
        this.secondID = secondID;
    }
}
