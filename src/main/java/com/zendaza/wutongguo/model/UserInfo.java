package com.zendaza.wutongguo.model;

/**
 * The older screens' name for the job seeker's account (bean.PaMain from Webservice.GetPaMainInfoByID
 * and GetPaGetPasswordLogByVerifyCode; the latter's unique id is the account's creation date).
 */
public interface UserInfo {
	int getPaMainId();
	String getName();
	String getEmail();
	String getMobile();
	String getPhoto();
	String getUniqueId();
	String getZnwsFlag();
	String getYpyxFlag();
	boolean isMobileVerified();
}
