/*
 * Groups one company brand's media into three lists of CpImageMain (environment images, videos and
 * other images), along with the brand and company identifiers and names as strings. The
 * constructor fills all three lists, so a new instance never returns null from their getters.
 * Getters hand out the internal list itself, so a caller that adds to it changes this object.
 * Setters swap in the caller's list reference, null included.
 */
package com.zendaza.wutongguo.bean;

import java.util.ArrayList;
import com.zendaza.wutongguo.model.CpMainImage;

public class CpImageList implements CpMainImage {
	private String CpBrandSecondID;
	private String BrandID;
	private String CpName;
	private String BrandName;
	
	/**
	 * Which list an item lands in depends only on which setter or getter the caller uses; this
	 * class does not look at an item's ImageType.
	 */
	private ArrayList<CpImageMain> arrEnvironment;
	private ArrayList<CpImageMain> arrVideos;
	private ArrayList<CpImageMain> arrOtherImage;
	
	
	
	
	/**
	 * Creates the lists empty so callers can add items straight away without a null check.
	 */
	public CpImageList(){
		 this.arrEnvironment=new ArrayList<CpImageMain>();
		 this.arrVideos=new ArrayList<CpImageMain>();
		 this.arrOtherImage=new ArrayList<CpImageMain>();
	}
	
	public String getCpBrandSecondID() {
		return CpBrandSecondID;
	}
	public void setCpBrandSecondID(String cpBrandSecondID) {
		CpBrandSecondID = cpBrandSecondID;
	}
	public String getBrandID() {
		return BrandID;
	}
	public void setBrandID(String brandID) {
		BrandID = brandID;
	}
	public String getCpName() {
		return CpName;
	}
	public void setCpName(String cpName) {
		CpName = cpName;
	}
	public ArrayList<CpImageMain> getArrEnvironment() {
		return arrEnvironment;
	}
	public void setArrEnvironment(ArrayList<CpImageMain> arrEnvironment) {
		this.arrEnvironment = arrEnvironment;
	}
	public ArrayList<CpImageMain> getArrVideos() {
		return arrVideos;
	}
	public void setArrVideos(ArrayList<CpImageMain> arrVideos) {
		this.arrVideos = arrVideos;
	}
	public ArrayList<CpImageMain> getArrOtherImage() {
		return arrOtherImage;
	}
	public void setArrOtherImage(ArrayList<CpImageMain> arrOtherImage) {
		this.arrOtherImage = arrOtherImage;
	}

	public String getBrandName() {
		return BrandName;
	}

	public void setBrandName(String brandName) {
		BrandName = brandName;
	}
	
}
