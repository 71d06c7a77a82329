/*
 * Holds one candidate record as plain fields with getters and setters and no logic between them.
 * Every String field starts as empty text and gender starts false, so a fresh instance never
 * returns null until a setter is handed null. This class is the element type of both
 * CpCollectCvIndexBean's dtFavorite list and CpDownloadCvIndexBean's dtCvDownLog list, so a change
 * to its fields reaches both.
 */
package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class CpDownCollCvBean extends BaseBean {
    /**
     * id, paMainID and cvMainID are three separate String identifiers; nothing in this class links
     * them or checks one against another.
     */
    private String id = "";
    private String paMainID = "";
    private String paName = "";
    /**
     * gender is a primitive boolean, so it has only two states and cannot express an unknown
     * value; a new instance reports false.
     */
    private boolean gender = false;
    /**
     * birthDay, addDate and lastLoginDate are kept as raw Strings with no parsing or format check
     * here, so any date comparison or arithmetic must parse them first.
     */
    private String birthDay = "";
    private String accountPlace = "";
    private String educationID = "";
    private String schoolName = "";
    private String dcMajorID = "";
    private String majorName = "";
    private String degree = "";
    private String schoolType = "";
    private String majorType = "";
    private String addDate = "";
    /**
     * The has* fields in this block (hasFavourite, hasDown, hasIntention, hasApply, hasInvit,
     * hasView) are Strings, while CpLookForTalentBean stores its matching flags as int, so copying
     * values between the two classes needs an explicit conversion; hasDown has no counterpart
     * there.
     */
    private String hasFavourite = "";
    private String hasDown = "";
    private String lastLoginDate = "";
    private String hasIntention = "";
    private String hasApply = "";
    private String photo = "";
    private String hasInvit = "";
    private String hasView = "";
    private String cvMainID = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPaMainID() {
        return paMainID;
    }

    public void setPaMainID(String paMainID) {
        this.paMainID = paMainID;
    }

    public String getPaName() {
        return paName;
    }

    public void setPaName(String paName) {
        this.paName = paName;
    }

    /**
     * Uses the JavaBeans boolean accessor form, so property-based tools see a property named
     * gender.
     */
    public boolean isGender() {
        return gender;
    }

    public void setGender(boolean gender) {
        this.gender = gender;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getAccountPlace() {
        return accountPlace;
    }

    public void setAccountPlace(String accountPlace) {
        this.accountPlace = accountPlace;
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

    public String getDcMajorID() {
        return dcMajorID;
    }

    public void setDcMajorID(String dcMajorID) {
        this.dcMajorID = dcMajorID;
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

    public String getSchoolType() {
        return schoolType;
    }

    public void setSchoolType(String schoolType) {
        this.schoolType = schoolType;
    }

    public String getMajorType() {
        return majorType;
    }

    public void setMajorType(String majorType) {
        this.majorType = majorType;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getHasFavourite() {
        return hasFavourite;
    }

    public void setHasFavourite(String hasFavourite) {
        this.hasFavourite = hasFavourite;
    }

    public String getHasDown() {
        return hasDown;
    }

    public void setHasDown(String hasDown) {
        this.hasDown = hasDown;
    }

    public String getLastLoginDate() {
        return lastLoginDate;
    }

    public void setLastLoginDate(String lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    public String getHasIntention() {
        return hasIntention;
    }

    public void setHasIntention(String hasIntention) {
        this.hasIntention = hasIntention;
    }

    public String getHasApply() {
        return hasApply;
    }

    public void setHasApply(String hasApply) {
        this.hasApply = hasApply;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getHasInvit() {
        return hasInvit;
    }

    public void setHasInvit(String hasInvit) {
        this.hasInvit = hasInvit;
    }

    public String getHasView() {
        return hasView;
    }

    public void setHasView(String hasView) {
        this.hasView = hasView;
    }

    public String getCvMainID() {
        return cvMainID;
    }

    public void setCvMainID(String cvMainID) {
        this.cvMainID = cvMainID;
    }
}
