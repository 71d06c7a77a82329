package com.zendaza.wutongguo.model;

/**
 * 专业 as the older screens use it; bean.Major (the local dcMajor rows and the server's major
 * lists) is one. A major without a parent is a category.
 */
public class MajorItem {
	private String Id;
	private String Name;
	private String ParentId;

	public MajorItem(String id, String name) {
		this(id, name, null);
	}

	public MajorItem(String id, String name, String parentId) {
		Id = id;
		Name = name;
		ParentId = parentId;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public String getParentId() {
		return ParentId;
	}
}
