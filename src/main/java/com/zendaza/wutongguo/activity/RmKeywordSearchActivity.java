/*
 * Uses a MainRmLayout as the entire content view and hands it the "KeyWord" extra, which is null
 * when the caller passed none.
 */
package com.zendaza.wutongguo.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.ui.MainRmLayout;

public class RmKeywordSearchActivity extends BaseActivity {

    MainRmLayout rmLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rmLayout = new MainRmLayout(this);
        setContentView(rmLayout);
        Intent intent = getIntent();
        String keyword = intent.getStringExtra("KeyWord");
        rmLayout.setKeyWord(keyword);
    }

}
