/*
 * Lets a company account start changing its bound mobile number. On creation it registers with the
 * default EventBus, shows a loading dialog while it fetches the company info to display the
 * current number, and wires the back button, the clear icon and the request-code button. A valid
 * new number goes through HintDialogUtil's verification dialog, and the token it returns is passed
 * with the number to CpSmsCodeActivity. This screen stays open until an UpdateMobileEvent arrives,
 * and then it finishes.
 */
package com.zendaza.wutongguo.company.mine

import android.content.Intent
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
import com.zendaza.wutongguo.company.login.CpSmsCodeActivity
import com.zendaza.wutongguo.event.UpdateMobileEvent
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.view.MyLoadingDialog

import kotlinx.android.synthetic.main.activity_cp_update_mobile.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CpUpdateMobileActivity : BaseActivity(), View.OnClickListener {

    /**
     * Created in onCreate before initView calls requestCaMainInfo, so the non-null assertions in
     * that request's callbacks depend on this order.
     */
    private var mMyLoadingDialog: MyLoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cp_update_mobile)
        mMyLoadingDialog = MyLoadingDialog(this)
        // Registered here and unregistered in onDestroy, so an UpdateMobileEvent posted by a later
        // screen while this one is still alive closes it.
        EventBus.getDefault().register(this)
        initView()
        viewListener()
    }

    override fun initView() {
        common_top_title_tv.text = "手机号"

        requestCaMainInfo()
    }

    override fun viewListener() {
        common_top_back_iv.setOnClickListener(this)
        cp_update_mobile_request_code_tv.setOnClickListener(this)

        // Puts the close icon in the right drawable slot only while the field has text; the touch
        // listener below uses that slot being non-null to decide whether a tap can clear the
        // field.
        cp_update_mobile_new_et.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(editable: Editable) {
                if (TextUtils.isEmpty(editable.toString())){
                    cp_update_mobile_new_et.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
                }else{
                    cp_update_mobile_new_et.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(this@CpUpdateMobileActivity, R.mipmap.icon_input_close),null)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        // Clears the field when a finger lifts inside the close icon's band at the right edge. For
        // example, width 600, paddingRight 20 and an icon width of 40 give a threshold of 540, so
        // a lift at x 550 clears and a lift at x 530 does not. Returning false lets the EditText
        // still handle the touch for focus and cursor placement.
        cp_update_mobile_new_et.setOnTouchListener { v, event ->
            var drawable = cp_update_mobile_new_et.compoundDrawables[2]
            if (drawable == null)
                return@setOnTouchListener false
            if (event.action != MotionEvent.ACTION_UP)
                return@setOnTouchListener false
            if (event.x > cp_update_mobile_new_et.width - cp_update_mobile_new_et.paddingRight - drawable.intrinsicWidth)  //关闭按钮范围
                cp_update_mobile_new_et.setText("")
            false
        }

    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.common_top_back_iv -> finish()

            R.id.cp_update_mobile_request_code_tv -> {
                // The number is trimmed before validation, so surrounding spaces neither pass the
                // empty check nor reach the next screen.
                val mobile = cp_update_mobile_new_et.text.toString().trim()
                if (TextUtils.isEmpty(mobile)) {
                    toast("请输入新手机号")
                } else if (!AppUtils.isMobile(mobile)){
                    toast("请输入正确的手机号")
                }else{
                    HintDialogUtil.showDXDialog(this,object : HintDialogUtil.DialogDXOnclickListener{
                        override fun setDXFailure(msg: String) {
                            toast(msg)
                        }

                        // Sends mFlag 3, the token and the trimmed new number as extras; this
                        // activity is not finished here and waits for UpdateMobileEvent instead.
                        override fun setDXToken(DxToken: String) {
                            val intent = Intent(this@CpUpdateMobileActivity, CpSmsCodeActivity::class.java)
                            intent.putExtra("mFlag", 3)
                            intent.putExtra("DxToken", DxToken)
                            intent.putExtra("mMobile", mobile)
                            startActivity(intent)
                        }
                    })
                }

            }
        }
    }

    /**
     * 获取企业信息
     */
    private fun requestCaMainInfo() {
        mMyLoadingDialog!!.show()
        // Requests company info with an empty argument. The label is filled only when the response
        // has a non-empty mobile, and a failure just hides the loading dialog without a message.
        ApiRequest.requestCaMainInfo("", object : OkHttpUtils.ResultCallback<CaMainInfoBean>() {
            override fun onSuccess(response: CaMainInfoBean) {
                mMyLoadingDialog!!.dismiss()
                if (!TextUtils.isEmpty(response.mobile)){
                    cp_update_mobile_old_tv.text = "已认证手机号："+response.mobile
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
            }

        })
    }

    /**
     * Delivered on the main thread; any UpdateMobileEvent closes this screen, whatever it carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paLoginSuccess(event: UpdateMobileEvent){
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
