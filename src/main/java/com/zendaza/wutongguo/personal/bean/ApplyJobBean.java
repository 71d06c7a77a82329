/*
 * Holds one job's details for applying: identifiers, name, salary, employment type, degrees,
 * dates, region, major, department, the ways to apply, logo and contact, headcount, title and four
 * region strings, plus a selection flag. The Strings start empty and the two ints start at 0, so
 * an unset bean returns non-null defaults. Setters store values as given and getters return them
 * unchanged. No field is derived from another, so related pairs stay consistent only if whoever
 * fills the bean sets both.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class ApplyJobBean extends BaseBean {

    private String id = "";
    private String secondID = "";
    private String name = "";
    /**
     * Salary is kept as text, so no number or range is parsed or checked here.
     */
    private String salary = "";
    /**
     * employType is an int code and employTypeName is a separate string. The bean does not link
     * them, so updating one leaves the other as it was.
     */
    private int employType = 0;
    private String employTypeName = "";
    /**
     * degreeName and degreeName1 are separate fields with no rule between them here.
     */
    private String degreeName = "";
    private String degreeName1 = "";
    /**
     * Dates are plain strings with no enforced format. Comparing them as strings orders them
     * correctly only if every value uses the same fixed-width format.
     */
    private String beginDate = "";
    private String endDate = "";
    private String jobRegion = "";
    private String jobMajor = "";
    private String cpDeptName = "";
    /**
     * Under JavaBeans naming, isSelect() and setSelect expose this field as the property select.
     * It starts false.
     */
    private boolean isSelect = false;

    /**
     * The apply fields (email, way, type, URL, QR) are independent. applyType is an int code, and
     * nothing here checks that the matching field, such as applyUrl or applyEmail, is non-empty.
     */
    private String applyEmail = "";
    private String applyWay = "";
    private int applyType = 0;
    private String applyUrl = "";
    private String applyQr = "";
    /**
     * logo and logoUrl are two separate strings, and setting one does not fill the other.
     */
    private String logo = "";
    private String contact = "";
    private String logoUrl = "";
    /**
     * needNumber is a String, not a number, so it can hold any text, including an empty string.
     */
    private String needNumber = "";
    private String title = "";

    private String china = "";
    private String world = "";
    private String china2 = "";
    private String china3 = "";

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSecondID() {
        return secondID;
    }

    public void setSecondID(String secondID) {
        this.secondID = secondID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getEmployType() {
        return employType;
    }

    public void setEmployType(int employType) {
        this.employType = employType;
    }

    public String getEmployTypeName() {
        return employTypeName;
    }

    public void setEmployTypeName(String employTypeName) {
        this.employTypeName = employTypeName;
    }

    public String getDegreeName() {
        return degreeName;
    }

    public void setDegreeName(String degreeName) {
        this.degreeName = degreeName;
    }

    public String getDegreeName1() {
        return degreeName1;
    }

    public void setDegreeName1(String degreeName1) {
        this.degreeName1 = degreeName1;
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

    public String getCpDeptName() {
        return cpDeptName;
    }

    public void setCpDeptName(String cpDeptName) {
        this.cpDeptName = cpDeptName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getNeedNumber() {
        return needNumber;
    }

    public void setNeedNumber(String needNumber) {
        this.needNumber = needNumber;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getApplyQr() {
        return applyQr;
    }

    public void setApplyQr(String applyQr) {
        this.applyQr = applyQr;
    }
}
