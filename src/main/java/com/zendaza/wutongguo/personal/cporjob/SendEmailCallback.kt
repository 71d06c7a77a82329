/*
 * Both outcomes dismiss BranchFragment's loading dialog. On success, the email is shown in a toast
 * only when the body is exactly "1", and other bodies stay silent. On failure, the message is
 * shown in a toast.
 */
package com.zendaza.wutongguo.personal.cporjob

import com.zendaza.wutongguo.personal.http.OkHttpUtils

/**
 * 描述: 一键确认
 */
class SendEmailCallback(private val fragment: BranchFragment,private val email:String) : OkHttpUtils.ResultCallback<String>() {

    override fun onSuccess(response :String) {
        fragment.mMyLoadingDialog!!.dismiss()
        if (response == "1") {
            fragment.toast("已发送至邮箱"+email)
        }
    }

    override fun onFailure(msg: String) {
        fragment.mMyLoadingDialog!!.dismiss()
        fragment.toast(msg)
    }

}
