/*
 * Shows the app version and a set of rows that open the dialer, info screens, the agreement and
 * privacy screens, or an update check. checkAppUpdate fetches version entries and compares the
 * first one with the installed version name. It then either toasts that the app is current or
 * shows an update dialog. Confirming that dialog goes through downloadAPPDialog, which asks first
 * when not on wifi, then hands the download address to an ACTION_VIEW intent and finishes this
 * screen.
 */
package com.zendaza.wutongguo.personal.mine

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.personal.PaMainActivity
import com.zendaza.wutongguo.personal.bean.VersionInfo
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.personal.login.PaProPrivateActivity
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.utils.SharePreferenceManager
import kotlinx.android.synthetic.main.activity_pa_about_us.*

class PaAboutUsActivity : BaseActivity(), View.OnClickListener {

    // The value defaults to 1, is replaced only when the launching intent carries the extra, and
    // is forwarded unchanged to the introduce screen.
    private var mSource = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pa_about_us)
        initView()
        viewListener()
    }

    override fun initView() {
        common_top_title_tv.text = "关于我们"
        pa_about_us_version_tv.text = "软件版本：" + AppUtils.getLocalVersionName()
        if (intent.hasExtra("mSource")) {
            mSource = intent.getIntExtra("mSource", 1)
        }
    }

    override fun viewListener() {
        common_top_back_iv.setOnClickListener(this)
        pa_about_us_customerService_tv.setOnClickListener(this)
        pa_about_us_updates_tv.setOnClickListener(this)
        pa_about_us_introduce_tv.setOnClickListener(this)
        pa_about_us_agreement_tv.setOnClickListener(this)
        pa_about_us_qualification_tv.setOnClickListener(this)
        pa_about_us_instructions_tv.setOnClickListener(this)
        pa_about_us_privacy_tv.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.common_top_back_iv -> finish()
            // ACTION_DIAL only pre-fills the dialer with the stored number; the user still places
            // the call, so no call permission is needed.
            R.id.pa_about_us_customerService_tv -> startActivity(
                Intent(
                    Intent.ACTION_DIAL,
                    Uri.parse("tel:" + SharePreferenceManager.getInstance().myMobileInfo)
                )
            )
            R.id.pa_about_us_updates_tv -> checkAppUpdate()

            R.id.pa_about_us_introduce_tv -> {
                val intent = Intent(this, PaAboutUsIntroduceActivity::class.java)
                intent.putExtra("mSource", mSource)
                startActivity(intent)
            }
            // The same activity serves both documents; type 1 here for the agreement row, type 2
            // below for the privacy row.
            R.id.pa_about_us_agreement_tv -> {
                val intent = Intent(this, PaProPrivateActivity::class.java)
                intent.putExtra("type", 1)
                startActivity(intent)
            }
            R.id.pa_about_us_instructions_tv -> {
                startActivity(Intent(this, PaAboutUsInstructionsSDKActivity::class.java))
            }
            R.id.pa_about_us_qualification_tv -> {
                startActivity(Intent(this, PaAboutUsQualificationActivity::class.java))
            }
            R.id.pa_about_us_privacy_tv -> {
                val intent = Intent(this, PaProPrivateActivity::class.java)
                intent.putExtra("type", 2)
                startActivity(intent)
            }


            else -> {
            }
        }
    }

    /**
     * 检查更新
     */
    private fun checkAppUpdate() {
        ApiRequest.GetVersionInfo(object : OkHttpUtils.ResultCallback<ArrayList<VersionInfo>>() {
            override fun onSuccess(response: ArrayList<VersionInfo>) {
                // An empty list does nothing, with no toast and no dialog.
                if (response.size > 0) {
                    //判断,最新版本是否比当前版本高
                    var localVersion = 0//当前版本
                    var newVersion = 0//最新版本
                    // The integers come from dropping the dots, e.g. "2.3.1" becomes 231, with 0
                    // as the fallback passed to toInt. They serve only to tell whether both names
                    // parsed.
                    try {
                        if (!TextUtils.isEmpty(AppUtils.getLocalVersionName())) {
                            localVersion = AppUtils.toInt(
                                AppUtils.getLocalVersionName().replace(".", ""), 0
                            )

                        }
                        if (!TextUtils.isEmpty(response[0].version)) {
                            newVersion = AppUtils.toInt(response[0].version.replace(".", ""), 0)
                        }
                    } catch (ex: Exception) {
                        localVersion = 0
                        newVersion = 0
                    }

                    // When both names fail to parse, localVersion and newVersion are both 0 even
                    // if compareVersionName returns 0 or more. The check then needs an exact
                    // string match, otherwise the update dialog is still shown.
                    if (PaMainActivity.compareVersionName(AppUtils.getLocalVersionName(), response[0].version) >= 0) {//如果本地版本 大于等于最新版本
                        if (localVersion != 0 || newVersion != 0) {//不是异常时
                            toast("当前版本已是最新版本")
                            return
                        } else {//异常时，判断两个版本是否相等，相等就提示已是最新版本。不相等就提示更新
                            if (AppUtils.getLocalVersionName() == response[0].version) {
                                toast("当前版本已是最新版本")
                                return
                            }
                        }
                    }

                    //更新提示
                    HintDialogUtil.showAPPUpdateDialog(this@PaAboutUsActivity, "同学，有新的版本更新哦~", response[0].description,
                        response[0].isMust,
                        object : HintDialogUtil.DialogOnclickListener {
                            // Only the left button acts. The right button and cancel are empty, so
                            // dismissing leaves the user on this screen.
                            override fun DialogLeftButton() {
                                // The server supplies only the path, which is appended to a fixed
                                // base address.
                                downloadAPPDialog("https://www.download-portal.example/" + response[0].downloadURL)
                            }

                            override fun DialogRightButton() {
                            }

                            override fun DialogCancel() {
                            }

                        }
                    )
                }
            }

            // Request failures surface only as a toast of the returned message.
            override fun onFailure(msg: String) {
                toast(msg)
            }

        })
    }

    /**
     * 判断是否用wifi 下载
     */
    fun downloadAPPDialog(downloadURL: String) {
        //提示是否使用wifi更新
        if (!AppUtils.isWifiConnected(this)) {
            // Off wifi, the download starts only from the right-hand "更新" button; the left button
            // and cancel do nothing.
            HintDialogUtil.showCommonDialog(
                this,
                "",
                "更新操作耗费流量较多，建议您在wifi状态下使用，土豪请随意。",
                "取消",
                "更新",
                object : HintDialogUtil.DialogOnclickListener {
                    override fun DialogLeftButton() {
                    }

                    override fun DialogRightButton() {
                        // ACTION_VIEW hands the address to whichever installed app handles it,
                        // typically a browser.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadURL)))
                        finish()
                    }

                    override fun DialogCancel() {
                    }
                }
            )
        } else {//wifi 装态下
            // On wifi the download opens without asking; both paths finish this activity after
            // launching it.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadURL)))
            finish()
        }
    }

}
