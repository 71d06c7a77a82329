/*
 * Bundles a list of CpSeminarBean items and a list of CpDetailApplyBean items into one bean.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

import java.util.ArrayList;

public class CpSeminarIndexBean extends BaseBean {

    private ArrayList<CpSeminarBean> preachList;
    private ArrayList<CpDetailApplyBean> applyInfo;

    /**
     * Returns the stored list itself, or null if never set, so adding to or clearing the result
     * changes the bean's contents.
     */
    public ArrayList<CpSeminarBean> getPreachList() {
        return preachList;
    }

    public void setPreachList(ArrayList<CpSeminarBean> preachList) {
        this.preachList = preachList;
    }

    public ArrayList<CpDetailApplyBean> getApplyInfo() {
        return applyInfo;
    }

    public void setApplyInfo(ArrayList<CpDetailApplyBean> applyInfo) {
        this.applyInfo = applyInfo;
    }
}
