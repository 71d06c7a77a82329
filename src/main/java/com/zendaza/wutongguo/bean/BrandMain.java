/*
 * A mutable holder for one brand: its id, name, industry name, logo, four int sales figures and a
 * list of BrandCpList rows. It has only plain accessors.
 */
package com.zendaza.wutongguo.bean;

import java.util.ArrayList;
import com.zendaza.wutongguo.model.BrandDetail;

public class BrandMain implements BrandDetail {
	private String ID,Name,IndustryName, Logo;
	/**
	 * The four sales figures are unchecked ints that read 0 until set.
	 */
	private int SalesOut, SalesIn,SalesC,SalesCM;
	/**
	 * Unlike the lists in the other beans, this one is not created here, so getBrandCpLists
	 * returns null until setBrandCpLists is called.
	 */
	private ArrayList<BrandCpList> brandCpLists;
	
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}

	public int getSalesOut() {
		return SalesOut;
	}
	public void setSalesOut(int salesOut) {
		SalesOut = salesOut;
	}
	public int getSalesIn() {
		return SalesIn;
	}
	public void setSalesIn(int salesIn) {
		SalesIn = salesIn;
	}
	public String getLogo() {
		return Logo;
	}
	public void setLogo(String logo) {
		Logo = logo;
	}
	public String getIndustryName() {
		return IndustryName;
	}
	public void setIndustryName(String industryName) {
		IndustryName = industryName;
	}
	public ArrayList<BrandCpList> getBrandCpLists() {
		return brandCpLists;
	}
	public void setBrandCpLists(ArrayList<BrandCpList> brandCpLists) {
		this.brandCpLists = brandCpLists;
	}
	public int getSalesC() {
		return SalesC;
	}
	public void setSalesC(int salesC) {
		SalesC = salesC;
	}
	public int getSalesCM() {
		return SalesCM;
	}
	public void setSalesCM(int salesCM) {
		SalesCM = salesCM;
	}
}
