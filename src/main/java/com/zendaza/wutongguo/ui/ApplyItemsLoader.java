/*
 * Runs on Anko's background thread to fetch the delivery list for the activity's flag, then passes
 * the result to ApplyItemsUiStep on the UI thread. IntelligentApplicationActivity.loadApplyItems
 * starts it through doAsync. The shared Ref.ObjectRef carries the list across threads, and it
 * stays null when the flag is neither 1 nor 2 or the fetch returns null.
 */
package com.zendaza.wutongguo.ui;

import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.model.ApplyItem;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import org.jetbrains.anko.AnkoAsyncContext;
import org.jetbrains.anko.AsyncKt;

final class ApplyItemsLoader extends Lambda implements Function1 {

    final IntelligentApplicationActivity activity;


    ApplyItemsLoader(IntelligentApplicationActivity activity) {
        super(1);
        this.activity = activity;
    }

    /**
     * Untyped Function1 entry point that Anko calls; it casts the argument, delegates to the typed
     * overload and returns Unit.
     */
    @Override
    public Object invoke(Object o) {
        invoke((AnkoAsyncContext<IntelligentApplicationActivity>) o);
        return Unit.INSTANCE;
    }

    public final void invoke(AnkoAsyncContext<IntelligentApplicationActivity> asyncContext) {
        ArrayList result;
        Ref.ObjectRef<ArrayList<ApplyItem>> resultRef = new Ref.ObjectRef<>();
        resultRef.element = null;
        // Flag 1 requests list "1" and flag 2 requests list "2". Any other flag, such as the
        // default 0 from a missing extra, skips the network and leaves the ref null.
        if (IntelligentApplicationActivity.getFlag(this.activity) == 1) {
            result = ApiClient.fetchApplyItems("1");
            if (result != null) {
                resultRef.element = result;
            }

        } else if (IntelligentApplicationActivity.getFlag(this.activity) == 2) {
            result = ApiClient.fetchApplyItems("2");
            if (result != null) {
                resultRef.element = result;
            }

        }

        AsyncKt.uiThread(asyncContext, new ApplyItemsUiStep(this, resultRef));
    }
}
