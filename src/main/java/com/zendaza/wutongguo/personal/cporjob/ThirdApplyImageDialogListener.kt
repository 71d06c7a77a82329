/*
 * Callback for the third-party apply dialog on CpDetailActivity. Cancel applies the apply-type
 * rule: types 1 and 4, or type 3 with an email, open the company chat, and other types re-request
 * profile and page data. The right button opens ApplyJobH5Activity with the apply URL. Left does
 * nothing.
 */
package com.zendaza.wutongguo.personal.cporjob

import android.content.Intent
import android.text.TextUtils
import com.zendaza.wutongguo.personal.message.PaMessageDetailActivity
import com.zendaza.wutongguo.utils.HintDialogUtil

class ThirdApplyImageDialogListener(private val activity: CpDetailActivity) : HintDialogUtil.DialogOnclickListener {
    override fun DialogCancel() {
       // This is the same test as in CpDetailResumeDialogListener; for example, type 3 with ""
       // reloads, and type 3 with an address opens the chat.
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

    override fun DialogRightButton() {
        // The URL comes from activity.jobCpBean, not mCpDetailApplyBean, so jobCpBean must be set
        // before this button is used.
        val intent = Intent(activity, ApplyJobH5Activity::class.java)
        intent.putExtra("mUrl",activity.jobCpBean!!.applyUrl)
        activity.startActivity(intent)
    }

    override fun DialogLeftButton() {

    }
}
