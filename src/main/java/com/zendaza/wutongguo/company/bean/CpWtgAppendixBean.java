/*
 * Holds one attachment-style record as text fields, each with a getter and setter pair, and adds
 * no behaviour of its own. The getters return exactly what the setters stored, with no parsing or
 * derivation.
 */
package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class CpWtgAppendixBean extends BaseBean {

	/**
	 * All fields start as "", so the getters return an empty string unless a setter was given
	 * null.
	 */
	private String id = "";
	private String paMainID = "";
	private String name = "";
	private String dcAppendixID = "";
	private String receiveDate = "";
	/**
	 * contentText, attachment, fileName and url are independent of one another. Setting one never
	 * fills or clears another, so the bean may hold any combination of them.
	 */
	private String contentText = "";
	private String attachment = "";
	/**
	 * nameEng is a separate value beside name, and the bean keeps them in no fixed relation.
	 */
	private String nameEng = "";
	private String fileName = "";
	/**
	 * receiveDate and addDate are plain text, so any date comparison requires parsing in the
	 * caller.
	 */
	private String addDate = "";
	private String url = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPaMainID() {
		return paMainID;
	}

	public void setPaMainID(String paMainID) {
		this.paMainID = paMainID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDcAppendixID() {
		return dcAppendixID;
	}

	public void setDcAppendixID(String dcAppendixID) {
		this.dcAppendixID = dcAppendixID;
	}

	public String getReceiveDate() {
		return receiveDate;
	}

	public void setReceiveDate(String receiveDate) {
		this.receiveDate = receiveDate;
	}

	public String getContentText() {
		return contentText;
	}

	public void setContentText(String contentText) {
		this.contentText = contentText;
	}

	public String getAttachment() {
		return attachment;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}

	public String getNameEng() {
		return nameEng;
	}

	public void setNameEng(String nameEng) {
		this.nameEng = nameEng;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getAddDate() {
		return addDate;
	}

	public void setAddDate(String addDate) {
		this.addDate = addDate;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
