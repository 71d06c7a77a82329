/*
 * Reacts to the buttons of an online-apply hint dialog for one job, using the photo from the check
 * response and the state of the owning BranchFragment. The left button goes on through goPage,
 * while the other choices open ApplicationFormActivity with the job bean, the job id and flag 1.
 */
package com.zendaza.wutongguo.personal.cporjob

import android.content.Intent
import com.zendaza.wutongguo.personal.bean.CheckApplyFormBean
import com.zendaza.wutongguo.personal.bean.JobCpBean
import com.zendaza.wutongguo.personal.cv.ApplicationFormActivity
import com.zendaza.wutongguo.utils.HintDialogUtil
import java.io.Serializable

/**
 * 描述: 请求检查投递形式
 */
class RequestCheckApplyFormListener (private val response:CheckApplyFormBean,
                                     private val fragment: BranchFragment,
                                     private val jobCpBean: JobCpBean):HintDialogUtil.DialogApplyOnlineOnclickListener{

    override fun DialogLeftButton() {
        // An empty photo stops here with a toast, so goPage is never reached.
        if(response.photo==""){
            fragment.toast("请上传美照")
            return
        }
        // The chat flag is set before goPage is called.
        fragment.mCurrentIsChat=true
        fragment.goPage()
    }

    override fun DialogRightButton() {
        val intent = Intent(fragment.activity, ApplicationFormActivity::class.java)
        intent.putExtra("mCurrentIsChat", fragment.currentIsChat)
        intent.putExtra("mFlag", 1)
        // The cast picks the Serializable overload of putExtra.
        intent.putExtra("mJobCpBean",jobCpBean as Serializable)
        intent.putExtra("mJobID",fragment.mJobSecondId)
        fragment.startActivity(intent)
    }

    override fun DialogUploadPhoto() {
        // The form opens only when no photo came back; otherwise the tap does nothing.
        if(response.photo==""){
            val intent = Intent(fragment.activity, ApplicationFormActivity::class.java)
            intent.putExtra("mCurrentIsChat", fragment.currentIsChat)
            intent.putExtra("mFlag", 1)
            intent.putExtra("mJobCpBean",jobCpBean as Serializable)
            intent.putExtra("mJobID",fragment.mJobSecondId)
            fragment.startActivity(intent)
        }
    }

    override fun DialogCancel() {

    }

}
