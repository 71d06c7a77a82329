package com.zendaza.wutongguo.bean;

import com.zendaza.wutongguo.model.FilterItem;

/**
 * A filter choice of the old lists: the schools (Type 2) that come with GetCpPreach and the
 * places (Type 3) that come with GetRecruitment.
 */
public class Dictionary extends FilterItem {
	public Dictionary(String id, String value, int type) {
		super(id, value, type);
	}
}
