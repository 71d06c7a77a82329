/*
 * Shows the installed version name and a customer-service number read from SharePreferenceManager.
 * Tapping the number opens the dialer with it prefilled, and the back icon closes the screen.
 */
package com.zendaza.wutongguo.company.mine

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.SharePreferenceManager

class CpAboutUsActivity : BaseActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cp_about_us)
        initView()
        viewListener()
    }

    override fun initView() {
        findViewById<TextView>(R.id.common_top_title_tv).text = "关于梧桐果"
        findViewById<TextView>(R.id.cp_about_us_version_tv).text = "软件版本：" + AppUtils.getLocalVersionName()
        // The displayed text adds "转1" after the number, but the dial URI below uses the bare
        // number, so the caller enters the extension themselves.
        findViewById<TextView>(R.id.cp_about_us_phone_tv).text = "客服电话：" + SharePreferenceManager.getInstance().getMyMobileInfo() + "转1"
    }

    override fun viewListener() {
        findViewById<ImageView>(R.id.common_top_back_iv).setOnClickListener(this)
        findViewById<TextView>(R.id.cp_about_us_phone_tv).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.common_top_back_iv -> finish()
            R.id.cp_about_us_phone_tv -> {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed and the user still confirms the call.
                startActivity(
                    Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse("tel:" + SharePreferenceManager.getInstance().getMyMobileInfo())
                    )
                )
            }
        }
    }
}
