package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * The job-seeking encouragement money (求职鼓励金) the user can deduct (GetPaDiscount). discount is
 * a money amount as text, possibly with decimals; "0" means none.
 */
public class DiscountPriceBean extends BaseBean {

    private String discount = "";

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }
}
