/*
 * Holds one brochure's detail, together with its attachment list. The setters store each value as
 * given, and the getters return them through BrochureDetail with no conversion.
 */
package com.zendaza.wutongguo.bean;

import java.util.ArrayList;
import java.util.Date;
import com.zendaza.wutongguo.model.BrochureDetail;

/**
 * 宣传册详情, filled by GetCpBrochureByID.
 */
public class BrochureMain implements BrochureDetail {
	private String ID;
	private String SecondID;
	private String CpMainID;
	private String CpName;
	private String Title;
	private String Detail;
	/**
	 * The dates are returned as stored, so a null date in the reply reaches the screen unchanged.
	 */
	private Date BeginDate;
	private Date EndDate;
	/**
	 * Status is kept as the raw int from the reply, and this class gives its values no meaning.
	 */
	private int Status;
	private int ApplyType;
	private String ApplyUrl;
	/**
	 * The list passed to setBrochureAttachments is kept as is, not copied, and
	 * getBrochureAttachments returns that same object. It stays null if the setter never ran.
	 */
	private ArrayList<BrochureAttachment> BrochureAttachments;

	public void setID(String iD) {
		ID = iD;
	}
	public void setSecondID(String secondID) {
		SecondID = secondID;
	}
	public void setCpMainID(String cpMainID) {
		CpMainID = cpMainID;
	}
	public void setCpName(String cpName) {
		CpName = cpName;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public void setDetail(String detail) {
		Detail = detail;
	}
	public void setBeginDate(Date beginDate) {
		BeginDate = beginDate;
	}
	public void setEndDate(Date endDate) {
		EndDate = endDate;
	}
	public void setStatus(int status) {
		Status = status;
	}
	public void setApplyType(int applyType) {
		ApplyType = applyType;
	}
	public void setApplyUrl(String applyUrl) {
		ApplyUrl = applyUrl;
	}
	public void setBrochureAttachments(ArrayList<BrochureAttachment> brochureAttachments) {
		BrochureAttachments = brochureAttachments;
	}
	public String getCpMainID() {
		return CpMainID;
	}
	public String getTitle() {
		return Title;
	}
	public String getDetail() {
		return Detail;
	}
	public Date getBeginDate() {
		return BeginDate;
	}
	public Date getEndDate() {
		return EndDate;
	}
	public int getStatus() {
		return Status;
	}
	public ArrayList<BrochureAttachment> getBrochureAttachments() {
		return BrochureAttachments;
	}
}
