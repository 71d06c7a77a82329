/*
 * Holds one applicant's display fields, each with a plain getter and setter. The String fields
 * start as "" and gender starts false, so an applicant whose gender was never set gets the man
 * placeholder photo. Setters store their argument unchanged, null included.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * One applicant in a brochure's apply list (CpBranchIndexBean.applyList).
 */
public class ApplyListBean extends BaseBean {

    private String name = "";
    /**
     * true picks the woman placeholder photo, false the man one. The accessor is getGender().
     */
    private boolean gender = false;
    private String photo = "";
    private String schoolName = "";
    private String degree = "";
    private String majorName = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getGender() {
        return gender;
    }

    /**
     * Stores the primitive flag, so it can never be null; false and true are the only two
     * placeholder choices.
     */
    public void setGender(boolean gender) {
        this.gender = gender;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }
}
