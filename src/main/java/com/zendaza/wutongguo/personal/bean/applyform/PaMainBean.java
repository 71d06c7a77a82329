/*
 * Holds one person's main profile record as a mutable data holder. Every field but one is a String
 * that starts as the empty string, and gender is a boolean that starts false. Each field is
 * reached only through its own getter and setter, which read or replace it with no conversion,
 * validation or cross-field check. Callers therefore choose every format and keep related fields
 * in step themselves. No call order is needed: a newly built instance already returns "" from
 * every String getter.
 */
package com.zendaza.wutongguo.personal.bean.applyform;

import com.zendaza.wutongguo.base.BaseBean;

public class PaMainBean extends BaseBean {
    //PaMainBean	Object	人才主信息表
    private String evaluateEng = "";
    private String evaluate = "";
    private String idNumber = "";
    private String qq = "";
    private String jobStatus = "";
    /**
     * Dates such as this one, emailVerifyDate, birthDay, lastLoginDate, lastModifyDate and addDate
     * are kept as plain text. The bean neither parses nor checks them, so any comparison or
     * sorting depends on the format the caller stores.
     */
    private String mobileVerifyDate = "";
    private String emailVerifyDate = "";
    private String political = "";
    private String engLevel = "";
    private String engScore = "";
    private String weight = "";
    private String password = "";
    private String dcRegionID = "";
    private String registerIP = "";
    private String registerMode = "";
    private String name = "";
    private String nameEng = "";
    private String email = "";
    /**
     * The only non-String field. It starts false, so an instance whose setter was never called
     * reads as false, not as unknown.
     */
    private boolean gender = false;
    private String birthDay = "";
    private String livePlace = "";
    private String accountPlace = "";
    private String growPlace = "";
    /**
     * Several values come in pairs of a code field and a matching Name field: the three place
     * fields, nation, engLevel, political, jobPlace, dcSalaryID and industry. Each half has its
     * own setter, so changing one leaves the other as it was.
     */
    private String livePlaceName = "";
    private String accountPlaceName = "";
    private String growPlaceName = "";
    private String mobile = "";
    private String marriage = "";
    private String nation = "";
    private String nationName = "";
    private String hasPhoto = "";
    private String lastLoginDate = "";
    /**
     * A count held as text. Any arithmetic needs parsing by the caller, and the bean does not
     * ensure the stored text holds digits.
     */
    private String totalLoginNum = "";
    private String lastModifyDate = "";
    private String addDate = "";
    /**
     * The three notice switches are Strings, not booleans, so any text is accepted. What counts as
     * on or off is decided by the code that reads and writes them.
     */
    private String isAppNotice = "";
    private String isEmailNotice = "";
    private String isWeixinNotice = "";
    /**
     * paPhoto, paPhotoUrl and hasPhoto are separate fields. Setting one never updates the others,
     * so a caller that changes the photo must set each one it relies on.
     */
    private String paPhoto = "";
    private String employType = "";
    private String dcSalaryID = "";
    private String jobPlace = "";
    private String jobPlaceName = "";
    private String dcSalaryName = "";
    private String engLevelName = "";
    private String politicalName = "";
    private String tags = "";
    private String wxNickName = "";
    /**
     * accountPlace2 and accountProvince are stored apart from accountPlace and accountPlaceName.
     * None of the four is derived from another.
     */
    private String accountPlace2 = "";
    private String accountProvince = "";
    private String paPhotoUrl = "";
    private String industry = "";
    private String industryName = "";

    /**
     * The body is empty because every field already gets its default where it is declared.
     */
    public PaMainBean() {
    }

    public String getEvaluateEng() {
        return evaluateEng;
    }

    public void setEvaluateEng(String evaluateEng) {
        this.evaluateEng = evaluateEng;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
    }

    public String getMobileVerifyDate() {
        return mobileVerifyDate;
    }

    public void setMobileVerifyDate(String mobileVerifyDate) {
        this.mobileVerifyDate = mobileVerifyDate;
    }

    public String getEmailVerifyDate() {
        return emailVerifyDate;
    }

    public void setEmailVerifyDate(String emailVerifyDate) {
        this.emailVerifyDate = emailVerifyDate;
    }

    public String getPolitical() {
        return political;
    }

    public void setPolitical(String political) {
        this.political = political;
    }

    public String getEngLevel() {
        return engLevel;
    }

    public void setEngLevel(String engLevel) {
        this.engLevel = engLevel;
    }

    public String getEngScore() {
        return engScore;
    }

    public void setEngScore(String engScore) {
        this.engScore = engScore;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDcRegionID() {
        return dcRegionID;
    }

    public void setDcRegionID(String dcRegionID) {
        this.dcRegionID = dcRegionID;
    }

    public String getRegisterIP() {
        return registerIP;
    }

    public void setRegisterIP(String registerIP) {
        this.registerIP = registerIP;
    }

    public String getRegisterMode() {
        return registerMode;
    }

    public void setRegisterMode(String registerMode) {
        this.registerMode = registerMode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameEng() {
        return nameEng;
    }

    public void setNameEng(String nameEng) {
        this.nameEng = nameEng;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Named isGender rather than getGender because the property is a primitive boolean, following
     * the JavaBeans convention. Tools that discover bean properties by method name still see a
     * property called gender.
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

    public String getLivePlace() {
        return livePlace;
    }

    public void setLivePlace(String livePlace) {
        this.livePlace = livePlace;
    }

    public String getAccountPlace() {
        return accountPlace;
    }

    public void setAccountPlace(String accountPlace) {
        this.accountPlace = accountPlace;
    }

    public String getGrowPlace() {
        return growPlace;
    }

    public void setGrowPlace(String growPlace) {
        this.growPlace = growPlace;
    }

    public String getLivePlaceName() {
        return livePlaceName;
    }

    public void setLivePlaceName(String livePlaceName) {
        this.livePlaceName = livePlaceName;
    }

    public String getAccountPlaceName() {
        return accountPlaceName;
    }

    public void setAccountPlaceName(String accountPlaceName) {
        this.accountPlaceName = accountPlaceName;
    }

    public String getGrowPlaceName() {
        return growPlaceName;
    }

    public void setGrowPlaceName(String growPlaceName) {
        this.growPlaceName = growPlaceName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMarriage() {
        return marriage;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getNationName() {
        return nationName;
    }

    public void setNationName(String nationName) {
        this.nationName = nationName;
    }

    public String getHasPhoto() {
        return hasPhoto;
    }

    public void setHasPhoto(String hasPhoto) {
        this.hasPhoto = hasPhoto;
    }

    public String getLastLoginDate() {
        return lastLoginDate;
    }

    public void setLastLoginDate(String lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    public String getTotalLoginNum() {
        return totalLoginNum;
    }

    public void setTotalLoginNum(String totalLoginNum) {
        this.totalLoginNum = totalLoginNum;
    }

    public String getLastModifyDate() {
        return lastModifyDate;
    }

    public void setLastModifyDate(String lastModifyDate) {
        this.lastModifyDate = lastModifyDate;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getIsAppNotice() {
        return isAppNotice;
    }

    public void setIsAppNotice(String isAppNotice) {
        this.isAppNotice = isAppNotice;
    }

    public String getIsEmailNotice() {
        return isEmailNotice;
    }

    public void setIsEmailNotice(String isEmailNotice) {
        this.isEmailNotice = isEmailNotice;
    }

    public String getIsWeixinNotice() {
        return isWeixinNotice;
    }

    public void setIsWeixinNotice(String isWeixinNotice) {
        this.isWeixinNotice = isWeixinNotice;
    }

    public String getPaPhoto() {
        return paPhoto;
    }

    public void setPaPhoto(String paPhoto) {
        this.paPhoto = paPhoto;
    }

    public String getEmployType() {
        return employType;
    }

    public void setEmployType(String employType) {
        this.employType = employType;
    }

    public String getDcSalaryID() {
        return dcSalaryID;
    }

    public void setDcSalaryID(String dcSalaryID) {
        this.dcSalaryID = dcSalaryID;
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

    public String getDcSalaryName() {
        return dcSalaryName;
    }

    public void setDcSalaryName(String dcSalaryName) {
        this.dcSalaryName = dcSalaryName;
    }

    public String getEngLevelName() {
        return engLevelName;
    }

    public void setEngLevelName(String engLevelName) {
        this.engLevelName = engLevelName;
    }

    public String getPoliticalName() {
        return politicalName;
    }

    public void setPoliticalName(String politicalName) {
        this.politicalName = politicalName;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getWxNickName() {
        return wxNickName;
    }

    public void setWxNickName(String wxNickName) {
        this.wxNickName = wxNickName;
    }

    public String getAccountPlace2() {
        return accountPlace2;
    }

    public void setAccountPlace2(String accountPlace2) {
        this.accountPlace2 = accountPlace2;
    }

    public String getAccountProvince() {
        return accountProvince;
    }

    public void setAccountProvince(String accountProvince) {
        this.accountProvince = accountProvince;
    }

    public String getPaPhotoUrl() {
        return paPhotoUrl;
    }

    public void setPaPhotoUrl(String paPhotoUrl) {
        this.paPhotoUrl = paPhotoUrl;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }
}
