/*
 * Holds one step of an application's process and is the element type of ApplyProgressBean's
 * lsApplyFormProcesses list: IDs, a step name, an order number, a notice count, a date and a form
 * status code. Every int starts at 0 and both Strings start empty, and values are stored and
 * returned unchanged.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class ApplyRecordSecondBean extends BaseBean {

    private int id =0;
    private int cpBrochureID =0;
    private String name ="";
    /**
     * orderNo is only stored. The bean does not sort or renumber steps, so list order is whatever
     * order the list was built in.
     */
    private int orderNo=0;
    private int noticeCount=0;
    private int cpProcessID=0;
    private String processDate="";
    private int applyFormStatus =0;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCpBrochureID() {
        return cpBrochureID;
    }

    public void setCpBrochureID(int cpBrochureID) {
        this.cpBrochureID = cpBrochureID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
    }

    public int getCpProcessID() {
        return cpProcessID;
    }

    public void setCpProcessID(int cpProcessID) {
        this.cpProcessID = cpProcessID;
    }

    public String getProcessDate() {
        return processDate;
    }

    public void setProcessDate(String processDate) {
        this.processDate = processDate;
    }

    public int getApplyFormStatus() {
        return applyFormStatus;
    }

    public void setApplyFormStatus(int applyFormStatus) {
        this.applyFormStatus = applyFormStatus;
    }
}
