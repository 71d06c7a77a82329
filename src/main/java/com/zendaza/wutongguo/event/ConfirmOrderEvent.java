package com.zendaza.wutongguo.event;

/**
 * Result of an order's payment, posted by the older order confirmation screen: status 1 paid
 * (with the service, order number, its dates and whether it is completed), 2 not paid. The older
 * smart-application page reads the service as its title and the begin date as its start date.
 */
public class ConfirmOrderEvent {
    private int status;
    private String serviceName;
    private String orderId;
    private String beginDate;
    private String endDate;
    private String isCompleted;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setIsCompleted(String isCompleted) {
        this.isCompleted = isCompleted;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return serviceName;
    }

    public String getStartDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getIsCompleted() {
        return isCompleted;
    }
}
