package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * A tag the company put on a resume, split from the apply form's "x|id|name" tag text.
 */
public class CpResumeTagsBean extends BaseBean {

    private String id = "";
    private String name = "";

    public CpResumeTagsBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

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
}
