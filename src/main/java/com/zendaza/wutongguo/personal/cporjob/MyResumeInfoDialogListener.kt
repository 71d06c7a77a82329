/*
 * Routes every button of a hint dialog on the job detail screen to the same outcome, so left,
 * cancel and right behave identically. When the activity's mIsBaoMing flag is set, the choice
 * calls submitBaoMing. Otherwise the first company brochure's apply type picks between opening
 * PaMessageDetailActivity for that company and job, or calling requestData on the activity. All
 * reads go through mJobDetailBaseBean!! and index 0 of cpBrochureInfo and jobInfo, so the bean
 * must be loaded with non-empty lists before any button is pressed.
 */
package com.zendaza.wutongguo.personal.cporjob

import android.content.Intent
import android.text.TextUtils
import com.zendaza.wutongguo.personal.message.PaMessageDetailActivity
import com.zendaza.wutongguo.utils.HintDialogUtil

/**
 * Holds only the activity, so the flag and job data are read when a button is clicked, not when
 * the listener is built.
 */
class MyResumeInfoDialogListener(private val activity: JobDetailActivity) : HintDialogUtil.DialogOnclickListener {
    /**
     * mIsBaoMing takes priority: when it is true, the apply type is never examined.
     */
    override fun DialogLeftButton() {
        if (activity.mIsBaoMing) {
            activity.submitBaoMing()
        } else {
            // Apply types 1, 4 and 3 with an e-mail open the company chat; others reload the job
            if (activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyType == 1 ||
                activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyType == 3
                && (activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyEmail.isNotEmpty()
                        && !TextUtils.isEmpty(activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyEmail.toString()))
                || activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyType == 4
            ) {
                // Because && binds tighter than ||, the e-mail test applies only to type 3. Types
                // 1 and 4 reach this point even with an empty applyEmail, while type 3 with an
                // empty applyEmail goes to requestData.
                val intent = Intent(activity, PaMessageDetailActivity::class.java)
                intent.putExtra(
                    "CpMainID",
                    activity.mJobDetailBaseBean!!.cpBrochureInfo[0].cpMainID
                )
                intent.putExtra(
                    "mCompanyName",
                    activity.mJobDetailBaseBean!!.cpBrochureInfo[0].cpName
                )
                // The job's secondID comes from jobInfo[0], while the company id and name come
                // from the brochure entry.
                intent.putExtra("mJobSecondId", activity.mJobDetailBaseBean!!.jobInfo[0].secondID)
                activity.startActivity(intent)
            } else {
                // Types other than 1, 3 and 4, and type 3 without an e-mail, reload the job data
                // instead of navigating.
                activity.requestData()
            }
        }
    }

    /**
     * Dismissing the dialog runs the same branch as the left button, so cancelling still submits
     * or navigates.
     */
    override fun DialogCancel() {
        if (activity.mIsBaoMing) {
            activity.submitBaoMing()
        } else {
            // Apply types 1, 4 and 3 with an e-mail open the company chat; others reload the job
            if (activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyType == 1 ||
                activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyType == 3
                && (activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyEmail.isNotEmpty() && !TextUtils.isEmpty(
                    activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyEmail.toString()
                ))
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

    /**
     * Repeats the routing of the other two methods, so a change to it must be made in all three to
     * keep the buttons consistent.
     */
    override fun DialogRightButton() {
        if (activity.mIsBaoMing) {
            activity.submitBaoMing()
        } else {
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
}
