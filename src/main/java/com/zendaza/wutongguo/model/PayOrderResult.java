package com.zendaza.wutongguo.model;

import com.zendaza.wutongguo.personal.bean.OrderInfoBean;

/**
 * A placed order as the older confirm screen pays it: the payment-app parameters of
 * personal.bean.OrderInfoBean under the names of WeChat's PayReq, with the order id and the
 * package value the server gives; Alipay takes the signed order string, the sign.
 */
public class PayOrderResult extends OrderInfoBean {
	private String OrderId = "";
	private String PackageValue = "";

	public String getOrderId() {
		return OrderId;
	}

	public void setOrderId(String orderId) {
		OrderId = orderId;
	}

	public String getPackageValue() {
		return PackageValue;
	}

	public void setPackageValue(String packageValue) {
		PackageValue = packageValue;
	}

	public String getAppId() {
		return getAppid();
	}

	public String getPartnerId() {
		return getPartnerid();
	}

	public String getPrepayId() {
		return getPrepayid();
	}

	public String getNonceStr() {
		return getNoncestr();
	}

	public String getTimeStamp() {
		return getTimestamp();
	}
}
