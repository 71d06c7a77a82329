/*
 * Shows a confirmation screen for a paid service and takes the user from price display through
 * order creation to Alipay or WeChat payment. initViews reads the intent extras, shows the price
 * and optional discount, and selects Alipay by default, while onClick tracks the pay method and
 * discount toggle. startPay saves the order on a background thread and then launches the SDK for
 * the chosen pay type. An Alipay result comes back through PayResultHandler, which confirms the
 * order with the server in queryOrder. Each outcome ends by posting a ConfirmOrderEvent and
 * finishing the activity.
 */
package com.zendaza.wutongguo.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alipay.sdk.app.PayTask
import com.zendaza.common.util.AppInstallCheck
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.utils.MyContant.WXPayContant as Constants
import com.zendaza.wutongguo.base.ApiClient
import com.zendaza.wutongguo.base.AppUtils
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.event.ConfirmOrderEvent
import com.zendaza.wutongguo.model.OrderRequest
import com.zendaza.wutongguo.model.PayOrderResult
import com.zendaza.wutongguo.utils.PayResult
import com.tencent.mm.sdk.modelpay.PayReq
import com.tencent.mm.sdk.openapi.IWXAPI
import com.tencent.mm.sdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread
import org.json.JSONException
import org.json.JSONObject
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.text.DecimalFormat
import java.util.Enumeration

class IntelligentApplicationConfirmActivity : BaseActivity(), View.OnClickListener{
    /**
     * Selects the title in initViews: 1 and 2 each set a fixed title, and any other value leaves
     * the title as the layout provides it.
     */
    private var flag: Int = 0
    private var serviceName = ""
    private var orderId = ""
    private var price = 0.0
    private var discount = 0.0
    /**
     * Whether the discount is applied; it drives both the displayed total and the "1"/"0" flag
     * sent in startPay.
     */
    private var discountSelected= true
    /**
     * Always gives two decimals and at least one integer digit, so 5.0 shows as "5.00" and 0.5 as
     * "0.50".
     */
    private val priceFormat = DecimalFormat("######0.00")
    /**
     * Holds only the pay type chosen on screen (2 for Alipay, 1 for WeChat); startPay builds a
     * separate request for the network call.
     */
    private lateinit var orderRequest: OrderRequest
    private lateinit var wxApi: IWXAPI
    /**
     * Created during construction on the main thread, so the no-argument Handler is bound to the
     * main looper and handleMessage runs on the UI thread.
     */
    private val handler = PayResultHandler()

    // Receives the Alipay SDK result posted from the payment thread
    inner class PayResultHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when(msg.what) {
                1 -> {
                    // The map is the value returned by PayTask.payV2, which payWithAlipay posts
                    // with what = 1.
                    val obj = msg.obj as Map<String, String>
                    val payResult = PayResult(obj)
                    val orderInfo = payResult.getResult()
                    val resultStatus = payResult.getResultStatus()
                    // Only a status equal to "9000" leads to the server check; any other status
                    // posts status 2 and closes the screen without querying.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        var orderNum = ""
                        try {
                            val tradeNo = JSONObject(orderInfo)
                            val response = tradeNo.getJSONObject("alipay_trade_app_pay_response")
                            if (response.has("out_trade_no")) {
                                orderNum = response.getString("out_trade_no")
                            }
                            // If the response has no out_trade_no, orderNum stays empty and the
                            // query is still made with it. A JSONException is only printed, so no
                            // event is posted and the activity stays open.
                            queryOrder(orderNum)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    } else {
                        val event = ConfirmOrderEvent()
                        event.setStatus(2)
                        EventBus.getDefault().post(event)
                        finish()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intelligent_application_confirm)
        // Registration lasts until onDestroy, so any ConfirmOrderEvent posted meanwhile, including
        // the ones this class posts itself, reaches paConfirmOrderEvent.
        EventBus.getDefault().register(this)
        initViews()
        bindClickListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Because delivery is on MAIN, a post made on the main thread finishes this activity
     * synchronously, before the poster's own finish() call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paConfirmOrderEvent(event: ConfirmOrderEvent) {
        finish()
    }

    private fun initViews() {
        val tnLayout = findViewById(R.id.tnlayout_intelligent_confirm_title) as TitleNormalLayout
        tnLayout.showReturnButton()

        orderId = intent.getStringExtra("id")
        serviceName = intent.getStringExtra("mName")
        // Unparseable or missing price and discount strings fall back to 0.0.
        price = AppUtils.parseDouble(intent.getStringExtra("mPrice"), 0.0)
        discount = AppUtils.parseDouble(intent.getStringExtra("Discount"), 0.0)
        flag = intent.getIntExtra("flag", 0)
        if (flag == 1) {
            tnLayout.setTitle("智能网申")
        }else{
            if (flag == 2){
                tnLayout.setTitle("应聘优先")
            }
        }

        wxApi = WXAPIFactory.createWXAPI(this, null)
        wxApi.registerApp(Constants.WX_APP_ID)

        orderRequest = OrderRequest()
        // Alipay is the default pay type until the user taps the WeChat row.
        orderRequest.setPayType(2)

        val tvServiceName = findViewById(R.id.intelligent_application_confirm_name_tv) as TextView
        tvServiceName.setText(serviceName)

        val tvPrice = findViewById(R.id.intelligent_application_confirm_price_tv) as TextView
        tvPrice.setText("￥" + priceFormat.format(price))

        val tvDiscount = findViewById(R.id.intelligent_application_confirm_dikou_tv) as TextView
        tvDiscount.setText("求职鼓励金抵扣" + priceFormat.format(discount) + "元")

        // Only an empty string or the exact text "0" hides the discount. "0.0" passes this check,
        // so the row stays visible with a 0.00 deduction and a total equal to the price.
        if (TextUtils.isEmpty(intent.getStringExtra("Discount")) || "0" == intent.getStringExtra("Discount")) {
            discountSelected = false
            val llDiscount = findViewById(R.id.intelligent_application_confirm_dikou_ll) as LinearLayout
            llDiscount.visibility = View.GONE
            val ivDiscount = findViewById(R.id.intelligent_application_confirm_dikou_iv) as ImageView
            ivDiscount.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_order_unselected))

            val tvTotalPrice = findViewById(R.id.intelligent_application_confirm_total_price_tv) as TextView
            tvTotalPrice.text = "￥" + priceFormat.format(price)
        } else {
            discountSelected = true
            val llDiscount = findViewById(R.id.intelligent_application_confirm_dikou_ll) as LinearLayout
            llDiscount.visibility = View.VISIBLE
            val ivDiscount = findViewById(R.id.intelligent_application_confirm_dikou_iv) as ImageView
            ivDiscount.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_order_selected))

            val tvTotalPrice = findViewById(R.id.intelligent_application_confirm_total_price_tv) as TextView
            // For example, a price of 99 and a discount of 10 show "￥89.00". The difference is not
            // clamped, so a discount larger than the price shows a negative total.
            tvTotalPrice.text = "￥" + priceFormat.format(price - discount)
        }
    }

    private fun bindClickListeners() {
        val llAlipay = findViewById(R.id.intelligent_application_confirm_alipay_ll) as LinearLayout
        llAlipay.setOnClickListener(this)
        val llWechat = findViewById(R.id.intelligent_application_confirm_wechat_ll) as LinearLayout
        llWechat.setOnClickListener(this)
        val llDikou = findViewById(R.id.intelligent_application_confirm_dikou_ll) as LinearLayout
        llDikou.setOnClickListener(this)
        val goPay = findViewById(R.id.intelligent_application_confirm_go_pay_tv) as TextView
        goPay.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Only views registered in bindClickListeners or elsewhere call this, so v is expected to
        // be non-null.
        when(v!!.id) {
            R.id.btn_titlenormal_return -> {
                finish()
            }

            R.id.intelligent_application_confirm_alipay_ll -> {
                orderRequest.setPayType(2)
                val ivAlipay = findViewById(R.id.intelligent_application_confirm_alipay_iv) as ImageView
                ivAlipay.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_order_selected))
                val ivWechat = findViewById(R.id.intelligent_application_confirm_wechat_iv) as ImageView
                ivWechat.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_order_unselected))
            }

            R.id.intelligent_application_confirm_wechat_ll -> {
                orderRequest.setPayType(1)
                val ivAlipay = findViewById(R.id.intelligent_application_confirm_alipay_iv) as ImageView
                ivAlipay.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_order_unselected))
                val ivWechat = findViewById(R.id.intelligent_application_confirm_wechat_iv) as ImageView
                ivWechat.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_order_selected))
            }

            R.id.intelligent_application_confirm_go_pay_tv -> {
                // Only WeChat is checked for an installed client; Alipay proceeds straight to
                // startPay.
                if (orderRequest.getPayType() == 1 && !AppInstallCheck.isInstalled(this, "com.tencent.mm")) {
                    toast("请安装微信客户端后支付")
                    return
                }
                startPay()
            }

            // This row is hidden when no discount was passed, so the toggle can only be reached
            // when a discount exists.
            R.id.intelligent_application_confirm_dikou_ll -> {
                if (discountSelected) {
                    discountSelected = false
                    val ivDiscount = findViewById(R.id.intelligent_application_confirm_dikou_iv) as ImageView
                    ivDiscount.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_order_unselected))

                    val tvTotalPrice = findViewById(R.id.intelligent_application_confirm_total_price_tv) as TextView
                    tvTotalPrice.text = "￥" + priceFormat.format(price)
                } else {
                    discountSelected = true
                    val ivDiscount = findViewById(R.id.intelligent_application_confirm_dikou_iv) as ImageView
                    ivDiscount.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_order_selected))

                    val tvTotalPrice = findViewById(R.id.intelligent_application_confirm_total_price_tv) as TextView
                    tvTotalPrice.text = "￥" + priceFormat.format(price - discount)
                }
            }
            else -> {

            }
        }
    }

    private fun startPay() {
        // Captured on the main thread before the async block; the inner orderRequest below shadows
        // the field.
        val payType = orderRequest.getPayType()
        doAsync {
            val orderRequest = OrderRequest()
            orderRequest.setPayType(payType)
            // Reads the same "settings" preferences as queryOrder; a missing UserID becomes 0 and
            // a missing Code becomes "".
            val settings = getSharedPreferences("settings", Context.MODE_PRIVATE)
            val user = settings.getInt("UserID", 0)
            orderRequest.setUserId(user)
            val code = settings.getString("Code", "")
            orderRequest.setCode(code)
            orderRequest.setIpAddress(getLocalIpAddress())
            // The order fields are filled on the background thread just before saveOrder, so the
            // latest discount choice is sent. The pay type is the one chosen when pay was tapped.
            orderRequest.setOrderType("0")
            orderRequest.setOrderId(orderId)
            if (discountSelected) {
                orderRequest.setDiscountSelected("1")
            } else {
                orderRequest.setDiscountSelected("0")
            }
            orderRequest.setBusinessType("3")

            // PayorderID and ServiceName are cleared and committed before the network call, so
            // values from an earlier order are not left in place while this one is saved.
            val settingsEdit = settings.edit()
            settingsEdit.putString("PayorderID", "")
            settingsEdit.putString("ServiceName", "")
            settingsEdit.commit()

            // Blocks this background thread until the server returns the order and its payment
            // parameters.
            val payOrderResult = ApiClient.saveOrder(orderRequest)

            uiThread {
                // The same editor is reused on the UI thread to store the new order id and service
                // name once the order exists.
                settingsEdit.putString("PayorderID", payOrderResult.getOrderId())
                settingsEdit.putString("ServiceName", serviceName)
                settingsEdit.commit()
                // The pay type is the one sent with this order, so switching methods while the
                // request is in flight does not change which SDK is launched.
                if (orderRequest.getPayType() == 2) {
                    payWithAlipay(payOrderResult)
                }
                if (orderRequest.getPayType() == 1) {
                    sendWechatPay(payOrderResult)
                }
            }
        }
    }

    /**
     * Scans interfaces and their addresses in enumeration order and returns the first IPv4 address
     * that is not loopback. Returns null when none is found or a SocketException occurs.
     */
    fun getLocalIpAddress(): String? {
        try {
            val en: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                val networkInterface: NetworkInterface = en.nextElement();
                val enumIpAddr: Enumeration<InetAddress> = networkInterface.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    val inetAddress: InetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress is Inet4Address) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (ex: SocketException){
            ex.printStackTrace();
        }
        return null;
    }

    //微信支付，获取到订单信息，然后调起支付
    private fun sendWechatPay(result: PayOrderResult) {
        // Each PayReq field is copied unchanged from the server's order result.
        val req = PayReq()
        req.appId = result.getAppId()
        req.partnerId = result.getPartnerId()
        req.prepayId = result.getPrepayId()
        req.packageValue = result.getPackageValue()
        req.nonceStr = result.getNonceStr()
        req.timeStamp = result.getTimeStamp()
        req.sign = result.getSign()
        // Hands the request to the WeChat client and returns at once. Within this class, the only
        // later reaction is the ConfirmOrderEvent subscriber, which finishes the activity.
        wxApi.sendReq(req)
    }

    private fun payWithAlipay(result: PayOrderResult) {
        // PayTask.payV2 blocks until the user leaves the Alipay screen, so it runs on its own
        // thread. Its result is passed back to the main thread through the handler.
        val payRunnable = Runnable {
            // Inside the lambda, this refers to the activity.
            val alipay = PayTask(this)
            // The sign field of the server result is passed to payV2 as the whole order string.
            val signResult = result.getSign()
            val result = alipay.payV2(signResult, true)
            val msg = Message()
            msg.what = 1
            msg.obj = result
            handler.sendMessage(msg)
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    fun queryOrder(mOrderNum: String) {
        doAsync {
            // Runs off the main thread and reads the same user id and code that startPay sent with
            // the order.
            val settings = getSharedPreferences("settings", Context.MODE_PRIVATE)!!
            val user = settings.getInt("UserID", 0)
            val code = settings.getString("Code", "")

            val queryResult = ApiClient.queryOrderStatus(user, code, mOrderNum)

            uiThread {
                // The status fields are parsed on the UI thread; any missing key leaves its value
                // as an empty string.
                val resultObj = JSONObject(queryResult)
                var orderStatus = ""
                var beginDate = ""
                var endDate = ""
                var isCompleted = ""
                if (resultObj.has("orderStatus")) {
                    orderStatus = resultObj.getString("orderStatus")
                }
                if (resultObj.has("beginDate")) {
                    val fullDate = resultObj.getString("beginDate")
                    // Keeps only the text before the first space, so a date-time value keeps its
                    // date part and a value without a space is kept whole.
                    beginDate = fullDate.split(" ")[0]
                }
                if (resultObj.has("endDate")) {
                    val fullDate = resultObj.getString("endDate")
                    endDate = fullDate.split(" ")[0]
                }
                if (resultObj.has("IsCompleted")) {
                    isCompleted = resultObj.getString("IsCompleted")
                }
                val event = ConfirmOrderEvent()
                // Only orderStatus "1" posts status 1 with the order details. Every other value,
                // including a missing one, shows a toast and posts status 2 with no details.
                if ("1" == orderStatus) {
                    event.setStatus(1)
                    event.setServiceName(serviceName)
                    event.setOrderId(mOrderNum)
                    event.setBeginDate(beginDate)
                    event.setEndDate(endDate)
                    event.setIsCompleted(isCompleted)
                } else {
                    toast("支付未成功，请重新提交订单")
                    event.setStatus(2)
                }
                // This post also reaches this activity's own subscriber, which finishes it before
                // the explicit finish() below.
                EventBus.getDefault().post(event)
                finish()
            }
        }
    }
}
