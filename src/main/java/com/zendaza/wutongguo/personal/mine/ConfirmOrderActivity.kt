/*
 * Confirms and pays a priority-application order: reads the price details from the launching
 * intent, fetches a discount from the server, and lets the user toggle that discount and choose
 * WeChat Pay or Alipay. goPay sends an order JSON built from the shared price fields, stores the
 * returned order id in SharePreferenceManager, then passes the returned app parameters to the
 * chosen payment SDK. Alipay runs on a worker thread and posts its result back through mHandler,
 * while a PayStatusEvent with status 1 arrives on the main thread through EventBus. Both paths end
 * in queuePayStatus, which reads the stored order id back and asks the server whether the order is
 * active. The EventBus registration made in onCreate is undone in onDestroy.
 */
package com.zendaza.wutongguo.personal.mine

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View

import com.alipay.sdk.app.PayTask
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.event.PayStatusEvent
import com.zendaza.wutongguo.personal.bean.CheckOrderStatusBean
import com.zendaza.wutongguo.personal.bean.DiscountPriceBean
import com.zendaza.wutongguo.personal.bean.OrderInfoBaseBean
import com.zendaza.wutongguo.personal.bean.OrderInfoBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.LogUtils
import com.zendaza.wutongguo.utils.MyContant
import com.zendaza.wutongguo.utils.PayResult
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.activity_confirm_order.*

import java.text.SimpleDateFormat
import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * 确认订单
 */
class ConfirmOrderActivity:BaseActivity(), View.OnClickListener {

    /**
     * priceId, days and price come from intent extras; calling toString on a missing extra yields
     * the text "null", not an empty string.
     */
    private var priceId:String = ""
    private var days:String = ""
    private var price:String = ""
    /**
     * Upper bound for either discount field; with the fallback of 0, the discount is capped to 0
     * and its row is hidden.
     */
    private var maxDiscount:Int = 0//最大折扣抵扣金额
    /**
     * Sent as orderType and never changed here.
     */
    private var flag:Int = 1

    /**
     * Also sent as PayType, and decides which SDK branch goPay takes.
     */
    private var mSelectType: Int = 2 //1:微信 2:支付宝
    private var mMyLoadingDialog: MyLoadingDialog? = null
    /**
     * Sent as "Discount"; it becomes empty when the user unticks the discount.
     */
    private var dikouPrice:String = ""//抵扣金额
    /**
     * Only one of these is set per fetch: mDiscountPrice1 when the server's discount text contains
     * a decimal point, mDiscountPrice2 otherwise.
     */
    private var mDiscountPrice1:Float = 0F
    private var mDiscountPrice2:Int = 0
    /**
     * Sent as "money"; it stays empty until requestGLJList answers or the discount toggle is used.
     */
    private var mTotalPrice:String = ""
    /**
     * Starts true because requestGLJList applies the discount without any user action.
     */
    private var mIsDiKou:Boolean = true

    private var mWXPayApi: IWXAPI? = null
    private var sdf = SimpleDateFormat("yyyy-MM-dd")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_order)
        EventBus.getDefault().register(this)
        // The dialog must exist before initView, because requestGLJList shows it immediately.
        mMyLoadingDialog = MyLoadingDialog(this)
        initView()
        viewListener()
    }

    override fun initView() {
        priceId = intent.getStringExtra("priceId").toString()
        days = intent.getStringExtra("days").toString()
        price = intent.getStringExtra("price").toString()
        maxDiscount = AppUtils.toInt(intent.getStringExtra("maxDiscount"),0)
        common_top_title_tv.text = "应聘优先"
        confirm_order_title_name_tv.text = "${days}天应聘优先"
        confirm_order_price_tv.text = "￥${price}"
        // Shows the undiscounted price until the discount request returns.
        confirm_order_total_price_tv.text = "￥${price}"
        requestGLJList()

        // Created and registered here so that mWXPayApi is ready before any goWXPay call.
        mWXPayApi = WXAPIFactory.createWXAPI(this, null)
        mWXPayApi!!.registerApp(MyContant.WXPayContant.WX_APP_ID)
    }

    override fun viewListener() {
        common_top_back_iv.setOnClickListener(this)
        confirm_order_alipay_rl.setOnClickListener(this)
        confirm_order_wechat_rl.setOnClickListener(this)
        confirm_order_dikou_rl.setOnClickListener(this)
        confirm_order_go_pay_tv.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.common_top_back_iv ->{
                finish()
            }
            //支付宝
            R.id.confirm_order_alipay_rl ->{
                mSelectType = 2
                confirm_order_alipay_iv.setImageResource(R.mipmap.icon_pa_selected)
                confirm_order_wechat_iv.setImageResource(R.mipmap.icon_unchecked)
            }
            //微信
            R.id.confirm_order_wechat_rl ->{
                mSelectType = 1
                confirm_order_alipay_iv.setImageResource(R.mipmap.icon_unchecked)
                confirm_order_wechat_iv.setImageResource(R.mipmap.icon_pa_selected)
            }
            //抵扣
            R.id.confirm_order_dikou_rl ->{
                // Unticking restores the full price; ticking recomputes from the cached discount,
                // checking the Float one first. The row is hidden when both discounts are 0, so
                // the toggle is only reachable with a positive discount.
                if (mIsDiKou){
                    mIsDiKou = false
                    confirm_order_dikou_iv.setImageResource(R.mipmap.icon_unchecked)
                    confirm_order_total_price_tv.text = "￥${price}"
                    dikouPrice = ""
                    mTotalPrice = price
                }else{
                    mIsDiKou = true
                    confirm_order_dikou_iv.setImageResource(R.mipmap.icon_pa_selected)
                    if (mDiscountPrice1>0){
                        dikouPrice = mDiscountPrice1.toString()
                        // Float arithmetic keeps a decimal: price "30" minus 5.0 gives "25.0".
                        mTotalPrice = (AppUtils.toFloat(price,0F)-mDiscountPrice1).toString()
                    }else if(mDiscountPrice2>0){
                        dikouPrice = mDiscountPrice2.toString()
                        // The integer path keeps whole numbers when the price has no point: "30"
                        // minus 5 gives "25", while "30.5" minus 5 gives "25.5".
                        mTotalPrice = if (price.contains(".")) (AppUtils.toFloat(price,0F)-mDiscountPrice2).toString() else (AppUtils.toInt(price,0)-mDiscountPrice2).toString()
                    }

                    confirm_order_total_price_tv.text = "￥${mTotalPrice}"
                }
            }
            //立即支付
            R.id.confirm_order_go_pay_tv ->{
                goPay()
            }
        }
    }

    /**
     * 支付请求
     */
    private fun goPay(){
        // Both callbacks dismiss the dialog; the request body is built from the current fields, so
        // the discount state at tap time is what gets charged.
        mMyLoadingDialog!!.show()
        ApiRequest.goPay(requestPayParams(),object :OkHttpUtils.ResultCallback<OrderInfoBaseBean>(){
            override fun onSuccess(response: OrderInfoBaseBean) {
                mMyLoadingDialog!!.dismiss()
                // The order id is persisted so that queuePayStatus can read it later, whichever
                // payment path finishes.
                SharePreferenceManager.getInstance().payOrder = response.orderId
                if (mSelectType==1){
                    //微信支付
                    if (AppUtils.appIsInstall("com.tencent.mm")){
                        goWXPay(response.appParam)
                    }else{
                        toast("您尚未安装微信客户端")
                    }
                }else if(mSelectType ==2){
                    //支付宝支付
                    if (AppUtils.checkAliPayInstalled(this@ConfirmOrderActivity)){
                        goAlipay(response.appParam)
                    }else{
                        toast("您尚未安装支付宝客户端")
                    }
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    /**
     * Builds the order body from the shared fields. On JSONException it returns an empty string,
     * and goPay still sends that.
     */
    private fun requestPayParams():String{
        var jsonObject = JSONObject()
        try {
            jsonObject.put("orderType",flag)
            jsonObject.put("Account",price)
            jsonObject.put("Discount",dikouPrice)
            jsonObject.put("money",mTotalPrice)
            jsonObject.put("DcPaOrderPriceID",priceId)
            jsonObject.put("PayType",mSelectType)
            jsonObject.put("PayFrom",3)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Copies the server-signed fields into a PayReq; "Sign=WXPay" is the fixed package value the
     * WeChat open SDK expects. sendReq returns before payment finishes, so the outcome is not
     * handled in this method.
     */
    private fun goWXPay(orderInfoBean:OrderInfoBean){
        val payReq = PayReq()
        payReq.appId = orderInfoBean.appid
        payReq.partnerId = orderInfoBean.partnerid
        payReq.prepayId = orderInfoBean.prepayid
        payReq.packageValue = "Sign=WXPay"
        payReq.nonceStr = orderInfoBean.noncestr
        payReq.timeStamp = orderInfoBean.timestamp
        payReq.sign = orderInfoBean.sign
        LogUtils.logE("======", orderInfoBean.toString())
        mWXPayApi!!.sendReq(payReq)
    }

    /**
     * payV2 blocks until the Alipay flow ends, and its result map is handed to mHandler as a
     * message with what = 1.
     */
    private fun goAlipay(orderInfoBean:OrderInfoBean){
        val payRunnable = Runnable {
            val alipay = PayTask(this@ConfirmOrderActivity)
            //调用支付接口，获取支付结果
            val result = alipay.payV2(orderInfoBean.alipayParam, true)
            val msg = Message()
            msg.what = 1
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        // 必须异步调用
        val payThread = Thread(payRunnable)
        payThread.start()
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, which is
     * the main thread, so toasts and dialogs are allowed here.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    @Suppress("UNCHECKED_CAST")
                    val payResult = PayResult(msg.obj as Map<String, String>)
                    val resultStatus = payResult.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //查看支付结果
                        queuePayStatus()
                    } else {
                        // Any status other than success, including a user cancel, only shows a
                        // retry toast without querying the server.
                        toast("支付未成功，请重新提交订单")
                    }
                }
            }
        }
    }

    /**
     * Looks up the stored order number; the order counts as paid only if the first returned record
     * has both beginDate and endDate, and then the activity finishes. An empty list or a missing
     * date gives the retry toast, and a request failure shows the server message.
     */
    private fun queuePayStatus(){
        var mOrderId = SharePreferenceManager.getInstance().payOrder
        mMyLoadingDialog!!.show()
        ApiRequest.GetPaOrderByPayOrderNum(requestParams(mOrderId),object :OkHttpUtils.ResultCallback<ArrayList<CheckOrderStatusBean>>(){
            override fun onSuccess(response: ArrayList<CheckOrderStatusBean>) {
                mMyLoadingDialog!!.dismiss()
                if (response.size>0){
                    if (!TextUtils.isEmpty(response[0].beginDate) && !TextUtils.isEmpty(response[0].endDate)){
                        toast("支付成功")
                        finish()
                    }else{
                        toast("支付未成功，请重新提交订单")
                    }
                }else{
                    toast("支付未成功，请重新提交订单")
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    /**
     * 获取抵扣金额
     */
    private fun requestGLJList(){
        // Uses only the first discount record and caps it at maxDiscount. Example: "8.5" with
        // maxDiscount 5 becomes 5.0, so price "30" gives "25.0"; "3" with price "30" gives "27".
        // An empty list leaves the row visibility and dikouPrice untouched.
        mMyLoadingDialog!!.show()
        ApiRequest.GetPaDiscount("",object :OkHttpUtils.ResultCallback<ArrayList<DiscountPriceBean>>(){
            override fun onSuccess(response: ArrayList<DiscountPriceBean>) {
                mMyLoadingDialog!!.dismiss()
                if (response.size>0 && !TextUtils.isEmpty(response[0].discount)){
                    // The raw value is overwritten below once the cap is applied.
                    dikouPrice = response[0].discount
                    if (response[0].discount.contains(".")){
                        mDiscountPrice1 = AppUtils.toFloat(response[0].discount, 0F)
                        if (mDiscountPrice1>maxDiscount){
                            mDiscountPrice1 = maxDiscount.toFloat() //取最大值
                        }
                        dikouPrice = mDiscountPrice1.toString()
                        if (mDiscountPrice1>0){
                            confirm_order_dikou_rl.visibility = View.VISIBLE
                            confirm_order_dikou_tv.text = "求职鼓励抵扣金 ${mDiscountPrice1}元"
                            // The displayed total is computed inline and matches mTotalPrice on
                            // the next line.
                            confirm_order_total_price_tv.text = "￥${AppUtils.toFloat(price,0F)-mDiscountPrice1}"
                            mTotalPrice = (AppUtils.toFloat(price,0F)-mDiscountPrice1).toString()
                        }else{
                            mTotalPrice = price
                            confirm_order_dikou_rl.visibility = View.GONE
                        }
                    }else{
                        mDiscountPrice2 = AppUtils.toInt(response[0].discount,0)
                        if (mDiscountPrice2>maxDiscount){
                            mDiscountPrice2 = maxDiscount //取最大值
                        }
                        dikouPrice = mDiscountPrice2.toString()
                        if (mDiscountPrice2>0){
                            confirm_order_dikou_rl.visibility = View.VISIBLE
                            confirm_order_dikou_tv.text = "求职鼓励抵扣金 ${mDiscountPrice2}元"
                            mTotalPrice = if (price.contains(".")) (AppUtils.toFloat(price,0F)-mDiscountPrice2).toString() else (AppUtils.toInt(price,0)-mDiscountPrice2).toString()
                            confirm_order_total_price_tv.text = "￥${mTotalPrice}"
                        }else{
                            mTotalPrice = price
                            confirm_order_dikou_rl.visibility = View.GONE
                        }
                    }
                }else{
                    // With no usable discount, or on failure below, mTotalPrice falls back to the
                    // full price so that goPay sends a non-empty amount.
                    mTotalPrice = price
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                mTotalPrice = price
                toast(msg)
            }
        })
    }

    /**
     * Wraps the order number for the status query, returning an empty string on JSONException.
     */
    private fun requestParams(payOrderNum:String):String{
        var jsonObject = JSONObject()
        try {
            jsonObject.put("payOrderNum",payOrderNum)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Only status 1 triggers the server check; other statuses are ignored. MAIN delivery lets
     * queuePayStatus show the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun CheckPayStatus(event: PayStatusEvent){
        if (event.status ==1 ){
            queuePayStatus()
        }
    }

    /**
     * Unregistering stops EventBus from holding and notifying the destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
