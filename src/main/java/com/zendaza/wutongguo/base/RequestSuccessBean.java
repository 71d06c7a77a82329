package com.zendaza.wutongguo.base;

/**
 * Reply of the recruiter certification and payment calls: whether the server did it.
 */
public class RequestSuccessBean extends BaseBean {

    private boolean success = false;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
