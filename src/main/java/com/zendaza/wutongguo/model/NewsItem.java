package com.zendaza.wutongguo.model;

import java.util.Date;

/**
 * The older screens' name for a site message (bean.DialogMsg from Webservice.GetpaFeedbackByPaMainID):
 * MsgType is its flag, Url its link; the photo of a job seeker's own message sits in the folder of
 * the PaMainID.
 */
public interface NewsItem {
	String getPaMainID();
	String getTitle();
	String getContent();
	String getPhoto();
	String getUrl();
	int getType();
	int getMsgType();
	Date getAddDate();

	default String getId() {
		return getPaMainID();
	}

	default String getLink() {
		return getUrl();
	}

	default int getFlag() {
		return getMsgType();
	}

	default Date getDate() {
		return getAddDate();
	}
}
