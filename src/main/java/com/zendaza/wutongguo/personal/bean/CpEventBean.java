/*
 * Holds one company event as two text fields, its date and its content, each starting as "" and
 * stored by its setter unchanged, null included.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * One company event (CpIntroduceBean.cpEvent). eventDate is server date text.
 */
public class CpEventBean extends BaseBean {

    private String eventDate = "";
    private String contentText = "";

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }
}
