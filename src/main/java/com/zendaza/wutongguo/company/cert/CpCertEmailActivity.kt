/*
 * Collects a company email and a six-digit verification code, asks the server to send a code to
 * that email, and then submits the code for company certification. The company name and mobile
 * number come in through the intent, are sent with the code request, and are passed on to
 * CpCertPerResultActivity on success. When a code request succeeds, a three-minute TimeUtils
 * countdown starts and keeps the request button disabled until it ends, and onDestroy cancels it.
 * The activity registers with EventBus in onCreate and unregisters in onDestroy, so a
 * CpCertFinishEvent can close it, and it posts CpCertHadCommitFinishEvent after a successful
 * submit.
 */
package com.zendaza.wutongguo.company.cert

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.company.bean.CpCertEmailCodeBean
import com.zendaza.wutongguo.company.http.ApiRequest
import com.zendaza.wutongguo.company.http.OkHttpUtils
import com.zendaza.wutongguo.event.CpCertFinishEvent
import com.zendaza.wutongguo.event.CpCertHadCommitFinishEvent
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.view.MyLoadingDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class CpCertEmailActivity : BaseActivity(), View.OnClickListener {

    /**
     * Filled from the intent in initView and left empty when the extra is absent; it is sent in
     * the code request and passed on to the result screen.
     */
    private var mCompanyName = ""
    private var mMobile = ""
    private lateinit var mMyLoadingDialog: MyLoadingDialog
    /**
     * Null until a code request succeeds; each success replaces it with a new timer, and onDestroy
     * cancels whichever one is current.
     */
    private var mTimeUtils: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cp_cert_email)
        // Registration has to happen before any CpCertFinishEvent is posted, or cpCertEmailFinish
        // will not receive it; onDestroy undoes it.
        EventBus.getDefault().register(this)
        // Created before initView and viewListener because the click handlers call show and
        // dismiss on it.
        mMyLoadingDialog = MyLoadingDialog(this)
        initView()
        viewListener()
    }

    override fun initView() {
        findViewById<TextView>(R.id.common_top_title_tv).text = "企业邮箱认证"
        if (intent.hasExtra("mCompanyName"))
            // Calling toString on the nullable extra turns a null value into the text "null"
            // rather than an empty string.
            mCompanyName = intent.getStringExtra("mCompanyName").toString()
        if (intent.hasExtra("mMobile"))
            mMobile = intent.getStringExtra("mMobile").toString()
    }

    override fun viewListener() {
        findViewById<ImageView>(R.id.common_top_back_iv).setOnClickListener(this)
        findViewById<TextView>(R.id.cp_cert_email_request_sms_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.cp_cert_email_confirm_tv).setOnClickListener(this)
        // Shows the clear icon at the end of the email field only while it holds text, and the
        // touch listener below depends on that icon being there.
        findViewById<EditText>(R.id.cp_cert_email_et).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    findViewById<EditText>(R.id.cp_cert_email_et).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(
                        this@CpCertEmailActivity,
                        R.mipmap.icon_input_close
                    ), null)
                } else {
                    findViewById<EditText>(R.id.cp_cert_email_et).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
            }
        })

        // Clears the field when a finger lifts inside the end icon's area: for a 600 px wide field
        // with 20 px right padding and a 40 px icon, any x over 540 clears it. Returning false
        // lets the EditText still handle the touch as usual.
        findViewById<EditText>(R.id.cp_cert_email_et).setOnTouchListener { v, event ->
            val drawable = findViewById<EditText>(R.id.cp_cert_email_et).compoundDrawables[2] ?: return@setOnTouchListener false
            if (event.action != MotionEvent.ACTION_UP) return@setOnTouchListener false
            if (event.x > findViewById<EditText>(R.id.cp_cert_email_et).width - findViewById<EditText>(R.id.cp_cert_email_et).paddingRight - drawable.intrinsicWidth)
                findViewById<EditText>(R.id.cp_cert_email_et).setText("")
            false
        }

        // Same clear-icon behaviour as the email field, applied to the code field.
        findViewById<EditText>(R.id.cp_cert_email_code_et).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    findViewById<EditText>(R.id.cp_cert_email_code_et).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(
                        this@CpCertEmailActivity,
                        R.mipmap.icon_input_close
                    ), null)
                } else {
                    findViewById<EditText>(R.id.cp_cert_email_code_et).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
            }
        })

        findViewById<EditText>(R.id.cp_cert_email_code_et).setOnTouchListener { v, event ->
            val drawable = findViewById<EditText>(R.id.cp_cert_email_code_et).compoundDrawables[2] ?: return@setOnTouchListener false
            if (event.action != MotionEvent.ACTION_UP) return@setOnTouchListener false
            if (event.x > findViewById<EditText>(R.id.cp_cert_email_code_et).width - findViewById<EditText>(R.id.cp_cert_email_code_et).paddingRight - drawable.intrinsicWidth)
                findViewById<EditText>(R.id.cp_cert_email_code_et).setText("")
            false
        }
    }

    override fun onClick(v: View?) {
        // Treats v as non-null; clicks only arrive from the views registered in viewListener.
        when (v!!.id) {
            R.id.common_top_back_iv -> finish()
            R.id.cp_cert_email_request_sms_tv -> {
                val email = findViewById<EditText>(R.id.cp_cert_email_et).text.toString().trim()
                if (TextUtils.isEmpty(email)) {
                    toast("请输入企业邮箱")
                    return
                }
                // The format check is left to AppUtils.isEmail, and requestCode runs only when
                // both checks pass.
                if (!AppUtils.isEmail(email)) {
                    toast("请输入正确的企业邮箱")
                    return
                }
                requestCode(email)
            }
            R.id.cp_cert_email_confirm_tv -> {
                val email = findViewById<EditText>(R.id.cp_cert_email_et).text.toString().trim()
                val code = findViewById<EditText>(R.id.cp_cert_email_code_et).text.toString().trim()
                if (TextUtils.isEmpty(email)) {
                    toast("请输入企业邮箱")
                    return
                }
                if (!AppUtils.isEmail(email)) {
                    toast("请输入正确的企业邮箱")
                    return
                }
                if (TextUtils.isEmpty(code)) {
                    toast("请输入验证码")
                    return
                }
                // After trimming, the code must be exactly six characters, so "12345" and
                // "1234567" are both rejected; only the code goes to confirm, while the email is
                // checked but not sent.
                if (code.length != 6) {
                    toast("请输入正确的验证码")
                    return
                }
                confirm(code)
            }
        }
    }

    private fun requestCode(email: String) {
        // Both callbacks dismiss the dialog, so every path ends the loading state.
        mMyLoadingDialog.show()
        ApiRequest.requestEmailCode(requestCodeParams(email), object : OkHttpUtils.ResultCallback<CpCertEmailCodeBean>() {
            override fun onSuccess(respones: CpCertEmailCodeBean) {
                mMyLoadingDialog.dismiss()
                // Only a result of "1" starts the countdown; any other result just dismisses the
                // dialog with no message.
                if (respones.result == "1") {
                    // 3 * 60 * 1000 = 180000 ms in total with 1000 ms ticks, so the button counts
                    // down in seconds from about 179s before it is enabled again.
                    mTimeUtils = TimeUtils(3 * 60 * 1000, 1000, findViewById<TextView>(R.id.cp_cert_email_request_sms_tv))
                    mTimeUtils?.start()
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                toast(msg)
            }
        })
    }

    /**
     * An inner class that drives the request button's label and clickability. onTick and onFinish
     * dereference mShowTv with !!, so only the three-argument constructor, which stores the
     * TextView, gives a working timer.
     */
    private inner class TimeUtils : CountDownTimer {
        constructor(millisInFuture: Long, countDownInterval: Long) : super(millisInFuture, countDownInterval)

        private var mShowTv: TextView? = null

        constructor(millisInFuture: Long, countDownInterval: Long, mShowTv: TextView) : super(millisInFuture, countDownInterval) {
            this.mShowTv = mShowTv
        }

        override fun onTick(millisUntilFinished: Long) {
            // Turning off clicks on every tick blocks new requests for the whole countdown; for
            // example, 125000 ms remaining shows 125s.
            mShowTv!!.isClickable = false
            mShowTv!!.text = "(${millisUntilFinished / 1000}s)重新获取"
        }

        /**
         * Restores the label and clickability so the user can request a new code.
         */
        override fun onFinish() {
            mShowTv!!.text = "重新获取"
            mShowTv!!.isClickable = true
        }

        fun onClickFinish() {
            mShowTv!!.text = "重新获取"
            mShowTv!!.isClickable = true
        }
    }

    /**
     * Builds the JSON body from the email and the company name and mobile taken from the intent;
     * it returns an empty string only if JSONObject.put throws.
     */
    private fun requestCodeParams(email: String): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("Email", email)
            jsonObject.put("CompanyName", mCompanyName)
            jsonObject.put("Mobile", mMobile)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    private fun confirm(code: String) {
        mMyLoadingDialog.show()
        // The response body is compared as a plain string instead of being parsed into a bean.
        ApiRequest.submitEmail(requestEmailParams(code), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(respones: String) {
                mMyLoadingDialog.dismiss()
                // On "1", the result screen opens with the same extras, CpCertHadCommitFinishEvent
                // goes out to other subscribers, and this screen closes; any other value leaves
                // the form as it is with no message.
                if (respones == "1") {
                    val intent = Intent(this@CpCertEmailActivity, CpCertPerResultActivity::class.java)
                    intent.putExtra("mCompanyName", mCompanyName)
                    intent.putExtra("mMobile", mMobile)
                    startActivity(intent)
                    EventBus.getDefault().post(CpCertHadCommitFinishEvent())
                    finish()
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                toast(msg)
            }
        })
    }

    /**
     * Only VerifyCode is put into this body.
     */
    private fun requestEmailParams(code: String): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("VerifyCode", code)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Delivered on the main thread, so finish runs on the UI thread no matter which thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cpCertEmailFinish(event: CpCertFinishEvent) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer stops pending ticks from writing to the button after the activity
        // is gone.
        mTimeUtils?.cancel()
        EventBus.getDefault().unregister(this)
    }
}
