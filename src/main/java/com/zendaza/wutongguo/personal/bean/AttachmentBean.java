package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * Reply to an attachment upload or delete (submitFJFile).
 */
public class AttachmentBean extends BaseBean {

    /**
     * 1 means the upload or delete went through; any other value is a refusal.
     */
    private int result = 0;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
