/*
 * Pairs a filter group title with its list of Dictionary choices, both given to the only
 * constructor.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;
import com.zendaza.wutongguo.base.Dictionary;

import java.util.ArrayList;

/**
 * One group of the "更多" filter (学历要求, 企业规模, 企业性质) with its choices.
 */
public class PaFmCpMoreIndexBean extends BaseBean {

    private String title = "";
    private ArrayList<Dictionary> list;

    /**
     * Keeps the list reference that was passed in, not a copy, and accepts null, so getList may
     * return null.
     */
    public PaFmCpMoreIndexBean(String title, ArrayList<Dictionary> list) {
        this.title = title;
        this.list = list;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<Dictionary> getList() {
        return list;
    }

    public void setList(ArrayList<Dictionary> list) {
        this.list = list;
    }
}
