/*
 * Wraps the list of application rows. The list is null until setApplyFormList is called, and the
 * getter returns that same list object, not a copy.
 */
package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

import java.util.ArrayList;

/**
 * 企业端应聘管理主界面
 */
public class CpApplicationIndexBean extends BaseBean {

    private ArrayList<CpApplicationListBean> applyFormList;

    public ArrayList<CpApplicationListBean> getApplyFormList() {
        return applyFormList;
    }

    public void setApplyFormList(ArrayList<CpApplicationListBean> applyFormList) {
        this.applyFormList = applyFormList;
    }
}
