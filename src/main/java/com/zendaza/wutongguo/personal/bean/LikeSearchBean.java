/*
 * Holds one suggested keyword as text, empty until set, with a plain getter and setter.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * A suggested search keyword (GetSearchKaywordList).
 */
public class LikeSearchBean extends BaseBean {

    private String keyword = "";

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
