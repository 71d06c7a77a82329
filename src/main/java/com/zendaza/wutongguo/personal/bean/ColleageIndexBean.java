/*
 * Groups two lists under one object. Both start as null because they have no initializer, and each
 * getter returns the stored list itself, so changes made to a returned list show through the bean.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

import java.util.ArrayList;

public class ColleageIndexBean extends BaseBean {

    private ArrayList<ColleageAdBean> ad;
    private ArrayList<ColleageJobBean> jobList;

    public ArrayList<ColleageJobBean> getJobList() {
        return jobList;
    }

    public void setJobList(ArrayList<ColleageJobBean> jobList) {
        this.jobList = jobList;
    }

    public ArrayList<ColleageAdBean> getAd() {
        return ad;
    }

    public void setAd(ArrayList<ColleageAdBean> ad) {
        this.ad = ad;
    }
}
