/*
 * A mutable holder for one company's group of notices: the company ids and name, a list of
 * ApplyNoticeMain entries, a count and an added date. It has only plain accessors.
 */
package com.zendaza.wutongguo.bean;

import java.util.ArrayList;
import java.util.Date;
import com.zendaza.wutongguo.model.NoticeGroup;

public class ApplyNoticeList implements NoticeGroup {
	private String CpMainID, CpSecondID,CpName;
	public String getCpMainID() {
		return CpMainID;
	}
	public void setCpMainID(String cpMainID) {
		CpMainID = cpMainID;
	}
	public String getCpSecondID() {
		return CpSecondID;
	}
	public void setCpSecondID(String cpSecondID) {
		CpSecondID = cpSecondID;
	}
	public String getCpName() {
		return CpName;
	}
	public void setCpName(String cpName) {
		CpName = cpName;
	}
	public ArrayList<ApplyNoticeMain> getApplyNoticeMains() {
		return applyNoticeMains;
	}
	public void setApplyNoticeMains(ArrayList<ApplyNoticeMain> applyNoticeMains) {
		this.applyNoticeMains = applyNoticeMains;
	}
	public int getCount() {
		return Count;
	}
	public void setCount(int count) {
		Count = count;
	}
	public Date getAddDate() {
		return AddDate;
	}
	public void setAddDate(Date addDate) {
		AddDate = addDate;
	}
	/**
	 * The list starts out empty, so getApplyNoticeMains returns an empty list rather than null
	 * until it is replaced.
	 */
	private ArrayList<ApplyNoticeMain> applyNoticeMains =new ArrayList<ApplyNoticeMain>();
	/**
	 * Count is stored separately from applyNoticeMains.size(), and nothing here keeps the two in
	 * step.
	 */
	private int Count;
	private Date AddDate;	
}
