package com.zendaza.wutongguo.bean;

import com.zendaza.wutongguo.model.SchoolItem;

/**
 * 学校, one row of the school lists (GetDcSchoolBy*, GetSchoolByKeywordSearch).
 */
public class SchoolList implements SchoolItem {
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
	public String getId() {
		return ID;
	}
	public String getName() {
		return Name;
	}
	/**
	 * The total the list call gives every row (its PageSize).
	 */
	public int getTotalCount() {
		return PageSize;
	}
	public boolean hasFirstIcon() {
		return IsRm;
	}
	public boolean hasSecondIcon() {
		return IsCampus;
	}
}
