/*
 * Screen that shows the user agreement under a TitleNormalLayout title bar. onCreate sets the
 * content view and then runs initViews, which shows the return button, sets the title and makes
 * the agreement text scrollable. View lookups go through findCachedView, which stores each
 * findViewById result in a map keyed by view id.
 */
package com.zendaza.wutongguo.ui;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.BaseActivity;

import java.util.HashMap;

public final class UserProtocolActivity extends BaseActivity implements View.OnClickListener{

    public View findCachedView(int paramInt) {
        // The map is created lazily on the first lookup.
        if (this.viewCache==null) this.viewCache=new HashMap();

        View localView = (View)this.viewCache.get(paramInt);
        // A null result is stored too, but get returns null for it, so that id is searched again
        // on the next call.
        if (localView==null) {
            localView=this.findViewById(paramInt);
            this.viewCache.put(paramInt, localView);
        }
        return localView;
    }

    private final void initViews() {

        ((TitleNormalLayout) this.findCachedView(R.id.tnlayout_user_protocol_title)).showReturnButton();
        ((TitleNormalLayout) this.findCachedView(R.id.tnlayout_user_protocol_title)).setTitle("用户协议");

        TextView tv = (TextView)this.findCachedView(R.id.tnlayout_user_protocol_tv);
        // Lets the TextView scroll its own content without being wrapped in a ScrollView.
        tv.setMovementMethod(ScrollingMovementMethod.getInstance());

    return;
    }

    private final void setupData() {
        return;
    }

    @Override
    public void onClick(View view) {
        // Only the return button's id finishes the screen; every other id is ignored.
        switch (view.getId()) {
            case R.id.btn_titlenormal_return:
                this.finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // Must come before initViews, because the cached lookups search this content view.
        this.setContentView(R.layout.activity_user_protocol);
        this.initViews();
        this.setupData();

    }

    private HashMap viewCache;



}
