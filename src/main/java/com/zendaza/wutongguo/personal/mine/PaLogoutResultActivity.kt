/*
 * Shows the screen reached after the deletion code is verified. The user can log out or withdraw
 * the deletion request here. Leaving by the top back arrow, the hardware back key or the
 * cancel-deletion button posts a PaLogoutEvent and finishes. That event makes the earlier deletion
 * screens, which subscribe to it, finish as well. Logging out goes through a confirmation dialog
 * and then opens IdentitySelectActivity.
 */
package com.zendaza.wutongguo.personal.mine

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import com.zendaza.wutongguo.IdentitySelectActivity
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.event.PaLogoutEvent
import com.zendaza.wutongguo.personal.bean.SuccessBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.HintDialogUtil

import kotlinx.android.synthetic.main.activity_pa_logout_result.*

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class PaLogoutResultActivity : BaseActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pa_logout_result)
        initView()
        viewListener()
    }

    override fun initView() {
        common_top_title_tv.text = "注销账号"
    }

    override fun viewListener() {
        common_top_back_iv.setOnClickListener(this)
//        退出
        pa_lagout_result_exit_tv.setOnClickListener(this)
//        取消注销
        pa_lagout_result_cencel.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.common_top_back_iv -> {
                // This activity does not register on EventBus; it only posts, so the earlier
                // deletion screens close along with it.
                EventBus.getDefault().post(PaLogoutEvent())
                finish()
            }

            R.id.pa_lagout_result_exit_tv -> {
                HintDialogUtil.showCommonDialog(
                    this,
                    "", "确定要退出登录吗？",
                    "取消", "确定", object : HintDialogUtil.DialogOnclickListener {
                        override fun DialogLeftButton() {

                        }

                        // Only the right button acts: it calls AppUtils.exitPaLogin and then opens
                        // the identity selection screen. This screen is not finished here.
                        override fun DialogRightButton() {
                            AppUtils.exitPaLogin()
                            startActivity(
                                Intent(
                                    this@PaLogoutResultActivity,
                                    IdentitySelectActivity::class.java
                                )
                            )
                        }

                        override fun DialogCancel() {

                        }

                    }
                )
            }
//            取消注销
            R.id.pa_lagout_result_cencel -> {
//                请求取消撤销
                ApiRequest.CancelLogout(requestCancelLogout(),
                    object : OkHttpUtils.ResultCallback<SuccessBean?>() {
                        // The success toast appears only for a non-null response whose result is
                        // greater than 0.
                        override fun onSuccess(response: SuccessBean?) {
                            if (response != null) {
                                if (response!!.result > 0) {
                                    toast("取消成功")
                                }
                            }
                        }

                        override fun onFailure(msg: String?) {
                            if (msg != null) {
                                toast(msg)
                            }
                        }

                    })
                // The event and finish run right after the request is sent, not inside its
                // callbacks, so the screens close before the server answers.
                EventBus.getDefault().post(PaLogoutEvent())
                finish()
            }
        }
    }
//    取消注销参数
private fun requestCancelLogout(): String {
    var json = JSONObject()
    try {
        // The request body is always {"Status":2}. It has no fields that vary, and the
        // empty-string fallback is only reached if put throws.
        json.put("Status", 2)
        return json.toString()
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    return ""
}
        override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
            // The back key does the same as the top back arrow: post PaLogoutEvent and finish.
            // Other keys go to the default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                EventBus.getDefault().post(PaLogoutEvent())
                finish()
                return false
            } else {
                return super.onKeyDown(keyCode, event)
            }

        }
    }
