/*
 * Settings screen whose five rows share one click listener that dispatches on the view id. Push
 * settings, help and about-us open in-app screens, the mobile-site row opens an address from a
 * string resource in whatever app handles ACTION_VIEW, and the logout row works on the "settings"
 * preferences. initViews runs from onCreate after the layout is set; it gives the mobile-site row
 * its HTML label, sets the title and attaches the listener to every row.
 */
package com.zendaza.wutongguo.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.base.CrashApplication;
import com.zendaza.wutongguo.ui.TitleNormalLayout;
import com.zendaza.wutongguo.widget.ConfirmDialog;

public class SettingsActivity extends BaseActivity {

	/**
	 * The navigation cases only choose an Intent and break to the shared startActivity at the end;
	 * the logout and default cases return before it, so they never start anything.
	 */
	private View.OnClickListener itemClickListener = new View.OnClickListener() {

		// Kept as a field of the listener, so it holds the last chosen Intent between clicks; each
		// navigating case overwrites it before it is used.
		Intent selectedIntent;

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.tv_settings_pushset:
				selectedIntent = new Intent(SettingsActivity.this,
						PushSetActivity.class);
				break;
			case R.id.tv_settings_help:
				selectedIntent = new Intent(SettingsActivity.this,
						HelpActivity.class);
				break;
			case R.id.tv_settings_aboutus:
				selectedIntent = new Intent(SettingsActivity.this,
						AboutUsActivity.class);
				break;
			case R.id.tv_settings_msite:
				Uri uri = Uri.parse(getString(R.string.app_msite));
				selectedIntent = new Intent(Intent.ACTION_VIEW, uri);
				break;
			case R.id.tv_settings_logout:
				SharedPreferences preferences = getSharedPreferences(
						"settings", Context.MODE_PRIVATE);
				// A missing key counts as not logged in, and that case only shows a toast.
				Boolean belogined = preferences.getBoolean("BeLogined", false);
				
				if (belogined) {
					final ConfirmDialog dialog = new ConfirmDialog(
							SettingsActivity.this);
					dialog.setTitle("提示");
					dialog.setMessage("同学，你要残忍的退出么？");
					dialog.setPositiveButton("果断退出", new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							dialog.dismiss();
							// Logging out clears both login flags and blanks the stored name,
							// email and mobile. commit writes them synchronously, and then the
							// application's user is set to null.
							SharedPreferences preferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = preferences.edit();
							editor.putBoolean("BeLogined", false);
							editor.putBoolean("AutoLogin", false);
							editor.putString("Name", "");
							editor.putString("Email", "");
							editor.putString("Mobile", "");
							editor.commit();
							((CrashApplication) getApplication()).setUser(null);
							// 取消通知消息
							NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
							nm.cancel(0);
							nm.cancel(1);
							nm.cancel(2);
							nm.cancel(4);
							Toast.makeText(SettingsActivity.this, "账号已退出",Toast.LENGTH_SHORT).show();
							finish();
						}
					});
					dialog.setNegativeButton("点错啦", new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							dialog.dismiss();
						}
					});
				} else {
					Toast.makeText(SettingsActivity.this, "您尚未登录",
							Toast.LENGTH_SHORT).show();
				}
				return;
			default:
				return;
			}
			startActivity(selectedIntent);
		};
	};

	private void initViews() {
		// The label is built from HTML so its host part can be shown in a separate color.
		TextView tv_msite = (TextView) findViewById(R.id.tv_settings_msite);
		tv_msite.setText(Html.fromHtml("触屏版&nbsp;<font color='#B5B5B5'>m.campusjobs.example</font>"));
		((TitleNormalLayout) (findViewById(R.id.titlenormal_settings)))
				.setTitle("设置");
		findViewById(R.id.tv_settings_pushset).setOnClickListener(
				itemClickListener);
		findViewById(R.id.tv_settings_help).setOnClickListener(
				itemClickListener);
		findViewById(R.id.tv_settings_aboutus).setOnClickListener(
				itemClickListener);
		findViewById(R.id.tv_settings_msite).setOnClickListener(
				itemClickListener);
		findViewById(R.id.tv_settings_logout).setOnClickListener(
				itemClickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up its views.
		setContentView(R.layout.activity_settings);
		initViews();
	}


}
