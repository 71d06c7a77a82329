/*
 * Runs the SMS-code step of phone login. On start it reads the phone number and a DxToken from the
 * launching intent, asks the server to send a code, and shows the number in the title. A
 * successful send starts a 180-second countdown on the resend button, which becomes clickable
 * again when the countdown ends. Pressing resend opens the HintDialogUtil.showDXDialog dialog to
 * get a fresh token and requests a new code. When the PhoneCode view reports six characters, the
 * code is posted with the number to log in, and a returned token is saved before the screen
 * closes.
 */
package com.zendaza.wutongguo.personal.login

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.jpush.android.api.JPushInterface

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.personal.bean.CodeBean
import com.zendaza.wutongguo.personal.bean.LoginBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.PhoneCode

import org.json.JSONException
import org.json.JSONObject

class PaMobileCodeActivity : BaseActivity(), View.OnClickListener, PhoneCode.OnInputListener{

    private var mMyLoadingDialog: MyLoadingDialog? = null

    private var mMobile = ""
    /**
     * Sent with every code request and replaced whenever the resend dialog yields a new token.
     */
    private var mDxToken: String = ""
    /**
     * Set only once a complete six-character code arrives, and read by requestParams.
     */
    private var mCode: String = ""
    /**
     * Holds at most one countdown, so a new send can cancel the old one and onDestroy can stop it.
     */
    private var mTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pa_mobile_code)

        // Created before initView because initView may call requestMobileCode, which dereferences
        // the dialog with !!.
        mMyLoadingDialog = MyLoadingDialog(this)
        initView()
        viewListener()
    }

    override fun onDestroy() {
        // Stops ticks from updating the resend TextView after the activity is gone.
        mTimer?.cancel()
        mTimer = null
        super.onDestroy()
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {

        // Read before the mobile extra so that the first code request already carries the token.
        if (intent.hasExtra("DxToken")){
            mDxToken = intent.getStringExtra("DxToken").toString()
        }

        if (intent.hasExtra("mMobile")){
            mMobile = intent.getStringExtra("mMobile").toString()
            // Without this extra no code is requested and the title shows an empty number.
            requestMobileCode()
        }

        val content = "6位验证码已发送至  <font color='#000000'>$mMobile</font>"
        // The flag overload exists from API 24; older devices use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            findViewById<TextView>(R.id.pa_mobile_code_title_tv).text = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY)
        } else {
            findViewById<TextView>(R.id.pa_mobile_code_title_tv).text = Html.fromHtml(content)
        }
    }

    override fun viewListener() {
        findViewById<ImageView>(R.id.pa_mobile_code_back_iv).setOnClickListener(this)

        findViewById<TextView>(R.id.pa_mobile_code_re_send_tv).setOnClickListener(this)
        findViewById<PhoneCode>(R.id.pa_mobile_code_pc).setOnInputListener(this)
    }

    override fun onClick(v: View?){
        when(v!!.id){
            R.id.pa_mobile_code_back_iv -> {
                finish()
            }
            R.id.pa_mobile_code_re_send_tv -> {
                HintDialogUtil.showDXDialog(this, object : HintDialogUtil.DialogDXOnclickListener{
                    override fun setDXFailure(msg: String) {
                        toast(msg)
                    }

                    override fun setDXToken(dxToken: String) {
                        mDxToken = dxToken
                        requestMobileCode()
                    }

                })
            }
        }
    }

    private fun requestMobileCode(){
        mMyLoadingDialog!!.show()
        ApiRequest.GetMobileLoginCode(requestYZMParams(), object : OkHttpUtils.ResultCallback<CodeBean>(){

            override fun onSuccess(response: CodeBean) {
                mMyLoadingDialog!!.dismiss()
                // The countdown length is fixed at 180 s, and seconds only decides whether to
                // start it.
                if (response.seconds > 0){
                    // Cancelling first keeps two timers from writing to the same button after a
                    // resend.
                    mTimer?.cancel()
                    mTimer = TimeUtils(180000, 1000, findViewById<TextView>(R.id.pa_mobile_code_re_send_tv)).start()
                }

            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }

        })
    }

    /**
     * Builds the code-request body and falls back to an empty string if JSONObject throws.
     */
    private fun requestYZMParams(): String{
        val jsonObject = JSONObject()
        return try {
            jsonObject.put("Mobile", mMobile)
            jsonObject.put("DxToken", mDxToken)
            jsonObject.toString()
        } catch (e: JSONException){
            e.printStackTrace()
            ""
        }
    }

    private fun smsLogin(){
        mMyLoadingDialog!!.show()
        ApiRequest.LoginMobileCheck(requestParams(), object : OkHttpUtils.ResultCallback<LoginBean>(){
            override fun onSuccess(response: LoginBean) {
                mMyLoadingDialog!!.dismiss()
                // With an empty token the dialog just closes, and the user stays on this screen
                // without a message.
                if (response.token.isNotEmpty()) {
                    toast("登录成功")
                    AppUtils.savePaLoginInfo(this@PaMobileCodeActivity, response)
                    finish()
                }

            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }

        })
    }

    private fun requestParams(): String{
        val jsonObject = JSONObject()
        return try {
            jsonObject.put("Mobile", mMobile)
            jsonObject.put("Code", mCode)
            jsonObject.put("LoginFrom", "32")
            // Sends this device's JPush registration ID along with the login request.
            jsonObject.put("JgUniqueID", JPushInterface.getRegistrationID(this))

            jsonObject.toString()
        } catch (e: JSONException){
            e.printStackTrace()
            ""
        }
    }

    // Counts down on the resend button and keeps it disabled until the time is up
    private inner class TimeUtils(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval){

        private var mShowTv : TextView? = null

        constructor(millisInFuture: Long, countDownInterval: Long , mShowTv : TextView) : this(millisInFuture, countDownInterval) {
            this.mShowTv = mShowTv
        }

        override fun onTick(millisUntilFinished: Long) {
            // Setting this on every tick keeps the button unclickable for the whole countdown.
            mShowTv!!.isClickable = false
            // Integer division truncates the remaining time, so 179,400 ms left shows 179s.
            mShowTv!!.text = "重新发送(" + millisUntilFinished / 1000 + "s)"
        }

        override fun onFinish() {
            mShowTv!!.text = "重新发送（180S）"
            mShowTv!!.isClickable = true
        }

        fun onClickFinish() {
            mShowTv!!.text = "重新发送"
            mShowTv!!.isClickable = true
        }
    }

    /**
     * PhoneCode callback with the entered code; other lengths are ignored, so a login request is
     * sent only for exactly six characters.
     */
    override fun onSucess(code: String) {
        if (code.length == 6){
            mCode = code
            smsLogin()
        }
    }

    override fun onInput(code: String) {

    }

}
