/*
 * However the resume hint dialog closes, by left, right or cancel, the registration is submitted,
 * but only while the fragment's mIsBaoMing flag is set.
 */
package com.zendaza.wutongguo.personal.cporjob

import com.zendaza.wutongguo.utils.HintDialogUtil

/**
 * 描述: 简历提示后提交报名监听器
 */
class ResumeDialogListener(private val fragment: BranchFragment) : HintDialogUtil.DialogOnclickListener {

    override fun DialogLeftButton() {
        if(fragment.mIsBaoMing){
            fragment.submitBaoMing()
        }
    }

    override fun DialogCancel() {
        if(fragment.mIsBaoMing){
            fragment.submitBaoMing()
        }
    }

    override fun DialogRightButton() {
        if(fragment.mIsBaoMing){
            fragment.submitBaoMing()
        }
    }

}
