/*
 * Collects a mobile number, checks it and obtains a token from a dialog shown by HintDialogUtil,
 * then sends both to request a login code. On success it opens PaBindCodeActivity with the number
 * and the uniqueCode received at launch. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy, so a PaOrCpLoginSuccessEvent posted in between closes it. A text
 * watcher and a touch listener together give the input a clear icon that appears only while text
 * is present.
 */
package com.zendaza.wutongguo.personal.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.event.PaOrCpLoginSuccessEvent
import com.zendaza.wutongguo.personal.bean.CodeBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.view.MyLoadingDialog

import kotlinx.android.synthetic.main.activity_pa_bind_mobile.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class PaBindMobileActivity : BaseActivity(), View.OnClickListener {

    private var mMyLoadingDialog: MyLoadingDialog? = null
    /**
     * Stays empty when the launching intent lacks the "uniqueCode" extra; it is only forwarded to
     * the next screen.
     */
    private var uniqueCode: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pa_bind_mobile)
        mMyLoadingDialog = MyLoadingDialog(this)
        // Paired with the unregister in onDestroy; paLoginSuccess receives events only while
        // registered.
        EventBus.getDefault().register(this)
        initView()
        viewListener()
    }

    override fun initView() {
        if (intent.hasExtra("uniqueCode")) {
            uniqueCode = intent.getStringExtra("uniqueCode").toString()
        }
    }

    override fun viewListener() {
        pa_bind_mobile_back_iv.setOnClickListener(this)
        pa_bind_mobile_request_tv.setOnClickListener(this)

        pa_bind_mobile_input_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable ) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }
            // The right-hand drawable set or removed here is what the touch listener checks, so
            // the clear action only works while the field has text.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    pa_bind_mobile_input_et.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ContextCompat.getDrawable(this@PaBindMobileActivity, R.mipmap.icon_input_close), null);

                } else {
                    pa_bind_mobile_input_et.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
            }
        })

        // Tapping the trailing clear icon empties the input
        pa_bind_mobile_input_et.setOnTouchListener { v, event ->
            val drawable = pa_bind_mobile_input_et.compoundDrawables[2]
            // With no trailing drawable the touch is ignored; returning false in every branch lets
            // the EditText still handle the event normally.
            if (drawable == null) {
                false
            } else {
                if (event.action != MotionEvent.ACTION_UP) {
                    false
                } else {
                    // A release counts as a tap on the icon when its x lies in the strip just
                    // inside the right padding, e.g. width 600, padding 20 and icon 40 give x >
                    // 540.
                    if (event.x > pa_bind_mobile_input_et.width
                        - pa_bind_mobile_input_et.paddingRight
                        - drawable.intrinsicWidth
                    ) {
                        pa_bind_mobile_input_et.setText("")
                    }
                    false
                }
            }
        }
    }
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.pa_bind_mobile_back_iv -> {
                finish()
            }
            R.id.pa_bind_mobile_request_tv -> {
                // Trimming makes whitespace-only input count as empty; the format check via
                // AppUtils.isMobile runs only after this passes.
                if(pa_bind_mobile_input_et.text.toString().trim().isEmpty()) {
                    toast("请输入手机号")
                } else if(!AppUtils.isMobile(pa_bind_mobile_input_et.text.toString().trim())){
                    toast("手机号格式不正确")
                }  else{
                    // The code request is sent only once the dialog hands back a token; a failure
                    // message from the dialog is shown as a toast.
                    HintDialogUtil.showDXDialog(this, object : HintDialogUtil.DialogDXOnclickListener {
                        override fun setDXToken(DxToken: String) {
                            requestMobileCode(DxToken)
                        }
                        override fun setDXFailure(msg: String) {
                            toast(msg)
                        }
                    })
                }
            }
        }
    }

    private fun requestMobileCode(mDxToken: String) {
        // Dismissed in both onSuccess and onFailure.
        mMyLoadingDialog!!.show()
        ApiRequest.GetMobileLoginCode(requestYZMParams(mDxToken), object : OkHttpUtils.ResultCallback<CodeBean>() {
            override fun onSuccess(response: CodeBean) {
                mMyLoadingDialog!!.dismiss()
                val intent = Intent(this@PaBindMobileActivity, PaBindCodeActivity::class.java)
                // The number is read from the field again when the response arrives, not taken
                // from the moment of the request.
                intent.putExtra("mMobile", pa_bind_mobile_input_et.text.toString().trim())
                intent.putExtra("uniqueCode", uniqueCode)
                startActivity(intent)
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }


    /**
     * Builds a JSON body with "Mobile" and "DxToken" keys; returns an empty string if put throws
     * JSONException.
     */
    private fun requestYZMParams(mDxToken: String): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("Mobile", pa_bind_mobile_input_et.text.toString().trim())
            jsonObject.put("DxToken", mDxToken)
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }
        return jsonObject.toString()
    }


    /**
     * MAIN thread mode makes finish run on the UI thread whatever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paLoginSuccess(event: PaOrCpLoginSuccessEvent) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
