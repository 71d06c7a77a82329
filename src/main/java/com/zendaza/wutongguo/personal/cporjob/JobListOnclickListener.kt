/*
 * Job-picker dialog callback for CpDetailActivity. Confirming records the chosen job id on the
 * activity, requests the apply form, then passes a JobCpBean built from the apply settings and the
 * first company entry to requestCheckApplyForm. Cancelling does nothing.
 */
package com.zendaza.wutongguo.personal.cporjob

import com.zendaza.wutongguo.personal.bean.JobCpBean
import com.zendaza.wutongguo.utils.HintDialogUtil

class JobListOnclickListener(private val activity: CpDetailActivity) : HintDialogUtil.DialogWangShenOnclickListener {
    override fun DialogOneCancel() {
    }

    override fun DialogOneConfirm(jobSecondId: String) {
        activity.mJobSecondId = jobSecondId
        // Unlike ApplyJobDialogListener, requestApplyForm runs before the bean is built, and
        // requestPaInfo is not called.
        activity.requestApplyForm()
        val jobCpBean = JobCpBean(activity.mCpDetailApplyBean!!.applyType, activity.mCpDetailApplyBean!!.applyUrl, activity.mCpDetailApplyBean!!.applyEmail, activity.mCpDetailApplyBean!!.applyWay, activity.mCpDetailApplyBean!!.applyQr, activity.mCpIntroduceBean!!.cpInfo[0].id, activity.mCpIntroduceBean!!.cpInfo[0].name, activity.mCpIntroduceBean!!.cpInfo[0].cpLogo, activity.mCpIntroduceBean!!.cpInfo[0].secondID)
        activity.requestCheckApplyForm(jobCpBean)
    }
}
