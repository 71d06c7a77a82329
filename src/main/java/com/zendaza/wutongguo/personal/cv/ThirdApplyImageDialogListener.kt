package com.zendaza.wutongguo.personal.cv

import android.content.Intent
import android.text.TextUtils
import com.zendaza.wutongguo.personal.cporjob.ApplyJobH5Activity
import com.zendaza.wutongguo.personal.message.PaMessageDetailActivity
import com.zendaza.wutongguo.utils.HintDialogUtil

/**
 * 第三方网申图片弹框回调。The right button opens the apply web page at applyUrl; closing the dialog
 * routes like the other apply dialogs of this form.
 */
class ThirdApplyImageDialogListener(private val activity: ApplicationFormActivity) : HintDialogUtil.DialogOnclickListener {

    /**
     * Types 1 and 4, or 3 with an apply email, open the company chat; other types close the form.
     */
    override fun DialogCancel() {
        if (activity.mJobCpBean!!.applyType == 1 || activity.mJobCpBean!!.applyType == 3 && activity.mJobCpBean!!.applyEmail.isNotEmpty() && !TextUtils.isEmpty(activity.mJobCpBean!!.applyEmail.toString()) || activity.mJobCpBean!!.applyType == 4) {
            val intent = Intent(activity, PaMessageDetailActivity::class.java)
            intent.putExtra("CpMainID", activity.mJobCpBean!!.cpSecondID)
            intent.putExtra("mCompanyName", activity.mJobCpBean!!.cpName)
            intent.putExtra("mJobSecondId", activity.mJobID)
            activity.startActivity(intent)
        } else {
            activity.finish()
        }
    }

    override fun DialogRightButton() {
        val intent = Intent(activity, ApplyJobH5Activity::class.java)
        intent.putExtra("mUrl", activity.mJobCpBean!!.applyUrl)
        activity.startActivity(intent)
    }

    override fun DialogLeftButton() {

    }
}
