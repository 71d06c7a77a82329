/*
 * Holds one assessment entry as plain fields on top of BaseBean, each with its own getter and
 * setter. No method reads any field but its own, so each getter returns exactly what was last set.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class TalentAssessmentBean extends BaseBean {
    /**
     * Text fields start as the empty string rather than null, so an unfilled bean returns "" from
     * these getters. No setter checks its argument, so null can still be stored.
     */
    private String id = "";
    private String name = "";
    private String summary = "";
    private String lastTestDate = "";
    private String needTime = "";
    private String questionCount = "";
    private String endTime = "";
    /**
     * These int fields start at zero, and a getter returns zero until its setter runs, so an
     * explicit zero looks the same as a value never set.
     */
    private int reTestDay = 0;
    private int status = 0;
    private int lastTestLogID = 0;
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getSummary() {
        return summary;
    }
    public void setSummary(String summary) {
        this.summary = summary;
    }
    public String getLastTestDate() {
        return lastTestDate;
    }
    public void setLastTestDate(String lastTestDate) {
        this.lastTestDate = lastTestDate;
    }
    public String getEndTime() {
        return endTime;
    }
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
    public int getReTestDay() {
        return reTestDay;
    }
    public void setReTestDay(int reTestDay) {
        this.reTestDay = reTestDay;
    }
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public int getLastTestLogID() {
        return lastTestLogID;
    }
    public void setLastTestLogID(int lastTestLogID) {
        this.lastTestLogID = lastTestLogID;
    }
	/**
	 * needTime and questionCount are held as text, not numbers, so a caller needing arithmetic
	 * must parse them itself.
	 */
	public String getNeedTime() {
		return needTime;
	}
	public void setNeedTime(String needTime) {
		this.needTime = needTime;
	}
	public String getQuestionCount() {
		return questionCount;
	}
	public void setQuestionCount(String questionCount) {
		this.questionCount = questionCount;
	}
}
