/*
 * Carries one person's main profile: identity, contact details and their verification dates,
 * places, salary, English level, photo, tags and related labels. Numeric codes such as nation,
 * livePlace and accountPlace sit beside separate name strings. The two halves of each pair are set
 * independently, so nothing keeps a code and its name in step. Every String field starts as "" and
 * every int as 0, and each accessor only reads or writes its field with no checks.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class PaMainBean extends BaseBean {
    /**
     * With empty-string defaults, a freshly built bean reports "" for text fields instead of null,
     * so these fields alone cannot tell a value that was never set from one set to blank.
     */
    private String id = "";
    private String name = "";
    /**
     * A boolean whose accessor is isGender, so bean-style tools see a boolean property named
     * gender; its default is false.
     */
    private boolean gender = false;
    private int nation = 0;

    /**
     * Returns only the stored label; it is not looked up from nation, so the two can disagree if
     * only one setter is called.
     */
    public String getNationName() {
        return nationName;
    }

    public void setNationName(String nationName) {
        this.nationName = nationName;
    }

    private String nationName = "";
    private String birthDay = "";
    private String mobile = "";
    /**
     * Verification dates are kept as plain strings, so no date format is parsed or enforced here;
     * the default is "".
     */
    private String mobileVerifyDate = "";
    private String email = "";
    private String emailVerifyDate = "";
    private int livePlace = 0;

    public String getLivePlaceName() {
        return livePlaceName;
    }

    public void setLivePlaceName(String livePlaceName) {
        this.livePlaceName = livePlaceName;
    }

    private String livePlaceName = "";
    /**
     * Like livePlace, an int code paired with a separate name field; setAccountPlace does not
     * touch accountPlaceName.
     */
    private int accountPlace = 0;

    public String getAccountPlaceName() {
        return accountPlaceName;
    }

    public void setAccountPlaceName(String accountPlaceName) {
        this.accountPlaceName = accountPlaceName;
    }

    private String accountPlaceName = "";
    private int employType = 0;
    private int dcRegionID = 0;
    /**
     * Salary is stored twice, as dcSalaryID and dcSalaryName, and each setter updates only its own
     * field.
     */
    private int dcSalaryID = 0;
    private String dcSalaryName = "";
    private String paPhoto = "";
    private int engLevel = 0;
    /**
     * engScore is text while engLevel is an int with its own engLevelName label, so a score is
     * never checked against the level.
     */
    private String engScore = "";
    private String evaluate = "";
    /**
     * jobPlace is a String, unlike the int codes used for livePlace and accountPlace, so it holds
     * whatever text the caller passes.
     */
    private String jobPlace = "";
    private String jobPlaceName = "";
    private String engLevelName = "";
    private String tags = "";
    private String industryName = "";
    /**
     * An int flag rather than a boolean, so its accessor is getIsSendBeisen, and values other than
     * 0 and 1 are stored as given.
     */
    private int isSendBeisen = 0;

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

    public boolean isGender() {
        return gender;
    }

    public void setGender(boolean gender) {
        this.gender = gender;
    }

    public int getNation() {
        return nation;
    }

    public void setNation(int nation) {
        this.nation = nation;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobileVerifyDate() {
        return mobileVerifyDate;
    }

    public void setMobileVerifyDate(String mobileVerifyDate) {
        this.mobileVerifyDate = mobileVerifyDate;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmailVerifyDate() {
        return emailVerifyDate;
    }

    public void setEmailVerifyDate(String emailVerifyDate) {
        this.emailVerifyDate = emailVerifyDate;
    }

    public int getLivePlace() {
        return livePlace;
    }

    public void setLivePlace(int livePlace) {
        this.livePlace = livePlace;
    }

    public int getAccountPlace() {
        return accountPlace;
    }

    public void setAccountPlace(int accountPlace) {
        this.accountPlace = accountPlace;
    }

    public int getEmployType() {
        return employType;
    }

    public void setEmployType(int employType) {
        this.employType = employType;
    }

    public int getDcRegionID() {
        return dcRegionID;
    }

    public void setDcRegionID(int dcRegionID) {
        this.dcRegionID = dcRegionID;
    }

    public int getDcSalaryID() {
        return dcSalaryID;
    }

    public void setDcSalaryID(int dcSalaryID) {
        this.dcSalaryID = dcSalaryID;
    }

    public String getDcSalaryName() {
        return dcSalaryName;
    }

    public void setDcSalaryName(String dcSalaryName) {
        this.dcSalaryName = dcSalaryName;
    }

    public String getPaPhoto() {
        return paPhoto;
    }

    public void setPaPhoto(String paPhoto) {
        this.paPhoto = paPhoto;
    }

    public int getEngLevel() {
        return engLevel;
    }

    public void setEngLevel(int engLevel) {
        this.engLevel = engLevel;
    }

    public String getEngScore() {
        return engScore;
    }

    public void setEngScore(String engScore) {
        this.engScore = engScore;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    public String getJobPlace() {
        return jobPlace;
    }

    public void setJobPlace(String jobPlace) {
        this.jobPlace = jobPlace;
    }

    public String getJobPlaceName() {
        return jobPlaceName;
    }

    public void setJobPlaceName(String jobPlaceName) {
        this.jobPlaceName = jobPlaceName;
    }

    public String getEngLevelName() {
        return engLevelName;
    }

    public void setEngLevelName(String engLevelName) {
        this.engLevelName = engLevelName;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public int getIsSendBeisen() {
        return isSendBeisen;
    }

    public void setIsSendBeisen(int isSendBeisen) {
        this.isSendBeisen = isSendBeisen;
    }

}
