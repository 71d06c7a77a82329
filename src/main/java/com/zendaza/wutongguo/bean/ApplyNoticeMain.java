/*
 * A mutable holder for one notice: its type and answer status codes, title, address, detail, the
 * date it was added, the date it was viewed, ids, send type and company name. Every member is a
 * plain accessor.
 */
package com.zendaza.wutongguo.bean;

import java.util.Date;
import com.zendaza.wutongguo.model.NoticeInfo;

public class ApplyNoticeMain implements NoticeInfo {
	/**
	 * Type and AnswerStatus are unchecked ints that read 0 until set.
	 */
	private int Type,AnswerStatus;
	private String Title,ID,Address;
	/**
	 * ViewDate starts as an empty string and is kept as text, while AddDate is a java.util.Date.
	 * The other strings start as null.
	 */
	private String Detail,ViewDate="",UniqueID,ApplyFormLogID;
	private Date AddDate;
	private String CpName;

	
	public String getUniqueID() {
		return UniqueID;
	}
	public void setUniqueID(String uniqueID) {
		UniqueID = uniqueID;
	}
	public String getApplyFormLogID() {
		return ApplyFormLogID;
	}
	public void setApplyFormLogID(String applyFormLogID) {
		ApplyFormLogID = applyFormLogID;
	}
	/**
	 * SendType is an unchecked int that reads 0 until set, even though it is declared below the
	 * accessors above it.
	 */
	private int SendType;	
	
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public int getType() {
		return Type;
	}
	public void setType(int type) {
		Type = type;
	}
	public Date getAddDate() {
		return AddDate;
	}
	public void setAddDate(Date addDate) {
		AddDate = addDate;
	}
	public String getDetail() {
		return Detail;
	}
	public void setDetail(String detail) {
		Detail = detail;
	}
	public int getAnswerStatus() {
		return AnswerStatus;
	}
	public void setAnswerStatus(int answerStatus) {
		AnswerStatus = answerStatus;
	}
	public String getViewDate() {
		return ViewDate;
	}
	public void setViewDate(String viewDate) {
		ViewDate = viewDate;
	}
	public int getSendType() {
		return SendType;
	}
	public void setSendType(int sendType) {
		SendType = sendType;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getCpName() {
		return CpName;
	}
	public void setCpName(String cpName) {
		CpName = cpName;
	}
						
}
