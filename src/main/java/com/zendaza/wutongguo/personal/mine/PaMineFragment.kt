/*
 * Shows the user's own profile page and handles avatar changes and resume-attachment uploads from
 * it. Each time the fragment resumes, and after each successful upload, requestPaMain fetches base
 * info, caches it in SharePreferenceManager and fills in the name, the avatar, an
 * age/school/degree line and five capped counters. One bottom popup serves two flows, and the text
 * of its second button carries state between them: in the avatar flow that text is "从相册选择", and
 * onActivityResult reads it back to send camera or gallery images through the crop screen to
 * submitUserImg, while in the attachment flow photos, gallery images and picked documents go
 * straight to submitFile. Runtime permissions are requested through RxPermissions before the
 * camera, gallery or file picker opens. An EventBus subscription, registered in onCreate and
 * removed in onDestroy, forwards page-jump events to PaMainActivity.
 */
package com.zendaza.wutongguo.personal.mine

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
import android.os.Handler
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.FileProvider

import com.zendaza.wutongguo.IdentitySelectActivity
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.application.MyApplication
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.event.JumpPageEvent
import com.zendaza.wutongguo.personal.PaMainActivity
import com.zendaza.wutongguo.personal.bean.AttachmentBean
import com.zendaza.wutongguo.personal.bean.PaBaseInfoBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.personal.offer.OfferActivity
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.BitmapManagerUtils
import com.zendaza.wutongguo.utils.FileHelper
import com.zendaza.wutongguo.utils.FileUtils
import com.zendaza.wutongguo.utils.GetFilePathFromUri
import com.zendaza.wutongguo.utils.GlideCircleTransform
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.utils.MyContant
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.PopupListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_mine.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Handles its own clicks as a View.OnClickListener: viewListener registers this fragment on each
 * tappable row, and onClick dispatches on the view id.
 */
class PaMineFragment : BaseFragment(), View.OnClickListener {

    /**
     * Absolute path the camera is asked to write to. gotoCamera clears and rebuilds it for each
     * capture, and the camera result in the attachment flow compresses and uploads the file at
     * this path.
     */
    private var cameraImagePath = ""
    /**
     * The pattern keeps only the four-digit year, so formatting the current Date gives the number
     * that requestPaMain subtracts the birth year from.
     */
    private var sdf = SimpleDateFormat("yyyy")
    /**
     * Created in onCreate, shown only by submitFile, and dismissed by both upload callbacks on
     * success and on failure.
     */
    private var mMyLoadingDialog: MyLoadingDialog? = null
    /**
     * Crop output target below API 30. gotoCrop sets it, and the IMG_CROP_CODE result resolves it
     * back to a file path for submitUserImg.
     */
    private var mImgCropUri: Uri? = null
    /**
     * The single popup both flows reuse. It is built once in initView, so it and the TextView
     * fields below are non-null only after onViewCreated has run.
     */
    private var mFJPopupWindown: PopupWindow? = null
    private var popup_take_title_tv:TextView? = null
    private var button1_tv:TextView? = null
    /**
     * Besides being a button, its text is read by onActivityResult and by its own click listener
     * to tell the avatar flow from the attachment flow. It must be set by onClick before the popup
     * is used.
     */
    private var button2_tv:TextView? = null
    private var tv_line2:TextView? = null
    private var button3_tv:TextView? = null
    private var tv_line3:TextView? = null
    private var btn_cancel:TextView? = null
    private var tv_line4:TextView? = null
    private var button4_tv:TextView? = null

    object MimeType {
        val DOC = "application/msword"
        val DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
        val XLS = "application/vnd.ms-excel"
        val XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
        val PPT = "application/vnd.ms-powerpoint"
        val PPTX = "application/vnd.openxmlformats-officedocument.presentationml.presentation"
        val PDF = "application/pdf"
        val TXT = "text/plain"
    }
    /**
     * Registration here is paired with the unregister call in onDestroy. The loading dialog is
     * built once against the hosting activity and reused for every attachment upload.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        mMyLoadingDialog = MyLoadingDialog(activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }

    /**
     * Both steps need the inflated layout. initView builds the popup, and viewListener binds
     * synthetic view properties that resolve only after onCreateView has returned a view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        viewListener()
    }

    /**
     * Refreshes on every resume, so data edited on screens opened from this page shows up when the
     * user comes back.
     */
    override fun onResume() {
        super.onResume()
        requestPaMain()
    }

    override fun initView() {
        initFJSelectPopupWindown()
    }

    override fun viewListener() {

        pa_mine_faicon_iv.setOnClickListener(this)
        mine_top_parent_ll.setOnClickListener(this)
        pa_mine_wsjl_ll.setOnClickListener(this)
        pa_mine_collection_ll.setOnClickListener(this)
        pa_mine_xjhyq_ll.setOnClickListener(this)
        pa_mine_zj_ll.setOnClickListener(this)
        pa_mine_go_ty_iv.setOnClickListener(this)
        pa_mine_upload_cv_rl.setOnClickListener(this)
        pa_mine_ypyx_rl.setOnClickListener(this)
        pa_mine_zycp_ll.setOnClickListener(this)
        pa_mine_fkjy_ll.setOnClickListener(this)
        pa_mine_setting_ll.setOnClickListener(this)
        pa_mine_qhjs_ll.setOnClickListener(this)
        pa_mine_aboutus_ll.setOnClickListener(this)
        pa_main_consider_ll.setOnClickListener(this)
        pa_main_focus_ll.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when(v.id) {
            // Avatar flow. Only the first two buttons stay visible, and button2 is labelled
            // "从相册选择", the marker that routes images through cropping to submitUserImg rather than
            // to an attachment upload. The window is dimmed to 0.7 alpha until a popup action
            // restores it to 1.
            R.id.pa_mine_faicon_iv -> {//头像
                mFJPopupWindown!!.showAtLocation(mine_top_parent_ll, Gravity.BOTTOM, 0, 0)
                button1_tv!!.setText("拍照")
                button2_tv!!.setText("从相册选择")
                btn_cancel!!.visibility = View.GONE
                tv_line2!!.visibility = View.GONE
                popup_take_title_tv!!.visibility = View.GONE
                button3_tv!!.visibility = View.GONE
                tv_line3!!.visibility = View.GONE
                button4_tv!!.visibility = View.GONE
                tv_line4!!.visibility = View.GONE
                backgroundAlpha(activity!!,  0.7f)
            }

            R.id.mine_top_parent_ll -> {//顶部
                startActivity(Intent(activity, PaMyResumeInfoActivity::class.java))
            }

            R.id.pa_mine_wsjl_ll -> { //投递
                startActivity(Intent(activity, OfferActivity::class.java))
            }

            R.id.pa_mine_collection_ll -> { //收藏
                startActivity(Intent(activity, MyAttentionActivity::class.java))
            }

            R.id.pa_mine_xjhyq_ll -> { //邀请
                startActivity(Intent(activity, SeminarActivity::class.java))
            }

            R.id.pa_mine_zj_ll -> { //足迹
               startActivity(Intent(activity, FootPrintActivity::class.java))
            }

            R.id.pa_mine_go_ty_iv -> { //简历指导
                startActivity(Intent(activity, Resume1V1GuidenActivity::class.java))
            }

            R.id.pa_mine_upload_cv_rl -> { //上传简历
                // Reads the attachment count from the response cached by the last requestPaMain.
                // With 3 or more attachments the popup is not shown; a toast appears and the
                // resume-info screen opens instead.
                if (SharePreferenceManager.getInstance().paMain.attachmentCount >= 3) {
                    toast("你已上传3个附件，请删除后再传")
                    startActivity(Intent(activity, PaMyResumeInfoActivity::class.java))
                } else {
                    // Attachment flow. button2 becomes "选择本地文件", so camera and gallery results are
                    // compressed and uploaded as attachments without cropping. button3 offers the
                    // gallery, and button4 stays hidden.
                    button1_tv!!.setText("拍照")
                    button2_tv!!.setText("选择本地文件")
                    button3_tv!!.setText("从相册选择")
                    button4_tv!!.setText("上传微信聊天记录中的简历")
                    btn_cancel!!.visibility = View.GONE
                    tv_line2!!.visibility = View.VISIBLE
                    popup_take_title_tv!!.visibility = View.GONE
                    button3_tv!!.visibility = View.VISIBLE
                    button4_tv!!.visibility = View.GONE
                    tv_line4!!.visibility = View.GONE
                    mFJPopupWindown!!.showAtLocation(mine_top_parent_ll, Gravity.BOTTOM, 0, 0)
                    backgroundAlpha(activity!!,  0.7f)
                }
            }
            R.id.pa_mine_fkjy_ll -> { //反馈
                startActivity(Intent(activity, MyCallBackActivity::class.java))
            }

            R.id.pa_mine_ypyx_rl -> { //智能投放
                startActivity(Intent(activity, IntelligentApplicationActivity::class.java))
            }

            R.id.pa_mine_zycp_ll -> { //测评
               startActivity(Intent(activity, CareerQuizActivity::class.java))
            }

            R.id.pa_mine_setting_ll -> { //设置
                startActivity(Intent(activity, PaSettingActivity::class.java))
            }

            R.id.pa_mine_qhjs_ll -> { //切换
                val intent = Intent(activity, IdentitySelectActivity::class.java)
                // Passes true under the key "mIsShowBackIv" to the identity-selection screen.
                intent.putExtra("mIsShowBackIv", true)
                startActivity(intent)
            }
            R.id.pa_mine_aboutus_ll -> { //关于我们
                startActivity(Intent(activity, PaAboutUsActivity::class.java))
            }

            R.id.pa_main_consider_ll -> { //感兴趣
                startActivity(Intent(activity, MyConsiderActivity::class.java))
            }

            R.id.pa_main_focus_ll -> { //已关注
                startActivity(Intent(activity, MyAttentionActivity::class.java))
            }
        }
    }
    /**
     * Does nothing without a stored token. Otherwise it requests base info, and on success it
     * caches the response and redraws the header and counters. Failures are ignored, so the last
     * shown values stay on screen.
     */
    private fun requestPaMain() {
        if (!TextUtils.isEmpty(SharePreferenceManager.getInstance().paToken)) {
            ApiRequest.GetPaBaseInfo("", object : OkHttpUtils.ResultCallback<PaBaseInfoBean>() {
                override fun onSuccess(response: PaBaseInfoBean) {
                    // The response is cached before the view check, so the attachment-limit test
                    // in onClick sees fresh counts even when the response arrives after the view
                    // is gone.
                    SharePreferenceManager.getInstance().paMain = response
                    // The synthetic view properties used below look views up through the
                    // fragment's view, so UI updates stop here when that view no longer exists.
                    if (this@PaMineFragment.view == null) return
                    pa_mine_name_tv.text = response.paMain.name
                    // Without a photo URL, a built-in icon is chosen by isGender: true gives the
                    // woman icon, false the man icon. With a URL, Glide loads it center-cropped
                    // and then circle-transformed, using the same gendered icon as placeholder and
                    // error image.
                    if (TextUtils.isEmpty(response.paMain.paPhoto)) {
                        if (response.paMain.isGender) {
                            pa_mine_faicon_iv.setImageResource(R.mipmap.icon_pa_mine_woman)
                        } else {
                            pa_mine_faicon_iv.setImageResource(R.mipmap.icon_pa_mine_man)
                        }
                    } else if (response.paMain.isGender) {
                        Glide.with(context)
                                .load(response.paMain.paPhoto)
                                .placeholder(R.mipmap.icon_pa_mine_woman)
                                .error(R.mipmap.icon_pa_mine_woman)
                                .transform(CenterCrop(activity),  GlideCircleTransform(activity))
                                .into(pa_mine_faicon_iv)
                    } else {
                        Glide.with(context)
                                .load(response.paMain.paPhoto)
                                .placeholder(R.mipmap.icon_pa_mine_man)
                                .error(R.mipmap.icon_pa_mine_man)
                                .transform(CenterCrop(activity),  GlideCircleTransform(activity)).into(pa_mine_faicon_iv)
                    }

                    // Age is the current year minus the first dot-separated field of birthDay,
                    // with 0 passed as the fallback to AppUtils.toInt. It is computed only when
                    // the split gives at least two parts. A birthDay with no dot, or an empty one,
                    // leaves age at 0 and shows "0岁".
                    var age = 0
                    if (!TextUtils.isEmpty(response.paMain.birthDay)) {
                        val birthDay = response.paMain.birthDay
                        val list = birthDay.split(".")
                        if (list.size >= 2) {
                            age = AppUtils.toInt(sdf.format(Date()), 0) - AppUtils.toInt(list[0], 0)
                        }
                    }


                    // An empty schoolName marks the resume as incomplete and shows the status
                    // label. The info line is then the age, plus the degree when one is present.
                    if (TextUtils.isEmpty(response.schoolName)) {
                        pa_mine_cv_status_tv.visibility = View.VISIBLE
                        pa_mine_cv_status_tv.text = "简历填写不完整"
                        if (TextUtils.isEmpty(response.degreeName)) {
                            pa_mine_info_tv.text = age.toString() + "岁"
                        } else {
                            pa_mine_info_tv.text = age.toString() + "岁 | " + response.degreeName
                        }
                    } else {
                        pa_mine_cv_status_tv.visibility = View.GONE
                        if (TextUtils.isEmpty(response.degreeName)) {
                            // School names longer than 6 characters are cut to their first 6 and
                            // followed by "...". For example, an 8-character name with age 25 and
                            // a degree gives "25岁 | <first 6>... | <degree>", while a 4-character
                            // name is shown whole.
                            if (response.schoolName.length > 6) {
                                val substring = response.schoolName.substring(0, 6)
                                pa_mine_info_tv.text = "${age}岁 | $substring..."
                            } else {
                                pa_mine_info_tv.text = age.toString() + "岁 | " + response.schoolName
                            }
                        } else {
                            if (response.schoolName.length > 6) {
                                val substring = response.schoolName.substring(0, 6)
                                pa_mine_info_tv.text = "${age}岁 | $substring... | " + response.degreeName
                            } else {
                                pa_mine_info_tv.text = "${age}岁 | ${response.schoolName} | " + response.degreeName
                            }
                        }
                    }
                    // Each counter shows its value up to 999, and any value from 1000 up shows
                    // "999+". All five counters read element 0 of msgCount, so the response must
                    // carry at least one entry.
                    if (response.msgCount[0].logCount >= 1000) {
                        pa_mine_wsjl_tv.text = "999+"
                    } else {
                        pa_mine_wsjl_tv.text = response.msgCount[0].logCount.toString()
                    }
                    if (response.msgCount[0].favouriteCount >= 1000) {
                        pa_mine_consider_tv.text = "999+"
                    } else {
                        pa_mine_consider_tv.text = response.msgCount[0].favouriteCount.toString()
                    }
                    if (response.msgCount[0].attentionCnt >= 1000) {
                        pa_mine_focus_tv.text = "999+"
                    } else {
                        pa_mine_focus_tv.text = response.msgCount[0].attentionCnt.toString()
                    }
                    if (response.msgCount[0].cpPreachInvite >= 1000) {
                        pa_mine_xjhyq_tv.text = "999+"
                    } else {
                        pa_mine_xjhyq_tv.text = response.msgCount[0].cpPreachInvite.toString()
                    }
                    if (response.msgCount[0].viewCount >= 1000){
                        pa_mine_zj_tv.text = "999+"
                    } else {
                        pa_mine_zj_tv.text = response.msgCount[0].viewCount.toString()
                    }
                }

                override fun onFailure(msg: String) {
                }
            })
        }
    }


    /**
     * 选择结果返回
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Dispatches on the request codes 201 to 204 set by gotoCamera, gotoPhoto, uploadWord and
        // gotoCrop. Results with any other request code fall through untouched.
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            CAMERA_REQUEST_CODE -> { //相机返回
                // A cancelled camera leaves nothing to upload.
                if (resultCode == Activity.RESULT_OK) {
                    // Avatar flow. tempFile is the same file whose path gotoCamera stored in
                    // cameraImagePath. It is passed to the crop screen as a file URI, and the crop
                    // result later reaches submitUserImg.
                    val title = button2_tv!!.getText().toString()
                    if (title.trim() == "从相册选择") {
                        val fromFile = Uri.fromFile(tempFile!!)
                        gotoCrop(fromFile)
                        return
                    }
                    // Attachment flow. The captured photo is compressed, and the path returned by
                    // BitmapManagerUtils.compressImage is uploaded as attachment type 0.
                    val checkPath = BitmapManagerUtils.compressImage(cameraImagePath)
                    submitFile(0, checkPath)
                }
            }

            IMAGE_REQUEST_CODE ->  { //相册返回
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val uri = data.data
                    val title = button2_tv!!.getText().toString()
                    if (title.trim() == "从相册选择") {
                        // The picked gallery URI is resolved to a file path and cropped. If the
                        // path comes back null, nothing further happens and the avatar is left
                        // unchanged.
                        FileHelper.getRealFilePathFromUri(activity, uri)?.let { gotoCrop(Uri.fromFile(File(it))) }
                        return
                    }
                    // In the attachment flow the gallery image is resolved, compressed and
                    // uploaded like a camera photo, using the application's base context instead
                    // of the activity.
                    val realFilePathFromUri = FileHelper.getRealFilePathFromUri(MyApplication.instance().getmBaseContext(), uri)
                    val checkPath = BitmapManagerUtils.compressImage(realFilePathFromUri)
                    submitFile(0, checkPath)
                }
            }

            FILE_REQUEST_CODE ->  { //文件返回
                if (resultCode == Activity.RESULT_OK && data != null && data.data != null) {
                    val mData = data.data
                    if (mData != null) {
                        // Resolves the returned content URI to an absolute path. An empty result
                        // is treated as an unreadable file and reported with a toast.
                        val realFilePathFromUri = GetFilePathFromUri.getFileAbsolutePath(MyApplication.instance().getmBaseContext(), mData)
                        if (!TextUtils.isEmpty(realFilePathFromUri)) {
                            // Lower-casing lets ".PDF" and ".Doc" pass. contains matches the
                            // extension text anywhere in the path, and AppUtils.strMatchPic
                            // additionally admits image paths; anything else is rejected with the
                            // format toast.
                            val lowerCase = realFilePathFromUri.toLowerCase()
                            if (lowerCase.contains(".ppt") || lowerCase.contains(".pptx") || lowerCase.contains(".doc")
                                    || lowerCase.contains(".docx") || lowerCase.contains(".xls") || lowerCase.contains(".xlsx")
                                    || lowerCase.contains(".pdf") || lowerCase.contains(".txt") || AppUtils.strMatchPic(lowerCase)) {
                                submitFile(0, realFilePathFromUri)
                            } else {
                                toast("仅支持PPT、DOC、XLS、PDF、TXT格式的文件")
                            }
                        } else {
                            toast("文件可能已经损坏，请重新选择")
                        }
                    }
                }
            }
            IMG_CROP_CODE ->  { //图片截取返回
                if (resultCode == Activity.RESULT_OK) {
                    // From API 30 the crop screen writes to FileUtils.uri, which gotoCrop also
                    // used as its output. Below 30 it writes to mImgCropUri. Either way the
                    // resolved path is sent as the new avatar.
                    if (Build.VERSION.SDK_INT >= 30) {
                        val realFilePathFromUri = FileHelper.getRealFilePathFromUri(MyApplication.mBaseContext, FileUtils.uri)
                        submitUserImg(realFilePathFromUri)
                    } else {
                        val realFilePathFromUri = FileHelper.getRealFilePathFromUri(MyApplication.instance().getmBaseContext(), mImgCropUri)
                        submitUserImg(realFilePathFromUri)
                    }
                }
            }
        }
    }



    /**
     * 初始化附件选择弹窗
     */
    private fun initFJSelectPopupWindown() {
        // Builds the popup once. It is full-width, sized to its content, and focusable, so it
        // takes key events and can be dismissed by an outside touch.
        val inflate = LayoutInflater.from(activity).inflate(R.layout.popup_take_picorphoto, null)
        mFJPopupWindown = PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        setFJPopupWindowView(inflate)
        mFJPopupWindown!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        mFJPopupWindown!!.isTouchable = true
        mFJPopupWindown!!.isFocusable = true
        // An empty BitmapDrawable background gives the popup a background, which older PopupWindow
        // versions need before outside touches and the back key dismiss it.
        mFJPopupWindown!!.setBackgroundDrawable(BitmapDrawable())
        mFJPopupWindown!!.setOnDismissListener( PopupListener(activity))
        mFJPopupWindown!!.animationStyle = R.style.popup_anim_style
    }
    /**
     * Caches the popup's child views in the fields above and wires the button actions. onClick
     * later only relabels these views and toggles their visibility.
     */
    private fun setFJPopupWindowView(view: View) {
        popup_take_title_tv = view.findViewById<View>(R.id.popup_take_title_tv) as TextView
        button1_tv = view.findViewById<View>(R.id.button1_tv) as TextView
        button2_tv = view.findViewById<View>(R.id.button2_tv) as TextView
        tv_line2 = view.findViewById<View>(R.id.tv_line2) as TextView
        button3_tv = view.findViewById<View>(R.id.button3_tv) as TextView
        tv_line3 = view.findViewById<View>(R.id.tv_line3) as TextView
        btn_cancel = view.findViewById<View>(R.id.btn_cancel) as TextView
        tv_line4 = view.findViewById<View>(R.id.tv_line4) as TextView
        button4_tv = view.findViewById<View>(R.id.button4_tv) as TextView

        //取消按钮
        btn_cancel!!.setOnClickListener {
            // Dismissing does not restore the dimmed window on its own, so each popup action also
            // sets the alpha back to 1.
            mFJPopupWindown!!.dismiss()
            backgroundAlpha(activity!!,  1f) }

        //拍照
        button1_tv!!.setOnClickListener{ cameraPermission() }

        //选择本地文件
        button2_tv!!.setOnClickListener{
            // The popup closes first. The label then picks the action: "从相册选择" opens the gallery
            // for the avatar, and any other label starts the document picker for an attachment.
            mFJPopupWindown!!.dismiss() //关闭弹窗
            val title = button2_tv!!.getText().toString()
            if (title.trim() == "从相册选择") {
                //图片选择
                picturePermission()
            } else {
                //文件选择
                backgroundAlpha(activity!!,  1f)
                uploadWord()
            }
        }

        //从相册选择
        button3_tv!!.setOnClickListener{ picturePermission() }

        // Opens the mini program through the WeChat SDK, but only when the WeChat package is
        // installed; otherwise a toast is shown. The popup is closed and the window undimmed in
        // both cases.
        button4_tv!!.setOnClickListener{ //从小程序获取简历
            if (AppUtils.appIsInstall("com.tencent.mm")) {
                val wxApi = WXAPIFactory.createWXAPI(activity, MyContant.WXPayContant.WX_APP_ID)
                val req = WXLaunchMiniProgram.Req()
                req.userName = MyContant.WXPayContant.WX_MINI_APP_ID // 填小程序原始id
                // The scene value from AppUtils.createScene is appended as a query parameter of
                // the mini-program index page path.
                req.path = "pages/index/index?scene=" + AppUtils.createScene()  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE // 可选打开 开发版，体验版和正式版
                wxApi.sendReq(req)
            } else {
                toast("您当前尚未安装微信客户端")
            }
            mFJPopupWindown!!.dismiss()
            backgroundAlpha(activity!!,  1f)
        }
    }

    /**
     * 拍照权限
     */
    private fun cameraPermission() {
        // From API 23 the camera and storage permissions are requested together, and a single
        // combined result decides what happens. throttleFirst drops any further result that
        // arrives within 2 seconds of the first. Below 23 the camera opens directly.
        if (Build.VERSION.SDK_INT >= 23) {
            // requestEachCombined emits one result for all the permissions asked.
            RxPermissions(activity!!).requestEachCombined(*AppUtils.cameraPermissions())
                    .throttleFirst(2000, TimeUnit.MILLISECONDS)
                    .subscribe {
                        // Granted opens the camera. A denial that may still be asked again only
                        // shows a toast. A permanent denial offers a dialog whose right button
                        // opens this app's system settings page.
                        permission ->
                        if (permission.granted) { gotoCamera() // 允许开启权限，直接进行拍照
                        } else if (permission.shouldShowRequestPermissionRationale) { toast("您已拒绝开启相机和存储权限")
                        } else { // 不允许开启权限
                            HintDialogUtil.showCommonDialog(activity, "", "您未开通相机和存储权限，无法进行拍照", "拒绝", "去设置", object : HintDialogUtil.DialogOnclickListener {
                                override fun DialogLeftButton() { }//提示权限不足时，点取消键的回调函数

                                override fun DialogRightButton() { //提示权限不足时，点设置键的回调函数
                                    val localIntent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                                    localIntent.data = Uri.fromParts("package", activity!!.packageName, null)
                                    startActivity(localIntent)
                                }

                                override fun DialogCancel() {} //点返回按钮时的回调函数

                            })
                        }
                    }
        } else {
            gotoCamera()
        }
        // Runs right after the request is started, not after the permission answer, so the popup
        // closes and the window is undimmed whatever the user decides.
        mFJPopupWindown!!.dismiss()
        backgroundAlpha(activity!!,  1f)
    }




    /**
     * 相册权限
     */
    private fun picturePermission() {
        // Same pattern as cameraPermission, but for READ_EXTERNAL_STORAGE alone. A grant opens the
        // gallery, and the popup is closed straight after the request is started.
        if (Build.VERSION.SDK_INT >= 23) {
            RxPermissions(activity!!).requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .throttleFirst(2000, TimeUnit.MILLISECONDS)
                    .subscribe { permission ->
                        if (permission.granted) {
                            gotoPhoto() // 允许开启权限，直接选择图片
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            toast("您已拒绝开启存储权限")
                        } else { // 不允许开启权限
                            HintDialogUtil.showCommonDialog(activity,"", "您未开通存储权限，无法查看文件", "拒绝", "去设置", object : HintDialogUtil.DialogOnclickListener {
                                override fun DialogLeftButton() {}//提示权限不足时，点取消键的回调函数

                                override fun DialogRightButton() { //提示权限不足时，点设置键的回调函数
                                    val localIntent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                                    localIntent.data = Uri.fromParts("package", activity!!.packageName, null)
                                    startActivity(localIntent)
                                }

                                override fun DialogCancel() {} //点返回按钮时的回调函数

                            })
                        }
                    }
        } else {
            gotoPhoto()
        }
        mFJPopupWindown!!.dismiss()
        backgroundAlpha(activity!!,  1f)
    }

    //临时文件
    private var tempFile: File? = null
    //任务拍照请求
    private val CAMERA_REQUEST_CODE = 201
    //任务相册请求
    private val IMAGE_REQUEST_CODE = 202
    //任务附件本地
    private val FILE_REQUEST_CODE = 203
    //任务图片裁剪结果处理
    private val IMG_CROP_CODE = 204
    //照片的Uri
    private var uritempFile: Uri? = null

    /**
     * 相册选择
     */
    private fun gotoPhoto() { //选择照片
        // Requests a pick from the external images collection through a chooser. The result
        // arrives in onActivityResult under IMAGE_REQUEST_CODE.
        val intent1 = Intent.createChooser(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "请选择图片")
        startActivityForResult(intent1, IMAGE_REQUEST_CODE)
    }

    private fun gotoCamera() {
        cameraImagePath = ""
        // The directory depends on the API level: the public Pictures folder from 30, the
        // app-specific external Pictures folder on 29, and the external storage root below 29. The
        // file name is the current time in milliseconds plus ".jpg".
        if (Build.VERSION.SDK_INT >= 30) {
            val externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)!!
        
            cameraImagePath = FileHelper.checkDirPath(externalStoragePublicDirectory.absolutePath + "/") + System.currentTimeMillis() + ".jpg"
        } else if (Build.VERSION.SDK_INT == 29) {
            val externalFilesDir = activity!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
            cameraImagePath = FileHelper.checkDirPath(externalFilesDir.absolutePath + "/") + System.currentTimeMillis() + ".jpg"
        } else {
            cameraImagePath = FileHelper.checkDirPath(Environment.getExternalStorageDirectory().absolutePath + "/") + System.currentTimeMillis() + ".jpg"
        }

        // tempFile and cameraImagePath name the same file. The avatar flow reads tempFile and the
        // attachment flow reads the path.
        tempFile = File(cameraImagePath)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (Build.VERSION.SDK_INT >= 24) {
            intent.flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            val uriForFile = FileProvider.getUriForFile(activity as Context, "com.zendaza.wutongguo.fileProvider", tempFile!!)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile)
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile))
        }
        startActivityForResult(intent, CAMERA_REQUEST_CODE)
    }
    /**
     * FileUtils.createImageFile must return a file, or no crop screen opens. The crop output is a
     * 99 by 136 JPEG at the same 99:136 aspect ratio, written to a URI rather than returned as
     * data.
     */
    private fun gotoCrop(uri: Uri) {
        val imageFile  = FileUtils.createImageFile(activity, true, uri)
        if (imageFile != null) {
            val intent = Intent("com.android.camera.action.CROP")
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            intent.putExtra("crop", "true")
            intent.putExtra("aspectX", 99) //裁剪宽比例
            intent.putExtra("aspectY", 136)//裁剪高比例
            intent.putExtra("outputX", 99)
            intent.putExtra("outputY", 136)
            intent.putExtra("scale", true)
            // With return-data false the cropped image is not put in the result Intent, so
            // onActivityResult has to read it from the output URI set below.
            intent.putExtra("return-data", false)
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
            intent.setDataAndType(uri, "image/*")
            // The output target chosen here must be the same one the IMG_CROP_CODE branch reads
            // back.
            if (Build.VERSION.SDK_INT >= 30) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.uri)
            } else {
                mImgCropUri = Uri.fromFile(imageFile)
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mImgCropUri)
            }
            startActivityForResult(intent, IMG_CROP_CODE)
        }

    }
    private fun getUriForFile(context: Context, file: File): Uri {
        val uri: Uri
        uri = if (Build.VERSION.SDK_INT >= 24) {
            FileProvider.getUriForFile(context.applicationContext, "com.zendaza.wutongguo.fileProvider", file)
        } else {
            Uri.fromFile(file)
        }
        return uri
    }
    /**
     * 上传简历
     */
    private  fun uploadWord() {
        // From API 23 the document picker opens only once READ_EXTERNAL_STORAGE is granted. Below
        // 23 the same picker intent opens directly.
        if (Build.VERSION.SDK_INT >= 23) {
            val rxPermissions = RxPermissions(activity!!)
            rxPermissions.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .throttleFirst(2000, TimeUnit.MILLISECONDS)
                    .subscribe { permission ->
                        if (permission.granted) {
                            val intent = Intent(Intent.ACTION_GET_CONTENT)
                            val mimeTypes = arrayOf( MimeType.DOC, MimeType.DOCX, MimeType.PDF,
                                    MimeType.PPT, MimeType.PPTX, MimeType.XLS, MimeType.XLSX, MimeType.TXT
                            )
                            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                            intent.type = "*/*"
                            intent.addCategory(Intent.CATEGORY_OPENABLE)
                            try {
                                // If no app can handle the intent, a toast asks the user to
                                // install a file manager instead of letting the exception escape.
                                startActivityForResult(Intent.createChooser(intent, "选择文件上传"), FILE_REQUEST_CODE)
                            } catch (ex: ActivityNotFoundException) {
                                toast("请安装一个文件管理器")
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            toast("您已拒绝开启存储权限")
                        } else { // 不允许开启权限
                            HintDialogUtil.showCommonDialog(activity, "",  "您未开通存储权限，无法查看文件", "拒绝", "去设置",object : HintDialogUtil.DialogOnclickListener {
                                override fun DialogLeftButton() {}//提示权限不足时，点取消键的回调函数

                                override fun DialogRightButton() { //提示权限不足时，点设置键的回调函数
                                    val localIntent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                                    localIntent.data = Uri.fromParts("package", activity!!.packageName, null)
                                    startActivity(localIntent)
                                }

                                override fun DialogCancel() {} //点返回按钮时的回调函数

                            })
                        }
                    }
        } else {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            val mimeTypes = arrayOf( MimeType.DOC, MimeType.DOCX, MimeType.PDF,
                    MimeType.PPT, MimeType.PPTX, MimeType.XLS, MimeType.XLSX, MimeType.TXT
            )
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            intent.type = "*/*"
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            try {
                startActivityForResult(Intent.createChooser(intent, "选择文件上传"), FILE_REQUEST_CODE)
            } catch (ex: ActivityNotFoundException) {
                toast("请安装一个文件管理器")
            }
        }
    }



    /**
     * 上传简历附件
     */
    private fun submitFile(type:Int,imagePath:String) {

        // 15 * 1024 * 1024 is 15,728,640 bytes. File.length returns 0 for a path that does not
        // exist, so such a path passes this check.
        if (File(imagePath).length() > 15 * 1024 * 1024) {
            toast("文件大小不能超过15M")
            return
        }
        // The dialog stays up until one of the two callbacks dismisses it.
        mMyLoadingDialog!!.show()
        ApiRequest.submitFJFile(requestParams(type, imagePath), object : OkHttpUtils.ResultCallback<AttachmentBean>() {
            override fun onSuccess(response: AttachmentBean) {
                mMyLoadingDialog!!.dismiss()
                // Only a result of 1 counts as success. Type 0 reports an upload and any other
                // type reports a deletion; then the page is refreshed so the counts and the cached
                // attachment total update.
                if (response.result == 1) {
                    if (type == 0) {
                        toast("上传成功")
                    } else {
                        toast("删除成功")
                    }
                    requestPaMain()
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })

    }
    /**
     * Builds the JSON body with Type and an ID of 0. Only type 0 adds the file name and the file
     * content from BitmapManagerUtils.getImageBinary. If JSON building throws, an empty string is
     * returned and sent as the body.
     */
    private fun requestParams(type: Int, imagePath: String): String {
        var obj = JSONObject()
        try {
            obj.put("Type",type)
            obj.put("ID",0)
            if (type == 0) {
                obj.put("Name",File(imagePath).name)
                obj.put("Attachment",BitmapManagerUtils.getImageBinary(imagePath))
            }
            return obj.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }
    /**
     * 修改头像
     */
    private fun submitUserImg(imagePath:String) {
        // Sends the cropped image as the new avatar. Any non-empty response string counts as
        // success and triggers requestPaMain, so the header reloads the new photo.
        ApiRequest.submitFacicon(requestUserImgParams(imagePath), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                mMyLoadingDialog!!.dismiss()
                if (!TextUtils.isEmpty(response)) {
                    toast("头像修改成功")
                    requestPaMain()
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }
    /**
     * The body holds a single field, Stream, with the image content. A JSONException yields an
     * empty body.
     */
    private fun requestUserImgParams(imagePath: String): String {
        var obj = JSONObject()
        try {
            obj.put("Stream",BitmapManagerUtils.getImageBinary(imagePath))
            return obj.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Delivered on the main thread because of ThreadMode.MAIN. The 100 ms post defers the page
     * switch until after the current event dispatch. If the fragment is no longer attached, the
     * cast yields null and nothing changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paMineFragment(event: JumpPageEvent) {
        Handler().postDelayed({ (activity as PaMainActivity?)?.changeSelectPage(event.firstPosition, event.secondPosition) },100)
    }
    override fun onDestroy() {
        super.onDestroy()
        // Must match the register call in onCreate; without it EventBus would keep delivering
        // events to this destroyed fragment.
        EventBus.getDefault().unregister(this)
    }
}
