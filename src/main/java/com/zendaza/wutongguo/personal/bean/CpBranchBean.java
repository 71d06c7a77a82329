package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * Reply of GetFirstCpBrochure: the company's first brochure.
 */
public class CpBranchBean extends BaseBean {
    private String secondID = "";

    public String getSecondID() {
        return secondID;
    }
}
