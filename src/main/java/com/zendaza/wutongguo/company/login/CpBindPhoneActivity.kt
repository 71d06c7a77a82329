/*
 * Collects a phone number to bind and hands it on to CpSmsCodeActivity. onCreate inflates the
 * layout, initView reads the optional openId and uniqueCode extras, and viewListener wires the
 * back button, the request-code button and a clear icon on the mobile field. Tapping request-code
 * with a non-blank number first opens a HintDialogUtil verification dialog. Only its token
 * callback starts CpSmsCodeActivity, passing mFlag 2, both ids, the token and the trimmed number.
 * No network request is made here.
 */
package com.zendaza.wutongguo.company.login

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.utils.HintDialogUtil

import kotlinx.android.synthetic.main.activity_cp_bind_phone.*

class CpBindPhoneActivity: BaseActivity(), View.OnClickListener {

    // Stays empty when the launching intent lacks the extra, and is forwarded to the code screen
    // as is.
    private var openId = ""

    private var uniqueCode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cp_bind_phone)
        // Must run before viewListener makes clicks possible, because onClick forwards the fields
        // filled here.
        initView()
        viewListener()
    }

    override fun initView() {
        if (intent.hasExtra("openId")) {
            // If the key exists but holds no String, getStringExtra gives null and toString()
            // stores the text "null".
            openId = intent.getStringExtra("openId").toString()
        }

        if (intent.hasExtra("uniqueCode")) {
            uniqueCode = intent.getStringExtra("uniqueCode").toString()
        }

        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
            0,
            InputMethodManager.HIDE_NOT_ALWAYS
        )

        common_top_title_tv.text = "绑定手机号"
    }

    override fun viewListener() {
        common_top_back_iv.setOnClickListener(this)
        cp_bind_phone_request_code_tv.setOnClickListener(this)

        // Shows the close icon in the right-hand slot only while the field has text. The touch
        // listener below depends on that slot being empty when there is nothing to clear.
        cp_bind_phone_mobile_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    cp_bind_phone_mobile_et.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        null,
                        null
                    )
                } else {
                    cp_bind_phone_mobile_et.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        ContextCompat.getDrawable(this@CpBindPhoneActivity, R.mipmap.icon_input_close),
                        null
                    )
                }
            }
        })

        // 点击右侧清除图标时清空输入
        cp_bind_phone_mobile_et.setOnTouchListener { _, event ->
            val drawable: Drawable = cp_bind_phone_mobile_et.compoundDrawables[2] ?: return@setOnTouchListener false

            // With no icon in slot 2 the listener has already returned. Only the finger-up event
            // can clear the field.
            if (event.action != MotionEvent.ACTION_UP) return@setOnTouchListener false

            // The tap counts only inside the icon's width at the right edge. With a width of 600,
            // paddingRight 20 and an icon 48 wide, any x above 532 clears the field.
            if (event.x > cp_bind_phone_mobile_et.width - cp_bind_phone_mobile_et.paddingRight - drawable.intrinsicWidth) {
                cp_bind_phone_mobile_et.setText("")
            }
            // Returning false lets the EditText still handle the touch for focus and cursor
            // placement.
            return@setOnTouchListener false
        }
    }

    override fun onClick(p0: View?) {
        // A null view here throws, because of the !!.
        when (p0!!.id) {
            R.id.common_top_back_iv -> finish()

            R.id.cp_bind_phone_request_code_tv -> {
                val mMobile = cp_bind_phone_mobile_et.text.toString()

                // A number made only of spaces is rejected. There is no other format check before
                // the dialog.
                if (TextUtils.isEmpty(mMobile.trim())) {
                    toast("请输入手机号")
                    return
                }
                // No code is requested directly. Navigation waits for the dialog to deliver a
                // token.
                HintDialogUtil.showDXDialog(this, object : HintDialogUtil.DialogDXOnclickListener {
                    override fun setDXToken(token: String) {
                        val intent = Intent(this@CpBindPhoneActivity, CpSmsCodeActivity::class.java)
                        intent.putExtra("mFlag", 2)
                        intent.putExtra("openId", openId)
                        intent.putExtra("uniqueCode", uniqueCode)
                        intent.putExtra("DxToken", token)
                        // Re-reads the field when the callback fires, so edits made while the
                        // dialog was open are what gets sent.
                        intent.putExtra("mMobile", cp_bind_phone_mobile_et.text.toString().trim())
                        startActivity(intent)
                    }

                    // On failure the user stays on this screen and sees the dialog's message.
                    override fun setDXFailure(failureContext: String) {
                        toast(failureContext)
                    }
                })
            }
        }
    }

}
