/*
 * A dialog listener that ignores cancel and the left button. Its right button opens this app's
 * system details page so the camera permission can be enabled.
 */
package com.zendaza.wutongguo.personal.mine

import android.content.Intent
import android.net.Uri
import android.provider.Settings

import com.zendaza.wutongguo.utils.PaHintDialogUtil

class CameraSettingsDialogListener(private val activity: MyResumeInfoActivity) : PaHintDialogUtil.DialogOnclickListener {

    override fun DialogCancel() {

    }

    override fun DialogLeftButton() {

    }

    override fun DialogRightButton() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package Uri targets this app's own entry in settings.
        val uri = Uri.fromParts("package", activity.packageName, null)
        intent.data = uri
        activity.startActivity(intent)
    }
}
