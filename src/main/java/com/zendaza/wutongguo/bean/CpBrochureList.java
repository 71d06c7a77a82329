/*
 * A mutable holder that pairs a brand name with a list of brochures and a list of CpOtherList
 * entries. It has only plain accessors.
 */
package com.zendaza.wutongguo.bean;

import java.util.ArrayList;
import com.zendaza.wutongguo.model.BrochureList;

public class CpBrochureList implements BrochureList {
	/**
	 * Both lists start out empty, so their getters return an empty list rather than null until a
	 * setter replaces them. BrandName starts as null.
	 */
	private ArrayList<Brochure> brochures=new ArrayList<Brochure>();
	private ArrayList<CpOtherList>  cpOtherLists=new ArrayList<CpOtherList>();
	private String BrandName;
	public ArrayList<Brochure> getBrochures() {
		return brochures;
	}
	public void setBrochures(ArrayList<Brochure> brochures) {
		this.brochures = brochures;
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
	
}
