/*
 * A mutable record of one process status entry: an application form log id, two process ids and
 * the date it was added. It has only plain accessors.
 */
package com.zendaza.wutongguo.bean;

import java.util.Date;
import com.zendaza.wutongguo.model.ProcessNode;

public class ApplyProcessStatus implements ProcessNode {
	private String  ApplyFormLogID,CpProcessID;
	private Date AddDate;
	public String getApplyFormLogID() {
		return ApplyFormLogID;
	}
	public void setApplyFormLogID(String applyFormLogID) {
		ApplyFormLogID = applyFormLogID;
	}
	public String getCpProcessID() {
		return CpProcessID;
	}
	public void setCpProcessID(String cpProcessID) {
		CpProcessID = cpProcessID;
	}
	public Date getAddDate() {
		return AddDate;
	}
	public void setAddDate(Date addDate) {
		AddDate = addDate;
	}
	
	public String getCpProcessID2() {
		return CpProcessID2;
	}
	public void setCpProcessID2(String cpProcessID2) {
		CpProcessID2 = cpProcessID2;
	}

	/**
	 * CpProcessID2 is a separate field next to CpProcessID, and the two are stored independently.
	 */
	private String CpProcessID2;
}
