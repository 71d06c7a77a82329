package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * One ad (banner page, launch picture or activity dialog).
 */
public class ColleageAdBean extends BaseBean {

    private String id = "";
    private String title = "";
    /**
     * The picture address.
     */
    private String imageFile = "";
    /**
     * Where a tap on the ad leads; "" means the ad is not clickable.
     */
    private String url = "";
    private String beginDate = "";
    private String endDate = "";

    public ColleageAdBean() {
    }

    /**
     * The recommend banner uses an all-empty ad as a placeholder page when the server sends none.
     */
    public ColleageAdBean(String id, String title, String imageFile, String url, String beginDate, String endDate) {
        this.id = id;
        this.title = title;
        this.imageFile = imageFile;
        this.url = url;
        this.beginDate = beginDate;
        this.endDate = endDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageFile() {
        return imageFile;
    }

    public void setImageFile(String imageFile) {
        this.imageFile = imageFile;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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
}
