package com.zendaza.wutongguo.personal.cv

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.Button
import androidx.core.content.FileProvider
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.personal.adapter.AttachmentAdapter
import com.zendaza.wutongguo.personal.bean.CvAttachmentBean
import com.zendaza.wutongguo.personal.bean.SuccessBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.BitmapManagerUtils
import com.zendaza.wutongguo.utils.FileHelper
import com.zendaza.wutongguo.utils.FileUtils
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.File
import java.util.ArrayList
import java.util.Base64
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

class ApplicationFormActivity : BaseActivity(), View.OnClickListener,
    AttachmentAdapter.AttachmentClickListener {

    private var isDownLoadIng = false
    private var mAttachmentList: ArrayList<CvAttachmentBean>? = null
    private var mImgCropUri: Uri? = null
    private var mMyLoadingDialog: MyLoadingDialog? = null
    private var tempFile: File? = null
    private var mApplyFormLogID = ""
    private var mApplyFormPartsId = ""
    private var mApplyFlagId = ""
    private var mApplyFormPartSysID = ""
    private var cameraImagePath = ""

    private fun gotoCamera() {
        cameraImagePath = ""
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            cameraImagePath =
                FileHelper.checkDirPath(externalStoragePublicDirectory!!.absolutePath + "/") + System.currentTimeMillis().toString() + ".jpg"
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            val externalFilesDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            cameraImagePath =
                FileHelper.checkDirPath(externalFilesDir!!.absolutePath + "/") + System.currentTimeMillis().toString() + ".jpg"
        } else {
            cameraImagePath = FileHelper.checkDirPath(
                Environment.getExternalStorageDirectory().absolutePath + "/") + System.currentTimeMillis().toString() + ".jpg"
        }
        tempFile = File(cameraImagePath)
        // Keep tempFile so the capture result can be read from this path after request code 201
        // returns.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)// 隐式打开拍照的Activity
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            intent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(
                    this@ApplicationFormActivity,
                    "com.zendaza.wutongguo.fileProvider",
                    tempFile!!
                )
            )
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile))
        }
        startActivityForResult(intent, 201)
    }

    private fun gotoCrop(uri: Uri) {
        var fileTemp: File? = FileUtils.createImageFile(this, true, uri)
        // When no crop file can be created, no crop screen opens and nothing is reported.
        if (fileTemp != null) {
            val intent = Intent("com.android.camera.action.CROP")
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            // crop为true是设置在开启的intent中设置显示的view可以剪裁
            intent.putExtra("crop", "true")
            // aspectX,aspectY 是宽高的比例，根据自己情况修改
            intent.putExtra("aspectX", 99)
            intent.putExtra("aspectY", 136)
            //outputX,outputY 是剪裁图片的宽高
            intent.putExtra("outputX", 99)
            intent.putExtra("outputY", 136)
            intent.putExtra("scale ", true)
            intent.putExtra("return-data", false)
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
            intent.setDataAndType(uri, "image/*")
            // On R and above the crop writes to FileUtils.uri, and mImgCropUri stays unset; below
            // R it writes to the file just created.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.uri)
            } else {
                mImgCropUri = Uri.fromFile(fileTemp)
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mImgCropUri)
            }
            // The crop result comes back with request code 204.
            startActivityForResult(intent, 204)
        }
    }

    private fun getUriForFile(context: Context, file: File): Uri {
        val fileUri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                context.applicationContext,
                "com.zendaza.wutongguo.fileProvider", file
            )
        } else {
            Uri.fromFile(file)
        }
        return fileUri
    }

    private fun uploadWord(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val rxPermission = RxPermissions(this)
            // throttleFirst drops any further permission result within 2 seconds of the first one.
            rxPermission.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE).throttleFirst(
                2000L,
                TimeUnit.MILLISECONDS
            ).subscribe { permission ->
                if (permission.granted) {
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    val mimeTypes = arrayOf(
                        MimeType.DOC,
                        MimeType.DOCX,
                        MimeType.PDF,
                        MimeType.PPT,
                        MimeType.PPTX,
                        MimeType.XLS,
                        MimeType.XLSX,
                        MimeType.TXT
                    )
                    // EXTRA_MIME_TYPES only narrows the picker when the type is the wildcard set
                    // below.
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                    intent.type = "*/*"
                    intent.addCategory(Intent.CATEGORY_OPENABLE)
                    try {
                        startActivityForResult(Intent.createChooser(intent, "选择文件上传"), 203)
                    } catch (ex: ActivityNotFoundException) {
                        toast("请安装一个文件管理器")
                    }
                } else {
                    // A denial without rationale means the user chose not to be asked again, so
                    // only the settings page can grant it.
                    if (permission.shouldShowRequestPermissionRationale) {
                        toast("您已拒绝开启存储权限")
                    } else {
                        HintDialogUtil.showCommonDialog(
                            this,
                            "",
                            "您未开通存储权限，无法查看文件",
                            "拒绝",
                            "去设置",
                            object : HintDialogUtil.DialogOnclickListener {
                                override fun DialogRightButton() {
                                    // 跳转到本应用的设置页面
                                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                    intent.data = Uri.fromParts("package", packageName, null)
                                    startActivity(intent)
                                }

                                override fun DialogCancel() {

                                }

                                override fun DialogLeftButton() {

                                }
                            }
                        )
                    }
                }
            }
        } else {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            val mimeTypes = arrayOf(
                MimeType.DOC,
                MimeType.DOCX,
                MimeType.PDF,
                MimeType.PPT,
                MimeType.PPTX,
                MimeType.XLS,
                MimeType.XLSX,
                MimeType.TXT
            )
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            intent.type = "*/*"
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            try {
                startActivityForResult(Intent.createChooser(intent, "选择文件上传"), 203)
            } catch (ex: ActivityNotFoundException) {
                toast("请安装一个文件管理器")
            }
        }
    }

    private fun submitFile(path: String) {
        // 15 * 1024 * 1024 = 15,728,640 bytes. A missing file has length 0 and passes this check.
        if (File(path).length() > 15 * 1024 * 1024) {//判断大小是否超过15M
            toast("文件大小不能超过15M")
        }else {
            ApiRequest.saveAttachment(requestParams(path), object : OkHttpUtils.ResultCallback<SuccessBean>(){
                override fun onSuccess(response: SuccessBean) {
                    // The loading dialog must already exist before any upload; both callbacks
                    // dismiss it.
                    mMyLoadingDialog!!.dismiss()
                    // Only result 1 counts as success and reloads the list. Any other result gives
                    // no message.
                    if (response.getResult() == 1) {
                        toast("上传成功")
                        requestData()
                    }
                }

                override fun onFailure(msg: String) {
                    mMyLoadingDialog!!.dismiss()
                    toast(msg)
                }

            })
        }
    }

    private fun  requestParams(path: String) : String{
        // On a JSONException this returns an empty string and the request is still sent.
        var paramsJson = JSONObject()
        try {
            paramsJson.put("id",mApplyFlagId)
            // The two part IDs that are not tracked here are always sent as 0.
            paramsJson.put("applyFormMainPartID",0)
            paramsJson.put("applyFormPartSysID",mApplyFormPartSysID)
            paramsJson.put("applyFormLogID",mApplyFormLogID)
            paramsJson.put("paSuperCvPartID",0)
            paramsJson.put("Name",File(path).name)

            // The whole file content goes inside the JSON body, which is why size is capped in
            // submitFile.
            paramsJson.put("Attachment", BitmapManagerUtils.getImageBinary(path))
            return paramsJson.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 下载文件
     */
    private fun annexClick(position : Int){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //先动态请求WRITE_EXTERNAL_STORAGE权限
            val rxPermission = RxPermissions(this)
            // requestEach emits one result per permission, but the 2 second throttle below keeps
            // only the first. Normally only the write permission's result starts the download.
            rxPermission.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .throttleFirst(2000L, TimeUnit.MILLISECONDS)
                .subscribe { permission ->
                    if (permission.granted){//判断是否开启权限成功
                        goDownload(position)
                    }else{
                        if (permission.shouldShowRequestPermissionRationale){//判断是否点击拒绝
                            toast("您已拒绝开启存储权限")
                        }else{
                            HintDialogUtil.showCommonDialog(this@ApplicationFormActivity,"","您未开通存储权限，无法进行下载","拒绝","去设置",object : HintDialogUtil.DialogOnclickListener{
                                override fun DialogRightButton() {
                                    // 跳转到本应用的设置页面
                                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                    intent.data = Uri.fromParts("package", packageName, null)
                                    startActivity(intent)
                                }

                                override fun DialogCancel() {

                                }

                                override fun DialogLeftButton() {

                                }
                            })
                        }
                    }
                }
        }else{
            goDownload(position)
        }
    }

    private fun goDownload(position: Int){
        // Reset the flag on every attempt.
        isDownLoadIng = false
        val dowLoadId : String
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // The folder name comes from addDate. For example, addDate "ab" gives "YWI=" on O and
            // above.
            dowLoadId = Base64.getEncoder().encodeToString(mAttachmentList!![position].addDate.toByteArray())
        }else{
            // Below O there is no java.util.Base64. For addDate "abcd12" and paMainID 7 this gives
            // "abcd7abcd12". An addDate shorter than 4 characters throws.
            dowLoadId = mAttachmentList!![position].addDate.substring(0,4) +mAttachmentList!![position].paMainID.toString()+ mAttachmentList!![position].addDate
        }
        val filePath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            val externalFilesDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            FileHelper.checkDirPath(externalFilesDir!!.absolutePath + "/") + "qlrcFile" + File.separator + dowLoadId
        }else{
            FileHelper.checkDirPath(Environment.getExternalStorageDirectory().absolutePath + "/") + "qlrcFile" + File.separator + dowLoadId
        }
        val saveFilePath = filePath + File.separator + mAttachmentList!![position].fileName
        // A file already at this path is opened instead of being downloaded again.
        if (File(saveFilePath).exists()){
            HintDialogUtil.showCommonDialog(this,"","确定要打开文件" + mAttachmentList!![position].name + " 么？","取消","立即打开",object : HintDialogUtil.DialogOnclickListener{
                override fun DialogRightButton() {
                    FileUtils.JumpFileSelect(this@ApplicationFormActivity,saveFilePath)
                }

                override fun DialogCancel() {

                }

                override fun DialogLeftButton() {

                }
            })
        }else{
            val file = File(filePath)
            // Create the folder before the dialog, which receives the final save path.
            if (!file.exists()){
                file.mkdirs()
            }
            HintDialogUtil.showDownloadDialog(this,saveFilePath,"确定要下载文件：" + mAttachmentList!![position].name +" 么？","立即下载","取消",object : HintDialogUtil.DialogDownLoadOnclickListener{
                override fun DialogConfirm(mDownLoad: Button) {
                    // The download itself is handed to whichever app handles the URL. Nothing is
                    // written to saveFilePath here.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(mAttachmentList!![position].url))
                    startActivity(intent)
                }

                override fun DialogCancel() {

                }
            })
        }

    }

    override fun attachClick(position: Int) {
        if (mAttachmentList != null && mAttachmentList!!.size > 0){
            // Store the id before the dialog opens; deleteAttach relies on it once the user
            // confirms.
            mApplyFormPartsId = mAttachmentList!![position].id
            HintDialogUtil.showCommonDialog(this,"","确定要删除简历附件吗","取消","确定",object : HintDialogUtil.DialogOnclickListener{
                override fun DialogRightButton() {
                    deleteAttach()
                }

                override fun DialogCancel() {

                }

                override fun DialogLeftButton() {

                }

            })
        }
    }
}
