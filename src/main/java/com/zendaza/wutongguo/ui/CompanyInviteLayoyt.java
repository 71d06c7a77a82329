/*
 * A FrameLayout that keeps the Context it is given and, from its constructor, runs a view setup
 * step followed by a data setup step.
 */
package com.zendaza.wutongguo.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class CompanyInviteLayoyt extends FrameLayout{


    private Context context;

    public CompanyInviteLayoyt(Context context) {
        super(context);
        this.context = context;
        initViews();
        initData();
    }

    /**
     * 初始化视图
     */
    private void initViews() {

    }

    /**
     * 初始化数据
     */
    private void initData() {

    }

}
