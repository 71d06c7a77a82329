/*
 * Runs the company-side phone login screen, which either sends a checked mobile number through a
 * verification dialog to CpSmsCodeActivity or signs in through WeChat via ShareSDK. On the WeChat
 * path, the ShareSDK listener callbacks only post a Message with what 1 or 2 to the handler. The
 * handler parses the result and calls thirdPartLogin. That method posts the body built by
 * requestThirdParams, then either stores a token and opens the main screen or opens
 * CpBindPhoneActivity. mProtocolIsSelect gates both login paths. The activity stays registered
 * with EventBus from onCreate to onDestroy, so a PaOrCpLoginSuccessEvent closes it.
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
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import cn.jpush.android.api.JPushInterface
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat

import com.zendaza.wutongguo.IdentitySelectActivity
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.application.MyApplication
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.company.CpProtocolActivity
import com.zendaza.wutongguo.company.bean.CpThirdBean
import com.zendaza.wutongguo.company.http.ApiRequest
import com.zendaza.wutongguo.company.http.OkHttpUtils
import com.zendaza.wutongguo.event.PaOrCpLoginSuccessEvent
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.utils.LogUtils
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.MyLoadingDialog

import kotlinx.android.synthetic.main.activity_cp_sms_login.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

//企业手机号登录
class CpSmsLoginActivity : BaseActivity(), View.OnClickListener {
    /**
     * Shown at the start of weChatLogin and dismissed on every exit of that flow: error or cancel,
     * a JSON failure, and each server reply. It is assigned in onCreate before any click can reach
     * it.
     */
    private lateinit var mMyLoadingDialog: MyLoadingDialog
    /**
     * Starts false and is flipped only by tapping the agreement text. The SMS and WeChat branches
     * of onClick both refuse to continue while it is false.
     */
    private var mProtocolIsSelect = false
    private var nickName = ""
    private var uniqueCode = ""
    /**
     * Unlike nickName and uniqueCode, openId is not reset at the top of handleMessage, so it keeps
     * its last parsed value until a later parse succeeds.
     */
    private var openId = ""
    /**
     * Built during construction on the main thread, so handleMessage runs there and can touch the
     * dialog and start requests. A message with what 1 carries the exported platform data as a
     * string; what 2 means error or cancel.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: android.os.Message) {
            super.handleMessage(msg)
            // Cleared first so that a failed parse leaves them empty rather than holding values
            // from an earlier attempt.
            nickName = ""
            uniqueCode = ""
            try {
                if (msg.what == 1) {
                    val data = msg.obj as String
                    val json = JSONObject(data)
                    // If any of the three keys is missing, getString throws, the catch below logs
                    // it and dismisses the dialog, and thirdPartLogin is not reached.
                    uniqueCode = json.getString("unionid")
                    openId = json.getString("openid")
                    nickName = json.getString("nickname")
                    thirdPartLogin()
                } else if (msg.what == 2) {
                    mMyLoadingDialog.dismiss()
                    LogUtils.logE("======", "微信授权失败或取消")
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                mMyLoadingDialog.dismiss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cp_sms_login)
        mMyLoadingDialog = MyLoadingDialog(this)
        EventBus.getDefault().register(this)
        initView()
        viewListener()
    }

    override fun initView() {
        // The four pieces are appended in this order to form one sentence, and only the two
        // bracketed titles get clickable spans.
        val mSpannableString1 = SpannableString("已阅读并接受")
        val spannable2 = SpannableString("《用户协议》")
        val mSpannableString2 = SpannableString("和")
        val spannable3 = SpannableString("《隐私政策》")
        //第一个参数是点击的事件，第二个点击字符开始的位置，第三个是点击字符结束的位置
        spannable2.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@CpSmsLoginActivity, CpProtocolActivity::class.java)
                // The span on 《用户协议》 passes type 1 and the span on 《隐私政策》 passes type 2, so
                // CpProtocolActivity can tell which text was tapped.
                intent.putExtra("type", 1)
                startActivity(intent)
            }

            //为文本重新设置颜色和下划线
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(this@CpSmsLoginActivity, R.color.green)
                ds.isUnderlineText = false
            }
        }, 0, spannable2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannable3.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@CpSmsLoginActivity, CpProtocolActivity::class.java)
                intent.putExtra("type", 2)
                startActivity(intent)
            }

            //为文本重新设置颜色和下划线
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(this@CpSmsLoginActivity, R.color.green)
                ds.isUnderlineText = false
            }
        }, 0, spannable2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        cp_sms_login_protocol_tv.append(mSpannableString1)
        cp_sms_login_protocol_tv.append(spannable2)
        cp_sms_login_protocol_tv.append(mSpannableString2)
        cp_sms_login_protocol_tv.append(spannable3)
        //加一个就能让超链接的部分可以点击了
        cp_sms_login_protocol_tv.movementMethod = LinkMovementMethod.getInstance()
        cp_sms_login_protocol_tv.gravity = Gravity.CENTER_HORIZONTAL
    }

    override fun viewListener() {
        cp_sms_back_iv.setOnClickListener(this)
        cp_sms_login_mobile_request_code_tv.setOnClickListener(this)
        cp_sms_login_mobile_wechat_tv.setOnClickListener(this)
        cp_sms_login_mobile_pwd_tv.setOnClickListener(this)
        // The whole agreement TextView is also a click target, so a tap on it toggles
        // mProtocolIsSelect in onClick.
        cp_sms_login_protocol_tv.setOnClickListener(this)
        cp_sms_login_mobile_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // The clear icon sits in the end drawable slot only while the field has text, and
                // the touch listener below depends on that slot.
                if (TextUtils.isEmpty(s.toString()))
                    cp_sms_login_mobile_et.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                else
                    cp_sms_login_mobile_et.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this@CpSmsLoginActivity, R.mipmap.icon_input_close), null)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Only ACTION_UP counts. The text is cleared when x lies within the icon's width from the
        // inner right edge: with width 600, paddingRight 20 and a 40 px icon, any x above 540
        // clears it. Returning false lets the EditText still handle focus and the cursor.
        cp_sms_login_mobile_et.setOnTouchListener { _, event ->
            val drawable = cp_sms_login_mobile_et.compoundDrawables[2] ?: return@setOnTouchListener false
            //如果右边没有图片，不再处理
            if (event.action != MotionEvent.ACTION_UP) return@setOnTouchListener false
            //如果不是抬起事件，不再处理
            if (event.x > cp_sms_login_mobile_et.width - cp_sms_login_mobile_et.paddingRight - drawable.intrinsicWidth) {
                //判断触摸点是否在水平范围内
                cp_sms_login_mobile_et.setText("")
            }
            return@setOnTouchListener false
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.cp_sms_back_iv -> {
                // The back arrow passes mIsShowBackIv false, while the hardware back key in
                // onKeyDown starts the same screen without that extra.
                val intent = Intent(this, IdentitySelectActivity::class.java)
                intent.putExtra("mIsShowBackIv", false)
                startActivity(intent)
                finish()
            }
            R.id.cp_sms_login_mobile_request_code_tv -> {//获取短信验证码
                // The checks run in order: empty, then format, then agreement. Only the first one
                // that fails shows a toast.
                val mobile = cp_sms_login_mobile_et.text.toString().trim()
                if (TextUtils.isEmpty(mobile)) {
                    toast("请输入手机号")
                } else if (!AppUtils.isMobile(mobile)) {
                    toast("请输入正确的手机号")
                } else if (!mProtocolIsSelect) {
                    toast("请接受《用户协议、隐私政策》")
                } else {
                    // The code screen opens only after the dialog returns a token. The token and
                    // the trimmed mobile are forwarded with mFlag 1.
                    HintDialogUtil.showDXDialog(this, object : HintDialogUtil.DialogDXOnclickListener {
                        override fun setDXFailure(msg: String) {
                            toast(msg)
                        }

                        override fun setDXToken(token: String) {
                            val codeIntent = Intent(this@CpSmsLoginActivity, CpSmsCodeActivity::class.java)
                            codeIntent.putExtra("mFlag", 1)
                            codeIntent.putExtra("DxToken", token)
                            codeIntent.putExtra("mMobile", mobile)
                            startActivity(codeIntent)
                        }
                    })
                }
            }
            R.id.cp_sms_login_mobile_wechat_tv -> {//微信登录
                // The agreement is checked before whether the WeChat client is installed, so the
                // agreement toast takes priority.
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
            R.id.cp_sms_login_mobile_pwd_tv -> {//密码登录
                startActivity(Intent(this, CpPwdLoginActivity::class.java))
            }
            R.id.cp_sms_login_protocol_tv -> {//协议
                if (mProtocolIsSelect) {
                    mProtocolIsSelect = false
                    cp_sms_login_protocol_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(this, R.mipmap.icon_pa_unselected), null, null, null)
                } else {
                    mProtocolIsSelect = true
                    cp_sms_login_protocol_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(this, R.mipmap.icon_pa_selected), null, null, null)
                }
            }
            else -> {
            }
        }
    }

    private fun weChatLogin() {
        // If no platform is returned, no dialog is shown; the user sees a toast and
        // MyApplication.submitPrivacyGrantResult is called.
        val wechat = ShareSDK.getPlatform(Wechat.NAME)
        if (wechat != null) {
            mMyLoadingDialog.show()
            wechat.SSOSetting(false)
            // The listener is set before showUser so that the authorization result is delivered
            // through it.
            wechat.setPlatformActionListener(object : PlatformActionListener {
                override fun onError(platform: Platform, i: Int, throwable: Throwable) {
                    throwable.printStackTrace()
                    val message = android.os.Message()
                    message.what = 2
                    handler.sendMessage(message)
                }

                override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
                    val message = android.os.Message()
                    message.what = 1
                    // The handler reads unionid, openid and nickname from this exported string.
                    message.obj = platform.db.exportData()
                    handler.sendMessage(message)
                }

                override fun onCancel(platform: Platform, i: Int) {
                    val message = android.os.Message()
                    message.what = 2
                    handler.sendMessage(message)
                }
            })
            wechat.showUser(null)
            wechat.removeAccount(true)
        } else {
            toast("登录失败，请稍后重试")
            MyApplication.submitPrivacyGrantResult()
        }
    }

    private fun thirdPartLogin() {
        // The loading dialog shown in weChatLogin stays open until one of these callbacks
        // dismisses it.
        ApiRequest.GetWeChatLogin(requestThirdParams(), object : OkHttpUtils.ResultCallback<CpThirdBean>() {
            override fun onSuccess(response: CpThirdBean) {
                mMyLoadingDialog.dismiss()
                // A null or empty token sends the user to CpBindPhoneActivity with openId and
                // uniqueCode instead of saving a login.
                if (!TextUtils.isEmpty(response.token)) {
                    toast("登录成功")
                    SharePreferenceManager.getInstance().cpToken = response.token
                    // The token is saved before requestCpMain is called.
                    AppUtils.requestCpMain(this@CpSmsLoginActivity, true)
                } else {
                    //跳转授权手机号页面
                    val intent = Intent(this@CpSmsLoginActivity, CpBindPhoneActivity::class.java)
                    intent.putExtra("openId", openId)
                    intent.putExtra("uniqueCode", uniqueCode)
                    startActivity(intent)
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                toast(msg)
            }
        })
    }

    /**
     * Builds the body from the WeChat union id, a fixed ContactType of 4 and the JPush
     * registration id. If put throws, it returns an empty string and GetWeChatLogin still receives
     * that.
     */
    private fun requestThirdParams(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("UnionID", uniqueCode)
            jsonObject.put("ContactType", 4)
            jsonObject.put("JgUniqueID", JPushInterface.getRegistrationID(this))
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key replaces this screen with IdentitySelectActivity and returns false rather
        // than deferring to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(Intent(this, IdentitySelectActivity::class.java))
            finish()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cpSmsLoginSuccess(event: PaOrCpLoginSuccessEvent) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate so that events are no longer delivered to a
        // destroyed activity.
        EventBus.getDefault().unregister(this)
    }
}
