package com.zendaza.wutongguo.model;

import java.util.ArrayList;

/**
 * The older screens' name for one company's application notices (bean.ApplyNoticeList from
 * Webservice.GetCpMsgEmailSendLogByPaMainID).
 */
public interface NoticeGroup {
	String getCpSecondID();
	String getCpName();
	int getCount();
	ArrayList getApplyNoticeMains();

	default String getCpMainId() {
		return getCpSecondID();
	}

	default int getTotalCount() {
		return getCount();
	}

	default ArrayList<NoticeInfo> getNotices() {
		return getApplyNoticeMains();
	}
}
