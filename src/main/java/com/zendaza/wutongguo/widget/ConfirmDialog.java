package com.zendaza.wutongguo.widget;

import android.content.Context;

/**
 * A question with two answers: it shows as soon as it is made, and its callers then fill the
 * title, message and buttons, each button's listener closing it with dismiss, dismissDialog or
 * close.
 */
public class ConfirmDialog extends MessageDialog {

    public ConfirmDialog(Context context) {
        super(context);
        dialog.show();
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setMessageText(String message) {
        setMessage(message);
    }

    public void dismissDialog() {
        dismiss();
    }

    public void close() {
        dismiss();
    }
}
