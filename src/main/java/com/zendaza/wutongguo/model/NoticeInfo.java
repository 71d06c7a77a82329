package com.zendaza.wutongguo.model;

import java.util.Date;

/**
 * The older screens' name for an application notice (bean.ApplyNoticeMain from
 * Webservice.GetCpMsgEmailSendLogByPaMainID/GetCpMsgEmailSendLogByID): Type is its kind
 * (1 formal, 2 result), Detail its body, AnswerStatus the reply given.
 */
public interface NoticeInfo {
	String getID();
	String getUniqueID();
	String getApplyFormLogID();
	String getTitle();
	String getDetail();
	int getType();
	int getSendType();
	int getAnswerStatus();
	Date getAddDate();

	default String getNoticeId() {
		return getID();
	}

	default String getCompanyId() {
		return getUniqueID();
	}

	default String getApplyId() {
		return getApplyFormLogID();
	}

	default String getContent() {
		return getDetail();
	}

	default String getEmailTitle() {
		return getTitle();
	}

	default String getMobileTitle() {
		return getDetail();
	}

	default int getNoticeType() {
		return getType();
	}

	default int getReplyStatus() {
		return getAnswerStatus();
	}

	default Date getSendDate() {
		return getAddDate();
	}
}
