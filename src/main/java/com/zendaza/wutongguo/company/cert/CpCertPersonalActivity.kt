/*
 * Lets the user pick one of two personal certification methods and confirm the choice.
 * mSelectMethod records the choice as 1 or 2, starting at 0 for none, and the confirm button
 * branches on it: method 1 checks that a client app is installed and then sends a payment request,
 * while method 2 opens CpCertFaceActivity. Each successful path passes on the company name and
 * mobile from the intent and finishes this screen. EventBus registration in onCreate, undone in
 * onDestroy, lets two event types close the screen.
 */
package com.zendaza.wutongguo.company.cert

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.base.RequestSuccessBean
import com.zendaza.wutongguo.company.http.ApiRequest
import com.zendaza.wutongguo.company.http.OkHttpUtils
import com.zendaza.wutongguo.event.CpCertFinishEvent
import com.zendaza.wutongguo.event.CpCertPersonalHadCommitFinishEvent
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.view.MyLoadingDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class CpCertPersonalActivity : BaseActivity(), View.OnClickListener {

    //1微信支付 2人脸识别
    private var mSelectMethod = 0
    /**
     * Read from the intent in initView and passed on unchanged to whichever screen the confirm
     * step opens.
     */
    private var mCompanyName = ""
    private var mMobile = ""
    private lateinit var mMyLoadingDialog: MyLoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cp_cert_personal)
        // Registration has to come before either finish event is posted for the subscribers below
        // to receive it.
        EventBus.getDefault().register(this)
        mMyLoadingDialog = MyLoadingDialog(this)
        initView()
        viewListener()
    }

    override fun initView() {
        findViewById<TextView>(R.id.common_top_title_tv).text = "个人认证"
        if (intent.hasExtra("mCompanyName"))
            mCompanyName = intent.getStringExtra("mCompanyName").toString()
        if (intent.hasExtra("mMobile"))
            mMobile = intent.getStringExtra("mMobile").toString()
    }

    override fun viewListener() {
        findViewById<ImageView>(R.id.common_top_back_iv).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.cp_cert_personal_wechat_ll).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.cp_cert_personal_rlsb_ll).setOnClickListener(this)
        findViewById<TextView>(R.id.cp_cert_personal_confirm_tv).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.common_top_back_iv -> finish()
            R.id.cp_cert_personal_wechat_ll -> {
                // Tapping one option marks its icon as selected and the other as unselected, so
                // exactly one option appears chosen after any tap.
                mSelectMethod = 1
                findViewById<ImageView>(R.id.cp_cert_personal_wechat_iv).setImageResource(R.mipmap.icon_cp_selected)
                findViewById<ImageView>(R.id.cp_cert_personal_rlsb_iv).setImageResource(R.mipmap.icon_cp_select)
            }
            R.id.cp_cert_personal_rlsb_ll -> {
                mSelectMethod = 2
                findViewById<ImageView>(R.id.cp_cert_personal_wechat_iv).setImageResource(R.mipmap.icon_cp_select)
                findViewById<ImageView>(R.id.cp_cert_personal_rlsb_iv).setImageResource(R.mipmap.icon_cp_selected)
            }
            R.id.cp_cert_personal_confirm_tv -> {
                // A value of 0 means no option has been tapped yet, and it falls through to the
                // prompt in the last else branch.
                if (mSelectMethod == 1) {
                    // The payment request is sent only when the app with this package name is
                    // installed; otherwise a toast asks the user to install it.
                    if (AppUtils.appIsInstall("com.tencent.mm"))
                        requestWechatPay()
                    else
                        toast("请安装微信客户端后支付")
                } else if (mSelectMethod == 2) {
                    val intent = Intent(this, CpCertFaceActivity::class.java)
                    intent.putExtra("mCompanyName", mCompanyName)
                    intent.putExtra("mMobile", mMobile)
                    startActivity(intent)
                    // Finishing here removes this screen from the back stack, and
                    // CpCertFaceActivity gets the same two extras.
                    finish()
                } else {
                    toast("请选择个人认证方式")
                }
            }
        }
    }

    private fun requestWechatPay() {
        mMyLoadingDialog.show()
        ApiRequest.requestWechatPay(requestWechatPayParams(), object : OkHttpUtils.ResultCallback<RequestSuccessBean>() {
            override fun onSuccess(respones: RequestSuccessBean) {
                mMyLoadingDialog.dismiss()
                // A response that is not a success only dismisses the dialog, leaving the user on
                // this screen with no message.
                if (respones.isSuccess()) {
                    val intent = Intent(this@CpCertPersonalActivity, CpCertPerResultActivity::class.java)
                    intent.putExtra("mCompanyName", mCompanyName)
                    intent.putExtra("mMobile", mMobile)
                    startActivity(intent)
                    finish()
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                toast(msg)
            }
        })
    }

    private fun requestWechatPayParams(): String {
        val jsonObject = JSONObject()
        try {
            // The body holds only a fixed ID of 1; the company name and mobile are not sent.
            jsonObject.put("ID", 1)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Both subscribers simply call finish, so either of the two event types closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cpCertFinish(event: CpCertPersonalHadCommitFinishEvent) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cpCertPersonalFinish(event: CpCertFinishEvent) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops events from being delivered to the destroyed activity.
        EventBus.getDefault().unregister(this)
    }
}
