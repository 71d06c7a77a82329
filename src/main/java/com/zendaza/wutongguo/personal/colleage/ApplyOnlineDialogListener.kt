/*
 * Handles the apply-online dialog using the CheckApplyFormBean reply. The left button continues to
 * fragment.goPage() only when the reply carries a photo, and otherwise asks for one with a toast.
 * The right button and the upload-photo button open ApplicationFormActivity in sign-up mode with
 * the fragment's company bean and job id. Cancel does nothing.
 */
package com.zendaza.wutongguo.personal.colleage

import android.content.Intent
import com.zendaza.wutongguo.personal.bean.CheckApplyFormBean
import com.zendaza.wutongguo.personal.cv.ApplicationFormActivity
import com.zendaza.wutongguo.utils.HintDialogUtil

class ApplyOnlineDialogListener(
    private val response: CheckApplyFormBean,
    private val fragment: TeachInFragment
) : HintDialogUtil.DialogApplyOnlineOnclickListener {

    override fun DialogLeftButton() {
        if (response.photo == "") {

            fragment.toast("请上传美照")

        } else {

            fragment.goPage()
        }
    }

    override fun DialogRightButton() {
        val intent = Intent(fragment.activity, ApplicationFormActivity::class.java)
        intent.putExtra("currentIsChat", false)
        intent.putExtra("mIsBaoMing", true)
        intent.putExtra("mFlag", 1)
        intent.putExtra("mJobCpBean", fragment.mJobCpBean)
        intent.putExtra("mJobID", fragment.mJobSecondId)
        fragment.startActivity(intent)
    }

    override fun DialogCancel() {
        //空实现
    }

    override fun DialogUploadPhoto() {
        // When a photo is already present this button does nothing; the extras are the same as the
        // right button's.
        if (response.photo == "") {
            val intent = Intent(fragment.activity, ApplicationFormActivity::class.java)
            intent.putExtra("currentIsChat", false)
            intent.putExtra("mIsBaoMing", true)
            intent.putExtra("mFlag", 1)
            intent.putExtra("mJobCpBean", fragment.mJobCpBean)
            intent.putExtra("mJobID", fragment.mJobSecondId)
            fragment.startActivity(intent)
        }
    }

}
