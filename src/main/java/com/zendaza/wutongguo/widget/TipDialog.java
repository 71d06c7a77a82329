package com.zendaza.wutongguo.widget;

import android.content.Context;

/**
 * Shows a tip, such as a job's application hint, in the message box.
 */
public class TipDialog extends MessageDialog {

    public TipDialog(Context context) {
        super(context);
    }

    public void showTip(String tip) {
        showMessage(tip);
    }
}
