package com.zendaza.wutongguo.view;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Dismiss listener for the popups that dim their activity while shown (alpha 0.7): when the popup
 * closes, however it closes, the activity window is made fully opaque again.
 */
public class PopupListener implements PopupWindow.OnDismissListener {

    private Activity activity;

    public PopupListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
    }
}
