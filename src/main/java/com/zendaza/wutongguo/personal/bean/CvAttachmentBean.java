package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * One resume attachment (MyResumeInfoBean.dtAttachment, or an apply-form attachment part).
 */
public class CvAttachmentBean extends BaseBean {

    private String id = "";
    private String paMainID = "";
    private String name = "";
    private String fileName = "";
    /**
     * The file address; a picture opens in the viewer, anything else is downloaded.
     */
    private String url = "";
    /**
     * Upload time; with paMainID it names the local download folder.
     */
    private String addDate = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPaMainID() {
        return paMainID;
    }

    public void setPaMainID(String paMainID) {
        this.paMainID = paMainID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }
}
