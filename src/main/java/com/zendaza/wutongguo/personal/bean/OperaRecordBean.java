package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * One encouragement-money record (GetOperaRecordList).
 */
public class OperaRecordBean extends BaseBean {

    /**
     * 1 is money earned by inviting name to register; any other value is money spent on a purchase.
     */
    private int type = 0;
    private String name = "";
    private String money = "";
    private String addDate = "";

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }
}
