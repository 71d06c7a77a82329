package com.zendaza.wutongguo.model;

/**
 * The older screens' name for another company of the same brand (bean.CpOtherList); the key the
 * company page is opened with is its SecondID.
 */
public interface CompanyBrief {
	String getSecondID();
	String getName();
	int getStatus();

	default String getId() {
		return getSecondID();
	}

	default String getCpMainId() {
		return getSecondID();
	}
}
