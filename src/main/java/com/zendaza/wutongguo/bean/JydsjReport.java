/*
 * One report row with an integer id, a title and a date. getDate() returns ReportDate, which is
 * null if it was never set.
 */
package com.zendaza.wutongguo.bean;

import java.util.Date;
import com.zendaza.wutongguo.model.JydsjItem;

/**
 * One report of a JydsjMain issue.
 */
public class JydsjReport implements JydsjItem {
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
	public int getId() {
		return ID;
	}
	public String getTitle() {
		return Title;
	}
	public Date getDate() {
		return ReportDate;
	}
}
