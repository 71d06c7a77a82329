/*
 * Carries one education entry of a job seeker, tied to the seeker by paMainID, holding lookup IDs
 * for degree, education type, major, school and school type beside the matching display names.
 * Every field is a String, and the constructor sets each to an empty string, so an unset value
 * reads as "" and never as null unless a setter stores null. Dates, grades and ranking are kept as
 * raw text without parsing or range checks, and the getters and setters store and return values as
 * given, with no other logic.
 */
package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class CpWtgEducationBean extends BaseBean {
    private String id; //求职者教育经历ID
    private String paMainID; //求职者主档ID
    /**
     * beginDate and endDate are free-form text; nothing here checks their format or that the end
     * comes after the beginning.
     */
    private String beginDate; //开始日期
    private String endDate; //结束日期
    private String degreeID; //学位
    private String eduTypeID; //教育类别
    private String dcMajorID; //专业类别ID
    private String mainClass; //主修课程
    private String dcSchoolID; //学校
    /**
     * academic and ranking are plain text as well, so a numeric ranking such as "3" has to be
     * parsed before it can be compared as a number.
     */
    private String academic; //成绩
    private String ranking; //排名
    /**
     * The leader flag is kept as a String, not a boolean; an empty string is its default before
     * any setter call.
     */
    private String isLeader; //是否班干部
    private String addDate; //添加日期
    private String schoolName; //毕业院校名称
    private String schoolNameEng; //英文院校名称
    private String majorName; //专业名称
    /**
     * degreeName and eduTypeName sit beside degreeID and eduTypeID but are set separately, so
     * changing an ID leaves its name as it was.
     */
    private String degreeName;
    private String eduTypeName;
    private String schoolType;
    private String schoolMajor;
    /**
     * schoolRegionID, accountPlace and livePlace are place values stored on the education record
     * itself, independent of the same-named fields in CpWtgPaMainBean.
     */
    private String schoolRegionID;
    private String accountPlace;
    private String livePlace;
    /**
     * dcSchoolTypeID is separate from the schoolType text above; both default to an empty string
     * and neither is derived from the other.
     */
    private String dcSchoolTypeID;

    /**
     * Calls the BaseBean constructor first, then fills all twenty-four fields with empty strings;
     * a field added to the class needs a default here too, or its getter will return null on new
     * instances.
     */
    public CpWtgEducationBean(){
        super();
        id = "";
        paMainID = "";
        beginDate = "";
        endDate = "";
        degreeID = "";
        eduTypeID = "";
        dcMajorID = "";
        mainClass = "";
        dcSchoolID = "";
        academic = "";
        ranking = "";
        isLeader = "";
        addDate = "";
        schoolName = "";
        schoolNameEng = "";
        majorName = "";
        degreeName = "";
        eduTypeName = "";
        schoolType = "";
        schoolMajor = "";
        schoolRegionID = "";
        accountPlace = "";
        livePlace = "";
        dcSchoolTypeID = "";
    }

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

    public String getDegreeID() {
        return degreeID;
    }

    public void setDegreeID(String degreeID) {
        this.degreeID = degreeID;
    }

    public String getEduTypeID() {
        return eduTypeID;
    }

    public void setEduTypeID(String eduTypeID) {
        this.eduTypeID = eduTypeID;
    }

    public String getDcMajorID() {
        return dcMajorID;
    }

    public void setDcMajorID(String dcMajorID) {
        this.dcMajorID = dcMajorID;
    }

    public String getMainClass() {
        return mainClass;
    }

    public void setMainClass(String mainClass) {
        this.mainClass = mainClass;
    }

    public String getDcSchoolID() {
        return dcSchoolID;
    }

    public void setDcSchoolID(String dcSchoolID) {
        this.dcSchoolID = dcSchoolID;
    }

    public String getAcademic() {
        return academic;
    }

    public void setAcademic(String academic) {
        this.academic = academic;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public String getIsLeader() {
        return isLeader;
    }

    public void setIsLeader(String isLeader) {
        this.isLeader = isLeader;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolNameEng() {
        return schoolNameEng;
    }

    public void setSchoolNameEng(String schoolNameEng) {
        this.schoolNameEng = schoolNameEng;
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

    public String getSchoolType() {
        return schoolType;
    }

    public void setSchoolType(String schoolType) {
        this.schoolType = schoolType;
    }

    public String getSchoolMajor() {
        return schoolMajor;
    }

    public void setSchoolMajor(String schoolMajor) {
        this.schoolMajor = schoolMajor;
    }

    public String getSchoolRegionID() {
        return schoolRegionID;
    }

    public void setSchoolRegionID(String schoolRegionID) {
        this.schoolRegionID = schoolRegionID;
    }

    public String getAccountPlace() {
        return accountPlace;
    }

    public void setAccountPlace(String accountPlace) {
        this.accountPlace = accountPlace;
    }

    public String getLivePlace() {
        return livePlace;
    }

    public void setLivePlace(String livePlace) {
        this.livePlace = livePlace;
    }

    public String getDcSchoolTypeID() {
        return dcSchoolTypeID;
    }

    public void setDcSchoolTypeID(String dcSchoolTypeID) {
        this.dcSchoolTypeID = dcSchoolTypeID;
    }
}
