/*
 * Handles the login-code reply using JobFairDetailsActivity's shared loading dialog and timer.
 * Both outcomes dismiss the dialog; a failure also toasts its message.
 */
package com.zendaza.wutongguo.personal.colleage

import android.widget.TextView

import com.zendaza.wutongguo.company.bean.CodeBean
import com.zendaza.wutongguo.company.http.OkHttpUtils

class JobFairSetDxTokenCallback(private val activity: JobFairDetailsActivity, private val textView: TextView) : OkHttpUtils.ResultCallback<CodeBean>() {
    override fun onSuccess(response: CodeBean) {
        activity.mMyLoadingDialog!!.dismiss()
        // A positive seconds value cancels any running countdown and starts a new one of seconds ×
        // 1000 ms, ticking every second on textView; e.g. 60 gives 60000 ms. Zero or less leaves
        // the timer alone.
        if (response.seconds > 0) {
            activity.mTimer?.cancel()
            activity.mTimer = activity.TimeUtils(if (response.seconds > 0) response.seconds * 1000L else 180000L, 1000, textView).start()
        }
    }

    override fun onFailure(msg: String) {
        activity.mMyLoadingDialog!!.dismiss()
        activity.toast(msg)
    }
}
