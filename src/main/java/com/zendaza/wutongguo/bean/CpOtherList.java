/*
 * One company entry of a list, implementing CompanyBrief, with each field held exactly as set.
 */
package com.zendaza.wutongguo.bean;

import com.zendaza.wutongguo.model.CompanyBrief;

/**
 * Another company entry of the older company lists (CpMain, CpPreachList, CpBrochureList).
 */
public class CpOtherList implements CompanyBrief {
	private String ID;
	private String SecondID;
	private String Name;
	private int Status;

	public void setID(String iD) {
		ID = iD;
	}
	public void setSecondID(String secondID) {
		SecondID = secondID;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setStatus(int status) {
		Status = status;
	}
	/**
	 * Screens identify the company by getSecondID(), the only key this class returns.
	 */
	public String getSecondID() {
		return SecondID;
	}
	public String getName() {
		return Name;
	}
	public int getStatus() {
		return Status;
	}
}
