/*
 * Gathers a person's account summary: a main profile record, lists of opened orders and message
 * counters, and a few education and binding values kept at top level. The three nested types are
 * non-static inner classes, so each must be built from an existing PaBaseInfoBean instance, for
 * example outer.new MsgCount(). All state lives in plain fields with getters and setters, and no
 * method computes or validates anything. The object and list fields have no initializer, so their
 * getters return null until set.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

import java.util.ArrayList;

public class PaBaseInfoBean extends BaseBean {
    /**
     * Starts as null, and getPaMain returns null until setPaMain is called. Callers reading
     * profile fields through it must handle that case first.
     */
    private PaMain paMain;
    /**
     * Uses the PaOrderOpened declared in this class. That is a different type from
     * MyResumeInfoBean.PaOrderOpened, even though both carry the same two ints.
     */
    private ArrayList<PaOrderOpened> paOrderOpened;
    /**
     * Declared as a list although each MsgCount already holds six counters. Callers pick the
     * element themselves, and a null or empty list has nothing to read.
     */
    private ArrayList<MsgCount> msgCount;
    /**
     * These four education values sit on the outer bean, not in PaMain, and start as empty text.
     * dcMajorID and majorName are set separately, so nothing keeps the name matching the ID.
     */
    private String schoolName = "";
    private String degreeName = "";
    private String dcMajorID = "";
    private String majorName = "";
    /**
     * This is a separate value from PaMain's HasWxBind field. Setting one leaves the other
     * unchanged, so code must read from the same object it wrote to.
     */
    private int hasWxBind = 0;
    /**
     * A stored count that defaults to 0; it is not derived from any list in this class.
     */
    private int attachmentCount = 0;

    public PaMain getPaMain() {
        return paMain;
    }

    public void setPaMain(PaMain paMain) {
        this.paMain = paMain;
    }

    public ArrayList<PaOrderOpened> getPaOrderOpened() {
        return paOrderOpened;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list are visible through
     * this bean.
     */
    public void setPaOrderOpened(ArrayList<PaOrderOpened> paOrderOpened) {
        this.paOrderOpened = paOrderOpened;
    }

    public ArrayList<MsgCount> getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(ArrayList<MsgCount> msgCount) {
        this.msgCount = msgCount;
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

    public String getDegreeName() {
        return degreeName;
    }

    public void setDegreeName(String degreeName) {
        this.degreeName = degreeName;
    }

    public int getHasWxBind() {
        return hasWxBind;
    }

    public void setHasWxBind(int hasWxBind) {
        this.hasWxBind = hasWxBind;
    }

    public int getAttachmentCount() {
        return attachmentCount;
    }

    public void setAttachmentCount(int attachmentCount) {
        this.attachmentCount = attachmentCount;
    }

    /**
     * Holds the profile fields. Strings start as empty text and numbers as 0, so a fresh PaMain
     * reads as blank rather than null. The record itself still has to be created and attached with
     * setPaMain before the outer getter returns it.
     */
    public class PaMain extends BaseBean {

        private String evaluateEng = "";
        private String evaluate = "";
        private String idNumber = "";
        private String qq = "";
        private int jobStatus = 0;
        /**
         * Verification dates are plain text; empty text is the default, and nothing here parses
         * them or checks that one came before the other.
         */
        private String mobileVerifyDate = "";
        private String emailVerifyDate = "";
        /**
         * Coded values kept as ints. Any int passes through unchecked, and 0 is what an unset
         * value reads as.
         */
        private int political = 0;
        private int engLevel = 0;
        private String engScore = "";
        private String weight = "";
        private String id = "";
        private String dcRegionID = "";
        private String name = "";
        private String email = "";
        private String birthDay = "";
        private String mobile = "";
        /**
         * Stored as a boolean, so only two values are possible, and an unset record reads as
         * false, the same as one explicitly set to false.
         */
        private boolean gender = false;
        private String paPhoto = "";
        /**
         * The capital H keeps this field apart from the outer hasWxBind, yet its accessors are
         * also named getHasWxBind and setHasWxBind. The object the call is made on decides which
         * value is used.
         */
        private int HasWxBind = 0;
        private String addDate = "";
        /**
         * Each place code here has a matching name field below. The two are set independently, so
         * changing livePlace without livePlaceName leaves them out of step. The same holds for
         * jobPlace, dcSalaryID, engLevel and industry with their name fields.
         */
        private String livePlace = "";
        private String accountPlace = "";
        private String growPlace = "";
        private String livePlaceName = "";
        private String accountPlaceName = "";
        private String growPlaceName = "";
        private String lastLoginDate = "";
        /**
         * A plain int set from outside; nothing here increments it when a login happens.
         */
        private int totalLoginNum = 0;
        private String lastModifyDate = "";
        /**
         * These notice switches are ints rather than booleans, and no range is enforced, so any
         * int, including negatives, is stored as given.
         */
        private int isAppNotice = 0;
        private int isEmailNotice = 0;
        private int isWeixinNotice = 0;
        private int employType = 0;
        /**
         * A String ID with a separate dcSalaryName below. Updating one without the other leaves a
         * display name that no longer matches.
         */
        private String dcSalaryID = "";
        private String jobPlace = "";
        private String jobPlaceName = "";
        private String dcSalaryName = "";
        private String engLevelName = "";
        private String wxNickName = "";
        private String industry = "";
        private String industryName = "";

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

        public int getJobStatus() {
            return jobStatus;
        }

        public void setJobStatus(int jobStatus) {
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

        public int getPolitical() {
            return political;
        }

        public void setPolitical(int political) {
            this.political = political;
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

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDcRegionID() {
            return dcRegionID;
        }

        public void setDcRegionID(String dcRegionID) {
            this.dcRegionID = dcRegionID;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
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

        public boolean isGender() {
            return gender;
        }

        public void setGender(boolean gender) {
            this.gender = gender;
        }

        public String getPaPhoto() {
            return paPhoto;
        }

        public void setPaPhoto(String paPhoto) {
            this.paPhoto = paPhoto;
        }

        public int getHasWxBind() {
            return HasWxBind;
        }

        /**
         * The parameter hasWxBind differs in case from the field HasWxBind, so the assignment
         * needs no this. qualifier and writes only this inner field.
         */
        public void setHasWxBind(int hasWxBind) {
            HasWxBind = hasWxBind;
        }

        public String getAddDate() {
            return addDate;
        }

        public void setAddDate(String addDate) {
            this.addDate = addDate;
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

        public String getLastLoginDate() {
            return lastLoginDate;
        }

        public void setLastLoginDate(String lastLoginDate) {
            this.lastLoginDate = lastLoginDate;
        }

        public int getTotalLoginNum() {
            return totalLoginNum;
        }

        public void setTotalLoginNum(int totalLoginNum) {
            this.totalLoginNum = totalLoginNum;
        }

        public String getLastModifyDate() {
            return lastModifyDate;
        }

        public void setLastModifyDate(String lastModifyDate) {
            this.lastModifyDate = lastModifyDate;
        }

        public int getIsAppNotice() {
            return isAppNotice;
        }

        public void setIsAppNotice(int isAppNotice) {
            this.isAppNotice = isAppNotice;
        }

        public int getIsEmailNotice() {
            return isEmailNotice;
        }

        public void setIsEmailNotice(int isEmailNotice) {
            this.isEmailNotice = isEmailNotice;
        }

        public int getIsWeixinNotice() {
            return isWeixinNotice;
        }

        public void setIsWeixinNotice(int isWeixinNotice) {
            this.isWeixinNotice = isWeixinNotice;
        }

        public int getEmployType() {
            return employType;
        }

        public void setEmployType(int employType) {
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

        public String getWxNickName() {
            return wxNickName;
        }

        public void setWxNickName(String wxNickName) {
            this.wxNickName = wxNickName;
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

    /**
     * Same shape as MyResumeInfoBean.PaOrderOpened but a separate type. Both order fields default
     * to 0, so a 0 may mean either never set or an actual 0.
     */
    public class PaOrderOpened extends BaseBean {
        private int orderType1;//	订单大类
        private int orderType2;//	订单小类

        public int getOrderType1() {
            return orderType1;
        }

        public void setOrderType1(int orderType1) {
            this.orderType1 = orderType1;
        }

        public int getOrderType2() {
            return orderType2;
        }

        public void setOrderType2(int orderType2) {
            this.orderType2 = orderType2;
        }
    }

    /**
     * Six independent counters, all starting at 0. None is derived from another, and each setter
     * accepts any int, including negatives, without checks.
     */
    public class MsgCount extends BaseBean {
        private int logCount = 0;
        private int noticeCount = 0;
        private int attentionCnt = 0;
        private int cpPreachInvite = 0;
        private int viewCount = 0;
        private int favouriteCount = 0;

        public int getFavouriteCount() {
            return favouriteCount;
        }

        public void setFavouriteCount(int favouriteCount) {
            this.favouriteCount = favouriteCount;
        }

        public int getLogCount() {
            return logCount;
        }

        public void setLogCount(int logCount) {
            this.logCount = logCount;
        }

        public int getNoticeCount() {
            return noticeCount;
        }

        public void setNoticeCount(int noticeCount) {
            this.noticeCount = noticeCount;
        }

        public int getAttentionCnt() {
            return attentionCnt;
        }

        public void setAttentionCnt(int attentionCnt) {
            this.attentionCnt = attentionCnt;
        }

        public int getCpPreachInvite() {
            return cpPreachInvite;
        }

        public void setCpPreachInvite(int cpPreachInvite) {
            this.cpPreachInvite = cpPreachInvite;
        }

        public int getViewCount() {
            return viewCount;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }
    }
}
