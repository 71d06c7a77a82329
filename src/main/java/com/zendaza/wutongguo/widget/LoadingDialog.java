package com.zendaza.wutongguo.widget;

import android.content.Context;

import com.zendaza.wutongguo.view.MyLoadingDialog;

/**
 * The older screens' name for the loading box (view.MyLoadingDialog): they build it with create or
 * createDialog, then show, dismiss and setCancelable it like any dialog.
 */
public class LoadingDialog extends MyLoadingDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    public static LoadingDialog createDialog(Context context) {
        return new LoadingDialog(context);
    }
}
