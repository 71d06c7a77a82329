package com.zendaza.wutongguo.model;

import java.util.ArrayList;

/**
 * The older screens' name for a company's brochures (bean.CpBrochureList from
 * Webservice.GetCpBrochureByCpMainID); its rows are BrochureListItems.
 */
public interface BrochureList {
	ArrayList getBrochures();
}
