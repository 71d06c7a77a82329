/*
 * Lets the user pick one of two identities. Tapping the student entry stores 1 under the
 * "Memebertype" preference and opens MainActivity; tapping the company entry stores 2 and opens
 * CpLoginActivity. In both cases this screen finishes after starting the next one, so going back
 * does not return here. The base class supplies the layout id hook, the click listener factory and
 * the widget binding hook that this class fills in.
 */
package com.zendaza.wutongguo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.company.CpLoginActivity;
import com.zendaza.wutongguo.cp.base.BaseActivity;

import java.util.HashMap;

/**
 * 选择身份
 */
public final class SelectIdentityActivity extends BaseActivity {

    /**
     * Maps view ids to views found earlier; it is created on first use by findViewCached.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_identity;
    }

    // 缓存已查找过的控件
    public View findViewCached(int id) {
        // A null result from findViewById is stored too, but because get then returns null, the
        // lookup simply runs again on the next call.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindWidgets(View.OnClickListener cl) {
        // Both entries share the one listener from createClickListener, which tells them apart by
        // view id.
        TextView asStudent= (TextView) findViewCached(R.id.select_identity_student);
        TextView asComapny= (TextView) findViewCached(R.id.select_identity_company);
        asStudent.setOnClickListener(cl);
        asComapny.setOnClickListener(cl);
    }

    @Override
    protected View.OnClickListener createClickListener() {
        View.OnClickListener cl=new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent skip=null;
                switch (view.getId()){
                    case R.id.select_identity_student:
                        putIntPreference("Memebertype", 1);
                        skip=new Intent(SelectIdentityActivity.this, MainActivity.class);
                        break;

                    case R.id.select_identity_company:
                        putIntPreference("Memebertype", 2);
                        skip=new Intent(SelectIdentityActivity.this,CpLoginActivity.class);
                        break;
                }
                // A click from any other view leaves skip null, so nothing is started and the
                // screen stays open.
                if (skip==null){
                    return;
                }
                else{
                    startActivity(skip);
                    finish();
                }
            }
        };
        return cl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntPreference("Memebertype");
    }
}
