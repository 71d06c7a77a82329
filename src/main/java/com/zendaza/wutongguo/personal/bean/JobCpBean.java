/*
 * Holds one company's brochure and application details as plain fields, read and written through
 * getters and setters. Every String starts as "" and every int as 0, so a getter returns null only
 * if null was passed in. The two constructors fill different subsets of the fields, and any field
 * they skip keeps its default. The class has two separate fields, cpSecondID and cpSecondId, which
 * differ only in the case of the final letter. Each has its own getter and setter, and nothing
 * copies one into the other.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class JobCpBean extends BaseBean
{
    /**
     * String fields start as "" rather than null, so code that reads them through the getters can
     * call String methods without a null check, as long as no caller stores null.
     */
    private String cpMainID = "";
    private String cpBrochureSecondID = "";
    private String cpSecondID = "";
    private String cpName = "";
    private String cpLogo = "";
    private String cpBrandLogo = "";
    private String companyKind = "";
    private String companySize = "";
    private String cpIndustry = "";
    private String beginDate = "";
    private String endDate = "";
    private String cpBrochureID = "";
    /**
     * Apply settings: applyType is an int that starts at 0, and the three Strings beside it start
     * as "". The bean stores whatever code the caller passes and does not check it.
     */
    private int applyType = 0;
    private String applyUrl = "";
    private String applyEmail = "";
    private String applyWay = "";
    /**
     * These four ints start at 0 and are only changed through their setters.
     */
    private int china = 0;
    private int world = 0;
    private int china2 = 0;
    private int china3 = 0;

    private String cpBrandName = "";
    private String contact = "";
    private String welfare = "";
    /**
     * brochureStatus starts at 0 and no constructor sets it, so it changes only through
     * setBrochureStatus.
     */
    private int brochureStatus = 0;
    private String applyQr = "";

    private String cpRegion = "";
    /**
     * The XJH fields are filled only by the second, fifteen-argument constructor or by their
     * setters. After the nine-argument constructor or the no-argument one, they all stay "".
     */
    private String XJHId = "";
    private String XJHBeginDate = "";
    private String XJHEndDate = "";
    /**
     * This field is separate from cpSecondID above. The second constructor writes here, while the
     * first constructor writes to cpSecondID.
     */
    private String cpSecondId = "";
    private String XJHSchoolName = "";
    private String XJHAddress = "";
    private String XJHSchoolAddRess = "";

    /**
     * Leaves every field at its default ("" or 0), so callers fill the bean through setters.
     */
    public JobCpBean(){}



    /**
     * Sets the five apply fields and four company fields, including cpSecondID. All other fields,
     * including cpSecondId and every XJH field, keep "" or 0. Passing null for any argument stores
     * null in place of the "" default.
     */
    public JobCpBean(int applyType, String applyUrl, String applyEmail,String applyWay, String applyQr,String cpMainID,String cpName,String cpLogo,String cpSecondID)
    {
        this.applyType = applyType;
        this.applyUrl = applyUrl;
        this.applyEmail = applyEmail;
        this.applyWay = applyWay;
        this.applyQr = applyQr;
        this.cpMainID = cpMainID;
        this.cpName = cpName;
        this.cpLogo = cpLogo;
        this.cpSecondID = cpSecondID;
    }

    /**
     * Sets the same apply and company fields as the nine-argument constructor, plus the XJH fields
     * and cpSecondId. It does not touch cpSecondID, which stays "". A caller that reads
     * getCpSecondID() after using this constructor gets "".
     */
    public JobCpBean(int applyType, String applyUrl, String applyEmail, String applyWay, String applyQr, String cpMainID, String cpName, String cpLogo, String XJHId, String XJHBeginDate, String XJHEndDate, String cpSecondId, String XJHSchoolName, String XJHAddress, String XJHSchoolAddRess) {
        this.applyType = applyType;
        this.applyUrl = applyUrl;
        this.applyEmail = applyEmail;
        this.applyWay = applyWay;
        this.applyQr = applyQr;
        this.cpMainID = cpMainID;
        this.cpName = cpName;
        this.cpLogo = cpLogo;
        this.XJHId = XJHId;
        this.XJHBeginDate = XJHBeginDate;
        this.XJHEndDate = XJHEndDate;
        this.cpSecondId = cpSecondId;
        this.XJHSchoolName = XJHSchoolName;
        this.XJHAddress = XJHAddress;
        this.XJHSchoolAddRess = XJHSchoolAddRess;
    }

    public String getCpMainID() {
        return cpMainID;
    }

    public void setCpMainID(String cpMainID) {
        this.cpMainID = cpMainID;
    }

    public String getCpBrochureSecondID() {
        return cpBrochureSecondID;
    }

    public void setCpBrochureSecondID(String cpBrochureSecondID) {
        this.cpBrochureSecondID = cpBrochureSecondID;
    }

    /**
     * cpBrochureID is set by neither constructor, so it reads "" until setCpBrochureID is called.
     */
    public String getCpBrochureID() {
        return cpBrochureID;
    }

    public void setCpBrochureID(String cpBrochureID) {
        this.cpBrochureID = cpBrochureID;
    }

    /**
     * Returns the value stored by the nine-argument constructor or setCpSecondID, not the one
     * behind getCpSecondId.
     */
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

    public String getCompanyKind() {
        return companyKind;
    }

    public void setCompanyKind(String companyKind) {
        this.companyKind = companyKind;
    }

    public String getCompanySize() {
        return companySize;
    }

    public void setCompanySize(String companySize) {
        this.companySize = companySize;
    }

    public String getCpLogo() {
        return cpLogo;
    }

    public void setCpLogo(String cpLogo) {
        this.cpLogo = cpLogo;
    }

    public String getCpBrandLogo() {
        return cpBrandLogo;
    }

    public void setCpBrandLogo(String cpBrandLogo) {
        this.cpBrandLogo = cpBrandLogo;
    }

    public String getCpIndustry() {
        return cpIndustry;
    }

    public void setCpIndustry(String cpIndustry) {
        this.cpIndustry = cpIndustry;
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

    /**
     * Returns the raw int as stored, 0 unless a constructor or setter changed it.
     */
    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public String getApplyUrl() {
        return applyUrl;
    }

    public void setApplyUrl(String applyUrl) {
        this.applyUrl = applyUrl;
    }

    public String getApplyEmail() {
        return applyEmail;
    }

    public void setApplyEmail(String applyEmail) {
        this.applyEmail = applyEmail;
    }

    public String getApplyWay() {
        return applyWay;
    }

    public void setApplyWay(String applyWay) {
        this.applyWay = applyWay;
    }

    public int getChina() {
        return china;
    }

    public void setChina(int china) {
        this.china = china;
    }

    public int getWorld() {
        return world;
    }

    public void setWorld(int world) {
        this.world = world;
    }

    public int getChina2() {
        return china2;
    }

    public void setChina2(int china2) {
        this.china2 = china2;
    }

    public int getChina3() {
        return china3;
    }

    public void setChina3(int china3) {
        this.china3 = china3;
    }

    public String getCpBrandName() {
        return cpBrandName;
    }

    public void setCpBrandName(String cpBrandName) {
        this.cpBrandName = cpBrandName;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getWelfare() {
        return welfare;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    public int getBrochureStatus() {
        return brochureStatus;
    }

    public void setBrochureStatus(int brochureStatus) {
        this.brochureStatus = brochureStatus;
    }

    public String getApplyQr() {
        return applyQr;
    }

    public void setApplyQr(String applyQr) {
        this.applyQr = applyQr;
    }

    public String getCpRegion() {
        return cpRegion;
    }

    public void setCpRegion(String cpRegion) {
        this.cpRegion = cpRegion;
    }

    public String getXJHId() {
        return XJHId;
    }

    public void setXJHId(String XJHId) {
        this.XJHId = XJHId;
    }

    public String getXJHBeginDate() {
        return XJHBeginDate;
    }

    public void setXJHBeginDate(String XJHBeginDate) {
        this.XJHBeginDate = XJHBeginDate;
    }

    public String getXJHEndDate() {
        return XJHEndDate;
    }

    public void setXJHEndDate(String XJHEndDate) {
        this.XJHEndDate = XJHEndDate;
    }

    /**
     * Returns cpSecondId, the field the fifteen-argument constructor fills. This is a different
     * value from getCpSecondID().
     */
    public String getCpSecondId() {
        return cpSecondId;
    }

    public void setCpSecondId(String cpSecondId) {
        this.cpSecondId = cpSecondId;
    }

    public String getXJHSchoolName() {
        return XJHSchoolName;
    }

    public void setXJHSchoolName(String XJHSchoolName) {
        this.XJHSchoolName = XJHSchoolName;
    }

    public String getXJHAddress() {
        return XJHAddress;
    }

    public void setXJHAddress(String XJHAddress) {
        this.XJHAddress = XJHAddress;
    }

    public String getXJHSchoolAddRess() {
        return XJHSchoolAddRess;
    }

    public void setXJHSchoolAddRess(String XJHSchoolAddRess) {
        this.XJHSchoolAddRess = XJHSchoolAddRess;
    }
}
