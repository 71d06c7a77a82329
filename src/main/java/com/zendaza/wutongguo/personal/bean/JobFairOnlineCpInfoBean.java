/*
 * Carries one company's listing data: identifiers, display names, kind and industry names, a job
 * name, brochure IDs, and seven int values. The String fields have no initializer, so they are
 * null until set. This differs from JobCpBean, whose Strings start as "". The ints are explicitly
 * 0. Every accessor is a plain get or set with no checks or conversion.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class JobFairOnlineCpInfoBean extends BaseBean
{
    /**
     * This field is null by default, as are logo, kindName, industryName and jobName, so display
     * code must handle null.
     */
    private String cpMainSecondID;
    private String logo;
    private String name; //公司名称
    /**
     * Both name and fullName are kept, and neither getter falls back to the other. If only one was
     * set, the other returns null.
     */
    private String fullName; //公司名称
    private String kindName;
    private String industryName;
    private String jobName;
    private String cpbrochureID; //宣传册ID
    private String cpbrochureSecondID; //宣传册ID
    /**
     * Seven independent int values, each starting at 0. No method combines or compares them. Each
     * is read and written on its own.
     */
    private int salesout = 0;
    private int salesin = 0;
    private int salesc = 0;
    private int salescm = 0;
    private int salesh = 0;
    private int salesd = 0;
    private int salesz = 0;

    public String getCpMainSecondID() {
        return cpMainSecondID;
    }

    public void setCpMainSecondID(String cpMainSecondID) {
        this.cpMainSecondID = cpMainSecondID;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getKindName() {
        return kindName;
    }

    public void setKindName(String kindName) {
        this.kindName = kindName;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    /**
     * The lowercase-b spelling cpbrochureID differs from cpBrochureID in JobCpBean. Code mapping
     * between the two beans must use each class's own accessor names.
     */
    public String getCpbrochureID() {
        return cpbrochureID;
    }

    public void setCpbrochureID(String cpbrochureID) {
        this.cpbrochureID = cpbrochureID;
    }

    public String getCpbrochureSecondID() {
        return cpbrochureSecondID;
    }

    public void setCpbrochureSecondID(String cpbrochureSecondID) {
        this.cpbrochureSecondID = cpbrochureSecondID;
    }

    public int getSalesout() {
        return salesout;
    }

    public void setSalesout(int salesout) {
        this.salesout = salesout;
    }

    public int getSalesin() {
        return salesin;
    }

    public void setSalesin(int salesin) {
        this.salesin = salesin;
    }

    public int getSalesc() {
        return salesc;
    }

    public void setSalesc(int salesc) {
        this.salesc = salesc;
    }

    public int getSalescm() {
        return salescm;
    }

    public void setSalescm(int salescm) {
        this.salescm = salescm;
    }

    public int getSalesh() {
        return salesh;
    }

    public void setSalesh(int salesh) {
        this.salesh = salesh;
    }

    public int getSalesd() {
        return salesd;
    }

    public void setSalesd(int salesd) {
        this.salesd = salesd;
    }

    public int getSalesz() {
        return salesz;
    }

    public void setSalesz(int salesz) {
        this.salesz = salesz;
    }
}
