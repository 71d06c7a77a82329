/*
 * Lists three qualification entries and opens PaAboutUsCertificateActivity for the one tapped.
 * viewListener routes the back button and the three rows to onClick, which finishes on back or
 * starts the certificate screen with an integer type extra. The values 1, 2 and 3 are the contract
 * with PaAboutUsCertificateActivity: it maps 1 and 2 to their own images and treats 3, like any
 * other value, as the telecom licence.
 */
package com.zendaza.wutongguo.personal.mine

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity

/**
 *  资质公示界面
 */
class PaAboutUsQualificationActivity : BaseActivity() , View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pa_about_us_qualification)
        initView()
        viewListener()
    }

    override fun initView() {
        findViewById<TextView>(R.id.common_top_title_tv).text = "资质公示"
    }

    override fun viewListener() {
        //左上角返回按钮
        findViewById<ImageView>(R.id.common_top_back_iv).setOnClickListener(this)
        //营业执照
        findViewById<LinearLayout>(R.id.pa_about_us_qualification_businessLicense_ll).setOnClickListener(this)
        //人力资源服务许可证
        findViewById<LinearLayout>(R.id.pa_about_us_qualification_human_ll).setOnClickListener(this)
        //增值电信业务经营许可证
        findViewById<LinearLayout>(R.id.pa_about_us_qualification_telecomBusiness_ll).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            //左上角返回按钮
            R.id.common_top_back_iv -> finish()
            // Each row builds its own intent, and only the type value differs between them. That
            // value must match the branch that PaAboutUsCertificateActivity uses for this
            // certificate in both initView and onClick.
            R.id.pa_about_us_qualification_businessLicense_ll ->{
                //营业执照
                val intent = Intent(
                    this,
                    PaAboutUsCertificateActivity::class.java
                )
                intent.putExtra("type",1)
                startActivity(intent)
            }
            R.id.pa_about_us_qualification_human_ll ->{
                //人力资源服务许可证
                val intent = Intent(
                    this,
                    PaAboutUsCertificateActivity::class.java
                )
                intent.putExtra("type",2)
                startActivity(intent)
            }
            R.id.pa_about_us_qualification_telecomBusiness_ll ->{
                //增值电信业务经营许可证
                val intent = Intent(
                    this,
                    PaAboutUsCertificateActivity::class.java
                )
                // The certificate screen has no explicit branch for 3. It reaches the else case
                // there, which shows the telecom licence.
                intent.putExtra("type",3)
                startActivity(intent)
            }
            else ->{
            }
        }
    }
}
