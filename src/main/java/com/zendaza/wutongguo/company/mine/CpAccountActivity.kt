/*
 * Shows the company account screen and keeps it in sync with the server. Every onResume calls
 * requestCaMainInfo, which fills in the mobile number, the username and a masked password, chooses
 * between the setup row and the edit rows, and sets the message switch. Tapping a row opens the
 * matching edit screen, so returning from it triggers a fresh fetch. The switch flips mMsgIsOpen
 * and its icon before updateMsgStatus sends the new value. If the update fails, the flip is
 * undone. If it succeeds, the data is fetched again and the server value overwrites mMsgIsOpen.
 */
package com.zendaza.wutongguo.company.mine

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.application.MyApplication
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.company.bean.CaMainInfoBean
import com.zendaza.wutongguo.company.http.ApiRequest
import com.zendaza.wutongguo.company.http.OkHttpUtils
import com.zendaza.wutongguo.company.login.CpSmsLoginActivity
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.MyLoadingDialog

import kotlinx.android.synthetic.main.activity_cp_account.*

import org.json.JSONException
import org.json.JSONObject

class CpAccountActivity : BaseActivity(), View.OnClickListener {

    /**
     * Created in onCreate and dereferenced with !!, so no request method may run before onCreate.
     */
    private var mMyLoadingDialog: MyLoadingDialog? = null

    /**
     * Holds the switch state: set from the server in requestCaMainInfo, flipped by a click,
     * reverted on failure, and read by requestParams.
     */
    private var mMsgIsOpen = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cp_account)
        mMyLoadingDialog = MyLoadingDialog(this@CpAccountActivity)
        initView()
        viewListener()
    }

    override fun onResume() {
        super.onResume()
        // Refetching on every resume shows changes made in the child edit screens as soon as the
        // user comes back.
        requestCaMainInfo(true)
    }

    override fun initView() {
        common_top_title_tv.text = "账户管理"
        common_top_right_tv.text = "开启/关闭日志"
        common_top_right_tv.setTextColor(ContextCompat.getColor(this@CpAccountActivity, R.color.white))
    }

    override fun viewListener() {
        common_top_back_iv.setOnClickListener(this@CpAccountActivity)
        cp_account_mobile_parent_ll.setOnClickListener(this@CpAccountActivity)
        cp_account_username_pwd_parent_ll.setOnClickListener(this@CpAccountActivity)
        cp_account_username_parent_ll.setOnClickListener(this@CpAccountActivity)
        cp_account_pwd_parent_ll.setOnClickListener(this@CpAccountActivity)
        cp_account_switch_iv.setOnClickListener(this@CpAccountActivity)
        cp_account_exit_tv.setOnClickListener(this@CpAccountActivity)
        common_top_right_tv.setOnClickListener(this@CpAccountActivity)
        cp_account_layout_tv.setOnClickListener(this@CpAccountActivity)
    }

    override fun onClick(v: View?) {
        // Only the views registered in viewListener route clicks here, so v is never expected to
        // be null.
        when (v!!.id) {
            R.id.common_top_back_iv -> {
                finish()
            }
            // The right-hand title text only forwards the tap to AppUtils.nineClick and keeps no
            // state in this screen.
            R.id.common_top_right_tv ->{
                //nineClick
                AppUtils.nineClick()
            }
            R.id.cp_account_mobile_parent_ll -> {
                startActivity(Intent(this@CpAccountActivity, CpUpdateMobileActivity::class.java))
            }
            R.id.cp_account_username_pwd_parent_ll -> {
                startActivity(Intent(this@CpAccountActivity, CpAccountSetActivity::class.java))
            }
            R.id.cp_account_username_parent_ll -> {
                startActivity(Intent(this@CpAccountActivity, CpUpdateUsernameActivity::class.java))
            }
            R.id.cp_account_pwd_parent_ll -> {
                startActivity(Intent(this@CpAccountActivity, CpUpdatePwdActivity::class.java))
            }
            // The state and icon change before the request because updateMsgStatus reads
            // mMsgIsOpen to build its body.
            R.id.cp_account_switch_iv -> {
                if (mMsgIsOpen) {
                    mMsgIsOpen = false
                    cp_account_switch_iv.setImageResource(R.mipmap.icon_switch_close)
                } else {
                    mMsgIsOpen = true
                    cp_account_switch_iv.setImageResource(R.mipmap.icon_switch_open)
                }
                updateMsgStatus()
            }
            R.id.cp_account_exit_tv -> {
                //退出登录
                AppUtils.exitCpLogin()
                // The login screen is started from the application context, which needs
                // FLAG_ACTIVITY_NEW_TASK, and then this screen finishes.
                val intent = Intent(MyApplication.mBaseContext, CpSmsLoginActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                MyApplication.mBaseContext.startActivity(intent)
                finish()
            }
            R.id.cp_account_layout_tv -> {
                // This dialog only gives information: all three callbacks are empty, so nothing is
                // removed. The phone number in the text comes from SharePreferenceManager.
                HintDialogUtil.showCommonImageDialog(this@CpAccountActivity, R.mipmap.icon_null_data,
                    "没有校招需求了可以保留一下账号，再有招聘，随时使用！若您执意要注销账号，请联系客服" + SharePreferenceManager.getInstance().myMobileInfo + "转1来完成注销账号",
                    "", "我知道了", object : HintDialogUtil.DialogOnclickListener {
                        override fun DialogLeftButton() {}
                        override fun DialogRightButton() {}
                        override fun DialogCancel() {}
                    })
            }
        }
    }

    /**
     * Pass false when a dialog is already showing, as updateMsgStatus does. Both callbacks dismiss
     * the dialog either way.
     */
    private fun requestCaMainInfo(isShowDialog: Boolean) {
        if (isShowDialog) {
            mMyLoadingDialog!!.show()
        }
        ApiRequest.requestCaMainInfo("", object : OkHttpUtils.ResultCallback<CaMainInfoBean>() {
            override fun onSuccess(response: CaMainInfoBean) {
                mMyLoadingDialog!!.dismiss()
                // An empty mobile number leaves the current text unchanged.
                if (!TextUtils.isEmpty(response.mobile)) {
                    cp_account_mobile_tv.text = response.mobile
                }

                // An empty password, or one equal to "111111", shows the setup row and hides the
                // edit rows. Any other password does the reverse. For example, "" shows the setup
                // row, while "abc12345" shows the username and password rows.
                if (TextUtils.isEmpty(response.password) || response.password == "111111") {
                    cp_account_username_pwd_parent_ll.visibility = View.VISIBLE //设置账号
                    cp_account_username_pwd_update_parent_ll.visibility = View.GONE //账号密码管理
                } else {
                    cp_account_username_pwd_parent_ll.visibility = View.GONE
                    cp_account_username_pwd_update_parent_ll.visibility = View.VISIBLE
                    if (!TextUtils.isEmpty(response.userName)) {
                        cp_account_username_tv.text = response.userName
                    }
                    if (!TextUtils.isEmpty(response.password)) {
                        // The real password is never shown; a fixed-length mask appears whatever
                        // its length.
                        cp_account_pwd_tv.text = "************"
                    }
                }

                // Only the exact string "1" turns the switch on; any other value, including null,
                // shows it as off.
                if (response.isReceiveWxMsg == "1") {
                    mMsgIsOpen = true
                    cp_account_switch_iv.setImageResource(R.mipmap.icon_switch_open)
                } else {
                    mMsgIsOpen = false
                    cp_account_switch_iv.setImageResource(R.mipmap.icon_switch_close)
                }

            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
            }
        })
    }

    /**
     * The dialog shown here stays up after success until the refetch in requestCaMainInfo(false)
     * dismisses it.
     */
    private fun updateMsgStatus() {
        mMyLoadingDialog!!.show()
        ApiRequest.updateMsgStatus(requestParams(), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                if (mMsgIsOpen) {
                    toast("已开启")
                } else {
                    toast("已关闭")
                }
                requestCaMainInfo(false)
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                // This undoes the flip made in onClick, so the switch matches the server state
                // again.
                mMsgIsOpen = !mMsgIsOpen
                cp_account_switch_iv.setImageResource(if (mMsgIsOpen) R.mipmap.icon_switch_open else R.mipmap.icon_switch_close)
            }
        })
    }

    /**
     * Builds {"IsReceiveWxMsg":"1"} when the switch is on and "0" when it is off. If a
     * JSONException is thrown, it returns "".
     */
    private fun requestParams(): String {
        val jsonObject = JSONObject()
        try {
            if (mMsgIsOpen) {
                jsonObject.put("IsReceiveWxMsg", "1")
            } else {
                jsonObject.put("IsReceiveWxMsg", "0")
            }
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return ""
    }

}
