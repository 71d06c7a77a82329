/*
 * Wraps a list of AirToPreachBean entries; the list is null until set, and the setter stores the
 * caller's list object itself, so the getter returns that same object.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

import java.util.ArrayList;

public class AirToPreachListBean extends BaseBean {

    private ArrayList<AirToPreachBean> cpPreachList;

    public ArrayList<AirToPreachBean> getCpPreachList() {
        return cpPreachList;
    }

    public void setCpPreachList(ArrayList<AirToPreachBean> cpPreachList) {
        this.cpPreachList = cpPreachList;
    }
}
