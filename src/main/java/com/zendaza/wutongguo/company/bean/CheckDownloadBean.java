/*
 * Carries the result of the check made before a resume download: a result string, the remaining
 * quota and the price as ints, two phone numbers and an expiry time, each behind a plain getter
 * and setter. Strings default to "" and ints to 0, so an unfilled instance reads as zero quota at
 * zero price.
 */
package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * 下载简历前的检查
 */
public class CheckDownloadBean extends BaseBean{

    private String result = "";//结果
    /**
     * remainQuota and price are primitives, so 0 means both "never set" and a real zero; reading
     * them cannot tell a missing value from an exhausted quota.
     */
    private int remainQuota = 0;//下载额度
    private int price = 0;//下载价格
    private String paMobile = "";//求职者手机
    private String cpMobile = "";//公司手机号（提醒用）
    private String expiration = "";//过期时间

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getRemainQuota() {
        return remainQuota;
    }

    public void setRemainQuota(int remainQuota) {
        this.remainQuota = remainQuota;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getPaMobile() {
        return paMobile;
    }

    public void setPaMobile(String paMobile) {
        this.paMobile = paMobile;
    }

    public String getCpMobile() {
        return cpMobile;
    }

    public void setCpMobile(String cpMobile) {
        this.cpMobile = cpMobile;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }
}
