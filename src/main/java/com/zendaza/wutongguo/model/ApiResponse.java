package com.zendaza.wutongguo.model;

/**
 * The older screens' name for a third-party sign-in lookup (bean.ThirdLogin from
 * Webservice.GetpaLoginContactByOpenID): the account bound to the openid, 0 when none is.
 */
public interface ApiResponse {
	int getPaMainID();

	default int getUserId() {
		return getPaMainID();
	}
}
