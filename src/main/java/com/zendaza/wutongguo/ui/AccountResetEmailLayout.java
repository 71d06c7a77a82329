/*
 * Shows a form for changing the account email. The constructor inflates the form and connects the
 * confirm and password-visibility buttons to one shared click listener. Confirm validates the
 * typed email with AppUtils.isEmail, and only then starts a background request. That request sends
 * ApiClient.resetEmail the new email, the password, and the user id and code stored in the
 * "settings" preferences. A non-cancelable loading dialog covers the wait, and a 10-second Timer
 * closes it with a timeout toast if no result has arrived. On success the email is saved as both
 * Email and UserName, and the hosting Activity is finished.
 */
package com.zendaza.wutongguo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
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

public class AccountResetEmailLayout extends FrameLayout {
	/**
	 * Kept for toasts and preference access; on success it is cast to Activity, so this view must
	 * be created with an Activity context.
	 */
	private Context context;

	private EditText passwordEdit;
	private EditText emailEdit;

	private ImageButton btnPwd;

	public AccountResetEmailLayout(Context context) {
		super(context);

		this.context = context;
		// Must run before bindViews, because findViewById only finds the form's views after the
		// inflated layout has been added as a child.
		inflateLayout();
		bindViews();

	}

	private void inflateLayout() {
		// The cast requires the root element of layout_account_resetemail to be a LinearLayout.
		addView(((LinearLayout) (LayoutInflater.from(getContext()).inflate(
				R.layout.layout_account_resetemail, null))));
	}

	private void resetEmail(final String password, final String email) {
		new AsyncTask<Void, Void, Integer>() {
			// Set only by onPostExecute; the timer task reads it to skip the timeout handling once
			// the result has arrived.
			boolean finished = false;
			Timer timer;

			private void scheduleTimeout() {
				timer = new Timer();
				// One-shot task that fires 10000 ms, that is 10 seconds, after doInBackground
				// begins.
				timer.schedule(new TimerTask() {

					@Override
					public void run() {
						if (!finished) {
							if (loadingDialog.isShowing()) {
								loadingDialog.dismiss();
							}
							cancel();
							// Toast needs a Looper on the calling thread, and the Timer thread has
							// none, so the toast is posted to the main thread.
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
				// Armed on the worker thread as the request starts, so the 10 seconds count from
				// the network call rather than from the click.
				scheduleTimeout();

				SharedPreferences settings = context.getSharedPreferences(
						"settings", Context.MODE_PRIVATE);
				// With no stored user, 0 and an empty code are sent unchanged.
				int userId = settings.getInt("UserID", 0);
				String userCode = settings.getString("Code", "");

				return ApiClient.resetEmail(userId, email, password, userCode);
			}

			protected void onPostExecute(Integer result) {

				finished = true;
				if (timer != null) {
					// Stops the pending timeout, so it cannot later close the shared dialog while
					// another request from this view is running.
					timer.cancel();
				}
				loadingDialog.dismiss();
				// Result codes: 1 success, 0 wrong password, 11 email already taken, -3 network
				// error, and any other value gets the generic error toast.
				if (result == 1) {

					Toast.makeText(context, "修改成功！", Toast.LENGTH_SHORT).show();
					SharedPreferences settings = context.getSharedPreferences(
							"settings", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("Email", email);
					// The email also becomes UserName, so later reads of UserName return the new
					// address.
					editor.putString("UserName", email);
					// commit writes synchronously, so the values are stored before the Activity
					// finishes.
					editor.commit();
					((Activity) context).finish();
				} else if (result == 0) {
					Toast.makeText(context, "密码错误，请重新填写！",
							Toast.LENGTH_SHORT).show();
				} else if (result == 11) {
					Toast.makeText(context, "该邮箱已经被使用，修改失败！",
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

				// Created on the first request and reused by later ones from this view.
				if (loadingDialog == null) {
					loadingDialog = LoadingDialog.createDialog(context);
				}
				// Back cannot close it; only onPostExecute or the timeout task dismisses it.
				loadingDialog.setCancelable(false);
				loadingDialog.show();
				super.onPreExecute();
			}
		}.execute();
	}

	/**
	 * One listener serves both buttons and tells them apart by view id.
	 */
	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_accountresetemail_confirm:
				submitEmail();
				break;
			case R.id.ib_accountresetemail_pwd:
				// 密码显示
				if (passwordEdit.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
					// TYPE_TEXT_VARIATION_PASSWORD with TYPE_CLASS_TEXT masks the text, and
					// TYPE_TEXT_VARIATION_VISIBLE_PASSWORD (0x90, no class bit) shows it. Any type other
					// than exactly 0x90 counts as hidden, so the else branch makes the text visible.
					passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
					btnPwd.setImageBitmap(AppUtils.readBitmap(context,
							R.drawable.ico_pwd_hide));
				} else {
					passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					btnPwd.setImageBitmap(AppUtils.readBitmap(context,
							R.drawable.ico_pwd_show));
				}
				break;
			}
		}
	};
	/**
	 * Shared by every request; onPreExecute assigns it before doInBackground arms the timer, so
	 * the timer task always finds it set.
	 */
	private LoadingDialog loadingDialog;

	private void bindViews() {

		findViewById(R.id.btn_accountresetemail_confirm).setOnClickListener(
				clickListener);

		btnPwd = (ImageButton) findViewById(R.id.ib_accountresetemail_pwd);
		btnPwd.setOnClickListener(clickListener);

		passwordEdit = (EditText) findViewById(R.id.et_accountresetmail_password);
		emailEdit = (EditText) findViewById(R.id.et_accountresetemail_email);

	}

	private void submitEmail() {
		String password = passwordEdit.getText().toString();
		String email = emailEdit.getText().toString();

		// Only the email format is checked here; the password is sent as typed, even when empty.
		if (AppUtils.isEmail(email)) {
			resetEmail(password, email);
		} else {
			Toast.makeText(context, "邮箱格式不正确！", Toast.LENGTH_LONG).show();

		}

	}

}
