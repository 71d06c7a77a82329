/*
 * Shows an explanation page for one device permission. The caller passes an integer "type" extra,
 * and initView turns it into a title and a block of description text. The back arrow closes the
 * page.
 */
package com.zendaza.wutongguo.personal.mine

import android.os.Bundle
import android.view.View

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import kotlinx.android.synthetic.main.activity_pa_setting_per_details.*

class PaSettingPerDetailsActivity : BaseActivity(), View.OnClickListener {

    // 1：拍照 2：本地存储 3：获取手机信息 4：获取app列表 5：剪贴板 other：媒体音量
    private var selectType = 0

    // The layout must be set before initView and viewListener run, because both reach the views
    // that this layout inflates.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pa_setting_per_details)
        initView()
        viewListener()
    }

    override fun initView() {
        // A missing extra gives 0, which falls to the else branch and shows the media volume text.
        // So does any value outside 1 to 5, for example 7. The callers in this document only pass
        // 1, 2 or 3.
        selectType = intent.getIntExtra("type", 0)
        when (selectType) {
            1 -> {
                common_top_title_tv.text = "使用相机权限说明"
                pa_setting_per_details_tv.text = "当您同意开启此项权限后，我们会调用您设备上的摄像头权限，用于拍照获取头像，求职者用户获取技能证书图片、附件简历图片等。如果您拒绝此项授权，前述功能将无法正常使用，但不会影响您正常使用梧桐果的产品或服务。"
            }
            2 -> {
                common_top_title_tv.text = "手机存储权限说明"
                pa_setting_per_details_tv.text = "当您同意开启此项权限后，我们会对您的存储器进行文件读写，用于保存简历图片、选取附件简历文件、下载保存文件等操作。如果您拒绝此项授权，拒绝后，该项服务可能会不稳定，不影响您正常使用其他功能。"
            }
            3 -> {
                common_top_title_tv.text = "读取电话状态权限说明"
                pa_setting_per_details_tv.text = "当您同意开启此项权限后，我们会调用您的电话状态，用于【向您推送相关资讯和通知】，并收集您的 IMSA、IMEI、手机通话状态。如果您拒绝此项授权，拒绝后，该项服务可能会不稳定，不影响您正常使用其他功能。"
            }
            4 -> {
                common_top_title_tv.text = "读取应用列表权限说明"
                pa_setting_per_details_tv.text = "当您同意开启此项权限后，我们会访问您手机上的应用列表，用于职位或企业页面分享时，判断是否安装微信、QQ、微博等客户端，若安装则调起相关客户端完成分享，若未安装，则提醒用户分享失败的原因。如果您拒绝此项授权，拒绝后，该项服务可能会不稳定，不影响您正常使用其他功能。"
            }
            5 -> {
                common_top_title_tv.text = "剪贴板权限说明"
                pa_setting_per_details_tv.text = "当您使用剪贴板功能时，我们会在本地读取您的剪贴板内容，以便将您复制的内容快速粘贴上屏，提高您的输入效率。剪贴板内容不会上传到云端。\n"
            }
            else -> {
                common_top_title_tv.text = "媒体音量控制权限说明"
                pa_setting_per_details_tv.text = "当您同意开启此项权限后，我们会对您的媒体音量进行调节，用于空宣视频播放功能模块中的音量调节。如果您拒绝此项授权，拒绝后，该项服务可能会不稳定，不影响您正常使用其他功能。"
            }
        }
    }

    override fun viewListener() {
        common_top_back_iv.setOnClickListener(this)
    }

    // Only the back arrow is registered. finish() pops this page and returns to whichever screen
    // started it.
    override fun onClick(v: View) {
        when (v.id) {
            R.id.common_top_back_iv -> {
                finish()
            }
        }
    }

}
