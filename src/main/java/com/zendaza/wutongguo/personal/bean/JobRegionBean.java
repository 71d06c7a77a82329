/*
 * Pairs a region ID with its full name, both Strings that start as "".
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class JobRegionBean extends BaseBean
{
    /**
     * This field is spelled dcregionID with a lowercase r, unlike dcMajorID in JobMajorBean, and
     * the accessors use the same lowercase spelling.
     */
    private String dcregionID = "";
    private String fullName = "";

    public String getDcregionID() {
        return dcregionID;
    }

    public void setDcregionID(String dcregionID) {
        this.dcregionID = dcregionID;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }
}
