/*
 * Wraps a message String and one nested JsonDataBean with five String fields describing a job. Msg
 * starts as "" and JsonData as null. JsonDataBean is a non-static inner class, so creating it in
 * Java needs an enclosing JobOfferBean instance, written as outer.new JsonDataBean().
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class JobOfferBean extends BaseBean
{

    /**
     * The fields are capitalised, but the getters and setters use the usual getMsg and setMsg
     * form, so code that matches fields by name and code that matches accessors by name see
     * different spellings.
     */
    private String Msg = "";
    /**
     * JsonData is null until setJsonData is called, so callers should check it before calling
     * getJobName or the other getters on the result.
     */
    private JsonDataBean JsonData;
    public String getMsg()
    {
        return Msg;
    }

    public void setMsg(String msg)
    {
        Msg = msg;
    }

    public JsonDataBean getJsonData()
    {
        return JsonData;
    }

    public void setJsonData(JsonDataBean jsonData)
    {
        JsonData = jsonData;
    }

    /**
     * This class is not static, so each instance is tied to an outer JobOfferBean. Its five String
     * fields have no initializer and read null until set.
     */
    public class JsonDataBean extends BaseBean
    {
        private String JobName;
        /**
         * Salary, NeedNumber and Education are stored as plain Strings, so no numeric range or
         * format is enforced.
         */
        private String Salary;
        private String NeedNumber;
        private String Education;
        private String RegionName;

        public String getJobName()
        {
            return JobName;
        }

        public void setJobName(String jobName)
        {
            JobName = jobName;
        }

        public String getSalary()
        {
            return Salary;
        }

        public void setSalary(String salary)
        {
            Salary = salary;
        }

        public String getNeedNumber()
        {
            return NeedNumber;
        }

        public void setNeedNumber(String needNumber)
        {
            NeedNumber = needNumber;
        }

        public String getEducation()
        {
            return Education;
        }

        public void setEducation(String education)
        {
            Education = education;
        }

        public String getRegionName()
        {
            return RegionName;
        }

        public void setRegionName(String regionName)
        {
            RegionName = regionName;
        }
    }
}
