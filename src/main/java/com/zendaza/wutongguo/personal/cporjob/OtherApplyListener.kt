/*
 * All three dialog actions are empty, so no button of a dialog using this listener triggers
 * anything in the app.
 */
package com.zendaza.wutongguo.personal.cporjob

import com.zendaza.wutongguo.utils.HintDialogUtil

/**
 * 描述: 第三方投递提示
 */
class OtherApplyListener  : HintDialogUtil.DialogOnclickListener {

    override fun DialogLeftButton() {

    }

    override fun DialogCancel() {

    }

    override fun DialogRightButton() {

    }

}
