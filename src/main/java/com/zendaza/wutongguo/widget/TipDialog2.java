package com.zendaza.wutongguo.widget;

import android.content.Context;

/**
 * Shows a short hint in the message box.
 */
public class TipDialog2 extends MessageDialog {

    public TipDialog2(Context context) {
        super(context);
    }

    public void show(String tip) {
        showMessage(tip);
    }
}
