package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * The plain reply of a save, delete or sign-up call.
 */
public class SuccessBean extends BaseBean {

    /**
     * 1 means success. Some callers also treat any value above 0 as success, and the fair sign-up
     * reads -103 as a separate case.
     */
    private int result = 0;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
