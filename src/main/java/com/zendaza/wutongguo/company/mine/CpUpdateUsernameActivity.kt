/*
 * Lets a company user replace their username. On creation it shows a loading dialog, fetches the
 * account info through ApiRequest.requestCaMainInfo and displays the current name. The input field
 * shows a clear icon on its right only while it holds text, and a tap on that icon empties it. The
 * confirm button checks the trimmed entry locally before confirmUpdate posts it as JSON, and the
 * screen closes only when the server replies with the string "1". The single loading dialog is
 * created in onCreate before initView, because initView already calls show on it.
 */
package com.zendaza.wutongguo.company.mine

import android.os.Bundle
import android.text.Editable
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

import kotlinx.android.synthetic.main.activity_cp_update_username.*

import org.json.JSONException
import org.json.JSONObject

class CpUpdateUsernameActivity : BaseActivity(), View.OnClickListener {

    private var mMyLoadingDialog: MyLoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cp_update_username)
        mMyLoadingDialog = MyLoadingDialog(this)
        initView()
        viewListener()
    }

    override fun initView() {
        common_top_title_tv.text = "用户名"
        requestCaMainInfo()
    }

    override fun viewListener() {
        common_top_back_iv.setOnClickListener(this)
        cp_update_username_confirm_tv.setOnClickListener(this)
        cp_update_username_new_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(s.toString())) {
                    // Removing every drawable when the field is empty leaves compoundDrawables[2]
                    // null, so the touch listener below ignores taps until there is text.
                    cp_update_username_new_et.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                } else {
                    cp_update_username_new_et.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this@CpUpdateUsernameActivity, R.mipmap.icon_input_close), null)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // 点击右侧清除图标时清空输入
        cp_update_username_new_et.setOnTouchListener { _, event ->
            val drawable = cp_update_username_new_et.compoundDrawables[2]
            if (drawable == null) {
                return@setOnTouchListener false
            }
            if (event.action != MotionEvent.ACTION_UP) {
                return@setOnTouchListener false
            }
            // The hit zone runs from the right padding edge inward by the icon's width. For
            // example, with width 600, paddingRight 20 and an icon 40 wide, a release at any x
            // above 540 clears the field. Returning false in every case leaves normal cursor and
            // focus handling to the EditText.
            if (event.x > cp_update_username_new_et.width - cp_update_username_new_et.paddingRight - drawable.intrinsicWidth) {
                cp_update_username_new_et.setText("")
            }
            return@setOnTouchListener false
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.common_top_back_iv -> {
                finish()
            }
            R.id.cp_update_username_confirm_tv -> {
                val mNewUsername = cp_update_username_new_et.text.toString().trim()
                if (TextUtils.isEmpty(mNewUsername)) {
                    toast("请输入新用户名")
                    return
                }
                // Only a lower bound is enforced here. A blank or whitespace-only entry was
                // already caught above, because the text is trimmed first.
                if (mNewUsername.length < 6) {
                    toast("请输入6-20位用户名")
                    return
                }
                // The name is rejected when either AppUtils.isEnglish or AppUtils.isNumeric
                // returns true for it, which matches the toast asking for a mix of letters and
                // digits.
                if (AppUtils.isEnglish(mNewUsername) || AppUtils.isNumeric(mNewUsername)) {
                    toast("用户名必须要字母+数字的组合")
                    return
                }
                confirmUpdate(mNewUsername)
            }
        }

    }

    private fun requestCaMainInfo() {
        mMyLoadingDialog!!.show()
        ApiRequest.requestCaMainInfo("", object : OkHttpUtils.ResultCallback<CaMainInfoBean>() {
            override fun onSuccess(response: CaMainInfoBean) {
                mMyLoadingDialog!!.dismiss()
                if (!TextUtils.isEmpty(response.userName)) {
                    cp_update_username_old_tv.text = "当前用户名：${response.userName}"
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
            }

        })
    }

    private fun confirmUpdate(username: String) {
        mMyLoadingDialog!!.show()
        ApiRequest.UpdateCpUsername(requestParams(username), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                mMyLoadingDialog!!.dismiss()
                // Any other success body only dismisses the dialog and leaves the screen open
                // without a message.
                if (response == "1") {
                    toast("修改成功")
                    finish()
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    /**
     * Wraps the name as {"UserName": ...}. If JSONObject.put throws, the exception is printed and
     * an empty string is sent instead.
     */
    private fun requestParams(username: String): String {
        val obj = JSONObject()
        try {
            obj.put("UserName", username)
            return obj.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

}
