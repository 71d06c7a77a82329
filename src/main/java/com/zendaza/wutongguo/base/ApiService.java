package com.zendaza.wutongguo.base;

import java.util.ArrayList;

/**
 * The older keyword search's name for the site's hot keywords (Webservice.GetSiteHotKeyword).
 */
public class ApiService {

	public static ArrayList<String> getHotWords() {
		return Webservice.GetSiteHotKeyword();
	}
}
