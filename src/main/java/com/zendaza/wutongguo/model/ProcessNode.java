package com.zendaza.wutongguo.model;

import java.util.Date;

/**
 * The older screens' name for one dated step change of an application (bean.ApplyProcessStatus):
 * the step it left (CpProcessID) or reached (CpProcessID2), and when.
 */
public interface ProcessNode {
	String getApplyFormLogID();
	String getCpProcessID();
	String getCpProcessID2();
	Date getAddDate();

	default String getApplyId() {
		return getApplyFormLogID();
	}

	default String getStatusCode() {
		return getCpProcessID();
	}

	default String getAltStatusCode() {
		return getCpProcessID2();
	}

	default Date getDate() {
		return getAddDate();
	}
}
