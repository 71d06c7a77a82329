/*
 * Holds one seminar entry of the campus list as plain fields with getters and setters. Every
 * string starts as "" and every int as 0, so a field the reply leaves unset reads as empty rather
 * than null. The add-reminder dialog builds a calendar event from cpMainName, cpSecondID,
 * schoolName, addRess, schoolAddRess and both dates. After any of its buttons, it sets isAttention
 * to 1 on the item at the fragment's current position.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * One seminar (宣讲会) in the campus list (GetCpPreachList).
 */
public class TeachInBean extends BaseBean {

    private String id = "";
    /**
     * 1 is an air conference; any other value an on-campus seminar.
     */
    private int type = 0;
    private String cpMainID = "";
    /**
     * The reminder dialog puts this id directly between the preach path and ".html" in the
     * calendar event description.
     */
    private String cpSecondID = "";
    /**
     * The calendar event title is this name followed by 宣讲会.
     */
    private String cpMainName = "";
    private String companyName = "";
    private String cpBrandName = "";
    private String logo = "";
    private String brandLogo = "";
    private String schoolName = "";
    /**
     * The calendar location is schoolName, a space and addRess, then schoolAddRess on a new line.
     */
    private String addRess = "";
    private String schoolAddRess = "";
    private String regionName = "";
    /**
     * beginDate and endDate must parse through AppUtils.toDate, because the reminder's right
     * button reads .time of each result with !! and throws on null before the calendar opens.
     */
    private String beginDate = "";
    private String endDate = "";
    /**
     * Rank labels (世界500强, 中国500强 ...); "" means not ranked.
     */
    private String world = "";
    private String china = "";
    private String china2 = "";
    private String china3 = "";
    /**
     * 1 when the user has signed up; 0 when not.
     */
    private int isAttention = 0;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getCpMainName() {
        return cpMainName;
    }

    public void setCpMainName(String cpMainName) {
        this.cpMainName = cpMainName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCpBrandName() {
        return cpBrandName;
    }

    public void setCpBrandName(String cpBrandName) {
        this.cpBrandName = cpBrandName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getAddRess() {
        return addRess;
    }

    public void setAddRess(String addRess) {
        this.addRess = addRess;
    }

    public String getSchoolAddRess() {
        return schoolAddRess;
    }

    public void setSchoolAddRess(String schoolAddRess) {
        this.schoolAddRess = schoolAddRess;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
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

    public int getIsAttention() {
        return isAttention;
    }

    /**
     * The reminder dialog calls this with 1 from every button, cancel included, then redraws the
     * list.
     */
    public void setIsAttention(int attention) {
        isAttention = attention;
    }
}
