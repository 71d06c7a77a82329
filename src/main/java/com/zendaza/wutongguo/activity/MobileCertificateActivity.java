/*
 * Shows a MobileCertificateLayout, created in code, as the whole screen instead of inflating a
 * layout resource.
 */
package com.zendaza.wutongguo.activity;

import android.os.Bundle;

import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.ui.MobileCertificateLayout;

public class MobileCertificateActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new MobileCertificateLayout(this));
	}
}
