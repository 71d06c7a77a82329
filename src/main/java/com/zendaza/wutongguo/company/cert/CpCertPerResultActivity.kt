/*
 * Shows the server-side progress of a company's licence-plus-personal certification and drives the
 * next step from the server's reply. requestCerStatus fetches a CpCerStatusBean, reads its gotoM
 * and result fields, and then either shows one of four panels, starts a WeChat payment, opens
 * Alipay or the face screen, or shows a success dialog. When the user comes back from another
 * screen, a six-second CountDownTimer calls checkUserCert about every other second to see whether
 * Alipay face certification has finished. EventBus delivers the WeChat pay outcome and a finish
 * request, so the activity registers in onCreate and unregisters in onDestroy. The isCanUpdate
 * flag decides whether a reply may launch payment or Alipay, or may only update the screen.
 */
package com.zendaza.wutongguo.company.cert

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.application.MyApplication
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.base.RequestSuccessBean
import com.zendaza.wutongguo.company.bean.CpCerStatusBean
import com.zendaza.wutongguo.company.http.ApiRequest
import com.zendaza.wutongguo.company.http.OkHttpUtils
import com.zendaza.wutongguo.event.CpCertFinishEvent
import com.zendaza.wutongguo.event.PayStatusEvent
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.utils.MyContant
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.text.SimpleDateFormat

import kotlinx.android.synthetic.main.activity_cp_cert_per_result.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 营业执照审核结果
 */
class CpCertPerResultActivity : BaseActivity(), View.OnClickListener {
    /**
     * True from onCreate until the first onStop, so the first onResume skips polling and only
     * later returns start the timer.
     */
    private var mFirstJump: Boolean = false
    /**
     * Built and registered in initView before any status request, since the WECHAT branch sends a
     * PayReq through it.
     */
    private lateinit var mWXPayApi: IWXAPI
    private var mCompanyName: String = ""
    private var mMobile: String = ""
    /**
     * Formats a parsed certification time as year-month-day hour:minute for the STATUS dialog.
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
    /**
     * Cleared once checkAlipay reports success, which stops further timer-driven checks; no shown
     * code sets it back to true.
     */
    var mCanRequest: Boolean = true
    /**
     * Counts unsuccessful Alipay checks across timer runs; it is not reset in onStop, so failures
     * add up over several returns.
     */
    var mFaceCertFailureCount = 0
    /**
     * Holds the polling timer; null while stopped, so the calls on it use safe access.
     */
    private var mTimer: TimeUtils? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cp_cert_per_result)
        // Setting this before the first onResume keeps that first resume from starting the poll,
        // because initView already requests the status once.
        mFirstJump = true
        // Registration must stay paired with the unregister in onDestroy; events still arrive
        // while the activity is stopped but not destroyed.
        EventBus.getDefault().register(this)
        initView()
        viewListener()

    }

    override fun onResume() {
        super.onResume()

        // Polling runs only when returning from another screen, for example after Alipay or WeChat
        // has been in front.
        if (!mFirstJump) {
            // Cancelling first avoids two timers running at once if onResume runs again before
            // onStop has cleared the field.
            mTimer?.cancel()
            mTimer = TimeUtils(6000/*timer倒计时6秒钟*/ , 1000/*间隔一秒*/)
            mTimer?.start()
        }
    }

    /**
     * Stops polling while hidden and clears mFirstJump so the next onResume restarts the timer.
     */
    override fun onStop() {
        super.onStop()
        mTimer?.cancel()
        mTimer = null
        mFirstJump = false
    }

    override fun initView() {
        findViewById<TextView>(R.id.common_top_title_tv).text = "营业执照+个人认证"
        if (intent.hasExtra("mCompanyName"))
            // The extras are copied into fields so they can be forwarded to the licence, email and
            // face screens.
            mCompanyName = "${intent.getStringExtra("mCompanyName")}"

        if (intent.hasExtra("mMobile"))
            mMobile = "${intent.getStringExtra("mMobile")}"

        // A missing extra counts as true, so a plain launch may start payment or Alipay straight
        // from the first reply.
        val mIsCanUpdate = if (intent.hasExtra("mIsCanUpdate")) intent.getBooleanExtra("mIsCanUpdate", true) else true

        mWXPayApi = WXAPIFactory.createWXAPI(this, null)
        mWXPayApi.registerApp(MyContant.WXPayContant.WX_APP_ID)

        cp_cert_per_result_srl.setColorSchemeColors(
            ContextCompat.getColor(this, R.color.green),
            ContextCompat.getColor(this, R.color.green9cfcd3)
        )

        // Runs last because the reply handlers use mWXPayApi and the layout views set up above.
        requestCerStatus(mIsCanUpdate)
    }

    override fun viewListener() {
        common_top_back_iv.setOnClickListener(this)
        cp_cert_per_result_resubmit_tv.setOnClickListener(this)
        cp_cert_per_result_repay_tv.setOnClickListener(this)
        // A pull-to-refresh passes false, so it only updates the panels and never starts a payment
        // or Alipay again.
        cp_cert_per_result_srl.setOnRefreshListener {
            // requestCerStatus turns the spinner back on, so clearing it here only resets the
            // gesture state.
            cp_cert_per_result_srl.isRefreshing = false
            requestCerStatus(false)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            //返回
            R.id.common_top_back_iv -> {
                finish()
            }
            //认证
            R.id.cp_cert_per_result_repay_tv -> {
                requestCerStatus(true)
            }
            //重新上传营业执照
            R.id.cp_cert_per_result_resubmit_tv -> {
                // The button text was set by the FAIL branches of requestCerStatus, so the text
                // alone tells a licence failure from an email failure.
                val tag = cp_cert_per_result_resubmit_tv.text.toString()
                when {
                    //跳转到上传营业照-营业执照失败
                    tag.trim().contains("重新上传") -> {
                        val intent = Intent(this, CpCertLicenceActivity::class.java)
                        intent.putExtra("mCompanyName", mCompanyName)
                        intent.putExtra("mMobile", mMobile)
                        startActivity(intent)
                    }
                    //跳转到填写邮箱界面-重新认证失败
                    tag.trim().contains("重新认证") -> {
                        val intent = Intent(this, CpCertEmailActivity::class.java)
                        intent.putExtra("mCompanyName", mCompanyName)
                        intent.putExtra("mMobile", mMobile)
                        startActivity(intent)
                    }
                }
                // Runs in every case, so if the text matches neither branch the screen still
                // closes without opening anything.
                finish()
            }
        }
    }


    /**
     * 请求营业执照审核状态
     */
    fun requestCerStatus(isCanUpdate: Boolean) {
        // Every path of the callback clears this spinner again, whether the request succeeds or
        // fails.
        cp_cert_per_result_srl.isRefreshing = true

        ApiRequest.requestCertStatus(object : OkHttpUtils.ResultCallback<CpCerStatusBean>() {
            override fun onSuccess(response: CpCerStatusBean) {
                cp_cert_per_result_srl.isRefreshing = false

                // The hint is rewritten on every successful reply and shows the mobile number
                // taken from the launch extras.
                cp_cert_per_result_hint_tv.text = "营业执照三个小时内审核完成\n审核结果将通过短信的形式发送至$mMobile" + "的手机号\n请耐心等待..."

                // gotoM picks the next step; a value other than WECHAT, LICENCE, FACE, STATUS or
                // EMAIL leaves the screen unchanged.
                if (response.gotoM == "WECHAT") {
                    common_top_title_tv.text = "营业执照+个人认证"
                    // Wraps the UI and payment work so it runs on the main thread.
                    runOnUiThread {
                        if (isCanUpdate) {
                            // The application-wide flag is set before the payment request is sent.
                            MyApplication.mIsCpCertWechatPay = true
                            //调起微信支付
                            val req = PayReq()
                            req.appId = response.appParam.appid
                            req.partnerId = response.appParam.partnerid
                            req.prepayId = response.appParam.prepayid
                            req.packageValue = "Sign=WXPay"
                            req.nonceStr = response.appParam.noncestr
                            req.timeStamp = response.appParam.timestamp
                            req.sign = response.appParam.sign

                            mWXPayApi.sendReq(req)
                        } else {
                            // Without permission to pay right away, the retry panel ll3 is shown
                            // so payment can be started by hand.
                            cp_cert_per_result_ll1.visibility = View.GONE
                            cp_cert_per_result_ll2.visibility = View.GONE
                            cp_cert_per_result_ll3.visibility = View.VISIBLE  //显示调起微信支付页面
                            cp_cert_per_result_ll4.visibility = View.GONE
                        }
                    }
                } else if (response.gotoM == "LICENCE") {
                    common_top_title_tv.text = "营业执照+个人认证"
                    // WAIT shows panel ll1; an empty idCard leads to the payment-success text, and
                    // a present one to the face-passed text.
                    if (response.result == "WAIT") {
                        cp_cert_per_result_ll1.visibility = View.VISIBLE
                        cp_cert_per_result_ll2.visibility = View.GONE
                        cp_cert_per_result_ll3.visibility = View.GONE
                        cp_cert_per_result_ll4.visibility = View.GONE

                        if (TextUtils.isEmpty(response.idCard)) {
                            cp_cert_per_result_status_tv.text = "支付成功！"
                        } else {
                            cp_cert_per_result_status_tv.text = "人脸识别通过！"
                        }

                    } else if (response.result == "FAIL") {
                        // The reason line is hidden when the server sends no message, so text from
                        // an earlier reply does not remain on screen.
                        if (!TextUtils.isEmpty(response.message)) {
                            cp_cert_per_result_reason_tv.visibility = View.VISIBLE
                            cp_cert_per_result_reason_tv.text = "不通过原因：${response.message}"
                        } else {
                            cp_cert_per_result_reason_tv.visibility = View.GONE
                        }

                        cp_cert_per_result_ll1.visibility = View.GONE
                        cp_cert_per_result_ll2.visibility = View.VISIBLE
                        cp_cert_per_result_ll3.visibility = View.GONE
                        cp_cert_per_result_ll4.visibility = View.GONE
                        cp_cert_per_result_falure_title_tv.text = "营业执照审核不通过"
                        // This text is what onClick later matches to open CpCertLicenceActivity.
                        cp_cert_per_result_resubmit_tv.text = "重新上传"
                    }

                } else if (response.gotoM == "FACE") {
                    common_top_title_tv.text = "营业执照+个人认证"
                    // true opens the certifyUrl in Alipay; false leaves this screen for
                    // CpCertFaceActivity.
                    if (isCanUpdate) {
                        //true 支付宝认证
                        if (hasInstallAlipay()) {
                            // Alipay is detected first because without a handler for the view
                            // intent startActivity would throw.
                            startActivity(Intent("android.intent.action.VIEW", Uri.parse(response.certifyUrl)))
                        } else {
                            toast("尚未安装支付宝客户端")
                        }
                    } else {
                        //false 跳转人脸识别页面
                        val intent = Intent(this@CpCertPerResultActivity, CpCertFaceActivity::class.java)
                        intent.putExtra("mCompanyName", mCompanyName)
                        intent.putExtra("mMobile", mMobile)
                        // Name and ID card are passed on only from the first certification entry,
                        // and only when they are not empty, so the face screen can fill them in.
                        if (response.dtCertification != null && response.dtCertification.size > 0) {
                            if (!TextUtils.isEmpty(response.dtCertification[0].name)) {
                                intent.putExtra("mName", response.dtCertification[0].name)
                            }
                            if (!TextUtils.isEmpty(response.dtCertification[0].idCard)) {
                                intent.putExtra("mIDCard", response.dtCertification[0].idCard)
                            }
                        }
                        startActivity(intent)
                        // Closing here keeps the face flow from returning to this result screen.
                        finish()
                    }

                } else if (response.gotoM == "STATUS") {
                    // Panel ll1 is shown under the success dialog.
                    cp_cert_per_result_ll1.visibility = View.VISIBLE
                    cp_cert_per_result_ll2.visibility = View.GONE
                    cp_cert_per_result_ll3.visibility = View.GONE
                    cp_cert_per_result_ll4.visibility = View.GONE
                    // A time is shown only when cerDateT contains a T, the form AppUtils.toDate
                    // parses; otherwise the dialog gives only the certification type.
                    val msg = if (!TextUtils.isEmpty(response.cerDateT)) {
                        if (response.cerDateT.contains("T")) {
                            "认证时间：${sdf.format(AppUtils.toDate(response.cerDateT))} | 认证方式：${response.doneCerType}"
                        } else {
                            "认证方式：${response.doneCerType}"
                        }
                    } else {
                        "认证方式：${response.doneCerType}"
                    }
                    HintDialogUtil.shwoCpCertSuccess(this@CpCertPerResultActivity, msg)
                } else if (response.gotoM == "EMAIL") {
                    // The EMAIL branch changes the title, while the other branches all keep the
                    // licence title.
                    common_top_title_tv.text = "企业邮箱认证"
                    if (response.result == "WAIT") {
                        cp_cert_per_result_ll1.visibility = View.GONE
                        cp_cert_per_result_ll2.visibility = View.GONE
                        cp_cert_per_result_ll3.visibility = View.GONE
                        cp_cert_per_result_ll4.visibility = View.VISIBLE
                        // Panel ll4 carries its own email wait message instead of the shared hint
                        // set above.
                        cp_cert_email_wait_hint_tv.text = "果儿将在工作日三个小时内给您审核完毕，审核结果将通过短信的形式发送至手机：${mMobile}"

                    } else if (response.result == "FAIL") {
                        if (!TextUtils.isEmpty(response.message)) {
                            cp_cert_per_result_reason_tv.visibility = View.VISIBLE
                            cp_cert_per_result_reason_tv.text = "不通过原因：${response.message}"
                        } else {
                            cp_cert_per_result_reason_tv.visibility = View.GONE
                        }

                        cp_cert_per_result_ll1.visibility = View.GONE
                        cp_cert_per_result_ll2.visibility = View.VISIBLE
                        cp_cert_per_result_ll3.visibility = View.GONE
                        cp_cert_per_result_ll4.visibility = View.GONE
                        cp_cert_per_result_falure_title_tv.text = "企业邮箱审核不通过"
                        // This text sends a later resubmit tap to CpCertEmailActivity.
                        cp_cert_per_result_resubmit_tv.text = "重新认证"
                    }
                }
            }

            // A failed request only stops the spinner and leaves the current panels as they are.
            override fun onFailure(msg: String) {
                cp_cert_per_result_srl.isRefreshing = false
            }

        })
    }

    /**
     * 确认是否安装支付宝
     */
    private fun hasInstallAlipay(): Boolean {
        // The check uses the intent resolver instead of a package name, so any app that handles
        // the alipays scheme counts.
        val pManager = packageManager

        val intent = Intent("android.intent.action.VIEW")
        intent.data = Uri.parse("alipays://")

        val list = pManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER)

        // At least one matching activity means the Alipay link can be opened.
        return list.size > 0
    }


    /**
     * 微信支付结果回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun wechatCertPay(event: PayStatusEvent) {
        // Status 1 is still checked with the server by checkWXPay before the certification status
        // is fetched again.
        if (event.status == 1) {
            cp_cert_per_result_srl.isRefreshing = true
            ApiRequest.checkWXPay("", object : OkHttpUtils.ResultCallback<RequestSuccessBean>() {
                override fun onSuccess(response: RequestSuccessBean) {
                    cp_cert_per_result_srl.isRefreshing = false
                    if (response.isSuccess) {
                        // Passing true means a reply that points to FACE goes on to Alipay at
                        // once.
                        requestCerStatus(true)
                    } else {
                        // The server did not confirm the payment, so the retry panel is shown.
                        cp_cert_per_result_ll1.visibility = View.GONE
                        cp_cert_per_result_ll2.visibility = View.GONE
                        cp_cert_per_result_ll3.visibility = View.VISIBLE
                        cp_cert_per_result_ll4.visibility = View.GONE
                    }
                }

                override fun onFailure(msg: String) {
                    cp_cert_per_result_srl.isRefreshing = false
                    toast(msg)
                }

            })
        } else {
            // Any other status shows the retry panel so the user can pay again.
            cp_cert_per_result_ll1.visibility = View.GONE
            cp_cert_per_result_ll2.visibility = View.GONE
            cp_cert_per_result_ll3.visibility = View.VISIBLE
            cp_cert_per_result_ll4.visibility = View.GONE
        }
    }

    /**
     * Called by the timer; it looks at Alipay only while the server still reports the FACE step.
     */
    private fun checkUserCert() {
        cp_cert_per_result_srl.isRefreshing = true
        ApiRequest.requestCertStatus(object : OkHttpUtils.ResultCallback<CpCerStatusBean>() {
            override fun onSuccess(response: CpCerStatusBean) {
                if (response.gotoM == "FACE") {
                    // The spinner stays on across both nested requests and is cleared in each of
                    // their callbacks.
                    ApiRequest.checkAlipay("", object : OkHttpUtils.ResultCallback<RequestSuccessBean>() {
                        override fun onSuccess(mRequestSuccessBean: RequestSuccessBean) {
                            cp_cert_per_result_srl.isRefreshing = false
                            if (mRequestSuccessBean.isSuccess) {
                                //支付宝认证成功
                                mCanRequest = false
                                // False lets the refreshed reply update the screen without
                                // starting Alipay again.
                                requestCerStatus(false)
                            } else {
                                // Each unsuccessful check raises the count; on the third one the
                                // count goes back to zero and the user is sent to
                                // CpCertFaceActivity.
                                mFaceCertFailureCount++
                                if (mFaceCertFailureCount == 3) {
                                    mFaceCertFailureCount = 0
                                    val intent = Intent(this@CpCertPerResultActivity, CpCertFaceActivity::class.java)
                                    // The company name and mobile come from this status reply
                                    // rather than from the launch extras.
                                    intent.putExtra("mCompanyName", response.companyName)
                                    intent.putExtra("mMobile", response.mobile)
                                    if (response.dtCertification != null && response.dtCertification.size > 0) {
                                        if (!TextUtils.isEmpty(
                                                response.dtCertification[0].name
                                            )
                                        ) {
                                            intent.putExtra("mName", response.dtCertification[0].name)
                                        }
                                        if (!TextUtils.isEmpty(
                                                response.dtCertification[0].idCard
                                            )
                                        ) {
                                            intent.putExtra("mIDCard", response.dtCertification[0].idCard)
                                        }
                                    }
                                    // Opening the face screen and finishing here also ends
                                    // polling, since onStop cancels the timer.
                                    startActivity(intent)
                                    finish()
                                }
                            }
                        }

                        override fun onFailure(msg: String) {
                            cp_cert_per_result_srl.isRefreshing = false
                        }

                    })

                } else {
                    // Any step other than FACE needs no Alipay check, so only the spinner is
                    // cleared.
                    cp_cert_per_result_srl.isRefreshing = false
                }
            }

            // A failed status request leaves the counters unchanged, so the next tick simply tries
            // again.
            override fun onFailure(msg: String) {
                cp_cert_per_result_srl.isRefreshing = false
            }

        })
    }

    /**
     * Lets other certification screens close this one through EventBus; delivery happens on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cpCertResultFinish(event: CpCertFinishEvent) {
        finish()
    }

    //1分钟 60000  1s=1000ms(毫秒)
    private inner class TimeUtils(millisInFuture: Long, countDownInterval: Long)
        : CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * Nothing happens when the six seconds end; polling starts again only on the next
         * onResume.
         */
        override fun onFinish() {
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division by 1000 followed by the even test gives about one check every two
            // seconds, for example 4990 ms gives 4 and triggers a check, while 3990 ms gives 3 and
            // is skipped.
            if (mCanRequest && millisUntilFinished / 1000 % 2 == 0L) {
                checkUserCert()
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here, not in onStop, keeps pay results arriving while another app is in
        // front.
        EventBus.getDefault().unregister(this)
    }
}
