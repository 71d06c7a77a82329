package com.zendaza.wutongguo.model;

import java.util.ArrayList;

/**
 * The older screens' name for a company's campus talks (bean.CpPreachList from
 * Webservice.GetCpPreachByCpMainID) with its brand's other companies.
 */
public interface CpPreachResult {
	String getBrandID();
	String getBrandName();
	ArrayList getPreachRmLists();
	ArrayList getCpOtherLists();

	default String getBrandId() {
		return getBrandID();
	}

	default ArrayList<PreachItem> getPreachList() {
		return getPreachRmLists();
	}

	default ArrayList<CompanyBrief> getOtherCompanies() {
		return getCpOtherLists();
	}
}
