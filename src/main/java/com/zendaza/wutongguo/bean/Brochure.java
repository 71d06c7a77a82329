/*
 * A plain data row for one company brochure. The setters fill its fields and the getters return
 * them as stored, with no checks or conversion.
 */
package com.zendaza.wutongguo.bean;

import java.util.Date;
import com.zendaza.wutongguo.model.BrochureListItem;

/**
 * 宣传册 of a company in the older lists (BrandCpList.brochures, CpBrochureList.brochures).
 */
public class Brochure implements BrochureListItem {
	private String ID;
	/**
	 * SecondID is kept apart from ID and has its own getter.
	 */
	private String SecondID;
	private String Title;
	private String CpName;
	/**
	 * The getters return these dates as stored, null included, so callers check for null before
	 * formatting them.
	 */
	private Date BeginDate;
	private Date EndDate;

	public void setID(String iD) {
		ID = iD;
	}
	public void setSecondID(String secondID) {
		SecondID = secondID;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public void setCpName(String cpName) {
		CpName = cpName;
	}
	public void setBeginDate(Date beginDate) {
		BeginDate = beginDate;
	}
	public void setEndDate(Date endDate) {
		EndDate = endDate;
	}
	public String getID() {
		return ID;
	}
	public String getSecondID() {
		return SecondID;
	}
	public String getTitle() {
		return Title;
	}
	public Date getBeginDate() {
		return BeginDate;
	}
	public Date getEndDate() {
		return EndDate;
	}
}
