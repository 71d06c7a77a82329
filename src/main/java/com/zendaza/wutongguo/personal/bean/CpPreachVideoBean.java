/*
 * Holds one company video's id, title, cover address, start time and video id as text fields with
 * getters and setters, each starting as "". beginDate stays plain text here and is not compared
 * with anything; the countdown against it is worked out by the code that reads it.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * One air-conference video of a company (CpIntroduceBean.cpPreachVideo).
 */
public class CpPreachVideoBean extends BaseBean {

    private String id = "";
    private String title = "";
    /**
     * Cover image address.
     */
    private String fileUrl = "";
    /**
     * Start time; before it a countdown shows instead of the play icon.
     */
    private String beginDate = "";
    /**
     * Kept apart from id; it stays "" until set.
     */
    private String videoId = "";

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

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
