/*
 * Holds one candidate entry with plain accessors and no logic between them. String fields start as
 * empty text, gender starts false and the five has* counters start at 0, so a new instance holds
 * no null until a setter passes one. It is the element type of both CpLookForTalentIndexBean's
 * dtRecommend list and CpLookForTalentNewIndexBean's dtCvDownLog list, so a field change here
 * reaches both.
 */
package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class CpLookForTalentBean extends BaseBean {
    private String id = "";
    private String paMainID = "";
    private String paName = "";
    private boolean gender = false;
    private String birthDay = "";
    private String accountPlace = "";
    /**
     * accountProvince is a separate field beside accountPlace; the class never derives one from
     * the other.
     */
    private String accountProvince = "";
    private String educationID = "";
    private String schoolName = "";
    private String dcMajorID = "";
    private String majorName = "";
    private String degree = "";
    private String schoolType = "";
    private String majorType = "";
    private String photo = "";
    private String lastLoginDate = "";
    /**
     * These five flags are int, not String as in CpDownCollCvBean, so they default to 0 and accept
     * any int, negatives included; copying from the String side needs a conversion such as
     * Integer.parseInt, which throws on an empty string.
     */
    private int hasFavourite = 0;
    private int hasIntention = 0;
    private int hasInvit = 0;
    private int hasApply = 0;
    private int hasView = 0;
    /**
     * cvMainID is kept apart from id and paMainID, and nothing here ties the three together, so a
     * caller that needs a particular identifier must read that exact field.
     */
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
     * Uses the JavaBeans boolean accessor form, giving property tools a property named gender; the
     * primitive type cannot express an unknown value.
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

    public String getAccountProvince() {
        return accountProvince;
    }

    public void setAccountProvince(String accountProvince) {
        this.accountProvince = accountProvince;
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

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getLastLoginDate() {
        return lastLoginDate;
    }

    public void setLastLoginDate(String lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    /**
     * Returns the stored int unchanged; because any int is accepted, callers testing it must
     * choose their own rule, such as != 0.
     */
    public int getHasFavourite() {
        return hasFavourite;
    }

    public void setHasFavourite(int hasFavourite) {
        this.hasFavourite = hasFavourite;
    }

    public int getHasIntention() {
        return hasIntention;
    }

    public void setHasIntention(int hasIntention) {
        this.hasIntention = hasIntention;
    }

    public int getHasInvit() {
        return hasInvit;
    }

    public void setHasInvit(int hasInvit) {
        this.hasInvit = hasInvit;
    }

    public int getHasApply() {
        return hasApply;
    }

    public void setHasApply(int hasApply) {
        this.hasApply = hasApply;
    }

    public int getHasView() {
        return hasView;
    }

    public void setHasView(int hasView) {
        this.hasView = hasView;
    }

    public String getCvMainID() {
        return cvMainID;
    }

    public void setCvMainID(String cvMainID) {
        this.cvMainID = cvMainID;
    }
}
