package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * One company picture or video (CpIntroduceBean.visualUrl), also handed to the picture viewer.
 */
public class VisualUrlBean extends BaseBean {

    private String id = "";
    /**
     * 1 is a video, 2 an office-environment picture, any other value an honour picture (the
     * job-fair photos use 3).
     */
    private int imageType = 0;
    private String title = "";
    private String visualUrl = "";
    /**
     * 1 and 2 are hosted videos played by videoID; 3 means videoID is itself a link.
     */
    private int videoType = 0;
    private String videoID = "";
    /**
     * Like count as text.
     */
    private String zanCount = "";
    /**
     * 1 when the user has liked it.
     */
    private int isZan = 0;
    /**
     * How many pictures are in the list it belongs to; set locally for the "n/size" counter.
     */
    private int size = 0;

    public VisualUrlBean() {
    }

    public VisualUrlBean(String id, String visualUrl, String title, int imageType) {
        this.id = id;
        this.visualUrl = visualUrl;
        this.title = title;
        this.imageType = imageType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVisualUrl() {
        return visualUrl;
    }

    public void setVisualUrl(String visualUrl) {
        this.visualUrl = visualUrl;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getVideoID() {
        return videoID;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public String getZanCount() {
        return zanCount;
    }

    public void setZanCount(String zanCount) {
        this.zanCount = zanCount;
    }

    public int getIsZan() {
        return isZan;
    }

    public void setIsZan(int zan) {
        isZan = zan;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
