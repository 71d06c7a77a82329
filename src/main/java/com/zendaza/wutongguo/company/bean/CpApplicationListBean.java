/*
 * Flattens one job application into a single row: the application record, the applicant's resume
 * summary, their education and the position applied for sit side by side, grouped by the block
 * comments. Each field is private and has a getter and a setter that read or replace it directly.
 * Strings default to "" and ints to 0, so a row that is only partly filled still returns no nulls
 * for fields never set. CpApplicationIndexBean holds these rows in its list.
 */
package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class CpApplicationListBean extends BaseBean {

    //sbCpApplyForm_MainID
    private String id = "";//标识
    private String applyFormLogID = "";//投递点ID
    private String applyFormMainID = "";//该投递点所在的求职意向ID——即应聘的是这个求职意向
    /**
     * The status is an int, so 0 is both the default and a stored code 0; a row whose status was
     * never set looks the same as one set to 0.
     */
    private int applyFormStatus = 0;//状态
    //dtResume_Main
    private String paMainID = "";//求职者ID
    private String name = "";//求职者姓名
    /**
     * Gender is an int code with no mapping in this class; rows that never set it return the
     * default 0.
     */
    private int gender = 0;
    /**
     * Age is text, not a number, so sorting or comparing ages needs parsing, and the empty default
     * has to be handled.
     */
    private String age = "";
    private String livePlace = "";
    private String photo = "";
    //dcEducation
    private String dcEducationID = "";//学历ID
    private String schoolName = "";//毕业学校
    private String degree = "";//学历名称
    private String schoolType = "";//学校类型
    private String majorName = "";//专业名称
    //dcJobMain
    private String jobID = "";//求职意向ID
    private String jobName = "";//职位名称（求职意向名称）
    private String addDate = "";//应聘时间
    /**
     * isEnd is a String, not a boolean, so its getter is getIsEnd() and callers compare text
     * values.
     */
    private String isEnd = "";//是否结束
    private String processName = "";//处理进度名称
    /**
     * assessCnt and applyJobCount are both counts stored as text; the bean does no parsing, so
     * numeric use must handle the empty default.
     */
    private String assessCnt = "";
    private String applyJobCount = "";//应聘职位数

    /**
     * Getters return the stored value unchanged and setters replace it with no checks, so a null
     * passed in is returned as null.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApplyFormLogID() {
        return applyFormLogID;
    }

    public void setApplyFormLogID(String applyFormLogID) {
        this.applyFormLogID = applyFormLogID;
    }

    public String getApplyFormMainID() {
        return applyFormMainID;
    }

    public void setApplyFormMainID(String applyFormMainID) {
        this.applyFormMainID = applyFormMainID;
    }

    public int getApplyFormStatus() {
        return applyFormStatus;
    }

    public void setApplyFormStatus(int applyFormStatus) {
        this.applyFormStatus = applyFormStatus;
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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getLivePlace() {
        return livePlace;
    }

    public void setLivePlace(String livePlace) {
        this.livePlace = livePlace;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getDcEducationID() {
        return dcEducationID;
    }

    public void setDcEducationID(String dcEducationID) {
        this.dcEducationID = dcEducationID;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getSchoolType() {
        return schoolType;
    }

    public void setSchoolType(String schoolType) {
        this.schoolType = schoolType;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public String getJobID() {
        return jobID;
    }

    public void setJobID(String jobID) {
        this.jobID = jobID;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(String isEnd) {
        this.isEnd = isEnd;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public String getAssessCnt() {
        return assessCnt;
    }

    public void setAssessCnt(String assessCnt) {
        this.assessCnt = assessCnt;
    }

    public String getApplyJobCount() {
        return applyJobCount;
    }

    public void setApplyJobCount(String applyJobCount) {
        this.applyJobCount = applyJobCount;
    }
}
