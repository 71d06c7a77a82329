/*
 * Holds one education entry as six strings, each starting as "" and moved through a plain getter
 * and setter. Nothing here parses or validates a value, so formats such as the graduation month
 * and the school type codes are up to whoever sets and reads them.
 */
package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * One education of a qlrc resume (CpQlrcResumeIndexBean.dtEducation).
 */
public class CpQlrcEducationBean extends BaseBean {

    private String graduateCollage = "";
    /**
     * Graduation month as "yyyyMM".
     */
    private String graduation = "";
    private String degreeValue = "";
    private String eduTypeValue = "";
    private String majorName = "";
    /**
     * "985" or "211" shows the school badge.
     */
    private String schoolType = "";

    public String getGraduateCollage() {
        return graduateCollage;
    }

    public void setGraduateCollage(String graduateCollage) {
        this.graduateCollage = graduateCollage;
    }

    /**
     * Returns the raw text, e.g. "202006". A reader that wants year and month splits it into the
     * first four and last two characters, 2020 and 06.
     */
    public String getGraduation() {
        return graduation;
    }

    public void setGraduation(String graduation) {
        this.graduation = graduation;
    }

    public String getDegreeValue() {
        return degreeValue;
    }

    public void setDegreeValue(String degreeValue) {
        this.degreeValue = degreeValue;
    }

    public String getEduTypeValue() {
        return eduTypeValue;
    }

    public void setEduTypeValue(String eduTypeValue) {
        this.eduTypeValue = eduTypeValue;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    /**
     * An unset value is "", which matches neither badge code.
     */
    public String getSchoolType() {
        return schoolType;
    }

    public void setSchoolType(String schoolType) {
        this.schoolType = schoolType;
    }
}
