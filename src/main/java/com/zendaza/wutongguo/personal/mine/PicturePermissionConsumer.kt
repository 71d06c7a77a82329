/*
 * Routes the RxPermissions result for the storage permission needed to pick a picture.
 */
package com.zendaza.wutongguo.personal.mine

import com.zendaza.wutongguo.utils.PaHintDialogUtil
import com.tbruyelle.rxpermissions2.Permission

import io.reactivex.functions.Consumer

class PicturePermissionConsumer(private val activity: MyResumeInfoActivity) : Consumer<Permission> {

    override fun accept(permission: Permission) {
        // If granted, it opens the photo picker. A denial that can still be re-asked only toasts.
        // A denial the system will no longer prompt for shows a dialog leading to settings.
        when {
            permission.granted -> activity.gotoPhoto()
            permission.shouldShowRequestPermissionRationale -> activity.toast("您已拒绝开启存储权限")
            else -> PaHintDialogUtil.showCommonDialog(activity,
                    "",
                    "您未开通存储权限，无法查看文件",
                    "拒绝", "去设置",
                    PictureSettingsDialogListener(activity))
        }
    }
}
