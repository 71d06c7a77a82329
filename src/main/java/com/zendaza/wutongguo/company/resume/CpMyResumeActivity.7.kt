package com.zendaza.wutongguo.company.resume

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.company.adapter.CpResumeAppendixAdapter
import com.zendaza.wutongguo.company.bean.CheckDownloadBean
import com.zendaza.wutongguo.company.bean.CpWtgResumeIndexBean
import com.zendaza.wutongguo.company.http.ApiRequest
import com.zendaza.wutongguo.company.http.OkHttpUtils
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.view.MyLoadingDialog
import org.json.JSONException
import org.json.JSONObject

class CpMyResumeActivity : BaseActivity(), View.OnClickListener, CpResumeAppendixAdapter.CpResumeAppendixClickListener {
    internal var mMyLoadingDialog: MyLoadingDialog? = null
    internal var mCpWtgResumeIndexBean: CpWtgResumeIndexBean? = null
    /**
     * Used as PaMainID when mSource is not 1.
     */
    private var mRequestId: String = ""
    private var mCheckDownloadBean: CheckDownloadBean? = null
    /**
     * 1 takes PaMainID from mCpWtgResumeIndexBean. Any other value uses mRequestId.
     */
    internal var mSource = 1

    /**
     * 显示taglayout 特效 图片
     *
     * @param imageId 图片ID
     */
    internal fun setShowImg(tv: TextView, imageId: String) {
        // Ids "101" to "120" map to icon_cp_tags1 to icon_cp_tags20. Any other id matches no
        // branch, so the TextView keeps whatever drawable it already had.
        when (imageId) {
            "101" -> tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_tags1), null, null, null)
            "102" -> tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_tags2), null, null, null)
            "103" -> tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_tags3), null, null, null)
            "104" -> tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_tags4), null, null, null)
            "105" -> tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_tags5), null, null, null)
            "106" -> tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_tags6), null, null, null)
            "107" -> tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_tags7), null, null, null)
            "108" -> tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_tags8), null, null, null)
            "109" -> tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_tags9), null, null, null)
            "110" -> tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_tags10), null, null, null)
            "111" -> tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_tags11), null, null, null)
            "112" -> tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_tags12), null, null, null)
            "113" -> tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_tags13), null, null, null)
            "114" -> tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_tags14), null, null, null)
            "115" -> tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_tags15), null, null, null)
            "116" -> tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_tags16), null, null, null)
            "117" -> tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_tags17), null, null, null)
            "118" -> tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_tags18), null, null, null)
            "119" -> tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_tags19), null, null, null)
            "120" -> tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_tags20), null, null, null)
        }
    }

    /**
     * 请求 检查下载XNH参数
     *
     * @return String json字符串
     */
    private fun checkDownloadParams(): String {
        val jsonObject = JSONObject()
        try {
            // Source 1 takes the id from the first apply form entry, which must exist, or this
            // throws. Other sources use mRequestId.
            if (mSource == 1) {
                jsonObject.put("PaMainID", mCpWtgResumeIndexBean!!.applyFormInfo[0].paMainID)
            } else {
                jsonObject.put("PaMainID", mRequestId)
            }
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            // On JSONException the request still goes out, with an empty string as its body.
            return ""
        }

    }

    /**
     * 请求 使用金果数
     * @param price 价格
     */
    internal fun useGolden(price: Int) {
        // Every callback below dismisses this dialog, so each new path must do the same or the
        // dialog stays up.
        mMyLoadingDialog!!.show()
        ApiRequest.useGoldenFruit(useGoldenParams(), object : OkHttpUtils.ResultCallback<String>() {
            public override fun onSuccess(response: String) {
                mMyLoadingDialog!!.dismiss()
                // Only "1" counts as a deduction. Any other response closes the dialog with no
                // message. After a deduction the contact is fetched without the expiry dialog.
                if (response == "1") {
                    toast("已扣除" + price + "个金果")
                    requestXNPhone(false)
                }
            }

            public override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    /**
     * 请求参数 使用金果数
     */
    private fun useGoldenParams(): String {
        val jsonObject = JSONObject()
        try {
            if (mSource == 1) {
                jsonObject.put("PaMainID", mCpWtgResumeIndexBean!!.applyFormInfo[0].paMainID)
            } else {
                jsonObject.put("PaMainID", mRequestId)
            }
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }

    }

    /**
     * 请求 查询XNH信息
     */
    private fun requestIndexXNHData() {
        mMyLoadingDialog!!.show()
        ApiRequest.checkDownload(checkDownloadParams(), object : OkHttpUtils.ResultCallback<CheckDownloadBean>() {
            public override fun onSuccess(response: CheckDownloadBean) {
                mMyLoadingDialog!!.dismiss()
                // Result "1" means the contact was already downloaded, so the hint with the
                // re-fetch link is shown. Any other result hides it.
                if (response.result == "1") {
                    findViewById<TextView>(R.id.cp_my_resume_xnh_hint_tv).visibility = View.VISIBLE
                    val ss = SpannableString("该求职者联系方式已下载，请")
                    val ss1 = SpannableString("【重新获取】")
                    val ss2 = SpannableString("查看")
                    ss1.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            requestXNPhone(true)
                        }
                    }, 0, ss1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // Cleared first because the spans are appended. Running this again would
                    // otherwise repeat the hint text.
                    findViewById<TextView>(R.id.cp_my_resume_xnh_hint_tv).text = ""
                    findViewById<TextView>(R.id.cp_my_resume_xnh_hint_tv).append(ss)
                    findViewById<TextView>(R.id.cp_my_resume_xnh_hint_tv).append(ss1)
                    findViewById<TextView>(R.id.cp_my_resume_xnh_hint_tv).append(ss2)
                    // Without LinkMovementMethod the ClickableSpan receives no taps.
                    findViewById<TextView>(R.id.cp_my_resume_xnh_hint_tv).movementMethod = LinkMovementMethod.getInstance()
                    findViewById<TextView>(R.id.cp_my_resume_xnh_hint_tv).gravity = Gravity.LEFT
                } else {
                    findViewById<TextView>(R.id.cp_my_resume_xnh_hint_tv).visibility = View.GONE
                }
            }

            public override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    /**
     * 请求 获取XNH联系方式
     */
    internal fun requestXNPhone(isReRequest: Boolean) {
        mMyLoadingDialog!!.show()
        ApiRequest.checkDownload(checkDownloadParams(), object : OkHttpUtils.ResultCallback<CheckDownloadBean>() {
            public override fun onSuccess(response: CheckDownloadBean) {
                mMyLoadingDialog!!.dismiss()
                // Any non-empty result goes on to show the mobile. requestIndexXNHData differs and
                // accepts only "1".
                if (!TextUtils.isEmpty(response.result)) {
                    // The expiry dialog appears only on a re-request (the 【重新获取】 link), not after
                    // spending 金果.
                    if (isReRequest && !TextUtils.isEmpty(response.expiration)) {
                        val expiration = response.expiration
                        // Expects "year-month-day hour:minute:second". Only month, day, hour and
                        // minute are shown, as "MM/dd HH:mm". A value without a space, or without
                        // enough "-" or ":" parts, throws IndexOutOfBoundsException.
                        val dateAndTime = expiration.split(" ")
                        val date = dateAndTime[0].split("-")
                        val time = dateAndTime[1].split(":")
                        HintDialogUtil.showCommonDialog(this@CpMyResumeActivity, "获取成功", "重新获取的联系方式，将于 <font color ='#FF486E'>" +
                                date[1] + "/" + date[2] + " " + time[0] + ":" + time[1] +
                                "</font> 失效,请及时使用指定号码联系！\n", "", "我知道了", object : HintDialogUtil.DialogOnclickListener {
                            override fun onCancelListener() {}

                            override fun onSureListener() {}
                        })
                    }
                    setShowXNHMobile(response)
                }
            }

            public override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    /**
     * 请求 修改XNH手机号码
     * @param newMobile 新手机号
     */
    internal fun updateXNHMobile(newMobile: String) {
        mMyLoadingDialog!!.show()
        ApiRequest.updateXNHMobile(useUpdateMobileParams(newMobile), object : OkHttpUtils.ResultCallback<String>() {
            public override fun onSuccess(response: String) {
                mMyLoadingDialog!!.dismiss()
                toast("修改成功，请使用" + newMobile + "的电话联系毕业生")
                // Needs mCheckDownloadBean set by an earlier fetch, or this throws. The cached
                // bean gets the new number so setShowXNHHintInfo shows it without another request.
                mCheckDownloadBean!!.cpMobile = newMobile
                setShowXNHHintInfo(true)
            }

            public override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    /**
     * 请求参数 修改XNH手机号码
     */
    private fun useUpdateMobileParams(newMobile: String): String {
        val jsonObject = JSONObject()
        try {
            // The id comes from mRequestId whatever mSource is.
            jsonObject.put("PaMainID", mRequestId)
            jsonObject.put("Mobile", newMobile)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }

    }
}
