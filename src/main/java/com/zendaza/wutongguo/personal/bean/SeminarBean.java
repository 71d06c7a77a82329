/*
 * Holds one seminar record: ids for the person, the seminar and related companies, dates, a
 * location with school and coordinates, company names and logos, a type code and an attention
 * flag. Every field is a String defaulting to "", except type and isAttention, which are ints
 * defaulting to 0. Each accessor only reads or writes its own field.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class SeminarBean extends BaseBean {
    /**
     * Ids here, including dcRegionID and schoolID, are Strings, so nothing parses them as numbers,
     * and an unset id reads as "" rather than 0.
     */
    private String paMainID = "";
    private String id = "";
    private String addDate = "";
    /**
     * beginDate and endDate are independent strings; nothing checks their format or that the begin
     * comes before the end.
     */
    private String beginDate = "";
    private String endDate = "";
    private String cpPreachID = "";
    private String dcRegionID = "";
    private String schoolID = "";
    private String address = "";
    private String fullName = "";
    private String abbr = "";
    private String schoolName = "";
    /**
     * lng and lat are kept as text with "" as the default, so code that needs numbers must parse
     * them and handle the empty case.
     */
    private String lng = "";
    private String lat = "";
    private String cpMainID = "";
    private String cpSecondID = "";
    private String cpName = "";
    /**
     * The field is capitalized as Logo while its accessors are getLogo and setLogo, so the bean
     * property is named logo; it is separate from cpBrandLogo.
     */
    private String Logo = "";
    private String cpBrandLogo = "";
    private int type = 0;

    /**
     * These accessors appear before the field they serve; cpBrandName is declared just below and
     * starts as "".
     */
    public String getCpBrandName() {
        return cpBrandName;
    }

    public void setCpBrandName(String cpBrandName) {
        this.cpBrandName = cpBrandName;
    }

    private String cpBrandName = "";
    /**
     * These four strings default to "" and have only plain accessors; nothing here reads or
     * combines them.
     */
    private String china = "";
    private String world = "";
    private String china2 = "";
    private String china3 = "";
    /**
     * An int rather than a boolean, so its accessor is getIsAttention, and any int the caller
     * passes is stored unchanged.
     */
    private int isAttention = 0;
    private String cpBrochureSecondID = "";
    private String cpBrochureID = "";
    /**
     * This explicit no-arg constructor leaves every field at its declared default. As the class's
     * only constructor, it means a bean starts empty and is filled through setters.
     */
    public SeminarBean() {

    }

    public String getPaMainID() {
        return paMainID;
    }

    public void setPaMainID(String paMainID) {
        this.paMainID = paMainID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getCpPreachID() {
        return cpPreachID;
    }

    public void setCpPreachID(String cpPreachID) {
        this.cpPreachID = cpPreachID;
    }

    public String getDcRegionID() {
        return dcRegionID;
    }

    public void setDcRegionID(String dcRegionID) {
        this.dcRegionID = dcRegionID;
    }

    public String getSchoolID() {
        return schoolID;
    }

    public void setSchoolID(String schoolID) {
        this.schoolID = schoolID;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getAbbr() {
        return abbr;
    }

    public void setAbbr(String abbr) {
        this.abbr = abbr;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getCpMainID() {
        return cpMainID;
    }

    public void setCpMainID(String cpMainID) {
        this.cpMainID = cpMainID;
    }

    public String getCpSecondID() {
        return cpSecondID;
    }

    public void setCpSecondID(String cpSecondID) {
        this.cpSecondID = cpSecondID;
    }

    public String getCpName() {
        return cpName;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public String getCpBrandLogo() {
        return cpBrandLogo;
    }

    public void setCpBrandLogo(String cpBrandLogo) {
        this.cpBrandLogo = cpBrandLogo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getChina() {
        return china;
    }

    public void setChina(String china) {
        this.china = china;
    }

    public String getWorld() {
        return world;
    }

    public void setWorld(String world) {
        this.world = world;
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

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public String getCpBrochureSecondID() {
        return cpBrochureSecondID;
    }

    public void setCpBrochureSecondID(String cpBrochureSecondID) {
        this.cpBrochureSecondID = cpBrochureSecondID;
    }

    public String getCpBrochureID() {
        return cpBrochureID;
    }

    public void setCpBrochureID(String cpBrochureID) {
        this.cpBrochureID = cpBrochureID;
    }
}
