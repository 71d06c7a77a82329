/*
 * Holds one air conference as plain text fields plus an int sign-up flag, with a getter and setter
 * per field. Each String field starts as "", so a fresh bean returns "" rather than null until a
 * setter stores another value. The setters keep whatever they are given, null included.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * One air conference (空中宣讲会) from requestConferenceInfo.
 * The title falls back to cpBrochureName and then companyName when it is empty; the dates are
 * server date text for AppUtils.toDate.
 */
public class AirConferenceBean extends BaseBean {

    private String id = "";
    private String title = "";
    private String cpBrochureID = "";
    private String cpBrochureName = "";
    private String companyName = "";
    private String description = "";
    /**
     * Cover image address.
     */
    private String fileName = "";
    private String videoId = "";
    private String beginDate = "";
    private String endDate = "";
    /**
     * 1 when the job seeker has signed up (关注) for this conference; anything else means not.
     */
    private int isAttention = 0;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns only the stored title, even when it is empty; the fallback to cpBrochureName and
     * then companyName is not applied here, so a caller wanting the shown title must do it.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCpBrochureID() {
        return cpBrochureID;
    }

    public void setCpBrochureID(String cpBrochureID) {
        this.cpBrochureID = cpBrochureID;
    }

    public String getCpBrochureName() {
        return cpBrochureName;
    }

    public void setCpBrochureName(String cpBrochureName) {
        this.cpBrochureName = cpBrochureName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the cover address exactly as stored; an empty value is passed on unchanged.
     */
    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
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
     * Returns the raw int, so callers test it against 1 rather than treating it as a boolean.
     */
    public int getIsAttention() {
        return isAttention;
    }

    /**
     * Stores any int as given; under the field rule a value such as 2 reads as not signed up, the
     * same as 0.
     */
    public void setIsAttention(int attention) {
        isAttention = attention;
    }
}
