/*
 * A data row for one brochure attachment. The setters fill it, and the model interface reads it
 * through its getters.
 */
package com.zendaza.wutongguo.bean;

/**
 * 宣传册附件, one attachment row of GetCpBrochureByID.
 */
public class BrochureAttachment implements com.zendaza.wutongguo.model.BrochureAttachment {
	private String ID;
	private String CpBrochureID;
	private String Name;
	private String FileName;

	public void setID(String iD) {
		ID = iD;
	}
	public void setCpBrochureID(String cpBrochureID) {
		CpBrochureID = cpBrochureID;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setFileName(String fileName) {
		FileName = fileName;
	}
	/**
	 * getId() reads the upper-case ID field that setID fills, so the interface's name and the
	 * field's name differ.
	 */
	public String getId() {
		return ID;
	}
	public String getName() {
		return Name;
	}
	public String getFileName() {
		return FileName;
	}
}
