/*
 * Holds one list of CpLookForTalentBean entries under dtRecommend, which stays null until
 * setDtRecommend stores the caller's reference.
 */
package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

import java.util.ArrayList;

public class CpLookForTalentIndexBean extends BaseBean {
    private ArrayList<CpLookForTalentBean> dtRecommend;

    public ArrayList<CpLookForTalentBean> getDtRecommend() {
        return dtRecommend;
    }

    public void setDtRecommend(ArrayList<CpLookForTalentBean> dtRecommend) {
        this.dtRecommend = dtRecommend;
    }
}
