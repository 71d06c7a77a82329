/*
 * A job seeker signs in on this screen by phone number or by WeChat. For the phone path, onClick
 * checks the number and the agreement checkbox, then tries JVerificationInterface's one-click
 * token. If that fails it falls back to a dialog token and opens PaMobileCodeActivity. For WeChat,
 * weChatLogin asks ShareSDK to authorize, and the callbacks post a Message to handler. handler
 * parses the unionid and calls thirdPartLogin, which either saves the login or opens the binding
 * screen. The screen finishes on a successful phone login, on back, or when any login screen posts
 * PaOrCpLoginSuccessEvent through EventBus.
 */
package com.zendaza.wutongguo.personal.login

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jpush.android.api.JPushInterface
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat

import com.zendaza.wutongguo.IdentitySelectActivity
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.event.PaOrCpLoginSuccessEvent
import com.zendaza.wutongguo.personal.bean.LoginBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.utils.LogUtils
import com.zendaza.wutongguo.utils.XStatusBarHelper
import com.zendaza.wutongguo.utils.statusbar.StatusBarUtil
import com.zendaza.wutongguo.view.MyLoadingDialog

import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * The activity is its own click listener, so every button registered in viewListener is routed
 * through the single when block in onClick by view id.
 */
class PaMobileLoginActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * This tracks the agreement checkbox. It starts false on every creation and is flipped only by
     * the protocol view. Both the code request and WeChat login refuse to proceed while it is
     * false.
     */
    private var mProtocolIsSelect: Boolean = false
    /**
     * It is cleared and refilled by handler on each WeChat result. Nothing else in this class
     * reads it.
     */
    private var nickName: String = ""
    /**
     * The WeChat unionid is set by handler before thirdPartLogin runs. requestThirdParams and the
     * PaBindMobileActivity intent read it, so it must be filled first.
     */
    private var uniqueCode: String = ""
    /**
     * It is created in onCreate and later dereferenced with !!, so any network or WeChat path
     * reached before onCreate would throw.
     */
    private var mMyLoadingDialog: MyLoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pa_mobile_login)

        // Registration happens before any login can complete so paLoginSuccess can receive events;
        // it is paired with unregister in onDestroy.
        EventBus.getDefault().register(this)
        mMyLoadingDialog = MyLoadingDialog(this)

        XStatusBarHelper.forceFitsSystemWindows(this)
        XStatusBarHelper.immersiveStatusBar(this, 0F)
        // This asks for dark status bar icons. If the helper reports that it could not apply them,
        // it falls back to painting the status bar white instead.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white))
        }

        // initView must run before any click, because onClick calls checkVerifyEnable and
        // getToken, which rely on the SDK being initialized here.
        initView()
        viewListener()
    }

    private fun initView() {
        JVerificationInterface.init(this)
        JVerificationInterface.setDebugMode(true)
    }

    private fun viewListener() {
        findViewById<ImageView>(R.id.pa_mobile_login_back_iv).setOnClickListener(this)//返回
        findViewById<TextView>(R.id.pa_mobile_login_pwd_tv).setOnClickListener(this)//密码登录
        findViewById<TextView>(R.id.pa_mobile_login_request_tv).setOnClickListener(this)//获取验证码
        findViewById<TextView>(R.id.pa_mobile_login_protocol_tv).setOnClickListener(this)//协议
        findViewById<TextView>(R.id.pa_mobile_login_user_agreement_tv).setOnClickListener(this)//《用户协议和隐私政策》
        findViewById<TextView>(R.id.pa_mobile_login_privacy_policy_tv).setOnClickListener(this)//《个人隐私保护政策》
        findViewById<TextView>(R.id.pa_mobile_login_wechat_tv).setOnClickListener(this)//微信登录

        // The clear icon is shown only while the field has text. The touch listener below only
        // acts when that end drawable exists, so this watcher also enables or disables
        // tap-to-clear.
        findViewById<EditText>(R.id.pa_mobile_login_input_et).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    findViewById<EditText>(R.id.pa_mobile_login_input_et).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this@PaMobileLoginActivity, R.mipmap.icon_input_close), null)
                } else findViewById<EditText>(R.id.pa_mobile_login_input_et).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })

        // Slot 2 of compoundDrawables is the right-hand drawable set by the watcher. When it is
        // null, the touch is left entirely to the EditText.
        findViewById<EditText>(R.id.pa_mobile_login_input_et).setOnTouchListener { _, event ->
            val drawable = (findViewById<EditText>(R.id.pa_mobile_login_input_et)).compoundDrawables[2] ?: return@setOnTouchListener false
            if (event.action == MotionEvent.ACTION_UP) {
                // A tap counts as hitting the icon when it lands in the rightmost strip: with
                // width 600, paddingRight 20 and an icon 40 wide, any ACTION_UP at x > 540 clears
                // the text.
                if (event.x > (findViewById<EditText>(R.id.pa_mobile_login_input_et)).width - (findViewById<EditText>(R.id.pa_mobile_login_input_et)).paddingRight - drawable.intrinsicWidth)
                    (findViewById<EditText>(R.id.pa_mobile_login_input_et)).setText("")
            }
            // Returning false even after clearing lets the EditText still handle the touch for
            // focus and cursor placement.
            return@setOnTouchListener false
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.pa_mobile_login_pwd_tv -> {
                //密码登录
                startActivity(Intent(this@PaMobileLoginActivity, PaPwdLoginActivity::class.java))
            }
            // Back does not just finish; it reopens the identity selection screen first, the same
            // as the hardware back key in onKeyDown.
            R.id.pa_mobile_login_back_iv -> {
                //返回
                startActivity(Intent(this@PaMobileLoginActivity, IdentitySelectActivity::class.java))
                finish()
            }
            // Each tap flips the flag and swaps the start drawable, so the icon always matches
            // mProtocolIsSelect.
            R.id.pa_mobile_login_protocol_tv -> {
                //协议(是否选中)
                if (mProtocolIsSelect) {
                    mProtocolIsSelect = false
                    findViewById<TextView>(R.id.pa_mobile_login_protocol_tv).setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(this, R.mipmap.icon_pa_unselected), null, null, null)
                } else {
                    mProtocolIsSelect = true
                    findViewById<TextView>(R.id.pa_mobile_login_protocol_tv).setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(this, R.mipmap.icon_pa_selected), null, null, null)
                }
            }
            R.id.pa_mobile_login_request_tv -> {
                //获取验证码
                val edtMobile = findViewById<EditText>(R.id.pa_mobile_login_input_et).text.toString()
                // The checks run in order: empty input, then format via AppUtils.isMobile, then
                // the agreement. The first failure shows a toast and stops, so only a valid,
                // agreed number reaches the SDK.
                if (TextUtils.isEmpty(edtMobile.trim())) {
                    toast("请输入手机号")
                    return
                }
                if (!AppUtils.isMobile(findViewById<EditText>(R.id.pa_mobile_login_input_et).text.toString().trim())) {
                    toast("请输入正确的手机号")
                    return
                }
                if (!mProtocolIsSelect) {
                    toast("请接受《用户协议、隐私政策》")
                    return
                }
                // When one-click verification is unavailable, the dialog supplies a token instead.
                // The trimmed number and that token go to PaMobileCodeActivity under the extras
                // "mMobile" and "DxToken". The same intent is built in two more places below, so
                // any change to these keys must be made in all three.
                if (!JVerificationInterface.checkVerifyEnable(this)) {
                    HintDialogUtil.showDXDialog(this, object : HintDialogUtil.DialogDXOnclickListener {
                        override fun setDXToken(DxToken: String) {
                            val intent = Intent(this@PaMobileLoginActivity, PaMobileCodeActivity::class.java)
                            intent.putExtra("mMobile", findViewById<EditText>(R.id.pa_mobile_login_input_et).text.toString().trim())
                            intent.putExtra("DxToken", DxToken)
                            startActivity(intent)
                        }

                        override fun setDXFailure(message: String) {
                            toast(message)
                        }
                    })
                } else {
                    // The token request is given a 5000 ms timeout. Only code 2000 goes on to the
                    // server with content as the token; any other code, including a timeout, falls
                    // back to the same dialog and code screen as above.
                    JVerificationInterface.getToken(this, 5000) { code, content, operator ->
                        if (code == 2000) {
                            requestLoginCode(content)
                        } else HintDialogUtil.showDXDialog(this, object : HintDialogUtil.DialogDXOnclickListener {
                            override fun setDXToken(DxToken: String) {
                                val intent = Intent(this@PaMobileLoginActivity, PaMobileCodeActivity::class.java)
                                intent.putExtra("mMobile", findViewById<EditText>(R.id.pa_mobile_login_input_et).text.toString().trim())
                                intent.putExtra("DxToken", DxToken)
                                startActivity(intent)
                            }

                            override fun setDXFailure(message: String) {
                                toast(message)
                            }
                        })
                    }
                }
            }
            // PaProPrivateActivity receives type 1 here and type 2 for the privacy policy below,
            // choosing which document to show.
            R.id.pa_mobile_login_user_agreement_tv -> {
                //1.《用户协议》
                val intent = Intent(this, PaProPrivateActivity::class.java)
                intent.putExtra("type", 1)
                startActivity(intent)
            }
            R.id.pa_mobile_login_privacy_policy_tv -> {
                //2.《个人隐私保护政策》
                val intent = Intent(this, PaProPrivateActivity::class.java)
                intent.putExtra("type", 2)
                startActivity(intent)
            }
            R.id.pa_mobile_login_wechat_tv -> {
                //微信登录
                if (!mProtocolIsSelect) {
                    toast("请接受《用户协议、隐私政策》")
                    return
                }
                // WeChat login needs the agreement accepted and the WeChat client installed,
                // checked by its package name; otherwise only a toast is shown.
                if (AppUtils.appIsInstall("com.tencent.mm")) {
                    weChatLogin()
                } else toast("您尚未安装微信客户端")
            }
        }
    }

    /**
     * The loading dialog is shown before the call and dismissed in both callbacks, so every
     * outcome closes it.
     */
    private fun requestLoginCode(DxToken: String) {
        mMyLoadingDialog!!.show()
        ApiRequest.paPhoneLogin(requestCodeParams(DxToken), object : OkHttpUtils.ResultCallback<LoginBean>() {
            override fun onSuccess(response: LoginBean) {
                mMyLoadingDialog!!.dismiss()
                // A response without a token is not treated as an error. It sends the user to the
                // dialog and SMS code path instead, and only a non-empty token saves the login and
                // finishes.
                if (!TextUtils.isEmpty(response.token)) {
                    toast("登录成功")
                    AppUtils.savePaLoginInfo(this@PaMobileLoginActivity, response)
                    finish()
                } else HintDialogUtil.showDXDialog(this@PaMobileLoginActivity, object : HintDialogUtil.DialogDXOnclickListener {
                    override fun setDXToken(DxToken: String) {
                        val intent = Intent(this@PaMobileLoginActivity, PaMobileCodeActivity::class.java)
                        intent.putExtra("mMobile", findViewById<EditText>(R.id.pa_mobile_login_input_et).text.toString().trim())
                        intent.putExtra("DxToken", DxToken)
                        startActivity(intent)
                    }

                    override fun setDXFailure(message: String) {
                        toast(message)
                    }
                })
            }

            // On a transport or server failure, the callback's message is shown as-is.
            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    /**
     * Builds the one-click login body from the trimmed number, the SDK token, a fixed LoginFrom
     * value and the push registration ID.
     */
    private fun requestCodeParams(DxToken: String): String {
        val json = JSONObject()
        try {
            json.put("Mobile", findViewById<EditText>(R.id.pa_mobile_login_input_et).text.toString().trim())
            json.put("LoginToken", DxToken)
            json.put("LoginFrom", "32")
            // If the push SDK has no registration ID yet, whatever it returns is sent unchanged.
            json.put("JgUniqueID", JPushInterface.getRegistrationID(this))
            return json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // This is reached only if JSONObject.put throws, and then the body sent is an empty
        // string.
        return ""
    }

    /**
     * The handler is created during field initialization on the main thread. Messages posted from
     * the ShareSDK callbacks are therefore handled there, where touching the dialog and starting
     * requests is allowed.
     */
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Both fields are reset first, so a cancel or a parse failure leaves them empty, not
            // holding values from an earlier attempt.
            nickName = ""
            uniqueCode = ""
            try {
                if (msg.what == 1) {
                    //成功 功能 操作
                    val jsonObject = JSONObject(msg.obj as String)
                    // getString throws JSONException if the key is missing. The catch below then
                    // dismisses the dialog and shows a failure toast, and thirdPartLogin is never
                    // called.
                    uniqueCode = jsonObject.getString("unionid")
                    nickName = jsonObject.getString("nickname")
                    thirdPartLogin()
                } else if (msg.what == 2) {
                    //取消授权 授权失败 操作
                    mMyLoadingDialog!!.dismiss()
                    LogUtils.logE("======", "微信授权失败或取消")
                }
            } catch (e: JSONException) {
                // Non-JSON data or missing keys end here. What 1 otherwise returns without
                // reaching this.
                e.printStackTrace()
                mMyLoadingDialog!!.dismiss()
                toast("微信授权失败")
            }
        }
    }

    /**
     * The dialog shown here stays up until handler reports a cancel or error, or thirdPartLogin's
     * callback dismisses it.
     */
    private fun weChatLogin() {
        mMyLoadingDialog!!.show()
        val mPlatform = ShareSDK.getPlatform(Wechat.NAME)
        mPlatform.SSOSetting(false)
        mPlatform.setPlatformActionListener(object : PlatformActionListener {
            // All three callbacks only post a Message: what 1 carries the exported platform data
            // as a string, and what 2 marks failure or cancel.
            override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
                //授权成功
                val message = Message()
                message.obj = platform.db.exportData()
                message.what = 1
                handler.sendMessage(message)
            }

            override fun onError(platform: Platform, i: Int, throwable: Throwable) {
                //授权失败
                throwable.printStackTrace()
                val message = Message()
                message.what = 2
                handler.sendMessage(message)
            }

            override fun onCancel(platform: Platform, i: Int) {
                //取消授权
                val message = Message()
                message.what = 2
                handler.sendMessage(message)
            }
        })
        // showUser starts the authorization whose result arrives through the listener set above.
        // removeAccount(true) is issued right after it.
        mPlatform.showUser(null)
        mPlatform.removeAccount(true)
    }

    //第三方登录
    private fun thirdPartLogin() {
        // This is called only from handler after uniqueCode is set. Unlike the phone path, a
        // successful login here saves the info without calling finish.
        ApiRequest.GetLoginContact(requestThirdParams(), object : OkHttpUtils.ResultCallback<LoginBean>() {
            override fun onSuccess(response: LoginBean) {
                mMyLoadingDialog!!.dismiss()
                if (response.token.isNotEmpty()) {
                    toast("登录成功")
                    AppUtils.savePaLoginInfo(this@PaMobileLoginActivity, response)
                } else {
                    // An empty token sends the user to PaBindMobileActivity with the unionid so a
                    // phone number can be bound.
                    val intent = Intent(this@PaMobileLoginActivity, PaBindMobileActivity::class.java)
                    intent.putExtra("uniqueCode", uniqueCode)
                    startActivity(intent)
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    /**
     * Builds the WeChat lookup body from uniqueCode, a fixed ContactType and the push registration
     * ID, and returns "" if a put throws.
     */
    private fun requestThirdParams(): String {
        val json = JSONObject()
        try {
            json.put("UnionID", uniqueCode)
            json.put("ContactType", 4)
            json.put("JgUniqueID", JPushInterface.getRegistrationID(this))
            return json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * It uses applicationContext and a centered gravity, so toasts from async callbacks still show
     * in the middle of the screen.
     */
    internal fun toast(message: String) {
        val toast = Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    /**
     * Window attributes are copied, changed and written back; assigning them to window.attributes
     * is what applies the new alpha.
     */
    private fun backgroundAlpha(bgAlpha: Float) {
        val lp = window.attributes
        lp.alpha = bgAlpha //0.0-1.0
        window.attributes = lp
    }

    /**
     * The hardware back key mirrors the back arrow. It reopens identity selection and finishes;
     * any other key goes to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(Intent(this@PaMobileLoginActivity, IdentitySelectActivity::class.java))
            finish()
            false
        } else super.onKeyDown(keyCode, event)
    }

    //求职者或企业端登录成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paLoginSuccess(event: PaOrCpLoginSuccessEvent) {
        // Any login screen that posts this event closes this one as well, on the main thread as
        // the annotation requests.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This balances the register call in onCreate so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this)
    }
}
