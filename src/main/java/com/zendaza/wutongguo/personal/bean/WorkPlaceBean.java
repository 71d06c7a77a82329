package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * A first-level region of the work-place picker (RegionIndexBean).
 */
public class WorkPlaceBean extends BaseBean {

    private int id = 0;
    private int parentId = 0;
    private String name = "";
    /**
     * 0 intended regions, 1 current region, 2 school region; other values get no group title.
     */
    private int type = 0;
    /**
     * clicked is the row shown on the right; selected marks a row holding a chosen city. Each has
     * an isX and a getX reader.
     */
    private boolean clicked = false;
    private boolean selected = false;

    public WorkPlaceBean() {
    }

    /**
     * The pickers add two entries of their own: 998 "热门城市" and 999 "其他地区".
     */
    public WorkPlaceBean(int id, int parentId, String name, int type, boolean clicked, boolean selected) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
        this.type = type;
        this.clicked = clicked;
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isClicked() {
        return clicked;
    }

    public boolean getClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
