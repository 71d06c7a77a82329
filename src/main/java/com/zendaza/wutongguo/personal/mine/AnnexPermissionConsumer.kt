/*
 * Routes the RxPermissions result for the storage permission that downloading the annex at the
 * given position needs.
 */
package com.zendaza.wutongguo.personal.mine

import com.zendaza.wutongguo.utils.PaHintDialogUtil
import com.tbruyelle.rxpermissions2.Permission

import io.reactivex.functions.Consumer

class AnnexPermissionConsumer(private val activity: MyResumeInfoActivity,
                              private val position: Int
) : Consumer<Permission> {

    override fun accept(permission: Permission) {
        // If granted, the download starts. If denied while a rationale may still be shown, it only
        // toasts. If denied so the system will not ask again, a dialog offers the settings page.
        when {
            permission.granted -> activity.goDownload(position)
            permission.shouldShowRequestPermissionRationale -> activity.toast("您已拒绝开启存储权限")
            else -> PaHintDialogUtil.showCommonDialog(activity,
                    "",
                    "您未开通存储权限，无法进行下载",
                    "拒绝", "去设置",
                    AnnexSettingsDialogListener(activity))
        }
    }
}
