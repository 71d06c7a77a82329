/*
 * Shows the job-application form in a WebView, logging in with the user id and code stored in the
 * "settings" preferences, and connects page actions to native screens. The WebViewClient shows or
 * hides the title bar based on the current URL, shows a spinner on the first page start, and opens
 * the application log once a URL contains "applicationlist". Page scripts call upLoadPhoto through
 * the JavaScript bridge to open a PhotoPicker, while file inputs go through
 * FileChooserChromeClient, whose chooser result onActivityResult turns into a file Uri for the
 * page. The back key and the title's return button both reload the form when the URL lacks
 * "chscv?", and close the screen otherwise.
 */
package com.zendaza.wutongguo.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.base.AppUtils;
import com.zendaza.wutongguo.base.UriPathHelper;
import com.zendaza.wutongguo.ui.JobAccelerationActivity;
import com.zendaza.wutongguo.ui.TitleNormalLayout;
import com.zendaza.wutongguo.widget.PhotoPicker;

import java.io.File;

/**
 * Cv编辑页面
 */
public class CvEditActivity extends BaseActivity {
	/**
	 * Hidden while the current URL contains "IntelligenceApplicationSetUp", shown otherwise.
	 */
	private TitleNormalLayout titleLayout;
	private WebView webView;
	private ImageView uploadImageView;
	/**
	 * A new picker is created on each upload request, and the crop cases in onActivityResult use
	 * whichever was made last.
	 */
	private PhotoPicker photoPickerDialog;
	private ProgressDialog progressDialog;
	/**
	 * Lets the spinner appear only for the first page start; it is cleared once shown.
	 */
	private Boolean showProgressOnStart = true;
	private String jobId = "";
	/**
	 * Tags chooser launches so onActivityResult routes their results to the WebView callbacks
	 * instead of the photo cases.
	 */
	private static int fileChooserRequestCode = 9099;
	/**
	 * Single-Uri callback, answered in the pre-Lollipop branch of onActivityResult.
	 */
	private ValueCallback<Uri> uploadCallback;
	/**
	 * Array callback stored by onShowFileChooser and answered on Lollipop and later.
	 */
	private ValueCallback<Uri[]> fileChooserCallback;
	/**
	 * Defaults to 0, and authCode to empty, when no login is stored; both are put into every form
	 * URL.
	 */
	private int userId;
	private String authCode;

	/**
	 * Created on the main thread, so posts to it run on the UI thread.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_job_apply_form);

		// initViews must come first because initData configures webView and the page callbacks use
		// titleLayout.
		initViews();
		initData();
	}

	private void initData() {
		jobId = getIntent().getStringExtra("JobID");

		//获取用户登录信息
		SharedPreferences preferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
		userId = preferences.getInt("UserID", 0);
		authCode = preferences.getString("Code", "");

		//加载提示框
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在加载，请稍后……");

		webView.getSettings().setJavaScriptEnabled(true);

		// Page scripts reach this object as AndroidPickPhoto, for example
		// AndroidPickPhoto.upLoadPhoto().
		webView.addJavascriptInterface(new PhotoJsInterface(this), "AndroidPickPhoto");


		webView.setWebViewClient(
				new WebViewClient() {
					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);
						// 只记录地址的路径部分，不输出登录凭据
						Log.e("======", "我的申请表URL=" + (url != null ? url.split("\\?")[0] : null));

						if (webView.getUrl().contains("IntelligenceApplicationSetUp")) {
							titleLayout.setVisibility(View.GONE);
						} else {
							titleLayout.setVisibility(View.VISIBLE);
						}

						// 页面加载完毕，隐藏加载提示框
						if (progressDialog.isShowing()) {
							progressDialog.cancel();
						}

						// Reaching the application list ends the form flow; finishing here keeps
						// back from returning to the form.
						if (webView.getUrl().indexOf("applicationlist") > -1) {
							// 页面加载完毕，跳转至申请记录页面
							Intent intent = new Intent(CvEditActivity.this, ApplyLogActivity.class);
							startActivity(intent);
							CvEditActivity.this.finish();
						}
					}

					@Override
					public void onPageStarted(WebView view, String url, Bitmap favicon) {
						super.onPageStarted(view, url, favicon);

						// The exact-string match fails if a query string or different letter case
						// is added; on a match the native screen opens and the WebView is sent
						// back to the form.
						if (("https://m.jobportal.example/Personal/Account/Accelerate").equals(webView.getUrl())) {
							startActivity(new Intent(CvEditActivity.this, JobAccelerationActivity.class));
							webView.loadUrl("https://m.jobportal.example/personal/cv/chscv?pamainid=" + userId + "&code=" + authCode + "&fa=1&privi=authorize");
						}

						if (webView.getUrl().contains("IntelligenceApplicationSetUp")) {
							titleLayout.setVisibility(View.GONE);
						} else {
							titleLayout.setVisibility(View.VISIBLE);
						}
						if (showProgressOnStart) {
							progressDialog.show();
							showProgressOnStart = false;
						}

					}

					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						// Loading every link in this WebView and returning true keeps navigation
						// in the app instead of an external browser.
						view.loadUrl(url);
						return true;
					}
				}
		);
		// 设置setWebChromeClient对象
		webView.setWebChromeClient(new FileChooserChromeClient());
		// 载入页面内容
		webView.loadUrl("https://m.jobportal.example/personal/cv/chscv?pamainid=" + userId + "&code=" + authCode + "&fa=1&privi=authorize");
	}

	private void initViews() {
		// 初始化标题栏
		titleLayout = (TitleNormalLayout) findViewById(R.id.titlenormal_jobapplyform);
		titleLayout.setTitle("我的申请表");
		titleLayout.setRightButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击右侧按钮，重新载入申请表页面
				webView.loadUrl("https://m.jobportal.example/personal/cv/chscv?pamainid=" + userId + "&code=" + authCode + "&fa=1&privi=authorize");
			}
		});
		titleLayout.setReturnButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击返回按钮，先判断是否是首页
				Boolean isRoot = webView.getUrl().indexOf("chscv?") == -1;
				if (isRoot) {
					webView.loadUrl("https://m.jobportal.example/personal/cv/chscv?pamainid=" + userId + "&code=" + authCode + "&fa=1&privi=authorize");
				} else {
					finish();
				}
			}
		});

		webView = (WebView) findViewById(R.id.wv_jobapplyform);
		uploadImageView = (ImageView) findViewById(R.id.iv_jobapplyform);
	}

	private void showPhotoPicker() {
		photoPickerDialog = new PhotoPicker(this);
		photoPickerDialog.show(uploadImageView);

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results still pass for the file chooser, because the page's callback must get
		// a value, null on cancel, before another chooser can open.
		if (resultCode != RESULT_OK && requestCode != fileChooserRequestCode) {
			return;
		}

		if (requestCode == fileChooserRequestCode) {
			if (uploadCallback == null && fileChooserCallback == null) {
				return;
			}

			Uri result = null;
			if (data != null && resultCode == RESULT_OK) {
				result = data.getData();
			}

			// Lollipop and later answer the array callback; older versions answer the single-Uri
			// one.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				if (result == null) {
					fileChooserCallback.onReceiveValue(null);
					fileChooserCallback = null;
					return;
				}

				String path = UriPathHelper.getPath(this, result);
				if (TextUtils.isEmpty(path)) {
					fileChooserCallback.onReceiveValue(null);
					fileChooserCallback = null;
					return;
				}

				Uri r = Uri.fromFile(new File(path));
				fileChooserCallback.onReceiveValue(new Uri[]{r});
			} else {
				if (result == null) {
					uploadCallback.onReceiveValue(null);
					uploadCallback = null;
					return;
				}

				String path = UriPathHelper.getPath(this, result);
				if (TextUtils.isEmpty(path)) {
					uploadCallback.onReceiveValue(null);
					uploadCallback = null;
					return;
				}

				Uri r = Uri.fromFile(new File(path));
				uploadCallback.onReceiveValue(r);
			}

			uploadCallback = null;
			return;
		}

		switch (requestCode) {
			// 从相册选择图片
			case 3021:
				if (data != null) {
					// Gallery results are resolved to a real file path before cropping.
					String imagePath = AppUtils.getRealPathFromUri(this, data.getData());
					File file = new File(imagePath);
					photoPickerDialog.startCrop(file);
				}
				break;
			// 拍照
			case 3023:
				// The camera photo is read from this fixed temp file rather than from data.
				File file = new File(Environment.getExternalStorageDirectory() + "/.wutongguo/temp.jpg");

				photoPickerDialog.startCrop(file);
				break;
			// 裁剪完成
			case 3022:
				if (data != null) {
					photoPickerDialog.handleCropResult(data);
				}
				//刷新
				webView.loadUrl("https://m.jobportal.example/personal/cv/chscv?pamainid=" + userId + "&code=" + authCode + "&fa=1&privi=authorize");
				break;
		}
	}

	public class PhotoJsInterface {

		Context context;

		public PhotoJsInterface(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void upLoadPhoto() {
			// Bridge calls arrive off the UI thread, so showing the picker is posted to the main
			// thread.
			handler.post(new Runnable() {
				@Override
				public void run() {
					//上传按钮响应事件
					showPhotoPicker();
				}
			});
		}
	}

	public class FileChooserChromeClient extends WebChromeClient {

		@Override
		@SuppressLint("NewApi")
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
			// Any pending single-Uri callback is answered with null before the new request
			// replaces it.
			if (uploadCallback != null) {
				uploadCallback.onReceiveValue(null);
			}

			// Kept for onActivityResult, which answers it and then clears it.
			fileChooserCallback = filePathCallback;

			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			String acceptType = fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0 ? fileChooserParams.getAcceptTypes()[0] : "*/*";
			intent.setType(acceptType);
			intent.setType("*/*");
			// Returning true tells the WebView that this client will answer filePathCallback.
			CvEditActivity.this.startActivityForResult(Intent.createChooser(intent, "文件选择"), fileChooserRequestCode);
			return true;
		}
	}

	// 捕获返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// Lowercasing lets "ChsCv?" count as the form page too.
			Boolean isRoot = webView.getUrl().toLowerCase().indexOf("chscv?") == -1;
			if (isRoot) {
				webView.loadUrl("https://m.jobportal.example/personal/cv/chscv?pamainid=" + userId + "&code=" + authCode + "&fa=1&privi=authorize");
			} else {
				finish();
			}
			// Both branches consume the key, so the WebView's own history is never walked back.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}



	@Override
	protected void onResume() {
		super.onResume();

	}
}
