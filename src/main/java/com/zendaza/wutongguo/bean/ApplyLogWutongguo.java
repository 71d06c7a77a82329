/*
 * A mutable holder that groups one company's application record: the company and brochure ids with
 * their second ids, the names, a count, and lists of wishes, process steps and process status
 * entries. Its members are plain getters and setters with no logic, and the lists start out empty.
 */
package com.zendaza.wutongguo.bean;

import java.util.ArrayList;
import com.zendaza.wutongguo.model.ApplyFlow;

public class ApplyLogWutongguo implements ApplyFlow {
	private String  ID;
	private String  CpMainID,CpBrochureID;
	private String CpMainSecondID,CpBrochureSecondID;
	/**
	 * Count is set by callers and is not computed from any of the lists.
	 */
	private int  Count;
	private String CpName;
	
	public String getCpMainID() {
		return CpMainID;
	}
	public void setCpMainID(String cpMainID) {
		CpMainID = cpMainID;
	}
	public String getCpBrochureID() {
		return CpBrochureID;
	}
	public void setCpBrochureID(String cpBrochureID) {
		CpBrochureID = cpBrochureID;
	}
	public String getCpMainSecondID() {
		return CpMainSecondID;
	}
	public void setCpMainSecondID(String cpMainSecondID) {
		CpMainSecondID = cpMainSecondID;
	}
	public String getCpBrochureSecondID() {
		return CpBrochureSecondID;
	}
	public void setCpBrochureSecondID(String cpBrochureSecondID) {
		CpBrochureSecondID = cpBrochureSecondID;
	}
	public String getCpName() {
		return CpName;
	}
	public void setCpName(String cpName) {
		CpName = cpName;
	}
	public String getBrochureName() {
		return BrochureName;
	}
	public void setBrochureName(String brochureName) {
		BrochureName = brochureName;
	}
	private String BrochureName;
	/**
	 * These three lists start out empty, so their getters never return null unless a setter is
	 * given null. A setter replaces the list reference rather than copying the elements.
	 */
	private ArrayList<ApplyLogWish> ArrWishes=new ArrayList<ApplyLogWish>();
	private ArrayList<ApplyProcessWutongguo>  ArrProcesses=new ArrayList<ApplyProcessWutongguo>();
	private ArrayList<ApplyProcessStatus>  ArrProcessStatus=new ArrayList<ApplyProcessStatus>();

	public ArrayList<ApplyLogWish> getArrWishes() {
		return ArrWishes;
	}
	public void setArrWishes(ArrayList<ApplyLogWish> arrWishes) {
		ArrWishes = arrWishes;
	}
	public ArrayList<ApplyProcessWutongguo> getArrProcesses() {
		return ArrProcesses;
	}
	public void setArrProcesses(ArrayList<ApplyProcessWutongguo> arrProcesses) {
		ArrProcesses = arrProcesses;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public ArrayList<ApplyProcessStatus> getArrProcessStatus() {
		return ArrProcessStatus;
	}
	public void setArrProcessStatus(ArrayList<ApplyProcessStatus> arrProcessStatus) {
		ArrProcessStatus = arrProcessStatus;
	}
	public int getCount() {
		return Count;
	}
	public void setCount(int count) {
		Count = count;
	}
	
}
