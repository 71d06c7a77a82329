/*
 * Runs the company-side sign-in screen, which offers either account and password or WeChat
 * authorization, and both are allowed only after the agreement checkbox is ticked. Password
 * sign-in posts the trimmed credentials through ApiRequest.GetCPLogin. WeChat sign-in goes through
 * ShareSDK, whose callbacks are posted to a main-thread Handler that parses the profile and then
 * calls thirdPartLogin. Both paths show one shared MyLoadingDialog and dismiss it in their result
 * callbacks. A returned token is saved to SharePreferenceManager before the main company screen
 * opens, and a PaOrCpLoginSuccessEvent received over EventBus closes this activity.
 */
package com.zendaza.wutongguo.company.login

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import cn.jpush.android.api.JPushInterface
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.application.MyApplication
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.company.CpProtocolActivity
import com.zendaza.wutongguo.company.bean.CpLoginBean
import com.zendaza.wutongguo.company.bean.CpThirdBean
import com.zendaza.wutongguo.company.http.ApiRequest
import com.zendaza.wutongguo.company.http.OkHttpUtils
import com.zendaza.wutongguo.event.PaOrCpLoginSuccessEvent
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.utils.LogUtils
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.MyLoadingDialog

import java.util.HashMap

import kotlinx.android.synthetic.main.activity_cp_pwd_login.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class CpPwdLoginActivity : BaseActivity(), View.OnClickListener {

    /**
     * Gates both the password and the WeChat login; toggled by tapping the protocol text and
     * mirrored by its start drawable.
     */
    private var mProtocolIsSelect = false
    /**
     * Starts true to match the default password masking; the eye icon flips it together with the
     * transformation method.
     */
    private var mPwdIsHidden = true
    /**
     * Created in onCreate and force-unwrapped everywhere else, so no login path may run before
     * onCreate.
     */
    private var mMyLoadingDialog: MyLoadingDialog? = null
    /**
     * WeChat identifiers are filled by the handler and read by requestThirdParams and the
     * bind-phone intent.
     */
    private var openId = ""
    private var uniqueCode = ""
    private var nickName = ""

    // what 1: WeChat authorization data, what 2: authorization failed or cancelled
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            uniqueCode = ""
            nickName = ""
            try {
                when (msg.what) {
                    1 -> {
                        // exportData gives the platform's stored profile as a JSON string. A
                        // missing key makes getString throw, which lands in the catch below.
                        val result = msg.obj as String
                        val jsonObject = JSONObject(result)
                        openId = jsonObject.getString("openid")
                        uniqueCode = jsonObject.getString("unionid")
                        nickName = jsonObject.getString("nickname")
                        // The loading dialog is not dismissed here; it stays up until
                        // thirdPartLogin's callback dismisses it.
                        thirdPartLogin()
                    }
                    2 -> {
                        mMyLoadingDialog!!.dismiss()
                        LogUtils.logE("======", "微信授权失败或取消")
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                mMyLoadingDialog!!.dismiss()
                toast("微信授权失败")
            }
        }
    }

    /**
     * The dialog must exist before the listeners are attached, because every login path shows or
     * dismisses it. The EventBus registration here is paired with the unregister in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cp_pwd_login)
        mMyLoadingDialog = MyLoadingDialog(this)
        EventBus.getDefault().register(this)
        initView()
        viewListener()
    }

    /**
     * Builds the agreement line from four spans appended in order, with two clickable link
     * segments. Each link opens CpProtocolActivity with type 1 or type 2. LinkMovementMethod is
     * required, or the ClickableSpans never receive taps.
     */
    override fun initView() {
        val readText = SpannableString("已阅读并接受")
        val protocolText = SpannableString("《用户协议》")
        val andText = SpannableString("和")
        val policyText = SpannableString("《隐私政策》")
        protocolText.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                val intent = Intent(this@CpPwdLoginActivity, CpProtocolActivity::class.java)
                intent.putExtra("type", 1)
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(this@CpPwdLoginActivity, R.color.green)
                ds.isUnderlineText = false
            }
        }, 0, protocolText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        policyText.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                val intent = Intent(this@CpPwdLoginActivity, CpProtocolActivity::class.java)
                intent.putExtra("type", 2)
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(this@CpPwdLoginActivity, R.color.green)
                ds.isUnderlineText = false
            }
        }, 0, protocolText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        cp_pwd_login_protocol_tv.append(readText)
        cp_pwd_login_protocol_tv.append(protocolText)
        cp_pwd_login_protocol_tv.append(andText)
        cp_pwd_login_protocol_tv.append(policyText)
        cp_pwd_login_protocol_tv.movementMethod = LinkMovementMethod.getInstance()
        cp_pwd_login_protocol_tv.gravity = Gravity.CENTER_HORIZONTAL
        // Prefills the last account saved by a successful password login and puts the caret at its
        // end. The clear icon is added by hand because setText may run before the TextWatcher is
        // attached in viewListener.
        if (!TextUtils.isEmpty(SharePreferenceManager.getInstance().getCpLoginAccount())) {
            cp_pwd_login_account_et.setText(SharePreferenceManager.getInstance().getCpLoginAccount())
            cp_pwd_login_account_et.setSelection(SharePreferenceManager.getInstance().getCpLoginAccount().length)
            cp_pwd_login_account_et.setCompoundDrawablesWithIntrinsicBounds(null,
                    null,
                    ContextCompat.getDrawable(this, R.mipmap.icon_input_close),
                    null)
        }
    }

    override fun viewListener() {
        cp_pwd_login_back_iv.setOnClickListener(this)
        cp_pwd_login_pwd_iv.setOnClickListener(this)
        cp_pwd_login_forget_tv.setOnClickListener(this)
        cp_pwd_login_tv.setOnClickListener(this)
        cp_pwd_login_mobile_wechat_tv.setOnClickListener(this)
        cp_pwd_login_mobile_sms_tv.setOnClickListener(this)
        cp_pwd_login_protocol_tv.setOnClickListener(this)
        // The clear icon is shown only while the field has text. The touch listener below relies
        // on this, since it treats a null right drawable as "no icon to hit".
        cp_pwd_login_account_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    cp_pwd_login_account_et.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                } else {
                    cp_pwd_login_account_et.setCompoundDrawablesWithIntrinsicBounds(null,
                            null,
                            ContextCompat.getDrawable(this@CpPwdLoginActivity, R.mipmap.icon_input_close),
                            null)
                }
            }
        })
        // Tapping the clear icon at the right end empties the field
        cp_pwd_login_account_et.setOnTouchListener { _, event ->
            val drawable = cp_pwd_login_account_et.compoundDrawables[2] ?: return@setOnTouchListener false
            if (event.action != MotionEvent.ACTION_UP) {
                return@setOnTouchListener false
            }
            if (event.x > cp_pwd_login_account_et.width - cp_pwd_login_account_et.paddingRight - drawable.intrinsicWidth) {
                cp_pwd_login_account_et.setText("")
            }
            false
        }
        // Uses the same clear-icon logic as the account field, applied to the password field.
        cp_pwd_login_pwd_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    cp_pwd_login_pwd_et.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                } else {
                    cp_pwd_login_pwd_et.setCompoundDrawablesWithIntrinsicBounds(null,
                            null,
                            ContextCompat.getDrawable(this@CpPwdLoginActivity, R.mipmap.icon_input_close),
                            null)
                }
            }
        })
        cp_pwd_login_pwd_et.setOnTouchListener { _, event ->
            val drawable = cp_pwd_login_pwd_et.compoundDrawables[2] ?: return@setOnTouchListener false
            if (event.action != MotionEvent.ACTION_UP) {
                return@setOnTouchListener false
            }
            if (event.x > cp_pwd_login_pwd_et.width - cp_pwd_login_pwd_et.paddingRight - drawable.intrinsicWidth) {
                cp_pwd_login_pwd_et.setText("")
            }
            false
        }
    }

    /**
     * One listener serves every clickable view; the branch is chosen by view id.
     */
    override fun onClick(view: View) {
        when (view.id) {
            // The SMS entry and the back arrow both just finish this screen, returning to whatever
            // launched it.
            R.id.cp_pwd_login_back_iv, R.id.cp_pwd_login_mobile_sms_tv -> {
                finish()
            }
            R.id.cp_pwd_login_forget_tv -> {
                // The dialog uses only its right button, with an empty left label, and all three
                // callbacks are no-ops. It only shows the customer-service text built from the
                // stored mobile info.
                HintDialogUtil.showCommonDialog(this,
                        "<font color='#161616'>忘记密码</font>",
                        "请联系客服找回密码<br />${SharePreferenceManager.getInstance().getMyMobileInfo()}-1",
                        "",
                        "我知道了",
                        object : HintDialogUtil.DialogOnclickListener {
                            override fun DialogLeftButton() {

                            }

                            override fun DialogRightButton() {

                            }

                            override fun DialogCancel() {

                            }
                        })
            }
            R.id.cp_pwd_login_tv -> {
                val userName = cp_pwd_login_account_et.text.toString()
                // Validation order is: user name, then password, then agreement. The first failure
                // shows a toast and stops. Whitespace-only input counts as empty, and the values
                // sent to the server are trimmed too.
                if (TextUtils.isEmpty(userName.trim())) {
                    toast("请输入用户名")
                    return
                }
                val pwd = cp_pwd_login_pwd_et.text.toString()
                if (TextUtils.isEmpty(pwd.trim())) {
                    toast("请输入密码")
                    return
                }
                if (!mProtocolIsSelect) {
                    toast("请接受《用户协议、隐私政策》")
                    return
                }
                requestLogin(userName.trim(), pwd.trim())
            }
            R.id.cp_pwd_login_mobile_wechat_tv -> {
                if (!mProtocolIsSelect) {
                    toast("请接受《用户协议、隐私政策》")
                    return
                }
                // Checks for the WeChat client by package name before starting authorization.
                // Without it, the user gets a toast and no dialog is shown.
                if (AppUtils.appIsInstall("com.tencent.mm")) {
                    weChatLogin()
                } else {
                    toast("您尚未安装微信客户端")
                }
            }
            R.id.cp_pwd_login_pwd_iv -> {
                // Changing the transformation method moves the caret to the start, so setSelection
                // puts it back at the end of the text. Example: for "abc123", the selection
                // becomes 6 in both branches.
                if (mPwdIsHidden) {
                    mPwdIsHidden = false
                    cp_pwd_login_pwd_iv.setImageResource(R.mipmap.icon_cp_pwd_open)
                    cp_pwd_login_pwd_et.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    cp_pwd_login_pwd_et.setSelection(cp_pwd_login_pwd_et.text.toString().length)
                } else {
                    mPwdIsHidden = true
                    cp_pwd_login_pwd_iv.setImageResource(R.mipmap.icon_cp_pwd_close)
                    cp_pwd_login_pwd_et.transformationMethod = PasswordTransformationMethod.getInstance()
                    cp_pwd_login_pwd_et.setSelection(cp_pwd_login_pwd_et.text.toString().length)
                }
            }
            R.id.cp_pwd_login_protocol_tv -> {
                // Flips the agreement flag and swaps the start drawable between the selected and
                // unselected icons, so the icon always matches mProtocolIsSelect.
                if (mProtocolIsSelect) {
                    mProtocolIsSelect = false
                    cp_pwd_login_protocol_tv
                            .setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(this,
                                    R.mipmap.icon_pa_unselected)
                                    , null, null, null)
                } else {
                    mProtocolIsSelect = true
                    cp_pwd_login_protocol_tv
                            .setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(this,
                                    R.mipmap.icon_pa_selected)
                                    , null, null, null)
                }
            }
        }
    }

    /**
     * On success, the token is checked first. Only a non-empty token saves the account for
     * prefill, stores the token, and opens the company main screen via requestCpMain. With an
     * empty token, the dialog closes and nothing else happens.
     */
    private fun requestLogin(userName: String, pwd: String) {
        mMyLoadingDialog!!.show()
        ApiRequest.GetCPLogin(requestRegisterParams(userName, pwd), object :
                OkHttpUtils.ResultCallback<CpLoginBean>() {
            override fun onSuccess(response: CpLoginBean) {
                mMyLoadingDialog!!.dismiss()
                if (!TextUtils.isEmpty(response.token.token)) {
                    toast("登录成功")
                    SharePreferenceManager.getInstance().setCpLoginAccount(userName)
                    SharePreferenceManager.getInstance().setCpToken(response.token.token)
                    AppUtils.requestCpMain(this@CpPwdLoginActivity, true)
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                // A failure message of exactly "[]" is not shown; any other message is shown as a
                // toast.
                if (msg != "[]") {
                    toast(msg)
                }
            }
        })
    }

    /**
     * Produces the JSON body with Username, Password and the fixed LoginFrom "51". If building it
     * throws, the method returns an empty string, which is then sent as the body.
     */
    private fun requestRegisterParams(userName: String, pwd: String): String {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("Username", userName)
            jsonObject.put("Password", pwd)
            jsonObject.put("LoginFrom", "51")
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Shows the loading dialog before authorization starts; the handler or thirdPartLogin
     * dismisses it later. SSOSetting(false) leaves the client SSO path enabled. Every listener
     * callback only posts a message to the handler: 1 carries the exported profile, and 2 covers
     * both error and cancel.
     */
    private fun weChatLogin() {
        mMyLoadingDialog!!.show()
        val platform = ShareSDK.getPlatform(Wechat.NAME)
        if (platform != null) {
            platform.SSOSetting(false)
            platform.platformActionListener = object : PlatformActionListener {
                override fun onError(platform: Platform, i: Int, throwable: Throwable) {
                    throwable.printStackTrace()
                    val message = Message()
                    message.what = 2
                    handler.sendMessage(message)
                }

                override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
                    val message = Message()
                    message.what = 1
                    message.obj = platform.db.exportData()
                    handler.sendMessage(message)
                }

                override fun onCancel(platform: Platform, i: Int) {
                    val message = Message()
                    message.what = 2
                    handler.sendMessage(message)
                }
            }
            // showUser(null) requests the authorized user's profile, with the result arriving
            // through the listener set above. removeAccount(true) runs right after the request
            // starts.
            platform.showUser(null)
            platform.removeAccount(true)
        } else {
            toast("登录失败，请稍后重试")
            MyApplication.submitPrivacyGrantResult()
        }
    }

    /**
     * Runs only from handler message 1, after openId and uniqueCode are set. A non-empty token
     * logs in directly. An empty token sends the user to CpBindPhoneActivity with openId and
     * uniqueCode, and that screen continues the binding.
     */
    private fun thirdPartLogin() {
        ApiRequest.GetWeChatLogin(requestThirdParams(), object : OkHttpUtils.ResultCallback<CpThirdBean>() {
            override fun onSuccess(response: CpThirdBean) {
                mMyLoadingDialog!!.dismiss()
                if (!TextUtils.isEmpty(response.token)) {
                    toast("登录成功")
                    SharePreferenceManager.getInstance().setCpToken(response.token)
                    AppUtils.requestCpMain(this@CpPwdLoginActivity, true)
                } else {
                    val intent = Intent(this@CpPwdLoginActivity, CpBindPhoneActivity::class.java)
                    intent.putExtra("openId", openId)
                    intent.putExtra("uniqueCode", uniqueCode)
                    startActivity(intent)
                }
            }

            // Unlike requestLogin, this failure path shows every message, including "[]".
            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    /**
     * Sends the WeChat unionid as UnionID, together with a fixed ContactType of 4 and the JPush
     * registration ID for this device. If building the JSON throws, the method returns an empty
     * string.
     */
    private fun requestThirdParams(): String {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("UnionID", uniqueCode)
            jsonObject.put("ContactType", 4)
            jsonObject.put("JgUniqueID", JPushInterface.getRegistrationID(this))
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Delivered on the main thread; any login-success event, whichever screen posts it, closes
     * this activity so it does not stay in the back stack.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cpPwdLoginSuccess(event: PaOrCpLoginSuccessEvent) {
        finish()
    }

    /**
     * Unregistering here pairs with the register call in onCreate. Without it, EventBus would keep
     * a reference to the destroyed activity and still deliver events to it.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
