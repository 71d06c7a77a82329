/*
 * Background half of the price load started by IntelligentApplicationActivity.loadPrice. It reads
 * the stored UserID and Code, fetches the price through ApiClient and passes it to PriceUiStep on
 * the UI thread in a shared Ref.ObjectRef.
 */
package com.zendaza.wutongguo.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.zendaza.wutongguo.base.ApiClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import org.jetbrains.anko.AnkoAsyncContext;
import org.jetbrains.anko.AsyncKt;

/**
 * 获取智能投递价格
 */
final class PriceLoader extends Lambda implements Function1 {
    final IntelligentApplicationActivity activity;


    PriceLoader(IntelligentApplicationActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj) {
        this.invoke((AnkoAsyncContext<IntelligentApplicationActivity>) obj);
        return Unit.INSTANCE;
    }


    public final void invoke(AnkoAsyncContext<IntelligentApplicationActivity> asyncContext) {
        // Preferences are read off the UI thread. Missing values fall back to 0 and an empty code,
        // and those values are still sent to fetchPrice.
        SharedPreferences preferences = this.activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
        final int userid = preferences.getInt("UserID", 0);
        final String code = preferences.getString("Code", "");
        Ref.ObjectRef priceRef = new Ref.ObjectRef<>();
        // Whatever fetchPrice returns, null included, is passed on unchecked.
        priceRef.element = ApiClient.fetchPrice(userid, code);
        AsyncKt.uiThread(asyncContext, new PriceUiStep(this, priceRef));
    }
}
