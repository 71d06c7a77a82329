package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * One recruitment stage of an apply form (CpWtgResumeIndexBean.applyFormProcess).
 */
public class CpWtgApplyFormProcessBean extends BaseBean {

    private String name = "";
    /**
     * 1 marks the stage the applicant is in now.
     */
    private int isRecent = 0;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsRecent() {
        return isRecent;
    }

    public void setIsRecent(int recent) {
        isRecent = recent;
    }
}
