/*
 * Entry page for job acceleration, with a share button and two entries: smart application and
 * apply priority. onCreate sets the layout, configures the title bar and binds the two entry
 * labels to onClick. The title bar's options button also gets this activity as its listener. Each
 * entry checks the "BeLogined" preference, then opens IntelligentApplicationActivity with flag 1
 * or 2, or opens LoginActivity when the user is not logged in.
 */
package com.zendaza.wutongguo.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.activity.LoginActivity;
import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.base.ShareHelper;

import java.util.HashMap;

/**
 * 求职加速页面
 */
public final class JobAccelerationActivity extends BaseActivity implements View.OnClickListener {
    //region 私有方法

    /**
     * 初始化工具栏
     */
    private void initToolbar() {
        ((TitleNormalLayout) findCachedView(R.id.tnlayout_title)).showReturnButton();
        ((TitleNormalLayout) findCachedView(R.id.tnlayout_title)).showOptionsButton(this, R.drawable.ico_title_share);
        ((TitleNormalLayout) findCachedView(R.id.tnlayout_title)).setTitle("求职加速");
    }

    /**
     * 绑定监听事件
     */
    private void bindClickListeners() {
        ((TextView) findCachedView(R.id.job_acceleration1_tv)).setOnClickListener(this);
        ((TextView) findCachedView(R.id.job_acceleration2_tv)).setOnClickListener(this);
    }
    //endregion


    //region 事件监听
    @Override
    public void onClick(View view) {
        // Each entry case assigns intent before startActivity; the return and share cases never
        // use it.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.btn_titlenormal_return://点击返回
                finish();
                break;
            case R.id.btn_titlenormal_options://点击分享
                ShareHelper shareHelper = new ShareHelper();
                shareHelper.share(
                        this,
                        "http://m.campusjobs.example/Personal/Account/Accelerate",
                        218,
                        "示例校招汇聚了“全、新、准、真”校招信息，分享给你，一起加速求职。");
                break;
            case R.id.job_acceleration1_tv://点击智能网申
                SharedPreferences preferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
                // A missing "BeLogined" value counts as not logged in.
                if (preferences.getBoolean("BeLogined", false) == false) {
                    Toast.makeText(this, "您还没有登录，请先登录！", Toast.LENGTH_SHORT).show();
                    intent = new Intent(this, LoginActivity.class);
                    // setIntent replaces this activity's own intent, so from here on getIntent()
                    // returns the login intent rather than the one that started this page.
                    setIntent(intent);
                    intent = getIntent();
                } else {
                    intent = new Intent(this, IntelligentApplicationActivity.class);
                    // Flag 1 makes the target page show the smart-application title, list "1" and
                    // its share link.
                    intent.putExtra("flag", 1);
                }
                startActivity(intent);
                break;
            case R.id.job_acceleration2_tv://点击应聘优先
                SharedPreferences preferences2 = getSharedPreferences("settings", Context.MODE_PRIVATE);
                if (preferences2.getBoolean("BeLogined", false) == false) {
                    Toast.makeText(this, "您还没有登录，请先登录！", Toast.LENGTH_SHORT).show();
                    intent = new Intent(this, LoginActivity.class);
                    setIntent(intent);
                    intent = getIntent();
                } else {
                    intent = new Intent(this, IntelligentApplicationActivity.class);
                    // Flag 2 selects apply priority in the target page, with list "2" and its own
                    // share link.
                    intent.putExtra("flag", 2);
                }
                startActivity(intent);
                break;
        }
    }
    //endregion


    //region 生命周期
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_acceleration);
        initToolbar();
        bindClickListeners();
    }
    //endregion
    private HashMap viewCache;

    /**
     * Caches findViewById results per id in a map that is created on first use; a cached null
     * counts as a miss and is looked up again.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
