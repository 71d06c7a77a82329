/*
 * Pairs an int position with a VisualUrlBean, both set together by the constructor and changeable
 * later through setters; neither is checked, so a negative position or a null bean passes through
 * unchanged.
 */
package com.zendaza.wutongguo.event;

import com.zendaza.wutongguo.personal.bean.VisualUrlBean;

public class UpdateCpEnvirment {

    public UpdateCpEnvirment(int position, VisualUrlBean visualUrlBean) {
        this.position = position;
        this.visualUrlBean = visualUrlBean;
    }

    private int position;
    private VisualUrlBean visualUrlBean;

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
