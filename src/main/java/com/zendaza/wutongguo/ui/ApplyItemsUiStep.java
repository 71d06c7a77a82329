/*
 * Runs on the UI thread after ApplyItemsLoader. It copies the fetched list into the activity's
 * applyItems and then tells the grid adapter to redraw.
 */
package com.zendaza.wutongguo.ui;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class ApplyItemsUiStep extends Lambda implements Function1 {

    final ApplyItemsLoader loader;

    final Ref.ObjectRef result;


    ApplyItemsUiStep(ApplyItemsLoader loader, Ref.ObjectRef result) {
        super(1);
        this.loader = loader;
        this.result = result;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((IntelligentApplicationActivity) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(IntelligentApplicationActivity it) {
        // A null or empty result keeps the items already shown, so the grid is only replaced when
        // at least one item arrived.
        if (this.result.element != null && ((ArrayList) this.result.element).size() > 0) {
            ArrayList applyItems = IntelligentApplicationActivity.getApplyItems(loader.activity);
            // The list object handed to the adapter's constructor is cleared and refilled in place
            // rather than replaced.
            applyItems.clear();
            applyItems = IntelligentApplicationActivity.getApplyItems(loader.activity);
            applyItems.addAll((ArrayList) this.result.element);
            ApplyGridAdapter adapter = IntelligentApplicationActivity.getAdapter(loader.activity);
            adapter.notifyDataSetChanged();
        }
    }
}
