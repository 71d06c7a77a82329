/*
 * Holds one common phrase: a numeric id, zero until set, and its text, empty until set, each with
 * a plain getter and setter.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * One common phrase (常用语) of the chat (GetCommonWordList).
 */
public class MsgCYYBean extends BaseBean {

    private int id = 0;
    private String title = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
