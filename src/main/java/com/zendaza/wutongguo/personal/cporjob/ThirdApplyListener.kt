/*
 * The right button opens ApplyJobH5Activity with the apply URL from BranchFragment's jobCpBean;
 * left and cancel do nothing.
 */
package com.zendaza.wutongguo.personal.cporjob

import android.content.Intent
import com.zendaza.wutongguo.utils.HintDialogUtil

/**
 * 描述: 第三方投递点击跳转键
 */
class ThirdApplyListener(private val fragment: BranchFragment) : HintDialogUtil.DialogOnclickListener {

    override fun DialogLeftButton() {

    }

    override fun DialogRightButton() {
        // The host activity serves as the intent's context, and a null jobCpBean makes !! throw
        // before the page starts.
        val intent= Intent(fragment.activity, ApplyJobH5Activity::class.java)
        intent.putExtra("mUrl",fragment.jobCpBean!!.applyUrl)
        fragment.startActivity(intent)
    }

    override fun DialogCancel() {

    }

}
