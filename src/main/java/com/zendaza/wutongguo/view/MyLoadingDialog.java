package com.zendaza.wutongguo.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendaza.wutongguo.R;

/**
 * 加载框: a small dark box with a spinner and a short text, shown while a request runs. Callers
 * show() it before the request and dismiss() it in both result callbacks. An outside tap does not
 * close it; the back key does.
 */
public class MyLoadingDialog extends Dialog {

    public MyLoadingDialog(Context context) {
        this(context, "加载中...");
    }

    /**
     * Builds the same box with another text, for dialogs that only differ in their message.
     */
    protected MyLoadingDialog(Context context, CharSequence message) {
        super(context, R.style.dialogTheme);
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (20 * density);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth((int) (110 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar, new LinearLayout.LayoutParams((int) (36 * density), (int) (36 * density)));

        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (10 * density);
        layout.addView(textView, textParams);

        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }
}
