/*
 * Holds one dialog message: its title, category, type, receiver ID, date, photo, content and URL.
 * Which fields matter depends on MsgType and Type, as the existing field comments describe. This
 * class only stores the values and does no routing itself.
 */
package com.zendaza.wutongguo.bean;

import java.util.Date;
import com.zendaza.wutongguo.model.NewsItem;

public class DialogMsg implements NewsItem {
	/**
	 * Dialog消息
	 * 包含两类消息：招聘会消息与班级消息
	 */
	private String Title;//消息Title
	private int MsgType;//消息类型,1表示招聘会，2表示班级消息
	/**
	 * getAddDate returns the stored Date object itself, so a caller that changes it also changes
	 * this message's date.
	 */
	private Date AddDate;//添加日期
	/**
	 * The receiver ID is a String, so the group-message check against 0 has to be a string
	 * comparison such as "0".equals(id).
	 */
	private String PaMainID;//消息接收人PaMainID（当期用户）如果为0表示群消息，反之为私有消息。私有消息跳转至对话，公有消息无跳转
	/**
	 * 招聘会相关消息
	 * 跳转关系如下
	 * Type=1 无跳转 图片为CP头像（招聘会Logo为默认）
		Type=5 跳转URL 图片为App默认
		Type=2 200宣讲会和300双选会，跳转宣讲会详情
		Type=4 300单位列表
		Type=6 招聘会主会场，跳转职位快递
		Type=9 专场详情
	 */
	private int Type;
	/**
	 * Photo starts as an empty string, so a message built without one yields "" rather than null.
	 * Title, Content and Url start as null.
	 */
	private String Photo="";//招聘会图片以及班级消息头像
	private String Content;//招聘会消息内容
	private String Url;//当Type=5时，跳转的URL
	
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public int getMsgType() {
		return MsgType;
	}
	public void setMsgType(int msgType) {
		MsgType = msgType;
	}
	public Date getAddDate() {
		return AddDate;
	}
	public void setAddDate(Date addDate) {
		AddDate = addDate;
	}
	public String getPaMainID() {
		return PaMainID;
	}
	public void setPaMainID(String paMainID) {
		PaMainID = paMainID;
	}
	public String getPhoto() {
		return Photo;
	}
	public void setPhoto(String photo) {
		Photo = photo;
	}
	public int getType() {
		return Type;
	}
	public void setType(int type) {
		Type = type;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getUrl() {
		return Url;
	}
	public void setUrl(String url) {
		Url = url;
	}
	
	
}
