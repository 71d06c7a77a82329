package com.zendaza.wutongguo.model;

import java.util.ArrayList;

/**
 * The older screens' name for one brochure of the application log (bean.ApplyLogWutongguo from
 * Webservice.GetApplyFormLogByPaMainID): its wishes, its process steps and the step dates.
 */
public interface ApplyFlow {
	String getCpMainID();
	String getCpName();
	String getBrochureName();
	int getCount();
	ArrayList getArrWishes();
	ArrayList getArrProcesses();
	ArrayList getArrProcessStatus();

	default String getCpMainId() {
		return getCpMainID();
	}

	default String getBrochure() {
		return getBrochureName();
	}

	default int getTotalCount() {
		return getCount();
	}

	default ArrayList<ApplyWish> getWishes() {
		return getArrWishes();
	}

	default ArrayList<ApplyWish> getWishList() {
		return getArrWishes();
	}

	default ArrayList<ApplyProcess> getProcesses() {
		return getArrProcesses();
	}

	default ArrayList<ApplyProcess> getProcessList() {
		return getArrProcesses();
	}

	default ArrayList<ProcessNode> getProcessLogs() {
		return getArrProcessStatus();
	}
}
