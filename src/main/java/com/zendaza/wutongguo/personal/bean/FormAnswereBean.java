/*
 * Holds one answer choice as a title plus a selected flag, both set by the only constructor and
 * then read or changed through plain getters and setters.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * One answer choice of an apply-form question.
 */
public class FormAnswereBean extends BaseBean {

    private String title = "";
    private boolean isSelected = false;

    public FormAnswereBean(String title, boolean selected) {
        this.title = title;
        isSelected = selected;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Only this object's flag changes; no other answer is touched here.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
