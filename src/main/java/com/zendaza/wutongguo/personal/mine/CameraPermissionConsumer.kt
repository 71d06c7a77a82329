/*
 * Routes the RxPermissions result for camera and storage access to taking a photo.
 */
package com.zendaza.wutongguo.personal.mine

import com.zendaza.wutongguo.utils.PaHintDialogUtil
import com.tbruyelle.rxpermissions2.Permission

import io.reactivex.functions.Consumer

class CameraPermissionConsumer(private val activity: MyResumeInfoActivity) : Consumer<Permission> {

    override fun accept(permission: Permission) {
        // If granted, it opens the camera. A denial that can still be re-asked only toasts. A
        // denial the system will no longer prompt for shows a dialog leading to settings.
        when {
            permission.granted -> activity.gotoCamera()
            permission.shouldShowRequestPermissionRationale -> activity.toast("您已拒绝开启相机和存储权限")
            else -> PaHintDialogUtil.showCommonDialog(activity,
                    "",
                    "您未开通相机和存储权限，无法进行拍照",
                    "拒绝", "去设置",
                    CameraSettingsDialogListener(activity))
        }
    }
}
