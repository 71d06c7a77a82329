/*
 * Shows the user agreement under a fixed title; the back icon and the acknowledge button both just
 * close the screen.
 */
package com.zendaza.wutongguo.personal.mine

import android.os.Bundle
import android.view.View
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import kotlinx.android.synthetic.main.activity_w_s_protocol.*

class WSProtocolActivity : BaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_w_s_protocol)
        initView()
        viewListener()
    }

    override fun initView() {
        common_top_title_tv.text = "用户协议"
    }

    override fun viewListener() {
        common_top_back_iv.setOnClickListener(this)
        ws_protocol_know_tv.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            // Both views share one branch, so acknowledging the agreement records nothing and only
            // finishes the activity.
            R.id.common_top_back_iv, R.id.ws_protocol_know_tv -> {
                finish()
            }
        }
    }
}
