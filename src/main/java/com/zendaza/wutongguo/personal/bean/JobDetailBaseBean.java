/*
 * Groups the lists that make up one job's detail: job info, regions, majors, company brochure
 * entries, other brochures, and three apply-count lists. No field has an initializer, so each list
 * is null until its setter runs. Getters return the stored list itself, so a caller that adds to
 * or clears a returned list changes what this bean holds.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

import java.util.ArrayList;

public class JobDetailBaseBean extends BaseBean
{
    /**
     * All eight lists default to null. A reader should check for null (or empty) before indexing,
     * for example before reading the first JobInfoBean.
     */
    private ArrayList<JobInfoBean> jobInfo;
    private ArrayList<JobRegionBean> jobRegion;
    private ArrayList<JobMajorBean> jobMajor;
    /**
     * The elements are JobCpBean instances, so the cpSecondID and cpSecondId distinction from that
     * class applies to each entry.
     */
    private ArrayList<JobCpBean> cpBrochureInfo;
    private ArrayList<CpBrochureBean> otherBrochureList;
    /**
     * The three applyCount lists share the element type JobPowerBean. Only the field name tells
     * them apart, so swapping setters would silently mix their data.
     */
    private ArrayList<JobPowerBean> applyCount1;
    private ArrayList<JobPowerBean> applyCount2;
    private ArrayList<JobPowerBean> applyCount3;


    public ArrayList<JobInfoBean> getJobInfo() {
        return jobInfo;
    }

    public void setJobInfo(ArrayList<JobInfoBean> jobInfo) {
        this.jobInfo = jobInfo;
    }

    public ArrayList<JobRegionBean> getJobRegion() {
        return jobRegion;
    }

    public void setJobRegion(ArrayList<JobRegionBean> jobRegion) {
        this.jobRegion = jobRegion;
    }

    public ArrayList<JobMajorBean> getJobMajor() {
        return jobMajor;
    }

    public void setJobMajor(ArrayList<JobMajorBean> jobMajor) {
        this.jobMajor = jobMajor;
    }

    public ArrayList<JobCpBean> getCpBrochureInfo() {
        return cpBrochureInfo;
    }

    public void setCpBrochureInfo(ArrayList<JobCpBean> cpBrochureInfo) {
        this.cpBrochureInfo = cpBrochureInfo;
    }

    public ArrayList<CpBrochureBean> getOtherBrochureList() {
        return otherBrochureList;
    }

    public void setOtherBrochureList(ArrayList<CpBrochureBean> otherBrochureList) {
        this.otherBrochureList = otherBrochureList;
    }

    public ArrayList<JobPowerBean> getApplyCount1() {
        return applyCount1;
    }

    public void setApplyCount1(ArrayList<JobPowerBean> applyCount1) {
        this.applyCount1 = applyCount1;
    }

    public ArrayList<JobPowerBean> getApplyCount2() {
        return applyCount2;
    }

    public void setApplyCount2(ArrayList<JobPowerBean> applyCount2) {
        this.applyCount2 = applyCount2;
    }

    public ArrayList<JobPowerBean> getApplyCount3() {
        return applyCount3;
    }

    public void setApplyCount3(ArrayList<JobPowerBean> applyCount3) {
        this.applyCount3 = applyCount3;
    }
}
