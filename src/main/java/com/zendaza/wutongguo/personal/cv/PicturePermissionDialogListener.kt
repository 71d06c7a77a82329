package com.zendaza.wutongguo.personal.cv

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.zendaza.wutongguo.utils.HintDialogUtil

/**
 * 权限被永久拒绝时的"去设置"回调。The right button opens this app's system details page so storage
 * can be granted by hand. Cancel and left do nothing.
 */
class PicturePermissionDialogListener(private val activity: ApplicationFormActivity) : HintDialogUtil.DialogOnclickListener {

    override fun DialogCancel() {

    }

    override fun DialogLeftButton() {

    }

    override fun DialogRightButton() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", activity.packageName, null)
        activity.startActivity(intent)
    }
}
