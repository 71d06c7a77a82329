/*
 * Lets a user file a complaint against a company: they tap one of six fixed reason rows, may add
 * free text, and submit. A row tap stores its label in mReason and calls changeSelect so only that
 * row shows the checked icon. Submit reads the shared mReason and the cpSecondId taken from the
 * launching intent. It builds the remark, wraps both values in JSON through requestParam and posts
 * them with ApiRequest.ComplaintEenterprise. The screen closes only after the server answers with
 * a result of 1.
 */
package com.zendaza.wutongguo.personal.cporjob

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.personal.bean.SuccessBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Handles every click on this screen itself: it is registered as the listener for the back arrow,
 * the six reason rows and the submit button.
 */
class ComplaintsEnterpriseActivity : BaseActivity(), View.OnClickListener {

    /**
     * Label of the reason row tapped last; it stays empty until a row is tapped, and submit
     * refuses to send while it is empty. The label also becomes the start of the remark that is
     * sent.
     */
    private var mReason = ""
    /**
     * Sent as CpSecondID in the request body; it stays empty when the launching intent carries no
     * "cpSecondId" extra.
     */
    private var cpSecondId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView and viewListener run, because both look up views
        // with findViewById.
        setContentView(R.layout.activity_complaints_enterprise)
        initView()
        viewListener()
    }

    override fun initView() {
        findViewById<TextView>(R.id.common_top_title_tv).text = "投诉"
        // The extra is optional, so the field keeps its empty default when the extra is absent.
        if (intent.hasExtra("cpSecondId"))
            cpSecondId = intent.getStringExtra("cpSecondId").toString()
    }

    override fun viewListener() {
        findViewById<ImageView>(R.id.common_top_back_iv).setOnClickListener(this)
        findViewById<TextView>(R.id.complaints_enterprise_first_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.complaints_enterprise_second_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.complaints_enterprise_third_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.complaints_enterprise_fourth_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.complaints_enterprise_fifth_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.complaints_enterprise_other_tv).setOnClickListener(this)
        // All eight clickable views share this activity as their listener, and onClick tells them
        // apart by view id.
        findViewById<TextView>(R.id.complaints_enterprise_commit_tv).setOnClickListener(this)

        //文本变化监听
        findViewById<EditText>(R.id.complaints_enterprise_reason_et).addTextChangedListener(object:TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            // Shows the live length against 200: typing 12 characters shows "12/200". This code
            // only displays the count and does not cut the input.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                findViewById<TextView>(R.id.complaints_enterprise_reason_num_tv).text = "${s.length}/200"
            }
            override fun afterTextChanged(s: Editable) {
            }
        })
    }

    override fun onClick(v: View?) {
        // Every reason branch follows the same pattern: it stores its label and passes the checked
        // drawable in its own position. Tapping another row overwrites both, so only the last
        // choice counts, and tapping the same row again changes nothing.
        when (v!!.id){
            R.id.common_top_back_iv -> {
                finish()
            }
            R.id.complaints_enterprise_first_tv -> {
                mReason = "收取求职者费用"
                changeSelect(
                    ContextCompat.getDrawable(this, R.mipmap.icon_co_checked),
                    ContextCompat.getDrawable(this, R.mipmap.icon_co_unchecked),
                    ContextCompat.getDrawable(this, R.mipmap.icon_co_unchecked),
                    ContextCompat.getDrawable(this, R.mipmap.icon_co_unchecked),
                    ContextCompat.getDrawable(this, R.mipmap.icon_co_unchecked),
                    ContextCompat.getDrawable(this, R.mipmap.icon_co_unchecked)
                )
            }
            R.id.complaints_enterprise_second_tv -> {
                mReason = "招聘方身份虚假"
                changeSelect(
                    ContextCompat.getDrawable(this, R.mipmap.icon_co_unchecked),
                    ContextCompat.getDrawable(this, R.mipmap.icon_co_checked),
                    ContextCompat.getDrawable(this, R.mipmap.icon_co_unchecked),
                    ContextCompat.getDrawable(this, R.mipmap.icon_co_unchecked),
                    ContextCompat.getDrawable(this, R.mipmap.icon_co_unchecked),
                    ContextCompat.getDrawable(this, R.mipmap.icon_co_unchecked)
                )
            }
            R.id.complaints_enterprise_third_tv -> {
                mReason = "招聘信息虚假"
                changeSelect(
                    ContextCompat.getDrawable(this, R.mipmap.icon_co_unchecked),
                    ContextCompat.getDrawable(this, R.mipmap.icon_co_unchecked),
                    ContextCompat.getDrawable(this, R.mipmap.icon_co_checked),
                    ContextCompat.getDrawable(this, R.mipmap.icon_co_unchecked),
                    ContextCompat.getDrawable(this, R.mipmap.icon_co_unchecked),
                    ContextCompat.getDrawable(this, R.mipmap.icon_co_unchecked)
                )
            }
            R.id.complaints_enterprise_fourth_tv -> {
                mReason = "招聘信息涉嫌黄、赌、毒"
                changeSelect(
                    ContextCompat.getDrawable(this, R.mipmap.icon_co_unchecked),
                    ContextCompat.getDrawable(this, R.mipmap.icon_co_unchecked),
                    ContextCompat.getDrawable(this, R.mipmap.icon_co_unchecked),
                    ContextCompat.getDrawable(this, R.mipmap.icon_co_checked),
                    ContextCompat.getDrawable(this, R.mipmap.icon_co_unchecked),
                    ContextCompat.getDrawable(this, R.mipmap.icon_co_unchecked)
                )
            }
            R.id.complaints_enterprise_fifth_tv -> {
                mReason = "骚扰"
                changeSelect(
                    ContextCompat.getDrawable(this, R.mipmap.icon_co_unchecked),
                    ContextCompat.getDrawable(this, R.mipmap.icon_co_unchecked),
                    ContextCompat.getDrawable(this, R.mipmap.icon_co_unchecked),
                    ContextCompat.getDrawable(this, R.mipmap.icon_co_unchecked),
                    ContextCompat.getDrawable(this, R.mipmap.icon_co_checked),
                    ContextCompat.getDrawable(this, R.mipmap.icon_co_unchecked)
                )
            }
            R.id.complaints_enterprise_other_tv -> {
                mReason = "其他"
                changeSelect(
                    ContextCompat.getDrawable(this, R.mipmap.icon_co_unchecked),
                    ContextCompat.getDrawable(this, R.mipmap.icon_co_unchecked),
                    ContextCompat.getDrawable(this, R.mipmap.icon_co_unchecked),
                    ContextCompat.getDrawable(this, R.mipmap.icon_co_unchecked),
                    ContextCompat.getDrawable(this, R.mipmap.icon_co_unchecked),
                    ContextCompat.getDrawable(this, R.mipmap.icon_co_checked)
                )
            }
            R.id.complaints_enterprise_commit_tv -> {
                // Submitting without a chosen row only shows a toast and sends nothing.
                if (TextUtils.isEmpty(mReason)){
                    toast("请选择投诉类型")
                }else{
                    // The typed text is trimmed first, so text made only of spaces counts as
                    // empty.
                    var remark = findViewById<EditText>(R.id.complaints_enterprise_reason_et).text.toString().trim()
                    if (!TextUtils.isEmpty(remark))
                        // With text, the remark is the label, a colon, then the text: label "其他"
                        // and text "late pay" give "其他:late pay". Without text, the remark is the
                        // label alone.
                        remark = "$mReason:$remark"
                    else remark = mReason

                    // The result arrives later through the callback, so this branch returns at
                    // once and the screen stays open until onSuccess decides.
                    ApiRequest.ComplaintEenterprise(
                        requestParam(remark),
                        object : OkHttpUtils.ResultCallback<SuccessBean>(){
                            override fun onFailure(msg: String) {
                                // Any failure message is shown except the exact string "[]", which
                                // is ignored without a toast.
                                if (msg != "[]")
                                    toast(msg)
                            }
                            override fun onSuccess(response: SuccessBean) {
                                // Only result 1 shows the success toast and closes the screen. Any
                                // other result leaves the screen open with no message, so the user
                                // can submit again.
                                if (response.result == 1){
                                    toast("投诉成功！")
                                    finish()
                                }
                            }
                        }
                    )
                }

            }
        }
    }


    /**
     * Takes six drawables in the on-screen order of the reason rows. Each one goes in the start
     * slot (left in left-to-right layouts, right in right-to-left ones) at its intrinsic size, and
     * the other three slots are cleared. A null argument leaves that row with no icon.
     */
    private fun changeSelect(first: Drawable?,
                             second: Drawable?,
                             third: Drawable?,
                             fourth: Drawable?,
                             fifth: Drawable?,
                             other: Drawable?){

        findViewById<TextView>(R.id.complaints_enterprise_first_tv).setCompoundDrawablesRelativeWithIntrinsicBounds(first, null, null, null)
        findViewById<TextView>(R.id.complaints_enterprise_second_tv).setCompoundDrawablesRelativeWithIntrinsicBounds(second, null, null, null)
        findViewById<TextView>(R.id.complaints_enterprise_third_tv).setCompoundDrawablesRelativeWithIntrinsicBounds(third, null, null, null)
        findViewById<TextView>(R.id.complaints_enterprise_fourth_tv).setCompoundDrawablesRelativeWithIntrinsicBounds(fourth, null, null, null)
        findViewById<TextView>(R.id.complaints_enterprise_fifth_tv).setCompoundDrawablesRelativeWithIntrinsicBounds(fifth, null, null, null)
        findViewById<TextView>(R.id.complaints_enterprise_other_tv).setCompoundDrawablesRelativeWithIntrinsicBounds(other, null, null, null)
    }


    /**
     * 投诉参数
     */
    private fun requestParam(contextStr: String): String{
        // Builds a two-key body, for example {"CpSecondID":"42","Remark":"骚扰"}. If put throws a
        // JSONException, the stack trace is printed and an empty string is returned, and that
        // empty string is still passed to the request.
        return try {
            val jObject = JSONObject()
            jObject.put("CpSecondID", cpSecondId)
            jObject.put("Remark", contextStr)
            jObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }

    }

}
