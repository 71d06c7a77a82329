/*
 * Runs registration and a WeChat sign-in path. A three-page ViewPager holds an empty page, a
 * mobile form and an email form, with a sliding cursor under the tabs. Choosing page 0, or tapping
 * the WeChat tab, sends a WeChat auth request. When the activity resumes with a successful
 * response stored on the application object, a worker thread exchanges the code for a token and
 * posts startLogin to the main thread. startLogin asks the server for a user id: id 0 opens the
 * bind screen, otherwise LoginTask builds a login code, saves the session to "settings" and
 * finishes with RESULT_OK.
 */
package com.zendaza.wutongguo.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.model.ApiResponse;
import com.zendaza.wutongguo.base.AdapterViewPager;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.base.AppUtils;
import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.base.CrashApplication;
import com.zendaza.wutongguo.ui.EmailRegisterLayout;
import com.zendaza.wutongguo.ui.MobileRegisterLayout;
import com.zendaza.wutongguo.ui.TitleNormalLayout;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity
{
	private TitleNormalLayout titleLayout;
	private TextView weixinTab;
	private TextView mobileTab;
	private TextView emailTab;
	private ImageView cursorView;
	private ViewPager viewPager;
	private ArrayList<View> pages;
	private String account;
	private String password;
	private IWXAPI wxApi; //微信API
	/**
	 * buildTokenUrl replaces the APPID, SECRET and CODE tokens in this template.
	 */
	public static String wechatTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";
	
	private static String appId = "YOUR_WECHAT_APP_ID";
	/**
	 * Written by onResume on the main thread and read by fetchAccessToken on the worker thread.
	 */
	private static String tokenRequestUrl = "";
	private static String appSecret = "YOUR_WECHAT_APP_SECRET";
	private MobileRegisterLayout mobileLayout;
	private EmailRegisterLayout emailLayout;
	/**
	 * Start x of the cursor animation when leaving page 0; initCursor sets it to 0.
	 */
	private int cursorOffset = 0;
	/**
	 * Page the cursor sits under; onPageSelected reads it to choose the animation's start x, then
	 * overwrites it.
	 */
	private int currentIndex = 0;
	/**
	 * One third of the screen width in pixels, the width of each tab and of the cursor.
	 */
	private int tabWidth;
	
	private LoginTask loginTask;
	/**
	 * Both ids are filled by fetchAccessToken; openId goes to the bind screen and to preferences,
	 * unionId is what the server lookup uses.
	 */
	private String openId="";
	private String unionId="";
	/**
	 * Created during field initialisation, so it posts to the looper of the thread building the
	 * activity; worker threads use it to reach the UI.
	 */
	private Handler handler = new Handler();
	/**
	 * Shared by startLogin's task and LoginTask; it only exists after startLogin's onPreExecute
	 * has run.
	 */
	private AlertDialog progressDialog;
	
	/**
	 * Each value is URL-encoded before substitution, so a code "a b" is inserted as "a+b".
	 */
	public static String buildTokenUrl(String code){
		return wechatTokenUrl.replace("APPID", urlEncode(appId)).replace("SECRET", urlEncode(appSecret)).replace("CODE", urlEncode(code));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		
		initViews();
		initCursor();
		initViewPager();
		initWxApi();
	}

	private void initWxApi() {
		wxApi = WXAPIFactory.createWXAPI(RegisterActivity.this, appId, false);
		wxApi.registerApp(appId);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		CrashApplication app = ((CrashApplication)getApplication());
		// Only a non-null response stored on the application is handled; denial, cancel and
		// unknown codes do nothing.
		BaseResp resp = app.getWeixinResp();
		if(resp != null){
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				//用户拒绝或取消授权
				break;
			case BaseResp.ErrCode.ERR_OK:
				// Only an ERR_OK response is cast to SendAuth.Resp to read its code.
				SendAuth.Resp getAuthResponse = (SendAuth.Resp) resp;
				tokenRequestUrl = buildTokenUrl(getAuthResponse.code);
				
				// The token request is network I/O, so it runs on a new thread instead of the main
				// thread.
				Thread tr = new Thread(fetchTokenRunnable);
				tr.start();
				
				break;
			default:
				break;
			}
		}
	}
	
	public Runnable fetchTokenRunnable = new Runnable() {
		 
		public void run() {
			fetchAccessToken();
		}
	};
	
	/**
	 * openId is used only for the bind intent; the server lookup sends the unionId field with
	 * contactType.
	 */
	private void startLogin(final String openId, final int contactType){
		new AsyncTask<Void, Void, ApiResponse>(){
			// Set in onPostExecute on the main thread and read by the timer thread to tell whether
			// the lookup finished.
			boolean finished = false;

			@Override protected ApiResponse doInBackground(Void... params) {
				// Armed from the background thread before the request. After 10 seconds without a
				// result it dismisses the dialog and posts a toast, but the request keeps running
				// and onPostExecute still acts on its result.
				startTimeoutWatch();
				ApiResponse res = ApiClient.thirdPartyLogin(unionId,contactType);
				return res;
			}

			@Override protected void onPostExecute(ApiResponse result) {
				finished = true;

				if(progressDialog.isShowing()) progressDialog.dismiss();
				// A null result is shown as a network error.
				if(result == null){
					Toast.makeText(RegisterActivity.this, "网络连接错误，请稍后重试！", Toast.LENGTH_LONG).show();
				}else{
					// User id 0 opens ThirdLoginBindActivity with both ids and the contact type
					// and closes this screen; any other id goes on to LoginTask.
					if(result.getUserId() == 0){
						Intent intent = new Intent(RegisterActivity.this, ThirdLoginBindActivity.class);
						intent.putExtra("OpenID", openId);
						intent.putExtra("UnionID", unionId);
						intent.putExtra("ContactType", contactType);
						startActivity(intent);
						finish();
					}else{
						loginTask = new LoginTask(result.getUserId());
						loginTask.execute();
					}
				}
				super.onPostExecute(result);
			}

			@Override protected void onPreExecute() {
				// onPreExecute runs on the main thread before doInBackground, so the dialog exists
				// before the timer can read it.
				progressDialog = new ProgressDialog(RegisterActivity.this);
				progressDialog.setTitle("请稍候……");
				progressDialog.setMessage("正在登录……");
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
				super.onPreExecute();
			}

			private void startTimeoutWatch(){
				final Timer timer = new Timer();
				TimerTask task = new TimerTask(){
					public void run() {
						// Cancelling the Timer on the first run ends its thread, so the check
						// happens once, 10000 ms after scheduling.
						timer.cancel();
						if(!finished){
							if(progressDialog.isShowing()) progressDialog.dismiss();
							this.cancel();
							handler.post(new Runnable(){
								public void run(){
									Toast.makeText(RegisterActivity.this, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
								}
							});
						}
					}

				};
				timer.schedule(task, 10000);
			}

		}.execute();
	}
	
	/**
	 * 登录任务
	 * 用于微信获取Code之后登录
	 */
	private class LoginTask extends AsyncTask<Void, Void, String>{

		private int userId;
		private boolean finished = false;

		private LoginTask(int userId){
			this.userId = userId;
		}

		@Override protected String doInBackground(Void... params) {
			// Same watch as in startLogin but with a 20000 ms delay; it also cancels this task
			// with interruption.
			startTimeoutWatch();
			// The reply must be at least 16 characters long, or the substring calls below throw.
			String res = ApiClient.getServerTime(userId);
			
			// Concatenates characters 11–12, 0–3, 14–15, 8–9 and 5–6 in that order. For
			// "1111-22-33 44:55" this gives "441111553322". With userId 7, loginCode becomes
			// 441111553329, which is then passed through AppUtils.encode.
			String nt1 = res.substring(11,13) + res.substring(0, 4) + res.substring(14, 16) 
					+ res.substring(8,10) + res.substring(5,7);
			long nt2 = AppUtils.parseLong(nt1,0);
			long loginCode = nt2 + userId;
			String lc = ""+loginCode;
			lc = AppUtils.encode(lc);
			// Set before returning, so a timer that fires after this point does nothing.
			finished = true;
			return lc;
		}

		@Override protected void onPostExecute(String result) {
			if(progressDialog.isShowing()) progressDialog.dismiss();
			SharedPreferences sp = RegisterActivity.this.getSharedPreferences("settings",MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt("UserID", userId);
			editor.putBoolean("AutoLogin", true);
			editor.putString("UserName", account);
			// A null account becomes "" before the format checks. When the account is neither an
			// email nor a mobile number, the existing Email and Mobile keys are left as they were.
			if(account == null) account = "";
			if(AppUtils.isEmail(account)){
				editor.putString("Email", account);
				editor.putString("Mobile", "");
			}else if(AppUtils.isMobile(account)){
				editor.putString("Mobile", account);
				editor.putString("Email", "");
			}

			// OpenID is written only when non-empty, so an earlier stored value survives the
			// account login paths.
			if(openId.length() > 0){
				editor.putString("OpenID", openId);
			}
			editor.putString("Name", "");
			editor.putString("Password", password);
			editor.putBoolean("BeLogined", true);
			editor.putString("Code", result);
			editor.putString("IsRefresh", "1");
			// commit writes synchronously, so the settings are stored before the result is
			// returned and the activity finishes.
			editor.commit();

			Toast.makeText(RegisterActivity.this, "登录成功！", Toast.LENGTH_SHORT).show();

			Intent intent = new Intent();
			// The caller receives LoginResult "1" together with RESULT_OK.
			intent.putExtra("LoginResult", "1");
			setResult(RESULT_OK, intent);
			finish();
			super.onPostExecute(result);
		}

		private void startTimeoutWatch(){
			final Timer timer = new Timer();
			TimerTask task = new TimerTask(){
				public void run() {
					timer.cancel();
					if(!finished){
						if(progressDialog.isShowing()) progressDialog.dismiss();
						LoginTask.this.cancel(true);
						handler.post(new Runnable(){
							public void run(){
								Toast.makeText(RegisterActivity.this, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
							}
						});
					}
				}

			};
			timer.schedule(task, 20000);
		}
	}
	
	/**
	 * url-encode
	 */
	public static String urlEncode(String str){
		// If encoding throws, the input is returned unchanged. UTF-8 is a charset every Java
		// platform must support.
		String result = str;
		try {
			result = URLEncoder.encode(str,"UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 发起微信认证
	 */
	private void sendWeixinAuth(){
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "wechat_wutongguo";
		// The response comes back later through the application object and is read in onResume.
		wxApi.sendReq(req);	
	}

	/**
	 * 请求验证token
	 */
	private void fetchAccessToken(){
		// Runs on the worker thread started in onResume. Only a 200 status is parsed; any other
		// status returns silently, with no toast.
		HttpClient httpClient = new DefaultHttpClient();
		InputStream inputStream = null;
		String access_token = "";
		String openId = "";
		String unionId = "";
		try {

			HttpPost httpPost = new HttpPost(tokenRequestUrl);
			HttpResponse response = httpClient.execute(httpPost);

			if (response.getStatusLine().getStatusCode() == 200) {
				inputStream = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
				StringBuffer sb = new StringBuffer();
				String s;

				while (true) {
					s = reader.readLine();
					if (s == null) {
						break;
					}
					sb.append(s);
				}
				inputStream.close();

				String json = sb.toString();
				JSONObject jsonObject = new JSONObject(json);
				// JSONObject.get throws JSONException when a key is absent, so a reply missing
				// access_token, openid or unionid ends in showTokenError.
				access_token = (String) jsonObject.get("access_token");
				openId = (String) jsonObject.get("openid");
				unionId = (String) jsonObject.get("unionid");
				// The locals are copied to the fields before posting, so the main-thread login
				// sees the new ids.
				this.openId = openId;
				this.unionId= unionId;
				handler.post(loginRunnable);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			showTokenError();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			showTokenError();
		} catch (IOException e) {
			e.printStackTrace();
			showTokenError();
		} catch (JSONException e) {
			e.printStackTrace();
			showTokenError();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Runs whatever the outcome and releases the client's connections.
			httpClient.getConnectionManager().shutdown();
		}
	}
	
	private void showTokenError(){
		// Called from the worker thread, so the toast is posted to the main thread.
		handler.post(new Runnable() {
			public void run() {
				Toast.makeText(RegisterActivity.this, "微信登录失败，请稍后重试！", Toast.LENGTH_LONG).show();
			}
		});
	}
	
	Runnable loginRunnable = new Runnable() {
		 
		public void run() {
			// Contact type 4 is the value this WeChat path sends to the server and to the bind
			// screen.
			startLogin(openId, 4);
		}
	};
	
	private void initViewPager() {
		viewPager=(ViewPager) findViewById(R.id.vp_regisrer_main);
		pages=new ArrayList<View>();
		
		mobileLayout = new MobileRegisterLayout(RegisterActivity.this);
		emailLayout = new EmailRegisterLayout(RegisterActivity.this);
		// Page 0 is an empty FrameLayout; selecting it only triggers the WeChat request in
		// onPageSelected.
		pages.add(new FrameLayout(this));
		pages.add(mobileLayout);
		pages.add(emailLayout);
		
		viewPager.setAdapter(new AdapterViewPager(pages));
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());//页面变化时的监听器
		// The screen opens on the mobile page, index 1.
		viewPager.setCurrentItem(1);//默认显示手机注册页
	}
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
	{

		@Override
		public void onPageScrollStateChanged(int pPos) {
			
		}

		@Override
		public void onPageScrolled(int pPos, float pArg1, int pArg2) {
			
		}

		@Override
		public void onPageSelected(int pPos) {
			Animation animation = null;
			
			ViewGroup.LayoutParams params = cursorView.getLayoutParams();
			
			// The start x comes from the previous index and the end x from the new one. With
			// tabWidth 360, moving from page 2 to page 1 animates from 720 to 360. setFillAfter
			// keeps the cursor at its end position.
			int offset1 = 1 * tabWidth;//移动宽度
			int offset2 = 2 * tabWidth;//移动宽度
			switch (pPos) {
			case 0:
				params.width = 1 * tabWidth;
				cursorView.setLayoutParams(params);
				
				if (currentIndex == 1) {
					animation = new TranslateAnimation(offset1, 0, 0, 0);
				} else if (currentIndex == 2) {
					animation = new TranslateAnimation(offset2, 0, 0, 0);
				}
				break;
			case 1:
				params.width = 1 * tabWidth;
				cursorView.setLayoutParams(params);
				
				if (currentIndex == 0) {
					animation = new TranslateAnimation(cursorOffset, offset1, 0, 0);
				} else if (currentIndex == 2) {
					animation = new TranslateAnimation(offset2, offset1, 0, 0);
				}
				break;
			case 2:
				params.width = 1 * tabWidth;
				cursorView.setLayoutParams(params);
				
				if (currentIndex == 0) {
					animation = new TranslateAnimation(cursorOffset, offset2, 0, 0);
					
				} else if (currentIndex == 1) {
					animation = new TranslateAnimation(offset1, offset2, 0, 0);
					
				}
				break;
			}
			currentIndex = pPos;
			updateTabColors();
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursorView.startAnimation(animation);
			
			// Swiping to page 0 sends the WeChat request, as tapping the WeChat tab does.
			if(pPos == 0){
				sendWeixinAuth();
			}
		}
		
	}

	private void initCursor() {
		cursorView=(ImageView) findViewById(R.id.iv_register_cursor);
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Integer division drops the remainder, so 1080 gives 360 and 1000 gives 333.
		tabWidth = metrics.widthPixels / 3;
		
		ViewGroup.LayoutParams params = cursorView.getLayoutParams();
		params.width = 1 * tabWidth;
		cursorView.setLayoutParams(params);
		
		cursorOffset = 0;
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		cursorView.setImageMatrix(matrix);
	}

	private void initViews(){
		titleLayout = (TitleNormalLayout) findViewById(R.id.titlenormal_register);
		weixinTab = (TextView) findViewById(R.id.tv_register_weixin);
		mobileTab = (TextView) findViewById(R.id.tv_register_mobile);
		emailTab = (TextView) findViewById(R.id.tv_register_email);
		
		weixinTab.setOnClickListener(clickListener);
		mobileTab.setOnClickListener(clickListener);
		emailTab.setOnClickListener(clickListener);
		
		titleLayout.setTitle("注册");
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View pV)
		{
			// The WeChat tab sends the request without changing page; the other tabs change page,
			// and the cursor move and colors follow in onPageSelected.
			switch (pV.getId())
			{
				case R.id.tv_register_weixin:
					sendWeixinAuth();
					break;
				case R.id.tv_register_mobile:
					viewPager.setCurrentItem(1);
					break;
				case R.id.tv_register_email:
					viewPager.setCurrentItem(2);
					break;
			}
			
		}
		
	};
	
	/**
	 * Only pages 1 and 2 recolor the tabs: the selected one gets the first color, the other the
	 * second. On page 0 the colors stay as they were, and weixinTab is never recolored.
	 */
	private void updateTabColors(){
		if(currentIndex == 1){
			mobileTab.setTextColor(Color.parseColor("#FF13B977"));
			emailTab.setTextColor(Color.parseColor("#FF605F5F"));		
		}
		
		if(currentIndex == 2){
			mobileTab.setTextColor(Color.parseColor("#FF605F5F"));
			emailTab.setTextColor(Color.parseColor("#FF13B977"));
		}
	}
}
