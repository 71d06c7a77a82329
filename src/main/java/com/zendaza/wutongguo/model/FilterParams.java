package com.zendaza.wutongguo.model;

import com.zendaza.wutongguo.bean.MoreSelectResult;

/**
 * The choices of the older "more" filter popup (bean.MoreSelectResult) under the names the screens
 * give them; EmployeeTypes takes them over as its filters T, C, D, E and Extra.
 */
public class FilterParams extends MoreSelectResult {
	public String getOrderType() {
		return getOrderByType();
	}

	public void setOrderType(String orderType) {
		setOrderByType(orderType);
	}

	public String getEducation() {
		return getDegree();
	}

	public void setEducation(String education) {
		setDegree(education);
	}

	public String getTop500() {
		return getTop500Type();
	}

	public void setTop500(String top500) {
		setTop500Type(top500);
	}

	public String getDeadline() {
		return getDateType();
	}

	public void setDeadline(String deadline) {
		setDateType(deadline);
	}

	public String getFilterT() {
		return getTop500Type();
	}

	public String getFilterC() {
		return getCompanyType();
	}

	public String getFilterD() {
		return getDateType();
	}

	public String getFilterE() {
		return getDegree();
	}

	public String getFilterExtra() {
		return getOrderByType();
	}
}
