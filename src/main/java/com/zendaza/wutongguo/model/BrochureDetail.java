package com.zendaza.wutongguo.model;

import java.util.ArrayList;
import java.util.Date;

/**
 * The older screens' name for a brochure page (bean.BrochureMain from Webservice.GetCpBrochureByID).
 */
public interface BrochureDetail {
	String getCpMainID();
	String getTitle();
	String getDetail();
	Date getBeginDate();
	Date getEndDate();
	int getStatus();
	ArrayList getBrochureAttachments();

	default String getCpMainId() {
		return getCpMainID();
	}

	default String getContent() {
		return getDetail();
	}

	default ArrayList<BrochureAttachment> getAttachments() {
		return getBrochureAttachments();
	}
}
