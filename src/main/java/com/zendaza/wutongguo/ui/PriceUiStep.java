/*
 * UI-thread half of the price load: writes the fetched price into the activity's price label and
 * hands the same value to the grid adapter.
 */
package com.zendaza.wutongguo.ui;

import android.widget.TextView;

import com.zendaza.wutongguo.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class PriceUiStep extends Lambda implements Function1 {

    final PriceLoader loader;

    final Ref.ObjectRef result;


    PriceUiStep(PriceLoader loader, Ref.ObjectRef result) {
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
        TextView priceTvTextView = (TextView) loader.activity.findCachedView(R.id.intelligent_application_price_tv);
        // A price of "99" shows as "99元", and string concatenation turns a null price into "null元"
        // rather than failing.
        priceTvTextView.setText((String) result.element + "元");
        ApplyGridAdapter adapter = IntelligentApplicationActivity.getAdapter(loader.activity);
        // The adapter receives the raw price without the 元 suffix.
        adapter.setPrice((String) result.element);
    }
}
