/*
 * Carries one job fair row. Every value starts as an empty string or zero, so an object whose
 * setters are never called reads those defaults rather than null. Each field has a plain getter
 * and setter, and the class holds no logic of its own.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * One job fair (招聘会) in the list (JobFairBaseBean.rmList).
 */
public class JobFairBean extends BaseBean {

    /**
     * The fair id is text rather than a number, so compare it with equals rather than ==.
     */
    private String id = "";
    private String recruitmentName = "";
    private String placeName = "";
    private String city = "";
    private String address = "";
    /**
     * Both dates stay as text; nothing here parses them or checks that the begin date comes before
     * the end date.
     */
    private String beginDate = "";
    private String endDate = "";
    /**
     * 0 means the fair has no pictures to show.
     */
    private int isUploadImage = 0;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRecruitmentName() {
        return recruitmentName;
    }

    public void setRecruitmentName(String recruitmentName) {
        this.recruitmentName = recruitmentName;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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

    public int getIsUploadImage() {
        return isUploadImage;
    }

    /**
     * The value is stored unchecked, so any int is kept as it is.
     */
    public void setIsUploadImage(int uploadImage) {
        isUploadImage = uploadImage;
    }
}
