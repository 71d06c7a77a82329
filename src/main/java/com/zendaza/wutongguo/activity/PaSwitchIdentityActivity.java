/*
 * Screen with one button that sets the Memebertype preference to 2, opens CpLoginActivity and
 * closes itself; the toolbar's navigation icon closes it with no change. bindWidgets attaches
 * whatever listener it is given to that button, and createClickListener builds one that reacts
 * only to the button's id.
 */
package com.zendaza.wutongguo.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.company.CpLoginActivity;
import com.zendaza.wutongguo.cp.base.BaseActivity;

import java.util.HashMap;

public final class PaSwitchIdentityActivity extends BaseActivity {

    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pa_switch_identity;
    }

    /**
     * Looks up a view once and reuses it; the map is created on first use. A null result is
     * stored, but since get then returns null the next call searches the layout again.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindWidgets(View.OnClickListener clickListener) {
        ((Button) this.findCachedView(R.id.bt_switch_identity)).setOnClickListener(clickListener);
        ((Toolbar) this.findCachedView(R.id.tb_cpswitchidentity_title)).setNavigationOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                finish();
            }
        });
    }

    @Override
    protected View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            public final void onClick(View v) {
                if (R.id.bt_switch_identity == v.getId()) {
                    // The preference is written before the login screen starts, and finish() keeps
                    // this screen off the back stack.
                    putIntPreference("Memebertype", 2);

                    Intent intent = new Intent(PaSwitchIdentityActivity.this, CpLoginActivity.class);
                    startActivity(intent);
                    finish();

                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
