/*
 * Holds one company entry: a record id and add date, several company IDs, names, kind, size,
 * industry, a job name and job count, two logo strings, four region strings, an end date and a
 * brochure second-level ID. Every field is a String that starts empty except jobCount, an int that
 * starts at 0, so getters return non-null values unless null is set. No setter checks or derives
 * anything; each overwrites exactly one field.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class AttentionCpBean extends BaseBean {

    private String id = "";
    /**
     * addDate and sortDate are separate strings, and nothing here keeps them equal. String order
     * matches date order only if every value shares one fixed-width format.
     */
    private String addDate = "";
    /**
     * The IDs id, cpMainID, cpSecondID, secondID and cpBrochureSecondID are set independently, so
     * changing one never updates another.
     */
    private String cpMainID = "";
    private String cpSecondID = "";
    private String name = "";
    private String dcCompanyKindName = "";
    private String sortDate = "";
    private String secondID = "";
    private String dcCompanySizeName = "";
    private String cpIndustry = "";
    private String jobName = "";
    /**
     * jobCount is an int kept apart from jobName, so the count is not derived from jobName.
     */
    private int jobCount = 0;
    /**
     * cpBrandLogo and logoUrl are two independent strings. Neither getter falls back to the other
     * when its own value is empty.
     */
    private String cpBrandLogo = "";
    private String logoUrl = "";
    private String fullName = "";
    /**
     * The four region strings are stored as given, with no rule about which of them must be
     * filled.
     */
    private String china = "";
    private String world = "";
    private String china2 = "";
    private String china3 = "";
    /**
     * name, fullName and cpBrandName are kept separately, and no getter derives one from another.
     */
    private String cpBrandName = "";
    private String endDate = "";
    private String cpBrochureSecondID = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getCpMainID() {
        return cpMainID;
    }

    public void setCpMainID(String cpMainID) {
        this.cpMainID = cpMainID;
    }

    public String getCpSecondID() {
        return cpSecondID;
    }

    public void setCpSecondID(String cpSecondID) {
        this.cpSecondID = cpSecondID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDcCompanyKindName() {
        return dcCompanyKindName;
    }

    public void setDcCompanyKindName(String dcCompanyKindName) {
        this.dcCompanyKindName = dcCompanyKindName;
    }

    public String getSortDate() {
        return sortDate;
    }

    public void setSortDate(String sortDate) {
        this.sortDate = sortDate;
    }

    public String getSecondID() {
        return secondID;
    }

    public void setSecondID(String secondID) {
        this.secondID = secondID;
    }

    public String getDcCompanySizeName() {
        return dcCompanySizeName;
    }

    public void setDcCompanySizeName(String dcCompanySizeName) {
        this.dcCompanySizeName = dcCompanySizeName;
    }

    public String getCpIndustry() {
        return cpIndustry;
    }

    public void setCpIndustry(String cpIndustry) {
        this.cpIndustry = cpIndustry;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public int getJobCount() {
        return jobCount;
    }

    public void setJobCount(int jobCount) {
        this.jobCount = jobCount;
    }

    public String getCpBrandLogo() {
        return cpBrandLogo;
    }

    public void setCpBrandLogo(String cpBrandLogo) {
        this.cpBrandLogo = cpBrandLogo;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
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

    public String getCpBrandName() {
        return cpBrandName;
    }

    public void setCpBrandName(String cpBrandName) {
        this.cpBrandName = cpBrandName;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getCpBrochureSecondID() {
        return cpBrochureSecondID;
    }

    public void setCpBrochureSecondID(String cpBrochureSecondID) {
        this.cpBrochureSecondID = cpBrochureSecondID;
    }
}
