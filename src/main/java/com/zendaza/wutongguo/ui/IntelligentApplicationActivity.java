/*
 * Shows either the smart-application page or the apply-priority page, chosen by the "flag" intent
 * extra, with a grid of delivery items and a price label. onCreate registers with EventBus, reads
 * the flag, builds the grid and binds clicks. initViews and every onResume start ApplyItemsLoader
 * and PriceLoader off the UI thread, and their UI steps write back through the static accessors
 * into applyItems, adapter and the price label. A ConfirmOrderEvent with status 1 opens an order
 * dialog that leads to CvEditActivity.
 */
package com.zendaza.wutongguo.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.activity.CvEditActivity;
import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.base.ShareHelper;
import com.zendaza.wutongguo.dialog.DialogHelper;
import com.zendaza.wutongguo.event.ConfirmOrderEvent;
import com.zendaza.wutongguo.model.ApplyItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.anko.AsyncKt;

/**
 * 智能投递页面
 */
public final class IntelligentApplicationActivity extends BaseActivity implements View.OnClickListener {

    //region 私有属性
    //应用投递标识，1=智能网申 2=应聘优先
    private int flag;
    /**
     * Built once in initViews over applyItems and the flag; PriceUiStep also pushes the fetched
     * price into it.
     */
    private ApplyGridAdapter adapter;
    /**
     * Backing list for the grid. ApplyItemsUiStep clears and refills this same instance, so it is
     * not reassigned after initViews.
     */
    private ArrayList<ApplyItem> applyItems;
    private String subtitle = "";
    //endregion


    //region 事件监听
    @Override
    public void onClick(View view) {
        // The return button, price label, protocol link and share label all route here; a click on
        // any other view is ignored.
        switch (view.getId()) {
            case R.id.btn_titlenormal_return://返回键
                finish();
                break;
            case R.id.intelligent_application_price_tv://点击价格标签
                DialogHelper.instance.showLoginDialog(this);
                break;
            case R.id.intelligent_application_protocol_tv://点击服务协议
                Intent protocolIntent = new Intent(this, UserProtocolActivity.class);
                startActivity(protocolIntent);
                break;
            case R.id.intelligent_application_share_tv://点击分享
                // The UserID stored in "settings" is appended to the link as SpreadPamainid, and
                // it is 0 when no user has been saved.
                SharedPreferences preferences = getSharedPreferences("settings", MODE_PRIVATE);
                int userid = preferences.getInt("UserID", 0);
                String url = "";
                // The share link follows the flag: 1 and 2 pick different pages, and any other
                // flag shares nothing.
                if (flag == 1) {
                    url = "http://m.campusjobs.example/Personal/Account/IntelligenceApplication?SpreadPamainid=" + userid;
                    new ShareHelper().share(IntelligentApplicationActivity.this, url, 218, "示例校招汇聚了“全、新、准、真”校招信息，分享给你，一起加速求职。");
                } else if (flag == 2) {
                    url = "http://m.campusjobs.example/Personal/Account/ApplicationFirst?SpreadPamainid=" + userid;
                    new ShareHelper().share(IntelligentApplicationActivity.this, url, 218, "示例校招汇聚了“全、新、准、真”校招信息，分享给你，一起加速求职。");
                }
                break;
        }
    }
    //endregion


    //region 生命周期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_application_old);
        // Registered here and unregistered in onDestroy, so paConfirmOrderEvent receives events
        // only while the activity exists.
        EventBus.getDefault().register(this);
        // initViews sets flag before the loaders read it through getFlag.
        initViews();
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list and the price every time the page comes back to the foreground, for
        // example after returning from the CV editor.
        loadApplyItems();
        loadPrice();
    }

    /**
     * Delivered on the main thread, so the dialog can be shown directly; only status 1 shows it,
     * and all other statuses are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void paConfirmOrderEvent(ConfirmOrderEvent event) {
        if (event.getStatus() == 1) {
            // The period line joins the two dates, for example "服务期限：" + start + "至" + end.
            DialogHelper.instance.showOrderDialog(this,
                    event.getIsCompleted(),
                    event.getTitle(),
                    "服务期限：" + event.getStartDate() + "至" + event.getEndDate(),
                    new DialogHelper.DialogCallback() {
                        // Confirming and cancelling both open the CV editor.
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(IntelligentApplicationActivity.this, CvEditActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onCancel() {
                            Intent intent = new Intent(IntelligentApplicationActivity.this, CvEditActivity.class);
                            startActivity(intent);
                        }
                    });
        }
    }
    //endregion


    //region 私有方法

    /**
     * 初始化控件数据
     */
    private void initViews() {

        ((TitleNormalLayout)findCachedView(R.id.tnlayout_intelligent_title)).showReturnButton();

        //获取flag区分智能投递和应聘优先
        flag = getIntent().getIntExtra("flag", 0);
        // flag falls back to 0 when the extra is absent. That value sets no title, makes the list
        // loader fetch nothing and gives the share label nothing to do.
        if (flag == 1) {
            ((TitleNormalLayout)findCachedView(R.id.tnlayout_intelligent_title)).setTitle("智能网申");
        } else if (flag == 2) {
            ((TitleNormalLayout)findCachedView(R.id.tnlayout_intelligent_title)).setTitle("应聘优先");
        }

        // The list is created before the adapter so that the adapter and ApplyItemsUiStep work on
        // one instance.
        applyItems = new ArrayList<>();
        adapter = new ApplyGridAdapter(this, applyItems, flag);
        GridView gridView = (GridView)findCachedView(R.id.intelligent_application_gv);
        gridView.setAdapter(adapter);
        loadApplyItems();
        loadPrice();
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        ((TextView)findCachedView(R.id.intelligent_application_share_tv)).setOnClickListener(this);
        ((TextView)findCachedView(R.id.intelligent_application_protocol_tv)).setOnClickListener(this);
        ((TextView)findCachedView(R.id.intelligent_application_price_tv)).setOnClickListener(this);
    }


    /**
     * 加载投递列表
     */
    private void loadApplyItems() {
        AsyncKt.doAsync(this, null, new ApplyItemsLoader(this));
    }


    /**
     * 获取价格
     */
    private void loadPrice() {
        AsyncKt.doAsync(this, null, new PriceLoader(this));
    }
    //endregion
    private HashMap viewCache;


    //region 内部访问器

    /**
     * 内部访问
     */
    public static final int getFlag(IntelligentApplicationActivity activity) {
        // The static accessors let the separate loader and UI-step classes in this package read
        // private state. They return the live fields at the moment of the call.
        return activity.flag;
    }

    /**
     * 内部访问
     */
    public static final ApplyGridAdapter getAdapter(IntelligentApplicationActivity activity) {
        return activity.adapter;
    }

    /**
     * 内部访问
     */
    public static final ArrayList getApplyItems(IntelligentApplicationActivity activity) {
        return activity.applyItems;
    }

    /**
     * Caches findViewById results per id in a map that is created on first use. A null lookup is
     * stored too, but it counts as a miss and is looked up again on the next call.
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
    //endregion
}
