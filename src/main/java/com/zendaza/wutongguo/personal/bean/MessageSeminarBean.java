/*
 * Wraps a message string with a list of entries, each giving a begin date, an end date and a
 * school name as strings.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

import java.util.ArrayList;

public class MessageSeminarBean extends BaseBean {

    private String Msg = "";
    /**
     * No initializer, so the list is null until setJsonData is called; the setter stores the given
     * reference, so later changes to that list show through the getter.
     */
    private ArrayList<MessageSeminarInfoBean> JsonData;

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public ArrayList<MessageSeminarInfoBean> getJsonData() {
        return JsonData;
    }

    public void setJsonData(ArrayList<MessageSeminarInfoBean> jsonData) {
        JsonData = jsonData;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing MessageSeminarBean; its fields
     * start null rather than empty.
     */
    public class MessageSeminarInfoBean extends BaseBean {
        private String BeginDate;
        private String EndDate;
        private String SchoolName;

        public String getBeginDate() {
            return BeginDate;
        }

        public void setBeginDate(String beginDate) {
            BeginDate = beginDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String endDate) {
            EndDate = endDate;
        }

        public String getSchoolName() {
            return SchoolName;
        }

        public void setSchoolName(String schoolName) {
            SchoolName = schoolName;
        }
    }
}
