/*
 * Holds one company profile as mutable fields behind getters and setters that do nothing but read
 * or assign. String fields start as the empty string and int fields at 0, so a new instance never
 * returns null until a setter stores one. IDs, coordinates, tags and industry are all kept as
 * unparsed text, while counts and flags are ints; no method derives one field from another or
 * checks any value.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class CpInfoBean extends BaseBean {

    private String id="";
    private String secondID="";
    private String name="";
    /**
     * The ID fields and the name fields such as companySizeName and companyKindName are stored
     * separately, so setting one leaves the other unchanged and the two can disagree.
     */
    private String dcRegionID="";
    private String dcCompanyKindID="";
    private String dcCompanySizeID="";
    private String homePage="";
    private String address="";
    private String fullName="";
    private String companySizeName="";
    private String companyKindName="";
    private String contentText="";
    /**
     * lat and lng are Strings, so a caller needing numbers must parse them; on the empty default
     * Double.parseDouble throws NumberFormatException, so check for "" first.
     */
    private String lat="";
    private String lng="";
    /**
     * cpBrandSecondID, cpBrandName, cpBrandLogo and cpBrandID are separate from id, secondID and
     * cpLogo; the bean keeps both sets side by side and prefers neither.
     */
    private String cpBrandSecondID="";
    private String cpBrandName="";
    private String cpBrandLogo="";
    private String cpLogo="";
    private String cpBrandID="";
    private String city="";
    /**
     * china, world, china2 and china3 are plain ints with no range check, so any value passed to a
     * setter, negative included, comes back unchanged.
     */
    private int china=0;
    private int world=0;
    private int china2=0;
    private int china3=0;
    /**
     * isAttention and isFavourite are int flags, not booleans; 0 is both the default and a value a
     * setter can store, so an unset flag reads the same as one set to 0.
     */
    private int isAttention=0;
    private int isFavourite=0;
    private String cpIndustry="";
    /**
     * cpTags is a single String; the class does no splitting, so its separator format is left to
     * whoever writes and reads it.
     */
    private String cpTags="";
    /**
     * cpPreachCount and jobCount are stored values, not computed from any list, so they can differ
     * from the size of a list the caller holds.
     */
    private int cpPreachCount=0;
    private int jobCount=0;
    private int starLevel=0;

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

    public String getDcRegionID() {
        return dcRegionID;
    }

    public void setDcRegionID(String dcRegionID) {
        this.dcRegionID = dcRegionID;
    }

    public String getDcCompanyKindID() {
        return dcCompanyKindID;
    }

    public void setDcCompanyKindID(String dcCompanyKindID) {
        this.dcCompanyKindID = dcCompanyKindID;
    }

    public String getDcCompanySizeID() {
        return dcCompanySizeID;
    }

    public void setDcCompanySizeID(String dcCompanySizeID) {
        this.dcCompanySizeID = dcCompanySizeID;
    }

    public String getHomePage() {
        return homePage;
    }

    public void setHomePage(String homePage) {
        this.homePage = homePage;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getCompanySizeName() {
        return companySizeName;
    }

    public void setCompanySizeName(String companySizeName) {
        this.companySizeName = companySizeName;
    }

    public String getCompanyKindName() {
        return companyKindName;
    }

    public void setCompanyKindName(String companyKindName) {
        this.companyKindName = companyKindName;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getCpBrandSecondID() {
        return cpBrandSecondID;
    }

    public void setCpBrandSecondID(String cpBrandSecondID) {
        this.cpBrandSecondID = cpBrandSecondID;
    }

    public String getCpBrandName() {
        return cpBrandName;
    }

    public void setCpBrandName(String cpBrandName) {
        this.cpBrandName = cpBrandName;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public String getCpBrandLogo() {
        return cpBrandLogo;
    }

    public void setCpBrandLogo(String cpBrandLogo) {
        this.cpBrandLogo = cpBrandLogo;
    }

    public String getCpBrandID() {
        return cpBrandID;
    }

    public void setCpBrandID(String cpBrandID) {
        this.cpBrandID = cpBrandID;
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

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public String getCpLogo() {
        return cpLogo;
    }

    public void setCpLogo(String cpLogo) {
        this.cpLogo = cpLogo;
    }

    public String getCpIndustry() {
        return cpIndustry;
    }

    /**
     * The isFavourite accessors sit between the cpIndustry getter and setter; member order has no
     * effect on behaviour.
     */
    public int getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(int isFavourite) {
        this.isFavourite = isFavourite;
    }

    public void setCpIndustry(String cpIndustry) {
        this.cpIndustry = cpIndustry;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCpTags() {
        return cpTags;
    }

    public void setCpTags(String cpTags) {
        this.cpTags = cpTags;
    }

    public int getCpPreachCount() {
        return cpPreachCount;
    }

    public void setCpPreachCount(int cpPreachCount) {
        this.cpPreachCount = cpPreachCount;
    }

    public int getJobCount() {
        return jobCount;
    }

    public void setJobCount(int jobCount) {
        this.jobCount = jobCount;
    }
}
