/*
 * Carries a progress id and a brochure id as strings, both set together by the constructor; the
 * empty-string defaults are replaced by whatever it receives, null included.
 */
package com.zendaza.wutongguo.event;

import com.zendaza.wutongguo.base.BaseBean;

public class UpdateBrounchEvent extends BaseBean {
	private String mProgressId ="";
	private String mBrochureId = "";

	public UpdateBrounchEvent(String mProgressId, String mBrochureId) {
		this.mProgressId = mProgressId;
		this.mBrochureId = mBrochureId;
	}

	public String getmProgressId() {
		return mProgressId;
	}

	public void setmProgressId(String mProgressId) {
		this.mProgressId = mProgressId;
	}

	public String getmBrochureId() {
		return mBrochureId;
	}

	public void setmBrochureId(String mBrochureId) {
		this.mBrochureId = mBrochureId;
	}
}
