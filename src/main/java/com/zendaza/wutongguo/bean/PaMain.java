/*
 * Account record for the job seeker. The setters take the service's fields one at a time, and the
 * getters answer UserInfo under other names: getPaMainId() gives ID and getPhoto() gives
 * PhotoProcess.
 */
package com.zendaza.wutongguo.bean;

import com.zendaza.wutongguo.model.UserInfo;

/**
 * 求职者账号, filled by GetPaMainInfoByID and GetPaGetPasswordLogByVerifyCode.
 */
public class PaMain implements UserInfo {
	/**
	 * "1" when the account has the intelligent application (智能网申) or the apply-first (应聘优先)
	 * service.
	 */
	private String ZnwsFlag, YpyxFlag;
	private int ID;
	private String Name;
	private String Email;
	private String Mobile;
	/**
	 * Only isMobileVerified() reads this field, and it stays false until setIsMobileVerify(true)
	 * runs.
	 */
	private boolean IsMobileVerify;
	private boolean HasPhoto;
	private String PhotoProcess;
	private boolean IsBindWx;
	/**
	 * Kept as text rather than a Date, so getUniqueId() returns it exactly as written, with no
	 * parsing that could reformat the key.
	 */
	private String AddDate;

	public void setID(int iD) {
		ID = iD;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public void setIsMobileVerify(boolean isMobileVerify) {
		IsMobileVerify = isMobileVerify;
	}
	public void setHasPhoto(boolean hasPhoto) {
		HasPhoto = hasPhoto;
	}
	public void setPhotoProcess(String photoProcess) {
		PhotoProcess = photoProcess;
	}
	public void setIsBindWx(boolean isBindWx) {
		IsBindWx = isBindWx;
	}
	public void setAddDate(String addDate) {
		AddDate = addDate;
	}
	/**
	 * The int id is 0 until setID runs.
	 */
	public int getPaMainId() {
		return ID;
	}
	public String getName() {
		return Name;
	}
	public String getEmail() {
		return Email;
	}
	public String getMobile() {
		return Mobile;
	}
	public String getPhoto() {
		return PhotoProcess;
	}
	/**
	 * The password reset's key: the account's creation date as the service writes it.
	 */
	public String getUniqueId() {
		return AddDate;
	}
	public String getZnwsFlag() {
		return ZnwsFlag;
	}
	public void setZnwsFlag(String znwsFlag) {
		ZnwsFlag = znwsFlag;
	}
	public String getYpyxFlag() {
		return YpyxFlag;
	}
	public void setYpyxFlag(String ypyxFlag) {
		YpyxFlag = ypyxFlag;
	}
	public boolean isMobileVerified() {
		return IsMobileVerify;
	}
}
