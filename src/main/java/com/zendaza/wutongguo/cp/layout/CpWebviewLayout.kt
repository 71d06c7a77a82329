/*
 * A frame layout that hosts a WebView with the same settings and loading mask as the activity.
 * After each page it removes the header and ".TopNav" elements, and it rewires the confirm button
 * on "success" URLs. Each link the page follows is loaded in place and is also opened in
 * CpWebViewActivity, with the URL passed as the "Url" extra.
 */
package com.zendaza.wutongguo.cp.layout

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.company.CpWebViewActivity
import com.zendaza.wutongguo.cp.base.BaseFrameLayout

import kotlinx.android.synthetic.main.layout_cp_web_view.view.*

class CpWebviewLayout(context: Context) : BaseFrameLayout(context) {

    init {
        // Sets up the WebView as soon as the view is constructed.
        inflateLayout()
    }

    override fun getLayoutResId(): Int {
        return R.layout.layout_cp_web_view
    }

    override fun bindWidgets(clickListener: View.OnClickListener?) {
    }

    override fun createClickListener(): View.OnClickListener {
        return View.OnClickListener { view ->
            when (view.id) {

            }
        }
    }

    private fun inflateLayout() {
        wv_cpwebviewlayout_main.settings.javaScriptEnabled = true
        wv_cpwebviewlayout_main.settings.textZoom = 100
        // Each load comes from the network, as in the activity.
        wv_cpwebviewlayout_main.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        wv_cpwebviewlayout_main.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                rl_cpwebviewlayout_mask.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The mask stays up 500 ms after loading ends. In a View, handler is the view's
                // own getHandler().
                if (rl_cpwebviewlayout_mask.isShown) {
                    handler.postDelayed({
                        rl_cpwebviewlayout_mask.visibility = View.GONE
                    }, 500)
                }
                wv_cpwebviewlayout_main.loadUrl("javascript:$('header').remove();")
                // Removes the page's TopNav element, which the activity leaves in place.
                wv_cpwebviewlayout_main.loadUrl("javascript:$('.TopNav').remove();")
                // The test matches "success" anywhere in the lowercased URL, query string
                // included.
                if (url!!.toLowerCase().indexOf("success") > -1)
                    wv_cpwebviewlayout_main.loadUrl("javascript:$('.ConfirmButton').attr('onclick', '').click(function(){window.AndroidJsInterface.finishActivity()})")
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                getIntPreference("CaMainID")
                getStringPreference("CpCode")
                // The new activity receives only the "Url" extra.
                var intent = Intent(context, CpWebViewActivity::class.java)
                Log.e("url", url)
                intent.putExtra("Url", url)
                // The link loads both in this layout's WebView and in the started activity.
                // Returning true stops the WebView's default handling.
                view!!.loadUrl(url)
                context.startActivity(intent)
                return true
            }
        }
    }

    var strUrl: String = ""
}
