package com.zendaza.wutongguo.personal.cv

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.application.MyApplication
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.personal.adapter.AttachmentAdapter
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.BitmapManagerUtils
import com.zendaza.wutongguo.utils.FileHelper
import com.zendaza.wutongguo.utils.FileUtil
import com.zendaza.wutongguo.utils.FileUtils
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.utils.MyContant
import com.zendaza.wutongguo.view.PopupListener
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.File
import java.util.concurrent.TimeUnit

class ApplicationFormActivity : BaseActivity(), View.OnClickListener, AttachmentAdapter.AttachmentClickListener {
    private var mFJPopupWindown: PopupWindow? = null
    private var popup_take_title_tv: TextView? = null
    private var button1_tv: TextView? = null  //拍照
    private var button2_tv: TextView? = null  //从本地/相册选择
    private var button3_tv: TextView? = null  //从相册选择
    private var button4_tv: TextView? = null //上传微信聊天记录
    private var btn_cancel: TextView? = null //取消
    private var tv_line2: TextView? = null
    private var tv_line3: TextView? = null
    private var tv_line4: TextView? = null
    /**
     * Also chooses how onActivityResult treats images: 1 sends them to cropping, 2 uploads them
     * directly.
     */
    private var mPopupFlag = 1 // 1：弹出拍照窗口；2：弹出上传文件窗口
    //来自相机的图片
    private var cameraImagePath = ""
    private var tempFile: File? = null
    private var mImgCropUri: Uri? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // 拍照
            201 -> if (resultCode == RESULT_OK) {
                if (mPopupFlag == 1) {
                    val uri = Uri.fromFile(tempFile)
                    gotoCrop(uri)
                } else {
                    val compressPath = BitmapManagerUtils.compressImage(cameraImagePath)
                    submitFile(compressPath)
                }
            }
            // 相册
            202 -> if (resultCode == RESULT_OK) {
                if (data != null && data.data != null) {
                    val uri = data.data
                    if (mPopupFlag == 1) {   //选择证件照片
                        // The gallery URI is turned into a real file path and wrapped as a file
                        // URI before cropping.
                        val cropUri = Uri.fromFile(File(FileHelper.getRealFilePathFromUri(this, uri)))
                        gotoCrop(cropUri)
                    } else {
                        val imagePath = BitmapManagerUtils.compressImage(FileHelper.getRealFilePathFromUri(MyApplication.instance().getmBaseContext(), uri))
                        submitFile(imagePath)
                    }
                } else {
                    toast("图片选择失败，请重新选择")
                }
            }
            //文件管理器
            203 -> if (resultCode == RESULT_OK && data!= null && data!!.data != null) {
                val uri = data!!.data
                if (uri!= null) {
                    val path = FileUtil.getPathFromUri(MyApplication.instance().getmBaseContext(), uri)
                    if (!TextUtils.isEmpty(path)) {
                        val lowerStr = path!!.toLowerCase()
                        // A path is accepted when it contains a listed extension anywhere, not
                        // only at the end, so "cv.docx" already matches ".doc" and "a.pdf.zip"
                        // passes too.
                        if (lowerStr.contains(".ppt") || lowerStr.contains(".pptx")
                                || lowerStr.contains(".doc") || lowerStr.contains(".docx")
                                || lowerStr.contains(".xls") || lowerStr.contains(".xlsx")
                                || lowerStr.contains(".pdf") || lowerStr.contains(".txt")
                                || AppUtils.strMatchPic(lowerStr)
                        ) {    //支持PPT、DOC、XLS、PDF、TXT及图片格式的文件
                            submitFile(path)
                        } else {
                            toast("仅支持PPT、DOC、XLS、PDF、TXT格式的文件")
                        }
                    } else {
                        toast("文件可能已经损坏，请重新选择")
                    }
                }
            }
            //头像剪切
            204 -> if (resultCode == RESULT_OK) {
                // From Android R the crop result is read from FileUtils.uri; older versions read
                // it from mImgCropUri.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val cropImagePath = FileHelper.getRealFilePathFromUri(MyApplication.mBaseContext, FileUtils.uri)
                    submitUserImg(cropImagePath)
                } else {
                    val cropImagePath = FileHelper.getRealFilePathFromUri(MyApplication.instance().getmBaseContext(), mImgCropUri)
                    submitUserImg(cropImagePath)
                }
            }
        }
    }

    /**
     * 附件选择弹框
     */
    private fun initFJJLPopupWindown() {
        @SuppressLint("InflateParams") val popupWindow = LayoutInflater.from(this).inflate(R.layout.popup_take_picorphoto, null)
        mFJPopupWindown = PopupWindow(popupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        setFJPopupWindowView(popupWindow)
        mFJPopupWindown!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        mFJPopupWindown!!.isTouchable = true//响应用户触摸事件
        mFJPopupWindown!!.isFocusable = true//此处popuWindown显示后，设置返回键监听
        // An empty background lets touches outside the popup and Back dismiss it on older platform
        // versions.
        mFJPopupWindown!!.setBackgroundDrawable(BitmapDrawable())
        mFJPopupWindown!!.setOnDismissListener(PopupListener(this))//添加pop窗口关闭事件
        mFJPopupWindown!!.animationStyle = R.style.popup_anim_style//设置动画效果
    }

    /**
     * 设置附件选择弹框各个控件事件
     */
    private fun setFJPopupWindowView(view: View) {
        popup_take_title_tv = view.findViewById<View>(R.id.popup_take_title_tv) as TextView //标题
        button1_tv = view.findViewById<View>(R.id.button1_tv) as TextView
        button2_tv = view.findViewById<View>(R.id.button2_tv) as TextView
        tv_line2 = view.findViewById<View>(R.id.tv_line2) as TextView
        button3_tv = view.findViewById<View>(R.id.button3_tv) as TextView
        tv_line3 = view.findViewById<View>(R.id.tv_line3) as TextView
        btn_cancel = view.findViewById<View>(R.id.btn_cancel) as TextView
        tv_line4 = view.findViewById<View>(R.id.tv_line4) as TextView
        button4_tv = view.findViewById<View>(R.id.button4_tv) as TextView
        tv_line2!!.visibility = View.VISIBLE
        // This setup shows the gallery button and hides the WeChat chat-record option together
        // with its divider.
        tv_line4!!.visibility = View.GONE
        button3_tv!!.visibility = View.VISIBLE
        button4_tv!!.visibility = View.GONE
        //标题
        popup_take_title_tv!!.setText("选择附件简历上传形式")
        button1_tv!!.text = "拍照"
        button2_tv!!.text = "选择本地文件"
        button3_tv!!.text = "从相册选择"
        button4_tv!!.text = "上传微信聊天记录中的简历"
        //取消
        btn_cancel!!.setOnClickListener(View.OnClickListener {
            mFJPopupWindown!!.dismiss()
            // Restores the full window brightness that was dimmed while the popup was open.
            backgroundAlpha(1f)
        })
        //拍照
        button1_tv!!.setOnClickListener(View.OnClickListener {
            cameraPermission()
        })
        //从本地/相册选择
        button2_tv!!.setOnClickListener(View.OnClickListener {
            mFJPopupWindown!!.dismiss()
            // The branch follows the label text: "从相册选择" opens the gallery, any other label opens
            // local file selection. The label set below takes the file route.
            val k = button2_tv!!.text.toString()
            if (k.trim() == "从相册选择") {
                picturePermission()
            } else {
                backgroundAlpha(1f)
                uploadWord()
            }
        })
        //从相册选择
        button3_tv!!.setOnClickListener(View.OnClickListener { picturePermission() })
        //上传微信聊天记录
        button4_tv!!.setOnClickListener(View.OnClickListener {
            // WeChat must be installed before the mini program can be launched; the popup closes
            // whether or not it is.
            if(AppUtils.appIsInstall("com.tencent.mm")){
                val api = WXAPIFactory.createWXAPI(this, MyContant.WXPayContant.WX_APP_ID)
                val req = WXLaunchMiniProgram.Req()
                req.userName = MyContant.WXPayContant.WX_MINI_APP_ID // 填小程序原始id
                // A scene value from AppUtils.createScene is passed to the mini program's start
                // page.
                req.path = "pages/index/index?scene="+ AppUtils.createScene()
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE// 可选打开 开发版，体验版和正式版
                api.sendReq(req)
            }else{
                toast("您当前尚未安装微信客户端")
            }
            mFJPopupWindown!!.dismiss()
            backgroundAlpha(1f)

        })
    }

    /**
     * 权限处理：相机权限
     */
    private fun cameraPermission() {
        // Below Android 6.0, permissions are granted at install time, so the camera opens
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val rxPermissions = RxPermissions(this)
            // requestEach emits one result per requested permission; throttleFirst keeps only the
            // first result in any 2 s window, so one answer triggers gotoCamera or a message at
            // most once.
            val subscribe = rxPermissions.requestEach(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe { permission ->
                when {
                    permission?.granted!! -> {
                        // 用户已经同意该权限，已授权
                        gotoCamera()
                    }
                    // Reached only after a denial; true means the user did not tick "don't ask
                    // again", so a short message is enough.
                    permission?.shouldShowRequestPermissionRationale!! -> {
                        // 用户拒绝了该权限，但未选择『禁止再次询问』
                        toast("您已拒绝开启相机和存储权限")
                    }
                    else -> {
                        // 用户拒绝了该权限，并且选择『禁止再次询问』
                        HintDialogUtil.showCommonDialog(this, "", "您未开通相机和存储权限，无法进行拍照", "拒绝", "去设置", CameraPermissionDialogListener(this))
                    }
                }
            }
        } else {
            // 低于Android6.0
            gotoCamera()
        }

        // The popup closes right away; the permission result arrives later through the
        // subscription.
        mFJPopupWindown!!.dismiss()
        backgroundAlpha(1f)
    }

    /**
     * 权限处理：存储权限
     */
    private fun picturePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val rxPermissions = RxPermissions(this)
            // throttleFirst drops any further result within 2 s, so gotoPhoto or a message runs at
            // most once per window.
            val subscribe = rxPermissions.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe { permission ->
                when {
                    permission?.granted!! -> {
                        // 用户已经同意该权限，已授权
                        gotoPhoto()
                    }
                    permission?.shouldShowRequestPermissionRationale!! -> {
                        // 用户拒绝了该权限，但未选择『禁止再次询问』
                        toast("您已拒绝开启存储权限")
                    }
                    else -> {
                        // 用户拒绝了该权限，并且选择『禁止再次询问』
                        HintDialogUtil.showCommonDialog(this, "", "您未开通存储权限，无法查看文件", "拒绝", "去设置", PicturePermissionDialogListener(this))
                    }
                }
            }
        } else {
            // 低于Android6.0
            gotoPhoto()
        }
        mFJPopupWindown!!.dismiss()
        backgroundAlpha(1f)
    }

    /**
     * 打开相册
     */
    private fun gotoPhoto() {
        // The pick result returns through onActivityResult under request code 202.
        startActivityForResult(Intent.createChooser(Intent(Intent.ACTION_PICK
                , MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "请选择图片"),202)
    }

}
