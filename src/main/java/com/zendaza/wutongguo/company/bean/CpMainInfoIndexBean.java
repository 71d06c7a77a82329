/*
 * Holds one CpMainInfoBean reference, which stays null until setCpMain stores one; getCpMain
 * returns that same object.
 */
package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class CpMainInfoIndexBean extends BaseBean{

	private CpMainInfoBean cpMain;

	public CpMainInfoBean getCpMain() {
		return cpMain;
	}

	public void setCpMain(CpMainInfoBean cpMain) {
		this.cpMain = cpMain;
	}
}
