/*
 * Runs the SMS verification step for company accounts, in one of three flows picked by the integer
 * extra mFlag: 1 requests a login code, 2 requests a bind code, and any other value requests a
 * change-mobile code. On creation it reads the intent extras, asks the server for a code at once,
 * and shows the target number. When the PhoneCode view reports six digits, onSucess sends them to
 * register, login or updateMobile, and for flags 1 and 2 the choice hangs on whether the code
 * response filled mId. mDxToken, mCode, mId and mTimer are shared between the request, resend and
 * submit steps. The activity stays on EventBus from onCreate to onDestroy and closes itself when a
 * login-success event arrives.
 */
package com.zendaza.wutongguo.company.login

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.jpush.android.api.JPushInterface
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.company.bean.CodeBean
import com.zendaza.wutongguo.company.bean.CpLoginBean
import com.zendaza.wutongguo.company.http.ApiRequest
import com.zendaza.wutongguo.company.http.OkHttpUtils
import com.zendaza.wutongguo.event.PaOrCpLoginSuccessEvent
import com.zendaza.wutongguo.event.UpdateMobileEvent
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.PhoneCode
import java.io.Serializable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class CpSmsCodeActivity : BaseActivity(), View.OnClickListener, PhoneCode.OnInputListener {

    private var mMyLoadingDialog: MyLoadingDialog? = null
    private var openId = ""
    private var uniqueCode = ""
    private var mMobile = ""
    private var mDxToken = ""
    private var mCode = ""
    /**
     * Defaults to 1 when the extra is absent; every value other than 1 and 2 takes the
     * change-mobile path for both requesting and submitting the code.
     */
    private var mFlag: Int = 1  //1:短信登录    2:绑定手机号    其他:修改手机号

    /**
     * Set only from a code response whose id is non-empty and not "0", and the change-mobile
     * request never sets it; while it stays empty, flags 1 and 2 submit through smsRegister
     * instead of smsLogin.
     */
    private var mId = ""
    /**
     * Only one countdown is kept; each new one cancels the old, so two timers never write to the
     * resend label at once.
     */
    private var mTimer: CountDownTimer? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_cp_sms_code)
        mMyLoadingDialog = MyLoadingDialog(this)
        // Pairs with the unregister in onDestroy; while registered, a PaOrCpLoginSuccessEvent
        // posted anywhere on the bus finishes this screen.
        EventBus.getDefault().register(this)
        initView()
        viewListener()
    }

    override fun initView() {
        if (intent.hasExtra("mFlag")) {
            mFlag = intent.getIntExtra("mFlag", 1)
        }

        if (intent.hasExtra("openId")) {
            // If the extra exists but holds null, toString() stores the text "null", not an empty
            // string; the same holds for the other string extras below.
            openId = intent.getStringExtra("openId").toString()
        }

        if (intent.hasExtra("uniqueCode")) {
            uniqueCode = intent.getStringExtra("uniqueCode").toString()
        }

        if (intent.hasExtra("DxToken")) {
            mDxToken = intent.getStringExtra("DxToken").toString()
        }

        if (intent.hasExtra("mMobile")) {
            mMobile = intent.getStringExtra("mMobile").toString()
        }

        // The first request runs without the loading dialog and uses the DxToken passed in the
        // intent.
        if (mFlag == 1) {
            requestMobileCode(false)
        } else if (mFlag == 2) {
            requestBindMobileCode(false)
        } else {
            requestUpdateMobileCode(false)
        }

        val mShowText = "6位验证码已发送至    <font color='#333333'>$mMobile</font>"

        // From API 24 the two-argument fromHtml is used with mode 0; older devices fall back to
        // the one-argument form, and both render the number in dark grey.
        if (Build.VERSION.SDK_INT >= 24) {
            findViewById<TextView>(R.id.cp_sms_code_title_tv).text = Html.fromHtml(mShowText, 0)
        } else {
            findViewById<TextView>(R.id.cp_sms_code_title_tv).text = Html.fromHtml(mShowText)
        }
    }

    override fun viewListener() {
        findViewById<ImageView>(R.id.cp_sms_code_back_iv).setOnClickListener(this)
        findViewById<TextView>(R.id.cp_sms_code_re_send_tv).setOnClickListener(this)
        findViewById<PhoneCode>(R.id.cp_sms_code_pc).setOnInputListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.cp_sms_code_back_iv -> this.finish()
            // A resend needs a fresh token from the DX dialog; if that dialog fails, only a toast
            // is shown and no request goes out. The label only takes clicks once the countdown has
            // finished.
            R.id.cp_sms_code_re_send_tv -> {
                HintDialogUtil.showDXDialog(
                    this,
                    object : HintDialogUtil.DialogDXOnclickListener {
                        override fun setDXFailure(msg: String) {
                            toast(msg)
                        }

                        override fun setDXToken(dxToken: String) {
                            // Stored before the request so that the params builder puts the new
                            // token in the body.
                            mDxToken = dxToken
                            if (mFlag == 1) {
                                requestMobileCode(true)
                            } else if (mFlag == 2) {
                                requestBindMobileCode(true)
                            } else {
                                requestUpdateMobileCode(true)
                            }
                        }
                    })
            }
        }
    }

    /**
     * 发送短信
     */
    private fun requestMobileCode(isShowLoading: Boolean) {
        if (isShowLoading) mMyLoadingDialog!!.show()
        ApiRequest.GetMobileLoginCode(
            requestYZMParams(),
            object : OkHttpUtils.ResultCallback<CodeBean>() {
                override fun onSuccess(response: CodeBean) {
                    mMyLoadingDialog!!.dismiss()
                    // A response with seconds of 0 or less starts no countdown and leaves mId
                    // unchanged. With seconds = 60 the timer runs for 60000 ms and ticks every
                    // 1000 ms.
                    if (response.seconds > 0) {
                        mTimer?.cancel()
                        mTimer = TimeUtils(if (response.seconds > 0) response.seconds * 1000L else (3 * 60 * 1000).toLong(),
                            1000,
                            findViewById(R.id.cp_sms_code_re_send_tv)).also { it.start() }
                        if (!TextUtils.isEmpty(response.id) && "0" != response.id) {
                            mId = response.id
                        }
                    }
                }

                override fun onFailure(msg: String) {
                    mMyLoadingDialog!!.dismiss()
                    toast(msg)
                }
            })
    }

    /**
     * Builds the body {"Mobile", "DxToken"} from the fields. If put throws, the trace is printed
     * and an empty string is sent as the body.
     */
    private fun requestYZMParams(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("Mobile", mMobile)
            jsonObject.put("DxToken", mDxToken)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 修改手机号发送短信
     */
    private fun requestUpdateMobileCode(isShowLoading: Boolean) {
        // Same as requestMobileCode except that the response id is ignored, so mId stays empty in
        // this flow.
        if (isShowLoading) mMyLoadingDialog!!.show()
        ApiRequest.GetUpdateMobileLoginCode(
            requestUpdateYZMParams(),
            object : OkHttpUtils.ResultCallback<CodeBean>() {
                override fun onSuccess(response: CodeBean) {
                    mMyLoadingDialog!!.dismiss()
                    if (response.seconds > 0) {
                        mTimer?.cancel()
                        mTimer = TimeUtils(if (response.seconds > 0) response.seconds * 1000L else (3 * 60 * 1000).toLong(),
                            1000,
                            findViewById(R.id.cp_sms_code_re_send_tv)).also { it.start() }
                    }
                }

                override fun onFailure(msg: String) {
                    mMyLoadingDialog!!.dismiss()
                    toast(msg)
                }
            })
    }

    /**
     * Gives the same body as requestYZMParams, read from the current mMobile and mDxToken.
     */
    private fun requestUpdateYZMParams(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("Mobile", mMobile)
            jsonObject.put("DxToken", mDxToken)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }


    /**
     * 绑定手机号发送短信
     */
    private fun requestBindMobileCode(isShowLoading: Boolean) {
        if (isShowLoading) mMyLoadingDialog!!.show()
        ApiRequest.GetBindMobileLoginCode(
            requestBindYZMParams(),
            object : OkHttpUtils.ResultCallback<CodeBean>() {
                override fun onSuccess(response: CodeBean) {
                    mMyLoadingDialog!!.dismiss()
                    if (response.seconds > 0) {
                        mTimer?.cancel()
                        mTimer = TimeUtils(if (response.seconds > 0) response.seconds * 1000L else (3 * 60 * 1000).toLong(),
                            1000,
                            findViewById(R.id.cp_sms_code_re_send_tv)).also { it.start() }
                        if (!TextUtils.isEmpty(response.id) && "0" != response.id) {
                            mId = response.id
                        }
                    }
                }

                override fun onFailure(msg: String) {
                    mMyLoadingDialog!!.dismiss()
                    toast(msg)
                }
            })
    }

    /**
     * Gives the same body as requestYZMParams for the bind endpoint.
     */
    private fun requestBindYZMParams(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("Mobile", mMobile)
            jsonObject.put("DxToken", mDxToken)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * cp短信登录
     */
    private fun smsLogin() {
        // Called only from onSucess once mCode holds six digits and mId is non-empty.
        mMyLoadingDialog!!.show()
        ApiRequest.LoginMobileCheck(
            requestParams(),
            object : OkHttpUtils.ResultCallback<CpLoginBean>() {
                override fun onSuccess(response: CpLoginBean) {
                    mMyLoadingDialog!!.dismiss()
                    // A non-empty userList wins over the token: the mobile, code and list go to
                    // CpSelectAccountActivity and this screen closes. With neither a list nor a
                    // token, only the dialog is dismissed.
                    if (response.userList != null && response.userList.size > 0) {
                        val intent = Intent(
                            this@CpSmsCodeActivity,
                            CpSelectAccountActivity::class.java
                        )
                        intent.putExtra("mFlag", 1)
                        intent.putExtra("mMobile", mMobile)
                        intent.putExtra("mCode", mCode)
                        // The cast picks the Serializable overload of putExtra for the list.
                        intent.putExtra("userList", response.userList as Serializable)
                        startActivity(intent)
                        finish()
                    } else if (!TextUtils.isEmpty(response.token.token)) {
                        toast("登录成功")
                        // The token is saved before the main screen is requested.
                        SharePreferenceManager.getInstance().cpToken = response.token.token
                        AppUtils.requestCpMain(this@CpSmsCodeActivity, true)
                    }
                }

                override fun onFailure(msg: String) {
                    mMyLoadingDialog!!.dismiss()
                    toast(msg)
                }

            })
    }

    private fun requestParams(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("OpenID", openId)
            jsonObject.put("UnionID", uniqueCode)
            jsonObject.put("CpAccountID", 0)
            jsonObject.put("Mobile", mMobile)
            jsonObject.put("Code", mCode)
            jsonObject.put("LoginFrom", "51")
            // Sends this device's JPush registration ID with the login.
            jsonObject.put("JgUniqueID", JPushInterface.getRegistrationID(this))

            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * cp短信注册
     */
    private fun smsRegister() {
        // Used for flags 1 and 2 when no account id came back with the code; on success it saves
        // the token like login does, but shows no toast.
        mMyLoadingDialog!!.show()
        ApiRequest.SmsRegisterCheck(
            rregisterParams(),
            object : OkHttpUtils.ResultCallback<CpLoginBean>() {
                override fun onSuccess(response: CpLoginBean) {
                    mMyLoadingDialog!!.dismiss()
                    if (!TextUtils.isEmpty(response.token.token)) {
                        SharePreferenceManager.getInstance().cpToken = response.token.token
                        AppUtils.requestCpMain(this@CpSmsCodeActivity, true)
                    }
                }

                override fun onFailure(msg: String) {
                    mMyLoadingDialog!!.dismiss()
                    toast(msg)
                }

            })
    }

    private fun rregisterParams(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("Name", "")
            jsonObject.put("Mobile", mMobile)
            // This body uses the lowercase key "code", while the login and change-mobile bodies
            // use "Code".
            jsonObject.put("code", mCode)
            jsonObject.put("RegisterMode", 3)
            jsonObject.put("RegisterFrom", 2)
            jsonObject.put("JgUniqueID", JPushInterface.getRegistrationID(this))

            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 修改手机号
     */
    private fun updateMobile() {
        mMyLoadingDialog!!.show()
        ApiRequest.updateMobile(
            requestUpdateMobileParams(),
            object : OkHttpUtils.ResultCallback<String>() {
                override fun onSuccess(response: String) {
                    mMyLoadingDialog!!.dismiss()
                    // Only the exact string "1" counts as success. It posts UpdateMobileEvent so
                    // that subscribers can react to the new number, then closes. Any other string
                    // just dismisses the dialog.
                    if (response == "1") {
                        toast("修改成功")
                        EventBus.getDefault().post(UpdateMobileEvent())
                        finish()
                    }
                }

                override fun onFailure(msg: String) {
                    mMyLoadingDialog!!.dismiss()
                    toast(msg)
                }
            })
    }

    /**
     * Sends only the new mobile and the typed code; no DX token is included.
     */
    private fun requestUpdateMobileParams(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("Mobile", mMobile)
            jsonObject.put("Code", mCode)

            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Partial input is ignored; all work waits for onSucess.
     */
    override fun onInput(code: String) {

    }

    override fun onSucess(code: String) {
        // Input shorter or longer than six characters does nothing, so an incomplete code never
        // reaches the server.
        if (code.length == 6) {
            mCode = code
            if (mFlag == 1 || mFlag == 2) {
                if (TextUtils.isEmpty(mId)) {
                    smsRegister()
                } else {
                    smsLogin()
                }
            }else{
                updateMobile()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Hides the soft keyboard when the screen leaves the foreground.
        findViewById<PhoneCode>(R.id.cp_sms_code_pc).hiddenSoftInput()
    }


    /**
     * 登录成功回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cpSmsCodeLoginSuccess(event: PaOrCpLoginSuccessEvent) {
        // Closes this screen when a login-success event is posted from elsewhere.
        finish()
    }


    /**
     * Countdown that drives the resend label. Every use here calls the three-argument constructor,
     * which sets the label that each callback writes to.
     */
    private inner class TimeUtils(
        millisInFuture: Long,
        countDownInterval: Long,
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        private var mShowTv: TextView? = null

        constructor(
            millisInFuture: Long,
            countDownInterval: Long,
            mShowTv: TextView,
        ) : this(millisInFuture, countDownInterval) {
            this.mShowTv = mShowTv
        }

        override fun onTick(millisUntilFinished: Long) {
            mShowTv!!.isClickable = false
            // Integer division drops the remainder, so 45300 ms left shows "重新发送(45S)"; the label
            // also stays unclickable on every tick.
            mShowTv!!.text = "重新发送(" + millisUntilFinished / 1000 + "S)"
        }

        /**
         * When the time runs out, the plain label comes back and clicks are accepted again.
         */
        override fun onFinish() {
            mShowTv!!.text = "重新发送"
            mShowTv!!.isClickable = true
        }

        /**
         * Resets the label the same way as onFinish, without waiting for the time to run out.
         */
        fun onClickFinish() {
            mShowTv!!.text = "重新发送"
            mShowTv!!.isClickable = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelled so that no tick writes to a destroyed view; unregistering stops further events
        // from reaching this finished activity.
        mTimer?.cancel()
        mTimer = null
        EventBus.getDefault().unregister(this)
    }
}
