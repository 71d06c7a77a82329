package com.zendaza.wutongguo.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The small "请稍候..." box shown over a screen while a follow request runs. It lets touches pass,
 * closes itself after a moment, and the screens also close it (close, dismiss, dismissDialog)
 * when they stop.
 */
public class ActionDialog extends PopupWindow {

    private static final long SHOW_TIME = 1500;

    public ActionDialog(Context context) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        float density = context.getResources().getDisplayMetrics().density;
        TextView text = new TextView(context);
        text.setText("请稍候...");
        text.setTextColor(Color.WHITE);
        int padding = (int) (16 * density);
        text.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(8 * density);
        text.setBackground(background);
        setContentView(text);
        setTouchable(false);
    }

    /**
     * Shows the box in the middle of the window that holds the view.
     */
    public void showAt(View view) {
        showAtLocation(view, Gravity.CENTER, 0, 0);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                close();
            }
        }, SHOW_TIME);
    }

    public void show(View view) {
        showAt(view);
    }

    public void display(View view) {
        showAt(view);
    }

    public void showOn(View view) {
        showAt(view);
    }

    public void setMainLayout(View view) {
        showAt(view);
    }

    public void close() {
        if (isShowing()) {
            dismiss();
        }
    }

    public void dismissDialog() {
        close();
    }
}
