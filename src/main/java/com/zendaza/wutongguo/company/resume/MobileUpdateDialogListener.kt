package com.zendaza.wutongguo.company.resume

import com.zendaza.wutongguo.utils.HintDialogUtil

/**
 * 修改接听小牛号来电的企业手机号
 *
 * The dialog passes only non-empty, trimmed input to DialogOneConfirm. Closing it does nothing.
 */
class MobileUpdateDialogListener(private val activity: CpMyResumeActivity) : HintDialogUtil.DoalogApplyJobListener {

    override fun DialogOneConfirm(mValue: String) {
        activity.updateXNHMobile(mValue)
    }

    override fun DialogOneCancel() {
    }
}
