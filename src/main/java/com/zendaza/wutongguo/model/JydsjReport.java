package com.zendaza.wutongguo.model;

import java.util.ArrayList;
import java.util.Date;

/**
 * The older screens' name for the main page's employment-data block (bean.JydsjMain from
 * Webservice.GetIndexJydsjMain): the newest report and the list of the others.
 */
public interface JydsjReport {
	int getId();
	String getTitle();
	String getImageName();
	Date getDate();
	ArrayList<JydsjItem> getItems();
}
