/*
 * Holds one record of string fields: an item identified by secondID and title, plus its company's
 * IDs, names, kind, size, industry and logos. Every field starts as "", and setters store whatever
 * they receive, so a getter returns null only if null was set. addDate and sortDate are
 * independent strings, and nothing here derives one from the other or parses either.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class FootPrintBean extends BaseBean{

    /**
     * secondID and id are separate identifiers, stored with no link between them.
     */
    private String secondID = "";
    private String title = "";
    private String paMainID = "";
    private String id = "";
    private String addDate = "";
    /**
     * Here the field is spelled cpMainID, unlike cpMainiD in CpInviteBean, so code copying between
     * the two beans must map the names explicitly.
     */
    private String cpMainID = "";
    private String cpSecondID = "";
    /**
     * name, fullName and cpBrandName are three separate strings, and none of them is filled in
     * from another.
     */
    private String name = "";
    /**
     * dcCompanyKindID and dcCompanyKindName are stored apart, and this class does not look up one
     * from the other.
     */
    private String dcCompanyKindID = "";
    private String dcCompanyKindName = "";
    /**
     * The value is held as text, so sorting records by it is lexical unless callers parse it: "9"
     * sorts after "10". Lexical order matches real order only when all values share one
     * fixed-width format.
     */
    private String sortDate = "";
    private String dcCompanySizeName = "";
    private String cpIndustry = "";
    /**
     * cpBrandLogo and logoUrl both default to "", and callers choose between them.
     */
    private String cpBrandLogo = "";
    private String logoUrl = "";
    private String fullName = "";
    /**
     * china, world, china2 and china3 are four independent strings, passed through unchanged just
     * as in CpInviteBean.
     */
    private String china = "";
    private String world = "";
    private String china2 = "";
    private String china3 = "";
    private String cpBrandName = "";

    /**
     * Getters return the stored String as is, without trimming or substituting for empty values.
     */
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

    public String getPaMainID() {
        return paMainID;
    }

    public void setPaMainID(String paMainID) {
        this.paMainID = paMainID;
    }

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

    public String getDcCompanyKindID() {
        return dcCompanyKindID;
    }

    public void setDcCompanyKindID(String dcCompanyKindID) {
        this.dcCompanyKindID = dcCompanyKindID;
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

    public String getCpBrandLogo() {
        return cpBrandLogo;
    }

    public void setCpBrandLogo(String cpBrandLogo) {
        this.cpBrandLogo = cpBrandLogo;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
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

    /**
     * This is the last accessor pair. Like the others, it only assigns the field and does not
     * affect sortDate or any other field.
     */
    public void setCpBrandName(String cpBrandName) {
        this.cpBrandName = cpBrandName;
    }
}
