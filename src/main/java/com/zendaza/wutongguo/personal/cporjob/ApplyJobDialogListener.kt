/*
 * Handles the job-picker dialog opened from BranchFragment. Confirming stores the chosen job id on
 * the fragment, builds a JobCpBean from the fragment's apply settings and its first company entry,
 * then calls requestPaInfo, requestApplyForm and requestCheckApplyForm in that order. Cancelling
 * does nothing.
 */
package com.zendaza.wutongguo.personal.cporjob

import com.zendaza.wutongguo.personal.bean.JobCpBean
import com.zendaza.wutongguo.utils.HintDialogUtil

/**
 * 描述: 旺神岗位Dialog监听器
 */
class ApplyJobDialogListener(private val fragment: BranchFragment) :HintDialogUtil.DialogWangShenOnclickListener {
    override fun DialogOneCancel() {

    }

    override fun DialogOneConfirm(jobSecondId: String) {
        fragment.mJobSecondId=jobSecondId
        // Throws if mCpDetailApplyBean or mCpIntroduceBean is null or cpInfo is empty, and only
        // cpInfo[0] is read.
        val jobCpBean=JobCpBean(fragment.mCpDetailApplyBean!!.applyType,
            fragment.mCpDetailApplyBean!!.applyUrl,
            fragment.mCpDetailApplyBean!!.applyEmail,
            fragment.mCpDetailApplyBean!!.applyWay,
            fragment.mCpDetailApplyBean!!.applyQr,
            fragment.mCpIntroduceBean!!.cpInfo[0].id,
            fragment.mCpIntroduceBean!!.cpInfo[0].name,
            fragment.mCpIntroduceBean!!.cpInfo[0].cpLogo,
            fragment.mCpIntroduceBean!!.cpInfo[0].secondID)
        fragment.requestPaInfo()
        fragment.requestApplyForm()
        fragment.requestCheckApplyForm(jobCpBean)
    }
}
