package com.zendaza.wutongguo.company.resume

import com.zendaza.wutongguo.company.bean.CheckDownloadBean
import com.zendaza.wutongguo.utils.HintDialogUtil

/**
 * 电话联系：确认消耗金果
 *
 * The right button spends response.price 金果 for the contact. Cancel and the close icon do
 * nothing, so no 金果 are spent.
 */
class PhoneDialogListener(private val activity: CpMyResumeActivity, private val response: CheckDownloadBean) : HintDialogUtil.DialogOnclickListener {

    override fun DialogLeftButton() {
    }

    override fun DialogRightButton() {
        activity.useGolden(response.price)
    }

    override fun DialogCancel() {
    }
}
