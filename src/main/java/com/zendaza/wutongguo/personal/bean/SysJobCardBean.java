/*
 * Holds a message string and a nested JsonDataBean with a job name and an int Interested value.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class SysJobCardBean extends BaseBean {
    /**
     * Has no initializer, so getJsonData returns null until setJsonData is called.
     */
    private JsonDataBean JsonData;

    public JsonDataBean getJsonData() {
        return JsonData;
    }

    private String Msg = "";

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public void setJsonData(JsonDataBean JsonData) {
        this.JsonData = JsonData;
    }
    /**
     * A non-static inner class, so each instance belongs to an enclosing SysJobCardBean; JobName
     * starts as null and Interested as 0.
     */
    public class JsonDataBean extends BaseBean {
        private String JobName;

        public String getJobName() {
            return JobName;
        }

        public void setJobName(String JobName) {
            this.JobName = JobName;
        }

        public int getInterested() {
            return Interested;
        }

        public void setInterested(int Interested) {
            this.Interested = Interested;
        }

        private int Interested;
    }
}
