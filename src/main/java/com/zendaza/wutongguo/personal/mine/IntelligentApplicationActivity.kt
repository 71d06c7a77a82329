/*
 * Shows a paid priority-application screen that reloads its data each time it comes to the front.
 * The price list fills a grid in place, and only a non-empty price list leads on to the discount
 * request. The discount sets two fields that decide whether the record entry opens and whether the
 * amount label gets an arrow. A separate order-list request shows or hides the top-right order
 * link, and both request chains share one loading dialog. A share popup, built once during setup,
 * sends a fixed title, text, logo and a link holding the user's id to WeChat, Moments, QQ or
 * QZone.
 */
package com.zendaza.wutongguo.personal.mine

import android.content.Intent
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.personal.adapter.IntelliAppliAdapter
import com.zendaza.wutongguo.personal.bean.DiscountPriceBean
import com.zendaza.wutongguo.personal.bean.MyOrderBean
import com.zendaza.wutongguo.personal.bean.PricesBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.utils.ShareSdkUtils
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.PopupListener

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_intelligent_application.*

import org.json.JSONException
import org.json.JSONObject

/**
 * onCreate runs initView before viewListener, and onResume runs later still, because initView
 * creates the list, the adapter and the popup that the listeners and network callbacks use.
 */
class IntelligentApplicationActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned only in initSharePopupWindown, so the share click depends on initView having run.
     */
    private lateinit var sharePopupWindown: PopupWindow
    private lateinit var mMyLoadingDialog: MyLoadingDialog

    private var strSiteName = "梧桐果"
    private var strShareContent = "我即将找到工作，就差你的鼓励了！"
    private var strLogoUrl = "https://www.site.example/Content/CpFront/Images/ShareLogo.jpg"
    /**
     * Stays empty when no stored user id exists, and the share calls still run with that empty
     * link.
     */
    private var shareUrl = ""

    /**
     * After a non-empty discount, only one of mDiscountPrice1 and mDiscountPrice2 is nonzero,
     * chosen by the dot rule in requestGLJList. Both start at 0, so the record entry does nothing
     * until a positive discount arrives.
     */
    private var mDiscountPrice1 = 0.0f
    private var mDiscountPrice2 = 0

    private lateinit var mList: ArrayList<PricesBean>
    private lateinit var mAdapter: IntelliAppliAdapter
    /**
     * Arrow drawable drawn to the right of the discount amount unless the discount text is exactly
     * "0".
     */
    private var mDrawable: Drawable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intelligent_application)

        mMyLoadingDialog = MyLoadingDialog(this)
        initView()
        viewListener()
    }

    /**
     * Because this runs on every return, prices, discount and order-link visibility also refresh
     * after coming back from the order or record screens.
     */
    override fun onResume() {
        super.onResume()
        requestPriceList()//商品列表
        requestOrderListData()//订单列表
    }

    override fun initView() {
        common_top_title_tv.text = "应聘优先"
        common_top_right_tv.text = "我的订单"

        // Both the stored record and its nested id are checked, so a missing user leaves shareUrl
        // empty instead of building a link with a null id.
        if (SharePreferenceManager.getInstance().paMain != null && !TextUtils.isEmpty(SharePreferenceManager.getInstance().paMain.paMain.id)) {
            shareUrl = "https://company.site.example/Personal/Account/ApplicationFirst?SpreadPamainid=" + SharePreferenceManager.getInstance().paMain.paMain.id + "&from=singlemessage"
        }

        mDrawable = ContextCompat.getDrawable(this, R.mipmap.icon_pa_right)
        // Assigning flags replaces every paint flag with underline alone, which is why
        // anti-aliasing is switched back on right after.
        intelligent_protocol_tv.paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
        intelligent_protocol_tv.paint.isAntiAlias = true//抗锯齿
        // The hotline number is read from preferences once, at setup, and is not refreshed on
        // resume.
        intelligent_bottom_tv.text = "2、对服务有任何疑问或索要发票等事宜，请于每周一到周日8:30-17:30拨打客服热线${SharePreferenceManager.getInstance().myMobileInfo}转1"

        initSharePopupWindown()

        // The adapter gets this list object, and requestPriceList clears and refills that same
        // object before notifying, instead of replacing it.
        mList = ArrayList<PricesBean>()
        mAdapter = IntelliAppliAdapter(this, mList)
        intelli_application_gv.adapter = mAdapter
    }

    override fun viewListener() {
        common_top_back_iv.setOnClickListener(this)
        intelligent_share_tv.setOnClickListener(this)
        intelligent_protocol_tv.setOnClickListener(this)
        intelligent_application_record_ll.setOnClickListener(this)
        common_top_right_tv.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.common_top_back_iv -> { finish() }
            R.id.intelligent_protocol_tv -> { startActivity(Intent(this, WSProtocolActivity::class.java)) }
            // With both discount fields at 0, for example after a discount of "0" or unparsable
            // text, the tap is ignored.
            R.id.intelligent_application_record_ll -> { if (mDiscountPrice1 > 0 || mDiscountPrice2 > 0) startActivity(Intent(this, OperaRecordActivity::class.java))}
            R.id.intelligent_share_tv -> {
                // The back button serves only as the anchor view, and Gravity.BOTTOM puts the
                // popup at the screen bottom. The window is dimmed to 0.7, and each popup button
                // sets it back to 1.0.
                sharePopupWindown.showAtLocation(common_top_back_iv, Gravity.BOTTOM, 0, 0)
                backgroundAlpha(0.7f)
            }

            R.id.common_top_right_tv -> { startActivity(Intent(this, MyOrderActivity::class.java)) }
        }
    }

    private fun initSharePopupWindown() {
        val view = LayoutInflater.from(this).inflate(R.layout.popup_share_bottom_layout, null)
        // The final true makes the popup focusable from creation, so it takes input ahead of the
        // activity while shown.
        sharePopupWindown = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

        setPopupWindowView(view)

        sharePopupWindown.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        sharePopupWindown.isTouchable = true
        sharePopupWindown.isFocusable = true
        // A non-null background lets an outside touch dismiss the popup. That path skips the
        // button handlers, so undoing the dimming there rests with the PopupListener set below.
        sharePopupWindown.setBackgroundDrawable(BitmapDrawable())
        sharePopupWindown.setOnDismissListener(PopupListener(this))
        sharePopupWindown.animationStyle = R.style.popup_anim_style
    }

    private fun setPopupWindowView(view: View) {
        val shareBottomWechat = view.findViewById<TextView>(R.id.popup_share_bottom_wechat_tv)
        val shareBottomFriendWechat = view.findViewById<TextView>(R.id.popup_share_bottom_wechat_friend_tv)
        val shareBottomQQ = view.findViewById<TextView>(R.id.popup_share_bottom_QQ_tv)
        val shareBottomQZone = view.findViewById<TextView>(R.id.popup_share_bottom_QQ_kongjian_tv)
        val shareBottomCancel = view.findViewById<TextView>(R.id.popup_share_bottom_layout_cancel_tv)

        // Each target checks for its client package first, and the popup closes and opacity
        // returns either way. WeChat and Moments share one package check, and QQ and QZone share
        // another.
        shareBottomWechat.setOnClickListener {
            if (AppUtils.appIsInstall("com.tencent.mm")) {
                ShareSdkUtils.share(Wechat.NAME, strSiteName, strShareContent, shareUrl, strLogoUrl)
            } else {
                toast("您当前尚未安装微信客户端")
            }

            sharePopupWindown.dismiss()
            backgroundAlpha(1.0f)
        }

        shareBottomFriendWechat.setOnClickListener {
            if (AppUtils.appIsInstall("com.tencent.mm")) {
                ShareSdkUtils.share(WechatMoments.NAME, strSiteName, strShareContent, shareUrl, strLogoUrl)
            } else {
                toast("您当前尚未安装微信客户端")
            }

            sharePopupWindown.dismiss()
            backgroundAlpha(1.0f)
        }

        shareBottomQQ.setOnClickListener {
            if (AppUtils.appIsInstall("com.tencent.mobileqq")) {
                ShareSdkUtils.share(QQ.NAME, strSiteName, strShareContent, shareUrl, strLogoUrl)
            } else {
                toast("您当前尚未安装QQ客户端")
            }

            sharePopupWindown.dismiss()
            backgroundAlpha(1.0f)
        }

        shareBottomQZone.setOnClickListener {
            if (AppUtils.appIsInstall("com.tencent.mobileqq")) {
                ShareSdkUtils.share(QZone.NAME, strSiteName, strShareContent, shareUrl, strLogoUrl)
            } else {
                toast("您当前尚未安装QQ客户端")
            }

            sharePopupWindown.dismiss()
            backgroundAlpha(1.0f)
        }

        shareBottomCancel.setOnClickListener {
            sharePopupWindown.dismiss()
            backgroundAlpha(1.0f)
        }
    }

    // 获取商品列表
    private fun requestPriceList() {
        mMyLoadingDialog.show()
        // The request body comes from requestParams, which asks for OrderType 2.
        ApiRequest.getPricesList(requestParams(), object: OkHttpUtils.ResultCallback<ArrayList<PricesBean>>() {
            override fun onSuccess(response: ArrayList<PricesBean>) {
                // An empty response keeps the grid's previous items and skips the discount
                // request, so the loading dialog is then closed only by the order request's
                // callback.
                if (response.size > 0) {
                    mList.clear()
                    mList.addAll(response)
                    mAdapter.notifyDataSetChanged()
                    // Chaining here means the discount label updates only after a non-empty price
                    // list has arrived.
                    requestGLJList()
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                toast(msg)
            }
        })
    }

    /**
     * Produces {"OrderType":2}, and if the JSON put throws, the method returns an empty string
     * body.
     */
    private fun requestParams(): String {
        var `object` = JSONObject()
        try {
            `object`.put("OrderType", 2)
            return `object`.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    private fun requestGLJList() {
        // Sent with an empty string body.
        ApiRequest.GetPaDiscount("", object: OkHttpUtils.ResultCallback<ArrayList<DiscountPriceBean>>() {
            override fun onSuccess(response: ArrayList<DiscountPriceBean>) {
                mMyLoadingDialog.dismiss()
                if (response.size > 0) {
                    if (!TextUtils.isEmpty(response[0].discount)) {
                        // A discount containing a dot goes to the float field, any other to the
                        // int field, and the other field is reset to 0. For example, "12.5" gives
                        // mDiscountPrice1 = 12.5, and "20" gives mDiscountPrice2 = 20. Unparsable
                        // text falls back to 0.
                        if (response[0].discount.contains(".")) {
                            mDiscountPrice1 = AppUtils.toFloat(response[0].discount, 0.0f)
                            mDiscountPrice2 = 0
                        } else {
                            mDiscountPrice2 = AppUtils.toInt(response[0].discount, 0)
                            mDiscountPrice1 = 0.0f
                        }
                    }
                    // The label is written even when the discount is empty, showing only the
                    // currency suffix. For example, "0" gives "0元" with no arrow and leaves the
                    // record entry disabled, while "12.5" gives "12.5元" with the arrow.
                    intelli_application_money_tv.text = response[0].discount + "元"
                    if (response[0].discount == "0") {
                        intelli_application_money_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    } else {
                        intelli_application_money_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, mDrawable, null)
                    }
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                toast(msg)
            }
        })
    }

    // 获取订单列表
    private fun requestOrderListData() {
        mMyLoadingDialog.show()
        // This shares the dialog with the price chain, and whichever callback finishes first
        // dismisses it.
        ApiRequest.GetMyOrderList("", object: OkHttpUtils.ResultCallback<ArrayList<MyOrderBean>>() {
            override fun onSuccess(response: ArrayList<MyOrderBean>) {
                mMyLoadingDialog.dismiss()
                if (response.size > 0) {
                    common_top_right_tv.visibility = View.VISIBLE
                } else {
                    common_top_right_tv.visibility = View.GONE
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                // A failure message of "[]" is treated as an empty order list and hides the link
                // without a toast. Any other failure keeps the current visibility and shows the
                // message.
                if (msg == "[]") {
                    common_top_right_tv.visibility = View.GONE
                } else {
                    toast(msg)
                }
            }
        })
    }

}
