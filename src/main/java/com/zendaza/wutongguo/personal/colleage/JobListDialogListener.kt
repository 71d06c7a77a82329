/*
 * Handles the buttons of a hint dialog that lists jobs for a teach-in. Cancel only dismisses the
 * fragment's loading dialog. Confirm copies the chosen job's application details onto the
 * fragment. It merges them with the teach-in entry at fragment.mPosition into a JobCpBean and
 * starts three fragment requests. All state passes through fragment fields, so the fragment must
 * still hold the list and position the dialog was opened for.
 */
package com.zendaza.wutongguo.personal.colleage

import com.zendaza.wutongguo.personal.bean.ApplyJobBean
import com.zendaza.wutongguo.personal.bean.JobCpBean
import com.zendaza.wutongguo.utils.HintDialogUtil

class JobListDialogListener(
    private val fragment: TeachInFragment, private val response: ArrayList<ApplyJobBean>
) : HintDialogUtil.DialogWangShenOnclickListener {

    override fun DialogOneCancel() {
        fragment.mMyLoadingDialog!!.dismiss()
    }

    /**
     * Linear search by secondID: the first match wins and stops the loop. If no job matches, the
     * fragment keeps the apply fields from an earlier selection, and those are what go into the
     * bean below.
     */
    override fun DialogOneConfirm(jobSecondId: String) {
        //回调的值给他赋值
        fragment.mJobSecondId = jobSecondId
        val size = response.size
        if (size > 0) {
            for (i in 0 until size) {
                if (jobSecondId == response[i].secondID) {
                    //宣讲会的申请方式
                    fragment.applyType = response[i].applyType
                    //申请邮箱地址
                    fragment.applyEmail = response[i].applyEmail
                    //申请地址
                    fragment.applyUrl = response[i].applyUrl
                    //申请途径
                    fragment.applyWay = response[i].applyWay
                    //职位名称
                    fragment.mJobName = response[i].name
                    fragment.mCpName = response[i].cpDeptName
                    //扫描二维码获取地址
                    fragment.applyQr = response[i].applyQr
                    break
                }
            }
        }
        val applyType = fragment.applyType
        val applyUrl = fragment.applyUrl
        val applyEmail = fragment.applyEmail
        val applyWay = fragment.applyWay
        val applyQr = fragment.applyQr
        // mList must be non-null and mPosition a valid index into it, or these lines throw.
        val cpMainID = fragment.mList!![fragment.mPosition].cpMainID
        val companyName = fragment.mList!![fragment.mPosition].companyName
        val logo = fragment.mList!![fragment.mPosition].logo
        val id = fragment.mList!![fragment.mPosition].id
        val beginDate = fragment.mList!![fragment.mPosition].beginDate
        val endDate = fragment.mList!![fragment.mPosition].endDate
        val cpSecondID = fragment.mList!![fragment.mPosition].cpSecondID
        val schoolName = fragment.mList!![fragment.mPosition].schoolName
        val addRess = fragment.mList!![fragment.mPosition].addRess
        val schoolAddRess = fragment.mList!![fragment.mPosition].schoolAddRess

        val bean = JobCpBean(
            applyType,
            applyUrl,
            applyEmail,
            applyWay,
            applyQr,
            cpMainID,
            companyName,
            logo,
            id,
            beginDate,
            endDate,
            cpSecondID,
            schoolName,
            addRess,
            schoolAddRess
        )
        // The three requests are started in this order, and only the last one receives the bean
        // built here.
        fragment.requestPaInfo()
        fragment.requestApplyForm()
        fragment.requestCheckApplyForm(bean)
    }
}
