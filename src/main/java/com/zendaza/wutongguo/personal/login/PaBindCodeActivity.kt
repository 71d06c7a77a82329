/*
 * Verifies a six-digit SMS code either to bind a phone number to a third-party account or to
 * change the account's mobile number, chosen only by whether the uniqueCode extra is empty.
 * initView reads the extras and starts the resend countdown. The code view's completion callback
 * then stores the code and sends the bind or update request. Resending first passes a verification
 * dialog whose token feeds one of two code requests, each restarting the countdown. Every request
 * shows the shared loading dialog and dismisses it in both callbacks.
 */
package com.zendaza.wutongguo.personal.login

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import cn.jpush.android.api.JPushInterface
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.event.PaUpdateMobileEvent
import com.zendaza.wutongguo.personal.bean.CodeBean
import com.zendaza.wutongguo.personal.bean.LoginBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.utils.TimeDownUtils
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.PhoneCode
import kotlinx.android.synthetic.main.activity_pa_bind_code.*
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * 绑定手机号（验证短信验证码）
 */
class PaBindCodeActivity : BaseActivity(), View.OnClickListener, PhoneCode.OnInputListener {
    /**
     * Created in onCreate before any request can run, so the !! dereferences in the network
     * methods rely on that order.
     */
    private var mMyLoadingDialog: MyLoadingDialog? = null
    /**
     * Number from the mMobile extra; it is sent in every request body and shown in the title.
     */
    private var mMobile = ""
    /**
     * UnionID from the uniqueCode extra; empty selects the update-mobile flow and non-empty the
     * bind flow, for both resending and verifying.
     */
    private var uniqueCode = ""
    /**
     * Set in onSucess just before the bind or update request reads it.
     */
    private var mCode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pa_bind_code)
        mMyLoadingDialog = MyLoadingDialog(this)
        initView()
        viewListener()
    }

    override fun initView() {
        if (intent.hasExtra("uniqueCode")) {
            uniqueCode = intent.getStringExtra("uniqueCode").toString()
        }
        if (intent.hasExtra("mMobile")) {
            mMobile = intent.getStringExtra("mMobile").toString()
        }
        // 180000 ms at 1000 ms ticks gives a 180-second countdown on the resend label, started at
        // once because a code was already sent before this screen.
        val timeDownUtils = TimeDownUtils(180000, 1000, pa_bind_code_re_send_tv)
        timeDownUtils.start()
        val s = "6位验证码已发送至  <font color='#000000'>$mMobile</font>"
        // The flags overload of Html.fromHtml exists only from API 24; older devices use the
        // one-argument form, and both render the number in black.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pa_bind_code_title_tv.text = Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY)
        } else {
            pa_bind_code_title_tv.text = Html.fromHtml(s)
        }
    }

    override fun viewListener() {
        pa_bind_code_back_iv.setOnClickListener(this)
        pa_bind_code_re_send_tv.setOnClickListener(this)
        pa_bind_code_pc.setOnInputListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.pa_bind_code_back_iv -> finish()
            R.id.pa_bind_code_re_send_tv -> {
                //重新发送短信验证码
                HintDialogUtil.showDXDialog(this, object : HintDialogUtil.DialogDXOnclickListener {
                    override fun setDXFailure(msg: String) {
                        toast(msg)
                    }

                    // The branch mirrors onSucess, so the resent code belongs to the same flow
                    // that will later verify it.
                    override fun setDXToken(dxToken: String) {
                        if (TextUtils.isEmpty(uniqueCode)) {
                            requestUpdateMobileCode(dxToken)
                        } else {
                            requestMobileCode(dxToken)
                        }
                    }
                })
            }
        }
    }

    private fun requestMobileCode(dxToken: String) {
        mMyLoadingDialog!!.show()
        ApiRequest.GetMobileLoginCode(requestYZMParams(dxToken), object : OkHttpUtils.ResultCallback<CodeBean>() {
            override fun onSuccess(response: CodeBean) {
                mMyLoadingDialog!!.dismiss()
                // The server gives the wait in seconds; for example 60 becomes 60000 ms, a fresh
                // countdown with 1-second ticks.
                val timeMs = response.seconds * 1000L
                val timeDownUtils = TimeDownUtils(timeMs, 1000, pa_bind_code_re_send_tv)
                timeDownUtils.start()
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    /**
     * On JSONException it prints the trace and falls through to an empty body.
     */
    private fun requestYZMParams(dxToken: String): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("Mobile", mMobile)
            jsonObject.put("DxToken", dxToken)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    private fun requestUpdateMobileCode(dxToken: String) {
        mMyLoadingDialog!!.show()
        ApiRequest.GetMobileUpdateCode(requestUpdateUpdateYZMParams(dxToken), object : OkHttpUtils.ResultCallback<CodeBean>() {
            override fun onSuccess(response: CodeBean) {
                mMyLoadingDialog!!.dismiss()
                val timeMs = response.seconds * 1000L
                val timeDownUtils = TimeDownUtils(timeMs, 1000, pa_bind_code_re_send_tv)
                timeDownUtils.start()
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    /**
     * Same Mobile and DxToken body as requestYZMParams, used by the update-code request.
     */
    private fun requestUpdateUpdateYZMParams(dxToken: String): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("Mobile", mMobile)
            jsonObject.put("DxToken", dxToken)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * reConfirm is 0 on the first try and 1 after the user agrees to rebind. A non-empty token
     * saves the login info and closes the screen, while an empty token only dismisses the loader.
     */
    internal fun bindPhone(reConfirm: Int) {
        mMyLoadingDialog!!.show()
        ApiRequest.LoginMobileCheck(requestParams(reConfirm), object : OkHttpUtils.ResultCallback<LoginBean>() {
            override fun onSuccess(response: LoginBean) {
                mMyLoadingDialog!!.dismiss()
                val token = response.token
                if (token.isNotEmpty()) {
                    toast("已绑定，下次可以用微信登录啦")
                    AppUtils.savePaLoginInfo(this@PaBindCodeActivity, response)
                    finish()
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                // A failure saying the account is already linked elsewhere offers to continue. The
                // right button retries with reConfirm 1, which adds IsReConfirm to the body, and
                // the other buttons do nothing.
                if (msg.contains("该账号已与其他")) {
                    //提示是否可以继续绑定
                    HintDialogUtil.showCommonDialog(this@PaBindCodeActivity, "", msg, "取消", "继续绑定",
                            object : HintDialogUtil.DialogOnclickListener {
                                override fun DialogRightButton() {
                                    bindPhone(1)
                                }

                                override fun DialogLeftButton() {

                                }

                                override fun DialogCancel() {

                                }
                            })
                } else {
                    toast(msg)
                }
            }
        })
    }

    /**
     * In the bind body, LoginFrom and ContactType are fixed strings and IsReConfirm appears only
     * when reConfirm is positive. JgUniqueID carries this device's JPush registration ID.
     */
    private fun requestParams(reConfirm: Int): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("Mobile", mMobile)
            jsonObject.put("Code", mCode)
            jsonObject.put("LoginFrom", "33")
            jsonObject.put("ContactType", "4")
            jsonObject.put("UnionID", uniqueCode)
            if (reConfirm > 0) {
                jsonObject.put("IsReConfirm", 1)
            }
            //推送id
            jsonObject.put("JgUniqueID", JPushInterface.getRegistrationID(this))
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * Only a response of exactly "1" counts as success. Then the cached profile's mobile is
     * overwritten and written back, a PaUpdateMobileEvent is posted for subscribers, and the
     * screen closes. Any other response leaves the screen open with no message.
     */
    private fun updateMobile() {
        mMyLoadingDialog!!.show()
        ApiRequest.UpdatePhone(requestParams(), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                mMyLoadingDialog!!.dismiss()
                if (response == "1") {
                    toast("已修改")
                    val loginData = SharePreferenceManager.getInstance().paMain
                    loginData.paMain.mobile = mMobile
                    SharePreferenceManager.getInstance().paMain = loginData
                    //发送修改成功信息
                    EventBus.getDefault().post(PaUpdateMobileEvent())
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
     * The update body sends the code as VerifyCode, not Code. This no-argument overload is
     * separate from the bind requestParams(Int).
     */
    private fun requestParams(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("Mobile", mMobile)
            jsonObject.put("VerifyCode", mCode)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * Partial input needs no action, since only the completed code in onSucess sends a request.
     */
    override fun onInput(code: String) {

    }

    override fun onSucess(code: String) {
        // Codes of any other length are ignored, so nothing is sent until all six digits are
        // entered.
        if (code.length == 6) {
            mCode = code
            //验证短信验证码
            if (TextUtils.isEmpty(uniqueCode)) {
                //修改手机号
                updateMobile()
            } else {
                //绑定手机
                bindPhone(0)
            }

        }
    }
}
