/*
 * Shows one of three certificate images, chosen by the integer "type" extra, and opens it full
 * screen when tapped. onCreate sets the layout and calls initView, which stores the extra in
 * certificate and fills in the title and the image. onCreate then calls viewListener, which routes
 * clicks to onClick. onClick reads certificate again to pick the same drawable for
 * ImageBigActivity, so initView has to run before any click is handled.
 */
package com.zendaza.wutongguo.personal.mine

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.view.viewBigPic.ImageBigActivity

/**
 *  资质证书界面
 */
class PaAboutUsCertificateActivity : BaseActivity() , View.OnClickListener {
    // 证书类型
    private var certificate:Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pa_about_us_certificate)
        initView()
        viewListener()
    }

    override fun initView() {
        // A missing extra reads as 0. Type 1 shows the business licence and 2 the human resources
        // permit. 0, 3 or any other value falls to the else branch, which shows the telecom
        // licence.
        val extra = intent.getIntExtra(
            "type",
            0
        )
        certificate = extra
        if (extra == 1){
            findViewById<TextView>(R.id.common_top_title_tv).text = "营业执照"
            findViewById<ImageView>(R.id.pa_about_us_certificate_certificate_iv).setImageResource(R.mipmap.business_license)
        }else if (extra == 2){
            findViewById<TextView>(R.id.common_top_title_tv).text = "人力资源服务许可证"
            findViewById<ImageView>(R.id.pa_about_us_certificate_certificate_iv).setImageResource(R.mipmap.human_resources)
        }else{
            findViewById<TextView>(R.id.common_top_title_tv).text = "增值电信业务经营许可证"
            findViewById<ImageView>(R.id.pa_about_us_certificate_certificate_iv).setImageResource(R.mipmap.telecom_business)
        }
    }

    override fun viewListener() {
        //左上角返回按钮
        findViewById<ImageView>(R.id.common_top_back_iv).setOnClickListener(this)
        findViewById<ImageView>(R.id.pa_about_us_certificate_certificate_iv).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            //左上角返回按钮
            R.id.common_top_back_iv ->{
                finish()
            }

            // 大图展示
            R.id.pa_about_us_certificate_certificate_iv -> {
                val intent = Intent(
                    this,
                    ImageBigActivity::class.java
                )
                // The image goes to ImageBigActivity as a drawable id under mPhotoId, with the
                // fixed string "R.mipmap" under mPhotoUrl. This when must keep the same
                // value-to-drawable mapping as initView, or the enlarged image will differ from
                // the one on screen.
                intent.putExtra("mPhotoUrl","R.mipmap")
                when(certificate){
                    1 -> {
                        intent.putExtra("mPhotoId",R.mipmap.business_license)
                    }
                    2 ->{
                        intent.putExtra("mPhotoId",R.mipmap.human_resources)
                    }
                    else ->{
                        intent.putExtra("mPhotoId",R.mipmap.telecom_business)
                    }
                }
                startActivity(intent)
            }
            else ->{
            }
        }
    }
}
