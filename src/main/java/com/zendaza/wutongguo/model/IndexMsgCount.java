package com.zendaza.wutongguo.model;

/**
 * The older screens' name for the message counts of the main page (bean.IndexMessageCnt from
 * Webservice.GetMessageCntByPaMainID): totals and the unread ("New…") ones.
 */
public interface IndexMsgCount {
	int getApplyCount();
	int getApplyNoticeCount();
	int getAttentionCount();
	int getFavourCount();
	int getNewApplyCount();
	int getNewApplyNoticCount();
	int getNewAttentionCount();
	int getNewAllCount();

	default int getApplyLogCount() {
		return getApplyCount();
	}

	default int getNoticeCount() {
		return getApplyNoticeCount();
	}

	default int getFavouriteCount() {
		return getFavourCount();
	}

	default int getApplyUnread() {
		return getNewApplyCount();
	}

	default int getNoticeUnread() {
		return getNewApplyNoticCount();
	}

	default int getAttentionUnread() {
		return getNewAttentionCount();
	}

	default int getPointerUnread() {
		return getNewAllCount();
	}
}
