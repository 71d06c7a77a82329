package com.zendaza.wutongguo.base;

import android.content.Context;

/**
 * The older screens' name for ShareMain: share a page (its address, page id and item id, and for
 * some pages a picture and a title).
 */
public class ShareHelper extends ShareMain {

    public void share(Context context, String url, int pageId, String id) {
        Share(context, url, pageId, id);
    }

    public void share(Context context, String url, int pageId, String id, String imageUrl, String title) {
        Share(context, url, pageId, id, imageUrl, title);
    }
}
