package com.zendaza.wutongguo.company.resume

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.company.adapter.CpResumeAppendixAdapter
import com.zendaza.wutongguo.company.bean.CheckDownloadBean
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.utils.ShareSdkUtils
import com.zendaza.wutongguo.view.PopupListener

class CpMyResumeActivity : BaseActivity(), View.OnClickListener, CpResumeAppendixAdapter.CpResumeAppendixClickListener {

    private var strSiteName:String = ""
    private var strShareContent:String = ""
    private var strLogoUrl:String = ""
    private var shareUrl:String = ""
    private var sharePopupWindown: PopupWindow? = null
    private var mCheckDownloadBean: CheckDownloadBean? = null
    /**
     * Set once the virtual-number hint is on screen.
     */
    private var mIsRequestedXNH: Boolean = false
    private var mRequestId:String = ""
    var mSource = 1//1:默认 2:wtg 3:qlrc

    //设置虚拟号展示
    private fun setShowXNHMobile(bean: CheckDownloadBean) {
        mCheckDownloadBean = bean
        // The bean is stored before the call because setShowXNHHintInfo reads the field, not a
        // parameter.
        setShowXNHHintInfo(false)
        // A source of 1 triggers no detail request; only 2 and 3 reload the resume.
        when(mSource) {
            2 -> {
                requestWtgCvDetail()
            }
            3 -> {
                requestQlrcCvDetail()
            }
        }
    }

    /**
     * Does nothing unless paMobile, cpMobile and expiration are all non-empty. mCheckDownloadBean
     * must already be set, or the !! throws. The first call, or any call with isModifyMobile true,
     * shows the hint. A later call with false dials paMobile instead.
     */
    private fun setShowXNHHintInfo(isModifyMobile: Boolean) {
        if (!TextUtils.isEmpty(mCheckDownloadBean!!.paMobile) && !TextUtils.isEmpty(mCheckDownloadBean!!.cpMobile) && !TextUtils.isEmpty(mCheckDownloadBean!!.expiration)) {
            // mIsRequestedXNH is only true after the hint has been shown once, so a repeat request
            // becomes a call to paMobile.
            if (mIsRequestedXNH && !isModifyMobile) {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${mCheckDownloadBean!!.paMobile}"))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                return
            }
            mIsRequestedXNH = true
            findViewById<TextView>(R.id.cp_my_resume_mobile_tv).visibility = View.GONE
            findViewById<TextView>(R.id.cp_my_resume_xnh_mobile_tv).text = mCheckDownloadBean!!.paMobile
            findViewById<TextView>(R.id.cp_my_resume_xnh_mobile_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.cp_my_resume_xnh_hint_tv).visibility = View.VISIBLE
            // expiration must contain a space, a date with two dashes and a time with a colon, or
            // the indexing throws. For example, "YYYY-MM-DD hh:mm:ss" is shown as "MM/DD hh:mm".
            val splitArray = mCheckDownloadBean!!.expiration!!.split(" ")
            val ymSplit = splitArray[0].split("-")
            val hmSplit = splitArray[1].split(":")
            val spannableCpMobile = SpannableString(mCheckDownloadBean!!.cpMobile)
            val spannableTime = SpannableString("${ymSplit[1]}/${ymSplit[2]} ${hmSplit[0]}:${hmSplit[1]}")
            val spannableModifyMobile = SpannableString(" （修改）")
            val spannableAssess = SpannableString("为保证毕业生隐私，该手机号已做虚拟化处理，请使用")
            val spaceString = SpannableString(" 于 ")
            val spannableLast = SpannableString(" 之前联系。")
            //点击手机号事件
            spannableCpMobile.setSpan(object: ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(this@CpMyResumeActivity, R.color.colorff486e)
                    ds.isUnderlineText = false
                }
                override fun onClick(widget: View) {

                }
            }, 0, spannableCpMobile.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableModifyMobile.setSpan(object: ClickableSpan() {
                override fun onClick(widget: View) {
                    HintDialogUtil.showMobileUpdateDialog(this@CpMyResumeActivity, MobileUpdateDialogListener(this@CpMyResumeActivity))
                }
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(this@CpMyResumeActivity, R.color.color6931ed)
                    ds.isUnderlineText = false
                }
            }, 0, spannableModifyMobile.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableTime.setSpan(object: ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(this@CpMyResumeActivity, R.color.colorff486e)
                    ds.isUnderlineText = false
                }
                override fun onClick(widget: View) {

                }
            }, 0, spannableTime.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Cleared first because this runs again after the number is modified. Appending alone
            // would repeat the whole sentence.
            findViewById<TextView>(R.id.cp_my_resume_xnh_hint_tv).text = ""
            findViewById<TextView>(R.id.cp_my_resume_xnh_hint_tv).append(spannableAssess)
            findViewById<TextView>(R.id.cp_my_resume_xnh_hint_tv).append(spannableCpMobile)
            findViewById<TextView>(R.id.cp_my_resume_xnh_hint_tv).append(spannableModifyMobile)
            findViewById<TextView>(R.id.cp_my_resume_xnh_hint_tv).append(spaceString)
            findViewById<TextView>(R.id.cp_my_resume_xnh_hint_tv).append(spannableTime)
            findViewById<TextView>(R.id.cp_my_resume_xnh_hint_tv).append(spannableLast)
            // Without LinkMovementMethod, the (修改) span would not receive clicks.
            findViewById<TextView>(R.id.cp_my_resume_xnh_hint_tv).movementMethod = LinkMovementMethod.getInstance()
            findViewById<TextView>(R.id.cp_my_resume_xnh_hint_tv).gravity = Gravity.LEFT
        }
    }

    private fun initSharePopupWindown() {
        val view = LayoutInflater.from(this).inflate(R.layout.popup_resume_share_layout, null)
        sharePopupWindown = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        setPopupWindowView(view)
        sharePopupWindown!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        sharePopupWindown!!.isTouchable = true
        sharePopupWindown!!.isFocusable = true
        // A non-null background lets outside taps and Back dismiss the popup on older Android
        // versions.
        sharePopupWindown!!.setBackgroundDrawable(BitmapDrawable())
        sharePopupWindown!!.setOnDismissListener(PopupListener(this))
        sharePopupWindown!!.animationStyle = R.style.popup_anim_style
    }

    private fun setPopupWindowView(view: View) {
        val shareCopyTv = view.findViewById<TextView>(R.id.popup_share_copy_tv)
        val sharePicTv = view.findViewById<TextView>(R.id.popup_share_pic_tv)
        val shareWechatTv = view.findViewById<TextView>(R.id.popup_share_wechat_tv)
        val sharePYQTv = view.findViewById<TextView>(R.id.popup_share_wechat_friend_tv)
        val shareQqTv = view.findViewById<TextView>(R.id.popup_share_QQ_tv)
        val cancelTv = view.findViewById<TextView>(R.id.popup_share_layout_cancel_tv)
        // Every option dismisses the popup and calls backgroundAlpha(1f), whether or not it
        // succeeds.
        shareCopyTv.setOnClickListener {
            toast("已复制到剪贴板")
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
            val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val uri = Uri.parse(shareUrl)
            // The share link is copied as a URI clip, so an empty shareUrl gives an empty URI.
            val clipData = ClipData.newRawUri("Label", uri)
            clipboardManager.setPrimaryClip(clipData)
        }

        //跳转生成分享图片页
        sharePicTv.setOnClickListener {
            // mSource and mRequestId are passed so the image page can load the same resume.
            val intent = Intent(this, CpGenerateResumeImageActivity::class.java)
            intent.putExtra("mSource", mSource)
            intent.putExtra("mRequestId", mRequestId)
            startActivity(intent)
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }

        shareWechatTv.setOnClickListener {
            // ShareSdk is called only when the WeChat package is installed. Otherwise a toast is
            // shown, and the popup still closes.
            if (AppUtils.appIsInstall("com.tencent.mm")) {
                ShareSdkUtils.share(cn.sharesdk.wechat.friends.Wechat.NAME, strSiteName, strShareContent, shareUrl, strLogoUrl)
            } else {
                toast("您当前尚未安装微信客户端")
            }
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }
        sharePYQTv.setOnClickListener {
            if (AppUtils.appIsInstall("com.tencent.mm")) {
                ShareSdkUtils.share(cn.sharesdk.wechat.moments.WechatMoments.NAME, strSiteName, strShareContent, shareUrl, strLogoUrl)
            } else {
                toast("您当前尚未安装微信客户端")
            }
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }
        shareQqTv.setOnClickListener {
            if (AppUtils.appIsInstall("com.tencent.mobileqq")) {
                ShareSdkUtils.share(cn.sharesdk.tencent.qq.QQ.NAME, strSiteName, strShareContent, shareUrl, strLogoUrl)
            } else {
                toast("您当前尚未安装QQ客户端")
            }
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }
        cancelTv.setOnClickListener {
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }
    }

}
