/*
 * Pairs an int position with a VisualUrlBean; the constructor sets both, and setters can replace
 * either later.
 */
package com.zendaza.wutongguo.personal.event;

import com.zendaza.wutongguo.personal.bean.VisualUrlBean;

public class UpdateCpEnvirment {
    /**
     * Stored as given, with no range check, so it is not tied to any list bound here.
     */
    private int position;
    /**
     * May be null, since neither the constructor nor the setter checks it.
     */
    private VisualUrlBean visualUrlBean;

    public UpdateCpEnvirment(int position, VisualUrlBean visualUrlBean) {
        this.position = position;
        this.visualUrlBean = visualUrlBean;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public VisualUrlBean getVisualUrlBean() {
        return visualUrlBean;
    }

    public void setVisualUrlBean(VisualUrlBean visualUrlBean) {
        this.visualUrlBean = visualUrlBean;
    }
}
