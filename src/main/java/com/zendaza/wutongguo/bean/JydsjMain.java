/*
 * One issue with its title, picture, date and report list. The getters rename fields for the model
 * interface: for example, getImageName() returns ImgUrl and getDate() returns AddDate.
 */
package com.zendaza.wutongguo.bean;

import java.util.ArrayList;
import java.util.Date;

/**
 * 就业大数据, one issue of GetIndexJydsjMain with its reports.
 */
public class JydsjMain implements com.zendaza.wutongguo.model.JydsjReport {
	private int ID;
	private String Title;
	private String ImgUrl;
	private Date AddDate;
	private ArrayList<JydsjReport> ReportList;

	public void setID(int iD) {
		ID = iD;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
	public void setAddDate(Date addDate) {
		AddDate = addDate;
	}
	public void setReportList(ArrayList<JydsjReport> reportList) {
		ReportList = reportList;
	}
	public int getId() {
		return ID;
	}
	public String getTitle() {
		return Title;
	}
	public String getImageName() {
		return ImgUrl;
	}
	public Date getDate() {
		return AddDate;
	}
	/**
	 * Returns the list of JydsjReport rows as set, not a copy, and as a raw ArrayList, so callers
	 * cast the elements. It is null if setReportList never ran.
	 */
	public ArrayList getItems() {
		return ReportList;
	}
}
