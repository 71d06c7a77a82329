/*
 * Bundles four lists under a single object. None has an initializer, so each getter returns null
 * until its setter runs, and callers iterating them must check for null first.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

import java.util.ArrayList;

public class CpBranchIndexBean extends BaseBean {

    /**
     * The getters hand back the stored list itself, so adding to or clearing a returned list
     * changes this bean's contents.
     */
    private ArrayList<CpBranchInfoBean> brochureInfo;
    private ArrayList<CpBranchAppendixBean> appendix;
    private ArrayList<CpBranchOthersBean> brochureOthers;
    private ArrayList<ApplyListBean> applyList;

    public ArrayList<CpBranchInfoBean> getBrochureInfo() {
        return brochureInfo;
    }

    public void setBrochureInfo(ArrayList<CpBranchInfoBean> brochureInfo) {
        this.brochureInfo = brochureInfo;
    }

    public ArrayList<CpBranchAppendixBean> getAppendix() {
        return appendix;
    }

    public void setAppendix(ArrayList<CpBranchAppendixBean> appendix) {
        this.appendix = appendix;
    }

    public ArrayList<CpBranchOthersBean> getBrochureOthers() {
        return brochureOthers;
    }

    public void setBrochureOthers(ArrayList<CpBranchOthersBean> brochureOthers) {
        this.brochureOthers = brochureOthers;
    }

    public ArrayList<ApplyListBean> getApplyList() {
        return applyList;
    }

    public void setApplyList(ArrayList<ApplyListBean> applyList) {
        this.applyList = applyList;
    }

}
