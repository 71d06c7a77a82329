/*
 * A mutable holder for one followed school: its ids, the date it was added, its logo and name, two
 * lists of PreachRmList entries and a count. Its members are plain accessors.
 */
package com.zendaza.wutongguo.bean;

import java.util.ArrayList;
import java.util.Date;
import com.zendaza.wutongguo.model.AttentionSchool;

public class AttentionSchoolList implements AttentionSchool {
	private String ID, SchoolID;
	private Date AddDate;
	private String Logo, Name;
	/**
	 * Both lists hold PreachRmList entries and start out empty, so their getters return an empty
	 * list rather than null until a setter replaces them.
	 */
	private ArrayList<PreachRmList> arrRmList = new ArrayList<PreachRmList>();
	private ArrayList<PreachRmList> arrPreachList = new ArrayList<PreachRmList>();
	/**
	 * Count is set by callers and is not derived from either list.
	 */
	private int Count;
	
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getSchoolID() {
		return SchoolID;
	}
	public void setSchoolID(String schoolID) {
		SchoolID = schoolID;
	}
	public Date getAddDate() {
		return AddDate;
	}
	public void setAddDate(Date addDate) {
		AddDate = addDate;
	}
	public String getLogo() {
		return Logo;
	}
	public void setLogo(String logo) {
		Logo = logo;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public ArrayList<PreachRmList> getArrRmList() {
		return arrRmList;
	}
	public void setArrRmList(ArrayList<PreachRmList> arrRmList) {
		this.arrRmList = arrRmList;
	}
	public ArrayList<PreachRmList> getArrPreachList() {
		return arrPreachList;
	}
	public void setArrPreachList(ArrayList<PreachRmList> arrPreachList) {
		this.arrPreachList = arrPreachList;
	}
	public int getCount() {
		return Count;
	}
	public void setCount(int count) {
		Count = count;
	}
}
