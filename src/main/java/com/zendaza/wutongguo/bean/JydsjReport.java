package com.zendaza.wutongguo.bean;

import java.util.Date;

/**
 * One report of a JydsjMain issue.
 */
public class JydsjReport {
	private int ID;
	private String Title;
	private Date ReportDate;

	public void setID(int iD) {
		ID = iD;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public void setReportDate(Date reportDate) {
		ReportDate = reportDate;
	}
}
