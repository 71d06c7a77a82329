/*
 * Feedback screen for a company account. It loads the company's saved name and mobile number into
 * the form, lets the user type a message, and then posts all three values as JSON. initView starts
 * requestCaMainInfo right after the layout is set, so the loading dialog created in onCreate must
 * already exist, and submit reuses that same dialog. Text watchers keep a character counter and
 * the clear icons in step with the fields. onClick checks the form before it passes the trimmed
 * values to submit, which closes the screen when the server answers "1".
 */
package com.zendaza.wutongguo.company.mine

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.company.bean.CaMainInfoBean
import com.zendaza.wutongguo.company.http.ApiRequest
import com.zendaza.wutongguo.company.http.OkHttpUtils
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.view.MyLoadingDialog
import kotlinx.android.synthetic.main.activity_cp_call_back.*
import org.json.JSONException
import org.json.JSONObject

/**
 * 意见反馈
 */
class CpCallBackActivity : BaseActivity(), View.OnClickListener {
    /**
     * Created in onCreate before initView runs, because both network calls show and dismiss it
     * through a non-null assertion.
     */
    private var mMyLoadingDialog:MyLoadingDialog?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cp_call_back)

        mMyLoadingDialog= MyLoadingDialog(this)

        // Order matters here: initView starts the company info request, which shows the dialog
        // built just above.
        initView()
        viewListener()
    }

    override fun initView() {
        common_top_title_tv.setText("意见反馈")

        requestCaMainInfo()
    }

    override fun viewListener() {
        common_top_back_iv.setOnClickListener(this)
        cp_call_back_confirm_tv.setOnClickListener(this)

        cp_call_back_info_et.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(editable: Editable) {
                // Rebuilds the counter on every edit. For example, 37 typed characters give a
                // green 37 followed by /100. The count is the raw length, so spaces are included.
                val numStr= "<font color='#09c575'>${editable.length}</font>/100"

                // The fromHtml overload that takes a flag exists from API 24 on, so older devices
                // use the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    cp_call_back_info_num_tv.setText(Html.fromHtml(numStr, Html.FROM_HTML_MODE_LEGACY))
                }else {
                    cp_call_back_info_num_tv.setText(Html.fromHtml(numStr))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        // Shows the close icon in the right-hand slot only while the name field has text, which is
        // what the touch listener below checks for.
        cp_call_back_name_et.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(editable: Editable) {
                val inputContent = editable.toString()
                if (TextUtils.isEmpty(inputContent)) {
                    cp_call_back_name_et.setCompoundDrawablesWithIntrinsicBounds(null,null, null,null)
                }else {
                    cp_call_back_name_et.setCompoundDrawablesWithIntrinsicBounds(null,null, ContextCompat.getDrawable(this@CpCallBackActivity,R.mipmap.icon_input_close),null)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        // Index 2 of getCompoundDrawables is the right-hand drawable, so null here means the field
        // is empty and there is no icon to hit.
        cp_call_back_name_et.setOnTouchListener { _, event ->
            val drawable=cp_call_back_name_et.getCompoundDrawables()[2]

            if (drawable==null) {
                return@setOnTouchListener false
            }

            if (event.action!=MotionEvent.ACTION_UP) {
                return@setOnTouchListener false
            }

            // A tap hits the icon when it lands in the strip that ends at the right padding. For
            // example, width 600, padding 20 and icon width 40 give a threshold of 540, so a tap
            // at x = 560 clears the field. Returning false lets the EditText still handle the
            // touch for focus and cursor placement.
            if (event.x>cp_call_back_name_et.width-cp_call_back_name_et.paddingRight-drawable.intrinsicWidth) {
                cp_call_back_name_et. setText("");
            }
            return@setOnTouchListener false
        }

        // Same clear-icon behaviour as the name field, applied to the mobile field and its own
        // touch listener below.
        cp_call_back_mobile_et.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(editable: Editable) {
                val inputContent = editable.toString()
                if (TextUtils.isEmpty(inputContent)) {
                    cp_call_back_mobile_et.setCompoundDrawablesWithIntrinsicBounds(null,null, null,null)
                }else {
                    cp_call_back_mobile_et.setCompoundDrawablesWithIntrinsicBounds(null,null, ContextCompat.getDrawable(this@CpCallBackActivity,R.mipmap.icon_input_close),null)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        cp_call_back_mobile_et.setOnTouchListener { _, event ->
            val drawable=cp_call_back_mobile_et.getCompoundDrawables()[2]

            if (drawable==null) {
                return@setOnTouchListener false
            }

            if (event.action!=MotionEvent.ACTION_UP) {
                return@setOnTouchListener false
            }

            if (event.x>cp_call_back_mobile_et.width-cp_call_back_mobile_et.paddingRight-drawable.intrinsicWidth) {
                cp_call_back_mobile_et. setText("");
            }
            return@setOnTouchListener false
        }
    }

    override fun onClick(v: View?) {
        when(v!!.id) {
            R.id.common_top_back_iv->{
                finish()
            }
            R.id.cp_call_back_confirm_tv->{
                // The checks run in order, and the first failure shows its message and stops, so a
                // blank message is reported before a blank name or a bad number.
                val infoStr = cp_call_back_info_et.text.toString().trim()
                val nameStr = cp_call_back_name_et.text.toString().trim()
                val mobileStr = cp_call_back_mobile_et.text.toString().trim()
                if (TextUtils.isEmpty(infoStr)) {
                    toast("请输入意见反馈")
                    return
                }

                if (TextUtils.isEmpty(nameStr)) {
                    toast("请输入姓名")
                    return
                }

                if (TextUtils.isEmpty(mobileStr)) {
                    toast("请输入手机号")
                    return
                }

                // AppUtils.isMobile judges the format only after the empty check has passed.
                if (!AppUtils.isMobile(mobileStr)) {
                    toast("手机号格式不正确")
                    return
                }

                submit(infoStr, nameStr, mobileStr)
            }
        }
    }

    /**
     * 获取公司基本信息
     */
    private fun requestCaMainInfo() {
        mMyLoadingDialog!!.show()
        ApiRequest.requestCaMainInfo("",object :OkHttpUtils.ResultCallback<CaMainInfoBean>() {
            override fun onSuccess(response: CaMainInfoBean) {
                mMyLoadingDialog!!.dismiss()

                // Each field is filled only when the server sent a non-empty value, so an empty
                // name or mobile leaves the field as it was. The cursor then moves to the end of
                // the trimmed text.
                if (!TextUtils.isEmpty(response.name)) {
                    cp_call_back_name_et.setText(response.name)
                    cp_call_back_name_et.setSelection(cp_call_back_name_et.text.toString().trim().length)
                }

                if (!TextUtils.isEmpty(response.mobile)) {
                    cp_call_back_mobile_et.setText(response.mobile)
                    cp_call_back_mobile_et.setSelection(cp_call_back_mobile_et.text.toString().trim().length)
                }
            }

            // On failure the dialog closes with no message, and the fields stay as they are.
            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
            }

        })
    }

    /**
     * 提交
     */
    private fun submit(infoStr:String, nameStr:String, mobileStr:String) {
        mMyLoadingDialog!!.show()
        ApiRequest.submitCallBack(requestParams(infoStr,nameStr,mobileStr),object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                mMyLoadingDialog!!.dismiss()

                // Only the exact string 1 counts as success. Any other reply closes the dialog and
                // keeps the screen open with no message.
                if (response == "1") {
                    toast("提交成功")
                    finish()
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }

        })
    }

    private fun requestParams(infoStr:String, nameStr:String, mobileStr:String) : String {
        // Serializes the three values under the keys Message, Telephone and Name. If put throws
        // JSONException, an empty string is passed on instead.
        val jsonObject = JSONObject()
        try{
            jsonObject.put("Message",infoStr)//反馈的信息
            jsonObject.put("Telephone",mobileStr)//联系方式
            jsonObject.put("Name",nameStr)//人名
            return jsonObject.toString()
        }catch (e: JSONException){
            e.printStackTrace()
        }
        return ""
    }
}
