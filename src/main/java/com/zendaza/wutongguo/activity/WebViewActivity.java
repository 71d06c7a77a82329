/*
 * Shows a web page whose address and title come from the "Title" and "Url" extras, in a WebView
 * with JavaScript on and a bridge object exposed to the page. onCreate must run findViews, then
 * initExtras, then setupWebView, because initExtras writes to the title bar and setupWebView loads
 * the url. The page client shows a spinner from page start to page finish, records the finished
 * URL, and rewires the title's return button either to step back in history or to close the
 * screen. Document and download links, and links to other hosts, open in an external viewer, while
 * same-host links stay in the WebView. Images picked after the page calls the bridge's uploadImage
 * come back through onActivityResult to the shared ImageUploader.
 */
package com.zendaza.wutongguo.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.AppUtils;
import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.cp.activity.CpSwitchIdentityActivity;
import com.zendaza.wutongguo.cp.util.ImageUploader;
import com.zendaza.wutongguo.ui.TitleNormalLayout;

import java.io.File;

/**
 * 显示Web网页的ACTIVITY
 */
public class WebViewActivity extends BaseActivity {

	private WebView webView;
	private TitleNormalLayout titleLayout;
	private String title;
	private String url;
	private ProgressDialog progressDialog;
	/**
	 * Created on each uploadImage call from the page, and used by onActivityResult, so a page must
	 * call uploadImage before any image result arrives.
	 */
	private ImageUploader imageUploader;
	private ImageView applyFormImage;
	/**
	 * Holds the last uri string passed to the bridge's uploadImage.
	 */
	private String uploadedImagePath = "";
    /**
     * URL of the last finished page, set in onPageFinished; it stays empty until the first page
     * finishes.
     */
    private String currentUrl = "";

    /**
     * 读取传递的参数
     */
    private void initExtras() {
    	Intent intent = this.getIntent();
    	title = intent.getStringExtra("Title");
    	// The caller must supply a Url extra, because the indexOf call below needs it non-null.
    	url = intent.getStringExtra("Url");
    	
    	// Needs titleLayout from findViews, which is why findViews runs first.
    	titleLayout.setTitle(title);

        if(url.indexOf("company") > -1){
            titleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 查找所有的视图控件
     */
    private void findViews() {
    	webView = (WebView) findViewById(R.id.wv_webview_main);
    	
        titleLayout =  (TitleNormalLayout) findViewById(R.id.titlenormal_webview);
        applyFormImage = (ImageView) findViewById(R.id.iv_jobapplyform);
    }

    /**
     * 初始化设置WEBVIEW
     */
    private void setupWebView() {
		// Shown in onPageStarted and cancelled in onPageFinished, so it spans each page load,
		// redirects included.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在加载，请稍后……");

		// 设置js能够和webview进行交互
		webView.getSettings().setJavaScriptEnabled(true);
		// Every @JavascriptInterface method of JsBridge becomes callable from page script as
		// AndroidJsInterface.method(...).
		webView.addJavascriptInterface(new JsBridge(this), "AndroidJsInterface");

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

                // onKeyDown compares this value with the starting url.
                currentUrl = url;
                Log.e("======", "WebView当前页面：" + url);

                // Any page URL containing ".html" gets a script that deletes header elements; the
                // script relies on the page providing jQuery's $.
                if(url.contains(".html")){
                    webView.loadUrl("javascript:$('header').remove();");
                }

				if (progressDialog.isShowing()) {
					progressDialog.cancel();
				}

				// The check runs after every finished page, so the return button always matches
				// the current history.
				if (webView.canGoBack()){
					titleLayout.setReturnButton(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							webView.goBack();
						}
					});
				} else {
					titleLayout.setReturnButton(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							WebViewActivity.this.finish();
						}
					});
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				progressDialog.show();
			}

            /**
             * 下载网络上面的文件，让Webview重定向到下载器
             */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if(url.toLowerCase().contains(".doc") ||
                        url.toLowerCase().contains(".docx") ||
                        url.toLowerCase().contains(".xls") ||
                        url.toLowerCase().contains(".xlsx") ||
                        url.toLowerCase().contains(".ppt") ||
                        url.toLowerCase().contains(".pptx") ||
                        url.toLowerCase().contains(".pdf") ||
                        url.toLowerCase().contains("download")){
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    WebViewActivity.this.startActivity(intent);
                }else if (isSameHost(url)) {
                    // Same-host links load here, and returning true below keeps the WebView from
                    // loading them a second time.
                    view.loadUrl(url);
                }else {
                    WebViewActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
				return true;
			}
		});

		webView.loadUrl(url);
	}

    private boolean isSameHost(String target) {
        // Compares against the host of the starting url, not the current page; the case is
        // ignored, so "M.A.COM" matches "m.a.com", and a starting url without a host sends every
        // link outside.
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(target).getHost());
    }

    public void loadCompanyImage(String type){
        // "visual" and "logo" load the same page, and any other type loads nothing.
        if(type.equals("visual") || type.equals("logo")){
            String imageUrl = "http://m.jobsite.example/Company/sys/image";
            webView.loadUrl(imageUrl);
        }else if(type.equals("license")){
            String imageUrl = "http://m.jobsite.example/Company/sys/Certificate";
            webView.loadUrl(imageUrl);
        }
    }

    /**
     * 从Web页面调用Android原生代码
     */
	public class JsBridge {
		Context context;

		public JsBridge(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void uploadImage(String uri){
			// A new uploader replaces the previous one on each call.
			imageUploader = new ImageUploader(WebViewActivity.this);
			imageUploader.upload(uri);

            uploadedImagePath = uri;
		}

        @JavascriptInterface
        public void viewCpSwitchInfo(){
            Intent intent = new Intent(WebViewActivity.this, CpSwitchIdentityActivity.class);
            startActivity(intent);
        }
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed picks are ignored.
        if(resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 4021:{
                if(intent != null){
                    // Request 4021 resolves the returned content uri to a file path before
                    // uploading.
                    String imagePath = AppUtils.getPathFromUri(this, intent.getData());

                    File uploadedImageFile = new File(imagePath);
                    imageUploader.upload(uploadedImageFile);
                }
                break;
            }
            case 4022: {
                if (intent != null){
                    // Request 4022 hands the whole result intent to the uploader.
                    imageUploader.upload(intent);
                }
                break;
            }
            case 4023:{
                // Request 4023 reads a fixed temp file under external storage and does not need
                // the result intent.
                File uploadedImageFile = new File(Environment.getExternalStorageDirectory() + "/.wutongguo/temp.jpg");
                imageUploader.upload(uploadedImageFile);
                break;
            }
        }
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_web_view);

		/**
         * 读取视图控件
         */
        findViews();
        
        /**
         * 初始化参数
         */
        initExtras();
        
        /**
         * 设置Webview视图
         */
        setupWebView();
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // From the starting page, back always closes the screen, even when history exists, for
            // example after leaving the page and coming back to it.
            if(currentUrl.equals(url)){
                finish();
            }else {
                if (webView.canGoBack()){
                    webView.goBack();
                } else {
                    finish();
                }
            }
            // Consuming the key stops the default back handling from closing the screen a second
            // time.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
