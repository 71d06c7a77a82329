/*
 * Groups a college name and a mobile string with a list of StudentInfoSecondBean rows.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

import java.util.ArrayList;

//学生信息
public class StudentInfoFirstBean extends BaseBean {
    /**
     * This is the only constructor, so all three values must be given; the list reference is
     * stored as passed, so the bean and the caller share one list.
     */
    public StudentInfoFirstBean(String colleangeName, ArrayList<StudentInfoSecondBean> list, String mobile) {
        this.colleangeName = colleangeName;
        this.list = list;
        this.mobile = mobile;
    }

    private String colleangeName = "";

    public String getColleangeName() {
        return colleangeName;
    }

    public void setColleangeName(String colleangeName) {
        this.colleangeName = colleangeName;
    }

    private ArrayList<StudentInfoSecondBean> list;

    public ArrayList<StudentInfoSecondBean> getList() {
        return list;
    }

    public void setList(ArrayList<StudentInfoSecondBean> list) {
        this.list = list;
    }

    private String mobile = "";

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
