/*
 * Wraps a no-data layout in a FrameLayout: the constructor inflates it and looks up its call and
 * message views, and showMessage then fills those views.
 */
package com.zendaza.wutongguo.ui;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendaza.wutongguo.R;

/**
 * Description:用于所有无数据显示的方框式调用界面
 */
public class NoDataLayout extends FrameLayout    {

    private TextView callView;
    private TextView messageView;

    public NoDataLayout(Context context)    {
        super(context);
        inflateLayout();
        bindViews();
    }

    /**
     * 加载布局文件
     */
    private void inflateLayout()    {
        // Inflated with no parent and added as the only child; bindViews finds its views only
        // after this has run.
        addView((LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_nodata_all, null));
    }

    /**
     * 绑定子控件
     */
    private void bindViews()    {
        callView = (TextView) findViewById(R.id.tv_nodataall_call);
        messageView = (TextView) findViewById(R.id.tv_nodataall_msg);
    }

    /**
     * 显示提示信息
     * @param toCall 是否需要能拨打电话
     * @param toMessage 显示的提示信息
     */
    public void showMessage(Boolean toCall, String toMessage)    {
        // toCall is unboxed here, so it must not be null; the message passes through
        // Html.fromHtml, so it may carry HTML markup.
        this.callView.setVisibility(toCall ? View.VISIBLE : View.GONE);
        this.messageView.setText(Html.fromHtml(toMessage));
    }

}
