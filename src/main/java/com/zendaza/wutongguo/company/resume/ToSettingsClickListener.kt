package com.zendaza.wutongguo.company.resume

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import com.zendaza.wutongguo.utils.HintDialogUtil

/**
 * "去设置" opens this app's system details page, where storage can be granted by hand. "拒绝" and
 * the close icon do nothing.
 */
class ToSettingsClickListener(private val activity: Activity) : HintDialogUtil.DialogOnclickListener {

    override fun DialogLeftButton() {
    }

    override fun DialogRightButton() {
        // 跳转到应用详情设置页
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", activity.packageName, null)
        activity.startActivity(intent)
    }

    override fun DialogCancel() {
    }
}
