package com.zendaza.wutongguo.personal.cv

import android.content.Intent
import android.text.TextUtils
import com.zendaza.wutongguo.personal.message.PaMessageDetailActivity
import com.zendaza.wutongguo.utils.HintDialogUtil

/**
 * 申请表已收到提示框回调。Shown only outside the sign-up flow, so every button goes straight to the
 * apply-type routing.
 */
class ResumeReceivedListener(private val activity: ApplicationFormActivity) : HintDialogUtil.DialogOnclickListener {

    override fun DialogLeftButton() {
        goNext()
    }

    override fun DialogCancel() {
        goNext()
    }

    override fun DialogRightButton() {
        goNext()
    }

    /**
     * Types 1 and 4, or 3 with an apply email, open the company chat; other types close the form.
     */
    private fun goNext() {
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
}
