package com.zendaza.wutongguo.model;

/**
 * The older notification service's name for the push counts (bean.PushMsgCount from
 * Webservice.GetAppMessageByPaMainID).
 */
public interface PushInfo {
	int getApplyLogCount();
	int getLogNoticeCount();
	int getAttentionCount();
	int getInfoCount();
	int getAutoApplyCount();
	String getJobId();
	String getJobContent();

	default int getApplyNoticeCount() {
		return getLogNoticeCount();
	}

	default int getSiteNewsCount() {
		return getInfoCount();
	}
}
