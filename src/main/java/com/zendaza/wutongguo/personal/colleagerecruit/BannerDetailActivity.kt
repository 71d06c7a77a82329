/*
 * Shows a web page in a ProgressWebView and lets the page's JavaScript drive native navigation.
 * initData reads the URL extra and, for the mobile site host, appends the account's paMainID, code
 * and privi query parameters. It then decides whether the native title bar is shown and hands the
 * URL to setWebview, which configures and loads the WebView. onResume reloads a pending URL held
 * in mReferenchUrl through referenchPage, first deriving and storing a test code when a user id
 * exists but no code has been saved. The back arrow and JavaScriptInterface callbacks close the
 * page, step back in history or open job, company and chat screens.
 */
package com.zendaza.wutongguo.personal.colleagerecruit

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.personal.bean.CpBranchBean
import com.zendaza.wutongguo.personal.bean.PaBaseInfoBean
import com.zendaza.wutongguo.personal.cporjob.JobDetailActivity
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.personal.message.PaMessageDetailActivity
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.LogUtils
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.ProgressWebView
import java.text.SimpleDateFormat
import org.json.JSONException
import org.json.JSONObject

class BannerDetailActivity : BaseActivity(), View.OnClickListener {

    /**
     * URL of the page opened here, after any parameters are appended; referenchPage replaces it,
     * and onClick compares mCurrentUrl against it.
     */
    private var mUrl = ""
    /**
     * URL to reload on the next onResume; empty means nothing is pending, and referenchPage clears
     * it once taken.
     */
    private var mReferenchUrl = ""
    /**
     * Last URL routed through shouldOverrideUrlLoading; empty until the page first navigates
     * inside the WebView.
     */
    private var mCurrentUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_banner_detail)
        mReferenchUrl = ""
        // initData must run first, because it loads the page and sets the title bar visibility.
        initData()
        initView()
        viewListener()
    }

    private fun initData() {
        // A missing extra becomes the text "null" through toString, which parses with no host, so
        // no parameters are appended.
        mUrl = intent.getStringExtra("mUrl").toString()
        if (isWutongguoMobileUrl(mUrl)) {
            // Picks & or ? so the parameters join an existing query instead of starting a second
            // one, e.g. a path ending ?x=1 becomes ?x=1&paMainID=....
            if (mUrl.contains("?")){
                mUrl += "&paMainID=${SharePreferenceManager.getInstance().paMain.paMain.id}&code=${SharePreferenceManager.getInstance().testCode}&privi=authorize"
            } else {
                mUrl += "?paMainID=${SharePreferenceManager.getInstance().paMain.paMain.id}&code=${SharePreferenceManager.getInstance().testCode}&privi=authorize"
            }
        }
        // IsShowTitle anywhere in the URL hides the native title include; otherwise the bar is
        // shown and onPageFinished strips the page's own header.
        if (mUrl.contains("IsShowTitle")) {
            findViewById<View>(R.id.banner_detail_include).visibility = View.GONE
        } else {
            findViewById<View>(R.id.banner_detail_include).visibility = View.VISIBLE
        }
        setWebview(mUrl)
    }

    override fun onResume() {
        super.onResume()
        if (mReferenchUrl.isNotEmpty()) {
            // Signed-in id but no stored code: base info is fetched to derive the code, and the
            // reload waits for success. On failure or an empty addDate the pending URL stays set
            // and is retried on a later resume.
            if (!TextUtils.isEmpty(SharePreferenceManager.getInstance().paMain.paMain.id) && TextUtils.isEmpty(SharePreferenceManager.getInstance().testCode)) {
                ApiRequest.GetPaBaseInfo("",object : OkHttpUtils.ResultCallback<PaBaseInfoBean>(){
                    override fun onSuccess(response: PaBaseInfoBean) {
                        if (!TextUtils.isEmpty(response.paMain.addDate)){
                            // The fixed pattern gives known offsets: year 0–4, month 5–7, day
                            // 8–10, hour 11–13, minute 14–16.
                            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
                            val date = sdf.format(AppUtils.toDate(response.paMain.addDate))
                            val hour = date.substring(11, 13)
                            val year = date.substring(0, 4)
                            val minute = date.substring(14, 16)
                            val day = date.substring(8, 10)
                            val month = date.substring(5, 7)
                            // The parts are joined as hour, year, minute, day, month and parsed as
                            // a long (0 if parsing fails). A leading zero in the hour is lost this
                            // way. The numeric id (0 if not a number) is added, and the sum is
                            // MD5-hashed and saved as testCode.
                            val ten = AppUtils.toLong("$hour$year$minute$day$month", 0L) + AppUtils.toInt(SharePreferenceManager.getInstance().paMain.paMain.id, 0)
                            val system = AppUtils.GetMd5Code(ten.toString())
                            SharePreferenceManager.getInstance().testCode = system
                            // Reloads only after the new code is saved, so the appended code
                            // parameter carries it.
                            referenchPage()
                        }

                    }

                    override fun onFailure(msg: String) {

                    }
                })
            } else {
                referenchPage()
            }
        }
    }

    /**
     * Moves mReferenchUrl into mUrl and clears it so later resumes do not reload again. Parameters
     * are appended only when paMainID is absent, avoiding duplicate keys, and the page loads
     * without reapplying the WebView settings.
     */
    private fun referenchPage() {
        mUrl = mReferenchUrl
        mReferenchUrl = ""
        if (isWutongguoMobileUrl(mUrl) && !mUrl.contains("paMainID")) {
            if (mUrl.contains("?")){
                mUrl += "&paMainID=${SharePreferenceManager.getInstance().paMain.paMain.id}&code=${SharePreferenceManager.getInstance().testCode}&privi=authorize"
            } else {
                mUrl += "?paMainID=${SharePreferenceManager.getInstance().paMain.paMain.id}&code=${SharePreferenceManager.getInstance().testCode}&privi=authorize"
            }
        }
        findViewById<ProgressWebView>(R.id.banner_pwv).loadUrl(mUrl)
    }

    /**
     * True for the exact mobile host or any subdomain of it, ignoring case; a string without a
     * host returns false.
     */
    private fun isWutongguoMobileUrl(url: String): Boolean {
        val host = Uri.parse(url).host ?: return false
        return host.equals("m.wutongguo.com", ignoreCase = true) ||
                host.endsWith(".m.wutongguo.com", ignoreCase = true)
    }

    override fun viewListener() {
        findViewById<ImageView>(R.id.common_top_back_iv).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Only the back arrow is registered in viewListener.
        when(v!!.id){
            R.id.common_top_back_iv -> {
                // If the last in-page navigation equals mUrl, the page closes; otherwise WebView
                // history is stepped back when possible, else the page closes.
                if (mCurrentUrl == mUrl) {
                    finish()
                } else {
                    if (findViewById<ProgressWebView>(R.id.banner_pwv).canGoBack()) {
                        findViewById<ProgressWebView>(R.id.banner_pwv).goBack()
                    } else {
                        finish()
                    }
                }
            }
        }
    }

    //设置websettings的启动项
    @SuppressLint("SetJavaScriptEnabled")
    fun setWebview(url: String) {
        val webSettings: WebSettings = findViewById<ProgressWebView>(R.id.banner_pwv).settings
        // Mixed content mode exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        webSettings.javaScriptEnabled = true //让webview能够执行javascript
        // Clears all cookies each time the WebView is set up, so every opening starts without
        // earlier cookies.
        CookieManager.getInstance().removeAllCookie()
        webSettings.domStorageEnabled = true //设置适应Html5的一些方法
        //开启 Application Caches 功能
        webSettings.setAppCacheMaxSize((8 * 1024 * 1024).toLong())
        val cacheDir = applicationContext.cacheDir
        webSettings.setAppCachePath(cacheDir.absolutePath)
        webSettings.useWideViewPort = true
        webSettings.allowFileAccess = true
        webSettings.setSupportZoom(true)
        webSettings.loadWithOverviewMode = true
        // Exposes JavaScriptInterface to the page as window.AndroidJsInterface; only its
        // @JavascriptInterface methods are callable from script.
        findViewById<ProgressWebView>(R.id.banner_pwv).addJavascriptInterface(JavaScriptInterface(this), "AndroidJsInterface") //设置js监听
        findViewById<ProgressWebView>(R.id.banner_pwv).scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY //webview滚动条
        findViewById<ProgressWebView>(R.id.banner_pwv).webViewClient = object : WebViewClient() {
            // Every link loads in this same WebView and is recorded in mCurrentUrl; returning true
            // tells WebView the app handled the navigation.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                LogUtils.logE("======", "url=$url")
                view.loadUrl(url)
                mCurrentUrl = url
                return true
            }

            // Copies the document title into the native title bar, blank when the page has none.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                LogUtils.logE("======", "mUrl=$url")
                if (TextUtils.isEmpty(view.title)) {
                    findViewById<TextView>(R.id.common_top_title_tv).text = ""
                } else {
                    findViewById<TextView>(R.id.common_top_title_tv).text = view.title
                }
                // With the native bar visible, runs $('header').remove() to drop the page's own
                // header; this only works if the page defines $.
                if (!mUrl.contains("IsShowTitle")) {
                    findViewById<ProgressWebView>(R.id.banner_pwv).loadUrl("javascript:$('header').remove();")
                }
            }
        }
        findViewById<ProgressWebView>(R.id.banner_pwv).loadUrl(url)
    }

    //请求参数
    private fun requestParams(companyId: String): String {
        // Builds {"CpMainID": companyId}; returns an empty string only if put throws.
        val jsonParams = JSONObject()
        try {
            jsonParams.put("CpMainID", companyId)
            return jsonParams.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    // Web端js对象与activity交互  h5调用andriod逻辑 返回逻辑做处理
    inner class JavaScriptInterface(internal var mContxt: Context) {

        //关闭当前页面
        @JavascriptInterface
        fun viewAppBack() {
            this@BannerDetailActivity.finish()
        }

        //其他企业简介
        @JavascriptInterface
        fun viewOtherCpBrochure(secondId: String?,
                                cpSecondId: String) {
            LogUtils.logE("======", "cpSecondId=$cpSecondId,secondId=$secondId")
            //判断secondID是否为空，如果为空则调用详情接口
            if (TextUtils.isEmpty(secondId)) {
                ApiRequest.GetFirstCpBrochure(requestParams(cpSecondId),
                        object : OkHttpUtils.ResultCallback<CpBranchBean>() {
                            override fun onSuccess(mCpBranchBean: CpBranchBean) {
                                AppUtils.requestAndGoCp(this@BannerDetailActivity,cpSecondId,0)
                            }

                            override fun onFailure(msg: String) {
                            }
                        })
            } else {
                AppUtils.requestAndGoCp(this@BannerDetailActivity,cpSecondId,0)
            }
        }

        //职位详情
        @JavascriptInterface
        fun viewAppJob(jobSecondId: String) {
            val intent = Intent(this@BannerDetailActivity, JobDetailActivity::class.java)
            // JobDetailActivity receives the job id under the key mJobId.
            intent.putExtra("mJobId", jobSecondId)
            startActivity(intent)
        }

        //打开聊天
        @JavascriptInterface
        fun viewAppChat(companyId: String,
                        companyName: String) {
            val intent = Intent(this@BannerDetailActivity, PaMessageDetailActivity::class.java)
            // The chat screen receives CpMainID and mCompanyName extras.
            intent.putExtra("CpMainID", companyId)
            intent.putExtra("mCompanyName", companyName)
            startActivity(intent)
        }

        //登录回调，当前不做处理
        @JavascriptInterface
        fun viewLogin(rederenchUrl: String) {
        }
    }

    override fun initView() {

    }

    override fun onDestroy() {
        super.onDestroy()
        mReferenchUrl = ""
    }
}
