/*
 * A plain data holder for one sample entry: the four-argument constructor sets every field at
 * once, and each field then has a matching getter and setter that does no checks.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * A sample description shown on the multi-line input page, with the student's name and picture.
 */
public class ExampleBean extends BaseBean {

    private String name = "";
    /**
     * A drawable resource id.
     */
    private int photo = 0;
    private String info = "";
    private boolean isSelected = false;

    /**
     * This is the only constructor and it takes all four values, so there is no empty form; a null
     * name or info passed here replaces the empty-string default.
     */
    public ExampleBean(String name, int photo, String info, boolean selected) {
        this.name = name;
        this.photo = photo;
        this.info = info;
        isSelected = selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPhoto() {
        return photo;
    }

    public void setPhoto(int photo) {
        this.photo = photo;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
