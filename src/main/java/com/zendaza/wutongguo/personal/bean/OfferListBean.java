/*
 * Holds one entry of an offer or application list: the handler, the company and its region, the
 * progress text and the candidate's school details. Every field is a String that starts as empty
 * text and is reached only through its getter and setter. Getters therefore never return null
 * unless a setter was given null. IDs and their display names are stored side by side but set
 * separately, and nothing keeps them consistent.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class OfferListBean extends BaseBean {

    /**
     * Kept as text; no date parsing or ordering happens in this class.
     */
    private String addDate = "";
    private String id = "";
    private String name = "";//	处理人
    private String gender = "";//	处理人性别
    private String jobName = "";//	处理人职位
    private String photo = "";//	处理人头像地址
    /**
     * The lower-case i in cpMainiD carries into getCpMainiD and setCpMainiD, so any code that
     * reaches the value by name must use this exact spelling.
     */
    private String cpMainiD = "";
    private String cpSecondID = "";
    private String cpName = "";//	企业名称
    /**
     * Kept as one String even where it names several IDs, so any joining or splitting of them
     * happens outside this class.
     */
    private String cpIndustry = "";//	行业ids
    /**
     * This region text and the china, world, china2 and china3 strings below are independent
     * values; setting one leaves the others unchanged.
     */
    private String fullName = "";//	企业地区
    private String china = "";
    private String world = "";
    private String china2 = "";
    private String china3 = "";
    private String cpBrandName = "";//	企业品牌
    private String dcCompanyKindName = "";//	企业性质
    private String dcCompanySizeName = "";//	企业规模
    private String processName = "";//	投递进展
    /**
     * Like cpIndustry, this is a single String, so several IDs, if present, arrive already joined
     * and are never split here.
     */
    private String educationID = "";//	学历ids
    private String schoolName = "";//	学校名称
    private String majorName = "";//	专业名称
    /**
     * Stored as free text; nothing here checks its format or converts it to a number.
     */
    private String degree = "";//	成绩
    private String logoUrl = "";//	企业logo地址
    /**
     * This and the other company IDs above are plain strings with no cross-checks, so a mismatched
     * pair is stored as given.
     */
    private String cpBrochureSecondID = "";




    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCpMainiD() {
        return cpMainiD;
    }

    public void setCpMainiD(String cpMainiD) {
        this.cpMainiD = cpMainiD;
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

    public String getCpIndustry() {
        return cpIndustry;
    }

    public void setCpIndustry(String cpIndustry) {
        this.cpIndustry = cpIndustry;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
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

    public String getCpBrandName() {
        return cpBrandName;
    }

    public void setCpBrandName(String cpBrandName) {
        this.cpBrandName = cpBrandName;
    }

    public String getDcCompanyKindName() {
        return dcCompanyKindName;
    }

    public void setDcCompanyKindName(String dcCompanyKindName) {
        this.dcCompanyKindName = dcCompanyKindName;
    }

    public String getDcCompanySizeName() {
        return dcCompanySizeName;
    }

    public void setDcCompanySizeName(String dcCompanySizeName) {
        this.dcCompanySizeName = dcCompanySizeName;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public String getEducationID() {
        return educationID;
    }

    public void setEducationID(String educationID) {
        this.educationID = educationID;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getCpBrochureSecondID() {
        return cpBrochureSecondID;
    }

    public void setCpBrochureSecondID(String cpBrochureSecondID) {
        this.cpBrochureSecondID = cpBrochureSecondID;
    }

}
