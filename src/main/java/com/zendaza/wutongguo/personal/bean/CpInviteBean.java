/*
 * Holds one invitation record as plain string properties, each read and written through a matching
 * getter and setter pair. The record links a job, an employer and a recruiting brochure. Every
 * field starts as the empty string, so a new instance returns "" from every getter rather than
 * null. Setters store the given value unchanged and check nothing, so passing null makes the
 * matching getter return null afterwards. IDs, dates, counts and salary bounds are all kept as
 * text, so any parsing, comparing or formatting happens in the code that reads them.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class CpInviteBean extends BaseBean {

    /**
     * This is the record's own identifier, separate from jobID, cpBrochureID and the other ID
     * fields below. All of them are Strings, so equality checks must use equals rather than ==.
     */
    private String id = "";
    private String paMainID = "";
    /**
     * The value is kept in whatever form it was set in, and this class neither parses nor
     * validates it. Sorting by it is lexical unless the caller parses it first: "9" sorts after
     * "10".
     */
    private String addDate = "";
    /**
     * jobID and jobSecondID are stored side by side, as are cpMainiD/cpSecondID and
     * cpBrochureID/cpBrochureSecondID. Each field is set on its own, and nothing here keeps a pair
     * consistent.
     */
    private String jobID = "";
    private String jobSecondID = "";
    private String jobName = "";
    /**
     * The field and both accessors spell the suffix "iD", so reflection and bean tools see a
     * property named cpMainiD. Renaming it means changing the field, both accessors and every
     * caller together.
     */
    private String cpMainiD = "";
    private String cpSecondID = "";
    private String cpName = "";
    private String jobStatus = "";
    private String brochureStatus = "";
    /**
     * The count is held as a string, so a reader must parse "3" before doing arithmetic. The empty
     * default makes Integer.parseInt throw NumberFormatException.
     */
    private String needNumber = "";
    /**
     * beginDate and endDate are independent strings, and no ordering between them is enforced
     * here.
     */
    private String beginDate = "";
    private String endDate = "";
    /**
     * The flag is stored as text rather than boolean, so callers test it by string comparison. The
     * empty default matches no non-empty value.
     */
    private String isApply = "";
    private String applyType = "";
    /**
     * applyType and applyUrl are stored independently. applyUrl defaults to "", so code that opens
     * it should check for emptiness first.
     */
    private String applyUrl = "";
    private String cpBrochureID = "";
    private String secondID = "";
    private String title = "";
    private String cpIndustry = "";
    private String employType = "";
    private String degree = "";
    private String cpBrandLogo = "";
    private String jobRegion = "";
    private String jobMajor = "";
    private String fullName = "";
    private String cpBrandName = "";
    private String dcCompanyKindName = "";
    private String dcCompanySizeName = "";
    /**
     * salaryMin and salaryMax are separate strings, so a range check needs both parsed. Readers
     * must handle "" and non-numeric text, and nothing guarantees that min is not greater than
     * max.
     */
    private String salaryMin = "";
    private String salaryMax = "";
    /**
     * logoUrl and cpBrandLogo are two independent fields, both defaulting to "". Which one is
     * shown is decided outside this class.
     */
    private String logoUrl = "";
    /**
     * china, world, china2 and china3 are four independent strings. They are copied in and out
     * unchanged, with no relation between them enforced here.
     */
    private String china = "";
    private String world = "";
    private String china2 = "";
    private String china3 = "";
    /**
     * Like every other field, this defaults to "", so an instance filled from partial data still
     * returns non-null for anything that was never set.
     */
    private String cpBrochureSecondID = "";

    /**
     * Each getter returns the stored reference directly. Because String is immutable, a caller
     * cannot change the bean's value through the returned object.
     */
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

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getJobID() {
        return jobID;
    }

    public void setJobID(String jobID) {
        this.jobID = jobID;
    }

    public String getJobSecondID() {
        return jobSecondID;
    }

    public void setJobSecondID(String jobSecondID) {
        this.jobSecondID = jobSecondID;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getCpMainiD() {
        return cpMainiD;
    }

    public void setCpMainiD(String cpMainiD) {
        this.cpMainiD = cpMainiD;
    }

    public String getCpSecondID() {
        return cpSecondID;
    }

    public void setCpSecondID(String cpSecondID) {
        this.cpSecondID = cpSecondID;
    }

    public String getCpName() {
        return cpName;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public String getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
    }

    public String getBrochureStatus() {
        return brochureStatus;
    }

    public void setBrochureStatus(String brochureStatus) {
        this.brochureStatus = brochureStatus;
    }

    public String getNeedNumber() {
        return needNumber;
    }

    public void setNeedNumber(String needNumber) {
        this.needNumber = needNumber;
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

    public String getIsApply() {
        return isApply;
    }

    public void setIsApply(String isApply) {
        this.isApply = isApply;
    }

    public String getApplyType() {
        return applyType;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    public String getApplyUrl() {
        return applyUrl;
    }

    public void setApplyUrl(String applyUrl) {
        this.applyUrl = applyUrl;
    }

    public String getCpBrochureID() {
        return cpBrochureID;
    }

    public void setCpBrochureID(String cpBrochureID) {
        this.cpBrochureID = cpBrochureID;
    }

    public String getSecondID() {
        return secondID;
    }

    public void setSecondID(String secondID) {
        this.secondID = secondID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCpIndustry() {
        return cpIndustry;
    }

    public void setCpIndustry(String cpIndustry) {
        this.cpIndustry = cpIndustry;
    }

    public String getEmployType() {
        return employType;
    }

    public void setEmployType(String employType) {
        this.employType = employType;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getCpBrandLogo() {
        return cpBrandLogo;
    }

    public void setCpBrandLogo(String cpBrandLogo) {
        this.cpBrandLogo = cpBrandLogo;
    }

    public String getJobRegion() {
        return jobRegion;
    }

    public void setJobRegion(String jobRegion) {
        this.jobRegion = jobRegion;
    }

    public String getJobMajor() {
        return jobMajor;
    }

    public void setJobMajor(String jobMajor) {
        this.jobMajor = jobMajor;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getCpBrandName() {
        return cpBrandName;
    }

    public void setCpBrandName(String cpBrandName) {
        this.cpBrandName = cpBrandName;
    }

    public String getDcCompanyKindName() {
        return dcCompanyKindName;
    }

    public void setDcCompanyKindName(String dcCompanyKindName) {
        this.dcCompanyKindName = dcCompanyKindName;
    }

    public String getDcCompanySizeName() {
        return dcCompanySizeName;
    }

    public void setDcCompanySizeName(String dcCompanySizeName) {
        this.dcCompanySizeName = dcCompanySizeName;
    }

    public String getSalaryMin() {
        return salaryMin;
    }

    public void setSalaryMin(String salaryMin) {
        this.salaryMin = salaryMin;
    }

    public String getSalaryMax() {
        return salaryMax;
    }

    public void setSalaryMax(String salaryMax) {
        this.salaryMax = salaryMax;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getChina() {
        return china;
    }

    public void setChina(String china) {
        this.china = china;
    }

    public String getWorld() {
        return world;
    }

    public void setWorld(String world) {
        this.world = world;
    }

    public String getChina2() {
        return china2;
    }

    public void setChina2(String china2) {
        this.china2 = china2;
    }

    public String getChina3() {
        return china3;
    }

    public void setChina3(String china3) {
        this.china3 = china3;
    }

    /**
     * Returns "" until the setter runs, even when cpBrochureID has already been set; the two are
     * never derived from each other.
     */
    public String getCpBrochureSecondID() {
        return cpBrochureSecondID;
    }

    /**
     * Setters overwrite unconditionally and touch no other field, so setting the same value twice
     * is harmless.
     */
    public void setCpBrochureSecondID(String cpBrochureSecondID) {
        this.cpBrochureSecondID = cpBrochureSecondID;
    }
}
