/*
 * Pairs a brand's name and ID with two lists: PreachRmList entries and CpOtherList entries. The
 * constructor makes both lists empty, so they are non-null until a setter replaces them. Getters
 * return the live lists, so callers can add to them in place.
 */
package com.zendaza.wutongguo.bean;

import java.util.ArrayList;
import com.zendaza.wutongguo.model.CpPreachResult;

public class CpPreachList implements CpPreachResult {
	private String BrandName;
	private String BrandID;
	private ArrayList<PreachRmList> preachRmLists;
	private ArrayList<CpOtherList> cpOtherLists;

	/**
	 * Both lists are created up front so callers can append to them without checking for null.
	 */
	public CpPreachList() {
		preachRmLists = new ArrayList<PreachRmList>();
		cpOtherLists = new ArrayList<CpOtherList>();
	}

	public ArrayList<PreachRmList> getPreachRmLists() {
		return preachRmLists;
	}

	public void setPreachRmLists(ArrayList<PreachRmList> preachRmLists) {
		this.preachRmLists = preachRmLists;
	}

	public ArrayList<CpOtherList> getCpOtherLists() {
		return cpOtherLists;
	}

	public void setCpOtherLists(ArrayList<CpOtherList> cpOtherLists) {
		this.cpOtherLists = cpOtherLists;
	}

	public String getBrandName() {
		return BrandName;
	}

	public void setBrandName(String brandName) {
		BrandName = brandName;
	}

	public String getBrandID() {
		return BrandID;
	}

	public void setBrandID(String brandID) {
		BrandID = brandID;
	}
}
