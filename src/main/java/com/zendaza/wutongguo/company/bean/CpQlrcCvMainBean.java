/*
 * Holds one record as mutable fields, each with a getter and setter pair, and adds no other
 * behaviour to BaseBean. Values go in through the setters and come back unchanged from the
 * getters. Most fields are text, including identifiers, counts, dates and several flag-like
 * values; four are booleans. Nothing is parsed, checked or derived here. So paired fields, such as
 * an ID and its display text, agree only if the code filling the bean sets both.
 */
package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class CpQlrcCvMainBean extends BaseBean {

	/**
	 * Every String field starts as "" rather than null. Callers therefore get an empty string from
	 * a getter, and need no null test, unless a setter was handed null.
	 */
	private String id = "";
	private String paMainID = "";
	private String name = "";
	private String degree = "";
	/**
	 * Fields ending in ID or Id hold identifiers as text, and nothing here checks their form.
	 * Comparing two of them means comparing strings, so "07" and "7" count as different.
	 */
	private String dcMajorID = "";
	private String lastJobTypeID = "";
	private String lastIndustryID = "";
	private String jobName = "";
	private String subNodeNum = "";
	private String relatedWorkYears = "";
	private String employType = "";
	private String dcSalaryID = "";
	/**
	 * The four boolean flags start false, which is Java's default made explicit. A flag that was
	 * never set reads false.
	 */
	private boolean isNegotiable = false;
	private String cvType = "";
	private boolean isNameHidden = false;
	private boolean iscvHidden = false;
	private boolean isOpen = false;
	private String cvLevel = "";
	/**
	 * cvLevelEng and verifyResultEng are separate values beside cvLevel and verifyResult. Setting
	 * one of a pair never changes the other.
	 */
	private String cvLevelEng = "";
	private String verifyResult = "";
	private String verifyResultEng = "";
	private String valid = "";
	/**
	 * viewNumber, subNodeNum and cvScore keep numbers as text, so any arithmetic must parse them
	 * in the caller. The "" default does not parse: Integer.parseInt("") throws
	 * NumberFormatException.
	 */
	private String viewNumber = "";
	/**
	 * refreshDate, like validDate, is plain text with no format check. Sorting or comparing these
	 * dates as strings is only right if every value uses the same fixed-width layout.
	 */
	private String refreshDate = "";
	/**
	 * isVerified is a String, not a boolean, so its accessors are getIsVerified and setIsVerified,
	 * and its bean property name is isVerified. A caller must test its text and must also handle
	 * the "" default.
	 */
	private String isVerified = "";
	private String secondId = "";
	private String cvStatus = "";
	private String highestEducationId = "";
	private String cvScore = "";
	private String validDate = "";
	private String validClientType = "";
	/**
	 * cvJobTypeId, cvJobPlaceId and cvIndustryId are stored apart from cvJobType, cvJobPlace and
	 * cvIndustry. The bean never fills one of these from the other.
	 */
	private String cvJobTypeId = "";
	private String cvJobPlaceId = "";
	private String cvIndustryId = "";
	private String cvJobType = "";
	private String cvJobPlace = "";
	private String cvIndustry = "";
	private String cvTags = "";
	/**
	 * relatedWorkYearsValue, degreeValue and employTypeValue sit beside relatedWorkYears, degree
	 * and employType as independent fields. Updating one of a pair leaves its partner as it was.
	 */
	private String relatedWorkYearsValue = "";
	private String salary = "";
	private String degreeValue = "";
	private String eduTypeValue = "";
	private String employTypeValue = "";
    /**
     * isTop, like isVerified, is text with getIsTop and setIsTop accessors, so its bean property
     * keeps the is prefix.
     */
    private String isTop = "";

	public String getId() {
		return id;
	}

	/**
	 * Each setter assigns the given reference with no copy and no check. Passing null replaces the
	 * "" default, and later getters return null.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getPaMainID() {
		return paMainID;
	}

	public void setPaMainID(String paMainID) {
		this.paMainID = paMainID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDegree() {
		return degree;
	}

	public void setDegree(String degree) {
		this.degree = degree;
	}

	public String getDcMajorID() {
		return dcMajorID;
	}

	public void setDcMajorID(String dcMajorID) {
		this.dcMajorID = dcMajorID;
	}

	public String getLastJobTypeID() {
		return lastJobTypeID;
	}

	public void setLastJobTypeID(String lastJobTypeID) {
		this.lastJobTypeID = lastJobTypeID;
	}

	public String getLastIndustryID() {
		return lastIndustryID;
	}

	public void setLastIndustryID(String lastIndustryID) {
		this.lastIndustryID = lastIndustryID;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getSubNodeNum() {
		return subNodeNum;
	}

	public void setSubNodeNum(String subNodeNum) {
		this.subNodeNum = subNodeNum;
	}

	public String getRelatedWorkYears() {
		return relatedWorkYears;
	}

	public void setRelatedWorkYears(String relatedWorkYears) {
		this.relatedWorkYears = relatedWorkYears;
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

	/**
	 * The accessors drop the is prefix, so JavaBeans introspection sees a property named
	 * negotiable, not the field name isNegotiable. A mapper that works by property name must use
	 * negotiable. The same applies to nameHidden and open below.
	 */
	public boolean isNegotiable() {
		return isNegotiable;
	}

	public void setNegotiable(boolean isNegotiable) {
		this.isNegotiable = isNegotiable;
	}

	public String getCvType() {
		return cvType;
	}

	public void setCvType(String cvType) {
		this.cvType = cvType;
	}

	public boolean isNameHidden() {
		return isNameHidden;
	}

	public void setNameHidden(boolean isNameHidden) {
		this.isNameHidden = isNameHidden;
	}

	/**
	 * Here the accessors keep the prefix as part of the name. isIscvHidden and setIscvHidden give
	 * the property name iscvHidden, which matches the field, unlike the nameHidden and open flags.
	 */
	public boolean isIscvHidden() {
		return iscvHidden;
	}

	public void setIscvHidden(boolean iscvHidden) {
		this.iscvHidden = iscvHidden;
	}

	public boolean isOpen() {
		return isOpen;
	}

	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	public String getCvLevel() {
		return cvLevel;
	}

	public void setCvLevel(String cvLevel) {
		this.cvLevel = cvLevel;
	}

	public String getCvLevelEng() {
		return cvLevelEng;
	}

	public void setCvLevelEng(String cvLevelEng) {
		this.cvLevelEng = cvLevelEng;
	}

	public String getVerifyResult() {
		return verifyResult;
	}

	public void setVerifyResult(String verifyResult) {
		this.verifyResult = verifyResult;
	}

	public String getVerifyResultEng() {
		return verifyResultEng;
	}

	public void setVerifyResultEng(String verifyResultEng) {
		this.verifyResultEng = verifyResultEng;
	}

	public String getValid() {
		return valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}

	public String getViewNumber() {
		return viewNumber;
	}

	public void setViewNumber(String viewNumber) {
		this.viewNumber = viewNumber;
	}

	public String getRefreshDate() {
		return refreshDate;
	}

	public void setRefreshDate(String refreshDate) {
		this.refreshDate = refreshDate;
	}

	public String getIsVerified() {
		return isVerified;
	}

	public void setIsVerified(String isVerified) {
		this.isVerified = isVerified;
	}

	public String getSecondId() {
		return secondId;
	}

	public void setSecondId(String secondId) {
		this.secondId = secondId;
	}

	public String getCvStatus() {
		return cvStatus;
	}

	public void setCvStatus(String cvStatus) {
		this.cvStatus = cvStatus;
	}

	public String getHighestEducationId() {
		return highestEducationId;
	}

	public void setHighestEducationId(String highestEducationId) {
		this.highestEducationId = highestEducationId;
	}

	public String getCvScore() {
		return cvScore;
	}

	public void setCvScore(String cvScore) {
		this.cvScore = cvScore;
	}

	public String getValidDate() {
		return validDate;
	}

	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}

	public String getValidClientType() {
		return validClientType;
	}

	public void setValidClientType(String validClientType) {
		this.validClientType = validClientType;
	}

	public String getCvJobTypeId() {
		return cvJobTypeId;
	}

	public void setCvJobTypeId(String cvJobTypeId) {
		this.cvJobTypeId = cvJobTypeId;
	}

	public String getCvJobPlaceId() {
		return cvJobPlaceId;
	}

	public void setCvJobPlaceId(String cvJobPlaceId) {
		this.cvJobPlaceId = cvJobPlaceId;
	}

	public String getCvIndustryId() {
		return cvIndustryId;
	}

	public void setCvIndustryId(String cvIndustryId) {
		this.cvIndustryId = cvIndustryId;
	}

	public String getCvJobType() {
		return cvJobType;
	}

	public void setCvJobType(String cvJobType) {
		this.cvJobType = cvJobType;
	}

	public String getCvJobPlace() {
		return cvJobPlace;
	}

	public void setCvJobPlace(String cvJobPlace) {
		this.cvJobPlace = cvJobPlace;
	}

	public String getCvIndustry() {
		return cvIndustry;
	}

	public void setCvIndustry(String cvIndustry) {
		this.cvIndustry = cvIndustry;
	}

	public String getCvTags() {
		return cvTags;
	}

	public void setCvTags(String cvTags) {
		this.cvTags = cvTags;
	}

	public String getRelatedWorkYearsValue() {
		return relatedWorkYearsValue;
	}

	public void setRelatedWorkYearsValue(String relatedWorkYearsValue) {
		this.relatedWorkYearsValue = relatedWorkYearsValue;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public String getDegreeValue() {
		return degreeValue;
	}

	public void setDegreeValue(String degreeValue) {
		this.degreeValue = degreeValue;
	}

	public String getEduTypeValue() {
		return eduTypeValue;
	}

	public void setEduTypeValue(String eduTypeValue) {
		this.eduTypeValue = eduTypeValue;
	}

	public String getEmployTypeValue() {
		return employTypeValue;
	}

	public void setEmployTypeValue(String employTypeValue) {
		this.employTypeValue = employTypeValue;
	}

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }
}
