/*
 * Shows a form for changing the account's mobile number in two requests: first a check code is
 * requested for the number, then the number is submitted with that code and the password. The
 * mobile field links the steps: sendCheckCode and submitReset each reload it from the input before
 * starting a background task that reads it. Both tasks reuse one lazily created, non-cancelable
 * loading dialog and arm a 10-second Timer that closes it and posts a timeout toast if no result
 * arrives. A successful code request locks the code button for a 180-second countdown. A
 * successful reset stores the number as Mobile and UserName in the settings preferences and
 * finishes the hosting Activity.
 */
package com.zendaza.wutongguo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.base.AppUtils;
import com.zendaza.wutongguo.widget.LoadingDialog;

import java.util.Timer;
import java.util.TimerTask;

public class AccountResetMobileLayout extends FrameLayout {
	private Context context;

	private EditText mobileEdit;
	private EditText passwordEdit;
	private EditText checkCodeEdit;
	private ImageButton pwdToggle;

	private Button checkCodeButton;

	/**
	 * Written from the input just before each task starts and read later on the worker thread and
	 * in onPostExecute, so the saved number is the one most recently taken from the field.
	 */
	private String mobile;
	private LoadingDialog loadingDialog;

	public AccountResetMobileLayout(Context context) {
		super(context);

		this.context = context;

		// Inflation must come first, because bindViews looks the views up among the inflated
		// children.
		inflateLayout();
		bindViews();
	}

	private void inflateLayout() {
		addView(((LinearLayout) (LayoutInflater.from(getContext()).inflate(
				R.layout.layout_account_resetmobile, null))));
	}

	/**
	 * One listener serves all three buttons and dispatches on view id.
	 */
	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_accountresetmobile_confirm:
				submitReset();
				break;
			case R.id.btn_accountresetmobile_cercode:
				sendCheckCode();
				break;
			case R.id.ib_accountresetmobile_pwd:
				// 密码显示
				if (passwordEdit.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
					// An exact match with the visible-password type switches back to masked text
					// with the hide icon; any other type is made visible with the show icon.
					passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
					pwdToggle.setImageBitmap(AppUtils.readBitmap(context,
							R.drawable.ico_pwd_hide));
				} else {
					passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					pwdToggle.setImageBitmap(AppUtils.readBitmap(context,
							R.drawable.ico_pwd_show));
				}
				break;
			}
		}
	};

	private void bindViews() {

		findViewById(R.id.btn_accountresetmobile_confirm).setOnClickListener(
				clickListener);

		pwdToggle = (ImageButton) findViewById(R.id.ib_accountresetmobile_pwd);
		pwdToggle.setOnClickListener(clickListener);

		passwordEdit = (EditText) findViewById(R.id.et_accountresetmobile_pwd);
		mobileEdit = (EditText) findViewById(R.id.et_accountresetmobile_mobile);
		checkCodeEdit = (EditText) findViewById(R.id.et_accountresetmobile_cercode);

		checkCodeButton = (Button) findViewById(R.id.btn_accountresetmobile_cercode);
		checkCodeButton.setOnClickListener(clickListener);

	}

	private void sendCheckCode() {
		mobile = mobileEdit.getText().toString();

		// A blank or whitespace-only number gets its own prompt before the format check, so an
		// empty field is not reported as a malformed number.
		if (mobile.trim().length() == 0) {
			Toast.makeText(context, "请输入手机号码！", Toast.LENGTH_SHORT).show();
		} else if (AppUtils.isMobile(mobile)) {
			getMobileCheckCode();
		} else {
			Toast.makeText(context, "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
		}

	}

	private void submitReset() {
		mobile = mobileEdit.getText().toString();

		String password = passwordEdit.getText().toString();

		String mobileCheckCode = checkCodeEdit.getText().toString();
		// Checks run in the order number, password, code, and only the first failure is shown; for
		// example, a bad number with an empty code shows only the number prompt.
		if (!AppUtils.isMobile(mobile)) {
			Toast.makeText(context, "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
		} else if (password.equals("")) {
			Toast.makeText(context, "请输入密码！", Toast.LENGTH_SHORT).show();
		} else if (mobileCheckCode.equals("")) {
			Toast.makeText(context, "请输入验证码！", Toast.LENGTH_SHORT).show();
		} else {
			resetMobile(password, mobileCheckCode);
		}

	}

	private void resetMobile(final String password,
			final String mobileCheckCode) {
		new AsyncTask<Void, Void, Integer>() {
			boolean finished = false;
			Timer timer;

			private void scheduleTimeout() {
				timer = new Timer();
				timer.schedule(new TimerTask() {

					@Override
					public void run() {
						if (!finished) {
							if (loadingDialog.isShowing()) {
								loadingDialog.dismiss();
							}
							// Resolves to the enclosing TimerTask's cancel, so this timer task
							// will not run again.
							cancel();
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(context, "连接超时！请检查网络", Toast.LENGTH_SHORT)
											.show();
								}
							});
						}
					}
				}, 10000);
			}

			protected Integer doInBackground(Void... params) {
				scheduleTimeout();

				SharedPreferences settings = context.getSharedPreferences(
						"settings", Context.MODE_PRIVATE);
				int userId = settings.getInt("UserID", 0);
				String userCode = settings.getString("Code", "");

				// Uses the number that submitReset just stored in the field, together with the
				// stored user id and code.
				return ApiClient.resetMobile(userId, mobile, mobileCheckCode, password,
						userCode);
			}

			protected void onPostExecute(Integer result) {
				finished = true;
				if (timer != null) {
					timer.cancel();
				}
				loadingDialog.dismiss();

				// Result codes: 1 success, 0 wrong password, -3 network error; there is no
				// taken-number case here, so every other value gets the generic toast.
				if (result == 1) {

					Toast.makeText(context, "修改成功！", Toast.LENGTH_SHORT).show();
					SharedPreferences settings = context.getSharedPreferences(
							"settings", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("Mobile", mobile);
					// Like the email form, the new number also replaces UserName.
					editor.putString("UserName", mobile);
					editor.commit();
					((Activity) context).finish();

				} else if (result == 0) {
					Toast.makeText(context, "密码错误，请重新填写！",
							Toast.LENGTH_SHORT).show();
				} else if (result == -3) {
					Toast.makeText(context, "网络连接错误，请稍后重试！",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "未知错误，请稍后重试！",
							Toast.LENGTH_SHORT).show();
				}

				super.onPostExecute(result);
			}

			@Override
			protected void onPreExecute() {

				if (loadingDialog == null) {
					loadingDialog = LoadingDialog.createDialog(context);
				}
				loadingDialog.setCancelable(false);
				loadingDialog.show();
				super.onPreExecute();
			}
		}.execute();
	}

	private void getMobileCheckCode() {

		// This endpoint returns its status as a String, so results are compared with equals rather
		// than as integers.
		new AsyncTask<Void, Void, String>() {
			boolean finished = false;
			Timer timer;

			private void scheduleTimeout() {
				timer = new Timer();
				timer.schedule(new TimerTask() {

					@Override
					public void run() {
						if (!finished) {
							if (loadingDialog.isShowing()) {
								loadingDialog.dismiss();
							}
							cancel();
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(context, "连接超时！请检查网络", Toast.LENGTH_SHORT)
											.show();
								}
							});
						}
					}
				}, 10000);
			}

			@Override
			protected String doInBackground(Void... params) {
				scheduleTimeout();
				// Reads the mobile field that sendCheckCode filled just before execute.
				return ApiClient.getMobileCheckCode(mobile);
			}

			@Override
			protected void onPreExecute() {

				if (loadingDialog == null) {
					loadingDialog = LoadingDialog.createDialog(context);
				}

				loadingDialog.setCancelable(false);

				loadingDialog.show();

				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				finished = true;
				if (timer != null) {
					timer.cancel();
				}
				// The timeout task may already have closed the dialog.
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}

				// "1" means the code request succeeded and starts the countdown; "-3", "-4" and
				// "-1" each have their own toast, and anything else gets the generic one.
				if (result.equals("1")) {
					// 180000 ms with 1000 ms ticks keeps the button locked for 180 seconds.
					new CheckCodeTimer(180000, 1000).start();
				} else if (result.equals("-3")) {
					Toast.makeText(context, "网络连接失败或数据异常，请稍后重试。",
							Toast.LENGTH_LONG).show();
				} else if (result.equals("-4")) {
					Toast.makeText(context, "该手机号已经经过认证！", Toast.LENGTH_LONG)
							.show();
				} else if (result.equals("-1")) {
					Toast.makeText(context, "同一个ip一天内手机号注册超过20个！",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(context, "未知错误，请稍后重试！", Toast.LENGTH_LONG)
							.show();
				}
				super.onPostExecute(result);
			}
		}.execute();
	}

	/**
	 * Started from onPostExecute on the main thread, so its callbacks also run there and can
	 * update the button directly.
	 */
	private class CheckCodeTimer extends CountDownTimer {

		public CheckCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the label, clickability and green background once the countdown ends.
			checkCodeButton.setText("获取验证码");
			checkCodeButton.setClickable(true);
			checkCodeButton.setEnabled(true);
			checkCodeButton.setBackgroundResource(R.drawable.btn_radius_green);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Disabled again on every tick, so the button stays locked for the whole countdown.
			checkCodeButton.setClickable(false);
			checkCodeButton.setEnabled(false);
			// Integer division drops the fraction: 45500 ms remaining shows 45 seconds.
			checkCodeButton.setText(millisUntilFinished / 1000 + "秒");
			// The gray color replaces the green drawable until onFinish sets the drawable back.
			checkCodeButton.setBackgroundColor(context.getResources().getColor(
					R.color.grayDarkBg));
		}
	}

}
