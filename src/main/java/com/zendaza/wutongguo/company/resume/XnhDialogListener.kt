package com.zendaza.wutongguo.company.resume

import com.zendaza.wutongguo.company.bean.CheckDownloadBean
import com.zendaza.wutongguo.utils.HintDialogUtil

/**
 * 获取联系方式（小牛号）：确认消耗金果
 *
 * The right button spends response.price 金果; useGolden then fetches the virtual number. Cancel
 * and the close icon do nothing.
 */
class XnhDialogListener(private val activity: CpMyResumeActivity, private val response: CheckDownloadBean) : HintDialogUtil.DialogOnclickListener {

    override fun DialogLeftButton() {
    }

    override fun DialogRightButton() {
        activity.useGolden(response.price)
    }

    override fun DialogCancel() {
    }
}
