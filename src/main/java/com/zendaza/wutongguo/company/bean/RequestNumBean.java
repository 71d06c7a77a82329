/*
 * Carries three counters (applyCount, downCount and favoriteCount), each starting at 0 and read or
 * written through plain accessors with no checks; ApiRequest.requestNum delivers a list of these
 * to its callback.
 */
package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class RequestNumBean extends BaseBean {
    private int applyCount = 0;
    private int downCount = 0;
    private int favoriteCount = 0;

    public int getApplyCount() {
        return applyCount;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public int getDownCount() {
        return downCount;
    }

    public void setDownCount(int downCount) {
        this.downCount = downCount;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }
}
