package com.zendaza.wutongguo.personal.cv

import android.content.Intent
import android.text.TextUtils
import com.zendaza.wutongguo.personal.message.PaMessageDetailActivity
import com.zendaza.wutongguo.utils.HintDialogUtil

/**
 * 申请表已抄送邮箱提示框回调。In the sign-up flow (mIsBaoMing) every button submits the sign-up;
 * otherwise it routes by apply type.
 */
class ResumeSubmittedListener(private val activity: ApplicationFormActivity) : HintDialogUtil.DialogOnclickListener {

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
        if (activity.mIsBaoMing) {
            activity.submitBaoMing()
        } else {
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
}
