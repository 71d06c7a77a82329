/*
 * Shows the user's orders in a list. On creation it wires the title bar and a ListView to an
 * adapter over a list this class owns, then fetches orders off the main thread with the stored
 * user id and login code and copies them into that list on the UI thread.
 */
package com.zendaza.wutongguo.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.model.OrderItem;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.AnkoAsyncContext;
import org.jetbrains.anko.AsyncKt;

/**
 * Description:我的订单activity
 */
public final class MyOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This is the same instance the adapter receives in initViews, so it is filled in place and
     * only assigned there.
     */
    private ArrayList<OrderItem> orderList;
    private OrderAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);

        initViews();
        setupListeners();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        ((TitleNormalLayout) findViewById(R.id.my_order_tl)).showReturnButton();
        ((TitleNormalLayout) findViewById(R.id.my_order_tl)).setTitle("我的订单");

        orderList = new ArrayList<OrderItem>();
        adapter = new OrderAdapter(this, orderList);
        ((ListView) findViewById(R.id.my_order_lv)).setAdapter(adapter);

        loadOrders();
    }

    private void setupListeners() {

    }

    /**
     * 加载订单列表
     */
    private void loadOrders() {
        // Anko runs the second function on a background thread and passes anything it throws to
        // the first, which only logs it, so a failed fetch leaves the list as it was.
        AsyncKt.doAsync(this, new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(Throwable t) {
                Log.e("MyOrderActivity", "Failed to load orders", t);
                return Unit.INSTANCE;
            }
        }, new Function1<AnkoAsyncContext<MyOrderActivity>, Unit>() {
            @Override
            public Unit invoke(AnkoAsyncContext<MyOrderActivity> receiver) {
                // 获取用户的基本信息
                SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
                // Missing settings fall back to user id 0 and an empty code, and fetchOrders
                // receives them as they are.
                int userId = settings.getInt("UserID", 0);
                String code = settings.getString("Code", "");
                final ArrayList<OrderItem> resultArray = ApiClient.fetchOrders(userId, code);
                AsyncKt.uiThread(receiver, new Function1<MyOrderActivity, Unit>() {
                    @Override
                    public Unit invoke(MyOrderActivity it) {
                        // A null or empty result skips the update, so orders already shown stay on
                        // screen and are not cleared.
                        if (resultArray != null && resultArray.size() > 0) {
                            orderList.clear();
                            orderList.addAll(resultArray);
                            adapter.notifyDataSetChanged();
                        }
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's return button id is handled, and it closes the activity.
        switch (v.getId()) {
            case R.id.btn_titlenormal_return:
                finish();
                break;
        }
    }
}
