package com.zendaza.wutongguo.model;

/**
 * An order of a paid service as the older confirm screen places it (ApiClient.saveOrder): the
 * account, the price item (OrderId), whether the job-seeking bonus is used, and the pay type
 * (1 WeChat, 2 Alipay).
 */
public class OrderRequest {
	private int UserId;
	private String Code;
	private String IpAddress;
	private String OrderType;
	private String OrderId;
	private String DiscountSelected;
	private String BusinessType;
	private int PayType;

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public String getIpAddress() {
		return IpAddress;
	}

	public void setIpAddress(String ipAddress) {
		IpAddress = ipAddress;
	}

	public String getOrderType() {
		return OrderType;
	}

	public void setOrderType(String orderType) {
		OrderType = orderType;
	}

	public String getOrderId() {
		return OrderId;
	}

	public void setOrderId(String orderId) {
		OrderId = orderId;
	}

	public String getDiscountSelected() {
		return DiscountSelected;
	}

	public void setDiscountSelected(String discountSelected) {
		DiscountSelected = discountSelected;
	}

	public String getBusinessType() {
		return BusinessType;
	}

	public void setBusinessType(String businessType) {
		BusinessType = businessType;
	}

	public int getPayType() {
		return PayType;
	}

	public void setPayType(int payType) {
		PayType = payType;
	}
}
