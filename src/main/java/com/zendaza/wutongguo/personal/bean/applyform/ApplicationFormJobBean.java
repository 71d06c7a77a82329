/*
 * Carries one job row as plain data: posting fields such as name, counts, dates and salary bounds,
 * then a second group of company and application-channel fields. Every String field starts as ""
 * and every number or flag starts at 0 or false, so an unset field never reads as null. Setters
 * store what they are given, null included, and no method checks or relates one field to another.
 */
package com.zendaza.wutongguo.personal.bean.applyform;

import com.zendaza.wutongguo.base.BaseBean;

/*
 * 未投递简历详细信息
 * */
public class ApplicationFormJobBean extends BaseBean {

    /**
     * A String field that was never set reads as "", but setting it to null stores null, since no
     * setter guards against it.
     */
    private String id="";
    private String secondID="";
    private String cpBrochureID="";
    private String cpDeptID="";
    private String name="";
    private String employType="";
    private String dcDegreeID="";
    private String contentText="";
    /**
     * The counts needNumber, applyNumber and viewNumber are kept as text, so any arithmetic or
     * comparison needs parsing first; Integer.parseInt on the default "" throws
     * NumberFormatException.
     */
    private String needNumber="";
    private String orderNo="";
    /**
     * The field is named isReceiveMatch but its accessors are isReceiveMatch() and
     * setReceiveMatch(). A tool that maps by JavaBean accessors sees a property "receiveMatch",
     * while one that maps by field name sees "isReceiveMatch"; renaming either side changes what
     * each kind of tool binds to.
     */
    private boolean isReceiveMatch=false;
    private String jobStatus="";
    private String applyNumber="";
    private String viewNumber="";
    /**
     * Dates are held as raw text with no parsing or format check, so ordering them as strings only
     * works if every value uses the same fixed-width format.
     */
    private String lastModifyDate="";
    private String addMan="";
    private String addDate="";
    private String manageruserID="";
    /**
     * The salary bounds are separate strings; nothing here checks that the minimum is not above
     * the maximum or that either value is numeric.
     */
    private String salaryMin="";
    private String salaryMax="";
    private String welfare="";
    /**
     * The default 0 can't be told apart from a real value of 0, so code that needs to know whether
     * this ID was set cannot rely on this field alone.
     */
    private int beiSenAdsID=0;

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

    public String getCpBrochureID() {
        return cpBrochureID;
    }

    public void setCpBrochureID(String cpBrochureID) {
        this.cpBrochureID = cpBrochureID;
    }

    public String getCpDeptID() {
        return cpDeptID;
    }

    public void setCpDeptID(String cpDeptID) {
        this.cpDeptID = cpDeptID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmployType() {
        return employType;
    }

    public void setEmployType(String employType) {
        this.employType = employType;
    }

    public String getDcDegreeID() {
        return dcDegreeID;
    }

    public void setDcDegreeID(String dcDegreeID) {
        this.dcDegreeID = dcDegreeID;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public String getNeedNumber() {
        return needNumber;
    }

    public void setNeedNumber(String needNumber) {
        this.needNumber = needNumber;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public boolean isReceiveMatch() {
        return isReceiveMatch;
    }

    public void setReceiveMatch(boolean receiveMatch) {
        isReceiveMatch = receiveMatch;
    }

    public String getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
    }

    public String getApplyNumber() {
        return applyNumber;
    }

    public void setApplyNumber(String applyNumber) {
        this.applyNumber = applyNumber;
    }

    public String getViewNumber() {
        return viewNumber;
    }

    public void setViewNumber(String viewNumber) {
        this.viewNumber = viewNumber;
    }

    public String getLastModifyDate() {
        return lastModifyDate;
    }

    public void setLastModifyDate(String lastModifyDate) {
        this.lastModifyDate = lastModifyDate;
    }

    public String getAddMan() {
        return addMan;
    }

    public void setAddMan(String addMan) {
        this.addMan = addMan;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getManageruserID() {
        return manageruserID;
    }

    public void setManageruserID(String manageruserID) {
        this.manageruserID = manageruserID;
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

    public String getWelfare() {
        return welfare;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    public int getBeiSenAdsID() {
        return beiSenAdsID;
    }

    public void setBeiSenAdsID(int beiSenAdsID) {
        this.beiSenAdsID = beiSenAdsID;
    }


    /**
     * The second group of fields follows the same rule: each starts as "" or 0 and is read and
     * written independently of the first group.
     */
    private String cpName = "";
    private String cpSecondID = "";
    private String cpBrandName = "";
    private String cpBrochureSecondID = "";
    private String hrName = "";
    private String logo = "";
    /**
     * applyEmail1, applyType and applyUrl are stored separately; nothing here makes the email or
     * URL agree with applyType, so callers that choose a channel must read applyType themselves.
     */
    private String applyEmail1 = "";
    private String applyType = "";
    private String applyUrl = "";
    /**
     * hasApply is a plain int with no range enforced; setHasApply accepts any value, negatives
     * included.
     */
    private int hasApply = 0;

    public String getCpName() {
        return cpName;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public String getCpSecondID() {
        return cpSecondID;
    }

    public void setCpSecondID(String cpSecondID) {
        this.cpSecondID = cpSecondID;
    }

    public String getCpBrandName() {
        return cpBrandName;
    }

    public void setCpBrandName(String cpBrandName) {
        this.cpBrandName = cpBrandName;
    }

    public String getCpBrochureSecondID() {
        return cpBrochureSecondID;
    }

    public void setCpBrochureSecondID(String cpBrochureSecondID) {
        this.cpBrochureSecondID = cpBrochureSecondID;
    }

    public String getHrName() {
        return hrName;
    }

    public void setHrName(String hrName) {
        this.hrName = hrName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getApplyEmail1() {
        return applyEmail1;
    }

    public void setApplyEmail1(String applyEmail1) {
        this.applyEmail1 = applyEmail1;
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

    public int getHasApply() {
        return hasApply;
    }

    public void setHasApply(int hasApply) {
        this.hasApply = hasApply;
    }
}
