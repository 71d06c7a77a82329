package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * One file attached to a brochure (CpBranchIndexBean.appendix).
 */
public class CpBranchAppendixBean extends BaseBean {

    /**
     * The file name as shown; its extension picks the icon.
     */
    private String name = "";
    /**
     * The download address.
     */
    private String fileName = "";
    /**
     * Upload time; it also names the local download folder.
     */
    private String addDate = "";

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

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }
}
