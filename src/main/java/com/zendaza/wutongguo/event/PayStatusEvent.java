package com.zendaza.wutongguo.event;

/**
 * Result of a WeChat payment, posted by WXPayEntryActivity: 1 paid, 2 failed, 3 cancelled.
 */
public class PayStatusEvent {
    private int status = 0;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
