/*
 * Holds one account-style record as mutable fields, each with a getter and setter pair, and adds
 * no other behaviour to BaseBean. Most fields are text, including identifiers, counts, dates, IP
 * addresses and flag-like values; three are booleans. The getters return exactly what the setters
 * stored. No field is derived from another, so pairs such as userName and userNameLower, or
 * livePlace and liveRegion, stay consistent only if the code filling the bean sets both.
 */
package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class CpQlrcPaMainBean extends BaseBean {

	/**
	 * Every String field starts as "", so a getter yields an empty string, never null, unless a
	 * setter was given null.
	 */
	private String id = "";
	/**
	 * setUserName leaves userNameLower untouched, and the bean derives neither field from the
	 * other.
	 */
	private String userName = "";
	private String userNameLower = "";
	private String password = "";
	/**
	 * isDefaultPassword, hasPhoto, isGreetWord, wechatBind and photoProcessed are flag-like values
	 * held as text. Callers test their string content and must handle the "" default, which
	 * matches no flag value.
	 */
	private String isDefaultPassword = "";
	private String dcProvinceID = "";
	/**
	 * registerIP and lastLoginIP are stored as given, with no address format check.
	 */
	private String registerIP = "";
	private String registerMode = "";
	private String name = "";
	private String email = "";
	/**
	 * A boolean with isGender and setGender accessors gives the property name gender, matching the
	 * field. An unset value reads false.
	 */
	private boolean gender = false;
	private String birthDay = "";
	/**
	 * livePlace, accountPlace and growPlace have companions liveRegion, accountRegion and
	 * growRegion further down. The two fields of each pair are independent, as are dcMapPlaceID
	 * and mapPlaceName.
	 */
	private String livePlace = "";
	private String accountPlace = "";
	private String growPlace = "";
	private String mobile = "";
	/**
	 * dcCareerStatus and careerStatus are separate fields, and setting one does not change the
	 * other.
	 */
	private String dcCareerStatus = "";
	private String hasPhoto = "";
	/**
	 * blockCount, verifyCount, totalLoginNum, mobileCount, todayLoginNum and age hold numbers as
	 * text. A caller doing arithmetic must parse them, and parsing the "" default with
	 * Integer.parseInt throws NumberFormatException.
	 */
	private String blockCount = "";
	private String verifyCount = "";
	/**
	 * All date-like fields, such as lastLoginDate, prevLoginDate, addDate, birthDay and
	 * beginWorkTime, are plain text with no parsing. Ordering them as strings is only meaningful
	 * if every value shares one fixed-width layout.
	 */
	private String lastLoginDate = "";
	private String totalLoginNum = "";
	private String lastModifyDate = "";
	private String addDate = "";
	private String dcSubSiteID = "";
	/**
	 * The accessors are isReceiveSms and setReceiveSms, so bean introspection names this property
	 * receiveSms, not the field name.
	 */
	private boolean isReceiveSms = false;
	private String perfectDate = "";
	private String mobileVerifyDate = "";
	private String registerFrom = "";
	private String registerType = "";
	/**
	 * In the same way, isUseYourFood and setUseYourFood give the property name useYourFood.
	 */
	private boolean isUseYourFood = false;
	private String dcMapPlaceID = "";
	private String consultantID = "";
	private String consultantDate = "";
	private String beginWorkTime = "";
	private String isGreetWord = "";
	private String mapPlaceName = "";
	private String liveRegion = "";
	private String accountRegion = "";
	private String accountProvince = "";
	private String growRegion = "";
	private String age = "";
	private String mobileCount = "";
	private String lastLoginIP = "";
	private String todayLoginNum = "";
	private String prevLoginDate = "";
	private String wechatBind = "";
	private String photoProcessed = "";
	private String careerStatus = "";
	/**
	 * photoUrl is independent of hasPhoto. Storing a URL does not change hasPhoto, so a caller
	 * must not infer one from the other.
	 */
	private String photoUrl = "";

	/**
	 * Each setter assigns the reference it receives without copying or checking it, so passing
	 * null overwrites the "" default.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserNameLower() {
		return userNameLower;
	}

	public void setUserNameLower(String userNameLower) {
		this.userNameLower = userNameLower;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getIsDefaultPassword() {
		return isDefaultPassword;
	}

	public void setIsDefaultPassword(String isDefaultPassword) {
		this.isDefaultPassword = isDefaultPassword;
	}

	public String getDcProvinceID() {
		return dcProvinceID;
	}

	public void setDcProvinceID(String dcProvinceID) {
		this.dcProvinceID = dcProvinceID;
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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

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

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getDcCareerStatus() {
		return dcCareerStatus;
	}

	public void setDcCareerStatus(String dcCareerStatus) {
		this.dcCareerStatus = dcCareerStatus;
	}

	public String getHasPhoto() {
		return hasPhoto;
	}

	public void setHasPhoto(String hasPhoto) {
		this.hasPhoto = hasPhoto;
	}

	public String getBlockCount() {
		return blockCount;
	}

	public void setBlockCount(String blockCount) {
		this.blockCount = blockCount;
	}

	public String getVerifyCount() {
		return verifyCount;
	}

	public void setVerifyCount(String verifyCount) {
		this.verifyCount = verifyCount;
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

	public String getDcSubSiteID() {
		return dcSubSiteID;
	}

	public void setDcSubSiteID(String dcSubSiteID) {
		this.dcSubSiteID = dcSubSiteID;
	}

	public boolean isReceiveSms() {
		return isReceiveSms;
	}

	public void setReceiveSms(boolean isReceiveSms) {
		this.isReceiveSms = isReceiveSms;
	}

	public String getPerfectDate() {
		return perfectDate;
	}

	public void setPerfectDate(String perfectDate) {
		this.perfectDate = perfectDate;
	}

	public String getMobileVerifyDate() {
		return mobileVerifyDate;
	}

	public void setMobileVerifyDate(String mobileVerifyDate) {
		this.mobileVerifyDate = mobileVerifyDate;
	}

	public String getRegisterFrom() {
		return registerFrom;
	}

	public void setRegisterFrom(String registerFrom) {
		this.registerFrom = registerFrom;
	}

	public String getRegisterType() {
		return registerType;
	}

	public void setRegisterType(String registerType) {
		this.registerType = registerType;
	}

	public boolean isUseYourFood() {
		return isUseYourFood;
	}

	public void setUseYourFood(boolean isUseYourFood) {
		this.isUseYourFood = isUseYourFood;
	}

	public String getDcMapPlaceID() {
		return dcMapPlaceID;
	}

	public void setDcMapPlaceID(String dcMapPlaceID) {
		this.dcMapPlaceID = dcMapPlaceID;
	}

	public String getConsultantID() {
		return consultantID;
	}

	public void setConsultantID(String consultantID) {
		this.consultantID = consultantID;
	}

	public String getConsultantDate() {
		return consultantDate;
	}

	public void setConsultantDate(String consultantDate) {
		this.consultantDate = consultantDate;
	}

	public String getBeginWorkTime() {
		return beginWorkTime;
	}

	public void setBeginWorkTime(String beginWorkTime) {
		this.beginWorkTime = beginWorkTime;
	}

	public String getIsGreetWord() {
		return isGreetWord;
	}

	public void setIsGreetWord(String isGreetWord) {
		this.isGreetWord = isGreetWord;
	}

	public String getMapPlaceName() {
		return mapPlaceName;
	}

	public void setMapPlaceName(String mapPlaceName) {
		this.mapPlaceName = mapPlaceName;
	}

	public String getLiveRegion() {
		return liveRegion;
	}

	public void setLiveRegion(String liveRegion) {
		this.liveRegion = liveRegion;
	}

	public String getAccountRegion() {
		return accountRegion;
	}

	public void setAccountRegion(String accountRegion) {
		this.accountRegion = accountRegion;
	}

	public String getAccountProvince() {
		return accountProvince;
	}

	public void setAccountProvince(String accountProvince) {
		this.accountProvince = accountProvince;
	}

	public String getGrowRegion() {
		return growRegion;
	}

	public void setGrowRegion(String growRegion) {
		this.growRegion = growRegion;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getMobileCount() {
		return mobileCount;
	}

	public void setMobileCount(String mobileCount) {
		this.mobileCount = mobileCount;
	}

	public String getLastLoginIP() {
		return lastLoginIP;
	}

	public void setLastLoginIP(String lastLoginIP) {
		this.lastLoginIP = lastLoginIP;
	}

	public String getTodayLoginNum() {
		return todayLoginNum;
	}

	public void setTodayLoginNum(String todayLoginNum) {
		this.todayLoginNum = todayLoginNum;
	}

	public String getPrevLoginDate() {
		return prevLoginDate;
	}

	public void setPrevLoginDate(String prevLoginDate) {
		this.prevLoginDate = prevLoginDate;
	}

	public String getWechatBind() {
		return wechatBind;
	}

	public void setWechatBind(String wechatBind) {
		this.wechatBind = wechatBind;
	}

	public String getPhotoProcessed() {
		return photoProcessed;
	}

	public void setPhotoProcessed(String photoProcessed) {
		this.photoProcessed = photoProcessed;
	}

	public String getCareerStatus() {
		return careerStatus;
	}

	public void setCareerStatus(String careerStatus) {
		this.careerStatus = careerStatus;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
}
