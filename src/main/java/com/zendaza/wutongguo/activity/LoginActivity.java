package com.zendaza.wutongguo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.base.AppUtils;

/**
 * The older app's login: an account (e-mail or mobile) and password go to the service's Login;
 * on success the account is kept in the "settings" preferences the older screens read
 * (BeLogined, UserID, Code and the account itself) and the screen closes, back to the screen
 * that opened it.
 */
public class LoginActivity extends Activity {
	private EditText usernameEdit;
	private EditText passwordEdit;
	private String username;
	private String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		usernameEdit = (EditText) findViewById(R.id.et_login_username);
		passwordEdit = (EditText) findViewById(R.id.et_login_password);
		findViewById(R.id.btn_login_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				validateLogin();
			}
		});
	}

	private void validateLogin() {
		username = usernameEdit.getText().toString();
		password = passwordEdit.getText().toString();
		String message;
		if (username.trim().equals("")) {
			message = "请输入用户名！";
		} else if (password.trim().equals("")) {
			message = "请输入密码！";
		} else {
			new LoginTask().execute();
			return;
		}
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	private class LoginTask extends AsyncTask<Void, Void, Integer> {
		@Override
		protected Integer doInBackground(Void... params) {
			return ApiClient.login(username, password);
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (result == -3) {
				Toast.makeText(LoginActivity.this, "用户登录失败！网络连接错误，请稍后重试！", Toast.LENGTH_LONG).show();
			} else if (result == 0) {
				Toast.makeText(LoginActivity.this, "用户名或密码错误，请重新输入！", Toast.LENGTH_LONG).show();
			} else if (result > 0) {
				new SessionLoginTask(result).execute();
			} else {
				Toast.makeText(LoginActivity.this, "发生未知错误！", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * The session code the older screens send with each call: the account's creation time
	 * ("yyyy-MM-dd HH:mm:ss", GetPaAddDate) as the digits HHyyyymmddMM, plus the account id,
	 * encoded; a bare 12-digit code counts as an expired login (MainIndexLayout.autoLogin).
	 * Null when the time can't be had (a shorter reply, such as -3).
	 */
	static String sessionCode(String addDate, int userId) {
		if (addDate.length() < 16) {
			return null;
		}
		String timespan = addDate.substring(11, 13) + addDate.substring(0, 4) + addDate.substring(14, 16)
				+ addDate.substring(8, 10) + addDate.substring(5, 7);
		String sessionCode = (AppUtils.toLong(timespan, 0L) + userId) + "";
		return AppUtils.encode(sessionCode);
	}

	/**
	 * Keeps the logged-in account in the "settings" preferences the older screens read (the
	 * account also as its e-mail or mobile number).
	 */
	static void keepLogin(Context context, int userId, String username, String password, String code) {
		SharedPreferences.Editor editor = context.getSharedPreferences("settings", MODE_PRIVATE).edit();
		editor.putInt("UserID", userId);
		editor.putBoolean("AutoLogin", true);
		editor.putString("UserName", username);
		if (AppUtils.isEmail(username)) {
			editor.putString("Email", username);
			editor.putString("Mobile", "");
		} else if (AppUtils.isMobile(username)) {
			editor.putString("Mobile", username);
			editor.putString("Email", "");
		}
		editor.putString("Name", "您好！");
		editor.putString("Password", password);
		editor.putBoolean("BeLogined", true);
		editor.putString("Code", code);
		editor.putString("IsRefresh", "1");
		editor.commit();
	}

	private class SessionLoginTask extends AsyncTask<Void, Void, String> {
		private final int userId;

		private SessionLoginTask(int userId) {
			this.userId = userId;
		}

		@Override
		protected String doInBackground(Void... params) {
			String addDate = ApiClient.getServerTime(userId);
			return sessionCode(addDate, userId);
		}

		@Override
		protected void onPostExecute(String code) {
			if (code == null) {
				Toast.makeText(LoginActivity.this, "用户登录失败！网络连接错误，请稍后重试！", Toast.LENGTH_LONG).show();
				return;
			}
			keepLogin(LoginActivity.this, userId, username, password, code);
			finish();
		}
	}
}
