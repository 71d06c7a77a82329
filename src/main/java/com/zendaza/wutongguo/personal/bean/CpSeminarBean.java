/*
 * Holds one seminar row from a company's seminar list: brochure and company ids and names, dates,
 * the school and room, plus two int codes, type for online versus on-campus and isAttention for
 * sign-up. Each String starts as "" and each int at 0, so a fresh row reads as an on-campus
 * seminar the user has not signed up for. Getters return fields as stored, and setters store their
 * argument unchanged.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * One seminar (宣讲会) of a company (CpSeminarIndexBean.preachList).
 */
public class CpSeminarBean extends BaseBean {

    private String id = "";
    /**
     * 1 is an air conference (online); any other value an on-campus seminar.
     */
    private int type = 0;
    private String title = "";
    private String cpBrochureName = "";
    private String cpBrochureSecondId = "";
    /**
     * cpMainID and cpMainSecondId are two separate company ids; nothing in this bean derives one
     * from the other.
     */
    private String cpMainID = "";
    private String cpMainSecondId = "";
    /**
     * cpName and fullName are both kept; which one a screen shows is chosen outside this bean.
     */
    private String cpName = "";
    private String fullName = "";
    private String logo = "";
    private String beginDate = "";
    private String endDate = "";
    private String schoolName = "";
    private String schoolAddress = "";
    /**
     * The room inside the school; schoolAddress is the school's own address.
     */
    private String addRess = "";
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

    /**
     * Returns the raw code; only 1 means an air conference, so a value such as 2 also reads as
     * on-campus.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCpBrochureName() {
        return cpBrochureName;
    }

    public void setCpBrochureName(String cpBrochureName) {
        this.cpBrochureName = cpBrochureName;
    }

    public String getCpBrochureSecondId() {
        return cpBrochureSecondId;
    }

    public void setCpBrochureSecondId(String cpBrochureSecondId) {
        this.cpBrochureSecondId = cpBrochureSecondId;
    }

    public String getCpMainID() {
        return cpMainID;
    }

    public void setCpMainID(String cpMainID) {
        this.cpMainID = cpMainID;
    }

    public String getCpMainSecondId() {
        return cpMainSecondId;
    }

    public void setCpMainSecondId(String cpMainSecondId) {
        this.cpMainSecondId = cpMainSecondId;
    }

    public String getCpName() {
        return cpName;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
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

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolAddress() {
        return schoolAddress;
    }

    public void setSchoolAddress(String schoolAddress) {
        this.schoolAddress = schoolAddress;
    }

    /**
     * Returns the room text alone; schoolName and schoolAddress must be read separately to show
     * the whole place.
     */
    public String getAddRess() {
        return addRess;
    }

    public void setAddRess(String addRess) {
        this.addRess = addRess;
    }

    public int getIsAttention() {
        return isAttention;
    }

    /**
     * Stores any int as given; the field rule names only 1 (signed up) and 0 (not), so switching
     * between those keeps every reader consistent.
     */
    public void setIsAttention(int attention) {
        isAttention = attention;
    }
}
