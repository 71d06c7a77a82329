/*
 * Shows a privacy-policy page in a web view under a fixed header title. The back icon is the only
 * click target wired by viewListener, and it just closes the screen.
 */
package com.zendaza.wutongguo.personal.login

import android.os.Bundle
import android.view.View
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import kotlinx.android.synthetic.main.activity_mob_tech.*

/**
 * mobTech隐私协议
 */
class MobTechActivity : BaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mob_tech)
        initView()
        viewListener()
    }

    override fun initView() {
        common_top_title_tv.text = "MobTech隐私协议"
        mob_tech_pwv.loadUrl("https://www.mob.com/about/policy")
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
