/*
 * Shows a web page for the URL passed in the intent under a title bar, with a back icon that
 * closes the screen. onCreate sets the layout, then initView reads the mVideoUrl and mTitle
 * extras, shows the title and calls setWebView, which configures the view, clears cookies and
 * cache, installs a client and loads mVideoUrl. The extras must be read before setWebView, since
 * the load uses mVideoUrl. Links stay inside this view, except those whose URL contains the
 * personal/assess/mytest path, which close the activity.
 */
package com.zendaza.wutongguo.personal.cporjob

import android.content.Context
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.utils.LogUtils
import com.zendaza.wutongguo.view.ProgressWebView

class CpVideoPlayActivity : BaseActivity(), View.OnClickListener {
  private var mVideoUrl = ""
  private var mTitle = ""


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_cp_video_play)
    initView()
    viewListener()
  }

  override fun initView() {
    if (intent.hasExtra("mVideoUrl")) mVideoUrl = intent.getStringExtra("mVideoUrl").toString()
    if (intent.hasExtra("mTitle")) mTitle = intent.getStringExtra("mTitle").toString()
    findViewById<TextView>(R.id.common_top_title_tv).text = mTitle
    setWebView()
  }

  private fun setWebView() {
    val settings = findViewById<ProgressWebView>(R.id.cp_video_play_wv).settings
    // The mixed content mode setting exists only from Lollipop on, so older devices keep their
    // default.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    }
    val cm = CookieManager.getInstance()
    // Clearing every stored cookie first means the page loads without any earlier session state.
    cm.removeAllCookie()

    settings.domStorageEnabled = true
    // 1024 * 1024 * 8 gives 8,388,608 bytes, an 8 MiB app cache.
    settings.setAppCacheMaxSize(1024 * 1024 * 8.toLong())
    val appCachePath = applicationContext.cacheDir.absolutePath
    settings.setAppCachePath(appCachePath)
    settings.javaScriptEnabled = true
    settings.useWideViewPort = true
    settings.allowFileAccess = true
    settings.setSupportZoom(true)
    settings.loadWithOverviewMode = true

    findViewById<ProgressWebView>(R.id.cp_video_play_wv).addJavascriptInterface(JavaScriptInterface(this), "AndroidJsInterface")
    findViewById<ProgressWebView>(R.id.cp_video_play_wv).scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
    // Passing true also deletes the disk cache, so resources are fetched again each time the
    // screen opens.
    findViewById<ProgressWebView>(R.id.cp_video_play_wv).clearCache(true)
    findViewById<ProgressWebView>(R.id.cp_video_play_wv).webViewClient = object : WebViewClient() {

      override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        LogUtils.logE("======", "视频播放URL=$url,title=" + view.title)
        // Any URL containing this path ends the screen instead of navigating, returning the user
        // to the previous activity.
        if (url.contains("personal/assess/mytest")) {
          finish()
        } else {
          view.loadUrl(url)
        }
        // Returning true tells the WebView the load was handled here, whether by finishing or by
        // the loadUrl call above.
        return true
      }

      override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
      }

      override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        handler!!.cancel()//设置WebView遇到ssl错误的时候停止加载
      }
    }
    findViewById<ProgressWebView>(R.id.cp_video_play_wv).loadUrl(mVideoUrl)
  }

  inner class JavaScriptInterface(mContxt: Context) {

    internal var mContxt: Context

    init {
      this.mContxt = mContxt
    }

    @JavascriptInterface
    fun finishActivity() {
    }
  }

  override fun viewListener() {
    findViewById<ImageView>(R.id.common_top_back_iv).setOnClickListener(this)

  }

  override fun onClick(v: View?) {
    // Only the back icon is registered with this listener, so it is the single case handled.
    when (v!!.id) {
      R.id.common_top_back_iv -> finish()

    }

  }
}
