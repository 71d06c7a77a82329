package com.zendaza.wutongguo.bean;

import com.zendaza.wutongguo.model.MajorItem;

/**
 * 专业, one row of the local dcMajor table (DictionaryManager) or of the server's major lists. Id
 * is the _id column and Name the name column; a major without a parent is a category. The parent
 * is the second dcMajor column, filled only by GetMajorByID; the list queries leave it null.
 */
public class Major extends MajorItem {
	public Major(String id, String name) {
		super(id, name);
	}

	public Major(String id, String name, String parentId) {
		super(id, name, parentId);
	}
}
