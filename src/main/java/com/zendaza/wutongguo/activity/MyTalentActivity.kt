/*
 * Hosts a WebView that shows assessment pages, starting from the URL and title passed in the
 * launching Intent. After each page load, the WebViewClient chooses the native title, the
 * right-hand button's label and the top bar's visibility from substrings of the loaded URL, then
 * removes the page's own header with injected script. The back button and the back key both ask
 * canNavigateBack, which uses the current URL to choose between stepping back in WebView history
 * and finishing. File inputs open a system chooser whose result returns through onActivityResult
 * to the stored callback, and page script can call JsBridge to reload the test list, finish or
 * share.
 */
package com.zendaza.wutongguo.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.wechat.moments.WechatMoments

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity

import kotlinx.android.synthetic.main.activity_my_talent.*

class MyTalentActivity : BaseActivity() {

    // Holds the "settings" preferences; UserID and Code read from it are appended to the feedback
    // and test-list URLs.
    private var preferences: SharedPreferences? = null

    // Start address read from the Intent's "Url" extra and loaded once in initWebView.
    private var url: String? = null

    // Reset on every page finish; while it is false the back key is consumed without navigating.
    private var topBarVisible: Boolean = false

    private var uploadMessage: ValueCallback<Uri>? = null

    // Pending callback of the open file chooser. It must get one answer, so a new chooser first
    // answers the old one with null, and onActivityResult clears it after delivering.
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    private var shareUrl = ""

    // Created on the main thread, so posted blocks run there; JsBridge needs this because
    // JavaScript interface calls arrive on a WebView background thread.
    private val handler = Handler()

    companion object {
        // Links the chooser started in FileChooserChromeClient to its result in onActivityResult.
        val requestCode = 9099
    }

    // Builds a one-key share sheet that points at shareUrl, which onCreate sets. The customize
    // callback gives WeChat Moments its own text.
    private fun triggerShare() {
        //分享
        ShareSDK.initSDK(this)
        val oks = OnekeyShare()
        oks.disableSSOWhenAuthorize()
        //分享标题
        oks.setTitle("人才测评让你更懂自己-梧桐果")
        //链接
        oks.setTitleUrl(shareUrl)
        oks.setText("梧桐果您的职业测评专家。适合什么工作？应聘成功率有几何？...")
        //分享图片
        oks.setImageUrl("http://m.wutongguo.com/Content/CpFront/Images/ShareLogo.jpg")
        //链接
        oks.setUrl(shareUrl)
        oks.setComment("梧桐果您的职业测评专家。适合什么工作？应聘成功率有几何？...")
        //QQ空间
        oks.setSite("梧桐果")
        //QQ空间链接
        oks.setSiteUrl("http://m.wutongguo.com")
        //按平台定制分享内容
        oks.setShareContentCustomizeCallback({ platform, paramsToShare ->
            //微信朋友圈
            if (platform.name.equals(WechatMoments.NAME)) {
                paramsToShare.text = "梧桐果您的职业测评专家。适合什么工作？应聘成功率有几何？..."
                paramsToShare.text = "梧桐果您的职业测评专家。适合什么工作？应聘成功率有几何？..."
            }
        })
        // 显示分享界面
        oks.show(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_talent)
        shareUrl = "http://m.wutongguo.com/personal/assess/AssessType"

        preferences = getSharedPreferences("settings", Context.MODE_PRIVATE)

        url = intent.getStringExtra("Url")

        my_talent_title_tv.text = intent.getStringExtra("Title")


        //      返回事件
        my_talent_back_ib.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (canNavigateBack()) {
                    my_talent_wv.goBack()
                } else {
                    finish()
                }
            }
        })

        //      测评反馈 / 我的测评 按钮
        my_talent_callback_tv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The label that onPageFinished last set decides the target: the test list's label
                // opens feedback, the type list's label opens the test list, and any other label
                // does nothing.
                if ("测评反馈" == this@MyTalentActivity.my_talent_callback_tv.text.toString()) {
                    // UserID and Code fall back to the getInt and getString defaults when they are
                    // not stored.
                    my_talent_wv.loadUrl("https://m.wutongguo.com/personal/account/feedback?paMainID=" +this@MyTalentActivity.preferences!!.getInt("UserID", 0) + "&code=" + this@MyTalentActivity.preferences!!.getString("Code", ""))
                } else if ("我的测评" == this@MyTalentActivity.my_talent_callback_tv.text.toString()) {
                    my_talent_wv.loadUrl("https://m.wutongguo.com/personal/assess/mytest?paMainID=" + this@MyTalentActivity.preferences!!.getInt("UserID", 0) + "&code=" + this@MyTalentActivity.preferences!!.getString("Code", "") + "&privi=authorize")
                }
            }
        })

        // Must follow setContentView, because initWebView reads my_talent_wv from the layout.
        initWebView()
    }


    fun initWebView() {
        my_talent_wv.settings.javaScriptEnabled = true
        my_talent_wv.settings.textZoom = 100
        //      cookie
        CookieSyncManager.createInstance(this)
        // Clears all cookies before the first load, so each launch starts without an earlier web
        // session.
        CookieManager.getInstance().removeAllCookie()
        my_talent_wv.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                Log.e("======", "url=" + url + ",view!!.title=" + view!!.title)
//      页面加载完成，头部隐藏
                if (url!!.contains("account/feedback")) {
                    my_talent_title_tv.text = "我要反馈"
                    my_talent_callback_tv.visibility = View.GONE
                    // Defines a function that removes only the last header element; the next load
                    // calls it.
                    my_talent_wv.loadUrl("javascript:function hideOther() {var headers = document.getElementsByTagName('header');var lastHeader = headers[headers.length-1];lastHeader.remove();}")
                    my_talent_wv.loadUrl("javascript:hideOther();")
                } else if (url.contains("assess/AssessType")) {
                    my_talent_title_tv.text = "人才测评"
                    my_talent_callback_tv.visibility = View.VISIBLE
                    my_talent_callback_tv.text = "我的测评"
                } else if (url.contains("assess/mytest")) {
                    my_talent_title_tv.text = "我的测评"
                    my_talent_callback_tv.visibility = View.VISIBLE
                    my_talent_callback_tv.text = "测评反馈"
                } else if (url.contains("report")) {
                    my_talent_title_tv.text = "测评报告"
                    my_talent_callback_tv.visibility = View.GONE
                } else {
                    my_talent_title_tv.text = intent.getStringExtra("Title")
                    my_talent_callback_tv.visibility = View.VISIBLE
                }
                // Removes every header through the page's own jQuery "$", so it only has an effect
                // on pages that provide it.
                my_talent_wv.loadUrl("javascript:$('header').remove();")

                // Test-taking and success pages hide the native top bar and, through
                // topBarVisible, disable the back key.
                if (url.contains("assess/test?") || url.contains("success")) {
                    my_talent_top_rl.visibility = View.GONE
                    topBarVisible = false
                } else {
                    my_talent_top_rl.visibility = View.VISIBLE
                    topBarVisible = true;
                }

                // Rebinds the success page's confirm button to JsBridge.finishActivity in place of
                // its inline handler, so confirming closes this activity.
                if (url.toLowerCase().contains("success")) {
                    my_talent_wv.loadUrl("javascript:$('.ConfirmButton').attr('onclick', '').click(function(){window.AndroidJsInterface.finishActivity()})")
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            // When the title shows the about-us label, every link goes to an external app.
            // Otherwise, tel: links open the dialer and all other links load in this WebView.
            // Returning true in every case means the WebView never navigates on its own.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (this@MyTalentActivity.my_talent_title_tv.text.toString() == "关于我们") {
                    val intent = Intent()
                    intent.action = "android.intent.action.VIEW"
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                    return true
                }
                // Compares the first four characters with the tel: scheme; for example, "tel:123"
                // dials, while an https address loads here.
                val subPath = url!!.substring(0, 4)
                if (subPath != "tel:") {
                    view!!.loadUrl(url)
                    return true
                }
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                return true
            }
        }

        my_talent_wv.webChromeClient = FileChooserChromeClient()

        // The clients are assigned before this load, so the first page's callbacks reach them.
        my_talent_wv.loadUrl(url)

        // Exposed to page script as window.AndroidJsInterface, the name that the injected
        // success-page script calls.
        my_talent_wv.addJavascriptInterface(JsBridge(this), "AndroidJsInterface")
    }

    //  文件选择
    inner class FileChooserChromeClient : WebChromeClient() {
        @SuppressLint("NewApi")
        override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
            // Answering the earlier callback with null ends that request before this one replaces
            // it.
            if (this@MyTalentActivity.filePathCallback != null) {
                this@MyTalentActivity.filePathCallback!!.onReceiveValue(null)
            }
            this@MyTalentActivity.setFilePathCallback(filePathCallback)
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)

            var type = "*/*"// 无类型限制
            if (fileChooserParams != null && fileChooserParams.acceptTypes != null && fileChooserParams.acceptTypes.size > 0) {
                type = fileChooserParams.acceptTypes[0]
            }
            intent.type = type

            intent.type = "*/*"
            // The picked file comes back through onActivityResult under requestCode.
            startActivityForResult(Intent.createChooser(intent, "文件选择"), MyTalentActivity.requestCode)
            return true
        }
    }

    // Methods that page script calls through window.AndroidJsInterface; they run off the main
    // thread.
    inner class JsBridge(private val mContxt: Context) {

        @JavascriptInterface
        fun AndroidAssessSuccessGoBack() {
            // Posted to the main thread because WebView methods must run there.
            handler.post {
                my_talent_wv.loadUrl("https://m.wutongguo.com/personal/assess/mytest?paMainID=" + this@MyTalentActivity.preferences!!.getInt("UserID", 0) + "&code=" + this@MyTalentActivity.preferences!!.getString("Code", "") + "&privi=authorize")
            }
        }

        @JavascriptInterface
        fun finishActivity() {
            finish()
        }

        /**
         * 分享
         */
        @JavascriptInterface
        fun showAppShare() {
            triggerShare()
        }
    }

    // Uses the current URL to decide. Test-list pages always return false. Feedback, NoticeBegin
    // and AssessType pages return true only when history exists. Report and success pages return
    // true even without history. For example, a report URL yields true, and an unmatched URL
    // yields false, so the caller finishes.
    fun canNavigateBack(): Boolean {
        var isCanGoBack=my_talent_wv.canGoBack()
        if (my_talent_wv.url.contains("mytest")) {
            return false
        }
        if (isCanGoBack && (my_talent_wv.url.contains("feedback") || my_talent_wv.url.contains("NoticeBegin") || my_talent_wv.url.contains("AssessType"))) {
            return true
        }
        if (my_talent_wv.url.contains("report") || my_talent_wv.url.contains("success")) {
            return true
        }
        else{
            return false
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the bar is hidden, the key is consumed and ignored.
            if (topBarVisible) {
                if (canNavigateBack()) {
                    my_talent_wv.goBack()
                } else {
                    finish()
                }
            }
            // Returning true stops the default back handling from finishing the activity.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    fun getUploadMessage(): ValueCallback<Uri>? {
        return uploadMessage
    }

    fun setFilePathCallback(filePathCallback: ValueCallback<Array<Uri>>?) {
        this.filePathCallback = filePathCallback
    }

    @SuppressLint("NewApi")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == MyTalentActivity.requestCode) {
            // parseResult turns the chooser's result into a Uri array, or null when it was
            // canceled. Clearing the field afterwards keeps the next chooser from answering this
            // callback again.
            filePathCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
            filePathCallback = null
        }
    }

}
