/*
 * Carries one entry of the list held by AirToPreachListBean: two IDs, a file name, the company's
 * name, kind and size, and four region strings. All eleven fields are Strings that start empty, so
 * a getter returns an empty string rather than null unless null was set. Setters store each value
 * as given and getters return it unchanged, with no parsing or checks.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class AirToPreachBean extends BaseBean {

    private String id = "";
    private String fileName = "";
    private String companyName = "";
    private String dcCompanyKindName = "";
    private String companySize = "";
    /**
     * world, china, china2 and china3 are independent strings. Nothing here derives one from
     * another or requires any of them to be filled.
     */
    private String world = "";
    private String china = "";
    private String china2 = "";
    private String china3 = "";
    /**
     * cpBrochureSecondID and cpSecondID are stored independently, so setting one leaves the other
     * unchanged.
     */
    private String cpBrochureSecondID = "";
    private String cpSecondID = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDcCompanyKindName() {
        return dcCompanyKindName;
    }

    public void setDcCompanyKindName(String dcCompanyKindName) {
        this.dcCompanyKindName = dcCompanyKindName;
    }

    public String getCompanySize() {
        return companySize;
    }

    public void setCompanySize(String companySize) {
        this.companySize = companySize;
    }

    public String getWorld() {
        return world;
    }

    public void setWorld(String world) {
        this.world = world;
    }

    public String getChina() {
        return china;
    }

    public void setChina(String china) {
        this.china = china;
    }

    public String getChina2() {
        return china2;
    }

    public void setChina2(String china2) {
        this.china2 = china2;
    }

    public String getChina3() {
        return china3;
    }

    public void setChina3(String china3) {
        this.china3 = china3;
    }

    public String getCpBrochureSecondID() {
        return cpBrochureSecondID;
    }

    public void setCpBrochureSecondID(String cpBrochureSecondID) {
        this.cpBrochureSecondID = cpBrochureSecondID;
    }

    public String getCpSecondID() {
        return cpSecondID;
    }

    public void setCpSecondID(String cpSecondID) {
        this.cpSecondID = cpSecondID;
    }
}
