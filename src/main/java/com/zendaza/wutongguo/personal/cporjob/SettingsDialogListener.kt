/*
 * The right button opens the system app-details settings screen for the fragment's host package;
 * left and cancel do nothing.
 */
package com.zendaza.wutongguo.personal.cporjob

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.zendaza.wutongguo.utils.HintDialogUtil

/**
 * 描述: 跳转应用详情设置页监听器
 */
class SettingsDialogListener(private val fragment: BranchFragment) : HintDialogUtil.DialogOnclickListener {

    override fun DialogLeftButton() {

    }

    override fun DialogRightButton() {
        val intent = Intent().apply {
            action=Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // fragment.activity!! throws if the fragment is detached when the button is tapped.
            data = Uri.fromParts("package", fragment.activity!!.packageName, null)
        }
        fragment.startActivity(intent)
    }

    override fun DialogCancel() {

    }

}
