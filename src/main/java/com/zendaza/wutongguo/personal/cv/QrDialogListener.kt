package com.zendaza.wutongguo.personal.cv

import android.content.Intent
import android.text.TextUtils
import com.zendaza.wutongguo.personal.message.PaMessageDetailActivity
import com.zendaza.wutongguo.utils.HintDialogUtil

/**
 * 第三方投递二维码弹框回调。The QR dialog reports only its close icon (DialogCancel); the buttons do
 * nothing here.
 */
class QrDialogListener(private val activity: ApplicationFormActivity) : HintDialogUtil.DialogOnclickListener {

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

    override fun DialogLeftButton() {

    }

    override fun DialogRightButton() {

    }
}
