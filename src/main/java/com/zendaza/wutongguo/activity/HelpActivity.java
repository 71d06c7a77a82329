package com.zendaza.wutongguo.activity;

import android.os.Bundle;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.ui.TitleNormalLayout;

/**
 * 帮助, the page the older settings (SettingsActivity) open: its title bar. The help text of the
 * older app is not in the code.
 */
public class HelpActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		((TitleNormalLayout) findViewById(R.id.titlenormal_help)).setTitle("帮助");
	}
}
