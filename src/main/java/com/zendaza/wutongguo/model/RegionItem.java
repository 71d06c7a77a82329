package com.zendaza.wutongguo.model;

/**
 * 地区 as the older screens use it; bean.Region (a local dcRegion row: short name and full name)
 * is one. The older screens hand the third value on to the "…全部" entry they add, some under the
 * name FullName, one under ParentId.
 */
public class RegionItem {
	private String RegionID;
	private String RegionName;
	private String FullName;

	public RegionItem(String regionID, String regionName, String fullName) {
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

	public String getId() {
		return RegionID;
	}

	public String getRegionId() {
		return RegionID;
	}

	public String getName() {
		return RegionName;
	}

	public String getRegionName() {
		return RegionName;
	}

	public String getFullName() {
		return FullName;
	}

	public String getParentId() {
		return FullName;
	}
}
