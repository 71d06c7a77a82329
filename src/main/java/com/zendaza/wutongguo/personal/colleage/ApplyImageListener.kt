/*
 * Gives the dialog three empty callbacks, so cancelling or pressing either button runs no code
 * here.
 */
package com.zendaza.wutongguo.personal.colleage

import com.zendaza.wutongguo.utils.HintDialogUtil

class ApplyImageListener : HintDialogUtil.DialogOnclickListener {
    override fun DialogCancel() {
        //空实现
    }

    override fun DialogLeftButton() {
        //空实现
    }

    override fun DialogRightButton() {
        //空实现
    }
}
