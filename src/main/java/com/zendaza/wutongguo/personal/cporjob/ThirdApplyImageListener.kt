/*
 * Third-party apply dialog callback for JobDetailActivity. Cancel follows the same rule as
 * OtherApplyImageListener, opening the company chat for matching apply types and otherwise calling
 * requestData. The right button opens ApplyJobH5Activity with the first brochure entry's applyUrl.
 * Left does nothing.
 */
package com.zendaza.wutongguo.personal.cporjob

import android.content.Intent
import android.text.TextUtils

import com.zendaza.wutongguo.personal.message.PaMessageDetailActivity
import com.zendaza.wutongguo.utils.HintDialogUtil

class ThirdApplyImageListener(private val activity: JobDetailActivity) :
    HintDialogUtil.DialogOnclickListener {
    override fun DialogCancel() {
        //投递方式为1、4，或为3且有投递邮箱时进入消息页，否则重新请求详情
        if (activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyType == 1 || activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyType == 4 ||
            (activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyType == 3 && activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyEmail.isNotEmpty() && !TextUtils.isEmpty(
                activity.mJobDetailBaseBean!!.cpBrochureInfo[0].applyEmail
            ))
        ) {
            // The company id, name and job id come from index 0 of cpBrochureInfo and jobInfo, so
            // empty lists throw here.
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

    override fun DialogRightButton() {
        val intent = Intent(activity, ApplyJobH5Activity::class.java)
        // Only the URL is passed, so the web page receives no job or company id through this
        // intent.
        intent.putExtra("mUrl", activity.mJobDetailBaseBean!!.cpBrochureInfo[0]!!.applyUrl)
        activity.startActivity(intent)
    }

    override fun DialogLeftButton() {
    }
}
