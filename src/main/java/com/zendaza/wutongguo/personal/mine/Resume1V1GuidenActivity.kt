/*
 * Shows one fixed web page in a WebView under a fixed title and keeps all navigation inside this
 * screen. onCreate sets the layout, then initView stores the address, configures and loads the
 * WebView and sets the title, and viewListener wires the back icon. The WebViewClient loads
 * followed links in place and closes the screen on links containing personal/assess/mytest. It
 * also strips the page header after each load and cancels loads with certificate errors. Page
 * script can close the screen through AndroidJsInterface.AssessSuccessGoBack.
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
import kotlinx.android.synthetic.main.activity_resume1_v1_guiden.*

class Resume1V1GuidenActivity : BaseActivity(), View.OnClickListener {

    // Assigned in initView and loaded at the end of setWebview, so it must be set before
    // setWebview runs.
    private var mUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_resume1_v1_guiden)
        initView()
        viewListener()
    }

    override fun initView() {
        mUrl = "https://m.jobsite.example/personal/PersonalService"
        setWebview()
        common_top_title_tv.text = "1V1简历面试指导"
    }

    override fun viewListener() {
        common_top_back_iv.setOnClickListener(this)
    }

    private fun setWebview() {
        val webSettings = resume_1v1_pwv.settings
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        // Cookies are wiped before the first load, so the page starts without any stored cookie
        // session.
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
        // Registered before loadUrl so the page's scripts can reach AndroidJsInterface from the
        // first load on.
        resume_1v1_pwv.addJavascriptInterface(JavaScriptInterface(this), "AndroidJsInterface")
        resume_1v1_pwv.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        resume_1v1_pwv.clearCache(true)

        resume_1v1_pwv.webViewClient = object : WebViewClient() {
            // Always returns true, so the WebView never navigates on its own: matching URLs end
            // the screen and all others load into this same view.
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

                if (resume_1v1_pwv != null) {
                    // Removes header elements through the page's own $ function, so it has an
                    // effect only if the loaded page defines $.
                    resume_1v1_pwv.loadUrl("javascript:$('header').remove();")
                }
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // Cancelling makes any page with a certificate error fail to load instead of
                // proceeding.
                handler.cancel()
            }
        }
        resume_1v1_pwv.loadUrl(mUrl)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.common_top_back_iv -> {
                finish()
            }
        }
    }

    inner class JavaScriptInterface(var mContxt: Context) {
        @JavascriptInterface
        fun AssessSuccessGoBack() {
            finish()
        }

        @JavascriptInterface
        fun finishActivity() {
        }
    }

}
