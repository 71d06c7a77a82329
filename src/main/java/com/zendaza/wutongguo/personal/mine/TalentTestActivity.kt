/*
 * Loads a web page whose address comes in the intent extra mUrl and mirrors the page title into
 * the top bar. initView reads the extra before setWebview gives the WebView the same settings, JS
 * bridge and client behaviour as Resume1V1GuidenActivity. Followed links stay in the view unless
 * they contain personal/assess/mytest, which closes the screen. Certificate errors cancel the
 * load.
 */
package com.zendaza.wutongguo.personal.mine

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
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.utils.LogUtils
import kotlinx.android.synthetic.main.activity_talent_test.*

class TalentTestActivity : BaseActivity(), View.OnClickListener {

    private var mUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_talent_test)
        initView()
        viewListener()
    }

    override fun initView() {
        // Without the extra, mUrl keeps its initial value, and that is what setWebview loads.
        if (intent.hasExtra("mUrl")) {
            mUrl = intent.getStringExtra("mUrl").toString()
        }
        setWebview()
    }

    override fun viewListener() {
        common_top_back_iv.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.common_top_back_iv -> {
                finish()
            }
        }
    }

    /**
     * 初始化WebView
     */
    fun setWebview() {
        val webSettings = talent_test_pwv.settings
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        CookieManager.getInstance().removeAllCookie()
        webSettings.domStorageEnabled = true
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8)
        val appCachePath = applicationContext.cacheDir.absolutePath
        webSettings.setAppCachePath(appCachePath)
        webSettings.javaScriptEnabled = true
        webSettings.useWideViewPort = true
        webSettings.allowFileAccess = true
        webSettings.setSupportZoom(true)
        webSettings.loadWithOverviewMode = true
        talent_test_pwv.addJavascriptInterface(JavaScriptInterface(this), "AndroidJsInterface")
        talent_test_pwv.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        talent_test_pwv.clearCache(true)

        talent_test_pwv.webViewClient = object : WebViewClient() {
            // Returning true for every URL keeps navigation inside this WebView; a URL containing
            // personal/assess/mytest finishes the activity instead of loading.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                LogUtils.logE("======", "人才测评URL=" + url + ",title=" + view.title)
                if (url.contains("personal/assess/mytest")) {
                    finish()
                } else view.loadUrl(url)
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                LogUtils.logE("======", "view.title=" + view.title)

                // Picks the top-bar text from the finished page's title in three cases, first
                // match winning. A title carrying the fixed site-name suffix has it cut off, so
                // "Test A" followed by the suffix shows as "Test A". A title containing wtg_html5
                // is replaced by a fixed label. Any other title is shown as is.
                if (view.title!!.contains("-梧桐果")) {
                    common_top_title_tv.text = view.title!!.replace("-梧桐果", "")
                } else if (view.title!!.contains("wtg_html5")) {
                    common_top_title_tv.text = "人才测评"
                } else {
                    common_top_title_tv.text = view.title
                }
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                handler.cancel()
            }
        }
        talent_test_pwv.loadUrl(mUrl)
    }

    /**
     * 创建一个js的java类，并通过webview.addJavascriptInterface加入
     * js中可以访问的java类中的方法
     */
    inner class JavaScriptInterface(var mContxt: Context) {

        /**
         * js中调用该方法
         */
        @JavascriptInterface
        fun AssessSuccessGoBack() {
            // Page script calling AndroidJsInterface.AssessSuccessGoBack() closes this screen.
            finish()
        }

        @JavascriptInterface
        fun finishActivity() {
        }
    }
}
