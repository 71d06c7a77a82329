/*
 * A dialog listener whose cancel and both button handlers do nothing, for dialogs needing no
 * follow-up.
 */
package com.zendaza.wutongguo.personal.mine

import com.zendaza.wutongguo.utils.PaHintDialogUtil

class OnClickDialogListener : PaHintDialogUtil.DialogOnclickListener {
    override fun DialogCancel() {

    }

    override fun DialogLeftButton() {

    }

    override fun DialogRightButton() {

    }
}
