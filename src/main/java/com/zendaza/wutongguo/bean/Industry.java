package com.zendaza.wutongguo.bean;

/**
 * 行业, one row of the local dcIndustry table (DictionaryManager.GetIndustryList).
 */
public class Industry {
	private String Id;
	private String Name;

	public Industry(String id, String name) {
		Id = id;
		Name = name;
	}
}
