/*
 * Describes one order with its type, length, amounts, payment method and dates. Amounts and dates
 * stay as text and the two codes are ints, all starting empty or zero. Nothing here computes a
 * total or checks the codes.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * One of the user's orders (GetMyOrderList).
 */
public class MyOrderBean extends BaseBean {

    private String id = "";
    /**
     * 1 is smart application (智能网申), 2 is apply priority (应聘优先).
     */
    private int orderType = 0;
    /**
     * Days and money are text, so any arithmetic with them needs parsing first, and an empty value
     * must be handled before that.
     */
    private String days = "";
    private String money = "";
    /**
     * Encouragement money deducted; "" or "0" means none.
     */
    private String discount = "";
    /**
     * 1 is WeChat Pay, 2 is Alipay.
     */
    private int payType = 0;
    private String beginDate = "";
    private String endDate = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Zero, the default, matches none of the listed codes, so an unset order type or pay type must
     * be handled as a separate case.
     */
    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
