/*
 * Holds one company record as plain fields with getters and setters and no validation or derived
 * values. Most fields are Strings that start as empty text, isDelete starts false, and the two
 * quota counts start at 0, so a fresh instance never returns null until a setter is handed one.
 * Many fields that look numeric, dated or boolean are kept as Strings, so parsing and comparisons
 * are left to callers.
 */
package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class CpMainInfoBean extends BaseBean {
    /**
     * id and secondID are two separate String identifiers; nothing here keeps them in step or
     * checks either for emptiness.
     */
    private String id = "";
    private String secondID = "";
    /**
     * cpBrandID and cpBrandName, further down, are set independently, so updating one leaves the
     * other unchanged.
     */
    private String cpBrandID = "";
    private String name = "";
    /**
     * dcRegionID pairs with regionName below, as do dcCompanyKindID with companyKind and
     * dcCompanySizeID with companySize; each ID and its name are separate fields that callers must
     * keep consistent.
     */
    private String dcRegionID = "";
    /**
     * registerDate and the other *Date fields are plain Strings with no parsing here, so any
     * ordering or age check must parse them first.
     */
    private String registerDate = "";
    /**
     * Stored as text with no address validation.
     */
    private String registerIP = "";
    private String registerMode = "";
    private String registerFrom = "";
    private String managerUserID = "";
    private String dcCompanyKindID = "";
    private String dcCompanySizeID = "";
    private String address = "";
    /**
     * zip and homePage are free text, and no format is enforced.
     */
    private String zip = "";
    private String homePage = "";
    private String contentText = "";
    /**
     * hasLicence is a String, not a boolean, so callers decide which values count as true; its
     * default is empty text.
     */
    private String hasLicence = "";
    /**
     * isDelete is the only boolean field; its accessors are isDelete() and setDelete(boolean),
     * which JavaBeans introspection reads as a property named delete.
     */
    private boolean isDelete = false;
    private String memberType = "";
    private String lastLoginDate = "";
    private String lastModifyDate = "";
    /**
     * lat and lng are Strings, so converting them to coordinates, for example with
     * Double.parseDouble, is left to callers and throws on the empty default.
     */
    private String lat = "";
    private String lng = "";
    private String description = "";
    private String verifyResult = "";
    /**
     * msgCount and msgRemainCount are Strings, unlike cvQuota and remainQuota, so no arithmetic
     * links them here; a caller deriving one from the other must parse both.
     */
    private String msgCount = "";
    private String msgRemainCount = "";
    private String refreshDate = "";
    /**
     * limitLogin, isLock and limitReason are separate fields; setting a reason does not change
     * either of the other two.
     */
    private String limitLogin = "";
    /**
     * consultantID, consultantDATE and consultantIDPre are each set on their own; nothing here
     * moves the old consultantID into consultantIDPre when it changes.
     */
    private String consultantID = "";
    private String consultantDATE = "";
    private String contactStatus = "";
    private String cpTagID = "";
    private String isLock = "";
    private String limitReason = "";
    /**
     * cvQuota and remainQuota are the only int fields and start at 0; the class never computes
     * remainQuota from cvQuota, no relation between them is enforced, and any int, including a
     * negative one, is accepted.
     */
    private int cvQuota = 0;
    private int remainQuota = 0;
    private String bsViewDate = "";
    private String isMonitor = "";
    private String consultantIDPre = "";
    private String certificationStatus = "";
    /**
     * realName, realNameTryCount and certificationStatus are independent Strings; because the try
     * count is text, incrementing it requires the caller to parse and re-format it.
     */
    private String realName = "";
    private String replyRate = "";
    private String isSendReplyMsg = "";
    /**
     * regCapital and regCapitalNumber are stored separately, and neither is derived from the
     * other.
     */
    private String regCapital = "";
    private String activeDate = "";
    private String isFree = "";
    private String regCapitalNumber = "";
    private String realNameTryCount = "";
    private String isShowCv = "";
    /**
     * Like the other ID and name pairs, industryID and industry are set independently.
     */
    private String industryID = "";
    private String industry = "";
    private String regionName = "";
    /**
     * cpTags is a single String while cpTagID sits above it, and no splitting or joining of tags
     * happens here.
     */
    private String cpTags = "";
    private String logo = "";
    private String cpBrandName = "";
    /**
     * hasApplyFormOrder and hasCvOrder are Strings, so the test for a true value is left to the
     * caller.
     */
    private String hasApplyFormOrder = "";
    private String hasCvOrder = "";
    private String companyKind = "";
    private String companySize = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSecondID() {
        return secondID;
    }

    public void setSecondID(String secondID) {
        this.secondID = secondID;
    }

    public String getCpBrandID() {
        return cpBrandID;
    }

    public void setCpBrandID(String cpBrandID) {
        this.cpBrandID = cpBrandID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDcRegionID() {
        return dcRegionID;
    }

    public void setDcRegionID(String dcRegionID) {
        this.dcRegionID = dcRegionID;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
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

    public String getRegisterFrom() {
        return registerFrom;
    }

    public void setRegisterFrom(String registerFrom) {
        this.registerFrom = registerFrom;
    }

    public String getManagerUserID() {
        return managerUserID;
    }

    public void setManagerUserID(String managerUserID) {
        this.managerUserID = managerUserID;
    }

    public String getDcCompanyKindID() {
        return dcCompanyKindID;
    }

    public void setDcCompanyKindID(String dcCompanyKindID) {
        this.dcCompanyKindID = dcCompanyKindID;
    }

    public String getDcCompanySizeID() {
        return dcCompanySizeID;
    }

    public void setDcCompanySizeID(String dcCompanySizeID) {
        this.dcCompanySizeID = dcCompanySizeID;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getHomePage() {
        return homePage;
    }

    public void setHomePage(String homePage) {
        this.homePage = homePage;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public String getHasLicence() {
        return hasLicence;
    }

    public void setHasLicence(String hasLicence) {
        this.hasLicence = hasLicence;
    }

    public boolean isDelete() {
        return isDelete;
    }

    /**
     * The parameter is named delete while the field is isDelete, so the bare assignment writes the
     * field without needing a this. qualifier.
     */
    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public String getLastLoginDate() {
        return lastLoginDate;
    }

    public void setLastLoginDate(String lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    public String getLastModifyDate() {
        return lastModifyDate;
    }

    public void setLastModifyDate(String lastModifyDate) {
        this.lastModifyDate = lastModifyDate;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVerifyResult() {
        return verifyResult;
    }

    public void setVerifyResult(String verifyResult) {
        this.verifyResult = verifyResult;
    }

    public String getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(String msgCount) {
        this.msgCount = msgCount;
    }

    public String getMsgRemainCount() {
        return msgRemainCount;
    }

    public void setMsgRemainCount(String msgRemainCount) {
        this.msgRemainCount = msgRemainCount;
    }

    public String getRefreshDate() {
        return refreshDate;
    }

    public void setRefreshDate(String refreshDate) {
        this.refreshDate = refreshDate;
    }

    public String getLimitLogin() {
        return limitLogin;
    }

    public void setLimitLogin(String limitLogin) {
        this.limitLogin = limitLogin;
    }

    public String getConsultantID() {
        return consultantID;
    }

    public void setConsultantID(String consultantID) {
        this.consultantID = consultantID;
    }

    public String getConsultantDATE() {
        return consultantDATE;
    }

    public void setConsultantDATE(String consultantDATE) {
        this.consultantDATE = consultantDATE;
    }

    public String getContactStatus() {
        return contactStatus;
    }

    public void setContactStatus(String contactStatus) {
        this.contactStatus = contactStatus;
    }

    public String getCpTagID() {
        return cpTagID;
    }

    public void setCpTagID(String cpTagID) {
        this.cpTagID = cpTagID;
    }

    /**
     * Uses the get prefix because isLock is a String; JavaBeans introspection therefore sees a
     * String property named isLock, unlike the boolean property delete. The same holds for
     * getIsFree and getIsShowCv.
     */
    public String getIsLock() {
        return isLock;
    }

    public void setIsLock(String isLock) {
        this.isLock = isLock;
    }

    public String getLimitReason() {
        return limitReason;
    }

    public void setLimitReason(String limitReason) {
        this.limitReason = limitReason;
    }

    public int getCvQuota() {
        return cvQuota;
    }

    /**
     * Stores the value as given without touching remainQuota, so after the quota changes the
     * remaining count must be set separately.
     */
    public void setCvQuota(int cvQuota) {
        this.cvQuota = cvQuota;
    }

    public int getRemainQuota() {
        return remainQuota;
    }

    /**
     * Accepts any int, with no cap tied to cvQuota and no floor at 0; for example,
     * setRemainQuota(-1) stores -1.
     */
    public void setRemainQuota(int remainQuota) {
        this.remainQuota = remainQuota;
    }

    public String getBsViewDate() {
        return bsViewDate;
    }

    public void setBsViewDate(String bsViewDate) {
        this.bsViewDate = bsViewDate;
    }

    public String getIsMonitor() {
        return isMonitor;
    }

    public void setIsMonitor(String isMonitor) {
        this.isMonitor = isMonitor;
    }

    public String getConsultantIDPre() {
        return consultantIDPre;
    }

    public void setConsultantIDPre(String consultantIDPre) {
        this.consultantIDPre = consultantIDPre;
    }

    public String getCertificationStatus() {
        return certificationStatus;
    }

    public void setCertificationStatus(String certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getReplyRate() {
        return replyRate;
    }

    public void setReplyRate(String replyRate) {
        this.replyRate = replyRate;
    }

    public String getIsSendReplyMsg() {
        return isSendReplyMsg;
    }

    public void setIsSendReplyMsg(String isSendReplyMsg) {
        this.isSendReplyMsg = isSendReplyMsg;
    }

    public String getRegCapital() {
        return regCapital;
    }

    public void setRegCapital(String regCapital) {
        this.regCapital = regCapital;
    }

    public String getActiveDate() {
        return activeDate;
    }

    public void setActiveDate(String activeDate) {
        this.activeDate = activeDate;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public String getRegCapitalNumber() {
        return regCapitalNumber;
    }

    public void setRegCapitalNumber(String regCapitalNumber) {
        this.regCapitalNumber = regCapitalNumber;
    }

    public String getRealNameTryCount() {
        return realNameTryCount;
    }

    public void setRealNameTryCount(String realNameTryCount) {
        this.realNameTryCount = realNameTryCount;
    }

    public String getIsShowCv() {
        return isShowCv;
    }

    public void setIsShowCv(String isShowCv) {
        this.isShowCv = isShowCv;
    }

    public String getIndustryID() {
        return industryID;
    }

    public void setIndustryID(String industryID) {
        this.industryID = industryID;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    /**
     * Returns only the stored name; it is never looked up from dcRegionID.
     */
    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getCpTags() {
        return cpTags;
    }

    public void setCpTags(String cpTags) {
        this.cpTags = cpTags;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCpBrandName() {
        return cpBrandName;
    }

    /**
     * Updates only the name, and cpBrandID keeps its previous value.
     */
    public void setCpBrandName(String cpBrandName) {
        this.cpBrandName = cpBrandName;
    }

    public String getHasApplyFormOrder() {
        return hasApplyFormOrder;
    }

    public void setHasApplyFormOrder(String hasApplyFormOrder) {
        this.hasApplyFormOrder = hasApplyFormOrder;
    }

    public String getHasCvOrder() {
        return hasCvOrder;
    }

    public void setHasCvOrder(String hasCvOrder) {
        this.hasCvOrder = hasCvOrder;
    }

    public String getCompanyKind() {
        return companyKind;
    }

    public void setCompanyKind(String companyKind) {
        this.companyKind = companyKind;
    }

    public String getCompanySize() {
        return companySize;
    }

    /**
     * Stores only the size name, and dcCompanySizeID keeps its previous value.
     */
    public void setCompanySize(String companySize) {
        this.companySize = companySize;
    }
}
