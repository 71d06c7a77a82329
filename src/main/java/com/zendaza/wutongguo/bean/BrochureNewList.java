/*
 * A mutable holder for one brochure listing: its added, begin and end dates, flags, ids, names,
 * status and type codes, a job count, a list of JobList entries, and jobs and location text. Every
 * member is a plain accessor.
 */
package com.zendaza.wutongguo.bean;

import java.util.ArrayList;
import java.util.Date;
import com.zendaza.wutongguo.model.Job;

public class BrochureNewList implements Job {
	private Date AddDate,beginDate,endDate;
	/**
	 * HasPreach and IsMainSite are boxed Booleans that read null until set.
	 */
	private Boolean HasPreach, IsMainSite;

	public Date getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	/**
	 * Because of the accessor names getiD and setiD, bean introspection sees this property as
	 * "iD", not "ID".
	 */
	public String getiD() {
		return iD;
	}

	public void setiD(String iD) {
		this.iD = iD;
	}

	public ArrayList<JobList> getJobLists() {
		return jobLists;
	}

	public void setJobLists(ArrayList<JobList> jobLists) {
		this.jobLists = jobLists;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * iD, SecondID and CpSecondID are three separate ids, each set on its own.
	 */
	private String iD, CpName, CpSecondID, name;
	/**
	 * CpType is an int here, and JobCount is not computed from jobLists.
	 */
	private int BrochureStatus, CpType,JobCount;
	/**
	 * jobLists starts out empty, so getJobLists returns an empty list rather than null until it is
	 * replaced.
	 */
	private ArrayList<JobList> jobLists = new ArrayList<JobList>();
	/**
	 * Jobs and JobLocation start as empty strings, and nothing here builds them from jobLists.
	 */
	private String Jobs = "",JobLocation="";

	public Date getAddDate() {
		return AddDate;
	}

	public void setAddDate(Date addDate) {
		AddDate = addDate;
	}

	public int getCpType() {
		return CpType;
	}

	public void setCpType(int cpType) {
		CpType = cpType;
	}

	public Boolean getHasPreach() {
		return HasPreach;
	}

	public void setHasPreach(Boolean hasPreach) {
		HasPreach = hasPreach;
	}

	/**
	 * These accessors are named after "mainSite" rather than the field name IsMainSite, so bean
	 * introspection sees a property called mainSite.
	 */
	public Boolean getMainSite() {
		return IsMainSite;
	}

	public void setMainSite(Boolean mainSite) {
		IsMainSite = mainSite;
	}

	public String getJobs() {
		return Jobs;
	}

	public void setJobs(String jobs) {
		Jobs = jobs;
	}

	public String getCpName() {
		return CpName;
	}

	public void setCpName(String cpName) {
		CpName = cpName;
	}

	public String getCpSecondID() {
		return CpSecondID;
	}

	public void setCpSecondID(String cpSecondID) {
		CpSecondID = cpSecondID;
	}

	public int getBrochureStatus() {
		return BrochureStatus;
	}

	public void setBrochureStatus(int brochureStatus) {
		BrochureStatus = brochureStatus;
	}

	public String getSecondID() {
		return SecondID;
	}

	public void setSecondID(String secondID) {
		SecondID = secondID;
	}

	public int getJobCount() {
		return JobCount;
	}

	public void setJobCount(int jobCount) {
		JobCount = jobCount;
	}

	private String SecondID;

	public String getJobLocation() {
		return JobLocation;
	}

	public void setJobLocation(String jobLocation) {
		JobLocation = jobLocation;
	}
}
