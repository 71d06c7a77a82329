/*
 * Holds a message string, an int IsSmart value defaulting to 0 and a JobSecondID string defaulting
 * to empty, each read and written through plain accessors.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class MessageWSRecordBean extends BaseBean {

    private String Msg = "";
    /**
     * An int, not a boolean, so callers test its numeric value.
     */
    private int IsSmart = 0;
    private String JobSecondID = "";

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public int getIsSmart() {
        return IsSmart;
    }

    public void setIsSmart(int isSmart) {
        IsSmart = isSmart;
    }

    public String getJobSecondID() {
        return JobSecondID;
    }

    public void setJobSecondID(String jobSecondID) {
        JobSecondID = jobSecondID;
    }
}
