package com.zendaza.wutongguo.bean;

/**
 * 学校, one row of the school lists (GetDcSchoolBy*, GetSchoolByKeywordSearch).
 */
public class SchoolList {
	private String ID;
	private String Name;
	private boolean IsRm;
	private boolean IsCampus;
	private int PageSize;

	public void setID(String iD) {
		ID = iD;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setIsRm(boolean isRm) {
		IsRm = isRm;
	}
	public void setIsCampus(boolean isCampus) {
		IsCampus = isCampus;
	}
	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}
}
