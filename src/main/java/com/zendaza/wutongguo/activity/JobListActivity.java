/*
 * Shows a job list whose content is chosen from the launching intent's extras, and passes a
 * returned major selection to the layout when request 4001 comes back OK.
 */
package com.zendaza.wutongguo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.ui.MainApplyLayout;

public class JobListActivity extends BaseActivity {

	MainApplyLayout applyLayout;

	/**
	 * Only request code 4001 with RESULT_OK is forwarded to applyLayout.setMajorFromIntent; every
	 * other result is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 4001) {
				applyLayout.setMajorFromIntent(data);
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		applyLayout = new MainApplyLayout(this);
		setContentView(applyLayout);

		Intent intent = getIntent();
		String keyword = intent.getStringExtra("KeyWord");
		int employeeType = intent.getIntExtra("EmployeeType", 1);
		String majorId = intent.getStringExtra("MajorID");
		int brochureType = intent.getIntExtra("BrochureType", 0);

		// Order of checks: BrochureType > 0, then MajorID, then KeyWord, then the employee type
		// alone. For example, a brochure search from KeyWordSearchActivity sends BrochureType 1
		// with a keyword, so setTodayJobs runs.
		if (brochureType > 0) {
			applyLayout.setTodayJobs(brochureType, keyword);
		} else {
			if (majorId != null) {
				int majorType = intent.getIntExtra("MajorType", 1);
				applyLayout.loadByType(majorId, majorType);
			} else {
				if (keyword != null) {
					applyLayout.setKeywordJobs(keyword, employeeType);
				} else {
					applyLayout.setJobType(employeeType);
				}
			}
		}

	}

	/**
	 * Reapplies the title styling every time the screen comes back to the foreground.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		applyLayout.setGreenTitle();
	}
}
