package com.zendaza.wutongguo.bean;

/**
 * 地区, one row of the local dcRegion table (DictionaryManager). RegionName is the short name and
 * FullName the description column.
 */
public class Region {
	private String RegionID;
	private String RegionName;
	private String FullName;

	public Region() {
	}

	public Region(String regionID, String regionName, String fullName) {
		RegionID = regionID;
		RegionName = regionName;
		FullName = fullName;
	}

	public String getRegionID() {
		return RegionID;
	}

	public void setRegionID(String regionID) {
		RegionID = regionID;
	}

	public void setRegionName(String regionName) {
		RegionName = regionName;
	}

	public void setFullName(String fullName) {
		FullName = fullName;
	}
}
