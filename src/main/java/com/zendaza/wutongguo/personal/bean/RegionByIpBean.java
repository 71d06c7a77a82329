/*
 * Holds a single region identifier as a String that starts as "" and changes only through
 * setRegionID.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class RegionByIpBean extends BaseBean {
    private String regionID = "";

    public String getRegionID() {
        return regionID;
    }

    public void setRegionID(String regionID) {
        this.regionID = regionID;
    }
}
