/*
 * Inflates layout_applylog_third into this FrameLayout and keeps its WebView in webView; nothing
 * in this class loads content into it.
 */
package com.zendaza.wutongguo.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zendaza.wutongguo.R;

public class ApplyLogThird extends FrameLayout {
    private Context context;
    private WebView webView;

    public ApplyLogThird(Context context) {
        super(context);
        this.context = context;
        inflateLayout();
        initViews();
    }
    private void inflateLayout(){
        // A null parent drops the root's layout params, so addView gives it FrameLayout defaults.
        LinearLayout li = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_applylog_third, null);
        addView(li);
    }

    private void initViews() {
        webView = (WebView) findViewById(R.id.wb_applylogthird);
    }
}
