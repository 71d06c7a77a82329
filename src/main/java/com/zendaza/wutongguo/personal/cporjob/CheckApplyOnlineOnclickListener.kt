/*
 * Reacts to the online-apply check dialog of CpDetailActivity, using the CheckApplyFormBean
 * response and the JobCpBean for the chosen job. The left button goes on through goPage only once
 * a photo is on record. The right button always opens ApplicationFormActivity, and the
 * upload-photo action opens that same form only while the photo is missing.
 */
package com.zendaza.wutongguo.personal.cporjob

import android.content.Intent
import com.zendaza.wutongguo.personal.bean.CheckApplyFormBean
import com.zendaza.wutongguo.personal.bean.JobCpBean
import com.zendaza.wutongguo.personal.cv.ApplicationFormActivity
import com.zendaza.wutongguo.utils.HintDialogUtil
import java.io.Serializable

class CheckApplyOnlineOnclickListener(private val response: CheckApplyFormBean, private val activity: CpDetailActivity, private val jobCpBean: JobCpBean) :
        HintDialogUtil.DialogApplyOnlineOnclickListener {
    override fun DialogCancel() {
    }

    override fun DialogLeftButton() {
        if (response.photo == "") {
            activity.toast("请上传美照")
        } else {
            activity.goPage()
        }
    }

    override fun DialogRightButton() {
        // The cast picks the Serializable putExtra overload, so the whole JobCpBean travels in the
        // intent; mJobID carries the job id the job picker stored on the activity.
        val intent = Intent(activity, ApplicationFormActivity::class.java)
        intent.putExtra("mCurrentIsChat", activity.currentIsChat)
        intent.putExtra("mFlag", 1)
        intent.putExtra("mJobCpBean", jobCpBean as Serializable)
        intent.putExtra("mJobID", activity.mJobSecondId)
        activity.startActivity(intent)
    }

    override fun DialogUploadPhoto() {
        // When a photo is already present, this action does nothing.
        if (response.photo == "") {
            val intent = Intent(activity, ApplicationFormActivity::class.java)
            intent.putExtra("mCurrentIsChat", activity.currentIsChat)
            intent.putExtra("mFlag", 1)
            intent.putExtra("mJobCpBean", jobCpBean as Serializable)
            intent.putExtra("mJobID", activity.mJobSecondId)
            activity.startActivity(intent)
        }
    }
}
