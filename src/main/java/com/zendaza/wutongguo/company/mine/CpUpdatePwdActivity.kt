/*
 * Changes a company account's password using an old and a new value. Both fields start as plain
 * text, and each eye icon toggles its own field between plain and masked text together with a
 * matching flag. Each field shows a clear icon while it has text. Confirm trims both values,
 * requires both to be present and the new one to be at least eight characters long, then sends
 * them as a JSON string through ApiRequest.UpdateCpPwd while a loading dialog is shown. Only a
 * response of "1" reports success and closes the screen.
 */
package com.zendaza.wutongguo.company.mine

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.company.http.ApiRequest
import com.zendaza.wutongguo.company.http.OkHttpUtils
import com.zendaza.wutongguo.view.MyLoadingDialog

import kotlinx.android.synthetic.main.activity_cp_update_pwd.*

import org.json.JSONException
import org.json.JSONObject

class CpUpdatePwdActivity : BaseActivity(), View.OnClickListener {

    private var mMyLoadingDialog: MyLoadingDialog? = null
    /**
     * True means the old password is masked. initView resets the initial true to false, so the
     * field opens as plain text and the first icon tap masks it.
     */
    private var mOldPwdIsHidden: Boolean = true
    /**
     * Same meaning for the new password field, and initView also resets it to false.
     */
    private var mNewPwdIsHidden: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cp_update_pwd)
        mMyLoadingDialog = MyLoadingDialog(this)
        initView()
        viewListener()
    }

    override fun initView() {
        common_top_title_tv.text = "密码"

        mOldPwdIsHidden = false
        cp_update_old_pwd_iv.setImageResource(R.mipmap.icon_cp_pwd_open)
        // Setting a transformation method moves the cursor, so the selection is put back at the
        // end of the text each time the method changes.
        cp_update_old_pwd_et.transformationMethod = HideReturnsTransformationMethod.getInstance()
        cp_update_old_pwd_et.setSelection(cp_update_old_pwd_et.text.toString().length)

        mNewPwdIsHidden = false
        cp_update_new_pwd_iv.setImageResource(R.mipmap.icon_cp_pwd_open)
        cp_update_new_pwd_et.transformationMethod = HideReturnsTransformationMethod.getInstance()
        cp_update_new_pwd_et.setSelection(cp_update_new_pwd_et.text.toString().length)

    }

    override fun viewListener() {
        common_top_back_iv.setOnClickListener(this)
        cp_update_old_pwd_iv.setOnClickListener(this)
        cp_update_new_pwd_iv.setOnClickListener(this)
        cp_update_pwd_confirm_tv.setOnClickListener(this)

        cp_update_old_pwd_et.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(editable: Editable) {
                if (TextUtils.isEmpty(editable.toString())){
                    cp_update_old_pwd_et.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
                }else{
                    cp_update_old_pwd_et.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(this@CpUpdatePwdActivity, R.mipmap.icon_input_close),null)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        // Same right-edge hit test as in the new password field: a finger lift past width minus
        // paddingRight minus the icon's intrinsic width clears the text. Returning false keeps
        // normal EditText touch handling.
        cp_update_old_pwd_et.setOnTouchListener { v, event ->
            var drawable = cp_update_old_pwd_et.compoundDrawables[2]
            if (drawable == null)
                return@setOnTouchListener false
            if (event.action != MotionEvent.ACTION_UP)
                return@setOnTouchListener false
            if (event.x > cp_update_old_pwd_et.width - cp_update_old_pwd_et.paddingRight - drawable.intrinsicWidth)  //关闭按钮范围
                cp_update_old_pwd_et.setText("")
            false
        }

        cp_update_new_pwd_et.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(editable: Editable) {
                if (TextUtils.isEmpty(editable.toString())){
                    cp_update_new_pwd_et.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
                }else{
                    cp_update_new_pwd_et.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(this@CpUpdatePwdActivity, R.mipmap.icon_input_close),null)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        // Touches are ignored while no close icon is set, which is the case whenever the field is
        // empty.
        cp_update_new_pwd_et.setOnTouchListener { v, event ->
            var drawable = cp_update_new_pwd_et.compoundDrawables[2]
            if (drawable == null)
                return@setOnTouchListener false
            if (event.action != MotionEvent.ACTION_UP)
                return@setOnTouchListener false
            if (event.x > cp_update_new_pwd_et.width - cp_update_new_pwd_et.paddingRight - drawable.intrinsicWidth)  //关闭按钮范围
                cp_update_new_pwd_et.setText("")
            false
        }

    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.common_top_back_iv -> finish()

            R.id.cp_update_old_pwd_iv -> {
                // Reads the flag and writes its opposite, keeping flag, icon and transformation in
                // step: the open icon goes with plain text, and the close icon goes with masked
                // text.
                if (mOldPwdIsHidden) {
                    mOldPwdIsHidden = false
                    cp_update_old_pwd_iv.setImageResource(R.mipmap.icon_cp_pwd_open)
                    cp_update_old_pwd_et.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    cp_update_old_pwd_et.setSelection(cp_update_old_pwd_et.text.toString().length)
                } else {
                    mOldPwdIsHidden = true
                    cp_update_old_pwd_iv.setImageResource(R.mipmap.icon_cp_pwd_close)
                    cp_update_old_pwd_et.transformationMethod = PasswordTransformationMethod.getInstance()
                    cp_update_old_pwd_et.setSelection(cp_update_old_pwd_et.text.toString().length)
                }
            }
            R.id.cp_update_new_pwd_iv -> {
                if (mNewPwdIsHidden) {
                    mNewPwdIsHidden = false
                    cp_update_new_pwd_iv.setImageResource(R.mipmap.icon_cp_pwd_open)
                    cp_update_new_pwd_et.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    cp_update_new_pwd_et.setSelection(cp_update_new_pwd_et.text.toString().length)
                } else {
                    mNewPwdIsHidden = true
                    cp_update_new_pwd_iv.setImageResource(R.mipmap.icon_cp_pwd_close)
                    cp_update_new_pwd_et.transformationMethod = PasswordTransformationMethod.getInstance()
                    cp_update_new_pwd_et.setSelection(cp_update_new_pwd_et.text.toString().length)
                }
            }

            R.id.cp_update_pwd_confirm_tv -> {
                // Both values are trimmed, so a password of only spaces counts as empty. The
                // length check also counts characters after trimming, so " 1234567 " has 7 and is
                // rejected.
                val oldPwd = cp_update_old_pwd_et.text.toString().trim()
                val newPwd = cp_update_new_pwd_et.text.toString().trim()
                if (TextUtils.isEmpty(oldPwd)) {
                    toast("请输入原密码")
                }else if (TextUtils.isEmpty(newPwd)){
                    toast("请输入新密码")
                }else if (newPwd.length < 8){
                    toast("密码至少设置8位")
                } else{
                    confirmUpdate(oldPwd,newPwd)
                }
            }
        }
    }

    /**
     * 确认修改
     */
    private fun confirmUpdate(old:String,new:String) {
        // The dialog is dismissed in both callbacks, so each request shows it once and hides it
        // once.
        mMyLoadingDialog!!.show()

        ApiRequest.UpdateCpPwd(requestParams(old,new), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                mMyLoadingDialog!!.dismiss()
                // Only the exact string "1" counts as success; any other body dismisses the dialog
                // and leaves the screen open without a message.
                if (response == "1"){
                    toast("修改成功")
                    finish()
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                // The failure message from the callback is shown as-is, and the screen stays open
                // so the user can retry.
                toast(msg)
            }

        })
    }

    /**
     * 请求参数
     */
    private fun requestParams(old:String,new:String): String {
        // Builds a body with PassWordOld for the old password and Password for the new one. If put
        // throws JSONException, the stack trace is printed and an empty string is returned, which
        // confirmUpdate still sends.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("PassWordOld", old) //原密码
            jsonObject.put("Password", new) //新密码
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }
    }
}
