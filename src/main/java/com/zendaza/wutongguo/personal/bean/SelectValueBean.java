/*
 * Holds a name and four integer ids, dcMajorID, id, appendixId and parentID, for one selectable
 * entry, with plain accessors.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class SelectValueBean extends BaseBean {
    /**
     * This is the only constructor, so every instance needs a name and an appendixId, while
     * dcMajorID, id and parentID keep their default 0 until set. Field initializers run before
     * this body, so the arguments replace the "" and 0 defaults.
     */
    public SelectValueBean(String name, int appendixId) {
        this.name = name;
        this.appendixId = appendixId;
    }

    private String name = "";
    private int dcMajorID = 0;
    private int id = 0;
    private int appendixId = 0;
    private int parentID = 0;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDcMajorID() {
        return dcMajorID;
    }

    public void setDcMajorID(int dcMajorID) {
        this.dcMajorID = dcMajorID;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAppendixId() {
        return appendixId;
    }

    public void setAppendixId(int appendixId) {
        this.appendixId = appendixId;
    }

    public int getParentID() {
        return parentID;
    }

    public void setParentID(int parentID) {
        this.parentID = parentID;
    }
}
