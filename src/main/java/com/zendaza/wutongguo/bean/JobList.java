/*
 * Holds one job row: its brochure and job IDs, their names, the job detail text and a date string.
 * Each accessor reads or writes its field directly.
 */
package com.zendaza.wutongguo.bean;

public class JobList {
	private String BrochureId;
	private String JobId;
	private String BrochureName;
	private String JobName;
	
	private String JobDetail;
	/**
	 * The date is kept as an unparsed String in whatever format the source gives. Any ordering or
	 * comparison needs parsing first.
	 */
	private String Date;
	public String getBrochureId() {
		return BrochureId;
	}
	public void setBrochureId(String brochureId) {
		BrochureId = brochureId;
	}
	public String getJobId() {
		return JobId;
	}
	public void setJobId(String jobId) {
		JobId = jobId;
	}
	public String getBrochureName() {
		return BrochureName;
	}
	public void setBrochureName(String brochureName) {
		BrochureName = brochureName;
	}
	public String getJobName() {
		return JobName;
	}
	public void setJobName(String jobName) {
		JobName = jobName;
	}
	public String getJobDetail() {
		return JobDetail;
	}
	public void setJobDetail(String jobDetail) {
		JobDetail = jobDetail;
	}
	public String getDate() {
		return Date;
	}
	public void setDate(String date) {
		Date = date;
	}
	
	
	
	
}
