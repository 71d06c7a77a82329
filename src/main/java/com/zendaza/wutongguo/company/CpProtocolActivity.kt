/*
 * Shows the employer user agreement in a WebView and closes when the user taps back or the read
 * button. initView sets the title, configures the WebView settings and clients, then loads the
 * agreement page. viewListener routes both controls to onClick, which only calls finish. After
 * each page load a script strips the page header, tapped links are not followed, and pages with
 * certificate errors are not loaded.
 */
package com.zendaza.wutongguo.company

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity

import kotlinx.android.synthetic.main.activity_cp_protocol.*

/**
 * @ClassName CpProtocolActivity
 * @Description 雇主协议
 */
class CpProtocolActivity : BaseActivity(), View.OnClickListener{

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cp_protocol)
        initView()
        viewListener()
    }

    override fun initView() {
        common_top_title_tv.text = "用户协议"

        val chromeClient = WebChromeClient()

        val webSettings = cp_protocol_pwv.settings
        // Mixed content mode exists only from Lollipop, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        // Together with loadWithOverviewMode, a wide viewport zooms the page out to fit the screen
        // width.
        webSettings.useWideViewPort = true
        //设置可以访问文件
        webSettings.allowFileAccess = true
        //支持缩放
        webSettings.setSupportZoom(true)
        //设置自适应屏幕，两者合用
        webSettings.loadWithOverviewMode = true
        //缓存模式如下：
        //LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
        //LOAD_DEFAULT: (默认)根据cache-control决定是否从网络上取数据。
        //LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
        //LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE

        cp_protocol_pwv.webChromeClient = chromeClient
        cp_protocol_pwv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
        //设置WebViewClient类
        cp_protocol_pwv.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)

                //移除顶部title
                cp_protocol_pwv.loadUrl("javascript:\$('header').remove();")

            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {

                // Any certificate error stops the load instead of proceeding.
                handler.cancel()  // 证书错误时不加载页面
            }

            //拦截所有跳转链接
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Returning true tells the WebView the URL is handled here, so the page stays
                // where it is when a link is tapped.
                return true
            }
        }
        cp_protocol_pwv.loadUrl("https://m.recruit.example/Company/sys/register")
    }

    override fun viewListener() {
        common_top_back_iv.setOnClickListener(this)
        cp_protocol_readed_tv.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when(v.id){
            // Both controls just close the screen; no record that the agreement was read is kept
            // here.
            R.id.common_top_back_iv,
            R.id.cp_protocol_readed_tv ->{

                finish()
            }


        }

    }

}
