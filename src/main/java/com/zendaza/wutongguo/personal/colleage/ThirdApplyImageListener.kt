/*
 * Sends the user to the company's own apply page: the right button opens ApplyJobH5Activity with
 * mJobCpBean.applyUrl as "mUrl", while cancel and the left button do nothing.
 */
package com.zendaza.wutongguo.personal.colleage

import android.content.Intent
import com.zendaza.wutongguo.personal.cporjob.ApplyJobH5Activity
import com.zendaza.wutongguo.utils.HintDialogUtil

class ThirdApplyImageListener(
    private val fragment: TeachInFragment
) : HintDialogUtil.DialogOnclickListener {

    override fun DialogRightButton() {

        val intent = Intent(fragment.activity, ApplyJobH5Activity::class.java)
        // mJobCpBean must be set before this runs, or the !! throws.
        intent.putExtra("mUrl", fragment.mJobCpBean!!.applyUrl)
        fragment.startActivity(intent)
    }

    override fun DialogCancel() {
        //空实现
    }

    override fun DialogLeftButton() {
        //空实现
    }
}
