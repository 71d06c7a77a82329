/*
 * Handles the buttons of an online-apply hint dialog on the job detail screen, deciding by the
 * photo field of the CheckApplyFormBean it was built with. An empty photo blocks the left button,
 * which otherwise calls activity.goPage, and it is the only case in which the upload button does
 * anything; the right button always opens the application form.
 */
package com.zendaza.wutongguo.personal.cporjob

import android.content.Intent
import com.zendaza.wutongguo.personal.bean.CheckApplyFormBean
import com.zendaza.wutongguo.personal.bean.JobInfoBean
import com.zendaza.wutongguo.personal.cv.ApplicationFormActivity
import com.zendaza.wutongguo.utils.HintDialogUtil
import java.io.Serializable

class CheckApplyFormDialogListener(private val response: CheckApplyFormBean, private val activity: JobDetailActivity) :
    HintDialogUtil.DialogApplyOnlineOnclickListener {
    /**
     * Proceeds only when the check result has a non-empty photo; an empty one just shows a toast.
     */
    override fun DialogLeftButton() {
        if (response.photo == "") {
            activity.toast("请上传美照")
        } else {
            activity.goPage()
        }
    }

    override fun DialogRightButton() {
        // Reads the first brochure and job entries, so mJobDetailBaseBean must be non-null and
        // both lists non-empty, or this throws before the form opens.
        val intent = Intent(activity, ApplicationFormActivity::class.java)
        intent.putExtra("currentIsChat",false)
        intent.putExtra("mFlag",1)
        intent.putExtra("mJobCpBean",activity.mJobDetailBaseBean!!.cpBrochureInfo[0] as Serializable)
        intent.putExtra("mIsPerfect",(activity.mJobDetailBaseBean!!.jobInfo[0] as JobInfoBean).isPerfect)
        intent.putExtra("mJobID",activity.mJobSecondId)
        activity.startActivity(intent)
    }

    override fun DialogUploadPhoto() {
        if (response.photo == "") {
            val intent = Intent(activity, ApplicationFormActivity::class.java)
            intent.putExtra("currentIsChat",false)
            intent.putExtra("mFlag",1)
            intent.putExtra("mJobCpBean",activity.mJobDetailBaseBean!!.cpBrochureInfo[0] as Serializable)
            intent.putExtra("mIsPerfect",(activity.mJobDetailBaseBean!!.jobInfo[0] as JobInfoBean).isPerfect)
            intent.putExtra("mJobID",activity.mJobSecondId)
            activity.startActivity(intent)
        }
    }

    /**
     * Closing the dialog does nothing.
     */
    override fun DialogCancel() {
    }
}
