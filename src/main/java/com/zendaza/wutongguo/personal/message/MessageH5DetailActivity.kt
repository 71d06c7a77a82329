/*
 * Loads the URL passed in the "mUrl" extra into a ProgressWebView with JavaScript on and text zoom
 * pinned at 100. The page can close this screen through finishActivity on the object exposed as
 * "AndroidJsInterface". The WebViewClient sends tel: links to the dialer, leaves mailto: links to
 * WebView's default handling and loads every other link in place. When a page finishes, its title
 * is copied into the header bar and a script removes the page's own header element.
 */
package com.zendaza.wutongguo.personal.message

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.view.ProgressWebView
import java.util.Locale

class MessageH5DetailActivity : BaseActivity(), View.OnClickListener {

    private var mUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_h5_detail)
        initView()
        viewListener()
    }

    override fun initView() {
        // If the extra is missing, Kotlin's nullable toString turns it into the text "null", which
        // is then loaded as the URL.
        mUrl = intent.getStringExtra("mUrl").toString()
        setWebView()
    }

    override fun viewListener() {
        findViewById<ImageView>(R.id.common_top_back_iv).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.common_top_back_iv -> finish()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setWebView() {
        findViewById<ProgressWebView>(R.id.message_h5_detail_pwb).settings.javaScriptEnabled = true
        findViewById<ProgressWebView>(R.id.message_h5_detail_pwb).settings.textZoom = 100
        findViewById<ProgressWebView>(R.id.message_h5_detail_pwb).addJavascriptInterface(JavaScriptInterface(this), "AndroidJsInterface")
        findViewById<ProgressWebView>(R.id.message_h5_detail_pwb).webViewClient = object : WebViewClient() {
            // Returning true means this method handled the URL, either by launching the dialer or
            // by calling loadUrl itself. The mailto: test lowercases the URL and matches it
            // anywhere, and returning false for it lets WebView handle the link.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.substring(0, 4) == "tel:") {
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                } else {
                    if (url.lowercase(Locale.getDefault()).indexOf("mailto:") <= -1) {
                        view.loadUrl(url)
                    } else {
                        return false
                    }
                }
                return true
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            // The removal script calls the page's $ function, so it only has an effect on pages
            // that define it.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                findViewById<TextView>(R.id.common_top_title_tv).text = view.title
                findViewById<ProgressWebView>(R.id.message_h5_detail_pwb).loadUrl("javascript:\$('header').remove();")
            }
        }

        findViewById<ProgressWebView>(R.id.message_h5_detail_pwb).loadUrl(mUrl)
    }

    inner class JavaScriptInterface(internal var mContxt: Context) {

        @JavascriptInterface
        fun finishActivity() {
            finish()
        }

    }
}
