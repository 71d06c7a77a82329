/*
 * Opens the URL passed in the "mUrl" extra in a progress WebView and keeps every link followed
 * inside that view. After each page finishes, the page title is copied into the top bar and the
 * page's header element is stripped by script. The back icon closes the activity.
 */
package com.zendaza.wutongguo.personal.cporjob

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.view.ProgressWebView

class ApplyJobH5Activity : BaseActivity(), View.OnClickListener {

    /**
     * Stays empty when the launching intent carries no "mUrl" extra.
     */
    private var mUrl: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apply_job_h5)

        initView()
        viewListener()
    }

    override fun initView() {
        if (intent.hasExtra("mUrl")){
            mUrl = intent.getStringExtra("mUrl").toString()
        }

        // The page is requested before the WebViewClient is set below.
        findViewById<ProgressWebView>(R.id.apply_job_pw).loadUrl(mUrl)
        findViewById<ProgressWebView>(R.id.apply_job_pw).scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        findViewById<ProgressWebView>(R.id.apply_job_pw).webViewClient = object : WebViewClient() {
            // Loads each link in this same WebView and returns true, so the link is not handed to
            // another app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // A missing or empty page title clears the top bar text.
                if (TextUtils.isEmpty(view.title)) {
                    findViewById<TextView>(R.id.common_top_title_tv).text = ""
                } else {
                    findViewById<TextView>(R.id.common_top_title_tv).text = view.title
                }
                    // Calls $('header').remove() inside the loaded page, so it only works on pages
                    // that define $, such as pages using jQuery.
                    findViewById<ProgressWebView>(R.id.apply_job_pw).loadUrl("javascript:\$('header').remove();")
            }
        }
        // Gives the WebView focus on touch so page inputs can take keyboard input.
        findViewById<ProgressWebView>(R.id.apply_job_pw).requestFocusFromTouch()
    }

    override fun viewListener() {
        findViewById<ImageView>(R.id.common_top_back_iv).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            //返回
            R.id.common_top_back_iv -> finish()
        }
    }
}
