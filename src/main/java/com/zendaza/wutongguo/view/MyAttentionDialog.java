package com.zendaza.wutongguo.view;

import android.content.Context;

/**
 * Shown while a follow or unfollow request runs. Callers dismiss it in both callbacks, after a
 * short delay when the request succeeds.
 */
public class MyAttentionDialog extends MyLoadingDialog {

    public MyAttentionDialog(Context context) {
        super(context, "请稍候...");
    }
}
