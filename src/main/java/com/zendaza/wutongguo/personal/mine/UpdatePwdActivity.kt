/*
 * Lets a signed-in user set a new password. It shows the stored mobile number, offers a clear icon
 * and a show/hide toggle on the input, and sends the new password to the server. The confirm
 * button requires at least 8 characters after trimming. confirm then shows a loading dialog and
 * posts the JSON from requestParams through ApiRequest.UpdatePwd. Both callbacks dismiss the
 * dialog. A response body of exactly "1" toasts and closes the screen, and a failure toasts its
 * message.
 */
package com.zendaza.wutongguo.personal.mine

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.MyLoadingDialog
import kotlinx.android.synthetic.main.activity_update_pwd.*
import org.json.JSONException
import org.json.JSONObject

class UpdatePwdActivity : BaseActivity(), View.OnClickListener {

    /**
     * True while the input is masked; clicks on the view icon flip this flag and the input's
     * transformation together.
     */
    private var pwdIsHidden = true
    /**
     * Created in onCreate before any listener is set, so confirm can always show it.
     */
    private lateinit var mMyLoadingDialog: MyLoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_pwd)
        mMyLoadingDialog = MyLoadingDialog(this)
        initView()
        viewListener()
    }

    override fun initView() {
        // Shows the number only when a stored profile exists and its mobile is non-empty;
        // otherwise the text view keeps its layout value.
        if (SharePreferenceManager.getInstance().paMain != null && !TextUtils.isEmpty(SharePreferenceManager.getInstance().paMain.paMain.mobile)) {
            pa_update_pwd_tv.text = SharePreferenceManager.getInstance().paMain.paMain.mobile
        }
    }

    override fun viewListener() {
        pa_update_pwd_back_iv.setOnClickListener(this)
        pa_update_pwd_view_iv.setOnClickListener(this)
        pa_update_pwd_confirm_tv.setOnClickListener(this)

        pa_update_pwd_input_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
            }

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // The clear icon shows only while there is text. Clearing from the touch handler
                // also removes it through this callback.
                if (charSequence.isNotEmpty()) {
                    pa_update_pwd_input_et.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        ContextCompat.getDrawable(this@UpdatePwdActivity, R.mipmap.icon_input_close),
                        null
                    )
                } else {
                    pa_update_pwd_input_et.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
            }
        })

        // Tapping the clear icon on the right clears the input
        pa_update_pwd_input_et.setOnTouchListener { _, motionEvent ->
            val drawableRight = pa_update_pwd_input_et.compoundDrawables[2] ?: return@setOnTouchListener false
            if (motionEvent.action != MotionEvent.ACTION_UP) return@setOnTouchListener false
            // A release counts as a tap on the icon when it lands right of width − paddingRight −
            // icon width. For example, width 600, padding 20 and icon 48 give 532, so x = 550
            // clears the input.
            if (motionEvent.x > pa_update_pwd_input_et.width - pa_update_pwd_input_et.paddingRight - drawableRight.intrinsicWidth) {
                pa_update_pwd_input_et.setText("")
            }
            // Returning false lets the EditText still handle the touch for focus and cursor
            // placement.
            false
        }

    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.pa_update_pwd_back_iv -> {
                finish()
            }

            R.id.pa_update_pwd_view_iv -> {
                if (pwdIsHidden) {
                    pwdIsHidden = false
                    pa_update_pwd_view_iv.setImageResource(R.mipmap.icon_pwd_open)
                    pa_update_pwd_input_et.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    // Keeps the cursor at the end of the text after the display mode changes.
                    pa_update_pwd_input_et.setSelection(pa_update_pwd_input_et.text.toString().length)
                } else {
                    pwdIsHidden = true
                    pa_update_pwd_view_iv.setImageResource(R.mipmap.icon_pwd_close)
                    pa_update_pwd_input_et.transformationMethod = PasswordTransformationMethod.getInstance()
                    pa_update_pwd_input_et.setSelection(pa_update_pwd_input_et.text.toString().length)
                }
            }

            R.id.pa_update_pwd_confirm_tv -> {
                val pwdStr = pa_update_pwd_input_et.text.toString().trim()
                // Only the trimmed length is checked: "abc1234" (7 characters) shows the hint
                // toast, while "abc12345" (8 characters) is sent.
                if (!TextUtils.isEmpty(pwdStr) && pwdStr.length >= 8) {
                    confirm(pwdStr)
                } else {
                    toast("请输入8-20个密码")
                }
            }
        }
    }

    private fun confirm(newPwd: String) {
        mMyLoadingDialog.show()
        ApiRequest.UpdatePwd(requestParams(newPwd), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                mMyLoadingDialog.dismiss()
                // Any other success body dismisses the dialog and leaves the screen open with no
                // message.
                if (response == "1") {
                    toast("已修改")
                    finish()
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                toast(msg)
            }
        })
    }

    private fun requestParams(newPwd: String): String {
        var mRequestParams = ""
        val jObject = JSONObject()
        try {
            // Builds {"Type":1,"Password":newPwd}. If put throws, the trace is printed and the
            // initial value of mRequestParams is returned.
            jObject.put("Type", 1)
            jObject.put("Password", newPwd)
            mRequestParams = jObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return mRequestParams
    }
}
