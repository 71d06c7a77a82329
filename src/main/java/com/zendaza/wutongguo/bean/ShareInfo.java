package com.zendaza.wutongguo.bean;

/**
 * 分享文字 of a page (GetShareTitle). Content2 is used for WeChat Moments.
 */
public class ShareInfo {
	private String Title;
	private String Content1;
	private String Content2;

	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getContent1() {
		return Content1;
	}
	public void setContent1(String content1) {
		Content1 = content1;
	}
	public String getContent2() {
		return Content2;
	}
	public void setContent2(String content2) {
		Content2 = content2;
	}
}
