/*
 * Callback for the dialog JobDetailActivity shows after an apply elsewhere. Cancel and the right
 * button run identical logic on the first brochure entry of mJobDetailBaseBean. Matching apply
 * types open PaMessageDetailActivity with the brochure's company id and name and the first job's
 * id, and any other type calls requestData again. The left button does nothing, so only cancel and
 * right behave alike.
 */
package com.zendaza.wutongguo.personal.cporjob

import android.content.Intent
import android.text.TextUtils

import com.zendaza.wutongguo.personal.message.PaMessageDetailActivity
import com.zendaza.wutongguo.utils.HintDialogUtil

/**
 * 第三方投递请求成功后的提示框回调，左右按钮处理相同
 */

class OtherApplyImageListener(private val activity: JobDetailActivity) :
    HintDialogUtil.DialogOnclickListener {
    override fun DialogCancel() {
        //投递方式为1、4，或为3且有投递邮箱时进入消息页，否则重新请求详情
        if (activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyType == 1 || activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyType == 4 ||
            (activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyType == 3 && activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyEmail.isNotEmpty() && !TextUtils.isEmpty(
                activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyEmail
            ))
        ) {
            // All values come from index 0 of cpBrochureInfo and jobInfo, so an empty list or a
            // null mJobDetailBaseBean throws before the chat opens.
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
     * Keep this in step with DialogCancel. Unlike the CpDetailActivity listeners, the reload path
     * here calls only requestData, not requestPaInfo.
     */
    override fun DialogRightButton() {
        if (activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyType == 1 || activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyType == 4 ||
            (activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyType == 3 && activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyEmail.isNotEmpty() && !TextUtils.isEmpty(
                activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyEmail
            ))
        ) {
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

    override fun DialogLeftButton() {
    }
}
