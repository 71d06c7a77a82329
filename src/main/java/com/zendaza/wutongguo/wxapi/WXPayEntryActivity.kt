/*
 * Receives WeChat payment results and rebroadcasts them through EventBus as a PayStatusEvent, then
 * closes itself. onCreate and onNewIntent both pass the current intent to an IWXAPI built with the
 * app id, and the SDK calls back onResp or onReq. For pay responses, the error code picks the
 * status posted. Failures and cancels also show a centered toast unless
 * MyApplication.mIsCpCertWechatPay is set.
 */
package com.zendaza.wutongguo.wxapi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Gravity
import android.widget.Toast

import com.zendaza.wutongguo.application.MyApplication
import com.zendaza.wutongguo.event.PayStatusEvent
import com.zendaza.wutongguo.utils.LogUtils
import com.zendaza.wutongguo.utils.MyContant
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.greenrobot.eventbus.EventBus

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    /**
     * Assigned in onCreate. onNewIntent depends on it already being set, because reading an unset
     * lateinit property throws.
     */
    private lateinit var mIWXAPI: IWXAPI
    private lateinit var setting: SharedPreferences
    private lateinit var mMyLoadingDialog: MyLoadingDialog
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        mMyLoadingDialog = MyLoadingDialog(this)
        setting = getSharedPreferences("settings", Context.MODE_PRIVATE)

        mIWXAPI = WXAPIFactory.createWXAPI(this, MyContant.WXPayContant.WX_APP_ID)

        mIWXAPI.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see the newest WeChat callback
        // rather than the one that first launched this activity.
        setIntent(intent)
        mIWXAPI.handleIntent(intent, this)
    }


    override fun onResp(resp: BaseResp) {
        LogUtils.logE("======", "${resp.type},${resp.errCode},$resp" )

        // Pay status posted: 1 = success, 2 = failure, 3 = cancelled
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // An errCode of 0 is success, so status 1 is posted and the activity closes.
            if (resp.errCode == 0) {
                val mPayStatusEvent: PayStatusEvent = PayStatusEvent()
                mPayStatusEvent.status = 1
                EventBus.getDefault().post(mPayStatusEvent)

                finish()
            } else if (resp.errCode == -1) {


                // The toast is suppressed when this application flag is true; the failure event is
                // still posted either way.
                if(!MyApplication.mIsCpCertWechatPay){
                    toast("支付未成功，请重新提交订单")
                }

                LogUtils.logE("======", "支付失败=" + resp.errStr)
                val mPayStatusEvent: PayStatusEvent = PayStatusEvent()
                mPayStatusEvent.status = 2
                EventBus.getDefault().post(mPayStatusEvent)
                finish()
            } else if (resp.errCode == -2) { //用户取消

                if(!MyApplication.mIsCpCertWechatPay){
                    toast("支付未成功，请重新提交订单")
                }

                val mPayStatusEvent: PayStatusEvent = PayStatusEvent()
                mPayStatusEvent.status = 3
                EventBus.getDefault().post(mPayStatusEvent)
                finish()
            }
        }

    }

    /**
     * Uses the application context so the toast does not depend on this activity, which finishes
     * right after showing it.
     */
    fun toast(msg: String){
        val toast = Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)

        toast.show()

    }

    /**
     * Incoming requests from WeChat are ignored; only pay responses are handled.
     */
    override fun onReq(req: BaseReq) {

    }
}
