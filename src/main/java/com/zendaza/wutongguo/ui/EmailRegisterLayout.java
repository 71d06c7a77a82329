/*
 * Runs the e-mail registration form: it checks the input, registers the account, derives a login
 * code and saves the session, then closes the host Activity with a result. A tap on confirm runs
 * submit, which checks the agreement box, the e-mail format, the password length, that the
 * password has no Chinese characters and that both entries match, then calls register. register's
 * AsyncTask calls ApiClient.registerByEmail; a positive return is taken as the new user id and
 * starts RegisterTask. RegisterTask builds and encrypts a code from a date string for that user
 * and writes it to the "settings" preferences along with the credentials. Both tasks share one
 * LoadingDialog and each arms its own timeout timer; the context must be an Activity, since
 * several paths cast it to finish it.
 */
package com.zendaza.wutongguo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.activity.LoginActivity;
import com.zendaza.wutongguo.activity.RegisterAgreementActivity;
import com.zendaza.wutongguo.base.AppUtils;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.widget.LoadingDialog;

import java.util.Timer;
import java.util.TimerTask;

public class EmailRegisterLayout extends FrameLayout {

	private Context context;
	/**
	 * Created in register's onPreExecute; RegisterTask has no onPreExecute and only dismisses it
	 * if it is showing.
	 */
	private LoadingDialog progressDialog;
	
	private ImageButton pwdToggleButton;
	private EditText pwdEdit;
	private EditText repwdEdit;
	private EditText emailEdit;
	private CheckBox agreementCheckBox;
	
	/**
	 * One listener serves all four clickable views and dispatches on the view id.
	 */
	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
			case R.id.btn_register_confirm:
				submit();
				break;
			case R.id.ll_register_login:
				Intent intent = new Intent(context, LoginActivity.class);
				context.startActivity(intent);
				((Activity)context).finish();
				break;
			case R.id.ib_register_pwd:
				// Compares the whole input type with the visible variation alone, which is exactly
				// what the else branch sets; the hidden state uses text class plus password
				// variation, so each tap flips both fields between the two states.
				if (pwdEdit.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
					pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					repwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					pwdToggleButton.setImageBitmap(AppUtils.loadBitmap(context, R.drawable.ico_pwd_hide));
				}
				else {
					pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					repwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					pwdToggleButton.setImageBitmap(AppUtils.loadBitmap(context, R.drawable.ico_pwd_show));
				}
				break;
			case R.id.tv_registeragrement:
				Intent intentAgreement = new Intent(context, RegisterAgreementActivity.class);
				context.startActivity(intentAgreement);
				break;
			}
		}
	};
	
	public EmailRegisterLayout(Context context) {
		super(context);
		this.context = context;
		addLayout();
		initViews();
	}
	
	private void addLayout() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		RelativeLayout layout = (RelativeLayout)inflater.inflate(R.layout.layout_register_email, null);
		addView(layout);
	}
	
	private void register(String email, String password) {
		new AsyncTask<Void, Void, Integer>() {
			
			// Set in onPostExecute so that a timer firing afterwards stays silent.
			private boolean finished = false;
			private Timer timer;
			
			private void startTimeout() {
				timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						// After 10,000 ms the dialog is closed and a timeout toast posted; only
						// the TimerTask is cancelled, so the registration request goes on and its
						// onPostExecute still handles the result.
						if (!finished) {
							if (progressDialog.isShowing())
								progressDialog.dismiss();
							this.cancel();
							// The timer thread has no Looper, so the Toast is posted to the main thread
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(context, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				}, 10000);
			}
			
			@Override
			protected Integer doInBackground(Void... params) {
				startTimeout();
				// email and password are register's parameters, captured by the anonymous task.
				return ApiClient.registerByEmail(email, password);
			}
			@Override
			protected void onPostExecute(Integer result) {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				finished = true;
				if (timer != null) {
					timer.cancel();
				}
				// -1, -2 and -3 map to a blacklisted e-mail, an e-mail already registered and a
				// save failure; any positive value is the new user id, and 0 or any other negative
				// value gives the generic error.
				if (result == -1) {
					Toast.makeText(context, "您的电子邮箱已被我们列入黑名单，不再接受注册。如果您有任何疑问，请拨打全国统一客服电话400 000 0000寻求帮助", Toast.LENGTH_LONG).show();
				}
				else if (result == -2) {
					Toast.makeText(context, "您已经使用当前的E-mail注册过一个用户，建议您不要重复注册。", Toast.LENGTH_LONG).show();
				}
				else if (result == -3) {
					Toast.makeText(context, "用户注册失败！保存用户信息时数据操作失败！", Toast.LENGTH_LONG).show();
				}
				else if (result > 0) {
					// The positive result becomes RegisterTask's userId, and the e-mail also
					// serves as the stored user name.
					registerTask = new RegisterTask(result, email, password);
					registerTask.execute();
				}
				else {
					Toast.makeText(context, "发生未知错误！", Toast.LENGTH_LONG).show();
				}
				super.onPostExecute(result);
			}
			
			@Override
			protected void onPreExecute() {
				if (progressDialog == null) {
					progressDialog = LoadingDialog.create(context);
				}
				progressDialog.setCancelable(false);
				progressDialog.show();
				super.onPreExecute();
			}
		}.execute();
	}
	
	/**
	 * Runs after a successful registration to turn the new user id into the stored login code and
	 * save the session. Unlike register, its timeout cancels the task itself, so onCancelled runs
	 * instead of onPostExecute and nothing is saved.
	 */
	private class RegisterTask extends AsyncTask<Void, Void, String> {
		
		private int userId = 0;
		private String userName;
		private String password;
		
		private boolean finished = false;
		private Timer timer;
		
		private RegisterTask(int userId, String userName, String password) {
			this.userId = userId;
			this.userName = userName;
			this.password = password;
		}
		
		private void startTimeout() {
			timer = new Timer();
			// Allows 20,000 ms, twice the registration request's window.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (!finished) {
						if (progressDialog.isShowing())
							progressDialog.dismiss();
						RegisterTask.this.cancel(true);
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(context, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
							}
						});
					}
				}
			}, 20000);
		}
		
		@Override
		protected String doInBackground(Void... params) {
			startTimeout();
			String skey = ApiClient.getUserDate(userId);
			// substring(14, 16) below needs at least 16 characters, so a shorter reply returns
			// null, which onPostExecute reports as a login failure.
			if (skey.length() < 16) {// 取不到注册时间，无法生成会话码
				finished = true;
				timer.cancel();
				return null;
			}
			// The login code is built from the rearranged date digits plus the user id
			String code = skey.substring(11, 13) + skey.substring(0, 4) + skey.substring(14, 16) + skey.substring(8, 10) + skey.substring(5, 7);
			// The code joins characters 11-12, 0-3, 14-15, 8-9 and 5-6 of skey in that order; the
			// parsed number is then increased by userId, so for example a parsed 1000 with userId
			// 7 gives "1007" before encryption.
			long result = AppUtils.parseLong(code, 0);
			result += userId;
			code = "" + result;
			code = AppUtils.encrypt(code);
			finished = true;
			timer.cancel();
			return code;
		}
		
		@Override
		protected void onPostExecute(String result) {
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			// Null means no code could be built; nothing is saved and the screen stays open.
			if (result == null) {
				Toast.makeText(context, "用户登录失败！网络连接错误，请稍后重试！", Toast.LENGTH_LONG).show();
				return;
			}
			
			// Writes the session keys that EmailApplyLogLayout later reads (UserID, Code,
			// BeLogined); commit writes synchronously before the Activity finishes.
			SharedPreferences prefs = context.getSharedPreferences("settings", Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("UserID", userId);
			editor.putBoolean("AutoLogin", true);
			editor.putString("UserName", userName);
			editor.putString("Email", userName);
			editor.putString("Name", "");
			editor.putString("Password", password);
			editor.putBoolean("BeLogined", true);
			editor.putString("Code", result);
			editor.putString("IsRefresh", "1");
			editor.commit();
			
			Toast.makeText(context, "注册成功！", Toast.LENGTH_SHORT).show();

			// Returns RESULT_OK with RegisterResult "1" to the Activity that started this screen.
			Intent resultIntent = new Intent();
			resultIntent.putExtra("RegisterResult", "1");
			((Activity)context).setResult(Activity.RESULT_OK, resultIntent);
			((Activity)context).finish();
			
			super.onPostExecute(result);
		}
		
			
	}
	
	/**
	 * Keeps a reference to the task started from register's onPostExecute; each successful
	 * registration replaces it.
	 */
	private RegisterTask registerTask;
	
	private void initViews() {
		pwdToggleButton = (ImageButton)findViewById(R.id.ib_register_pwd);
		pwdToggleButton.setOnClickListener(clickListener);
		pwdEdit = (EditText)findViewById(R.id.et_register_pwd);
		repwdEdit = (EditText)findViewById(R.id.et_register_repwd);
		emailEdit = (EditText)findViewById(R.id.et_register_email);
		agreementCheckBox = (CheckBox)findViewById(R.id.cb_register_agreement);
		findViewById(R.id.btn_register_confirm).setOnClickListener(clickListener);
		findViewById(R.id.ll_register_login).setOnClickListener(clickListener);
		findViewById(R.id.tv_registeragrement).setOnClickListener(clickListener);
		
		TextView loginText = (TextView)findViewById(R.id.tv_register_login);
		// Rendered through Html.fromHtml for the underlined, colored link text; taps are handled
		// on ll_register_login, not on this TextView.
		String loginHtml = "已有账号，<u><font color=\"#455B72\">立即登录</font></u>";
		loginText.setText(Html.fromHtml(loginHtml));
	}
	
	private void submit() {
		String email = emailEdit.getText().toString();
		String password = pwdEdit.getText().toString();
		String repassword = repwdEdit.getText().toString();
		// Checks run in a fixed order and stop at the first failure, so each tap shows one toast:
		// for example, a checked box, a valid e-mail and a 7-character password give the length
		// message.
		if (!agreementCheckBox.isChecked()) {
			Toast.makeText(context, "如果您不同意注册协议，我们将无法继续为您提供服务！", Toast.LENGTH_LONG).show();
		}
		else if (!AppUtils.isEmail(email)) {
			Toast.makeText(context, "邮箱格式不正确，请重新输入！", Toast.LENGTH_LONG).show();
		}
		else if (password.length() < 8 || password.length() > 20) {
			Toast.makeText(context, "密码长度为8-20位！", Toast.LENGTH_LONG).show();
		}
		else if (AppUtils.containsChinese(password)) {
			Toast.makeText(context, "密码中不能输入中文符号或汉字！", Toast.LENGTH_LONG).show();
		}
		else if (!password.equals(repassword)) {
			Toast.makeText(context, "两次输入密码不一致！", Toast.LENGTH_LONG).show();
		}
		else {
			register(email, password);
		}
	}
	
}
