/*
 * Handles every button of a hint dialog on the company detail screen with the same decision, based
 * on the activity's apply settings. It either reloads profile and page data through the activity
 * or opens the message detail screen for the company and job. The listener reads the activity's
 * fields only when a button is clicked, so those fields must hold current values by then.
 */
package com.zendaza.wutongguo.personal.cporjob

import android.content.Intent
import android.text.TextUtils
import com.zendaza.wutongguo.personal.message.PaMessageDetailActivity
import com.zendaza.wutongguo.utils.HintDialogUtil

class ResumeDialogFallbackListener(private val activity: CpDetailActivity) : HintDialogUtil.DialogOnclickListener {

    /**
     * Reloads when applyType is not 1, not 4, and is not 3 with a non-empty email. For example,
     * applyType 2 reloads, applyType 3 with an email opens messages, and applyType 3 with an empty
     * email reloads.
     */
    override fun DialogLeftButton() {
        // mCpDetailApplyBean must be non-null when any button fires, or the !! throws a
        // NullPointerException.
        if (activity.mCpDetailApplyBean!!.applyType != 1
                && (activity.mCpDetailApplyBean!!.applyType != 3 || (activity.mCpDetailApplyBean!!.applyEmail.isEmpty()
                        || TextUtils.isEmpty(activity.mCpDetailApplyBean!!.applyEmail.toString())))
                && activity.mCpDetailApplyBean!!.applyType != 4) {
            activity.requestPaInfo()
            activity.requestData()
        } else {
            val intent = Intent(activity, PaMessageDetailActivity::class.java)
            // Passes the company id, company name and job id under these extra keys.
            intent.putExtra("CpMainID",activity.mCompanySecondId)
            intent.putExtra("mCompanyName",activity.mCompanyName)
            intent.putExtra("mJobSecondId",activity.mJobSecondId)
            activity.startActivity(intent)
        }
    }

    /**
     * Cancelling the dialog uses the same decision as the left button.
     */
    override fun DialogCancel() {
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
     * The right button also uses the same decision, so every way of closing the dialog ends the
     * same way.
     */
    override fun DialogRightButton() {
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
}
