/*
 * Acts on the storage permission result before a resume file is uploaded. If granted, a chooser
 * for document files opens, and the pick returns to MyResumeInfoActivity. If denied while the
 * rationale flag is set, only a toast is shown. If denied without that flag, which is the case
 * when the user chose not to be asked again, a dialog offers a way to settings through
 * WordSettingsDialogListener.
 */
package com.zendaza.wutongguo.personal.mine

import android.content.ActivityNotFoundException
import android.content.Intent

import com.zendaza.wutongguo.personal.mine.MyResumeInfoActivity.MimeType
import com.zendaza.wutongguo.utils.PaHintDialogUtil
import com.tbruyelle.rxpermissions2.Permission

import io.reactivex.functions.Consumer

class UploadWordPermissionConsumer(private val activity: MyResumeInfoActivity) : Consumer<Permission> {

    override fun accept(permission: Permission) {
        when {
            permission.granted -> {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                val mimeType = arrayOf(MimeType.DOC, MimeType.DOCX, MimeType.PDF, MimeType.PPT, MimeType.PPTX, MimeType.XLS, MimeType.XLSX, MimeType.TXT)
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeType)
                intent.type = "*/*"
                // Only entries that can be opened as a stream are offered.
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                try {
                    // The picked file comes back to the activity's onActivityResult under request
                    // code 203.
                    activity.startActivityForResult(Intent.createChooser(intent, "选择文件上传"), 203)
                } catch (ex: ActivityNotFoundException) {
                    activity.toast("请安装一个文件管理器")
                }
            }
            permission.shouldShowRequestPermissionRationale -> activity.toast("您已拒绝开启存储权限")
            else -> PaHintDialogUtil.showCommonDialog(activity,
                    "",
                    "您未开通存储权限，无法查看文件",
                    "拒绝", "去设置",
                    WordSettingsDialogListener(activity))
        }
    }
}
