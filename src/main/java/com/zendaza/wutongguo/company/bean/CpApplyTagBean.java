/*
 * Holds one tab's id and display name as strings, both starting as "", so an unset tab reads as
 * empty text rather than null.
 */
package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * One stage tab of the applications page (requestApplicationTagList).
 */
public class CpApplyTagBean extends BaseBean {

    private String id = "";
    private String name = "";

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
