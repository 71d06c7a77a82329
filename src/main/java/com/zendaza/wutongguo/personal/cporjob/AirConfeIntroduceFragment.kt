/*
 * Shows a session's introduction as HTML in a WebView inside the fragment's layout.
 * setShowIntroduce can only be called once the view exists, because it finds the WebView through
 * requireView.
 */
package com.zendaza.wutongguo.personal.cporjob

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseFragment

class AirConfeIntroduceFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_air_confe_introduce, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        viewListener()
    }

    override fun initView() {
        // Shrinks the introduction text rendered by the WebView.
        val settings = requireView().findViewById<WebView>(R.id.air_confe_introduce_wv).settings
        settings.textSize = WebSettings.TextSize.SMALLER
    }

    override fun viewListener() {
    }

    //显示介绍内容
    fun setShowIntroduce(mDescription : String) {
        // An empty or null description leaves the WebView unchanged. Otherwise the HTML is loaded
        // with table borders styled and about:blank as its base URL.
        if (!TextUtils.isEmpty(mDescription)) {
            requireView().findViewById<WebView>(R.id.air_confe_introduce_wv).loadDataWithBaseURL(
                "about:blank",
                "<style>table{border-left:1px solid #000;border-top:1px solid #000; width:100%}table td{border-right:1px solid #000;border-bottom:1px solid #000;} </style>" +
                        mDescription, "text/html", "utf-8", null
            )
        }
    }

}
