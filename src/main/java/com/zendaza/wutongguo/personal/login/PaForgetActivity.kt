/*
 * Drives a password-reset screen where one account field takes either an email or a phone number;
 * whether the trimmed text contains "@" decides if it is sent as Email or Mobile. The code button
 * asks the server for a verification code and, if it reports a wait in seconds, hands that to a
 * countdown on the same button. The submit button checks the fields, then posts account, code and
 * new password. On a "1" reply it returns the account to the caller and closes. Typing a trailing
 * "@" shows a grid from LoginEmailAdapter, whose pick comes back through EmailCallBack.
 */
package com.zendaza.wutongguo.personal.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View

import androidx.core.content.ContextCompat

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.personal.adapter.LoginEmailAdapter
import com.zendaza.wutongguo.personal.bean.CodeBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.TimeDownUtils
import com.zendaza.wutongguo.view.MyLoadingDialog

import kotlinx.android.synthetic.main.activity_pa_forget.*

import org.json.JSONException
import org.json.JSONObject

class PaForgetActivity : BaseActivity(), View.OnClickListener,
    LoginEmailAdapter.LoginEmailCallBack {

    /**
     * Created in onCreate before any request can start; the `!!` uses in both request methods rely
     * on that.
     */
    private var mMyLoadingDialog: MyLoadingDialog? = null
    /**
     * Tracks the eye toggle: true means the password field currently uses the masking
     * transformation set by this class.
     */
    private var pwdIsHidden = true
    private var mAccount = ""
    private var mLoginEmailAdapter: LoginEmailAdapter?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pa_forget)
        mMyLoadingDialog = MyLoadingDialog(this)
        initView()
        viewListener()
    }

    override fun initView() {
        common_top_title_tv.text = "重置密码"
        pa_find_pwd_email_gv.visibility = View.GONE
        mLoginEmailAdapter = LoginEmailAdapter(this,this)
        pa_find_pwd_email_gv.adapter = mLoginEmailAdapter
        // A missing "account" extra becomes "", so the else branch runs. The watchers are not
        // registered until viewListener, so the setText below fires no watcher, and the close icon
        // and code-button colour are set here directly.
        mAccount = intent.getStringExtra("account") ?: ""
        if (mAccount.isNotEmpty()) {
            find_account_et.setText(mAccount)
            find_account_close_iv.visibility = View.VISIBLE
            find_code_tv.setTextColor(ContextCompat.getColor(this,R.color.green))
        } else {
            find_account_close_iv.visibility = View.INVISIBLE
            find_code_tv.setTextColor(ContextCompat.getColor(this,R.color.text_hint))
        }
    }

    override fun viewListener() {
        find_account_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    find_account_close_iv.visibility = View.VISIBLE
                    find_code_tv.setTextColor(ContextCompat.getColor(this@PaForgetActivity,R.color.green))
                    // A lone "@" hides the grid, while any other single character leaves it as it
                    // was. From two characters on, the grid shows only while the last character is
                    // "@": "abc@" shows it with title "abc@", and "abc@q" hides it. Clearing the
                    // field does not change the grid.
                    if (s.length == 1) {
                        if (s.toString() == "@") pa_find_pwd_email_gv.visibility = View.GONE
                    } else {
                        if (s.toString().substring(s.length-1,s.length) == "@") {
                            mLoginEmailAdapter!!.setTitle(s.toString())
                            pa_find_pwd_email_gv.visibility = View.VISIBLE
                        } else {
                            pa_find_pwd_email_gv.visibility = View.GONE
                        }
                    }
                } else {
                    find_account_close_iv.visibility = View.INVISIBLE
                    find_code_tv.setTextColor(ContextCompat.getColor(this@PaForgetActivity,R.color.text_hint))
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        find_code_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    find_code_iv.visibility = View.VISIBLE
                } else {
                    find_code_iv.visibility = View.INVISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        find_pwd_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    find_pwd_close_iv.visibility = View.VISIBLE
                } else {
                    find_pwd_close_iv.visibility = View.INVISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        common_top_back_iv.setOnClickListener(this)
        find_account_close_iv.setOnClickListener(this)
        find_pwd_close_iv.setOnClickListener(this)
        find_pwd_show_iv.setOnClickListener(this)
        find_pwd_tv.setOnClickListener(this)
        find_code_iv.setOnClickListener(this)
        find_code_tv.setOnClickListener(this)
    }

    /**
     * Each clickable view registered in viewListener is routed by id; the back arrow just finishes
     * without setting a result.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.common_top_back_iv -> finish()
            R.id.find_account_close_iv -> {
                find_account_et.setText("")
                find_account_close_iv.visibility = View.INVISIBLE
            }
            R.id.find_code_iv -> {
                find_code_et.setText("")
                find_code_iv.visibility = View.INVISIBLE
            }
            R.id.find_code_tv -> {
                val account = find_account_et.text.toString()
                if (TextUtils.isEmpty(account.trim())) toast("请输入邮箱/已认证手机号")
                else requestMobileCode()
            }
            R.id.find_pwd_close_iv -> {
                find_pwd_et.setText("")
                find_pwd_close_iv.visibility = View.INVISIBLE
            }
            R.id.find_pwd_show_iv -> { //小眼睛
                if (pwdIsHidden) {
                    pwdIsHidden = false
                    find_pwd_show_iv.setImageResource(R.mipmap.icon_pwd_open)
                    find_pwd_et.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    // Moves the caret to the end after the transformation swap, so the user keeps
                    // typing after the existing text.
                    find_pwd_et.setSelection(find_pwd_et.text.toString().length)
                } else {
                    pwdIsHidden = true
                    find_pwd_show_iv.setImageResource(R.mipmap.icon_pwd_close)
                    find_pwd_et.transformationMethod = PasswordTransformationMethod.getInstance()
                    find_pwd_et.setSelection(find_pwd_et.text.toString().length)
                }
            }
            R.id.find_pwd_tv -> {
                val account = find_account_et.text.toString().trim()
                val code = find_code_et.text.toString().trim()
                val pwd = find_pwd_et.text.toString().trim()
                // Checks run in order and only the first failure is toasted. After trimming, the
                // account must be non-empty, the code at least 6 characters and the password at
                // least 8. Only these minimums are tested before findPwd runs.
                if (TextUtils.isEmpty(account)) toast("请输入邮箱/已认证手机号")
                else if (TextUtils.isEmpty(code) || code.length < 6) toast("请输入6位数验证码")
                else if (TextUtils.isEmpty(pwd) || pwd.length < 8) toast("请输入8-20位密码")
                else findPwd(account,code,pwd)
            }
        }
    }

    /**
     * 获取验证码
     */
    private fun requestMobileCode() {
        val account = find_account_et.text.toString().trim()
        // The dialog stays up until either callback dismisses it.
        mMyLoadingDialog!!.show()
        ApiRequest.GetPassword(requestYZMParams(account),object : OkHttpUtils.ResultCallback<CodeBean>() {
            override fun onSuccess(response: CodeBean) {
                mMyLoadingDialog!!.dismiss()
                response.seconds
                // A toast and the countdown happen only for a positive wait. A zero or negative
                // value just closes the dialog.
                if (response.seconds > 0) {
                    if (account.contains("@")) toast("验证码已发送至您的邮箱$account")
                    else toast("验证码已发送至您的手机$account")
                    // Seconds become milliseconds in Long arithmetic: 60 gives 60000, counted down
                    // in 1000 ms steps on find_code_tv.
                    val secondMillis = 1000.toLong() * response.seconds
                    TimeDownUtils(secondMillis,1000,find_code_tv).start()
                }
            }
            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }
    /**
     * Builds the code-request body with a single key: Email when the account contains "@",
     * otherwise Mobile. If JSONObject throws, the stack trace is printed and "" is returned as the
     * body.
     */
    private fun requestYZMParams(account: String): String {
        var params = ""
        val jsonObject = JSONObject()
        try {
            if (account.contains("@")) jsonObject.put("Email", account)
            else jsonObject.put("Mobile", account)
            params = jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return params
    }

    /**
     * 重置密码
     */
    private fun findPwd(account: String,code: String, pwd: String) {
        mMyLoadingDialog!!.show()
        ApiRequest.ResetPassword(requestParams(account,code,pwd),object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                mMyLoadingDialog!!.dismiss()
                // Only the exact string "1" counts as success. Any other reply closes the dialog
                // and leaves the screen open with no message.
                if (response == "1") {
                    toast("重置成功，请重新登录")
                    val intent = Intent()
                    // The account goes back in the result Intent under the same "account" key that
                    // initView reads, so a caller can prefill it.
                    intent.putExtra("account",account)
                    setResult(RESULT_OK,intent)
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
     * Uses the same Email/Mobile choice as requestYZMParams and adds VerifyCode and Password. It
     * also returns "" if building the JSON throws.
     */
    private fun requestParams(account: String,code: String, pwd: String): String {
        var params = ""
        val jsonObject = JSONObject()
        try {
            if (account.contains("@")) jsonObject.put("Email", account)
            else jsonObject.put("Mobile", account)
            jsonObject.put("VerifyCode",code)
            jsonObject.put("Password",pwd)
            params = jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return params
    }

    /**
     * 邮箱后缀
     */
    override fun EmailCallBack(title: String) {
        // Clears the password, then replaces the whole account text with the picked title. This
        // setText also runs the account watcher, which hides the grid unless the title ends in
        // "@". The caret goes to the end of the trimmed text, and the grid is hidden again
        // explicitly.
        find_pwd_et.setText("")
        find_account_et.setText(title)
        find_account_et.setSelection(find_account_et.text.toString().trim().length)
        pa_find_pwd_email_gv.visibility = View.GONE
    }
}
