/*
 * Holds a job seeker's main profile: identity and contact data, registration and login details,
 * personal attributes, notification preferences, photo location, job preferences and tags, with
 * many lookup IDs paired with display names. Every field except gender is a String; the
 * constructor sets each String to an empty string and gender to false, so reads before any setter
 * never yield null. Getters and setters store and return values exactly as passed, so the format
 * of dates, numbers and flags is whatever the caller supplies, and an ID and its name can disagree
 * if only one is set.
 */
package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class CpWtgPaMainBean extends BaseBean {
    /**
     * evaluateEng and evaluate hold the self-assessment in two languages as separate fields;
     * updating one does not touch the other.
     */
    private String evaluateEng;	// 自我评价——英文
    private String evaluate;	// 自我评价
    /**
     * idNumber, qq, email and mobile are stored as entered; none is checked for format here.
     */
    private String idNumber;	// 身份证号
    private String qq;	// QQ
    private String jobStatus;	// 求职状态
    /**
     * mobileVerifyDate and emailVerifyDate are text dates; an empty string is the default before a
     * setter runs.
     */
    private String mobileVerifyDate;	// 手机验证日期
    private String emailVerifyDate;	// 邮箱验证日期
    /**
     * political and engLevel hold IDs whose display text lives in politicalName and engLevelName
     * further down, each set by its own setter.
     */
    private String political;	// 政治面貌ID
    private String engLevel;	// 英语级别
    /**
     * engScore, weight and height are numeric in meaning but kept as Strings, so the unset value
     * is an empty string and must be handled before arithmetic, since Integer.parseInt("") throws
     * NumberFormatException.
     */
    private String engScore;	// 英语分数
    private String weight;	// 体重
    private String id;	// 求职者主档ID
    private String password;	// 登陆密码
    private String dcRegionID;	// 所在地
    private String registerIP;	// 注册IP
    /**
     * registerMode is a free String; the values listed in its comment are not enforced by this
     * class.
     */
    private String registerMode;	// 注册方式（Email|QQ|WeixinAPP|WeixinService|WeiboAPP）
    private String name;	// 姓名
    private String nameEng;	// 英文姓名
    private String email;	// 邮箱
    /**
     * gender is the only primitive field, so it cannot be unset: false is both the default and a
     * real value, and a reader cannot tell them apart.
     */
    private boolean gender;	// 性别
    private String birthDay;	// 出生年月
    /**
     * livePlace, accountPlace and growPlace hold IDs while the three Name fields below hold their
     * text; both sides must be set to keep them matching.
     */
    private String livePlace;	// 居住地ID
    private String accountPlace;	// 户口所在地ID
    private String growPlace;	// 出生地ID
    private String livePlaceName;	// 居住地
    private String accountPlaceName;	// 户口所在地
    private String growPlaceName;	// 出生地
    private String mobile;	// 手机号码
    private String marriage;	// 婚姻状况
    private String nation;	// 民族ID
    private String nationName;	// 民族
    private String height;	// 身高
    private String hasPhoto;	// 是否有照片
    /**
     * lastLoginDate, lastModifyDate and addDate are Strings, with no parsing or ordering checks
     * between them.
     */
    private String lastLoginDate;	// 最后登陆日期
    /**
     * totalLoginNum is a String, so incrementing it means parsing, adding and converting back
     * outside this class.
     */
    private String totalLoginNum;	// 总登陆次数
    private String lastModifyDate;	// 最后更新日期
    private String addDate;	// 注册日期
    /**
     * The three notice flags are Strings rather than booleans, so their meaning depends on the
     * text stored; the default is an empty string.
     */
    private String isAppNotice;	// 是否接收APP推送信息
    private String isEmailNotice;	// 是否接收邮箱推送信息
    private String isWeixinNotice;	// 是否接受微信推送信息
    /**
     * paPhoto and paPhotoUrl are separate fields, and neither is filled from the other.
     */
    private String paPhoto;	// 头像路径
    private String paPhotoUrl;	// 头像外链接
    /**
     * employType, dcSalaryID and jobPlace are lookup IDs; dcSalaryName and jobPlaceName carry the
     * matching text, and employType has no name field in this class.
     */
    private String employType;	// 雇用方式ID
    private String dcSalaryID;	// 薪资类型ID
    private String jobPlace;	// 求职地点ID
    private String jobPlaceName;	// 求职地点
    private String dcSalaryName;	// 薪资类型名称
    private String engLevelName;	// 英语级别名称
    private String politicalName;	// 政治面貌名
    /**
     * tags is a single String; this class does not split or join multiple tags.
     */
    private String tags; //标签
    private String wxNickName; //微信昵称
    /**
     * accountPlace2 and accountProvince sit beside accountPlace and accountPlaceName as further
     * household registration location values; none of the four is derived from another.
     */
    private String accountPlace2; //户口所在地区
    private String accountProvince; //户口所在省
    /**
     * industry and industryName follow the same ID-and-name pattern as the place and salary fields
     * above.
     */
    private String industry; //行业
    private String industryName; //行业名字
    /**
     * Sets all fifty-four String fields to "" and gender to false after the BaseBean constructor;
     * a field added to the class needs a line here, or its getter returns null for new instances.
     */
    public CpWtgPaMainBean() {
        super();
        evaluateEng = "" ;
        evaluate = "" ;
        idNumber = "" ;
        qq = "" ;
        jobStatus = "" ;
        mobileVerifyDate = "" ;
        emailVerifyDate = "" ;
        political = "" ;
        engLevel = "" ;
        engScore = "" ;
        weight = "" ;
        id = "" ;
        password = "" ;
        dcRegionID = "" ;
        registerIP = "" ;
        registerMode = "" ;
        name = "" ;
        nameEng = "" ;
        email = "" ;
        gender = false;
        birthDay = "" ;
        livePlace = "" ;
        accountPlace = "" ;
        growPlace = "" ;
        livePlaceName = "" ;
        accountPlaceName = "" ;
        growPlaceName = "" ;
        mobile = "" ;
        marriage = "" ;
        nation = "" ;
        nationName = "" ;
        height = "" ;
        hasPhoto = "" ;
        lastLoginDate = "" ;
        totalLoginNum = "" ;
        lastModifyDate = "" ;
        addDate = "" ;
        isAppNotice = "" ;
        isEmailNotice = "" ;
        isWeixinNotice = "" ;
        paPhoto = "" ;
        paPhotoUrl = "" ;
        employType = "" ;
        dcSalaryID = "" ;
        jobPlace = "" ;
        jobPlaceName = "" ;
        dcSalaryName = "" ;
        engLevelName = "" ;
        politicalName = "" ;
        tags = "";
        wxNickName = "";
        accountPlace2 ="";
        accountProvince="";
        industry="";
        industryName="";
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Stores the value as given; this class applies no transformation or checks to it.
     */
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
     * Named isGender rather than getGender, the boolean form JavaBeans introspection accepts, so
     * bean tools see a property named gender.
     */
    public boolean isGender() {
        return gender;
    }

    /**
     * Any boolean is accepted; this class does not define which value stands for which gender.
     */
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

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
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

    public String getPaPhotoUrl() {
        return paPhotoUrl;
    }

    public void setPaPhotoUrl(String paPhotoUrl) {
        this.paPhotoUrl = paPhotoUrl;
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

	 /**
	  * Returns the value set by setAccountPlace2, independent of getAccountPlace.
	  */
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
	 
	 public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }
	 
	 /**
	  * Returns only the stored name; it is not looked up from industry.
	  */
	 public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }
}
