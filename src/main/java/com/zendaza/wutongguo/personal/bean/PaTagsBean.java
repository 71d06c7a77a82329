package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * One tag of a tag picker (personal tags, language levels, education highlights).
 */
public class PaTagsBean extends BaseBean {

    private String id = "";
    private String title = "";
    private boolean isSelected = false;
    private boolean isZDY = false;

    public PaTagsBean(String title, boolean selected) {
        this.title = title;
        isSelected = selected;
    }

    /**
     * isZDY marks a tag the user typed in (自定义).
     */
    public PaTagsBean(String title, boolean selected, boolean zdy) {
        this.title = title;
        isSelected = selected;
        isZDY = zdy;
    }

    /**
     * A choice with its dictionary id, such as a language level.
     */
    public PaTagsBean(String id, String title, boolean selected) {
        this.id = id;
        this.title = title;
        isSelected = selected;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isZDY() {
        return isZDY;
    }

    public void setZDY(boolean zdy) {
        isZDY = zdy;
    }
}
