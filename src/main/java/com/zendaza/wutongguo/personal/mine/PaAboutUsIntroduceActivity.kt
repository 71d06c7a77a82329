/*
 * Shows an introduction page whose body text depends on the optional integer mSource extra and
 * whose service line comes from SharePreferenceManager. initView sets the title, picks the body
 * text and builds the service label. viewListener routes the back button and that label to
 * onClick, which either finishes the activity or opens the dialer.
 */
package com.zendaza.wutongguo.personal.mine

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.utils.SharePreferenceManager

/**
 *  梧桐果简介界面
 */
class PaAboutUsIntroduceActivity : BaseActivity() , View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pa_about_us_introduce)
        initView()
        viewListener()
    }

    override fun initView() {
        findViewById<TextView>(R.id.common_top_title_tv).text = "梧桐果简介"
        // Without mSource the body keeps whatever text the layout defines. mSource 1 selects the
        // short two-paragraph text, and any other value selects the longer indented text with
        // numbered sections.
        if (intent.hasExtra("mSource")){
            if (intent.getIntExtra("mSource",1) == 1){
                findViewById<TextView>(R.id.pa_about_us_introduce_content_tv).text = "梧桐果成立于2015年，是专门为大学毕业生提供求职服务的网申平台。学生用户群体主要是省属本科、211、985、\u201C双一流\u201D本硕毕业生以及海外留学归国就业的高精人才，企业用户是有校园招聘计划的规模以上企业，包括财富世界500强、财富中国500强。\n" +
                        "梧桐果将坚持“让每个毕业生更有价值”的使命，致力于打造值得信赖的中国毕业生一站式求职网申平台。"
            }else{
                findViewById<TextView>(R.id.pa_about_us_introduce_content_tv).text = "       梧桐果成立于2015年，隶属于示例软件集团，是一个专门为大学毕业生提供求职服务的网申平台。学生用户群体主要是省属本科、211、985、“双一流”本硕毕业生以及海外留学归国就业的高精人才，企业用户是有校园招聘计划的规模以上企业，包括财富世界500强、财富中国500强。梧桐果将坚持“让每个毕业生更有价值”的使命，致力于打造值得信赖的中国毕业生一站式求职网申平台。\n" +
                        "       一、本科及以上院校全覆盖\n" +
                        "       深耕高校16年，梧桐果不仅得到全国2600多所高校毕业生的认可，还吸引了国外200多所知名高校留学生的使用，满足企业对不同层次、不同专业毕业生的招聘需求。\n" +
                        "       二、为校招量身定制的招聘管理系统\n" +
                        "       灵活统一的招聘计划、随心所欲的招聘流程、强大的申请表筛选、便捷的消息提醒，快速高效完成招聘计划。\n" +
                        "       三、招聘简章、校园宣讲会\n" +
                        "       覆盖国内各层次高校，连接毕业生与企业，线下活动校园推广协同支持。\n" +
                        "       四、校园招聘整体解决方案\n" +
                        "       精准策划校招方案，多渠道推广宣传，为公司发展储备人才，提高企业品牌价值，让校招成为一件轻松的事！\n\n" +
                        "       地址：示例市示例区示例路1号示例大厦101\n" +
                        "       示例市示例区示例路2号示例园区A座"
            }
        }
        // The visible label adds fixed text around the stored value, while onClick dials the
        // stored value alone, without that suffix.
        findViewById<TextView>(R.id.pa_about_us_introduce_kefu_tv).text = "客服电话：${SharePreferenceManager.getInstance().getMyMobileInfo()}转1"


    }

    override fun viewListener() {
        //左上角返回按钮
        findViewById<ImageView>(R.id.common_top_back_iv).setOnClickListener(this)
        //客服电话
        findViewById<TextView>(R.id.pa_about_us_introduce_kefu_tv).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            //左上角返回按钮
            R.id.common_top_back_iv -> finish()
            R.id.pa_about_us_introduce_kefu_tv ->{
                // ACTION_DIAL only opens the dialer with the number filled in and needs no call
                // permission. The value is read again from SharePreferenceManager at click time
                // rather than taken from the label.
                val intent2 = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +SharePreferenceManager.getInstance().getMyMobileInfo()))
                startActivity(intent2)
            }
            else ->{
            }
        }
    }
}
