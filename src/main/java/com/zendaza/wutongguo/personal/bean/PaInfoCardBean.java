/*
 * Holds a message string and a nested record of a person's card details. The outer bean owns one
 * inner JsonDataBean, reached through getJsonData and setJsonData. Both classes only hold values:
 * they change only through the setters, and nothing is checked or derived. Because JsonDataBean is
 * a non-static inner class, each instance is tied to an enclosing PaInfoCardBean.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class PaInfoCardBean extends BaseBean {
    /**
     * Starts as an empty string, so getMsg returns "" rather than null until setMsg is called;
     * passing null to setMsg does store null.
     */
    private String Msg="";

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }
    /**
     * Has no initializer, so getJsonData returns null until setJsonData runs, and callers reading
     * the nested fields must handle that case.
     */
    private JsonDataBean JsonData;

    public JsonDataBean getJsonData() {
        return JsonData;
    }

    public void setJsonData(JsonDataBean JsonData) {
        this.JsonData = JsonData;
    }

    public class JsonDataBean extends BaseBean {
        private String PaMainName;

        public String getPaMainName() {
            return PaMainName;
        }

        public void setPaMainName(String paMainName) {
            PaMainName = paMainName;
        }

        public String getGender() {
            return Gender;
        }

        public void setGender(String gender) {
            Gender = gender;
        }

        public String getDegree() {
            return Degree;
        }

        public void setDegree(String degree) {
            Degree = degree;
        }

        public String getPaphoto() {
            return Paphoto;
        }

        public void setPaphoto(String paphoto) {
            Paphoto = paphoto;
        }

        public String getAge() {
            return Age;
        }

        public void setAge(String age) {
            Age = age;
        }

        public String getSchoolName() {
            return SchoolName;
        }

        public void setSchoolName(String schoolName) {
            SchoolName = schoolName;
        }

        public String getMajorName() {
            return MajorName;
        }

        public void setMajorName(String majorName) {
            MajorName = majorName;
        }

        public String getRegionName() {
            return RegionName;
        }

        public void setRegionName(String regionName) {
            RegionName = regionName;
        }

        public String getEducation() {
            return Education;
        }

        public void setEducation(String education) {
            Education = education;
        }

        /**
         * These are declared after their accessors and have no initializers, so each starts as
         * null, unlike Msg in the outer class.
         */
        private String Gender;
        private String Degree;
        private String Paphoto;
        private String Age;
        private String SchoolName;
        private String MajorName;
        private String RegionName;
        private String Education;
    }
}
