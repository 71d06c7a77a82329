package com.zendaza.wutongguo.view.verticalscroll;

/**
 * One entry of the scrolling offer news: the text to show and the avatar URL beside it.
 */
public class RollTextItem {

    private String msg;
    private String photoUrl;

    public RollTextItem(String msg, String photoUrl) {
        this.msg = msg;
        this.photoUrl = photoUrl;
    }

    public String getMsg() {
        return msg;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
