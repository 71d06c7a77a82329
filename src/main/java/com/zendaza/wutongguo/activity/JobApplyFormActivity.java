/*
 * Hosts an HTML job-application form in a WebView and connects the page's file inputs to the
 * camera or the gallery. initWebView reads the job id from the intent and the user id and code
 * from the "settings" preferences, then loads the form URL built from them. The title button, the
 * Back key and the 3022 result reload that URL with isAndroid=1. On API 21 and above, the chrome
 * client's onShowFileChooser stores the page's callback in filePathCallback and opens a source
 * dialog. onActivityResult then hands the picked or captured Uri to that callback, or null on
 * cancel, and clears the field; a page script call through the bridge opens a PhotoPicker instead.
 */
package com.zendaza.wutongguo.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.base.FileUtil;
import com.zendaza.wutongguo.ui.TitleNormalLayout;
import com.zendaza.wutongguo.widget.PhotoPicker;

import java.io.File;

public class JobApplyFormActivity extends BaseActivity {

	private TitleNormalLayout titleLayout;
	private WebView webView;
	private ProgressDialog progressDialog;
	/**
	 * Makes onPageStarted show the spinner only for the first page; later navigations load without
	 * it.
	 */
	private Boolean firstPageLoad = true;

	private int userId;
	private String code;
	private String jobId = "";

	/**
	 * Request codes for startActivityForResult; onActivityResult switches on them to route the
	 * chosen image back to filePathCallback.
	 */
	private static final int CHOOSE_FROM_GALLERY = 1330;
	private static final int TAKE_PHOTO = 1331;

	/**
	 * Set by launchCamera and read when the TAKE_PHOTO result arrives; both are cleared once the
	 * photo Uri has been delivered.
	 */
	private String cameraImagePath;
	private Uri cameraUri;
	/**
	 * Pending WebView file-chooser callback; each path that answers it sets it back to null. The
	 * raw type lets onActivityResult pass either a Uri[] or a single Uri.
	 */
	private ValueCallback filePathCallback;

	private ImageView photoView;
	private PhotoPicker photoPicker;

	/**
	 * Created on the UI thread, so posting to it moves work off the WebView thread that
	 * JavascriptInterface methods are called on.
	 */
	private Handler handler = new Handler();

	/**
	 * Exposed to page scripts as AndroidPickPhoto; only the methods annotated with
	 * JavascriptInterface can be called from JavaScript.
	 */
	public class JsBridge {
		Context context;

		public JsBridge(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void maketoast() {
			Toast.makeText(JobApplyFormActivity.this, "asdfasdfasdfa",
					Toast.LENGTH_SHORT).show();
		}

		/**
		 * Posts showPhotoPicker to the UI thread through handler, because the picker shows views
		 * and this method is not called on the UI thread.
		 */
		@JavascriptInterface
		public void upLoadPhoto() {
			handler.post(new Runnable() {

				@Override
				public void run() {
					showPhotoPicker();
				}
			});
		}

	}

	/**
	 * Adds the captured JPEG to the MediaStore external images table so that it appears in the
	 * gallery; returns early on a null or empty path.
	 */
	private void saveToGallery(String filePath) {
		if (filePath == null || "".equals(filePath))
			return;
		File file = new File(cameraImagePath);
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

		ContentResolver contentResolver = getContentResolver();

		contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	private WebChromeClient chromeClient = new WebChromeClient() {

		@Override
		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		public boolean onShowFileChooser(WebView webView,
				ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
			// A previous chooser request that is still pending is answered with null before it is
			// replaced, so no callback is left unanswered.
			if (JobApplyFormActivity.this.filePathCallback != null) {
				JobApplyFormActivity.this.filePathCallback.onReceiveValue(null);
				JobApplyFormActivity.this.filePathCallback = null;
			}
			JobApplyFormActivity.this.filePathCallback = filePathCallback;
			showImageSourceDialog();
			// Returning true tells WebView that the app will call the callback itself, later in
			// onActivityResult or the dialog's cancel listener.
			return true;
		}

	};

	private void initWebView() {
		Intent intent = getIntent();
		jobId = intent.getStringExtra("JobID");

		// With no stored login, userId is 0 and code is empty, and these values go into the URL as
		// they are.
		SharedPreferences sp = getSharedPreferences("settings",
				Context.MODE_PRIVATE);

		userId = sp.getInt("UserID", 0);
		code = sp.getString("Code", "");

		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在加载，请稍后……");

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (progressDialog.isShowing())
					progressDialog.cancel();
				// When a page URL contains applicationlist, the activity opens ApplyLogActivity
				// and finishes, so Back does not return to the form.
				if (webView.getUrl().contains("applicationlist")) {
					Intent intent = new Intent(JobApplyFormActivity.this,
							ApplyLogActivity.class);
					startActivity(intent);
					finish();
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				if (firstPageLoad) {
					progressDialog.show();
					firstPageLoad = false;
				}
			}

			// Keeps every link inside this WebView instead of handing it to a browser. The
			// AndroidPickPhoto bridge is registered on each intercepted navigation, not before the
			// first load.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				webView.addJavascriptInterface(
						new JsBridge(JobApplyFormActivity.this),
						"AndroidPickPhoto");
				view.loadUrl(url);
				return true;
			}

		});

		webView.setWebChromeClient(chromeClient);
		// The first load has no isAndroid=1 parameter, unlike the reloads from the title button,
		// the Back key and the 3022 result.
		webView.loadUrl("https://m.jobportal.example/personal/applyform/module?"
				+ "jid=" + jobId + "&pamainid=" + userId + "&code=" + code
				+ "&fa=1&privi=authorize");
	}

	/**
	 * Assigns webView here, before initWebView uses it; the return-button listener reads webView
	 * only when it is clicked.
	 */
	private void initViews() {
		titleLayout = (TitleNormalLayout) findViewById(R.id.titlenormal_jobapplyform);
		titleLayout.setTitle("填写申请表");
		titleLayout.setReturnButton(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// On the module page itself (URL contains module?) the button closes the screen;
				// on any other form page it reloads the module URL instead of going back through
				// the WebView history.
				if (webView.getUrl().indexOf("module?") != -1) {
					finish();
				} else {
					webView.loadUrl("https://m.jobportal.example/personal/applyform/module?"
							+ "jid="
							+ jobId
							+ "&pamainid="
							+ userId
							+ "&code="
							+ code + "&fa=1&privi=authorize&isAndroid=1");
				}
			}
		});
		webView = (WebView) findViewById(R.id.wv_jobapplyform);
		photoView = (ImageView) findViewById(R.id.iv_jobapplyform);
	}

	private void showPhotoPicker() {
		photoPicker = new PhotoPicker(this);
		photoPicker.showPicker(photoView);
	}

	private void takePhoto() {
		launchCamera();
	}

	/**
	 * Builds a timestamped path such as <external>/mbossclient/camera/temp/<millis>.jpg. It
	 * creates the parent directories when the file is new and deletes a file that already exists.
	 * It then asks the camera app to write to that file through EXTRA_OUTPUT, so the result intent
	 * carries no image.
	 */
	private void launchCamera() {
		cameraImagePath = Environment.getExternalStorageDirectory().getPath()
				+ "/mbossclient/camera/temp/" + System.currentTimeMillis()
				+ ".jpg";
		File output = new File(cameraImagePath);
		if (!output.exists()) {
			output.getParentFile().mkdirs();
		} else if (output.exists()) {
			output.delete();
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraUri = Uri.fromFile(output);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		startActivityForResult(intent, TAKE_PHOTO);
	}

	/**
	 * Asks for any openable image through a system chooser; the result comes back as
	 * CHOOSE_FROM_GALLERY.
	 */
	private void pickFromGallery() {

		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		startActivityForResult(Intent.createChooser(i, "文件选择"),
				CHOOSE_FROM_GALLERY);
	}

	/**
	 * Returns before building the dialog when external storage is not mounted. Item 0 launches the
	 * camera and item 1 the gallery.
	 */
	protected final void showImageSourceDialog() {

		if (!isSdCardMounted()) {
			return;
		}

		String[] items = new String[] { "拍照", "选择照片" };

		(new AlertDialog.Builder(this))
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface,
							int chooseId) {

						switch (chooseId) {
						case 0:
							takePhoto();

							break;
						case 1:
							pickFromGallery();
							break;
						}
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {

					// Dismissing the dialog without a choice answers the pending callback with
					// null.
					@Override
					public void onCancel(DialogInterface arg0) {
						if (filePathCallback != null) {
							filePathCallback.onReceiveValue(null);
							filePathCallback = null;
						}
					}
				}).show();
	}

	/**
	 * Compares the external storage state with MEDIA_MOUNTED and shows a toast when it is not
	 * mounted.
	 */
	public final boolean isSdCardMounted() {
		boolean result = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (!result)
			Toast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		// A non-OK result for either chooser code answers the callback with null; for the other
		// request codes a non-OK result is ignored.
		if (resultCode != RESULT_OK) {
			if ((requestCode == CHOOSE_FROM_GALLERY || requestCode == TAKE_PHOTO)
					&& filePathCallback != null) {
				filePathCallback.onReceiveValue(null);
				filePathCallback = null;
			}
			return;
		}
		switch (requestCode) {
		case CHOOSE_FROM_GALLERY:
			// On API 21 and above WebView expects a Uri[], which parseResult builds from the
			// result intent; the older branch passes the single data Uri.
			if (Build.VERSION.SDK_INT >= 21) {
				if (filePathCallback == null)
					return;
				filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
			} else {
				if (filePathCallback == null) {
					return;
				}
				Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
				filePathCallback.onReceiveValue(result);
			}
			filePathCallback = null;
			break;
		// The photo is in the file chosen by launchCamera, so cameraUri is delivered instead of
		// data, after it is added to the MediaStore.
		case TAKE_PHOTO:
			if (Build.VERSION.SDK_INT >= 21) {
				if (filePathCallback == null)
					return;
				if (cameraUri == null) {
					filePathCallback.onReceiveValue(null);
					filePathCallback = null;
					return;
				}
				saveToGallery(cameraImagePath);
				Uri[] uris = new Uri[] { cameraUri };
				filePathCallback.onReceiveValue(uris);
			} else {
				if (filePathCallback == null) {
					return;
				}

				if (cameraUri == null) {
					filePathCallback.onReceiveValue(null);
					filePathCallback = null;
					return;
				}

				saveToGallery(cameraImagePath);

				filePathCallback.onReceiveValue(cameraUri);
			}
			// Clears all camera state so that a later result cannot reuse the old file.
			filePathCallback = null;
			cameraUri = null;
			cameraImagePath = null;

			break;
		// Calls photoPicker.handleCropResult when data is present, then reloads the form with
		// isAndroid=1 in both cases. photoPicker is set by showPhotoPicker.
		case 3022:
			if (data != null) {
				photoPicker.handleCropResult(data);
			}
			webView.loadUrl("https://m.jobportal.example/personal/applyform/module?"
					+ "jid="
					+ jobId
					+ "&pamainid="
					+ userId
					+ "&code="
					+ code
					+ "&fa=1&privi=authorize&isAndroid=1");
			break;
		// Turns the returned content Uri into a file path with FileUtil and passes that file to
		// photoPicker.startCrop.
		case 3021:
			if (data != null) {
				String path = FileUtil.getPath(this, data.getData());
				File photoFile = new File(path);
				photoPicker.startCrop(photoFile);
			}
			break;
		// Passes the fixed file .wutongguo/temp.jpg under external storage to startCrop without
		// reading data.
		case 3023:
			File photoFile = new File(Environment.getExternalStorageDirectory()
					+ "/.wutongguo/temp.jpg");
			photoPicker.startCrop(photoFile);
			break;
		}
	}

	/**
	 * initViews must run before initWebView, which configures the webView it finds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job_apply_form);
		initViews();
		initWebView();
	}

	/**
	 * Back works like the title button: on the module page it finishes, otherwise it reloads the
	 * module form. Returning true consumes the key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.getUrl().indexOf("module?") != -1) {
				finish();
			} else {
				webView.loadUrl("https://m.jobportal.example/personal/applyform/module?"
						+ "jid="
						+ jobId
						+ "&pamainid="
						+ userId
						+ "&code="
						+ code
						+ "&fa=1&privi=authorize&isAndroid=1");
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
