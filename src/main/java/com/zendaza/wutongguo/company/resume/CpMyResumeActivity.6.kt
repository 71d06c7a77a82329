package com.zendaza.wutongguo.company.resume

import android.Manifest
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.text.TextUtils
import android.widget.Button
import android.content.Intent
import android.net.Uri
import android.view.View
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.company.adapter.CpResumeAppendixAdapter
import com.zendaza.wutongguo.company.bean.CpWtgAppendixBean
import com.zendaza.wutongguo.company.bean.CpWtgResumeIndexBean
import com.zendaza.wutongguo.company.http.ApiRequest
import com.zendaza.wutongguo.company.http.OkHttpUtils
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.FileHelper
import com.zendaza.wutongguo.utils.FileUtils
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.viewBigPic.ImageBigActivity
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File
import java.util.Base64
import java.util.concurrent.TimeUnit

import org.json.JSONException
import org.json.JSONObject

class CpMyResumeActivity : BaseActivity(), View.OnClickListener, CpResumeAppendixAdapter.CpResumeAppendixClickListener {

    var mMyLoadingDialog: MyLoadingDialog? = null
    var mCpWtgResumeIndexBean: CpWtgResumeIndexBean? = null
    var mSource = 1

    private var mRequestId = ""
    private var isDownLoadIng = false

    override fun annexClick(position: Int) {
        // Image attachments open in the picture viewer and return early. Other attachments with a
        // non-empty url go to the permission and download flow. An empty url does nothing.
        // position must be a valid index into dtAppendix.
        if (!TextUtils.isEmpty(mCpWtgResumeIndexBean!!.dtAppendix[position].url)) {
            if (AppUtils.strMatchPic(mCpWtgResumeIndexBean!!.dtAppendix[position].url)) {
                val intent = Intent(this, ImageBigActivity::class.java)
                intent.putExtra("mPhotoUrl", mCpWtgResumeIndexBean!!.dtAppendix[position].url)
                startActivity(intent)
                return
            }
        }
        if (!TextUtils.isEmpty(mCpWtgResumeIndexBean!!.dtAppendix[position].url)) {
            val mData = mCpWtgResumeIndexBean!!.dtAppendix[position].addDate
            val mFileName = mCpWtgResumeIndexBean!!.dtAppendix[position].fileName
            val mUrl = mCpWtgResumeIndexBean!!.dtAppendix[position].url
            goViewOrDownload(mData, mFileName, mUrl)
        }
    }

    private fun goViewOrDownload(mData: String, mFileName: String, mUrl: String) {
        // Below API 23 storage permissions are granted at install, so no runtime request is made.
        if (Build.VERSION.SDK_INT >= 23) {
            val rxPermissions = RxPermissions(this)
            // requestEach emits one Permission per requested permission, so two emissions arrive
            // for a single request. throttleFirst keeps only the first within 2000 ms, so
            // goDownload runs once instead of twice.
            rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe { permission: Permission ->
                    if (permission.granted) {
                        // 用户已经同意该权限
                        goDownload(mData, mFileName, mUrl)
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                        toast("您已拒绝开启存储权限")
                    } else {
                        // 用户拒绝了该权限，并且选中『不再询问』
                        HintDialogUtil.showCommonDialog(this, "", "您未开通存储权限，无法进行下载", "拒绝", "去设置",
                            object : HintDialogUtil.DialogOnclickListener {
                                override fun DialogLeftButton() {}
                                override fun DialogRightButton() {
                                    // 跳转到应用详情设置页
                                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                    intent.data = Uri.fromParts("package", packageName, null)
                                    startActivity(intent)
                                }

                                override fun DialogCancel() {}
                            })
                    }
                }
        } else {
            goDownload(mData, mFileName, mUrl)
        }
    }

    private fun goDownload(mData: String, mFileName: String, mUrl: String) {
        isDownLoadIng = false
        var folderName = ""
        folderName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The per-file folder name comes from the attachment's addDate. From API 26 it is the
            // Base64 of the date's bytes; below that it is built from year, company id and date.
            Base64.getEncoder().encodeToString(mData.toByteArray())
        } else {
            // Precondition: addDate has at least 4 characters, or substring throws. For
            // "2020-01-05" the year prefix is "2020", followed by the company id and the full
            // date.
            val year = mData.substring(0, 4)
            year + SharePreferenceManager.getInstance().cpMain.cpMain.id + mData
        }
        var mFolderPath = ""
        // From API 29 files go under the app-specific Pictures directory. Earlier versions use the
        // shared external storage root. Both end in "wtgFile/<folderName>".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mFolderPath = FileHelper.checkDirPath(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath + "/") + "wtgFile" + File.separator + folderName
        } else {
            mFolderPath = FileHelper.checkDirPath(Environment.getExternalStorageDirectory().absolutePath + "/") + "wtgFile" + File.separator + folderName
        }
        val mFilePath = mFolderPath + File.separator + mFileName
        val mFile = File(mFilePath)
        // An existing local copy is offered for opening rather than downloaded again.
        if (mFile.exists()) {
            HintDialogUtil.showCommonDialog(
                this, "", "确定要打开文件" + mFileName + " 么？", "取消",
                "立即打开",
                object : HintDialogUtil.DialogOnclickListener {
                    override fun DialogLeftButton() {}
                    override fun DialogRightButton() {
                        FileUtils.JumpFileSelect(this@CpMyResumeActivity, mFilePath)
                    }

                    override fun DialogCancel() {}
                }
            )
        } else {
            val mFolder = File(mFolderPath)
            if (!mFolder.exists()) {    //如果文件夹不存在
                mFolder.mkdirs() //创建文件夹
            }

            HintDialogUtil.showDownloadDialog(this, mFilePath, "确定要下载文件：" + mFileName + " 么？", "立即下载", "取消",
                object : HintDialogUtil.DialogDownLoadOnclickListener {
                    override fun DialogConfirm(mDownLoad: Button) {
                        // The download itself is handed to whatever app handles the URL. The
                        // folder created above only fixes where a later existence check looks.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(mUrl))
                        startActivity(intent)
                    }

                    override fun DialogCancel() {}
                })
        }

    }

    private fun addCollect() {
        // The loading dialog is dismissed in both callbacks, so it never stays open after the
        // request ends.
        mMyLoadingDialog!!.show()
        ApiRequest.addCollect(addCollectParams(), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                mMyLoadingDialog!!.dismiss()
                // Only the response "1" counts as success. Any other value just closes the loading
                // dialog.
                if (response == "1") {
                    toast("收藏成功")
                    // The detail is reloaded only for sources 2 and 3. The default source 1 gets
                    // no refresh.
                    when (mSource) {
                        2 -> {
                            requestWtgCvDetail()
                        }
                        3 -> {
                            requestQlrcCvDetail()
                        }
                    }
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    private fun addCollectParams(): String {
        val jsonObject = JSONObject()
        try {
            // The body is {"PaMainIDs": mRequestId}. An empty string is returned if building the
            // JSON fails.
            jsonObject.put("PaMainIDs", mRequestId)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    private fun cancelCollect() {
        mMyLoadingDialog!!.show()
        ApiRequest.cancelCollect(cancelCollectParams(), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                mMyLoadingDialog!!.dismiss()
                if (response == "1") {
                    toast("已取消收藏")
                    when (mSource) {
                        2 -> {
                            requestWtgCvDetail()
                        }
                        3 -> {
                            requestQlrcCvDetail()
                        }
                    }
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    private fun cancelCollectParams(): String {
        val jsonObject = JSONObject()
        try {
            // Same body as addCollectParams; cancelling and adding use an identical payload shape.
            jsonObject.put("PaMainIDs", mRequestId)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

}
