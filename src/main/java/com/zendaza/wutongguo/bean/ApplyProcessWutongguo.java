/*
 * A mutable holder for one step of an application process: its name, id, status, a date as text,
 * step numbers, an option date, an apply status and a passed flag. Every member is a plain
 * accessor.
 */
package com.zendaza.wutongguo.bean;

import java.util.Date;
import com.zendaza.wutongguo.model.ApplyProcess;

public class ApplyProcessWutongguo implements ApplyProcess {
	private String  Name,ID;
	private int Status;
	/**
	 * This field is named Date but holds a String. In type positions, such as the declaration of
	 * OptionDate, the name Date still means java.util.Date.
	 */
	private String Date;
	/**
	 * These step values are stored as given. Nothing here checks StepNo or RecentStep against
	 * StepSize.
	 */
	private int StepNo,StepSize,RecentStep;
	private Date OptionDate;
	private int ApplyStatus;
	public Boolean getIsPassed() {
		return isPassed;
	}
	public void setIsPassed(Boolean isPassed) {
		this.isPassed = isPassed;
	}
	/**
	 * isPassed is a boxed Boolean that reads null until set, so unboxing it before it is set would
	 * throw.
	 */
	private Boolean isPassed;
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public int getStatus() {
		return Status;
	}
	public void setStatus(int status) {
		Status = status;
	}
	
	public String getDate() {
		return Date;
	}
	public void setDate(String date) {
		Date = date;
	}
	public int getStepNo() {
		return StepNo;
	}
	public void setStepNo(int stepNo) {
		StepNo = stepNo;
	}
	public int getStepSize() {
		return StepSize;
	}
	public void setStepSize(int stepSize) {
		StepSize = stepSize;
	}
	public int getRecentStep() {
		return RecentStep;
	}
	public void setRecentStep(int recentStep) {
		RecentStep = recentStep;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public Date getOptionDate() {
		return OptionDate;
	}
	public void setOptionDate(Date optionDate) {
		OptionDate = optionDate;
	}
	public int getApplyStatus() {
		return ApplyStatus;
	}
	public void setApplyStatus(int applyStatus) {
		ApplyStatus = applyStatus;
	}
	
	
}
