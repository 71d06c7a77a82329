/*
 * Holds one work-experience entry on top of BaseBean, together with five identifier strings and
 * nine boolean flags. Three constructors cover the cases: no arguments; the five identifiers
 * alone, with every flag left false; or the identifiers plus all nine flags in a fixed order.
 * After construction every field has a plain getter and setter. No method checks, combines or
 * derives values, so the flags carry only what the caller passed in.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class WorkExperienceBean extends BaseBean {
    private String id = "";
    /**
     * No code ties the int fields (emplyType, dcIndustryID, dcJobTypeID, dcCompanySizeID) to the
     * name strings beside them, so setting one never updates the other.
     */
    private int emplyType = 0;
    private String cpName = "";
    private String industry  = "";  //行业名称
    private int dcIndustryID = 0;
    private String jobName = "";
    private int dcJobTypeID = 0;
    /**
     * beginDate and endDate are plain text with no ordering check, so an end before the begin is
     * stored as given.
     */
    private String beginDate = "";
    private String endDate = "";
    private int dcCompanySizeID = 0;
    private String details = "";
    private String jobtype = "";    //职能名称
    private String companySizeName = "";//公司规模
    
    /**
     * These five strings are the only state the two argument-taking constructors require. They
     * stay "" when the no-argument constructor is used.
     */
    private String mApplyFlagId = "";
    private String mApplyFormMainPartID = "";
    private String mApplyFormPartSysID = "";
    private String mPaSuperCvPartID = "";
    private String mApplyFormLogID = "";
    
    /**
     * Each flag defaults to false and changes only through the fourteen-argument constructor or
     * its own setter. Nothing in this class reads a flag to alter another field.
     */
    private boolean isEmplyTypeOptional = false;
	private boolean isCpNameOptional = false;
	private boolean isIndustryOptional = false;
	private boolean isCompanySizeOptional = false;
	private boolean isJobNameOptional = false;
	private boolean isJobTypeOptional = false;
	private boolean isBeginDateOptional = false;
	private boolean isEndDateOptional = false;
	private boolean isDetailOptional = false;
    
	/**
	 * Copies the five identifiers and leaves all nine flags false, which is the same result as the
	 * long constructor with every boolean passed as false. The entry fields keep their empty or
	 * zero defaults.
	 */
	public WorkExperienceBean(String mApplyFlagId, String mApplyFormMainPartID, 
			String mApplyFormPartSysID, String mPaSuperCvPartID, String mApplyFormLogID) {
		this.mApplyFlagId = mApplyFlagId;
		this.mApplyFormMainPartID = mApplyFormMainPartID;
		this.mApplyFormPartSysID = mApplyFormPartSysID;
		this.mPaSuperCvPartID = mPaSuperCvPartID;
		this.mApplyFormLogID = mApplyFormLogID;
	}
	

	/**
	 * The nine booleans bind by position in the order isEmplyTypeOptional, isCpNameOptional,
	 * isIndustryOptional, isCompanySizeOptional, isJobNameOptional, isJobTypeOptional,
	 * isBeginDateOptional, isEndDateOptional, isDetailOptional. Swapping two arguments still
	 * compiles and sets the wrong flags; for example, true passed sixth marks isJobTypeOptional,
	 * not isJobNameOptional.
	 */
	public WorkExperienceBean(String mApplyFlagId,
			String mApplyFormMainPartID, String mApplyFormPartSysID,
			String mPaSuperCvPartID, String mApplyFormLogID,
			boolean isEmplyTypeOptional, boolean isCpNameOptional,
			boolean isIndustryOptional, boolean isCompanySizeOptional,
			boolean isJobNameOptional, boolean isJobTypeOptional,
			boolean isBeginDateOptional, boolean isEndDateOptional,
			boolean isDetailOptional) {
		this.mApplyFlagId = mApplyFlagId;
		this.mApplyFormMainPartID = mApplyFormMainPartID;
		this.mApplyFormPartSysID = mApplyFormPartSysID;
		this.mPaSuperCvPartID = mPaSuperCvPartID;
		this.mApplyFormLogID = mApplyFormLogID;
		this.isEmplyTypeOptional = isEmplyTypeOptional;
		this.isCpNameOptional = isCpNameOptional;
		this.isIndustryOptional = isIndustryOptional;
		this.isCompanySizeOptional = isCompanySizeOptional;
		this.isJobNameOptional = isJobNameOptional;
		this.isJobTypeOptional = isJobTypeOptional;
		this.isBeginDateOptional = isBeginDateOptional;
		this.isEndDateOptional = isEndDateOptional;
		this.isDetailOptional = isDetailOptional;
	}

	/**
	 * Leaves every field at its declared default, so the five identifiers are empty strings until
	 * their setters run.
	 */
	public WorkExperienceBean(){
	}
	
	public String getIndustry() {
		return industry;
	}
	public void setIndustry(String industry) {
		this.industry = industry;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getEmplyType() {
		return emplyType;
	}
	public void setEmplyType(int emplyType) {
		this.emplyType = emplyType;
	}
	public String getCpName() {
		return cpName;
	}
	public void setCpName(String cpName) {
		this.cpName = cpName;
	}
	public int getDcIndustryID() {
		return dcIndustryID;
	}
	public void setDcIndustryID(int dcIndustryID) {
		this.dcIndustryID = dcIndustryID;
	}
	public String getJobName() {
		return jobName;
	}
	public void setJobName(String jobName) {
		this.jobName = jobName;
	}
	public int getDcJobTypeID() {
		return dcJobTypeID;
	}
	public void setDcJobTypeID(int dcJobTypeID) {
		this.dcJobTypeID = dcJobTypeID;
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
	public int getDcCompanySizeID() {
		return dcCompanySizeID;
	}
	public void setDcCompanySizeID(int dcCompanySizeID) {
		this.dcCompanySizeID = dcCompanySizeID;
	}
	public String getDetails() {
		return details;
	}
	public void setDetails(String details) {
		this.details = details;
	}
	public String getJobtype() {
		return jobtype;
	}
	public void setJobtype(String jobtype) {
		this.jobtype = jobtype;
	}
	public String getCompanySizeName() {
		return companySizeName;
	}
	public void setCompanySizeName(String companySizeName) {
		this.companySizeName = companySizeName;
	}

	
	
	/**
	 * Accessor names keep the lowercase m from the field names, as in getmApplyFlagId, so callers
	 * must spell them that way.
	 */
	public String getmApplyFlagId() {
		return mApplyFlagId;
	}

	public void setmApplyFlagId(String mApplyFlagId) {
		this.mApplyFlagId = mApplyFlagId;
	}

	public String getmApplyFormMainPartID() {
		return mApplyFormMainPartID;
	}

	public void setmApplyFormMainPartID(String mApplyFormMainPartID) {
		this.mApplyFormMainPartID = mApplyFormMainPartID;
	}

	public String getmApplyFormPartSysID() {
		return mApplyFormPartSysID;
	}

	public void setmApplyFormPartSysID(String mApplyFormPartSysID) {
		this.mApplyFormPartSysID = mApplyFormPartSysID;
	}

	public String getmPaSuperCvPartID() {
		return mPaSuperCvPartID;
	}

	public void setmPaSuperCvPartID(String mPaSuperCvPartID) {
		this.mPaSuperCvPartID = mPaSuperCvPartID;
	}

	public String getmApplyFormLogID() {
		return mApplyFormLogID;
	}

	public void setmApplyFormLogID(String mApplyFormLogID) {
		this.mApplyFormLogID = mApplyFormLogID;
	}

	/**
	 * Flag accessors keep the field's is prefix in the getter but drop it in the setter
	 * (setEmplyTypeOptional), following the JavaBeans boolean convention.
	 */
	public boolean isEmplyTypeOptional() {
		return isEmplyTypeOptional;
	}

	public void setEmplyTypeOptional(boolean isEmplyTypeOptional) {
		this.isEmplyTypeOptional = isEmplyTypeOptional;
	}

	public boolean isCpNameOptional() {
		return isCpNameOptional;
	}

	public void setCpNameOptional(boolean isCpNameOptional) {
		this.isCpNameOptional = isCpNameOptional;
	}

	public boolean isIndustryOptional() {
		return isIndustryOptional;
	}

	public void setIndustryOptional(boolean isIndustryOptional) {
		this.isIndustryOptional = isIndustryOptional;
	}

	public boolean isCompanySizeOptional() {
		return isCompanySizeOptional;
	}

	public void setCompanySizeOptional(boolean isCompanySizeOptional) {
		this.isCompanySizeOptional = isCompanySizeOptional;
	}

	public boolean isJobNameOptional() {
		return isJobNameOptional;
	}

	public void setJobNameOptional(boolean isJobNameOptional) {
		this.isJobNameOptional = isJobNameOptional;
	}

	public boolean isJobTypeOptional() {
		return isJobTypeOptional;
	}

	public void setJobTypeOptional(boolean isJobTypeOptional) {
		this.isJobTypeOptional = isJobTypeOptional;
	}

	public boolean isBeginDateOptional() {
		return isBeginDateOptional;
	}

	public void setBeginDateOptional(boolean isBeginDateOptional) {
		this.isBeginDateOptional = isBeginDateOptional;
	}

	public boolean isEndDateOptional() {
		return isEndDateOptional;
	}

	public void setEndDateOptional(boolean isEndDateOptional) {
		this.isEndDateOptional = isEndDateOptional;
	}

	public boolean isDetailOptional() {
		return isDetailOptional;
	}

	public void setDetailOptional(boolean isDetailOptional) {
		this.isDetailOptional = isDetailOptional;
	}
	
}
