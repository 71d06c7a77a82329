/*
 * Bundles the lists returned for an online fair: company entries, company count, valid-job count,
 * school detail, colleges and enrolment data. cpNum and jobValidCount are lists of beans that each
 * wrap a single int, so a reader takes an element and then calls getCpNum or getJobValidCount on
 * it. Every list is null until its setter runs.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

import java.util.ArrayList;

public class JobFairOnlineCpJobBean extends BaseBean
{
    /**
     * Each element is a JobFairOnlineCpInfoBean, whose String fields may be null.
     */
    private ArrayList<JobFairOnlineCpInfoBean> cpList;
    /**
     * This list holds JobFairCpNumBean objects, not an int. To read a count, a caller must check
     * that the list is non-empty and then read an element's getCpNum().
     */
    private ArrayList<JobFairCpNumBean> cpNum;
    /**
     * The field has the same name as the int inside JobFairJobCountBean, but here it is the list
     * of those beans.
     */
    private ArrayList<JobFairJobCountBean> jobValidCount;
    private ArrayList<RecruitmentSchoolDetailBean> recruitmentSchoolDetail;
    private ArrayList<SchoolCollegeBean> schoolCollege;
    private ArrayList<SchoolEnrollBean> schoolEnroll;

    public ArrayList<JobFairOnlineCpInfoBean> getCpList() {
        return cpList;
    }

    public void setCpList(ArrayList<JobFairOnlineCpInfoBean> cpList) {
        this.cpList = cpList;
    }

    public ArrayList<JobFairCpNumBean> getCpNum() {
        return cpNum;
    }

    public void setCpNum(ArrayList<JobFairCpNumBean> cpNum) {
        this.cpNum = cpNum;
    }

    public ArrayList<JobFairJobCountBean> getJobValidCount() {
        return jobValidCount;
    }

    public void setJobValidCount(ArrayList<JobFairJobCountBean> jobValidCount) {
        this.jobValidCount = jobValidCount;
    }

    public ArrayList<RecruitmentSchoolDetailBean> getRecruitmentSchoolDetail() {
        return recruitmentSchoolDetail;
    }

    public void setRecruitmentSchoolDetail(ArrayList<RecruitmentSchoolDetailBean> recruitmentSchoolDetail) {
        this.recruitmentSchoolDetail = recruitmentSchoolDetail;
    }

    public ArrayList<SchoolCollegeBean> getSchoolCollege() {
        return schoolCollege;
    }

    public void setSchoolCollege(ArrayList<SchoolCollegeBean> schoolCollege) {
        this.schoolCollege = schoolCollege;
    }

    public ArrayList<SchoolEnrollBean> getSchoolEnroll() {
        return schoolEnroll;
    }

    public void setSchoolEnroll(ArrayList<SchoolEnrollBean> schoolEnroll) {
        this.schoolEnroll = schoolEnroll;
    }
}
