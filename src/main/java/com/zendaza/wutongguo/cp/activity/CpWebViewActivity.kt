/*
 * Shows one web page, given by the "Url" intent extra, in a WebView that covers the page with a
 * mask while it loads. After each page finishes, it runs jQuery-style scripts in the page: one
 * removes the header, and on URLs containing "success" another rewires the confirm button to close
 * the activity through the JsBridge. Every navigation stays in the same WebView. The toolbar's
 * navigation button and the hardware back key share one rule: step back in web history if
 * possible, otherwise finish. initWebView loads whatever url holds when it runs.
 */
package com.zendaza.wutongguo.cp.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.cp.base.BaseActivity

import kotlinx.android.synthetic.main.activity_cp_web_view.*
import org.jetbrains.anko.toast

class CpWebViewActivity : BaseActivity() {

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity. It is
     * used only to hide the mask 500 ms after a page finishes.
     */
    private val handler = Handler()

    /**
     * Stays null when the intent carries no "Url" extra.
     */
    private var url: String? = null
    private var title = ""
    private var fallbackText = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_cp_web_view
    }

    override fun initData() {
        url = intent.getStringExtra("Url")
        title = intent.getStringExtra("Title") ?: ""
    }

    override fun bindWidgets(clickListener: View.OnClickListener?) {
        // Same back rule as onKeyDown, so the toolbar arrow and the hardware key behave alike.
        tb_cpwebview_title.setNavigationOnClickListener {
            if (webBackEnabled && wv_cpwebview_main.canGoBack())
                wv_cpwebview_main.goBack()
            else
                finish()
        }
        ib_cpwebview_share.setOnClickListener(clickListener)
    }

    override fun createClickListener(): View.OnClickListener {
        return View.OnClickListener { view ->
            when (view.id) {

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the WebView loads whatever url holds at that point.
        initWebView()
    }

    private fun initWebView() {
        // JavaScript must be on, both for the javascript: scripts injected in onPageFinished and
        // for calls into AndroidJsInterface.
        wv_cpwebview_main.settings.javaScriptEnabled = true
        wv_cpwebview_main.settings.textZoom = 100
        // LOAD_NO_CACHE makes every load come from the network rather than from the WebView cache.
        wv_cpwebview_main.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        wv_cpwebview_main.webChromeClient = ChromeClient()
        wv_cpwebview_main.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                rl_cpwebview_mask.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // isShown is true only when the mask and all its ancestors are visible. The 500 ms
                // delay keeps the mask up briefly after loading ends.
                if (rl_cpwebview_mask.isShown) {
                    handler.postDelayed({
                        rl_cpwebview_mask.visibility = View.GONE
                    }, 500)
                }
                // A javascript: URL runs its script in the current page. These scripts call the
                // page's own $ function.
                wv_cpwebview_main.loadUrl("javascript:$('header').remove();")
                // This is a substring test on the lowercased URL. For example,
                // ".../PaySuccess?id=1" becomes ".../paysuccess?id=1", which contains "success",
                // so the button is rewired.
                if (url!!.toLowerCase().indexOf("success") > -1)
                    // Clears the inline onclick and binds a handler that calls finishActivity on
                    // the bridge, closing this activity.
                    wv_cpwebview_main.loadUrl("javascript:$('.ConfirmButton').attr('onclick', '').click(function(){window.AndroidJsInterface.finishActivity()})")
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                wv_cpwebview_main.addJavascriptInterface(JsBridge(this@CpWebViewActivity), "AndroidJsInterface")
                // Returning true after loading the URL here keeps every link inside this WebView.
                view!!.loadUrl(url)
                return true
            }
        }
        // The bridge is registered before the first loadUrl, so the name exists for the first
        // page.
        wv_cpwebview_main.addJavascriptInterface(JsBridge(this), "AndroidJsInterface")
        wv_cpwebview_main.loadUrl(url)
    }

    /**
     * An inner class so that finish() reaches the enclosing activity. Pages call these methods
     * under the name AndroidJsInterface.
     */
    inner class JsBridge(mContxt: Context) {

        private val context: Context = mContxt

        @JavascriptInterface
        public fun finishActivity() {
            finish()
        }
        @JavascriptInterface
        public fun showAppShare() {

        }
    }

    inner class ChromeClient : WebChromeClient() {
        @SuppressLint("NewApi")
        override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
            // File inputs are declined: the user only sees a toast, and no chooser opens.
            this@CpWebViewActivity.toast("请到电脑端上传！")
            return true
        }

        /**
         * Page alerts appear as a native, non-cancelable dialog whose OK button closes the
         * activity.
         */
        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
            val builder = AlertDialog.Builder(this@CpWebViewActivity)
            builder.setTitle("提示")
            builder.setMessage(message)
            builder.setPositiveButton(android.R.string.ok
            ) { dialog, which -> finish() }
            builder.setCancelable(false)
            builder.create().show()
            // Cancelling the JsResult at once lets the page script continue while the dialog stays
            // open.
            result.cancel()
            return true
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webBackEnabled && wv_cpwebview_main.canGoBack())
                wv_cpwebview_main.goBack()
            else
                finish()
            // Returning true consumes the back key, so the default handling never runs for it.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        private const val REQUEST_CODE = 9099
    }
    /**
     * Starts as true.
     */
    private var webBackEnabled: Boolean = true
}
