/*
 * Decides where to go after the apply hint dialog on JobDetailActivity. All three callbacks run
 * the same test on the first brochure entry of activity.mJobDetailBaseBean. Each then either opens
 * the company chat in PaMessageDetailActivity or calls activity.requestData() to reload.
 * mJobDetailBaseBean must be loaded with at least one cpBrochureInfo entry and one jobInfo entry,
 * or the !! and [0] reads throw.
 */
package com.zendaza.wutongguo.personal.cporjob

import android.content.Intent
import android.text.TextUtils
import com.zendaza.wutongguo.personal.message.PaMessageDetailActivity
import com.zendaza.wutongguo.utils.HintDialogUtil

class ApplyHintListener(private val activity: JobDetailActivity) : HintDialogUtil.DialogOnclickListener {
    /**
     * Because && binds tighter than ||, the test reads: type 1, or type 3 with a non-empty
     * applyEmail, or type 4. Type 3 with an empty applyEmail, or type 2, falls through to
     * requestData().
     */
    override fun DialogLeftButton() {
        // Apply types 1, 4 and 3 with an e-mail open the company chat; others reload the job
        if (activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyType == 1 ||
            activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyType == 3
            && (activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyEmail.isNotEmpty()
                    && !TextUtils.isEmpty(activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyEmail.toString()))
            || activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyType == 4
        ) {
            // The chat page gets the company's main id and name plus the secondID of the first
            // job, under the keys CpMainID, mCompanyName and mJobSecondId.
            val intent = Intent(activity, PaMessageDetailActivity::class.java)
            intent.putExtra(
                "CpMainID",
                activity.mJobDetailBaseBean!!.cpBrochureInfo[0].cpMainID
            )
            intent.putExtra(
                "mCompanyName",
                activity.mJobDetailBaseBean!!.cpBrochureInfo[0].cpName
            )
            intent.putExtra("mJobSecondId", activity.mJobDetailBaseBean!!.jobInfo[0].secondID)
            activity.startActivity(intent)
        } else {
            activity.requestData()
        }
    }

    /**
     * Closing the dialog takes the same path as the left button, so dismissing it still opens the
     * chat or reloads.
     */
    override fun DialogCancel() {
        // Apply types 1, 4 and 3 with an e-mail open the company chat; others reload the job
        if (activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyType == 1 ||
            activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyType == 3
            && (activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyEmail.isNotEmpty()
                    && !TextUtils.isEmpty(activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyEmail.toString()))
            || activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyType == 4
        ) {
            val intent = Intent(activity, PaMessageDetailActivity::class.java)
            intent.putExtra(
                "CpMainID",
                activity.mJobDetailBaseBean!!.cpBrochureInfo[0].cpMainID
            )
            intent.putExtra(
                "mCompanyName",
                activity.mJobDetailBaseBean!!.cpBrochureInfo[0].cpName
            )
            intent.putExtra("mJobSecondId", activity.mJobDetailBaseBean!!.jobInfo[0].secondID)
            activity.startActivity(intent)
        } else {
            activity.requestData()
        }

    }

    /**
     * The right button repeats the same test and targets, so a change to the rule must be made in
     * all three callbacks.
     */
    override fun DialogRightButton() {
        // Apply types 1, 4 and 3 with an e-mail open the company chat; others reload the job
        if (activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyType == 1 ||
            activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyType == 3
            && (activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyEmail.isNotEmpty()
                    && !TextUtils.isEmpty(activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyEmail.toString()))
            || activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyType == 4
        ) {
            val intent = Intent(activity, PaMessageDetailActivity::class.java)
            intent.putExtra(
                "CpMainID",
                activity.mJobDetailBaseBean!!.cpBrochureInfo[0].cpMainID
            )
            intent.putExtra(
                "mCompanyName",
                activity.mJobDetailBaseBean!!.cpBrochureInfo[0].cpName
            )
            intent.putExtra("mJobSecondId", activity.mJobDetailBaseBean!!.jobInfo[0].secondID)
            activity.startActivity(intent)
        } else {
            activity.requestData()
        }
    }
}
