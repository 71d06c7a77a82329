/*
 * Submits the talk sign-up through fragment.submitBaoMing() however the dialog ends (cancel, left
 * or right), but only while fragment.mIsBaoMing is true; otherwise every callback does nothing.
 */
package com.zendaza.wutongguo.personal.colleage

import com.zendaza.wutongguo.utils.HintDialogUtil

class ApplyEmailImageListener(private val fragment: TeachInFragment) :
    HintDialogUtil.DialogOnclickListener {

    override fun DialogLeftButton() {
        if (fragment.mIsBaoMing) //提交宣讲报名
            fragment.submitBaoMing()
    }

    override fun DialogCancel() {
        if (fragment.mIsBaoMing) //提交宣讲报名
            fragment.submitBaoMing()
    }

    // 进行宣讲报名
    override fun DialogRightButton() {
        if (fragment.mIsBaoMing) //提交宣讲报名
            fragment.submitBaoMing()
    }

}
