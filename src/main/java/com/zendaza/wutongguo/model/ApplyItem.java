package com.zendaza.wutongguo.model;

/**
 * One item the older smart-application page offers (ApiClient.fetchApplyItems): its id, name and
 * price, as text.
 */
public class ApplyItem {
	private String Id;
	private String Name;
	private String Price;

	public ApplyItem(String id, String name, String price) {
		Id = id;
		Name = name;
		Price = price;
	}

	public String getId() {
		return Id;
	}

	public String getName() {
		return Name;
	}

	public String getPrice() {
		return Price;
	}
}
