/*
 * Holds one venue photo as three text values (id, caption and picture address), each empty until
 * set and exposed through plain getters and setters.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * One venue photo of a job fair (JobFairDetailBean.rmPhoto): caption and picture address.
 */
public class JobFairDetailEnvirBean extends BaseBean {

    private String id = "";
    private String name = "";
    private String url = "";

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

    /**
     * Returns the address as stored; it is not checked or completed here.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
