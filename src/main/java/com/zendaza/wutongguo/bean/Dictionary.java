package com.zendaza.wutongguo.bean;

/**
 * A filter choice of the old lists: the schools (Type 2) that come with GetCpPreach and the
 * places (Type 3) that come with GetRecruitment.
 */
public class Dictionary {
	private String ID;
	private String Value;
	private int Type;

	public Dictionary(String id, String value, int type) {
		ID = id;
		Value = value;
		Type = type;
	}
}
