/*
 * Connects the HintDialogUtil listener to the code request. When the dialog supplies a token, it
 * asks for a login code for the given mobile, with parameters built by JobFairDetailsActivity, and
 * JobFairSetDxTokenCallback handles the reply. Dialog failures are ignored.
 */
package com.zendaza.wutongguo.personal.colleage

import android.widget.TextView

import com.zendaza.wutongguo.company.http.ApiRequest
import com.zendaza.wutongguo.utils.HintDialogUtil

class JobFairDialogGetCodeListener(private val activity: JobFairDetailsActivity, private val mobile: String, private val textView: TextView) : HintDialogUtil.DialogDXOnclickListener {
    override fun setDXToken(token: String) {
        ApiRequest.GetMobileLoginCode(
            activity.requestYZMParams(mobile, token),
            JobFairSetDxTokenCallback(activity, textView)
        )
    }

    override fun setDXFailure(msg: String) {

    }
}
