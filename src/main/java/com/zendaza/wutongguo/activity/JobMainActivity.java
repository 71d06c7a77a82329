/*
 * Shows one job's details for the JobId extra and clicks the apply button again once the user
 * returns logged in.
 */
package com.zendaza.wutongguo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.ui.BrochureJobDetailLayout;

public class JobMainActivity extends BaseActivity {
	BrochureJobDetailLayout detailLayout;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		detailLayout = new BrochureJobDetailLayout(this);

		setContentView(detailLayout);

		Intent intent = getIntent();
		String jobID = intent.getStringExtra("JobId");

		Log.e("======", "JobID=" + jobID);
		detailLayout.loadJob(jobID);

		// Clears IsLoginAsk when the screen is created, so a flag set before this screen opened
		// does not trigger an apply.
		SharedPreferences sp = getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("IsLoginAsk", false);
		editor.commit();

	}

	/**
	 * When BeLogined is true and IsLoginAsk was set while the screen was in the background, the
	 * flag is reset before clickApplyButton runs. This makes one set flag cause exactly one click.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences sp = getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		if (sp.getBoolean("BeLogined", false)) {
			if (sp.getBoolean("IsLoginAsk", false)) {
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("IsLoginAsk", false);
				editor.commit();
				detailLayout.clickApplyButton();
			}
		}

	}
}
