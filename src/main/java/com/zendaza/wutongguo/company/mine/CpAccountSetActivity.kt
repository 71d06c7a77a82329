/*
 * Lets the user set a username and password for the company account. The password field starts
 * unmasked, and the eye icon toggles masking. Each field shows a clear icon while it has text, and
 * an ACTION_UP touch on that icon empties the field. Confirm checks the trimmed inputs in a fixed
 * order and stops at the first failure with a toast. Only input that passes every check is sent as
 * JSON through ApiRequest.setAccount. The screen closes only when the server's success response is
 * non-empty.
 */
package com.zendaza.wutongguo.company.mine

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.view.View
import android.os.Bundle

import androidx.core.content.ContextCompat

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.company.http.ApiRequest
import com.zendaza.wutongguo.company.http.OkHttpUtils
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.view.MyLoadingDialog

import kotlinx.android.synthetic.main.activity_cp_account_set.*

import org.json.JSONException
import org.json.JSONObject

class CpAccountSetActivity : BaseActivity(), View.OnClickListener {

    private var mMyLoadingDialog: MyLoadingDialog? = null

    /**
     * True while the password is masked. initView sets it to false, so the first tap on the eye
     * icon masks the password.
     */
    private var mPwdIsHidden = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cp_account_set)
        mMyLoadingDialog = MyLoadingDialog(this@CpAccountSetActivity)
        initView()
        viewListener()
    }

    override fun initView() {
        common_top_title_tv.text = "设置用户名"
        //密码可见
        mPwdIsHidden = false
        cp_set_account_pwd_iv.setImageResource(R.mipmap.icon_cp_pwd_open)
        cp_set_account_pwd_et.transformationMethod = HideReturnsTransformationMethod.getInstance()
        // Moves the cursor back to the end of the text after the transformation method is
        // replaced.
        cp_set_account_pwd_et.setSelection(cp_set_account_pwd_et.text.toString().length)
    }

    override fun viewListener() {
        common_top_back_iv.setOnClickListener(this@CpAccountSetActivity)
        cp_set_account_pwd_iv.setOnClickListener(this@CpAccountSetActivity)
        cp_set_account_confirm_tv.setOnClickListener(this@CpAccountSetActivity)
        //账号
        cp_set_account_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // The clear icon is shown only when there is text. The touch listener depends on this,
            // because a missing right drawable means there is nothing to clear.
            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(s.toString())) {
                    cp_set_account_et.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                } else {
                    cp_set_account_et.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this@CpAccountSetActivity, R.mipmap.icon_input_close), null)
                }
            }
        })
        // compoundDrawables[2] is the right-hand drawable, and null lets the touch pass through.
        // On ACTION_UP, a touch inside the icon's width at the right edge clears the field. For
        // example, with width 600, paddingRight 20 and a 40-wide icon, any x above 540 clears it.
        // The listener returns false, so the EditText still handles the touch itself.
        cp_set_account_et.setOnTouchListener { _, event ->
            val drawable = cp_set_account_et.compoundDrawables[2] ?: return@setOnTouchListener false
            if (event.action != MotionEvent.ACTION_UP) {
                return@setOnTouchListener false
            }
            if (event.x > cp_set_account_et.width - cp_set_account_et.paddingRight - drawable.intrinsicWidth) {
                cp_set_account_et.setText("")
            }
            false
        }

        //密码
        cp_set_account_pwd_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(s.toString())) {
                    cp_set_account_pwd_et.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                } else {
                    cp_set_account_pwd_et.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this@CpAccountSetActivity, R.mipmap.icon_input_close), null)
                }
            }
        })
        // Works the same as the username clear icon, with the same hit-test rule for the password
        // field.
        cp_set_account_pwd_et.setOnTouchListener { _, event ->
            val drawable = cp_set_account_pwd_et.compoundDrawables[2] ?: return@setOnTouchListener false
            if (event.action != MotionEvent.ACTION_UP) {
                return@setOnTouchListener false
            }
            if (event.x > cp_set_account_pwd_et.width - cp_set_account_pwd_et.paddingRight - drawable.intrinsicWidth) {
                cp_set_account_pwd_et.setText("")
            }
            false
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.common_top_back_iv -> {
                finish()
            }
            R.id.cp_set_account_pwd_iv -> {
                //密码可见
                mPwdIsHidden = if (mPwdIsHidden) {
                    cp_set_account_pwd_iv.setImageResource(R.mipmap.icon_cp_pwd_open)
                    cp_set_account_pwd_et.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    cp_set_account_pwd_et.setSelection(cp_set_account_pwd_et.text.toString().length)
                    false
                } else {
                    cp_set_account_pwd_iv.setImageResource(R.mipmap.icon_cp_pwd_close)
                    cp_set_account_pwd_et.transformationMethod = PasswordTransformationMethod.getInstance()
                    cp_set_account_pwd_et.setSelection(cp_set_account_pwd_et.text.toString().length)
                    true
                }
            }
            R.id.cp_set_account_confirm_tv -> {
                //判断用户名
                val account = cp_set_account_et.text.toString().trim()
                val password = cp_set_account_pwd_et.text.toString().trim()

                // The checks run in order: empty username, username under 6 characters,
                // AppUtils.isEnglish or isNumeric true, empty password, password under 8. For
                // example, "abc12" stops at the length check. Only the minimum lengths are checked
                // here.
                if (TextUtils.isEmpty(account)) {
                    toast("请输入用户名")
                } else if (account.length < 6) {
                    toast("请输入6-20位用户名")
                } else if (AppUtils.isEnglish(account) || AppUtils.isNumeric(account)) {
                    toast("用户名必须要字母+数字的组合")
                } else if (TextUtils.isEmpty(password)) {
                    toast("请输入密码")
                } else if (password.length < 8) {
                    toast("密码至少设置8位")
                } else {
                    confirmSet(account, password)
                }
            }
        }
    }

    /**
     * The dialog is dismissed on both paths. An empty success response leaves the screen open with
     * no toast.
     */
    private fun confirmSet(username: String, pwd: String) {
        mMyLoadingDialog!!.show()
        ApiRequest.setAccount(requestParams(username, pwd), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                mMyLoadingDialog!!.dismiss()
                if (response.isNotEmpty()) {
                    toast("设置成功")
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
     * Builds {"ID":"","Username":username,"Password":pwd}, with ID always an empty string. If a
     * JSONException is thrown, it returns "".
     */
    private fun requestParams(username: String, pwd: String): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("ID", "")
            jsonObject.put("Username", username)
            jsonObject.put("Password", pwd)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return ""
    }

}
