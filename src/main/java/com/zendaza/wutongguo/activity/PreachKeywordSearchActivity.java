/*
 * Shows a MainPreachLayout built in code as the whole screen, searched by the KeyWord intent extra
 * (null if absent), and requests its list once on creation; its title colour is reapplied on every
 * resume.
 */
package com.zendaza.wutongguo.activity;

import android.os.Bundle;

import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.ui.MainPreachLayout;

public class PreachKeywordSearchActivity extends BaseActivity{
	MainPreachLayout preachLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		preachLayout = new MainPreachLayout(this);		
		setContentView(preachLayout);
		
		String keyWord = this.getIntent().getStringExtra("KeyWord");
		
		preachLayout.setKeyWord(keyWord);
		preachLayout.getPreachRmList();
	}


	@Override
	protected void onResume() {
		super.onResume();
		preachLayout.applyTitleColor();

	}
}
