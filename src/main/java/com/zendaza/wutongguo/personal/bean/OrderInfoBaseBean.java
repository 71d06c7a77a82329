package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * Reply of placing an order (goPay): the order id and the parameters for the chosen payment app.
 */
public class OrderInfoBaseBean extends BaseBean {

    private String orderId = "";
    /**
     * No initialiser, so it is null until the reply fills it.
     */
    private OrderInfoBean appParam;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public OrderInfoBean getAppParam() {
        return appParam;
    }

    public void setAppParam(OrderInfoBean appParam) {
        this.appParam = appParam;
    }
}
