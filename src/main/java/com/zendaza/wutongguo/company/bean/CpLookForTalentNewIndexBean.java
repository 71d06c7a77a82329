/*
 * Holds one list of CpLookForTalentBean entries under dtCvDownLog, the same field name
 * CpDownloadCvIndexBean uses but with a different element type.
 */
package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

import java.util.ArrayList;

public class CpLookForTalentNewIndexBean extends BaseBean {
    private ArrayList<CpLookForTalentBean> dtCvDownLog;

    public ArrayList<CpLookForTalentBean> getDtCvDownLog() {
        return dtCvDownLog;
    }

    public void setDtCvDownLog(ArrayList<CpLookForTalentBean> dtCvDownLog) {
        this.dtCvDownLog = dtCvDownLog;
    }
}
