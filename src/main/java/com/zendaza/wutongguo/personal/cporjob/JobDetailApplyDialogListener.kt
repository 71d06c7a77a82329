/*
 * Handles the close of a dialog by either opening a message screen for the first brochure's
 * company and job, or asking the activity to reload the job detail. Every read goes through
 * activity.mJobDetailBaseBean. That bean must be non-null, with non-empty cpBrochureInfo and
 * jobInfo lists, whenever cancel fires.
 */
package com.zendaza.wutongguo.personal.cporjob

import android.content.Intent
import android.text.TextUtils

import com.zendaza.wutongguo.personal.message.PaMessageDetailActivity
import com.zendaza.wutongguo.utils.HintDialogUtil

/**
 * 第三方投递请求成功后的提示框回调
 */

class JobDetailApplyDialogListener(private val activity: JobDetailActivity) :
    HintDialogUtil.DialogOnclickListener {
    override fun DialogCancel() {
        //投递方式为1、4，或为3且有投递邮箱时进入消息页，否则重新请求详情
        if (activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyType == 1 || activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyType == 4 ||
            (activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyType == 3 && activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyEmail.isNotEmpty() && !TextUtils.isEmpty(
                activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyEmail
            ))
        ) {
            // The extras carry the first brochure's company ID and name, plus the first job's
            // second ID.
            val intent = Intent(activity, PaMessageDetailActivity::class.java)
            intent.putExtra(
                "CpMainID",
                activity.mJobDetailBaseBean!!.cpBrochureInfo[0].cpMainID
            )
            intent.putExtra("mCompanyName", activity.mJobDetailBaseBean!!.cpBrochureInfo[0].cpName)
            intent.putExtra("mJobSecondId", activity.mJobDetailBaseBean!!.jobInfo[0].secondID)
            activity.startActivity(intent)
        } else
            activity.requestData()
    }

    /**
     * Only cancel acts; both button callbacks are empty.
     */
    override fun DialogRightButton() {
    }

    override fun DialogLeftButton() {
    }
}
