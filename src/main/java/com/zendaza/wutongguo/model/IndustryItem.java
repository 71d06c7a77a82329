package com.zendaza.wutongguo.model;

/**
 * 行业 as the older screens use it; bean.Industry (a local dcIndustry row) is one.
 */
public class IndustryItem {
	private String Id;
	private String Name;

	public IndustryItem(String id, String name) {
		Id = id;
		Name = name;
	}

	public String getId() {
		return Id;
	}

	public String getName() {
		return Name;
	}
}
