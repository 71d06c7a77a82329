package com.zendaza.wutongguo.bean;

/**
 * 专业, one row of the local dcMajor table (DictionaryManager). Id is the _id column and Name
 * the name column; a major without a parent is a category.
 */
public class Major {
	private String Id;
	private String Name;
	/**
	 * The second dcMajor column, filled only by GetMajorByID; the list queries leave it null.
	 */
	private String ParentId;

	public Major(String id, String name) {
		Id = id;
		Name = name;
	}

	public Major(String id, String name, String parentId) {
		Id = id;
		Name = name;
		ParentId = parentId;
	}

	public String getId() {
		return Id;
	}
}
