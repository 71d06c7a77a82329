/*
 * Holds one job posting: its IDs, department, name, employment type, degree, headcount, status,
 * publish and open/close dates, region and major text, visibility and delete flags, detail text,
 * brochure and company references, follow and applied flags, and how to apply. The constructor
 * makes arrMajors empty, and every other field is read and written directly through its accessor.
 * Boolean wrappers stay null until set, while JobRegion and JobMajor start as "".
 */
package com.zendaza.wutongguo.bean;

import java.util.ArrayList;
import java.util.Date;
import com.zendaza.wutongguo.model.ApplyLogItem;

public class JobMain implements ApplyLogItem {
    /**
     * The class stores ID, SecondID, JobId, BrochureID, BrochureSecondID and ParentID
     * independently, and nothing here keeps them consistent with each other.
     */
    private String BrochureID;
    private String ID;
    private String SecondID;
    private String CpDeptID;
    private String Name;
    /**
     * EmployType, NeedNum and JobStatus default to 0, and their setters take any int without a
     * range check.
     */
    private int EmployType;
    private String Degree;
    private int NeedNum;
    private int JobStatus;
    /**
     * The three Date getters return the stored objects themselves, so changing a returned Date
     * changes this job.
     */
    private Date AddDate; //发布时间;
    private Date BeginDate;
    private Date EndDate;
    /**
     * Region and major text start as "" so they can be shown without a null check, though a setter
     * may still store null.
     */
    private String JobRegion="";
    private String JobMajor="";
    private String CpDeptName;          //单位名称
    /**
     * These wrapper flags, and IsAttention and ISApply further down, default to null, so unboxing
     * them in a condition before they are set throws NullPointerException.
     */
    private Boolean IsShowDept;        //是否公开单位
    private Boolean IsDelete;        //是否删除
    private String ParentID;
    private String JobDetail;

    /**
     * The major list is separate from the JobMajor string, and nothing here keeps the two in step.
     */
    private ArrayList<String>arrMajors;

    private String BrochureName;
    private String CpMainID;
    private Boolean IsAttention;

    /**
     * Nothing in this class links ApplyType to ApplyUrl or ApplyWay, so callers have to pick the
     * field that fits the type.
     */
    private int ApplyType;  //1: SSO 直接跳转 2:QQ,3:平台
    private String ApplyUrl;
    private String ApplyWay;
    private String JobId;
    /**
     * CpName and CpDeptName are separate fields with the same meaning in their comments, and each
     * must be set on its own.
     */
    private String CpName;//单位名称
    private Boolean ISApply;
    private String BrochureSecondID;

    public String getCpName() {
        return CpName;
    }

    public void setCpName(String cpName) {
        CpName = cpName;
    }

    public Boolean getIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(Boolean isDelete) {
        IsDelete = isDelete;
    }

    public String getJobId() {
        return JobId;
    }

    public void setJobId(String jobId) {
        JobId = jobId;
    }

    public String getApplyWay() {
        return ApplyWay;
    }

    public void setApplyWay(String applyWay) {
        ApplyWay = applyWay;
    }

    public int getApplyType() {
        return ApplyType;
    }

    public void setApplyType(int applyType) {
        ApplyType = applyType;
    }

    public String getID() {
        return ID;
    }
    public void setID(String iD) {
        ID = iD;
    }
    public String getSecondID() {
        return SecondID;
    }
    public void setSecondID(String secondID) {
        SecondID = secondID;
    }
    public String getCpDeptID() {
        return CpDeptID;
    }
    public void setCpDeptID(String cpDeptID) {
        CpDeptID = cpDeptID;
    }
    public String getName() {
        return Name;
    }
    public void setName(String name) {
        Name = name;
    }
    public int getEmployType() {
        return EmployType;
    }
    public void setEmployType(int employType) {
        EmployType = employType;
    }
    public String getDegree() {
        return Degree;
    }
    public void setDegree(String degree) {
        Degree = degree;
    }
    public int getNeedNum() {
        return NeedNum;
    }
    public void setNeedNum(int needNum) {
        NeedNum = needNum;
    }
    public int getJobStatus() {
        return JobStatus;
    }
    public void setJobStatus(int jobStatus) {
        JobStatus = jobStatus;
    }
    public Date getBeginDate() {
        return BeginDate;
    }
    public void setBeginDate(Date beginDate) {
        BeginDate = beginDate;
    }
    public Date getEndDate() {
        return EndDate;
    }
    public void setEndDate(Date endDate) {
        EndDate = endDate;
    }
    public String getJobRegion() {
        return JobRegion;
    }
    public void setJobRegion(String jobRegion) {
        JobRegion = jobRegion;
    }
    public String getJobMajor() {
        return JobMajor;
    }
    public void setJobMajor(String jobMajor) {
        JobMajor = jobMajor;
    }
    public String getCpDeptName() {
        return CpDeptName;
    }
    public void setCpDeptName(String cpDeptName) {
        CpDeptName = cpDeptName;
    }
    public Boolean getIsShowDept() {
        return IsShowDept;
    }
    public void setIsShowDept(Boolean isShowDept) {
        IsShowDept = isShowDept;
    }
    public String getParentID() {
        return ParentID;
    }
    public void setParentID(String parentID) {
        ParentID = parentID;
    }
    public String getJobDetail() {
        return JobDetail;
    }
    public void setJobDetail(String jobDetail) {
        JobDetail = jobDetail;
    }
    public ArrayList<String> getArrMajors() {
        return arrMajors;
    }
    public void setArrMajors(ArrayList<String> arrMajors) {
        this.arrMajors = arrMajors;
    }
    /**
     * Creating arrMajors here makes getArrMajors on a new instance return an empty list instead of
     * null. Later setters can still replace it with null.
     */
    public JobMain(){
        arrMajors=new ArrayList<String>();
    }
    public Boolean getIsAttention() {
        return IsAttention;
    }
    public void setIsAttention(Boolean isAttention) {
        IsAttention = isAttention;
    }
    public String getBrochureID() {
        return BrochureID;
    }
    public void setBrochureID(String brochureID) {
        BrochureID = brochureID;
    }
    public String getApplyUrl() {
        return ApplyUrl;
    }
    public void setApplyUrl(String applyUrl) {
        ApplyUrl = applyUrl;
    }

    /**
     * JobCount sits in the middle of the accessors but is an ordinary field defaulting to 0, with
     * no link to the other counts.
     */
    private int JobCount;
    public int getJobCount() {
        return JobCount;
    }
    public void setJobCount(int jobCount) {
        JobCount = jobCount;
    }
    public String getBrochureName() {
        return BrochureName;
    }
    public void setBrochureName(String brochureName) {
        BrochureName = brochureName;
    }
    public String getCpMainID() {
        return CpMainID;
    }
    public void setCpMainID(String cpMainID) {
        CpMainID = cpMainID;
    }
    public Date getAddDate() {
        return AddDate;
    }
    public void setAddDate(Date addDate) {
        AddDate = addDate;
    }

    /**
     * The accessor names follow the field's capitalisation, giving getISApply, which matters to
     * any tool that maps properties by getter name.
     */
    public Boolean getISApply() {
        return ISApply;
    }

    public void setISApply(Boolean iSApply) {
        ISApply = iSApply;
    }

    public String getBrochureSecondID() {
        return BrochureSecondID;
    }

    public void setBrochureSecondID(String brochureSecondID) {
        BrochureSecondID = brochureSecondID;
    }
}
