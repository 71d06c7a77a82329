package com.zendaza.wutongguo.personal.login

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
import com.zendaza.wutongguo.personal.http.UrlUtils

import kotlinx.android.synthetic.main.activity_pa_pro_private.*

/**
 * 用户协议 / 个人隐私保护政策
 * extra "type": 1 用户协议, 2 个人隐私保护政策. Both are served by the same agreement page, the one
 * the one-tap login screen also links to.
 */
class PaProPrivateActivity : BaseActivity(), View.OnClickListener {

    private var mType = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pa_pro_private)
        initView()
        viewListener()
    }

    override fun initView() {
        if (intent.hasExtra("type")) {
            mType = intent.getIntExtra("type", 1)
        }
        if (mType == 2) {
            common_top_title_tv.text = "个人隐私保护政策"
        } else {
            common_top_title_tv.text = "用户协议"
        }

        val webSettings = pa_pro_private_wv.settings
        // Mixed content mode exists only from Lollipop, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        webSettings.useWideViewPort = true
        //设置自适应屏幕，两者合用
        webSettings.loadWithOverviewMode = true
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE

        pa_pro_private_wv.webChromeClient = WebChromeClient()
        pa_pro_private_wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
        pa_pro_private_wv.webViewClient = object : WebViewClient() {
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // Any certificate error cancels the load and leaves the page blank.
                handler.cancel()  // 证书错误时不加载页面
            }

            //拦截所有跳转链接
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Link navigation is stopped, so the view stays on the agreement page.
                return true
            }
        }
        pa_pro_private_wv.loadUrl("${UrlUtils.REQUEST_M_URL}/userperation/agree?AppPara=1")
    }

    override fun viewListener() {
        common_top_back_iv.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.common_top_back_iv -> finish()
        }
    }
}
