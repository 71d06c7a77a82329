/*
 * Holds message counters: totals for applications, application notices, attentions and favourites,
 * plus "new" counts and an overall new count. Each field is an int set and read directly, with no
 * arithmetic inside the class.
 */
package com.zendaza.wutongguo.bean;

import com.zendaza.wutongguo.model.IndexMsgCount;

public class IndexMessageCnt implements IndexMsgCount {
	/**
	 * All counters default to 0 and accept negative values, because the setters store whatever
	 * they are given.
	 */
	private int ApplyCount;
	private int ApplyNoticeCount;
	private int AttentionCount;
	private int FavourCount;
	private int NewApplyCount;
	private int NewApplyNoticCount;
	private int NewAttentionCount;
	/**
	 * NewAllCount is stored separately and is not computed from the other New counts, so it can
	 * disagree with their sum.
	 */
	private int NewAllCount;
	
	
	public int getApplyCount() {
		return ApplyCount;
	}
	public void setApplyCount(int applyCount) {
		ApplyCount = applyCount;
	}
	public int getApplyNoticeCount() {
		return ApplyNoticeCount;
	}
	public void setApplyNoticeCount(int applyNoticeCount) {
		ApplyNoticeCount = applyNoticeCount;
	}
	public int getAttentionCount() {
		return AttentionCount;
	}
	public void setAttentionCount(int attentionCount) {
		AttentionCount = attentionCount;
	}
	public int getFavourCount() {
		return FavourCount;
	}
	public void setFavourCount(int favourCount) {
		FavourCount = favourCount;
	}
	public int getNewApplyCount() {
		return NewApplyCount;
	}
	public void setNewApplyCount(int newApplyCount) {
		NewApplyCount = newApplyCount;
	}
	public int getNewApplyNoticCount() {
		return NewApplyNoticCount;
	}
	public void setNewApplyNoticCount(int newApplyNoticCount) {
		NewApplyNoticCount = newApplyNoticCount;
	}
	public int getNewAttentionCount() {
		return NewAttentionCount;
	}
	public void setNewAttentionCount(int newAttentionCount) {
		NewAttentionCount = newAttentionCount;
	}
	public int getNewAllCount() {
		return NewAllCount;
	}
	public void setNewAllCount(int newAllCount) {
		NewAllCount = newAllCount;
	}
	
	

}
