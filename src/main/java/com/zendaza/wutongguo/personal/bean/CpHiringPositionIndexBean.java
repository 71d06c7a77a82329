/*
 * Groups a list of CpHiringPositionBean objects with two lists of CpHiringPositionStringBean, each
 * set and read on its own.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

import java.util.List;

public class CpHiringPositionIndexBean extends BaseBean {
    /**
     * None of the lists is initialised, so each getter returns null until its setter runs; setters
     * keep the caller's list object itself, so later changes to it show through.
     */
    private List<CpHiringPositionBean> jobList;
    private List<CpHiringPositionStringBean> regionList;
    private List<CpHiringPositionStringBean> majorList;

    public List<CpHiringPositionBean> getJobList() {
        return jobList;
    }

    public void setJobList(List<CpHiringPositionBean> jobList) {
        this.jobList = jobList;
    }

    public List<CpHiringPositionStringBean> getRegionList() {
        return regionList;
    }

    public void setRegionList(List<CpHiringPositionStringBean> regionList) {
        this.regionList = regionList;
    }

    public List<CpHiringPositionStringBean> getMajorList() {
        return majorList;
    }

    public void setMajorList(List<CpHiringPositionStringBean> majorList) {
        this.majorList = majorList;
    }
}
