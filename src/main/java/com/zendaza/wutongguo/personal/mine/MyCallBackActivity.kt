/*
 * Collects a feedback message with the sender's name and phone, checks them, and posts them as
 * JSON through ApiRequest.SubmitCallBack. onCreate creates the loading dialog, then initData
 * prefills fields from the stored profile, then viewListener attaches watchers that cap the
 * message at 500 characters and the name at 10 and update a counter. A submit tap runs the checks
 * in order and stops at the first failing one with a toast. Only a response of "1" closes the
 * screen, and the top-right label opens the feedback record screen.
 */
package com.zendaza.wutongguo.personal.mine

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.MyLoadingDialog

import kotlinx.android.synthetic.main.activity_my_call_back.*

import org.json.JSONException
import org.json.JSONObject

class MyCallBackActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned in onCreate before the submit listener is attached, so submit never reaches it
     * uninitialised.
     */
    private lateinit var mMyLoadingDialog: MyLoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_call_back)

        mMyLoadingDialog = MyLoadingDialog(this)

        initData()
        initView()
        viewListener()
    }

    private fun initData(){
        common_top_title_tv.text = "我要反馈"

        // The right-hand label only gets text when the stored profile has an id, but its click
        // listener is attached either way.
        if (SharePreferenceManager.getInstance().paMain != null && !TextUtils.isEmpty(SharePreferenceManager.getInstance().paMain.paMain.id)){
            common_top_right_tv.text = "我的反馈"
        }
        if (SharePreferenceManager.getInstance().paMain != null && !TextUtils.isEmpty(SharePreferenceManager.getInstance().paMain.paMain.mobile)){
            callback_phone_et.setText(SharePreferenceManager.getInstance().paMain.paMain.mobile)
        }
        // This runs before viewListener adds the name watcher, so a stored name longer than 10
        // characters goes in unchanged and is only cut once the user edits the field.
        if (SharePreferenceManager.getInstance().paMain != null && !TextUtils.isEmpty(SharePreferenceManager.getInstance().paMain.paMain.name)){
            callback_name_et.setText(SharePreferenceManager.getInstance().paMain.paMain.name)
        }

    }

    override fun viewListener(){
        common_top_back_iv.setOnClickListener(this)
        callback_submit_tv.setOnClickListener(this)
        common_top_right_tv.setOnClickListener(this)
        //反馈
        callback_info_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Calling setText here fires this watcher again; that second pass sees at most 500
            // characters, so it stops. Example: pasting 503 characters trims the text, cuts it to
            // the first 500, sets the counter to 500 and puts the cursor at the end. The counter
            // shows the trimmed length and turns red for any non-empty text, or shows 0 in grey
            // when empty.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()){
                    if (s.toString().trim().length > 500){
                        callback_num_tv.text = "500"
                        callback_info_et.setText(s.toString().trim().substring(0,500))
                        callback_info_et.setSelection(callback_info_et.text.toString().trim().length)
                    }else{
                        callback_num_tv.text = s.toString().trim().length.toString()
                    }
                    callback_num_tv.setTextColor(ContextCompat.getColor(this@MyCallBackActivity,R.color.text_color_red))
                }else{
                    callback_num_tv.text = "0"
                    callback_num_tv.setTextColor(ContextCompat.getColor(this@MyCallBackActivity,R.color.blackababab))
                }
            }

        })
        //姓名
        callback_name_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Same re-entrant cut as the message field, at 10 characters of trimmed text; an empty
            // field is left alone.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()){
                    if (s.toString().trim().length > 10){
                        callback_name_et.setText(s.toString().trim().substring(0,10))
                        callback_name_et.setSelection(callback_name_et.text.toString().trim().length)
                    }
                }
            }

        })
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.common_top_back_iv -> {
                finish()
            }
            R.id.callback_submit_tv -> {
                //提交
                val info = callback_info_et.text.toString().trim()
                val name = callback_name_et.text.toString().trim()
                val phone = callback_phone_et.text.toString().trim()
                // The checks run top to bottom, and only the first failing one shows its toast;
                // submit is reached only when the message, name and phone all pass.
                when {
                    TextUtils.isEmpty(info) -> toast("请填写反馈内容")
                    TextUtils.isEmpty(name) -> toast("请填写您的姓名")
                    name.length < 2 -> toast("姓名请输入2-6个字符")
                    !AppUtils.isChineseAndEnglish(name) -> toast("姓名只能为汉字或字母")
                    TextUtils.isEmpty(phone) -> toast("请填写您的手机号")
                    !AppUtils.isMobile(phone) -> toast("手机号格式不正确")
                    else -> submit(info,name,phone)
                }
            }
            R.id.common_top_right_tv -> {
                //我的反馈
                startActivity(Intent(this,CallBackRecordActivity::class.java))
            }
        }
    }

    /**
     * The dialog is dismissed in both callbacks. A success body other than "1" closes the dialog
     * with no toast and leaves the form open for another try.
     */
    private fun submit(info: String,name: String, phone: String) {
        mMyLoadingDialog.show()
        ApiRequest.SubmitCallBack(requestParams(info,name,phone),object : OkHttpUtils.ResultCallback<String>(){
            override fun onSuccess(t: String) {
                mMyLoadingDialog.dismiss()
                if ("1" == t){
                    toast("反馈成功")
                    finish()
                }
            }

            override fun onFailure(error: String) {
                mMyLoadingDialog.dismiss()
                toast(error)
            }

        })
    }

    /**
     * Builds the body with the keys Mobile, Name and Remark; if put throws, the stack trace is
     * printed and an empty string is passed on as the body.
     */
    private fun requestParams(info: String,name: String, phone: String): String{
        val jsonObject = JSONObject()
        try {
            jsonObject.put("Mobile",phone)
            jsonObject.put("Name",name)
            jsonObject.put("Remark",info)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }
    }

    override fun initView() {

    }
}
