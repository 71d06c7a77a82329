/*
 * Carries the apply-check reply: a result code, the photo address and a list of applicant summary
 * rows, each row a nested PaMainInfoBean of text fields plus a gender flag. result and photo start
 * at 0 and "", so a fresh reply reads as no usable form and no photo. paMain has no initial value
 * and nothing in the bean fills it, so it stays null until setPaMain is called.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

import java.util.ArrayList;

/**
 * Reply of the apply check (GetApplyCompletedCheck).
 */
public class CheckApplyFormBean extends BaseBean {

    /**
     * 1 means a usable application form exists; any other value sends the user to fill one in.
     */
    private int result = 0;
    /**
     * The applicant photo; "" means none was uploaded.
     */
    private String photo = "";
    /**
     * The applicant summary shown in the apply hint dialog; the dialog reads the first entry.
     */
    private ArrayList<PaMainInfoBean> paMain;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * Returns the stored list itself, or null; since the dialog reads the first entry, a caller
     * must check for null and for an empty list before taking index 0.
     */
    public ArrayList<PaMainInfoBean> getPaMain() {
        return paMain;
    }

    /**
     * Keeps the caller's list object, so later changes the caller makes to that list show through
     * this bean.
     */
    public void setPaMain(ArrayList<PaMainInfoBean> paMain) {
        this.paMain = paMain;
    }

    /**
     * The applicant summary row of CheckApplyFormBean. birthDay starts with the four-digit year.
     */
    public static class PaMainInfoBean extends BaseBean {

        /**
         * Starts false; unlike ApplyListBean, its accessor is isGender rather than getGender.
         */
        private boolean gender = false;
        private String name = "";
        /**
         * The year is the first four characters, so a value beginning "1998" gives the year 1998;
         * a value shorter than four characters holds no full year.
         */
        private String birthDay = "";
        private String accountPlace = "";
        private String nation = "";
        private String political = "";
        private String schoolName = "";
        private String eduType = "";
        private String degree = "";
        private String majorName = "";

        public boolean isGender() {
            return gender;
        }

        public void setGender(boolean gender) {
            this.gender = gender;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBirthDay() {
            return birthDay;
        }

        public void setBirthDay(String birthDay) {
            this.birthDay = birthDay;
        }

        public String getAccountPlace() {
            return accountPlace;
        }

        public void setAccountPlace(String accountPlace) {
            this.accountPlace = accountPlace;
        }

        public String getNation() {
            return nation;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        public String getPolitical() {
            return political;
        }

        public void setPolitical(String political) {
            this.political = political;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public String getEduType() {
            return eduType;
        }

        public void setEduType(String eduType) {
            this.eduType = eduType;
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
}
