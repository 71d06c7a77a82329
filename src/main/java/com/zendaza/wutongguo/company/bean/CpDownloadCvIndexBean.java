/*
 * Holds one list of CpDownCollCvBean entries under dtCvDownLog, which stays null until
 * setDtCvDownLog stores the caller's list reference.
 */
package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

import java.util.ArrayList;

public class CpDownloadCvIndexBean extends BaseBean {
    private ArrayList<CpDownCollCvBean> dtCvDownLog;

    public ArrayList<CpDownCollCvBean> getDtCvDownLog() {
        return dtCvDownLog;
    }

    public void setDtCvDownLog(ArrayList<CpDownCollCvBean> dtCvDownLog) {
        this.dtCvDownLog = dtCvDownLog;
    }
}
