package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * One attachment of a wtg resume (CpWtgResumeIndexBean.dtAttachment) or apply form.
 */
public class CpWtgAttachBean extends BaseBean {

    private String id = "";
    private String name = "";
    /**
     * The file address; a picture opens in the viewer, anything else is downloaded.
     */
    private String url = "";
    private String fileName = "";
    private String addDate = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }
}
