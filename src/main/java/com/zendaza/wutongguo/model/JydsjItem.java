package com.zendaza.wutongguo.model;

import java.util.Date;

/**
 * The older screens' name for one employment-data report of the main page (bean.JydsjReport).
 */
public interface JydsjItem {
	int getId();
	String getTitle();
	Date getDate();
}
