/*
 * A mutable holder for one application wish: the job applied for, its department, place and wish
 * number, its process steps, status codes, dates and display flags. Every member is a plain getter
 * or setter with no checks or derived values, so a field holds whatever a caller last stored, or
 * its default.
 */
package com.zendaza.wutongguo.bean;

import java.util.ArrayList;
import java.util.Date;
import com.zendaza.wutongguo.model.ApplyWish;

public class ApplyLogWish implements ApplyWish {
	/**
	 * Marks of the older screens' wish rows (an icon after the job name, a label, and "1" for a
	 * wish of the intelligent application); rows without them keep 0 and null.
	 */
	private int IconFlag, LabelFlag;
	private String Znws;
	private String JobSecondID;
	private String ApplyFormLogID,JobID;	
	/**
	 * JobPlace starts as an empty string, so getJobPlace returns "" rather than null before it is
	 * set. JobName, DeptName and WishNo start as null.
	 */
	private String JobName,DeptName,WishNo,JobPlace="";
	/**
	 * This list is not created here, so getArrProcesses returns null until setArrProcesses is
	 * called. The getter and setter hand over the same list reference, so changes to that list
	 * show up in this object.
	 */
	private ArrayList<ApplyProcessWutongguo> ArrProcesses;
	private String RecentProcessID;
	private String BrochureID;
	/**
	 * These status codes are plain ints with no range check, and they read 0 until set.
	 */
	private int ApplyStatus,JobStatus;
	private Date ApplyDate;
	/**
	 * IsEnd is a boxed Boolean, so it reads null until set, and unboxing it in a condition would
	 * throw.
	 */
	private Boolean IsEnd;
	/**
	 * ProcessViewDate is kept as text, unlike the java.util.Date in ApplyDate, so nothing here
	 * parses or formats it.
	 */
	private String RecommendJobName,ProcessViewDate;
	
	/**
	 * ProcessCount is stored on its own and is not computed from ArrProcesses, so the two can
	 * differ.
	 */
	private int ProcessCount;
	
	public String getProcessViewDate() {
		return ProcessViewDate;
	}
	public void setProcessViewDate(String processViewDate) {
		ProcessViewDate = processViewDate;
	}
	public int getProcessCount() {
		return ProcessCount;
	}
	public void setProcessCount(int processCount) {
		ProcessCount = processCount;
	}
	public String getJobID() {
		return JobID;
	}
	public void setJobID(String jobID) {
		JobID = jobID;
	}
	public String getJobSecondID() {
		return JobSecondID;
	}
	public void setJobSecondID(String jobSecondID) {
		JobSecondID = jobSecondID;
	}
	
	public String getApplyFormLogID() {
		return ApplyFormLogID;
	}
	public void setApplyFormLogID(String applyFormLogID) {
		ApplyFormLogID = applyFormLogID;
	}
	public String getJobName() {
		return JobName;
	}
	public void setJobName(String jobName) {
		JobName = jobName;
	}
	public String getDeptName() {
		return DeptName;
	}
	public void setDeptName(String deptName) {
		DeptName = deptName;
	}
	public String getWishNo() {
		return WishNo;
	}
	public void setWishNo(String wishNo) {
		WishNo = wishNo;
	}
	public String getJobPlace() {
		return JobPlace;
	}
	public void setJobPlace(String jobPlace) {
		JobPlace = jobPlace;
	}
	public ArrayList<ApplyProcessWutongguo> getArrProcesses() {
		return ArrProcesses;
	}
	public void setArrProcesses(ArrayList<ApplyProcessWutongguo> arrProcesses) {
		ArrProcesses = arrProcesses;
	}
	public String getRecentProcessID() {
		return RecentProcessID;
	}
	public void setRecentProcessID(String recentProcessID) {
		RecentProcessID = recentProcessID;
	}

	public String getBrochureID() {
		return BrochureID;
	}
	public void setBrochureID(String brochureID) {
		BrochureID = brochureID;
	}
	public int getApplyStatus() {
		return ApplyStatus;
	}
	public void setApplyStatus(int applyStatus) {
		ApplyStatus = applyStatus;
	}
	public Date getApplyDate() {
		return ApplyDate;
	}
	public void setApplyDate(Date applyDate) {
		ApplyDate = applyDate;
	}
	public Boolean getIsEnd() {
		return IsEnd;
	}
	public void setIsEnd(Boolean isEnd) {
		IsEnd = isEnd;
	}
	public String getRecommendJobName() {
		return RecommendJobName;
	}
	public void setRecommendJobName(String recommendJobName) {
		RecommendJobName = recommendJobName;
	}
	public int getJobStatus() {
		return JobStatus;
	}
	public void setJobStatus(int jobStatus) {
		JobStatus = jobStatus;
	}
	
	public int getIconFlag() {
		return IconFlag;
	}
	public void setIconFlag(int iconFlag) {
		IconFlag = iconFlag;
	}
	public int getLabelFlag() {
		return LabelFlag;
	}
	public void setLabelFlag(int labelFlag) {
		LabelFlag = labelFlag;
	}
	/**
	 * Znws is a String, so it must be compared with equals rather than ==.
	 */
	public String getZnws() {
		return Znws;
	}
	public void setZnws(String znws) {
		Znws = znws;
	}
}
