/*
 * Lets the user pick the personal or the company login path and sends each to the right screen. On
 * the personal path with no saved personal token, the code checks whether one-tap carrier
 * verification is available, runs a pre-login, and then opens the SDK authorisation page styled by
 * customConfig. A token from that page goes to the server through requestLoginCode, and any
 * failure on the way falls back to PaMobileLoginActivity. A saved token skips login; the company
 * path uses its own token check in the same way. EventBus registration in onCreate and removal in
 * onDestroy let a posted login-success event close this screen, and one loading dialog is shared
 * by the asynchronous callbacks.
 */
package com.zendaza.wutongguo

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jpush.android.api.JPushInterface

import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.company.login.CpSmsLoginActivity
import com.zendaza.wutongguo.event.PaOrCpLoginSuccessEvent
import com.zendaza.wutongguo.personal.PaMainActivity
import com.zendaza.wutongguo.personal.bean.LoginBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.personal.http.UrlUtils
import com.zendaza.wutongguo.personal.login.PaMobileLoginActivity
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.utils.WebSocketManagerUtil
import com.zendaza.wutongguo.view.MyLoadingDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * 个人端和企业端选择页
 */
class IdentitySelectActivity : BaseActivity(), View.OnClickListener {

    /**
     * Filled from the launching Intent in initView; it stays false when that extra is absent.
     */
    private var mIsShowBackIv = false
    /**
     * Created in onCreate before any click can happen, so the non-null assertions in the click
     * handler and network callbacks rely on that order. It is shown while pre-login or the server
     * login is pending, and each result branch of those calls dismisses it.
     */
    private var mMyLoadingDialog: MyLoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_identity_select)
        // Pairs with the unregister call in onDestroy; while registered, paLoginSuccess closes
        // this screen when a login-success event is posted.
        EventBus.getDefault().register(this)
        mMyLoadingDialog = MyLoadingDialog(this)
        //初始化认证SDK
        JVerificationInterface.init(this)
        //开启调试模式
        JVerificationInterface.setDebugMode(true)
        // initView reads the Intent extras first, then viewListener wires the two identity buttons
        // to onClick.
        initView()
        viewListener()
    }

    override fun initView() {
        if (intent.hasExtra("mIsShowBackIv")) {
            mIsShowBackIv = intent.getBooleanExtra("mIsShowBackIv", false)
        }
    }

    override fun viewListener() {
        // Both buttons share this activity as their listener, and onClick tells them apart by view
        // id.
        findViewById<TextView>(R.id.identity_select_qz_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.identity_select_zp_tv).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.identity_select_qz_tv -> {
                //个人端登录流程
                SharePreferenceManager.getInstance().setRecentLoginIden(1)
                // The recent identity was stored just above, before this check, so it is recorded
                // even if login later falls back or is cancelled. An empty personal token means
                // the user must log in; otherwise the else branch reuses the saved session without
                // the verification SDK.
                if (TextUtils.isEmpty(SharePreferenceManager.getInstance().paToken)) {
                    val loginEnable = JVerificationInterface.checkVerifyEnable(this)
                    if (loginEnable) {
                        // preLogin reports back asynchronously with a result code. Only the
                        // success code leads on to the authorisation page; every other code
                        // dismisses the dialog and switches to manual mobile login.
                        mMyLoadingDialog!!.show()
                        //调用预登录接口，提高一键登录速度
                        JVerificationInterface.preLogin(this, 5000
                        ) { code, _ ->
                            if (code == 7000) {//预登陆成功
                                //获取认证token，唤起授权登陆页
                                if (JVerificationInterface.checkVerifyEnable(this)) {
                                    //自定义授权页面按钮
                                    JVerificationInterface.setCustomUIWithConfig(customConfig())
                                    //拉起授权页面
                                    JVerificationInterface.loginAuth(this, false, { code, content, extra ->
                                        mMyLoadingDialog!!.dismiss()
                                        // The pre-login result is cleared as soon as the
                                        // authorisation page reports back, whatever the code, so a
                                        // later attempt starts with a fresh pre-login.
                                        JVerificationInterface.clearPreLoginCache()
                                        // Code 6000 carries the operator token in content, which
                                        // requestLoginCode exchanges with the server. Code 6002
                                        // leaves the user on this screen with the dialog already
                                        // dismissed. Any other code is treated as a failure.
                                        when (code) {
                                            6000 -> {
                                                //获取token成功
                                                requestLoginCode(content)
                                            }

                                            6002 -> {
                                                //用户取消登录，什么都不做
                                            }

                                            else -> {
                                                // Failure fallback: this opens manual mobile login
                                                // and finishes the picker, so Back does not return
                                                // to it.
                                                startActivity(
                                                    Intent(
                                                        this,
                                                        PaMobileLoginActivity::class.java
                                                    )
                                                )
                                                finish()
                                            }
                                        }
                                    }, object : AuthPageEventListener() {
                                        // Authorisation page events are received but not acted on.
                                        override fun onEvent(cmd: Int, msg: String) {
                                        }
                                    })
                                } else {
                                    // Verification became unavailable between pre-login and
                                    // authorisation, so the cache is cleared and the same fallback
                                    // as the other failures is used.
                                    mMyLoadingDialog!!.dismiss()
                                    JVerificationInterface.clearPreLoginCache()
                                    startActivity(
                                        Intent(
                                            this,
                                            PaMobileLoginActivity::class.java
                                        )
                                    )
                                    finish()
                                }
                            } else {
                                // Pre-login did not report success, so the dialog is dismissed and
                                // the manual login screen replaces this one.
                                mMyLoadingDialog!!.dismiss()
                                startActivity(
                                    Intent(
                                        this,
                                        PaMobileLoginActivity::class.java
                                    )
                                )
                                finish()
                            }
                        }
                    } else {
                        startActivity(
                            Intent(
                                this,
                                PaMobileLoginActivity::class.java
                            )
                        )
                        finish()
                    }
                } else {
                    // With a personal token already saved, the web socket is torn down and set up
                    // again for this context before the personal main screen opens.
                    WebSocketManagerUtil.getInstance().destoryWebSocket()
                    WebSocketManagerUtil.getInstance().initWebSocket(this)
                    startActivity(Intent(this, PaMainActivity::class.java))
                    finish()
                }
            }

            R.id.identity_select_zp_tv -> {
                //企业端登录流程
                SharePreferenceManager.getInstance().setRecentLoginIden(2)
                // This is the same empty-token test for the company side; without a token, the SMS
                // login screen replaces this one.
                if (TextUtils.isEmpty(SharePreferenceManager.getInstance().cpToken)) {
                    startActivity(Intent(this, CpSmsLoginActivity::class.java))
                    finish()
                } else {
                    // With a company token, AppUtils.requestCpMain takes over. This branch does
                    // not call finish itself.
                    AppUtils.requestCpMain(this, true)
                }
            }
        }
    }

    /**
     * Builds the authorisation page layout passed to setCustomUIWithConfig. It hides the logo and
     * slogan, styles the number and the agreement area, starts the agreement box unchecked with a
     * hint toast, and adds a text view that leads to another login method.
     */
    private fun customConfig(): JVerifyUIConfig {
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getRealMetrics(dm)

        //自定义控件布局
        val otherTv = TextView(this)
        otherTv.text = "其他方式登录"
        val layoutParamsOtherTv =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The text spans the full width and sits 310 dp from the top, converted to pixels by
        // AppUtils.dip2px.
        layoutParamsOtherTv.setMargins(0, AppUtils.dip2px(this, 310f), 0, 0)
        otherTv.layoutParams = layoutParamsOtherTv
        otherTv.gravity = Gravity.CENTER
        otherTv.setTextColor(ContextCompat.getColor(this, R.color.black0C0000))
        otherTv.textSize = 14f

        // This image becomes the return button on the agreement page through
        // setPrivacyNavReturnBtn.
        val backImageView = ImageView(this)
        backImageView.setImageResource(R.mipmap.icon_pa_back_iv)
        val imageViewLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        imageViewLayoutParams.setMargins(AppUtils.dip2px(this, 15f), AppUtils.dip2px(this, 20f), 0, 0)
        backImageView.layoutParams = imageViewLayoutParams

        //用户未勾选协议时的Toast提示
        val myToast = Toast.makeText(applicationContext, "请同意服务条款", Toast.LENGTH_SHORT)
        // Image and background paths are given as resource names in strings rather than resource
        // ids. The custom text view's click handler opens manual mobile login but, unlike the
        // other fallbacks, does not finish this activity.
        return JVerifyUIConfig.Builder()
            .setStatusBarColorWithNav(false)//状态栏颜色跟随导航栏变化
            .setStatusBarTransparent(false)//状态栏透明
            .setNavColor(0xFFFFFF)//导航栏颜色
            .setNavReturnImgPath("icon_pa_back_iv")//导航栏的返回按钮图片
            .setNavReturnBtnOffsetX(15)//导航栏返回按钮的偏移量
            .setLogoHidden(true)//logo是否隐藏
            .setNumberColor(Color.BLACK)//电话号码字体颜色
            .setNumberSize(21)//电话号码的字体大小
            .setLogBtnImgPath("shape_pa_button_selected")//登录按钮的背景图片
            //协议
            .setPrivacyTextSize(14)
            .setAppPrivacyOne( "《用户协议、隐私政策》", "${UrlUtils.REQUEST_M_URL}/userperation/agree?AppPara=1")
            .setAppPrivacyColor(-0xf40000, -0xff388a)
            //协议钩
            .setUncheckedImgPath("icon_pa_unselected")
            .setCheckedImgPath("icon_pa_selected")
            .setPrivacyWithBookTitleMark(true)
            .enableHintToast(true, myToast)
            .setPrivacyCheckboxSize(15)
            .setPrivacyNavColor(0xFFFFFF)
            .setPrivacyNavReturnBtn(backImageView)
            .setPrivacyStatusBarColorWithNav(false)
            .setPrivacyStatusBarTransparent(false)
            .setPrivacyNavTitleTextColor(Color.BLACK)
            .setPrivacyState(false)//协议勾选框默认勾选状态
            .setSloganHidden(true)
            .addCustomView(otherTv, false) {_, _ ->
                startActivity(Intent(this, PaMobileLoginActivity::class.java))
            }
            .setPrivacyOffsetY(30)
            .build()
    }

    override fun onStop() {
        super.onStop()
        // The SDK call is wrapped so that any exception is printed and swallowed and onStop still
        // completes.
        try {
            //授权页退出时需要关闭授权页面和界面
            JVerificationInterface.dismissLoginAuthActivity()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Exchanges the operator token for an app session through ApiRequest.paPhoneLogin. A non-empty
     * token in the response counts as success: the info is saved by AppUtils.savePaLoginInfo and
     * the screen closes. An empty token falls back to manual mobile login. A request failure only
     * shows the message, and the user stays on this screen.
     */
    private fun requestLoginCode(loginToken: String) {
        mMyLoadingDialog!!.show()
        ApiRequest.paPhoneLogin(requestCodeParams(loginToken), object : OkHttpUtils.ResultCallback<LoginBean>() {
            override fun onSuccess(response: LoginBean) {
                mMyLoadingDialog!!.dismiss()
                if (!TextUtils.isEmpty(response.token)) {
                    toast("登录成功")
                    AppUtils.savePaLoginInfo(this@IdentitySelectActivity, response)
                    finish()
                } else {
                    startActivity(Intent(this@IdentitySelectActivity, PaMobileLoginActivity::class.java))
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
     * Builds the JSON request body from the operator token, a fixed LoginFrom value and the JPush
     * registration ID. If a put throws JSONException, the trace is printed and an empty string is
     * sent instead.
     */
    private fun requestCodeParams(loginToken: String): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("LoginToken", loginToken)
            jsonObject.put("LoginFrom", "32")
            jsonObject.put("JgUniqueID", JPushInterface.getRegistrationID(this))
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * MAIN delivery makes finish run on the UI thread, whichever thread posts
     * PaOrCpLoginSuccessEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paLoginSuccess(event: PaOrCpLoginSuccessEvent) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the subscriber added in onCreate, so EventBus keeps no reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this)
    }

}
