package com.zendaza.wutongguo.personal.cv

import android.content.Intent
import android.text.TextUtils
import com.zendaza.wutongguo.personal.message.PaMessageDetailActivity
import com.zendaza.wutongguo.utils.HintDialogUtil

/**
 * 其他网申方式弹框回调。"我知道了" and the close icon route alike; the left button does nothing.
 */
class OtherApplyImageDialogListener(private val activity: ApplicationFormActivity) : HintDialogUtil.DialogOnclickListener {

    override fun DialogCancel() {
        goNext()
    }

    override fun DialogRightButton() {
        goNext()
    }

    override fun DialogLeftButton() {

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
