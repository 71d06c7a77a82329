/*
 * Shows a static third-party SDK notice page. onCreate sets the layout, initView sets the title,
 * and viewListener routes the top-left back button to onClick. onClick finishes the activity for
 * that button and ignores any other view id.
 */
package com.zendaza.wutongguo.personal.mine

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity

/**
 *  第三方SDK说明界面
 */
class PaAboutUsInstructionsSDKActivity : BaseActivity() , View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pa_about_us_instructions_sdkactivity)
        initView()
        viewListener()
    }

    override fun initView() {
        findViewById<TextView>(R.id.common_top_title_tv).text = "第三方SDK说明"
    }

    override fun viewListener() {
        //左上角返回按钮
        findViewById<ImageView>(R.id.common_top_back_iv).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            //左上角返回按钮
            R.id.common_top_back_iv -> finish()
            else ->{
            }
        }
    }
}
