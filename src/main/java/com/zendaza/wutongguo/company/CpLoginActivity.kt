/*
 * Lets an employer sign in with a username and password, then hands the session to an in-app web
 * page. onCreate sets up the status bar and loading dialog, and viewListener wires every control
 * to onClick plus two text watchers. The login button checks both fields before requestLogin sends
 * a JSON body built by requestRegisterParams. A response carrying a token stores the account info,
 * opens CpWebViewActivity with the account IDs and token in its URL, posts a login-success event
 * on EventBus and finishes this screen. Leaving this screen by the back icon or the back key
 * always opens IdentitySelectActivity instead of simply popping the stack.
 */
package com.zendaza.wutongguo.company

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.zendaza.wutongguo.IdentitySelectActivity
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.application.MyApplication
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.company.bean.CompanyInfoBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.personal.event.PaOrCpLoginSuccessEvent
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.utils.XStatusBarHelper
import com.zendaza.wutongguo.utils.statusbar.StatusBarUtil
import com.zendaza.wutongguo.view.MyLoadingDialog

import kotlinx.android.synthetic.main.activity_cp_login.*

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * @ClassName CpLoginActivity
 * @Description 雇主登录页面
 */
class CpLoginActivity : BaseActivity(),View.OnClickListener{

    /**
     * Created in onCreate and shown or dismissed around the login request, so the !! calls rely on
     * onCreate having run first.
     */
    private var mMyLoadingDialog: MyLoadingDialog? = null
    /**
     * True while the password field masks its text; starts true and is flipped by the eye icon in
     * onClick.
     */
    private var pwdIsHidden: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cp_login)
        //强制给状态栏高度
        XStatusBarHelper.forceFitsSystemWindows(this)
        //让布局向上移位
        XStatusBarHelper.immersiveStatusBar(this, 0f)
        // When StatusBarUtil reports it could not apply the dark status bar theme, the bar is
        // painted white instead.
        if(!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white))
        }
        mMyLoadingDialog = MyLoadingDialog(this@CpLoginActivity)

        initView()

        viewListener()
    }

    override fun onResume() {
        super.onResume()
        // Pushes the top layout below the immersive status bar set in onCreate, using the status
        // bar height plus 10, and reapplies it on every resume.
        cp_login_top_ll.setPadding(0, MyApplication.getStateBar() + 10, 0, 0)
    }

    override fun initView() {

    }

    override fun viewListener() {

        cp_login_back_iv.setOnClickListener(this)
        cp_login_tv.setOnClickListener(this)
        cp_login_register_tv.setOnClickListener(this)
        cp_login_phone_tv.setOnClickListener(this)
        login_username_close_iv.setOnClickListener(this)
        login_pwd_close_iv.setOnClickListener(this)
        cp_login_pwd_show_iv.setOnClickListener(this)


        // The clear icon shows only while the username has text; INVISIBLE keeps its space in the
        // layout when the field is empty.
        cp_login_username_et.addTextChangedListener(object : TextWatcher{
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if(s.length > 0){
                    login_username_close_iv.visibility = View.VISIBLE
                }else{
                    login_username_close_iv.visibility = View.INVISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {

            }

        })

        // Same rule for the password field's clear icon.
        cp_login_pwd_et.addTextChangedListener(object : TextWatcher{
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if(s.length > 0){
                    login_pwd_close_iv.visibility = View.VISIBLE
                }else{
                    login_pwd_close_iv.visibility = View.INVISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {

            }
        })

    }

    override fun onClick(v: View) {
        when(v.id){
            // Goes explicitly to identity selection, matching the back-key handling in onKeyDown.
            R.id.cp_login_back_iv ->{

                startActivity(Intent(this@CpLoginActivity, IdentitySelectActivity::class.java))
                finish()
            }
            R.id.cp_login_phone_tv ->{
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-123-4567")))
            }
            R.id.login_username_close_iv ->{
                cp_login_username_et.setText("")
            }
            R.id.login_pwd_close_iv ->{
                cp_login_pwd_et.setText("")
            }
            R.id.cp_login_pwd_show_iv ->{
                // Replacing the transformation method can move the cursor, so both branches put it
                // back at the end of the text.
                if(pwdIsHidden){
                    pwdIsHidden = false
                    cp_login_pwd_show_iv.setImageResource(R.mipmap.icon_pwd_open)
                    cp_login_pwd_et.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    cp_login_pwd_et.setSelection(cp_login_pwd_et.text.toString().length)
                }else{
                    pwdIsHidden = true
                    cp_login_pwd_show_iv.setImageResource(R.mipmap.icon_pwd_close)
                    cp_login_pwd_et.transformationMethod = PasswordTransformationMethod.getInstance()
                    cp_login_pwd_et.setSelection(cp_login_pwd_et.text.toString().length)
                }
            }
            R.id.cp_login_tv ->{
                // Both values are trimmed, so input made only of spaces counts as empty and
                // surrounding spaces never reach the server.
                val userName = cp_login_username_et.text.toString().trim()
                val pwd = cp_login_pwd_et.text.toString().trim()

                // The username is checked first, so at most one prompt appears per tap.
                if(TextUtils.isEmpty(userName)){
                    toast("请输入用户名")
                }else if(TextUtils.isEmpty(pwd)){
                    toast("请输入密码")
                }else{
                    requestLogin(userName, pwd)
                }
            }
            R.id.cp_login_register_tv ->{
                startActivity(Intent(this@CpLoginActivity, CpRegisterActivity::class.java))
            }


        }

    }

    /**
     * @Method 雇主登录请求
     */
    private fun requestLogin(userName: String, pwd: String) {
        // Both callbacks dismiss the dialog, so it closes whatever the outcome.
        mMyLoadingDialog!!.show()
        ApiRequest.GetCPLogin(requestRegisterParams(userName, pwd), object : OkHttpUtils.ResultCallback<CompanyInfoBean>(){
            override fun onSuccess(response: CompanyInfoBean) {
                mMyLoadingDialog!!.dismiss()
                // A successful response without a token only closes the dialog; the user stays
                // here with no message.
                if (!TextUtils.isEmpty(response.token)) {
                    SharePreferenceManager.getInstance().setCPLoginInfo(response)
                    // Records identity value 2 as the most recent login.
                    SharePreferenceManager.getInstance().setRecentLoginIden(2)
                    toast("登录成功")
                    startActivity(Intent(this@CpLoginActivity, CpWebViewActivity::class.java).apply {
                        putExtra("Title", "企业")
                        // The web page receives the account ID, main ID and token as query
                        // parameters, with the token sent as Code.
                        putExtra("Url", "https://company.recruit.example/company/sys/index?cpAccountID=${response.cpAccountID}&cpMainID=${response.cpMainID}&Code=${response.token}")
                    })
                    // Listeners for PaOrCpLoginSuccessEvent are notified after the web view is
                    // started and before this screen finishes.
                    EventBus.getDefault().post(PaOrCpLoginSuccessEvent())
                    finish()
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                // A failure message of exactly "[]" is suppressed; any other text is shown as a
                // toast.
                if (msg != "[]") {
                    toast(msg)
                }
            }
        })
    }

    /**
     * @Method 登录请求参数
     */
    private fun requestRegisterParams(userName: String, pwd: String): String {

        // For user "a" and password "b" this yields
        // {"Username":"a","Password":"b","LoginFrom":"51"}, with LoginFrom fixed.
        val `object` = JSONObject()

        try {
            `object`.put("Username", userName)
            `object`.put("Password", pwd)
            `object`.put("LoginFrom", "51")
            return `object`.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The hardware back key mirrors the back icon, opening identity selection and closing this
        // screen; other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(Intent(this@CpLoginActivity, IdentitySelectActivity::class.java))
            finish()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

}
