package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * Reply of a chat picture upload (submitPhoto): the picture address to send.
 */
public class MessageSendPhotoBean extends BaseBean {

    private String url = "";

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
