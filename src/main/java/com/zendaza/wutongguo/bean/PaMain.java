package com.zendaza.wutongguo.bean;

/**
 * 求职者账号, filled by GetPaMainInfoByID and GetPaGetPasswordLogByVerifyCode.
 */
public class PaMain {
	private int ID;
	private String Name;
	private String Email;
	private String Mobile;
	private boolean IsMobileVerify;
	private boolean HasPhoto;
	private String PhotoProcess;
	private boolean IsBindWx;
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
}
