package com.zendaza.wutongguo.model;

import java.util.Date;

/**
 * The older screens' name for a brochure of a company's or a followed company's list
 * (bean.Brochure).
 */
public interface BrochureListItem {
	String getID();
	String getSecondID();
	String getTitle();
	Date getBeginDate();
	Date getEndDate();

	default String getId() {
		return getSecondID();
	}

	default String getBrochureId() {
		return getSecondID();
	}

	default String getName() {
		return getTitle();
	}

	default Date getDate() {
		return getBeginDate();
	}
}
