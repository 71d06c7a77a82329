package com.zendaza.wutongguo.bean;

import com.zendaza.wutongguo.model.IndustryItem;

/**
 * 行业, one row of the local dcIndustry table (DictionaryManager.GetIndustryList).
 */
public class Industry extends IndustryItem {
	public Industry(String id, String name) {
		super(id, name);
	}
}
