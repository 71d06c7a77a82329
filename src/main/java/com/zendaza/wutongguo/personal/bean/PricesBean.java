package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * One price plan of apply priority (getPricesList). All values are text and are passed on as
 * intent extras; maxDiscount is the most encouragement money the plan can deduct.
 */
public class PricesBean extends BaseBean {

    private String id = "";
    private String days = "";
    private String price = "";
    private String maxDiscount = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMaxDiscount() {
        return maxDiscount;
    }

    public void setMaxDiscount(String maxDiscount) {
        this.maxDiscount = maxDiscount;
    }
}
