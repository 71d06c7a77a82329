/*
 * Shows a company web page in a WebView and connects it to native photo upload. The page calls the
 * JavaScript bridge to open a bottom popup, and the chosen source (camera or gallery) goes through
 * a runtime permission check, then capture or pick, then a system crop activity. Each result comes
 * back through onActivityResult, keyed by request code. The cropped file is shrunk, PNG-encoded,
 * Base64-encoded and sent on a background thread by one of three WebService calls, chosen by the
 * imageType the page set earlier; the WebView then opens a list page. The fields imageType,
 * tempFile, uritempFile and currentUrl carry state between these steps, so uploadImage must run
 * before a crop result is handled.
 */
package com.zendaza.wutongguo.company

import android.Manifest
import android.app.ActionBar
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.provider.Settings
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.FileProvider

import com.zendaza.wutongguo.IdentitySelectActivity
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.application.MyApplication
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.company.widget.WebService
import com.zendaza.wutongguo.utils.BitmapManagerUtils
import com.zendaza.wutongguo.utils.FileHelper
import com.zendaza.wutongguo.utils.PaHintDialogUtil
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.PopupListener
import com.zendaza.wutongguo.view.ProgressWebView
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.TimeUnit

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.kobjects.base64.Base64

/**
 * Expects "Title" and "Url" string extras in the launching intent; the back key and the top back
 * icon both walk the WebView history before leaving.
 */
class CpWebViewActivity : BaseActivity() {
    /**
     * True only during the two-second window after the first back press that had no history left;
     * mHandler clears it.
     */
    var isExit = false
    //拍照头像
    private var popupWindow: PopupWindow? = null
    /**
     * Camera output file created by gotoCamera and passed to the crop step when REQUEST_CAPTURE
     * returns.
     */
    private var tempFile: File? = null
    /**
     * File URI that the crop activity is told to write to; the REQUEST_CROP_PHOTO branch resolves
     * it to a path for upload.
     */
    private var uritempFile: Uri? = null

    private var strTitle = ""
    /**
     * Starting URL; onKeyDown compares currentUrl against it to decide whether back should close
     * the screen at once.
     */
    private var strUrl = ""

    /**
     * Set from the page through uploadImage. "visual", "logo" and "license" each pick an upload
     * service and a follow-up page; any other value skips the upload, leaves re empty, and so
     * reaches the success branch.
     */
    private var imageType = ""

    /**
     * Updated in onPageFinished, so it holds the last page that finished loading, not one still in
     * progress.
     */
    private var currentUrl = ""

    /**
     * Any message clears isExit; onKeyDown posts one 2000 ms after the first press, so only a
     * second press inside that window reaches moveTaskToBack.
     */
    var mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            isExit = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because everything after it looks views up with
        // findViewById.
        setContentView(R.layout.activity_cp_web_view)
        initView()
        viewListener()
    }

    override fun viewListener() {
    }

    /**
     * Start URLs containing "company" hide the shared top bar, while the title is still written
     * into it. The popup is built before the page loads so it exists by the time the page can call
     * uploadImage.
     */
    override fun initView() {
        strTitle = intent.getStringExtra("Title")
        strUrl = intent.getStringExtra("Url")
        findViewById<TextView>(R.id.common_top_title_tv).setText(strTitle)
        if (strUrl.contains("company")) {
            findViewById<View>(R.id.common_top_include).setVisibility(View.GONE)
        }
        initPhotoPopupWindown()
        SetWebViewMain()
    }

    private fun SetWebViewMain() {

        // JavaScript and DOM storage are enabled and the bridge is exposed as
        // window.AndroidJsInterface before the first loadUrl, so the first page already sees it.
        findViewById<ProgressWebView>(R.id.wv_webview_main).settings.javaScriptEnabled = true
        findViewById<ProgressWebView>(R.id.wv_webview_main).settings.domStorageEnabled = true
        findViewById<ProgressWebView>(R.id.wv_webview_main).addJavascriptInterface(JavaScriptInterface(this), "AndroidJsInterface")
        findViewById<ProgressWebView>(R.id.wv_webview_main).webViewClient = object : WebViewClient() {

            // Matching is by substring, so a document extension or "download" anywhere in the URL
            // counts, e.g. ".../File.PDF?id=3" lowercases to contain ".pdf" and is handed to an
            // external viewer. The "tel:" check is case-sensitive and opens the dialer. Every
            // branch returns true, so the WebView never applies its default handling, and other
            // links are loaded explicitly.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.toLowerCase().contains(".doc") ||
                        url.toLowerCase().contains(".docx") ||
                        url.toLowerCase().contains(".xls") ||
                        url.toLowerCase().contains(".xlsx") ||
                        url.toLowerCase().contains(".ppt") ||
                        url.toLowerCase().contains(".pptx") ||
                        url.toLowerCase().contains(".pdf") ||
                        url.toLowerCase().contains("download")
                ) {
                    var intent = Intent();
                    intent.action = Intent.ACTION_VIEW;
                    val content_url = Uri.parse(url);
                    intent.data = content_url;
                    startActivity(intent);
                } else if (url.contains("tel:")) {
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                    startActivity(intent)
                } else {
                    view.loadUrl(url)
                }
                return true
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            // Runs after each page load, recording the URL and rebinding the top back icon to
            // match the history at that moment.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                currentUrl = url
                // Injects script that removes header elements through $, so it only has an effect
                // on pages that define that function.
                if (url.contains(".html")) {
                    findViewById<ProgressWebView>(R.id.wv_webview_main).loadUrl("javascript:$('header').remove();")
                }
                // The listener is replaced on every page finish: goBack while history exists,
                // otherwise finish the activity.
                if (findViewById<ProgressWebView>(R.id.wv_webview_main).canGoBack()) {
                    findViewById<ImageView>(R.id.common_top_back_iv).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            findViewById<ProgressWebView>(R.id.wv_webview_main).goBack()
                        }
                    })
                } else {
                    findViewById<ImageView>(R.id.common_top_back_iv).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            this@CpWebViewActivity.finish()
                        }
                    })
                }
            }
        }
        findViewById<ProgressWebView>(R.id.wv_webview_main).loadUrl(strUrl)
    }

    /**
     * Called after an upload attempt. "visual" and "logo" both lead to the image list, "license"
     * leads to the certificate list, and any other type leaves the current page as it is.
     */
    fun loadImageJump(type: String) {


        if (type == "visual" || type == "logo") {
            //跳转图片列表
            var imageUrl = "https://company.wutongguo.com/Company/sys/image"
            findViewById<ProgressWebView>(R.id.wv_webview_main).loadUrl(imageUrl)
        } else if (type == "license") {
            //跳转资质列表
            var imageUrl = "https://company.wutongguo.com/Company/sys/Certificate"
            findViewById<ProgressWebView>(R.id.wv_webview_main).loadUrl(imageUrl)
        }

    }

    /**
     * The back key is always consumed. On the starting URL it finishes the screen; otherwise it
     * goes back in history. With no history, a first press shows a toast and arms isExit, and a
     * second press within 2000 ms sends the task to the background rather than finishing.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentUrl == strUrl) {
                this@CpWebViewActivity.finish()
            } else {
                if (findViewById<ProgressWebView>(R.id.wv_webview_main).canGoBack()) {
                    isExit = false
                    findViewById<ProgressWebView>(R.id.wv_webview_main).goBack()
                } else {
                    if (!isExit) {
                        isExit = true
                        toast("再按一次退出程序")
                        mHandler.sendEmptyMessageDelayed(0, 2000)
                    } else {
                        moveTaskToBack(true)
                    }
                }
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Built once in initView and reused for every uploadImage call. The empty BitmapDrawable
     * background together with focusable lets a touch outside the popup dismiss it.
     */
    private fun initPhotoPopupWindown() {
        // 获取自定义布局的视图
        val customView = LayoutInflater.from(this).inflate(R.layout.popup_take_cp_picorphoto,
                null, false)
        // 创建PopupWindow实例，宽度铺满，高度自适应
        popupWindow = PopupWindow(customView, ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT, true)
        setPopupWindowView(customView)
        popupWindow!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        popupWindow!!.isTouchable = true
        popupWindow!!.isFocusable = true
        popupWindow!!.setBackgroundDrawable(BitmapDrawable())
        popupWindow!!.setOnDismissListener(PopupListener(this))
        popupWindow!!.animationStyle = R.style.popup_anim_style//设置popupwindow弹出动画

    }

    /**
     * 设置弹窗内部空间的点击事件
     * @param viewphoto view对象
     */

    private fun setPopupWindowView(viewphoto: View) {
        // The three rows are looked up inside the inflated popup view, not the activity layout.
        val tvcamera = viewphoto.findViewById<TextView>(R.id.tv_camera)
        val tvpicture = viewphoto.findViewById<TextView>(R.id.tv_picture)
        val cancelTV = viewphoto.findViewById<TextView>(R.id.cancel_tv)
        cancelTV.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Restoring alpha 1f undoes the 0.7f dim that uploadImage applies when showing the
                // popup.
                popupWindow!!.dismiss()
                backgroundAlpha(1f)
            }

        })

        tvpicture.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                picturePermission()
            }
        })

        tvcamera.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                cameraPermission()
            }
        })
    }

    /**
     * On API 23 and up, requestEachCombined emits one Permission for the whole camera permission
     * set, and throttleFirst drops repeat emissions within 2000 ms. If granted, it opens the
     * camera; if denied with a rationale still allowed, it shows a toast; if denied without one,
     * it shows a dialog whose right button opens this app's system settings page. Below 23 it goes
     * straight to the camera.
     */
    private fun cameraPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            val rxPermission = RxPermissions(this)
            rxPermission.requestEachCombined(*AppUtils.cameraPermissions()).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(object : Consumer<Permission> {
                override fun accept(permission: Permission) {
                    if (permission.granted) {
                        gotoCamera()
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        toast("您已拒绝开启相机和存储权限")
                    } else {
                        PaHintDialogUtil.showCommonDialog(this@CpWebViewActivity, "", "您未开通相机和存储权限，无法进行拍照", "拒绝", "去设置", object : PaHintDialogUtil.DialogOnclickListener {
                            override fun DialogRightButton() {
                                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                intent.setData(Uri.fromParts("package", getPackageName(), null))
                                startActivity(intent)
                            }

                            override fun DialogCancel() {

                            }

                            override fun DialogLeftButton() {
                            }

                        })
                    }

                }

            })
        } else {
            gotoCamera()
        }
        // Runs as soon as the request is issued, not when the permission result arrives, so the
        // popup is gone before any dialog appears.
        popupWindow!!.dismiss()
        backgroundAlpha(1f)
    }

    /**
     * Same flow as cameraPermission, but requestEach for READ_EXTERNAL_STORAGE alone, leading to
     * the gallery.
     */
    private fun picturePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            val rxPermission = RxPermissions(this)
            rxPermission.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(object : Consumer<Permission> {
                override fun accept(permission: Permission) {
                    if (permission.granted) {
                        gotoPhoto()
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        toast("您已拒绝开启存储权限")
                    } else {
                        PaHintDialogUtil.showCommonDialog(this@CpWebViewActivity, "", "您未开通存储权限，无法查看相册", "拒绝", "去设置", object : PaHintDialogUtil.DialogOnclickListener {
                            override fun DialogRightButton() {
                                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                intent.setData(Uri.fromParts("package", getPackageName(), null))
                                startActivity(intent)
                            }

                            override fun DialogCancel() {

                            }

                            override fun DialogLeftButton() {
                            }

                        })
                    }

                }

            })
        } else {
            gotoPhoto()
        }
        popupWindow!!.dismiss()
        backgroundAlpha(1f)
    }

    /**
     * 本地相簿获取图片
     */
    private val REQUEST_PICK = 101//相册请求码
    /**
     * Wraps an ACTION_PICK on external images in a chooser; the picked content URI comes back as
     * data under REQUEST_PICK.
     */
    internal fun gotoPhoto() {
        val pickIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(Intent.createChooser(pickIntent, "请选择图片"),
                REQUEST_PICK)
    }
    /**
     * 调用摄像头拍照
     */
    private val REQUEST_CAPTURE = 100//相机请求码
    /**
     * Names the photo from the current millisecond count, so successive shots do not overwrite
     * each other.
     */
    internal fun gotoCamera() {
        var file: File = Environment.getExternalStorageDirectory()
        //保存图片文件夹地址
        var dirStr = FileHelper.checkDirPath(file.getPath() + "/image/")
        var fileStr = System.currentTimeMillis().toString() + ".jpg"
        tempFile = File(dirStr, fileStr)
        //调用系统相机
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            val contentUri = FileProvider.getUriForFile(this@CpWebViewActivity, "com.zendaza.wutongguo.fileProvider", tempFile!!)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri)
        } else {
            val contentUri = Uri.fromFile(tempFile)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri)
        }
        startActivityForResult(intent, REQUEST_CAPTURE)
    }
    private val REQUEST_CROP_PHOTO = 102//截图请求码

    /**
     * Chains three stages: a capture result crops tempFile, a pick result resolves the content URI
     * to a real file path and crops it, and a crop result resolves uritempFile and uploads it. Any
     * result other than RESULT_OK, such as a cancel, ends the chain without a message.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CAPTURE) {
            if (resultCode == Activity.RESULT_OK) {
                doCropPhoto(this@CpWebViewActivity.tempFile!!)
            }
        } else if (requestCode == REQUEST_PICK) {
            if (resultCode == Activity.RESULT_OK) {
                val uri = data!!.data
                doCropPhoto(File(FileHelper.getRealFilePathFromUri(this@CpWebViewActivity, uri)))

            }
        } else if (requestCode == REQUEST_CROP_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                //返回url  小图路径

                val small = FileHelper.getRealFilePathFromUri(MyApplication.mBaseContext, uritempFile)
                //转换Bitmap
                BitmapManagerUtils.getSmallBitmap(small)
                submitUserImg(small)
            }
        }
    }



    /**
     * 打开截图界面
     */
    fun doCropPhoto(f: File) {
        // Starting an activity with no handler for the crop action throws, and that is caught here
        // and reported with a toast.
        try {
            // 启动gallery去剪辑这个照片
            val intent = getCropImageIntent(f)
            startActivityForResult(intent, REQUEST_CROP_PHOTO)
        } catch (e: Exception) {
            toast("连接图库程序失败！")
        }

    }

    /**
     * 获取剪切图片的Intent
     */
    fun getCropImageIntent(f: File): Intent {
        // Asks for a 5:5 crop box, an output size of 160 by 200, no face detection and JPEG
        // format. The image is written to small.jpg at the external storage root instead of being
        // returned in the intent, so each crop overwrites the previous one. The read grant is
        // needed on N and up because the input is a content URI.
        val intent = Intent("com.android.camera.action.CROP")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        intent.setDataAndType(getUriForFile(this, f), "image/*")
        intent.putExtra("crop", "true")
        intent.putExtra("scale", true)// 去黑边
        intent.putExtra("aspectX", 5)
        intent.putExtra("aspectY", 5)
        intent.putExtra("outputX", 160)
        intent.putExtra("outputY", 200)
        intent.putExtra("return-data", false)
        intent.putExtra("noFaceDetection", true)
        //返回小图路径
        val file = Environment.getExternalStorageDirectory()
        uritempFile = Uri.parse("file:///" + file.path + "/small.jpg")
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        return intent
    }




    /**
     * android7以上版本的问题
     */
    private fun getUriForFile(context: Context?, file: File?): Uri {
        // Null arguments fail immediately with NullPointerException, not later inside the URI
        // helpers.
        if (context == null || file == null) {
            throw NullPointerException()
        }
        var uri: Uri? = null
        // API 24 is Android N, the same split gotoCamera makes, with the same provider authority.
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.zendaza.wutongguo.fileProvider", file)
        } else {
            uri = Uri.fromFile(file)
        }
        return uri!!
    }

    /**
     * Decodes the reduced bitmap on the main thread, then runs the encoding and network call
     * inside doAsync. uiThread brings the toast and the follow-up navigation back to the main
     * thread.
     */
    private fun submitUserImg(path: String) {
        val bitmapAllImgPath = BitmapManagerUtils.getSmallBitmap(path)


        doAsync {

            // Strips spaces, newlines and tabs so that any line wrapping from the encoder does not
            // reach the upload payload.
            var TempUrl = Base64.encode(Bitmap2Bytes(bitmapAllImgPath)).toString().replace(" ", "").replace("\n", "").replace("\t", "")
            // Both IDs come from the stored company login info, which cpLoginOut sets to null.
            var cpAccountID = SharePreferenceManager.getInstance().cpLoginInfo.cpAccountID
            var cpMainID = SharePreferenceManager.getInstance().cpLoginInfo.cpMainID
            var re = ""

            when (imageType) {
                "visual" -> {
                    re = WebService.CpUploadVisual(TempUrl, cpAccountID, cpMainID, "SIGNATURE_PLACEHOLDER")
                }
                "logo" -> {
                    re = WebService.CpUploadLoGo(TempUrl, cpAccountID, cpMainID, "SIGNATURE_PLACEHOLDER")
                }
                "license" -> {
                    re = WebService.CpUploadLicence(TempUrl, cpAccountID, cpMainID, "SIGNATURE_PLACEHOLDER")
                }
            }

            uiThread {

                // The service reply "-1" means a network error and "0" an unknown error; any other
                // reply, including an empty one, is shown as success.
                if (re == "-1") {
                    toast("上传失败，网络连接错误，请稍候重试！")
                } else if (re == "0") {
                    toast("上传失败，发生未知错误，请稍候重试！")
                } else {
                    toast("上传成功！")
                }
                // Runs whatever the outcome, so the page moves to the list matching the upload
                // type.
                loadImageJump(imageType)
            }

        }

    }
    /**
     * Bitmap类型转为byte[]类型
     *
     * @param bm bitmap类型
     * @return PNG格式的字节数组
     */
    internal fun Bitmap2Bytes(bm: Bitmap): ByteArray {
        val baos = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument of 100 has no effect, and the encoded size
        // depends only on the bitmap's pixels.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos)
        return baos.toByteArray()
    }


    inner class JavaScriptInterface internal constructor(internal var mContxt: Context) {
        @JavascriptInterface
        fun viewCpSwitchInfo() {
            // Opens identity selection with flag 1 and closes this screen, leaving the stored
            // login in place.
            val intent = Intent(this@CpWebViewActivity, IdentitySelectActivity::class.java)
            intent.putExtra("flag", 1)
            startActivity(intent)
            this@CpWebViewActivity.finish()
        }
        @JavascriptInterface
        fun uploadImage(type: String) {//弹出选择拍照或者相册的弹窗
            this@CpWebViewActivity.runOnUiThread(Runnable {
                // The back icon only supplies a window token; Gravity.BOTTOM places the popup at
                // the screen bottom. imageType is recorded here so the later upload knows which
                // service to call.
                popupWindow!!.showAtLocation(findViewById<ImageView>(R.id.common_top_back_iv), Gravity.BOTTOM, 0, 0)
                backgroundAlpha(0.7f)
                imageType = type
            })
        }

        @JavascriptInterface
        fun cpLoginOut() {//退出企业登录

            // Clears the stored company login before opening identity selection with the same flag
            // as viewCpSwitchInfo.
            SharePreferenceManager.getInstance().setCPLoginInfo(null);
            var intent = Intent(this@CpWebViewActivity, IdentitySelectActivity::class.java)
            intent.putExtra("flag", 1)
            startActivity(intent)
            this@CpWebViewActivity.finish()

        }
    }


}
