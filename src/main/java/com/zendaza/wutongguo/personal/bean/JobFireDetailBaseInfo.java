/*
 * Groups the descriptive and contact details of one job fair as text fields. Each starts empty, so
 * a reader gets an empty string rather than null for anything unset. No field is parsed or checked
 * here: dates, coordinates and phone numbers stay as they were set, and the class only offers a
 * getter and setter per field.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * The base information of one job fair (JobFairDetailBean.rmInfo).
 */
public class JobFireDetailBaseInfo extends BaseBean {

    private String recruitmentName = "";
    private String city = "";
    private String placeName = "";
    private String address = "";
    /**
     * Begin and end dates are plain text; this class does not compare them or check their format.
     */
    private String beginDate = "";
    private String endDate = "";
    /**
     * Coordinates as text; the map arrow shows only when both are filled.
     */
    private String lat = "";
    /**
     * Because both coordinates default to an empty string rather than null, an emptiness test on
     * them is enough; neither is converted to a number here.
     */
    private String lng = "";
    /**
     * An HTML fragment.
     */
    private String brief = "";
    /**
     * The remaining fields are contact and travel details kept as text. Any of them may be empty,
     * and none is validated as a phone number, e-mail address or QQ number.
     */
    private String busLine = "";
    private String linkMan = "";
    private String mobile = "";
    private String telephone = "";
    private String fax = "";
    private String email = "";
    private String qq = "";

    public String getRecruitmentName() {
        return recruitmentName;
    }

    public void setRecruitmentName(String recruitmentName) {
        this.recruitmentName = recruitmentName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    /**
     * Returned unchanged, tags included, so showing it as plain text would show the markup.
     */
    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getBusLine() {
        return busLine;
    }

    public void setBusLine(String busLine) {
        this.busLine = busLine;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }
}
