package com.zendaza.wutongguo.bean;

import com.zendaza.wutongguo.model.RegionItem;

/**
 * 地区, one row of the local dcRegion table (DictionaryManager). RegionName is the short name and
 * FullName the description column.
 */
public class Region extends RegionItem {
	public Region() {
		super(null, null, null);
	}

	public Region(String regionID, String regionName, String fullName) {
		super(regionID, regionName, fullName);
	}
}
