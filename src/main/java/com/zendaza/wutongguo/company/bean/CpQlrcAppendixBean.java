/*
 * Holds a certificate's name, access date and description as plain strings, each starting as "",
 * so a missing value reads as empty text rather than null.
 */
package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * One certificate of a qlrc resume (CpQlrcResumeIndexBean.dtAppendix).
 */
public class CpQlrcAppendixBean extends BaseBean {

    private String name = "";
    /**
     * Kept as the text it was set with; nothing here parses or checks its format.
     */
    private String accessDate = "";
    private String description = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccessDate() {
        return accessDate;
    }

    public void setAccessDate(String accessDate) {
        this.accessDate = accessDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
