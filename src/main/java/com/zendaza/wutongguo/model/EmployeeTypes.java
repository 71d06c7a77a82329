package com.zendaza.wutongguo.model;

import com.zendaza.wutongguo.bean.CpBrochureSearch;

/**
 * The older job search's parameters (bean.CpBrochureSearch, which Webservice.GetCpBrochure sends)
 * under the names the screens give them, and the kinds of work the main page opens the search
 * with. The filters of the "more" popup: T the 500-list, C the company kind, D the date, E the
 * degree and Extra the order; the day lists pass their type (today published 1, deadline 2) as
 * an int.
 */
public class EmployeeTypes extends CpBrochureSearch {
	public static final int PRACTICE = 2;
	public static final int GOVERNMENT = 3;

	public String getRegionId() {
		return getRegionID();
	}

	public void setRegionId(String regionId) {
		setRegionID(regionId);
	}

	public String getIndustryId() {
		return getIndustryID();
	}

	public void setIndustryId(String industryId) {
		setIndustryID(industryId);
	}

	public String getMajorId() {
		return getMajorID();
	}

	public void setMajorId(String majorId) {
		setMajorID(majorId);
	}

	public String getKeyword() {
		return getKeyWord();
	}

	public void setKeyword(String keyword) {
		setKeyWord(keyword);
	}

	public int getPageIndex() {
		return getPageNo();
	}

	public void setPageIndex(int pageIndex) {
		setPageNo(pageIndex);
	}

	public void setUserId(int userId) {
		setPaMainID(userId);
	}

	public String getFilterT() {
		return getTop500Type();
	}

	public void setFilterT(String filterT) {
		setTop500Type(filterT);
	}

	public String getFilterC() {
		return getCompanyKindID();
	}

	public void setFilterC(String filterC) {
		setCompanyKindID(filterC);
	}

	public void setFilterC(int brochureType) {
		setBrochureType(brochureType);
	}

	public String getFilterD() {
		return getDateType();
	}

	public void setFilterD(String filterD) {
		setDateType(filterD);
	}

	public String getFilterE() {
		return getDegreeID();
	}

	public void setFilterE(String filterE) {
		setDegreeID(filterE);
	}

	public void setFilterExtra(String filterExtra) {
		setOrderByType(filterExtra);
	}
}
