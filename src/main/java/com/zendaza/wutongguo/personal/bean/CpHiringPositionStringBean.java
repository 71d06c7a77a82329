package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * One region or major filter of a company's job list (CpHiringPositionIndexBean).
 */
public class CpHiringPositionStringBean extends BaseBean {

    private int id = 0;
    private String name = "";
    private boolean isSelected = false;

    public CpHiringPositionStringBean() {
    }

    /**
     * The job filters put an id-0 "全部" entry first.
     */
    public CpHiringPositionStringBean(int id, String name, boolean selected) {
        this.id = id;
        this.name = name;
        isSelected = selected;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
