/*
 * A mutable holder for a company row: its ids, name, industry, type, counts, added date, four
 * boxed flags, and lists of brochures and PreachRmList entries. Every member is a plain getter or
 * setter with no derived values.
 */
package com.zendaza.wutongguo.bean;

import java.util.ArrayList;
import java.util.Date;
import com.zendaza.wutongguo.model.CpItem;

public class BrandCpList implements CpItem {
	private String CpMainID, CpName, ID;

	/**
	 * Industry starts as an empty string, while CpType and CpSecondID start as null. CpType is a
	 * String here.
	 */
	private String CpSecondID, Industry = "", CpType;
	/**
	 * These counts are stored as given and are not tied to the sizes of brochures or
	 * preachRmLists, so the counts and list sizes can differ.
	 */
	private int Count, CpBrochureCnt, CpPreachCnt;
	private Date AddDate;
	/**
	 * IsGuoQi, IsShen, IsXuan and IsAttention are boxed Booleans that read null until set, so
	 * callers should check for null before unboxing them.
	 */
	private Boolean IsGuoQi, IsShen, IsXuan;
	/**
	 * Both lists start out empty. Their setters swap the reference, so passing null makes the
	 * getter return null.
	 */
	private ArrayList<Brochure> brochures = new ArrayList<Brochure>();
	private ArrayList<PreachRmList> preachRmLists = new ArrayList<PreachRmList>();

	// 企业招聘（招聘信息）
	public int getCpBrochureCnt() {
		return CpBrochureCnt;
	}

	public void setCpBrochureCnt(int cpBrochureCnt) {
		CpBrochureCnt = cpBrochureCnt;
	}

	// 企业就业（宣讲）
	public int getCpPreachCnt() {
		return CpPreachCnt;
	}

	public void setCpPreachCnt(int cpPreachCnt) {
		CpPreachCnt = cpPreachCnt;
	}

	public Boolean getIsShen() {
		return IsShen;
	}

	public void setIsShen(Boolean isShen) {
		IsShen = isShen;
	}

	public Boolean getIsXuan() {
		return IsXuan;
	}

	public void setIsXuan(Boolean isXuan) {
		IsXuan = isXuan;
	}

	private Boolean IsAttention;

	public String getCpMainID() {
		return CpMainID;
	}

	public void setCpMainID(String cpMainID) {
		CpMainID = cpMainID;
	}

	public String getCpName() {
		return CpName;
	}

	public void setCpName(String cpName) {
		CpName = cpName;
	}

	public Boolean getIsAttention() {
		return IsAttention;
	}

	public void setIsAttention(Boolean isAttention) {
		IsAttention = isAttention;
	}

	public Boolean getIsGuoQi() {
		return IsGuoQi;
	}

	public void setIsGuoQi(Boolean isGuoQi) {
		IsGuoQi = isGuoQi;
	}

	public ArrayList<Brochure> getBrochures() {
		return brochures;
	}

	public void setBrochures(ArrayList<Brochure> brochures) {
		this.brochures = brochures;
	}

	public ArrayList<PreachRmList> getPreachRmLists() {
		return preachRmLists;
	}

	public void setPreachRmLists(ArrayList<PreachRmList> preachRmLists) {
		this.preachRmLists = preachRmLists;
	}

	public String getCpType() {
		return CpType;
	}

	public void setCpType(String cpType) {
		CpType = cpType;
	}

	public String getCpSecondID() {
		return CpSecondID;
	}

	public void setCpSecondID(String cpSecondID) {
		CpSecondID = cpSecondID;
	}

	public Date getAddDate() {
		return AddDate;
	}

	public void setAddDate(Date addDate) {
		AddDate = addDate;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getIndustry() {
		return Industry;
	}

	public void setIndustry(String industry) {
		Industry = industry;
	}

	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		Count = count;
	}

}
