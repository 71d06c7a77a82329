/*
 * Carries the details of one online school job fair: names, pictures, dates and description as
 * text, plus a school id and an online flag as ints. Each field has a plain getter and setter and
 * nothing is derived here, so the header and mode rules are applied by whatever reads these
 * values.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * The details of an online school job fair (JobFairOnlineCpJobBean.recruitmentSchoolDetail).
 */
public class RecruitmentSchoolDetailBean extends BaseBean {

    private String name = "";
    private String schoolName = "";
    private String schoolLogo = "";
    /**
     * The school id is numeric, unlike the text fields around it, and defaults to 0 when unset.
     */
    private int dcSchoolID = 0;
    /**
     * fileName2 is only tested as text. For example, "x/defaultpc.png" contains "defaultpc" and so
     * counts as a default picture, while an empty string does not.
     */
    private String fileName2 = "";
    /**
     * Header picture; fileName2 containing "defaultpc" means a default picture, so the title
     * text is laid over it.
     */
    private String fileName3 = "";
    private String beginDate = "";
    private String endDate = "";
    /**
     * 0 is online only (网络); any other value on site and online.
     */
    private int isOnline = 0;
    /**
     * An HTML fragment.
     */
    private String description = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolLogo() {
        return schoolLogo;
    }

    public void setSchoolLogo(String schoolLogo) {
        this.schoolLogo = schoolLogo;
    }

    public int getDcSchoolID() {
        return dcSchoolID;
    }

    public void setDcSchoolID(int dcSchoolID) {
        this.dcSchoolID = dcSchoolID;
    }

    public String getFileName2() {
        return fileName2;
    }

    public void setFileName2(String fileName2) {
        this.fileName2 = fileName2;
    }

    public String getFileName3() {
        return fileName3;
    }

    public void setFileName3(String fileName3) {
        this.fileName3 = fileName3;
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

    /**
     * Zero is also the default, so an unset value reads as online only.
     */
    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int online) {
        isOnline = online;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
