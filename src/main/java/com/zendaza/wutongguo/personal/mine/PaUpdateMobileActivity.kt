/*
 * Screen for rebinding the account's mobile number. It shows the current number from the cached
 * profile, takes a new one, and passes through HintDialogUtil.showDXDialog to get a token. With
 * that token it requests a code and opens PaBindCodeActivity with the number as the mMobile extra.
 * The activity stays registered on EventBus from onCreate to onDestroy and closes itself when a
 * PaUpdateMobileEvent is posted.
 */
package com.zendaza.wutongguo.personal.mine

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
import com.zendaza.wutongguo.event.PaUpdateMobileEvent
import com.zendaza.wutongguo.personal.bean.CodeBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.personal.login.PaBindCodeActivity
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.MyLoadingDialog
import kotlinx.android.synthetic.main.activity_pa_update_mobile.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class PaUpdateMobileActivity : BaseActivity(), View.OnClickListener {
    /**
     * Shown before the code request and dismissed in both the success and failure callbacks.
     */
    private lateinit var mMyLoadingDialog: MyLoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pa_update_mobile)
        mMyLoadingDialog = MyLoadingDialog(this)
        // Paired with unregister in onDestroy, so the bus drops its reference to this activity
        // when it is destroyed.
        EventBus.getDefault().register(this)
        initView()
        viewListener()
    }

    override fun initView() {
        // Shows the current number only when a cached profile exists and its mobile is non-empty.
        // PaSettingPrivacyActivity.requestPaInfo fills this cache; without it the number row and
        // the hint are both hidden.
        if (SharePreferenceManager.getInstance().getPaMain() != null && !TextUtils.isEmpty(
                SharePreferenceManager.getInstance().getPaMain().getPaMain().getMobile()
            )
        ) {
            pa_update_mobile_ll.visibility = View.VISIBLE
            pa_update_mobile_tv.text =
                SharePreferenceManager.getInstance().getPaMain().getPaMain().getMobile()
            pa_update_mobile_hint_tv.visibility = View.VISIBLE
        } else {
            pa_update_mobile_ll.visibility = View.GONE
            pa_update_mobile_hint_tv.visibility = View.GONE
        }
    }

    override fun viewListener() {
        pa_update_mobile_back_iv.setOnClickListener(this)
        pa_update_mobile_request_tv.setOnClickListener(this)
        pa_update_mobile_input_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The clear icon is present only while there is text, and the touch listener below
                // depends on it.
                if (s.isNotEmpty()) {
                    val drawable = ContextCompat.getDrawable(
                        this@PaUpdateMobileActivity,
                        R.mipmap.icon_input_close
                    )
                    pa_update_mobile_input_et.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, drawable, null
                    )

                } else {
                    pa_update_mobile_input_et.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, null, null
                    )
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        // Clears the field when a finger lifts over the right-hand icon; compoundDrawables[2] is
        // the right drawable and is null while the field is empty. Example: width 600,
        // paddingRight 20, icon 40 px gives a threshold of 540, so an ACTION_UP at x > 540 clears
        // the text. Returning false lets the EditText still handle the touch.
        pa_update_mobile_input_et.setOnTouchListener { _, event ->
            val drawable = pa_update_mobile_input_et.compoundDrawables[2] ?: return@setOnTouchListener false
            if (event.action != MotionEvent.ACTION_UP) return@setOnTouchListener false
            if (event.x > pa_update_mobile_input_et.width - pa_update_mobile_input_et.paddingRight - drawable.intrinsicWidth) {
                pa_update_mobile_input_et.setText("")
            }
            false
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.pa_update_mobile_back_iv -> finish()
            R.id.pa_update_mobile_request_tv -> {
                val mMobile = pa_update_mobile_input_et.text.toString()
                // Only blank input is rejected here. Any other text goes to the dialog, which on
                // success passes its token to requestUpdateMobileCode.
                if (TextUtils.isEmpty(mMobile.trim())) {
                    toast("请输入绑定手机号")
                } else {
                    HintDialogUtil.showDXDialog(
                        this, object : HintDialogUtil.DialogDXOnclickListener {
                            override fun setDXFailure(msg: String) {
                                toast(msg)
                            }

                            override fun setDXToken(dxToken: String) {
                                requestUpdateMobileCode(dxToken)
                            }

                        })
                }
            }
        }
    }

    private fun requestUpdateMobileCode(dxToken: String) {
        mMyLoadingDialog.show()
        ApiRequest.GetMobileUpdateCode(
            requestUpdateUpdateYZMParams(dxToken),
            object : OkHttpUtils.ResultCallback<CodeBean>() {
                override fun onSuccess(response: CodeBean) {
                    mMyLoadingDialog.dismiss()
                    // The number is read from the field again at response time, trimmed, and
                    // passed on for code entry.
                    val intent = Intent(this@PaUpdateMobileActivity, PaBindCodeActivity::class.java)
                    val mMobile = pa_update_mobile_input_et.text.toString()
                    intent.putExtra("mMobile", mMobile.trim())
                    startActivity(intent)
                }

                override fun onFailure(msg: String) {
                    mMyLoadingDialog.dismiss()
                    toast(msg)
                }
            })
    }

    /**
     * Body for GetMobileUpdateCode. For example, input " 123 " with token t gives
     * {"Mobile":"123","DxToken":"t"}. The catch path returns an empty string.
     */
    private fun requestUpdateUpdateYZMParams(dxToken: String): String {
        val json = JSONObject()
        try {
            val mMobile = pa_update_mobile_input_et.text.toString()
            json.put("Mobile", mMobile.trim())
            json.put("DxToken", dxToken)
            return json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }


    /**
     * Closes this screen whenever a PaUpdateMobileEvent is posted while it is registered, on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paLoginSuccess(event: PaUpdateMobileEvent) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
