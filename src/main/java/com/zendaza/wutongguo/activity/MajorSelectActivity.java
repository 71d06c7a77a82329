/*
 * Hosts a MajorPopupSelectLayout, built in code, inside the ll_majorselect_main container under a
 * titled bar; the selection behaviour itself lives in that layout.
 */
package com.zendaza.wutongguo.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.ui.MajorPopupSelectLayout;
import com.zendaza.wutongguo.ui.TitleNormalLayout;

public class MajorSelectActivity extends BaseActivity {
	private LinearLayout container;
	private MajorPopupSelectLayout popupLayout;
	private TitleNormalLayout titleLayout;
	
	private void initViews() {
		titleLayout = (TitleNormalLayout) findViewById(R.id.titlenormal_majorselect);
		titleLayout.setTitle("专业选择");
		
		// 初始化mainView
		container = (LinearLayout) findViewById(R.id.ll_majorselect_main);
		popupLayout = new MajorPopupSelectLayout(this);
		// setIsResult(true) and loadSelection("0") run before the layout joins the container, so
		// it is configured before it is first laid out.
		popupLayout.setIsResult(true);
		popupLayout.loadSelection("0");
		container.addView(popupLayout);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_major_select);

		initViews();
	}

}
