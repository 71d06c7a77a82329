/*
 * Holds a college record: an id, a dcSchoolId reference, a name, contact fields, an add date and a
 * majorCnt count, all through plain accessors with no checks.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class SchoolCollegeBean extends BaseBean {
    /**
     * The ids and the add date are Strings defaulting to "", so no numeric or date format is
     * enforced.
     */
    private String id = "";
    private String dcSchoolId = "";
    private String collegeName = "";
    private String linkTel = "";
    private String addDate = "";
    private String linkMan = "";
    /**
     * Starts at 0 and is only a stored value, not computed from any list, so it keeps whatever the
     * last setMajorCnt call gave.
     */
    private int majorCnt = 0;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDcSchoolId() {
        return dcSchoolId;
    }

    public void setDcSchoolId(String dcSchoolId) {
        this.dcSchoolId = dcSchoolId;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public void setLinkTel(String linkTel) {
        this.linkTel = linkTel;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public int getMajorCnt() {
        return majorCnt;
    }

    public void setMajorCnt(int majorCnt) {
        this.majorCnt = majorCnt;
    }
}
