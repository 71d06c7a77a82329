package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * A keyword suggested while typing in the search box (GetRecommendKaywordList).
 */
public class SearchLXBean extends BaseBean {

    private String keyword = "";

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
