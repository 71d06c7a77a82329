package com.zendaza.wutongguo.model;

/**
 * A choice of the older screens' filter lists: its id (the value sent to the server), its label
 * and the list it belongs to. bean.Dictionary, the schools and places that come with the campus
 * talk and job fair lists, is one.
 */
public class FilterItem {
	private String Id;
	private String Name;
	private int Type;

	public FilterItem(String id, String name) {
		this(id, name, 0);
	}

	public FilterItem(String id, String name, int type) {
		Id = id;
		Name = name;
		Type = type;
	}

	public String getId() {
		return Id;
	}

	public String getValue() {
		return Id;
	}

	public String getName() {
		return Name;
	}

	public String getLabel() {
		return Name;
	}

	public int getType() {
		return Type;
	}
}
