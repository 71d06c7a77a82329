/*
 * Wraps a message string and a nested JsonDataBean whose string fields describe a job: its salary,
 * requirements, regions, major, brochure, and the company's size and logo. Msg starts as "", but
 * JsonData and every nested field start as null, so readers must handle null at both levels. The
 * nested type is a non-static inner class, so each instance is tied to an enclosing JobCardBean.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class JobCardBean extends BaseBean {

    /**
     * The field name keeps an upper-case first letter while the accessors are getMsg/setMsg. A
     * tool that binds by field name sees Msg, while one that binds through accessors sees msg.
     */
    private String Msg = "";
    /**
     * This is null until setJsonData is called, so calling getJsonData().getJobName() on a fresh
     * instance throws NullPointerException.
     */
    private JsonDataBean JsonData;

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public JsonDataBean getJsonData() {
        return JsonData;
    }

    public void setJsonData(JsonDataBean jsonData) {
        JsonData = jsonData;
    }

    /**
     * Because it is non-static, it is created from outside as card.new JsonDataBean(). Its simple
     * name matches CpTelCardBean.JsonDataBean, so imports and references must name the right outer
     * class.
     */
    public class JsonDataBean extends BaseBean{
        /** 	职位名称 */
        private String JobName;
        /** 	薪资范围 */
        private String Salary;
        /**		后台返回职位需要人数 */
        private String NeedNumber;
        /**    后台返回职位学历要求 */
        private String Education;
        /**     后台返回职位行业信息 */
        private String CpIndustryName;
        /**     后台返回职位地区信息 */
        private String RegionName;
        /**     后台返回职位对应专业信息 */
        private String MajorName;
        /**     后台返回职位的招聘信息*/
        private String CpBrochureName;
        /**     后台返回职位公司规模信息*/
        private String DcCompanySize;
        /**     后台返回工作地点*/
        private String CpRegionName;
        /**     后台公司Logo*/
        private String CpLogo;

        /**
         * 投职加密过的名称
         */
        private String china;
        /**
         * 投职加密过的名称
         */
        private String world;
        /**
         * 投职加密过的名称
         */
        private String china2;
        /**
         * 投职加密过的名称
         */
        private String china3;

        /**
         * Returns null until set, unlike the outer Msg, which defaults to "".
         */
        public String getJobName() {
            return JobName;
        }

        public void setJobName(String jobName) {
            JobName = jobName;
        }

        /**
         * Salary is a single string, not a min/max pair as in CpInviteBean, so splitting or
         * parsing it is left to the reader.
         */
        public String getSalary() {
            return Salary;
        }

        public void setSalary(String salary) {
            Salary = salary;
        }

        /**
         * NeedNumber is text and must be parsed before any arithmetic. A null value makes
         * Integer.parseInt throw NumberFormatException.
         */
        public String getNeedNumber() {
            return NeedNumber;
        }

        public void setNeedNumber(String needNumber) {
            NeedNumber = needNumber;
        }

        public String getEducation() {
            return Education;
        }

        public void setEducation(String education) {
            Education = education;
        }

        public String getCpIndustryName() {
            return CpIndustryName;
        }

        public void setCpIndustryName(String cpIndustryName) {
            CpIndustryName = cpIndustryName;
        }

        /**
         * RegionName and CpRegionName are two separate region strings, and nothing links or copies
         * one into the other.
         */
        public String getRegionName() {
            return RegionName;
        }

        public void setRegionName(String regionName) {
            RegionName = regionName;
        }

        public String getCpBrochureName() {
            return CpBrochureName;
        }

        public void setCpBrochureName(String cpBrochureName) {
            CpBrochureName = cpBrochureName;
        }

        public String getMajorName() {
            return MajorName;
        }

        public void setMajorName(String majorName) {
            MajorName = majorName;
        }

        public String getDcCompanySize() {
            return DcCompanySize;
        }

        public void setDcCompanySize(String dcCompanySize) {
            DcCompanySize = dcCompanySize;
        }

        public String getCpRegionName() {
            return CpRegionName;
        }

        public void setCpRegionName(String cpRegionName) {
            CpRegionName = cpRegionName;
        }

        /**
         * CpLogo is a plain string that nothing here validates; empty or null must be handled
         * before it is loaded.
         */
        public String getCpLogo() {
            return CpLogo;
        }

        public void setCpLogo(String cpLogo) {
            CpLogo = cpLogo;
        }

        /**
         * china, world, china2 and china3 break the capitalised naming of the other nested fields,
         * so a name-matching tool sees them exactly in lower case. All four default to null.
         */
        public String getChina() {
            return china;
        }

        public void setChina(String china) {
            this.china = china;
        }

        public String getWorld() {
            return world;
        }

        public void setWorld(String world) {
            this.world = world;
        }

        public String getChina2() {
            return china2;
        }

        public void setChina2(String china2) {
            this.china2 = china2;
        }

        public String getChina3() {
            return china3;
        }

        /**
         * Like every setter here, this stores the value unchanged and leaves the other three
         * lower-case fields untouched.
         */
        public void setChina3(String china3) {
            this.china3 = china3;
        }
    }
}
