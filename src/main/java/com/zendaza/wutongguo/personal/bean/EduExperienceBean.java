/*
 * Describes one education entry: school, dates, degree, education type, major and region. It also
 * carries five form-related ID strings and five boolean flags that mark which fields are optional.
 * Numeric codes are ints defaulting to 0 and names and dates are Strings defaulting to "", so an
 * untouched instance holds no nulls. The three constructors differ only in how much they fill in:
 * nothing, the five form IDs, or the form IDs plus all five flags. Everything else is set
 * afterwards through setters.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class EduExperienceBean extends BaseBean{

    private String id = "";
    /**
     * A 0 here is the default and cannot be told apart from an explicit 0. The same holds for
     * degreeID, eduTypeID, dcMajorID and schoolRegionID.
     */
    private int dcSchoolID = 0;
    /**
     * schoolName is stored apart from dcSchoolID, and setting one does not update the other, so
     * callers must keep the ID and its name in step. The same applies to degreeName, eduTypeName
     * and majorName against their int IDs.
     */
    private String schoolName = "";
    /**
     * beginDate and endDate are unparsed strings, and nothing checks that beginDate comes before
     * endDate.
     */
    private String beginDate = "";
    private String endDate = "";
    private int degreeID = 0;
    private int eduTypeID = 0;
    private int dcMajorID = 0;
    /**
     * mainClass is free text while dcMajorID is an int code. They are stored independently of each
     * other.
     */
    private String mainClass = "";
    private String majorName = "";
    private String degreeName = "";
    private String eduTypeName = "";
    private int schoolRegionID = 0;
    /**
     * The five m-prefixed strings are exactly what the second and third constructors take, in this
     * same order.
     */
    private String mApplyFlagId = "";
    private String mApplyFormMainPartID = "";
    private String mApplyFormPartSysID = "";
    private String mPaSuperCvPartID = "";
    private String mApplyFormLogID = "";

    /**
     * 是否只需要填写学校
     */
    private boolean isSchoolOptional = false;
    /**
     * 是否只要填写学位
     */
    private boolean isDegreeOptional = false;
    /**
     * 是否只需要填写学历
     */
    private boolean isEduTypeOptional = false;
    /**
     * 是否只需要填写专业
     */
    private boolean isMajorOptional = false;
    /**
     * 是否只需要填写专业大类
     */
    private boolean isMainclassOptional = false;

    /**
     * Leaves every field at its declared default: ints 0, strings "", flags false.
     */
    public EduExperienceBean(){

    }

    /**
     * All five optional flags stay false with this constructor, so no field counts as optional
     * until a setter changes one.
     */
    public EduExperienceBean(String mApplyFlagId, String mApplyFormMainPartID, String mApplyFormPartSysID, String mPaSuperCvPartID, String mApplyFormLogID) {
        this.mApplyFlagId = mApplyFlagId;
        this.mApplyFormMainPartID = mApplyFormMainPartID;
        this.mApplyFormPartSysID = mApplyFormPartSysID;
        this.mPaSuperCvPartID = mPaSuperCvPartID;
        this.mApplyFormLogID = mApplyFormLogID;
    }

    /**
     * Argument order matters: the five IDs come first, then the flags in the order school, degree,
     * eduType, major, mainclass. Swapping two booleans still compiles, so mistakes go unnoticed.
     */
    public EduExperienceBean(String mApplyFlagId, String mApplyFormMainPartID, String mApplyFormPartSysID, String mPaSuperCvPartID, String mApplyFormLogID, boolean isSchoolOptional, boolean isDegreeOptional, boolean isEduTypeOptional, boolean isMajorOptional, boolean isMainclassOptional) {
        this.mApplyFlagId = mApplyFlagId;
        this.mApplyFormMainPartID = mApplyFormMainPartID;
        this.mApplyFormPartSysID = mApplyFormPartSysID;
        this.mPaSuperCvPartID = mPaSuperCvPartID;
        this.mApplyFormLogID = mApplyFormLogID;
        this.isSchoolOptional = isSchoolOptional;
        this.isDegreeOptional = isDegreeOptional;
        this.isEduTypeOptional = isEduTypeOptional;
        this.isMajorOptional = isMajorOptional;
        this.isMainclassOptional = isMainclassOptional;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getDcSchoolID() {
        return dcSchoolID;
    }

    public void setDcSchoolID(int dcSchoolID) {
        this.dcSchoolID = dcSchoolID;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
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

    public int getDegreeID() {
        return degreeID;
    }

    public void setDegreeID(int degreeID) {
        this.degreeID = degreeID;
    }

    public int getEduTypeID() {
        return eduTypeID;
    }

    public void setEduTypeID(int eduTypeID) {
        this.eduTypeID = eduTypeID;
    }

    public int getDcMajorID() {
        return dcMajorID;
    }

    public void setDcMajorID(int dcMajorID) {
        this.dcMajorID = dcMajorID;
    }

    public String getMainClass() {
        return mainClass;
    }

    public void setMainClass(String mainClass) {
        this.mainClass = mainClass;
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

    public String getEduTypeName() {
        return eduTypeName;
    }

    public void setEduTypeName(String eduTypeName) {
        this.eduTypeName = eduTypeName;
    }

    public int getSchoolRegionID() {
        return schoolRegionID;
    }

    public void setSchoolRegionID(int schoolRegionID) {
        this.schoolRegionID = schoolRegionID;
    }

    /**
     * Because a lowercase m follows "get", bean introspection reports the property as
     * mApplyFlagId, matching the field name. The other four m-prefixed accessors behave the same
     * way.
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
     * The field is named isSchoolOptional but the accessors are
     * isSchoolOptional()/setSchoolOptional, so bean tools see a boolean property named
     * schoolOptional. The other four flags follow the same pattern.
     */
    public boolean isSchoolOptional() {
        return isSchoolOptional;
    }

    public void setSchoolOptional(boolean schoolOptional) {
        isSchoolOptional = schoolOptional;
    }

    public boolean isDegreeOptional() {
        return isDegreeOptional;
    }

    public void setDegreeOptional(boolean degreeOptional) {
        isDegreeOptional = degreeOptional;
    }

    public boolean isEduTypeOptional() {
        return isEduTypeOptional;
    }

    public void setEduTypeOptional(boolean eduTypeOptional) {
        isEduTypeOptional = eduTypeOptional;
    }

    public boolean isMajorOptional() {
        return isMajorOptional;
    }

    public void setMajorOptional(boolean majorOptional) {
        isMajorOptional = majorOptional;
    }

    public boolean isMainclassOptional() {
        return isMainclassOptional;
    }

    /**
     * Setters change only their own flag, so several flags can be true at once; nothing here makes
     * them exclusive.
     */
    public void setMainclassOptional(boolean mainclassOptional) {
        isMainclassOptional = mainclassOptional;
    }
}
