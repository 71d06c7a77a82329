package com.zendaza.wutongguo.bean;

/**
 * Another company entry of the older company lists (CpMain, CpPreachList, CpBrochureList).
 * Nothing in the current build reads its fields.
 */
public class CpOtherList {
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
}
