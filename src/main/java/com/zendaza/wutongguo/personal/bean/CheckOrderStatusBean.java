package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * One order looked up by its pay order number (GetPaOrderByPayOrderNum). The order counts as paid
 * only when both dates are filled.
 */
public class CheckOrderStatusBean extends BaseBean {

    private String beginDate = "";
    private String endDate = "";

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
