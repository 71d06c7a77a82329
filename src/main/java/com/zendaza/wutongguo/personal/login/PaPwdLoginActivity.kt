/*
 * Runs the account-and-password login screen and a WeChat login alternative. Clicks go through
 * onClick, and both login paths are blocked until mProtocolIsSelect is set. The password path
 * validates the inputs, sends a JSON body through ApiRequest.LoginEmailCheck, and on a token saves
 * the account and login info, then finishes. The WeChat path hands ShareSDK's result to handler,
 * which parses unionid and nickname into fields that thirdPartLogin and requestThirdParams then
 * read. EventBus is registered in onCreate and unregistered in onDestroy, so a
 * PaOrCpLoginSuccessEvent posted elsewhere closes this screen.
 */
package com.zendaza.wutongguo.personal.login

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import cn.jpush.android.api.JPushInterface
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.event.PaOrCpLoginSuccessEvent
import com.zendaza.wutongguo.personal.adapter.LoginEmailAdapter
import com.zendaza.wutongguo.personal.bean.LoginBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.LogUtils
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.utils.XStatusBarHelper
import com.zendaza.wutongguo.utils.statusbar.StatusBarUtil
import com.zendaza.wutongguo.view.MyLoadingDialog

import java.util.HashMap

import kotlinx.android.synthetic.main.activity_pa_pwd_login.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as its own click listener for every button, and as the email adapter's callback so a tapped
 * suggestion can fill the account field.
 */
class PaPwdLoginActivity : AppCompatActivity(), View.OnClickListener, LoginEmailAdapter.LoginEmailCallBack {
    /**
     * Starts false, and the protocol text toggles it; the login button and the WeChat button each
     * show a toast instead of logging in while it is false.
     */
    private var mProtocolIsSelect = false
    /**
     * True while the password field uses PasswordTransformationMethod; the eye icon flips it
     * together with the icon image and the transformation.
     */
    private var mPwdIsHidden = true
    /**
     * Both are reset on every handler message, then filled from the WeChat profile JSON;
     * uniqueCode is later sent by requestThirdParams and passed to PaBindMobileActivity.
     */
    private var nickName = ""
    private var uniqueCode = ""
    /**
     * Created in onCreate before any listener is attached, so every show and dismiss call later in
     * the class finds it initialized.
     */
    private lateinit var mMyLoadingDialog: MyLoadingDialog
    private lateinit var mLoginEmailAdapter: LoginEmailAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pa_pwd_login)
        // Needed for paLoginSuccess to receive events; it is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this)
        mMyLoadingDialog = MyLoadingDialog(this@PaPwdLoginActivity)
        XStatusBarHelper.forceFitsSystemWindows(this@PaPwdLoginActivity)
        XStatusBarHelper.immersiveStatusBar(this@PaPwdLoginActivity, 0f)
        // 修改状态栏字体颜色
        if (!StatusBarUtil.setStatusBarDarkTheme(this@PaPwdLoginActivity, true)) {
            // 无法修改字体颜色时，设置状态栏颜色为白色
            StatusBarUtil.setStatusBarColor(this@PaPwdLoginActivity, ContextCompat.getColor(this@PaPwdLoginActivity, R.color.white))
        }
        // initView runs before viewListener, so the account prefill happens before the TextWatcher
        // exists; that is why initView adds the clear icon by hand.
        initView()
        viewListener()
    }

    private fun initView() {
        // The email suggestion list starts hidden and is shown only when the account text ends in
        // '@'.
        pa_login_pwd_email_lv.visibility = View.GONE
        mLoginEmailAdapter = LoginEmailAdapter(this@PaPwdLoginActivity, this@PaPwdLoginActivity)
        pa_login_pwd_email_lv.adapter = mLoginEmailAdapter
        if (!TextUtils.isEmpty(SharePreferenceManager.getInstance().loginAccount)) {
            pa_pwd_login_account_et.setText(SharePreferenceManager.getInstance().loginAccount)
            pa_pwd_login_account_et.setSelection(SharePreferenceManager.getInstance().loginAccount.length)
            pa_pwd_login_account_et.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this@PaPwdLoginActivity, R.mipmap.icon_input_close), null)
        }
    }

    private fun viewListener() {
        pa_pwd_login_back_iv.setOnClickListener(this@PaPwdLoginActivity)
        pa_pwd_login_pwd_tv.setOnClickListener(this@PaPwdLoginActivity)
        pa_pwd_login_forget_tv.setOnClickListener(this@PaPwdLoginActivity)
        pa_pwd_login_pwd_iv.setOnClickListener(this@PaPwdLoginActivity)
        pa_pwd_login_tv.setOnClickListener(this@PaPwdLoginActivity)
        pa_pwd_login_protocol_tv.setOnClickListener(this@PaPwdLoginActivity)
        pa_pwd_login_privacy_policy_tv.setOnClickListener(this@PaPwdLoginActivity)
        pa_pwd_login_user_agreement_tv.setOnClickListener(this@PaPwdLoginActivity)
        pa_pwd_login_wechat_tv.setOnClickListener(this@PaPwdLoginActivity)

        pa_pwd_login_account_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Shows the clear icon whenever the text is non-empty. Worked cases: "@" alone hides
            // the list; "abc@" ends in '@', so the adapter gets "abc@" and the list is shown;
            // "abc@q" hides it again.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (p0!!.isNotEmpty()) {
                    pa_pwd_login_account_et.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this@PaPwdLoginActivity, R.mipmap.icon_input_close), null)
                    if (p0.length == 1) {
                        if (p0.toString() == "@") {
                            pa_login_pwd_email_lv.visibility = View.GONE
                        }
                    } else {
                        // Takes only the last character, so the list reacts to the character just
                        // typed at the end.
                        val nowStr = p0.toString().substring(p0.toString().length - 1, p0.toString().length)
                        if (nowStr == "@") {
                            mLoginEmailAdapter.setTitle(p0.toString())
                            pa_login_pwd_email_lv.visibility = View.VISIBLE
                        } else {
                            pa_login_pwd_email_lv.visibility = View.GONE
                        }
                    }
                } else {
                    // Removing the icon when the field is empty also disables the touch listener's
                    // clear check, which looks for this drawable.
                    pa_pwd_login_account_et.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
            }

            override fun afterTextChanged(p0: Editable?) {
            }

        })

        // Treats taps on the right-hand icon as a clear button. With width 600, paddingRight 20
        // and an icon 40 wide, an ACTION_UP at x greater than 540 empties the field.
        pa_pwd_login_account_et.setOnTouchListener { _, motionEvent ->
            val rightDrawable = pa_pwd_login_account_et.compoundDrawables[2]
            if (rightDrawable == null) {
                false
            } else {
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    if (motionEvent.x > pa_pwd_login_account_et.width - pa_pwd_login_account_et.paddingRight - rightDrawable.intrinsicWidth) {
                        pa_pwd_login_account_et.setText("")
                    }
                }
                // Returns false so the EditText still gets the touch and moves the cursor or opens
                // the keyboard as usual.
                false
            }
        }

        pa_pwd_login_pwd_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Same icon rule as the account field, with no email suggestions.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (p0!!.isNotEmpty()) {
                    pa_pwd_login_pwd_et.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this@PaPwdLoginActivity, R.mipmap.icon_input_close), null)
                } else {
                    pa_pwd_login_pwd_et.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
            }

            override fun afterTextChanged(p0: Editable?) {
            }

        })

        // Same hit test as the account field, applied to the password field's clear icon.
        pa_pwd_login_pwd_et.setOnTouchListener { _, motionEvent ->
            val rightDrawable = pa_pwd_login_pwd_et.compoundDrawables[2]
            if (rightDrawable == null) {
                false
            } else {
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    if (motionEvent.x > pa_pwd_login_pwd_et.width - pa_pwd_login_pwd_et.paddingRight - rightDrawable.intrinsicWidth) {
                        pa_pwd_login_pwd_et.setText("")
                    }
                }
                false
            }
        }
    }

    override fun onClick(p0: View?) {
        // Every view registered in viewListener is handled here by id.
        when (p0!!.id) {
            // The back icon and pa_pwd_login_pwd_tv both simply close this screen.
            R.id.pa_pwd_login_back_iv,
            R.id.pa_pwd_login_pwd_tv -> {
                this@PaPwdLoginActivity.finish()
            }
            R.id.pa_pwd_login_forget_tv -> {
                val intent = Intent(this@PaPwdLoginActivity, PaForgetActivity::class.java)
                intent.putExtra("account", pa_pwd_login_account_et.text.toString().trim())
                // Request code 301 is matched in onActivityResult, where an account sent back from
                // the forget screen refills the field.
                startActivityForResult(intent, 301)
            }
            R.id.pa_pwd_login_pwd_iv -> {
                if (mPwdIsHidden) {
                    mPwdIsHidden = false
                    pa_pwd_login_pwd_iv.setImageResource(R.mipmap.icon_pwd_open)
                    pa_pwd_login_pwd_et.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    // 光标移到末尾
                    pa_pwd_login_pwd_et.setSelection(pa_pwd_login_pwd_et.text.toString().length)
                } else {
                    mPwdIsHidden = true
                    pa_pwd_login_pwd_iv.setImageResource(R.mipmap.icon_pwd_close)
                    pa_pwd_login_pwd_et.transformationMethod = PasswordTransformationMethod.getInstance()
                    // 光标移到末尾
                    pa_pwd_login_pwd_et.setSelection(pa_pwd_login_pwd_et.text.toString().length)
                }
            }
            // Checks run in a fixed order and only the first failure is shown. For example, a
            // 7-character password with a filled account gives the password toast even if the
            // protocol is unaccepted.
            R.id.pa_pwd_login_tv -> {
                val account = pa_pwd_login_account_et.text.toString().trim()
                val pwd = pa_pwd_login_pwd_et.text.toString().trim()
                if (TextUtils.isEmpty(account)) {
                    toast("请输入手机号或邮箱")
                } else if (TextUtils.isEmpty(pwd) || pwd.toString().trim().length < 8) {
                    toast("请输入8-20位密码")
                } else if (!mProtocolIsSelect) {
                    toast("请接受《用户协议、隐私政策》")
                } else {
                    pwdLogin()
                }
            }
            // The left drawable is swapped with the flag, so the check mark always matches
            // mProtocolIsSelect.
            R.id.pa_pwd_login_protocol_tv -> {
                if (mProtocolIsSelect) {
                    mProtocolIsSelect = false
                    pa_pwd_login_protocol_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(this@PaPwdLoginActivity, R.mipmap.icon_pa_unselected), null, null, null)
                } else {
                    mProtocolIsSelect = true
                    pa_pwd_login_protocol_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(this@PaPwdLoginActivity, R.mipmap.icon_pa_selected), null, null, null)
                }
            }
            // Both document links open PaProPrivateActivity; the "type" extra is 2 from the
            // privacy-policy view and 1 from the user-agreement view.
            R.id.pa_pwd_login_privacy_policy_tv -> {
                val intent = Intent(this@PaPwdLoginActivity, PaProPrivateActivity::class.java)
                intent.putExtra("type", 2)
                startActivity(intent)
            }
            R.id.pa_pwd_login_user_agreement_tv -> {
                val intent = Intent(this@PaPwdLoginActivity, PaProPrivateActivity::class.java)
                intent.putExtra("type", 1)
                startActivity(intent)
            }
            // WeChat login needs the protocol accepted and the "com.tencent.mm" package installed;
            // otherwise a toast explains which one is missing.
            R.id.pa_pwd_login_wechat_tv -> {
                if (!mProtocolIsSelect) {
                    toast("请接受《用户协议、隐私政策》")
                } else {
                    if (AppUtils.appIsInstall("com.tencent.mm")) {
                        weChatLogin()
                    } else {
                        toast("您尚未安装微信客户端")
                    }
                }
            }
        }
    }

    /**
     * Called by the adapter with the chosen full address. The password is cleared, the account is
     * replaced with the cursor at the end, and the list is hidden explicitly.
     */
    override fun EmailCallBack(title: String) {
        pa_pwd_login_pwd_et.setText("")
        pa_pwd_login_account_et.setText(title)
        pa_pwd_login_account_et.setSelection(pa_pwd_login_account_et.text.toString().trim().length)
        pa_login_pwd_email_lv.visibility = View.GONE
    }

    /**
     * Reads both fields again instead of taking the values checked in onClick, trimmed the same
     * way.
     */
    private fun pwdLogin() {
        val account = pa_pwd_login_account_et.text.toString().trim()
        val pwd = pa_pwd_login_pwd_et.text.toString().trim()

        mMyLoadingDialog.show()
        ApiRequest.LoginEmailCheck(
            requestParams(account, pwd),
            object : OkHttpUtils.ResultCallback<LoginBean>() {
                override fun onSuccess(response: LoginBean?) {
                    mMyLoadingDialog.dismiss()
                    // Only a non-empty token counts as success. With an empty token the dialog is
                    // closed with no message and the screen stays open.
                    if (response!!.token.isNotEmpty()) {
                        toast("登录成功")
                        // The account is saved only after a successful login, which is what
                        // initView prefills on the next visit.
                        SharePreferenceManager.getInstance().loginAccount = account
                        AppUtils.savePaLoginInfo(this@PaPwdLoginActivity, response)
                        finish()
                    }
                }

                override fun onFailure(msg: String?) {
                    mMyLoadingDialog.dismiss()
                    // Shows the server or network message passed to onFailure.
                    toast(msg!!)
                }
            }
        )
    }

    /**
     * Builds the login JSON body; if a JSONException is thrown, an empty string is returned and
     * still sent.
     */
    private fun requestParams(account: String, pwd: String): String {
        var result = ""
        try {
            val rqObj = JSONObject()
            rqObj.put("UserName", account)
            rqObj.put("PassWord", pwd)
            rqObj.put("LoginFrom", "31")
            rqObj.put("JgUniqueID", JPushInterface.getRegistrationID(this@PaPwdLoginActivity))
            result = rqObj.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return result
    }

    private fun weChatLogin() {
        mMyLoadingDialog.show()
        // The listener callbacks only build a Message. what 1 carries the exported profile string
        // and what 2 marks an error or a cancel, and handler processes both on the thread that
        // created it.
        val wechat = ShareSDK.getPlatform(Wechat.NAME)
        wechat.SSOSetting(false)
        wechat.platformActionListener = object : PlatformActionListener {
            override fun onError(platform: Platform?, i: Int, throwable: Throwable) {
                throwable.printStackTrace()
                val msg = Message()
                msg.what = 2
                handler.sendMessage(msg)
            }

            override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>) {
                val msg = Message()
                msg.what = 1
                msg.obj = platform!!.db.exportData()
                handler.sendMessage(msg)
            }

            override fun onCancel(platform: Platform?, i: Int) {
                val msg = Message()
                msg.what = 2
                handler.sendMessage(msg)
            }
        }
        wechat.showUser(null)
        wechat.removeAccount(true)
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage can touch views and the dialog.
     */
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Cleared first so values from an earlier WeChat attempt never reach thirdPartLogin or
            // PaBindMobileActivity.
            nickName = ""
            uniqueCode = ""
            try {
                when {
                    // Parse errors skip thirdPartLogin(), dismiss the loading dialog and show a
                    // message.
                    msg.what == 1 -> {
                        val userL = msg.obj as String
                        val json = JSONObject(userL)
                        uniqueCode = json.getString("unionid")
                        nickName = json.getString("nickname")
                        thirdPartLogin()
                    }
                    // A failed or cancelled authorization only closes the dialog and logs, with no
                    // toast.
                    msg.what == 2 -> {
                        mMyLoadingDialog.dismiss()
                        LogUtils.logE("======", "微信授权失败或取消")
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                mMyLoadingDialog.dismiss()
                toast("微信授权失败")
            }
        }
    }

    /**
     * On a token it saves the login info but neither finishes nor stores the account, unlike
     * pwdLogin. An empty token sends the user to PaBindMobileActivity with the WeChat unionid.
     */
    private fun thirdPartLogin() {
        ApiRequest.GetLoginContact(requestThirdParams(), object : OkHttpUtils.ResultCallback<LoginBean>() {
            override fun onSuccess(response: LoginBean?) {
                mMyLoadingDialog.dismiss()
                if (response!!.token.isNotEmpty()) {
                    toast("登录成功")
                    AppUtils.savePaLoginInfo(this@PaPwdLoginActivity, response)
                } else {
                    val intent = Intent(this@PaPwdLoginActivity, PaBindMobileActivity::class.java)
                    intent.putExtra("uniqueCode", uniqueCode)
                    startActivity(intent)
                }
            }

            override fun onFailure(msg: String?) {
                mMyLoadingDialog.dismiss()
                toast(msg!!)
            }

        })
    }

    /**
     * Reads uniqueCode, so it must run after handler has parsed the profile; on a JSONException it
     * returns an empty string.
     */
    private fun requestThirdParams(): String {
        var result = ""
        try {
            val rqObj = JSONObject()
            rqObj.put("UnionID", uniqueCode)
            rqObj.put("ContactType", 4)
            rqObj.put("JgUniqueID", JPushInterface.getRegistrationID(this@PaPwdLoginActivity))
            result = rqObj.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Only results for request 301 with data are used; an empty or missing "account" extra leaves
     * the field unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 301 && data != null) {
            var token = ""
            if (data!!.hasExtra("account")) {
                token = "${data!!.getStringExtra("account")}"
            }
            if (token.isNotEmpty()) {
                pa_pwd_login_account_et.setText(token)
                pa_pwd_login_account_et.setSelection(pa_pwd_login_account_et.text.toString().trim().length)
                // Added by hand because the clear icon is not guaranteed to have been set by the
                // TextWatcher for this text.
                pa_pwd_login_account_et.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this@PaPwdLoginActivity, R.mipmap.icon_input_close), null)
            }
        }
    }

    /**
     * Runs on the main thread, so finish is called where the activity expects it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paLoginSuccess(event: PaOrCpLoginSuccessEvent) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Keeps EventBus from holding this finished activity and calling paLoginSuccess on it.
        EventBus.getDefault().unregister(this@PaPwdLoginActivity)
    }

    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    private fun backgroundAlpha(bgAlpha: Float) {
        val lp = window.attributes
        lp.alpha = bgAlpha //0.0-1.0
        window.attributes = lp
    }

    private fun toast(msg: String) {
        // Uses the application context and centres the toast on screen.
        val toast = Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT)
        //可以控制toast显示的位置
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }
}
