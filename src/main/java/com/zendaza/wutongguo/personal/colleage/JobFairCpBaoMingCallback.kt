/*
 * Handles the reply to a job-fair registration for JobFairDetailsActivity. It toasts only when
 * flag is 1: result 1 and result -103 each get their own message, and any other result gets a
 * third.
 */
package com.zendaza.wutongguo.personal.colleage

import com.zendaza.wutongguo.company.http.OkHttpUtils
import com.zendaza.wutongguo.personal.bean.SuccessBean

class JobFairCpBaoMingCallback(private val flag: Int, private val activity: JobFairDetailsActivity) : OkHttpUtils.ResultCallback<SuccessBean>() {
    override fun onSuccess(response: SuccessBean) {
        if (flag == 1) {
            if (response.result == 1) {
                activity.toast("报名成功")
            } else if (response.result == -103) {
                activity.toast("恭喜！报名成功，请等待主办方与您联系!")
            } else {
                activity.toast("已报名")
            }
        }
    }

    /**
     * A failure message of exactly "[]" is dropped; any other message is toasted.
     */
    override fun onFailure(msg: String) {
        if (msg != "[]") {
            activity.toast(msg)
        }
    }
}
