/*
 * Acts only when the hint dialog is cancelled. It uses the same apply-type check as the other
 * dialog listener: it reloads profile and page data, or opens the message detail screen for apply
 * types 1 and 4, and for type 3 when an email is set.
 */
package com.zendaza.wutongguo.personal.cporjob

import android.content.Intent
import android.text.TextUtils
import com.zendaza.wutongguo.personal.message.PaMessageDetailActivity
import com.zendaza.wutongguo.utils.HintDialogUtil

class ThirdApplyCancelListener(private val activity: CpDetailActivity) : HintDialogUtil.DialogOnclickListener {
    override fun DialogCancel() {
        // applyType 3 opens messages only when applyEmail is non-empty. Otherwise it reloads.
        if (activity.mCpDetailApplyBean!!.applyType != 1
                && (activity.mCpDetailApplyBean!!.applyType != 3 || (activity.mCpDetailApplyBean!!.applyEmail.isEmpty()
                        || TextUtils.isEmpty(activity.mCpDetailApplyBean!!.applyEmail.toString())))
                && activity.mCpDetailApplyBean!!.applyType != 4) {
            activity.requestPaInfo()
            activity.requestData()
        } else {
            val intent = Intent(activity, PaMessageDetailActivity::class.java)
            intent.putExtra("CpMainID",activity.mCompanySecondId)
            intent.putExtra("mCompanyName",activity.mCompanyName)
            intent.putExtra("mJobSecondId",activity.mJobSecondId)
            activity.startActivity(intent)
        }
    }

    /**
     * The left and right buttons do nothing here.
     */
    override fun DialogLeftButton() {
    }

    override fun DialogRightButton() {
    }
}
