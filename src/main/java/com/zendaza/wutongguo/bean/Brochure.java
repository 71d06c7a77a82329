package com.zendaza.wutongguo.bean;

import java.util.Date;

/**
 * 宣传册 of a company in the older lists (BrandCpList.brochures, CpBrochureList.brochures).
 * Nothing in the current build reads its fields.
 */
public class Brochure {
	private String ID;
	private String SecondID;
	private String Title;
	private String CpName;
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
}
