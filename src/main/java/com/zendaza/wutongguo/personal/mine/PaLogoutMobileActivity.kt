/*
 * Confirms account deletion with an SMS code sent to the user's mobile. When the mobile extra is
 * present, initView calls requestCode at once. That call first shows a verification dialog, then
 * sends the dialog's token with the stored mobile, and then starts a countdown on the resend text.
 * When the PhoneCode view reports a 6-character code, logoutValidation posts it with the reason
 * carried over from PaLogoutActivity and opens PaLogoutResultActivity on success. A PaLogoutEvent
 * closes this screen, and onDestroy unregisters from EventBus and stops the countdown.
 */
package com.zendaza.wutongguo.personal.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.view.View
import android.widget.TextView

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.event.PaLogoutEvent
import com.zendaza.wutongguo.personal.bean.CodeBean
import com.zendaza.wutongguo.personal.bean.LogoutCodeBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.PhoneCode

import kotlinx.android.synthetic.main.activity_pa_logout_mobile.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class PaLogoutMobileActivity : BaseActivity(), View.OnClickListener, PhoneCode.OnInputListener {
    private lateinit var mMyLoadingDialog: MyLoadingDialog
    /**
     * Holds the last full code from onSucess and is read by requestLogoutValidation.
     */
    private var mCode: String = ""
    /**
     * Nullable because getStringExtra can return null.
     */
    private var mReason: String? = ""
    private var mMobile: String = ""
    /**
     * At most one countdown runs: a new one replaces and cancels the previous, and onDestroy
     * cancels the last.
     */
    private var mTimer: CountDownTimer? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pa_logout_mobile)
//        进度条初始化
        mMyLoadingDialog = MyLoadingDialog(this)
        EventBus.getDefault().register(this)
        initView()
        viewListener()
    }

    override fun initView() {
        common_top_title_tv.text = "注销账号"
        // Both extras are written by PaLogoutActivity under these same keys.
        if (intent.hasExtra("mReason")) {
            mReason = intent.getStringExtra("mReason")
        }
        if (intent.hasExtra("mobile")) {
            mMobile = intent.getStringExtra("mobile").toString()
            // The code request is sent only when a mobile extra exists, and it runs before the
            // title below is built.
            requestCode()
        }
        // On API 24 and later fromHtml needs a mode flag; older versions use the one-argument
        // form. Both render mMobile in black.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pa_logout_mobile_title_tv.text = Html.fromHtml(
                "6位验证码已发送至  <font color='#000000'>" + mMobile + "</font>",
                Html.FROM_HTML_MODE_LEGACY
            );
        } else {
            pa_logout_mobile_title_tv.text = Html.fromHtml(
                "6位验证码已发送至  <font color='#000000'>" + mMobile + "</font>"
            );
        }
    }

    override fun viewListener() {
        common_top_back_iv.setOnClickListener(this)
//        验证码输入
        pa_mobile_code_pc.setOnInputListener(this)
//        重新发送
        pa_mobile_code_re_logoutsend_tv.setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.common_top_back_iv -> {
                finish()
            }
//            重新发送
            R.id.pa_mobile_code_re_logoutsend_tv -> {
                // Resending goes through the same verification dialog and request; during a
                // countdown, onTick sets the text view to not clickable.
                requestCode()
            }
        }
    }

    //   发送验证码
    private fun requestCode() {
        // The SMS request is made only from setDXToken, after the dialog has returned a token;
        // setDXFailure just shows the message.
        HintDialogUtil.showDXDialog(this, object : HintDialogUtil.DialogDXOnclickListener {
            override fun setDXFailure(msg: String) {
                toast(msg)
            }

            override fun setDXToken(DxToken: String) {
                ApiRequest.GetLogoutCode(
                    requestLogoutCodeParams(DxToken),
                    object : OkHttpUtils.ResultCallback<LogoutCodeBean>() {
                        override fun onSuccess(response: LogoutCodeBean) {
                            // The server gives the cooldown in seconds. For example, seconds = 60
                            // gives 60000 ms, ticking every 1000 ms.
                            var time = response.seconds * 1000L
                            // Cancelling first stops an older countdown from writing into the same
                            // text view after a resend.
                            mTimer?.cancel()
                            mTimer = TimeUtils(time, 1000L, pa_mobile_code_re_logoutsend_tv).start()
                        }

                        override fun onFailure(msg: String?) {
                            if (msg != null) {
                                toast(msg)
                            }
                        }

                    })
            }

        })
    }

    //    验证验证码
    private fun logoutValidation() {
        // The loading dialog is dismissed in both callbacks, so it cannot stay up after the
        // request finishes.
        mMyLoadingDialog.show()
        ApiRequest.LogoutValidation(requestLogoutValidation(),
            object : OkHttpUtils.ResultCallback<CodeBean>() {
                override fun onSuccess(response: CodeBean?) {
                    // This activity is not finished on success; it closes when the result screen
                    // posts PaLogoutEvent.
                    mMyLoadingDialog.dismiss()
//                    进入注销成功界面
                    startActivity(Intent(this@PaLogoutMobileActivity,PaLogoutResultActivity::class.java))
                }

                override fun onFailure(msg: String?) {
                    mMyLoadingDialog.dismiss()
                    if (msg != null) {
                        toast(msg)
                    }
                }

            })
    }

    //    请求注销验证码param
    private fun requestLogoutCodeParams(DXToken: String): String {
        // The mobile is read again from SharePreferenceManager rather than from mMobile. If put
        // throws, the method returns an empty body.
        var jsonObject = JSONObject()
        try {
            var paBaseInfoBean = SharePreferenceManager.getInstance().paMain
            jsonObject.put("Mobile", paBaseInfoBean.paMain.mobile)
            jsonObject.put("DXtoken", DXToken)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }
    //    请求注销验证param
    private fun requestLogoutValidation(): String {
        var jsonObject = JSONObject()
        try {
            jsonObject.put("VerifyCode", mCode)
            // With org.json, putting a null value removes the key, so a missing reason extra leads
            // to a body without "Reason".
            jsonObject.put("Reason", mReason)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }
    }

    //     验证码输入完成回调
    override fun onInput(code: String?) {
    }

    override fun onSucess(code: String?) {
        // Only a complete 6-character code triggers validation, so nothing is sent for partial
        // input.
        if (code!!.length == 6) {
            mCode = code!!
            logoutValidation()
        }
    }

    //    注销个人用户
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun PaLogoutMobileSuccess(event: PaLogoutEvent) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Without this, a running countdown would keep calling onTick on the text view of a
        // destroyed activity.
        mTimer?.cancel()
    }

    //倒计时类
    inner class TimeUtils : CountDownTimer {

        /**
         * Set only by the three-argument constructor; the callbacks below dereference it, so the
         * two-argument form would fail at the first tick.
         */
        private var mShowTv: TextView? = null

        constructor(millisInFuture: Long, countDownInterval: Long) : super(
            millisInFuture,
            countDownInterval
        )

        constructor(millisInFuture: Long, countDownInterval: Long, mShowTv: TextView) : super(
            millisInFuture,
            countDownInterval
        ) {
            this.mShowTv = mShowTv
        }

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 59400 ms left shows "重新发送(59s)". Clicks stay disabled
            // while counting.
            mShowTv!!.isClickable = false
            mShowTv!!.text = "重新发送(" + millisUntilFinished / 1000 + "s)";
        }

        @SuppressLint("SetTextI18n")
        override fun onFinish() {
            // Restores the resend text and makes it clickable again, so requestCode can be
            // triggered once more.
            mShowTv!!.text = "重新发送（180S）"
            mShowTv!!.isClickable = true
        }

        @SuppressLint("SetTextI18n")
        fun onClickFinish() {
            mShowTv!!.text = "重新发送"
            mShowTv!!.isClickable = true
        }
    }
}
