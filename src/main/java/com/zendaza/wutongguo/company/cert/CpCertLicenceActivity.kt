/*
 * Lets a company user supply a business licence as a photo, a gallery image or a local file,
 * previews it, and uploads it. A tap opens a bottom popup, and each popup action checks
 * permissions before launching a system activity with one of four request codes (201 camera, 202
 * gallery, 203 file picker, 204 crop). Results come back through onActivityResult: camera and
 * gallery images always go to gotoCrop, while local files are either cropped (images) or kept as
 * they are (PDFs). The crop result or PDF path ends up in mLicencePath, which the confirm button
 * checks and submitCpLicence encodes into a JSON request. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy, so a posted CpCertFinishEvent can close it from
 * elsewhere.
 */
package com.zendaza.wutongguo.company.cert

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.FileProvider

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.application.MyApplication
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.company.bean.ConsultBean
import com.zendaza.wutongguo.company.bean.CpCerStatusBean
import com.zendaza.wutongguo.company.http.ApiRequest
import com.zendaza.wutongguo.company.http.OkHttpUtils
import com.zendaza.wutongguo.event.CpCertFinishEvent
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.BitmapManagerUtils
import com.zendaza.wutongguo.utils.FileHelper
import com.zendaza.wutongguo.utils.FileUtil
import com.zendaza.wutongguo.utils.FileUtils
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.utils.LogUtils
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.PopupListener
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_cp_cert_licence.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class CpCertLicenceActivity : BaseActivity(), View.OnClickListener {

    /**
     * Destination file handed to the camera in gotoCamera and read back when request 201 returns;
     * it is null until a photo has been requested.
     */
    private var tempFile: File? = null
    /**
     * Crop output URI used only below Android R; the R+ path writes and reads FileUtils.uri
     * instead.
     */
    private var mImgCropUri: Uri? = null

    private var uritempFile: Uri? = null
    private lateinit var mPopupWindown: PopupWindow
    private var mCompanyName = ""
    private var mMobile = ""
    /**
     * Path of the chosen licence file; an empty string means nothing usable is selected, and both
     * the confirm check and requestParams read it.
     */
    private var mLicencePath = ""
    /**
     * Created in onCreate and shown only while the certification status is re-fetched after a
     * successful upload.
     */
    lateinit var mMyLoadingDialog: MyLoadingDialog

    object MimeType{
        val PDF = "application/pdf"
        val IMAGE = "application/image"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cp_cert_licence)

        // Registered first so a finish event posted while this screen is open reaches
        // cpCertLicenceFinish; onDestroy undoes it.
        EventBus.getDefault().register(this)

        mMyLoadingDialog = MyLoadingDialog(this)
        initView()
        viewListener()
    }

    /**
     * Reads the company name and mobile from the launching intent; both default to "" and are sent
     * unchanged in the upload JSON.
     */
    override fun initView() {
        common_top_title_tv.text = "上传营业执照"
        if (intent.hasExtra("mCompanyName")) {
            mCompanyName = intent.getStringExtra("mCompanyName").toString()
        }
        if (intent.hasExtra("mMobile")) {
            mMobile = intent.getStringExtra("mMobile").toString()
        }

        // The popup must exist before any click, because onClick uses the lateinit mPopupWindown
        // without checking it.
        initPhotoPopupWindown()
        requestConsultMobile()
    }

    override fun viewListener() {
        common_top_back_iv.setOnClickListener(this)
        cp_cert_personal_yyzz_ll.setOnClickListener(this)
        cp_cert_personal_yyzz_iv.setOnClickListener(this)
        cp_cert_personal_yyzz_confirm_rl.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.common_top_back_iv -> finish()
            R.id.cp_cert_personal_yyzz_ll, R.id.cp_cert_personal_yyzz_iv -> {
                // The licence placeholder and the preview image both reopen the source chooser, so
                // a selection can be replaced. The background is dimmed to 0.7 and restored to 1
                // wherever the popup is dismissed.
                mPopupWindown.showAtLocation(common_top_back_iv, Gravity.BOTTOM, 0, 0)
                backgroundAlpha(0.7f)
            }
            R.id.cp_cert_personal_yyzz_confirm_rl -> {
                // The progress bar is visible only while an upload is in flight, so this check
                // ignores repeated confirm taps until submitCpLicence hides it again.
                if (cp_cert_personal_yyzz_confirm_pb.visibility == View.GONE) {
                    if (TextUtils.isEmpty(mLicencePath)) {
                        toast("请重新选择营业执照")
                    } else {
                        LogUtils.logE("######", "File(mLicencePath).length()=${File(mLicencePath).length()}")
                        // Rejects files of 10485760 bytes (10 × 1024 × 1024) or more.
                        // File.length() returns 0 for a missing file, so such a path passes this
                        // size check.
                        if (File(mLicencePath).length() >= 10485760L) {
                            toast("上传证件格式大小不得超过8M")
                        } else {
                            // The format check runs on the stored path after the size check, and
                            // the upload starts only when all three checks pass.
                            if (!AppUtils.strMatchPic(mLicencePath)) {
                                toast("上传证件格式只支持JPG、JPEG、GIF、PNG等图片格式")
                            } else {
                                submitCpLicence()
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * The popup is built once with MATCH_PARENT width so that, shown at Gravity.BOTTOM, it spans
     * the screen bottom. Focusable is true so it takes input while open.
     */
    private fun initPhotoPopupWindown() {
        var mPopView = LayoutInflater.from(this).inflate(R.layout.popup_take_picorphoto, null)
        mPopupWindown = PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) // 参数为1.view 2.宽度 3.高度 4.是否聚焦，这里设为Match_parent 是为了底部对齐
        //给view添加点击事件
        setPopupWindowView(mPopView)

        mPopupWindown.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE //设置SoftInputMode
        mPopupWindown.isTouchable = true//设置PopupWindow可触摸

        mPopupWindown.isFocusable = true
        mPopupWindown.setBackgroundDrawable(BitmapDrawable())
        mPopupWindown.setOnDismissListener(PopupListener(this))
        mPopupWindown.animationStyle = R.style.popup_anim_style
    }

    /**
     * Configures the shared popup layout for three sources: button1 for the camera, button2 for
     * local files and button3 for the gallery. The title is hidden, and the second divider and
     * third button are made visible.
     */
    private fun setPopupWindowView(view: View) {
        val titleTv: TextView = view.findViewById(R.id.popup_take_title_tv)
        val button1Tv: TextView = view.findViewById(R.id.button1_tv) // 拍照
        val tvLine2: TextView = view.findViewById(R.id.tv_line2)
        val button2Tv: TextView = view.findViewById(R.id.button2_tv) // 本地文件
        val button3Tv: TextView = view.findViewById(R.id.button3_tv) // 手机相册
        val btnCancel: TextView = view.findViewById(R.id.btn_cancel)

        titleTv.visibility = View.GONE
        tvLine2.visibility = View.VISIBLE
        button3Tv.visibility = View.VISIBLE
        button1Tv.text = "拍照"
        button2Tv.text = "选择本地文件"
        button3Tv.text = "从相册选择"
        btnCancel.setOnClickListener {
            mPopupWindown.dismiss()
            backgroundAlpha(1f)
        }
        button1Tv.setOnClickListener {
            //拍照
            cameraPermission()
        }
        button2Tv.setOnClickListener {
            localFileSelect()
        }

        button3Tv.setOnClickListener {
            // 进入相册
            picturePermission()
        }
    }

    /**
     * On M and above, the camera and storage permissions are requested together, and a single
     * combined result decides the outcome. Granted opens the camera; a plain denial shows a toast;
     * a denial marked "don't ask again" offers a dialog whose right button opens the app settings.
     * Below M, permissions are install-time, so the camera opens directly.
     */
    private fun cameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions(this).requestEachCombined(*AppUtils.cameraPermissions())
                    .throttleFirst(2000, TimeUnit.MILLISECONDS) // 2s内过滤重复点击
                    .subscribe {
                        if (it.granted) {
                            gotoCamera()
                        } else if (it.shouldShowRequestPermissionRationale) {
                            toast("您已拒绝开启相机和存储权限")
                        } else { // 用户拒绝后 并且选择了“不再询问”
                            // 提示用户打开权限设置相机权限
                            HintDialogUtil.showCommonDialog(this, "", "您未开通相机和存储权限，无法进行拍照", "拒绝", "去设置",
                                    object : HintDialogUtil.DialogOnclickListener {
                                        override fun DialogLeftButton() {
                                        }

                                        override fun DialogRightButton() {
                                            openAppSettings()
                                        }

                                        override fun DialogCancel() {
                                        }
                                    })
                        }
                    }
        } else {
            gotoCamera()
        }

        // The request is asynchronous, so the popup is dismissed right after subscribing, before
        // the user answers the permission prompt.
        mPopupWindown.dismiss()
        backgroundAlpha(1f)

    }

    /**
     * Same flow as cameraPermission but with only READ_EXTERNAL_STORAGE, leading to the gallery
     * picker.
     */
    private fun picturePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions(this).requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .throttleFirst(2000, TimeUnit.MILLISECONDS) // 2s内过滤重复点击
                    .subscribe {
                        if (it.granted) {
                            gotoPhoto()
                        } else if (it.shouldShowRequestPermissionRationale) {
                            toast("您已拒绝开启存储权限")
                        } else { // 用户拒绝后 并且选择了“不再询问”
                            // 提示用户打开权限设置存储权限
                            HintDialogUtil.showCommonDialog(this, "", "您未开通存储权限，无法查看文件", "拒绝", "去设置",
                                    object : HintDialogUtil.DialogOnclickListener {
                                        override fun DialogLeftButton() {
                                        }

                                        override fun DialogRightButton() {
                                            openAppSettings()
                                        }

                                        override fun DialogCancel() {
                                        }
                                    })
                        }
                    }
        } else {
            gotoPhoto()
        }

        mPopupWindown.dismiss()
        backgroundAlpha(1f)
    }

    // 打开本应用的系统设置页
    private fun openAppSettings() {
        // The package: URI points the settings screen at this app's own details page.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", packageName, null)
        startActivity(intent)
    }

    private fun gotoPhoto() {
        // A gallery pick wrapped in a chooser; its result arrives as request 202 with a content
        // URI in data.data.
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(Intent.createChooser(intent, "请选择图片"), 202)
    }

    /**
     * Builds a timestamped "<millis>.jpg" path, stores it in tempFile and asks the camera to write
     * the photo there, with the result returned as request 201. The directory depends on the
     * platform: public Pictures on R and above, the app-specific Pictures dir on Q, and the
     * external storage root below Q.
     */
    private fun gotoCamera() {
        val path: File?
        val strPath: String

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            strPath = StringBuilder(FileHelper.checkDirPath(path!!.absolutePath + "/")).append(System.currentTimeMillis()).append(".jpg").toString()

        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {

            path = getExternalFilesDir(Environment.DIRECTORY_PICTURES)

            strPath = StringBuilder(FileHelper.checkDirPath(path!!.absolutePath + "/")).append(System.currentTimeMillis()).append(".jpg").toString()

        } else {
            strPath = StringBuilder(FileHelper.checkDirPath(Environment.getExternalStorageDirectory().absolutePath + "/")).append(System.currentTimeMillis()).append(".jpg").toString()
        }


        //用于保存调用相机拍照后所生成的文件
        tempFile = File(strPath)
        //跳转到调用系统相机
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   //如果在Android7.0以上,使用FileProvider获取Uri
            intent.flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            /*FileProvider 是一个特殊的内容提供者。
            参数2:需和androidManifest.xml中定义的provider中的authorities属性相同*/
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.zendaza.wutongguo.fileProvider", tempFile!!))
        } else {    //否则使用传统手段
            /*通过指定的文件创建的uri*/
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile))
        }
        //开启拍照程序
        startActivityForResult(intent, 201)
    }

    /**
     * Same permission flow as the other sources but gated on WRITE_EXTERNAL_STORAGE; the popup is
     * likewise dismissed before the answer arrives.
     */
    private fun localFileSelect() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions(this).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .throttleFirst(2000, TimeUnit.MILLISECONDS) // 2s内过滤重复点击
                    .subscribe {
                        if (it.granted) {
                            fileSelect()
                        } else if (it.shouldShowRequestPermissionRationale) {
                            toast("您已拒绝开启相机和存储权限")
                        } else { // 用户拒绝后 并且选择了“不再询问”
                            // 提示用户打开权限设置
                            HintDialogUtil.showCommonDialog(this, "", "您未开通相机和存储权限，无法进行拍照", "拒绝", "去设置",
                                    object : HintDialogUtil.DialogOnclickListener {
                                        override fun DialogLeftButton() {
                                        }

                                        override fun DialogRightButton() {
                                            openAppSettings()
                                        }

                                        override fun DialogCancel() {
                                        }
                                    })
                        }
                    }
        } else {
            fileSelect()
        }

        mPopupWindown.dismiss()
        backgroundAlpha(1f)
    }

    private fun fileSelect() {
        val intent =  Intent(Intent.ACTION_GET_CONTENT)
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf(MimeType.IMAGE, MimeType.PDF))
        intent.type = "*/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        // If no app can handle the chooser, a toast is shown instead of crashing; the result
        // otherwise arrives as request 203.
        try {
            startActivityForResult(Intent.createChooser(intent, "选择文件上传"), 203)
        }catch (ex: ActivityNotFoundException){
            toast("请安装一个文件管理器")
        }
    }

    /**
     * Sends an image URI to the system crop action with a 99:136 ratio and 99×136 output, saved as
     * JPEG to a file instead of returned as data. Nothing happens when createImageFile yields
     * null.
     */
    private fun gotoCrop(sourceUri: Uri) {
        val cropFile: File? = FileUtils.createImageFile(this, true, sourceUri)
        if (cropFile != null) {
            val intent = Intent("com.android.camera.action.CROP")

            // Lets the crop activity read the source URI.
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

            //裁剪的宽高
            intent.putExtra("crop", "true")
            intent.putExtra("aspectX", 99)
            intent.putExtra("aspectY", 136)
            //输出大小
            intent.putExtra("outputX", 99)
            intent.putExtra("outputY", 136)

            intent.putExtra("scale", true)

            // 设置输出格式
            intent.putExtra("return-data", false)
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
            intent.setDataAndType(sourceUri, "image/*")
            // On R and above, the crop writes to FileUtils.uri and the 204 branch reads that same
            // value back. Below R, it writes to a file URI kept in mImgCropUri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.uri)
            } else {
                mImgCropUri = Uri.fromFile(cropFile)// file路径的URI
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mImgCropUri)
            }
            startActivityForResult(intent, 204)
        }
    }

    /**
     * Returns a FileProvider content URI from API 24 (N) on and a plain file URI below it, with
     * the same authority as gotoCamera.
     */
    private fun getUriForFile(context: Context, file: File): Uri {
        val fileUri: Uri
        if (Build.VERSION.SDK_INT >= 24) {
            fileUri = FileProvider.getUriForFile(context.applicationContext, "com.zendaza.wutongguo.fileProvider", file)
        } else {
            fileUri = Uri.fromFile(file)
        }
        return fileUri
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Dispatch on the request codes set by the launchers above; cancelled results are ignored
        // in every branch.
        when (requestCode) {
            201 -> {//相机返回的结果
                if (resultCode == Activity.RESULT_OK) {
                    // Rebuilds a file URI from tempFile, which gotoCamera set before launching the
                    // camera.
                    val imageSmallUri = Uri.fromFile(tempFile)
                    gotoCrop(imageSmallUri)
                }
            }
            202 -> { // 相册图片选择回调
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val mImageCaptureUri: Uri? = data.data
                    // The gallery's content URI is resolved to a filesystem path and turned into a
                    // file URI before cropping.
                    val imageSmallUri = Uri.fromFile(File(FileHelper.getRealFilePathFromUri(this, mImageCaptureUri)))
                    gotoCrop(imageSmallUri)
                }
            }
            204 -> { // 获取裁剪完的图片
                if (resultCode == Activity.RESULT_OK) {
                    // Both branches do the same work and differ only in which crop output URI they
                    // resolve. They decode a reduced bitmap for the preview, swap the placeholder
                    // for the preview and the confirm button, and store the resolved path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val fileRoute = FileHelper.getRealFilePathFromUri(MyApplication.mBaseContext, FileUtils.uri)
                        val bitmap = BitmapManagerUtils.getSmallBitmap(fileRoute)

                        cp_cert_personal_yyzz_ll.visibility = View.GONE
                        cp_cert_personal_yyzz_iv.visibility = View.VISIBLE
                        cp_cert_personal_yyzz_confirm_rl.visibility = View.VISIBLE
                        cp_cert_personal_yyzz_iv.setImageBitmap(bitmap)
                        // An empty resolved path leaves mLicencePath as "", so a later confirm tap
                        // asks the user to choose again.
                        if (!TextUtils.isEmpty(fileRoute)) {
                            mLicencePath = fileRoute
                        } else {
                            mLicencePath = ""
                        }
                    } else {
                        // 返回file路径的URI
                        val fileRoute = FileHelper.getRealFilePathFromUri(MyApplication.instance().getmBaseContext(), mImgCropUri)
                        val bitmap = BitmapManagerUtils.getSmallBitmap(fileRoute)

                        cp_cert_personal_yyzz_ll.visibility = View.GONE
                        cp_cert_personal_yyzz_iv.visibility = View.VISIBLE
                        cp_cert_personal_yyzz_confirm_rl.visibility = View.VISIBLE
                        cp_cert_personal_yyzz_iv.setImageBitmap(bitmap)
                        if (!TextUtils.isEmpty(fileRoute)) {
                            mLicencePath = fileRoute
                        } else {
                            mLicencePath = ""
                        }
                    }


                }
            }
            203 -> { // 本地文件返回回调
                if (resultCode == Activity.RESULT_OK && data != null && data.data != null) {
                    val uri = data.data
                    if (uri != null) {
                        // Resolves the picked document to a path; an empty result is treated as a
                        // damaged file and closes the screen.
                        val path = FileUtil.getPathFromUri(MyApplication.mBaseContext, uri)
                        if (!TextUtils.isEmpty(path)) {
                            // Any path containing ".pdf" in any case, for example "Licence.PDF",
                            // is shown as a PDF icon and stored directly without cropping.
                            if (path.lowercase().contains(".pdf")){ // 返回一个PDF 展示图片
                                cp_cert_personal_yyzz_ll.visibility = View.GONE
                                cp_cert_personal_yyzz_iv.visibility = View.VISIBLE
                                cp_cert_personal_yyzz_confirm_rl.visibility = View.VISIBLE
                                cp_cert_personal_yyzz_iv.setImageResource(R.mipmap.icon_pdf)
                                if (!TextUtils.isEmpty(path)) {
                                    mLicencePath = path
                                } else {
                                    mLicencePath = ""
                                }
                            }else{
                                // 先匹配图片
                                if (AppUtils.strMatchPic(path.lowercase())){
                                    // Image files found this way go through the same crop step as
                                    // camera and gallery images.
                                    val imageSmallUri = Uri.fromFile(File(path))
                                    gotoCrop(imageSmallUri)
                                }else {
                                    // A file that is neither a PDF nor an image closes the whole
                                    // activity after the toast.
                                    toast("请选择文件")
                                    finish()
                                }
                            }
                        } else {
                            toast("文件可能已经损坏，请重新选择")
                            finish()
                        }
                    }

                }
            }

        }

    }

    /**
     * Shows the progress bar, which also blocks repeat confirms, and posts the JSON body. Only the
     * response "1" counts as accepted: the loading dialog is shown, the certification status is
     * fetched, and the activity finishes once that call succeeds. Any other response only hides
     * the progress bar.
     */
    private fun submitCpLicence() {
        cp_cert_personal_yyzz_confirm_pb.visibility = View.VISIBLE
        ApiRequest.submitCpLicence(requestParams(), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                cp_cert_personal_yyzz_confirm_pb.visibility = View.GONE
                if (response == "1") {
                    mMyLoadingDialog.show()
                    ApiRequest.requestCertStatus(object : OkHttpUtils.ResultCallback<CpCerStatusBean>() {
                        // The returned status bean is not inspected; success of the call alone
                        // ends the screen.
                        override fun onSuccess(response: CpCerStatusBean) {
                            mMyLoadingDialog.dismiss()
                            finish()
                        }

                        override fun onFailure(msg: String) {
                            mMyLoadingDialog.dismiss()
                            toast(msg)
                        }
                    })
                }
            }

            override fun onFailure(msg: String) {
                cp_cert_personal_yyzz_confirm_pb.visibility = View.GONE
                toast(msg)
            }
        })
    }

    /**
     * The JSON holds the company name, mobile, the file's base name and the file content from
     * getImageBinary. If building it throws JSONException, an empty string is sent instead.
     */
    private fun requestParams(): String {
        var params = JSONObject()
        try {
            params.put("CompanyName", mCompanyName)
            params.put("Mobile", mMobile)
            params.put("FileName", File(mLicencePath).name)
            params.put("Stream", BitmapManagerUtils.getImageBinary(mLicencePath))
            return params.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Fills the help text with the phone number from preferences plus an extension: "转6" + ID for
     * consultant IDs 883 and 844, "转5" + ID for any other. For example, ID 883 gives "…转6883" and
     * ID 120 gives "…转5120".
     */
    private fun requestConsultMobile() {
        ApiRequest.requestMobile("", object : OkHttpUtils.ResultCallback<ConsultBean>() {
            override fun onSuccess(response: ConsultBean) {
                if (response.consultantID == "883" || response.consultantID == "844") {
                    cp_cert_licence_unupload_tv.text = "无法上传请致电 " + SharePreferenceManager.getInstance().getMyMobileInfo() + "转6" + response.consultantID + "\n营业执照仅供网站内部审核使用，不对求职者公开"
                } else {
                    cp_cert_licence_unupload_tv.text = "无法上传请致电 " + SharePreferenceManager.getInstance().getMyMobileInfo() + "转5" + response.consultantID + "\n营业执照仅供网站内部审核使用，不对求职者公开"
                }
            }

            // On failure, the help text keeps whatever the layout defines.
            override fun onFailure(msg: String) {
            }
        })
    }


    /**
     * Runs on the main thread so finish() is called from the UI thread, whichever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cpCertLicenceFinish(event: CpCertFinishEvent) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters so the bus no longer holds this activity after it is destroyed.
        EventBus.getDefault().unregister(this)
    }
}
