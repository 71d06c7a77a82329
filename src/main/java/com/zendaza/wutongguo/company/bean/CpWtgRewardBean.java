package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * One award of a wtg resume (CpWtgResumeIndexBean.dtReward) or apply form. receiveDate may be a
 * server date, "yyyy-MM..." or "yyyy.MM".
 */
public class CpWtgRewardBean extends BaseBean {

    private String name = "";
    private String receiveDate = "";
    private String rewardContent = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReceiveDate() {
        return receiveDate;
    }

    public void setReceiveDate(String receiveDate) {
        this.receiveDate = receiveDate;
    }

    public String getRewardContent() {
        return rewardContent;
    }

    public void setRewardContent(String rewardContent) {
        this.rewardContent = rewardContent;
    }
}
