/*
 * Holds one row with a major name, an education, a college type string and a count; it is the
 * element type of StudentInfoFirstBean's list.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class StudentInfoSecondBean extends BaseBean {
    private String majorName = "";
    private String education = "";
    private String colleageType = "";
    private int number = 0;

    /**
     * This is the only constructor, so each row must be built with all four values, and the
     * arguments always replace the "" and 0 field defaults.
     */
    public StudentInfoSecondBean(String majorName, String education, String colleageType, int number) {
        this.majorName = majorName;
        this.education = education;
        this.colleageType = colleageType;
        this.number = number;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getColleageType() {
        return colleageType;
    }

    public void setColleageType(String colleageType) {
        this.colleageType = colleageType;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
