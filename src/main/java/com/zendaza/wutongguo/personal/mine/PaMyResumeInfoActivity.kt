/*
 * Shows the signed-in user's resume on one scrolling screen and lets them edit each section, share
 * the resume, replace the portrait photo, and upload, open or delete attached resume files. Each
 * onResume reloads the resume from the server. The success callback copies every section into a
 * list that its adapter already holds, then shows or hides the add links and divider rows
 * according to per-section count limits. Two popups are built once in initView: a share sheet and
 * a picker that onClick rewrites for either photo or attachment mode. The text left on button2_tv
 * later decides how onActivityResult handles camera and album results. Uploads, photo changes and
 * deletes all post JSON and reload the resume when they succeed.
 */
package com.zendaza.wutongguo.personal.mine

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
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
import android.widget.Button
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.application.MyApplication
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.personal.adapter.AttachmentAdapter
import com.zendaza.wutongguo.personal.adapter.CvEduExpAdapter
import com.zendaza.wutongguo.personal.adapter.CvRewardAdapter
import com.zendaza.wutongguo.personal.adapter.CvSkillExpAdapter
import com.zendaza.wutongguo.personal.adapter.CvWorkExpAdapter
import com.zendaza.wutongguo.personal.adapter.LaunageAdapter
import com.zendaza.wutongguo.personal.adapter.PaTagsAdapter
import com.zendaza.wutongguo.personal.bean.AttachmentBean
import com.zendaza.wutongguo.personal.bean.CvAttachmentBean
import com.zendaza.wutongguo.personal.bean.EduExperienceBean
import com.zendaza.wutongguo.personal.bean.LaunageBean
import com.zendaza.wutongguo.personal.bean.MyResumeInfoBean
import com.zendaza.wutongguo.personal.bean.PaTagsBean
import com.zendaza.wutongguo.personal.bean.RewardsBean
import com.zendaza.wutongguo.personal.bean.SkillsExperienceBean
import com.zendaza.wutongguo.personal.bean.WorkExperienceBean
import com.zendaza.wutongguo.personal.cv.CreateCareerActivity
import com.zendaza.wutongguo.personal.cv.CreateEduActivity
import com.zendaza.wutongguo.personal.cv.CreateLaunageActivity
import com.zendaza.wutongguo.personal.cv.CreatePaTagsActivity
import com.zendaza.wutongguo.personal.cv.CreateRewardExpActivity
import com.zendaza.wutongguo.personal.cv.CreateSkillExpActivity
import com.zendaza.wutongguo.personal.cv.CreateWorkExpActivity
import com.zendaza.wutongguo.personal.cv.CvBaseInfoEditActivity
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.BitmapManagerUtils
import com.zendaza.wutongguo.utils.FileHelper
import com.zendaza.wutongguo.utils.FileUtils
import com.zendaza.wutongguo.utils.GetFilePathFromUri
import com.zendaza.wutongguo.utils.GlideCircleTransform
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.utils.MyContant
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.utils.ShareSdkUtils
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.PopupListener
import com.zendaza.wutongguo.view.viewBigPic.ImageBigActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Base64
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_my_resume_info.*

import org.json.JSONException
import org.json.JSONObject

class PaMyResumeInfoActivity : BaseActivity(), View.OnClickListener, AttachmentAdapter.AttachmentClickListener {

    /**
     * Created in initView and handed to the education adapter. Later loads clear and refill this
     * same list, so the adapter keeps showing its contents.
     */
    private var mEduExpList: ArrayList<EduExperienceBean>? = null
    /**
     * Replaced in initView before its adapter is built, so the adapter holds the second instance.
     * Refreshes only mutate it after that point.
     */
    private var mLaunageList = ArrayList<LaunageBean>()
    private var mWorkExpList: ArrayList<WorkExperienceBean>? = null
    private var mTagsList: ArrayList<PaTagsBean>? = null
    private var mRewardList: ArrayList<RewardsBean>? = null
    private var mSkillExpList: ArrayList<SkillsExperienceBean>? = null
    /**
     * Last successful server response. It is null until the first load finishes, and the tags
     * editor button does nothing while it is null.
     */
    private var mMyResumeInfoBean: MyResumeInfoBean? = null
    private var mEduAdapter: CvEduExpAdapter? = null
    private var mLaunageAdapter: LaunageAdapter? = null
    private var mWorkExpAdapter: CvWorkExpAdapter? = null
    private var mPaTagsAdapter: PaTagsAdapter? = null
    private var mCvRewardAdapter: CvRewardAdapter? = null
    private var mCvSkillExpAdapter: CvSkillExpAdapter? = null
    private var mAttachmentAdapter: AttachmentAdapter? = null
    /**
     * Crop output URI used below SDK 30. It is set in gotoCrop and read back when request 204
     * returns.
     */
    private var mImgCropUri: Uri? = null
    private var mMyLoadingDialog: MyLoadingDialog? = null
    /**
     * Pattern holds only the year, so formatting the current date gives a four-digit year string
     * for the age calculation.
     */
    private var sdf = SimpleDateFormat("yyyy")
    private var mAttachmentList: ArrayList<CvAttachmentBean>? = null
    private var isDownLoadIng = false
    /**
     * Attachment ID sent as "ID" by requestParams. attachClick sets it before a delete. It is
     * cleared after a successful delete and when a load returns no attachments.
     */
    private var mAttachId = ""
    /**
     * The share fields below are rewritten by every successful load and read by the share-sheet
     * buttons.
     */
    private var strSiteName = ""
    private var strShareContent = ""
    private var strLogoUrl = ""
    private var shareUrl = ""
    /**
     * Full path of the photo the camera writes. In attachment mode this file is compressed and
     * uploaded when request 201 returns.
     */
    private var cameraImagePath = ""

    //分享部分
    private var sharePopupWindown: PopupWindow? = null
    /**
     * True only when the last load had a name and a first education entry with both school and
     * degree. It stays false until a load succeeds, so the forward button shows a hint dialog
     * instead.
     */
    private var isCanShare = false
    //附件简历部分
    private var tv_line2: TextView? = null
    private var tv_line3: TextView? = null
    private var tv_line4: TextView? = null
    private var button1_tv: TextView? = null
    private var button2_tv: TextView? = null
    private var button3_tv: TextView? = null
    private var button4_tv: TextView? = null
    private var btn_cancel: TextView? = null
    private var popup_take_title_tv: TextView? = null
    //替换照片部分
    private var mFJPopupWindown: PopupWindow? = null
    /**
     * Same file as cameraImagePath. In photo mode it becomes the crop source once the camera
     * returns.
     */
    private var tempFile: File? = null
    private var uritempFile: Uri? = null

    /**
     * The loading dialog must exist before onResume runs requestMyResumeInfo. The adapters and
     * popups must exist before any click or load callback touches them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_resume_info)
        mMyLoadingDialog = MyLoadingDialog(this)
        initView()
        viewListener()
    }

    /**
     * Reloads on every return to this screen, so changes made in any editor started from here
     * appear without result handling.
     */
    override fun onResume() {
        super.onResume()
        requestMyResumeInfo(false)
    }

    /**
     * Each list is created here and passed to its adapter once. requestMyResumeInfo then refreshes
     * through clear/addAll and notifyDataSetChanged, never by reassigning a list. Both popups are
     * built last so their views are ready before the first click.
     */
    override fun initView() {
        mEduExpList = ArrayList()
        mEduAdapter = CvEduExpAdapter(this, mEduExpList!!, 1)
        resume_info_edu_exp_lv.adapter = mEduAdapter
        mLaunageList = ArrayList()
        mLaunageAdapter = LaunageAdapter(this, mLaunageList, 1)
        resume_info_launage_lv.adapter = mLaunageAdapter
        mWorkExpList = ArrayList()
        mWorkExpAdapter = CvWorkExpAdapter(this, mWorkExpList!!, 1)
        resume_info_work_exp_lv.adapter = mWorkExpAdapter
        mTagsList = ArrayList()
        mPaTagsAdapter = PaTagsAdapter(this, mTagsList!!)
        resume_info_tags_gv.adapter = mPaTagsAdapter
        mRewardList = ArrayList()
        mCvRewardAdapter = CvRewardAdapter(this, mRewardList!!, 1)
        resume_info_reward_lv.adapter = mCvRewardAdapter
        mSkillExpList = ArrayList()
        mCvSkillExpAdapter = CvSkillExpAdapter(this, mSkillExpList!!, 1)
        // The grid named for appendix shows skill-experience entries. It is filled from the
        // response field dtAppendix.
        resume_info_appendix_lv.adapter = mCvSkillExpAdapter
        mAttachmentList = ArrayList()
        // Passing this activity as the listener routes each attachment delete tap to attachClick.
        mAttachmentAdapter = AttachmentAdapter(this, mAttachmentList!!, this)
        resume_info_attachment_gv.adapter = mAttachmentAdapter
        initSharePopupWindown()
        initFJJLPopupWindown()
    }

    /**
     * Wires every clickable view to onClick. Attachment grid items get their own handler below.
     */
    override fun viewListener() {
        resume_back_iv.setOnClickListener(this)
        resume_share_iv.setOnClickListener(this)
        resume_forwarding_tv.setOnClickListener(this)
        resume_delete_tv.setOnClickListener(this)
        resume_info_faicon_iv.setOnClickListener(this)
        resume_edit_baseinfo_iv.setOnClickListener(this)
        resume_add_edu_tv.setOnClickListener(this)
        resume_edit_career_iv.setOnClickListener(this)
        resume_add_launage_tv.setOnClickListener(this)
        resume_add_workexp_tv.setOnClickListener(this)
        resume_info_tags_edit_iv.setOnClickListener(this)
        resume_info_reward_add_tv.setOnClickListener(this)
        resume_info_appendix_add_tv.setOnClickListener(this)
        resume_info_attachment_edit_iv.setOnClickListener(this)
        resume_add_attachment_tv.setOnClickListener(this)
        my_resume_info_parent_ll.setOnClickListener(this)
        // An attachment whose URL matches AppUtils.strMatchPic opens in the full-screen image
        // viewer. Any other attachment, including one with an empty URL, goes through the storage
        // permission check and then opens or downloads the file.
        resume_info_attachment_gv.setOnItemClickListener { _, _, position, _ ->
            if (!TextUtils.isEmpty(mAttachmentList!![position].url)
                && AppUtils.strMatchPic(mAttachmentList!![position].url)) {
                val intent = Intent(this, ImageBigActivity::class.java)
                intent.putExtra("mPhotoUrl", mAttachmentList!![position].url)
                startActivity(intent)
            } else {
                annexClick(position)
            }
        }
    }

    /**
     * Single dispatcher for all header, section and menu taps registered in viewListener. Section
     * editors start without requesting a result, because onResume reloads the data anyway.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.resume_back_iv -> finish()
            // Closes the operations menu first. The share sheet opens only if the last load set
            // isCanShare; otherwise an info dialog asks the user to fill in the resume, and all
            // its callbacks are empty.
            R.id.resume_forwarding_tv -> {
                resume_operation_layout.visibility = View.GONE
                if (isCanShare) {
                    sharePopupWindown!!.showAtLocation(resume_back_iv, Gravity.BOTTOM, 0, 0)
                    // Dims the window behind the popup. The popup buttons set the alpha back to 1.
                    backgroundAlpha(0.7f)
                } else {
                    HintDialogUtil.showCommonDialog(this, "", "简历内容太少了，\n请先完善一下再分享吧", "", "我知道了", object : HintDialogUtil.DialogOnclickListener {
                        override fun DialogRightButton() {
                        }

                        override fun DialogCancel() {
                        }

                        override fun DialogLeftButton() {
                        }
                    })
                }
            }
            // Switches the shared popup to attachment mode: camera, local file and album are
            // shown, and the chat-history button stays hidden. The "选择本地文件" text on button2_tv is
            // what sends later camera and album results to the upload path instead of the crop
            // path.
            R.id.resume_add_attachment_tv, R.id.resume_info_attachment_edit_iv -> {
                tv_line2!!.visibility = View.VISIBLE
                tv_line3!!.visibility = View.VISIBLE
                btn_cancel!!.visibility = View.VISIBLE
                tv_line4!!.visibility = View.GONE
                button3_tv!!.visibility = View.VISIBLE
                button4_tv!!.visibility = View.GONE
                popup_take_title_tv!!.text = "选择附件简历上传形式"
                button1_tv!!.text = "拍照"
                button2_tv!!.text = "选择本地文件"
                button3_tv!!.text = "从相册选择"
                button4_tv!!.text = "上传微信聊天记录中的简历"
                mFJPopupWindown!!.showAtLocation(resume_back_iv, Gravity.BOTTOM, 0, 0)
                backgroundAlpha(0.7f)
            }
            // Only informs the user. All three callbacks are empty, so nothing is deleted here.
            // The message embeds the phone number stored in SharePreferenceManager.
            R.id.resume_delete_tv -> {
                resume_operation_layout.visibility = View.GONE
                HintDialogUtil.showCommonDialog(this, "删除简历", "删除简历后，您所有的网申记录、操作记录等都将一并删除，再次网申需要重新填写简历！为避免造成不必要的损失，请致电星河求职" +
                        SharePreferenceManager.getInstance().myMobileInfo
                        + "转1，联系客服完成删除简历操作", "", "我知道了", object : HintDialogUtil.DialogOnclickListener {
                    override fun DialogRightButton() {
                    }

                    override fun DialogCancel() {
                    }

                    override fun DialogLeftButton() {
                    }
                })
            }
            // Switches the shared popup to photo mode, showing only camera and album. The cancel
            // row is hidden, so the popup is closed by its buttons or an outside touch. Setting
            // button2_tv to "从相册选择" makes onActivityResult send camera and album results to
            // gotoCrop.
            R.id.resume_info_faicon_iv -> {
                tv_line2!!.visibility = View.GONE
                tv_line3!!.visibility = View.GONE
                btn_cancel!!.visibility = View.GONE
                tv_line4!!.visibility = View.GONE
                button3_tv!!.visibility = View.GONE
                button4_tv!!.visibility = View.GONE
                popup_take_title_tv!!.text = "选择照片上传形式"
                button1_tv!!.text = "拍照"
                button2_tv!!.text = "从相册选择"
                mFJPopupWindown!!.showAtLocation(resume_back_iv, Gravity.BOTTOM, 0, 0)
                backgroundAlpha(0.7f)
            }
            R.id.resume_edit_baseinfo_iv -> startActivity(Intent(this, CvBaseInfoEditActivity::class.java))
            R.id.resume_edit_career_iv -> {
                val intent = Intent(this, CreateCareerActivity::class.java)
                // The number passed as mSource differs between editors; here it is 2, as for the
                // education editor below.
                intent.putExtra("mSource", 2)
                startActivity(intent)
            }
            R.id.resume_add_edu_tv -> {
                val intent = Intent(this, CreateEduActivity::class.java)
                intent.putExtra("mSource", 2)
                startActivity(intent)
            }
            R.id.resume_add_launage_tv -> {
                val intent = Intent(this, CreateLaunageActivity::class.java)
                intent.putExtra("mSource", 1)
                startActivity(intent)
            }
            R.id.resume_add_workexp_tv -> {
                val intent = Intent(this, CreateWorkExpActivity::class.java)
                intent.putExtra("mSource", 1)
                startActivity(intent)
            }
            R.id.resume_info_tags_edit_iv -> {
                // Before a completed resume load the tap does nothing.
                if (mMyResumeInfoBean == null) return
                val intent = Intent(this, CreatePaTagsActivity::class.java)
                intent.putExtra("mSource", 1)
                // Existing tags and evaluation are passed only when non-empty, so the editor opens
                // blank otherwise.
                if (!TextUtils.isEmpty(mMyResumeInfoBean!!.paMain.tags)) {
                    intent.putExtra("mContent", mMyResumeInfoBean!!.paMain.tags)
                }
                if (!TextUtils.isEmpty(mMyResumeInfoBean!!.paMain.evaluate)) {
                    intent.putExtra("mDetail", mMyResumeInfoBean!!.paMain.evaluate)
                }
                startActivity(intent)
            }
            R.id.resume_info_reward_add_tv -> {
                val intent = Intent(this, CreateRewardExpActivity::class.java)
                intent.putExtra("mSource", 1)
                startActivity(intent)
            }
            R.id.resume_info_appendix_add_tv -> {
                val intent = Intent(this, CreateSkillExpActivity::class.java)
                intent.putExtra("mSource", 1)
                startActivity(intent)
            }
            // The share icon toggles the operations menu. Tapping the parent layout, forwarding or
            // delete closes it.
            R.id.resume_share_iv -> {
                if (resume_operation_layout.visibility == View.VISIBLE) {
                    resume_operation_layout.visibility = View.GONE
                } else {
                    resume_operation_layout.visibility = View.VISIBLE
                }
            }
            R.id.my_resume_info_parent_ll -> resume_operation_layout.visibility = View.GONE
        }
    }

    /**
     * Fetches the whole resume and redraws every section. isScrollToBottom is true only after an
     * attachment upload or delete, so the changed attachment grid at the end of the scroll view
     * comes into view. The loading dialog shown here is dismissed in both callbacks.
     */
    private fun requestMyResumeInfo(isScrollToBottom: Boolean) {
        mMyLoadingDialog!!.show()
        ApiRequest.GetCvDetailData("", object : OkHttpUtils.ResultCallback<MyResumeInfoBean>() {
            override fun onSuccess(response: MyResumeInfoBean) {
                mMyLoadingDialog!!.dismiss()
                // Stored before any view work, so the tags editor can read the current tags and
                // evaluation.
                mMyResumeInfoBean = response
                resume_info_name_tv.text = response.paMain.name
                // isGender true is shown as female ("女"), false as male. The same flag picks the
                // default portrait further down.
                if (response.paMain.isGender) {
                    resume_info_sex_tv.text = "女"
                } else {
                    resume_info_sex_tv.text = "男"
                }
                // Age is the current year minus the part of birthDay before the first dot, both
                // parsed with AppUtils.toInt and fallback 0. An empty birthday, or one without a
                // dot, leaves the age at 0.
                var ageInt = 0
                if (!TextUtils.isEmpty(response.paMain.birthDay)) {
                    val birthDay = response.paMain.birthDay!!.split(".").toMutableList()
                    if (birthDay.size >= 2) {
                        val ageStr: String = sdf.format(Date())
                        ageInt = AppUtils.toInt(ageStr, 0) - AppUtils.toInt(birthDay[0], 0)
                    }
                }
                // Builds one of four detail lines: age alone, age with registered residence
                // ("户籍"), age with nation, or all three. The parts are joined by " | ".
                if (TextUtils.isEmpty(response.paMain.nationName)) {
                    if (TextUtils.isEmpty(response.paMain.accountPlaceName)) {
                        resume_info_detail_tv.text = "$ageInt" + "岁"
                    } else {
                        resume_info_detail_tv.text = "$ageInt" + "岁 | 户籍" + response.paMain.accountPlaceName
                    }
                } else {
                    if (TextUtils.isEmpty(response.paMain.accountPlaceName)) {
                        resume_info_detail_tv.text = "$ageInt" + "岁 | " + response.paMain.nationName
                    } else {
                        resume_info_detail_tv.text = "$ageInt" + "岁 | " + response.paMain.nationName + " | 户籍" + response.paMain.accountPlaceName
                    }
                }

                // The phone row is hidden when empty. An empty mobileVerifyDate picks
                // icon_mobile_vertify; a filled one picks icon_mobile.
                if (!TextUtils.isEmpty(response.paMain.mobile)) {
                    resume_info_mobile_tv.visibility = View.VISIBLE
                    resume_info_mobile_tv.text = response.paMain.mobile
                    if (TextUtils.isEmpty(response.paMain.mobileVerifyDate)) {
                        resume_info_mobile_tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@PaMyResumeInfoActivity, R.mipmap.icon_mobile_vertify), null, null, null)
                    } else {
                        resume_info_mobile_tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@PaMyResumeInfoActivity, R.mipmap.icon_mobile), null, null, null)
                    }
                } else {
                    resume_info_mobile_tv.visibility = View.GONE
                }
                // The email row is hidden when the address is empty or contains "your_email".
                // Otherwise the icon follows emailVerifyDate in the same way as the phone row.
                if (!TextUtils.isEmpty(response.paMain.email)) {
                    val emailStr = response.paMain.email
                    if (!emailStr!!.contains("your_email")) {
                        resume_info_email_tv.visibility = View.VISIBLE
                        resume_info_email_tv.text = response.paMain.email
                        if (TextUtils.isEmpty(response.paMain.emailVerifyDate)) {
                            resume_info_email_tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@PaMyResumeInfoActivity, R.mipmap.icon_email_vertify), null, null, null)
                        } else {
                            resume_info_email_tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@PaMyResumeInfoActivity, R.mipmap.icon_email), null, null, null)
                        }
                    } else {
                        resume_info_email_tv.visibility = View.GONE
                    }
                } else {
                    resume_info_email_tv.visibility = View.GONE
                }
                // Without a photo URL the gender's default portrait is set directly. With one,
                // Glide center-crops and then circle-crops the photo, using the same default as
                // placeholder and error image.
                if (TextUtils.isEmpty(response.paMain.paPhoto)) {
                    if (response.paMain.isGender) {
                        resume_info_faicon_iv.setImageResource(R.mipmap.icon_pa_mine_woman)
                    } else {
                        resume_info_faicon_iv.setImageResource(R.mipmap.icon_pa_mine_man)
                    }
                } else {
                    if (response.paMain.isGender) {
                        Glide.with(this@PaMyResumeInfoActivity)
                                .load(response.paMain.paPhoto!!)
                                .placeholder(R.mipmap.icon_pa_mine_woman)
                                .error(R.mipmap.icon_pa_mine_woman)
                                .transform(CenterCrop(this@PaMyResumeInfoActivity), GlideCircleTransform(this@PaMyResumeInfoActivity))
                                .into(resume_info_faicon_iv)
                    } else {
                        Glide.with(this@PaMyResumeInfoActivity)
                                .load(response.paMain.paPhoto!!)
                                .placeholder(R.mipmap.icon_pa_mine_man)
                                .error(R.mipmap.icon_pa_mine_man)
                                .transform(CenterCrop(this@PaMyResumeInfoActivity), GlideCircleTransform(this@PaMyResumeInfoActivity))
                                .into(resume_info_faicon_iv)
                    }

                }
                // At 5 or more education entries the add link is replaced by a divider line; below
                // 5 the add link shows. Language, work experience and rewards use the same limit
                // of 5, and the appendix section uses 8.
                if (response.dtEducation != null && response.dtEducation.size > 0) {
                    if (response.dtEducation.size >= 5) {
                        resume_add_edu_tv.visibility = View.GONE
                        resume_add_edu_line_tv.visibility = View.VISIBLE
                    } else {
                        resume_add_edu_tv.visibility = View.VISIBLE
                        resume_add_edu_line_tv.visibility = View.GONE
                    }
                    resume_info_edu_exp_lv.visibility = View.VISIBLE
                    mEduExpList!!.clear()
                    mEduExpList!!.addAll(response.dtEducation)
                    mEduAdapter!!.notifyDataSetChanged()
                } else {
                    resume_add_edu_tv.visibility = View.VISIBLE
                    resume_add_edu_line_tv.visibility = View.GONE
                    resume_info_edu_exp_lv.visibility = View.GONE
                }
                // employType 1 shows full-time, 2 part-time, and any other positive value
                // internship. Zero or a negative value hides the row.
                if (response.paMain.employType > 0) {
                    resume_edit_career_worktype_tv.visibility = View.VISIBLE
                    if (response.paMain.employType == 1) {
                        resume_edit_career_worktype_tv.text = "期望工作性质：全职"
                    } else if (response.paMain.employType == 2) {
                        resume_edit_career_worktype_tv.text = "期望工作性质：兼职"
                    } else {
                        resume_edit_career_worktype_tv.text = "期望工作性质：实习"
                    }
                } else {
                    resume_edit_career_worktype_tv.visibility = View.GONE
                }
                if (TextUtils.isEmpty(response.paMain.jobPlaceName)) {
                    resume_edit_career_workplace_tv.visibility = View.GONE
                } else {
                    resume_edit_career_workplace_tv.visibility = View.VISIBLE
                    // Every "市" character is removed from the place name, so "杭州市" is shown as
                    // "杭州".
                    resume_edit_career_workplace_tv.text = "期望工作地点：" + response.paMain.jobPlaceName!!.replace("市", "")
                }
                if (TextUtils.isEmpty(response.paMain.industryName)) {
                    resume_edit_career_industry_tv.visibility = View.GONE
                } else {
                    resume_edit_career_industry_tv.visibility = View.VISIBLE
                    resume_edit_career_industry_tv.text = "期望行业：" + response.paMain.industryName
                }
                if (TextUtils.isEmpty(response.paMain.dcSalaryName)) {
                    resume_edit_career_salary_tv.visibility = View.GONE
                } else {
                    resume_edit_career_salary_tv.visibility = View.VISIBLE
                    resume_edit_career_salary_tv.text = "期望月薪：" + response.paMain.dcSalaryName
                }
                if (response.dtLanguage != null && response.dtLanguage.size > 0) {
                    if (response.dtLanguage.size >= 5) {
                        resume_add_launage_tv.visibility = View.GONE
                        resume_add_launage_line_tv.visibility = View.VISIBLE
                    } else {
                        resume_add_launage_tv.visibility = View.VISIBLE
                        resume_add_launage_line_tv.visibility = View.GONE
                    }
                    resume_info_launage_lv.visibility = View.VISIBLE
                    mLaunageList.clear()
                    mLaunageList.addAll(response.dtLanguage)
                    mLaunageAdapter!!.notifyDataSetChanged()
                } else {
                    resume_add_launage_tv.visibility = View.VISIBLE
                    resume_add_launage_line_tv.visibility = View.GONE
                    resume_info_launage_lv.visibility = View.GONE
                }
                if (response.dtExperience != null && response.dtExperience.size > 0) {
                    if (response.dtExperience.size >= 5) {
                        resume_add_workexp_tv.visibility = View.GONE
                        resume_add_workexp_line_tv.visibility = View.VISIBLE
                    } else {
                        resume_add_workexp_tv.visibility = View.VISIBLE
                        resume_add_workexp_line_tv.visibility = View.GONE
                    }
                    resume_info_work_exp_lv.visibility = View.VISIBLE
                    mWorkExpList!!.clear()
                    mWorkExpList!!.addAll(response.dtExperience)
                    mWorkExpAdapter!!.notifyDataSetChanged()
                } else {
                    resume_add_workexp_tv.visibility = View.VISIBLE
                    resume_add_workexp_line_tv.visibility = View.GONE
                    resume_info_work_exp_lv.visibility = View.GONE
                }
                // Tags arrive joined by "|$|". For example "认真|$|乐观" becomes two PaTagsBean items,
                // each created with true.
                if (!TextUtils.isEmpty(response.paMain.tags)) {
                    val patTags = response.paMain.tags!!.split("|\$|")
                    if (patTags.size > 0) {
                        resume_info_tags_gv.visibility = View.VISIBLE
                        mTagsList!!.clear()
                        for (tag in patTags) {
                            mTagsList!!.add(PaTagsBean(tag, true))
                        }
                        mPaTagsAdapter!!.notifyDataSetChanged()
                    } else {
                        resume_info_tags_gv.visibility = View.GONE
                    }
                } else {
                    resume_info_tags_gv.visibility = View.GONE
                }
                if (!TextUtils.isEmpty(response.paMain.evaluate)) {
                    resume_info_tags_detail_tv.visibility = View.VISIBLE
                    // Line breaks in the evaluation are shown as three spaces each.
                    resume_info_tags_detail_tv.text = "详细描述：" + response.paMain.evaluate!!.replace("\n", "   ")
                } else {
                    resume_info_tags_detail_tv.visibility = View.GONE
                }
                if (response.dtReward != null && response.dtReward.size > 0) {
                    if (response.dtReward.size >= 5) {
                        resume_info_reward_add_tv.visibility = View.GONE
                        resume_add_reward_line_tv.visibility = View.VISIBLE
                    } else {
                        resume_info_reward_add_tv.visibility = View.VISIBLE
                        resume_add_reward_line_tv.visibility = View.GONE
                    }
                    resume_info_reward_lv.visibility = View.VISIBLE
                    mRewardList!!.clear()
                    mRewardList!!.addAll(response.dtReward)
                    mCvRewardAdapter!!.notifyDataSetChanged()
                } else {
                    resume_info_reward_add_tv.visibility = View.VISIBLE
                    resume_add_reward_line_tv.visibility = View.GONE
                    resume_info_reward_lv.visibility = View.GONE
                }
                if (response.dtAppendix != null && response.dtAppendix.size > 0) {
                    if (response.dtAppendix.size >= 8) {
                        resume_info_appendix_add_tv.visibility = View.GONE
                        resume_add_appendix_line_tv.visibility = View.VISIBLE
                    } else {
                        resume_info_appendix_add_tv.visibility = View.VISIBLE
                        resume_add_appendix_line_tv.visibility = View.GONE
                    }
                    resume_info_appendix_lv.visibility = View.VISIBLE
                    mSkillExpList!!.clear()
                    mSkillExpList!!.addAll(response.dtAppendix)
                    mCvSkillExpAdapter!!.notifyDataSetChanged()
                } else {
                    resume_info_appendix_add_tv.visibility = View.VISIBLE
                    resume_add_appendix_line_tv.visibility = View.GONE
                    resume_info_appendix_lv.visibility = View.GONE
                }
                // With any attachment the grid shows and the header edit icon hides. The add link
                // shows only while there are fewer than 3. With none, the edit icon is the only
                // entry to the upload picker and mAttachId is cleared.
                if (response.dtAttachment != null && response.dtAttachment.size > 0) {
                    resume_info_attachment_gv.visibility = View.VISIBLE
                    resume_info_attachment_edit_iv.visibility = View.GONE
                    mAttachmentList!!.clear()
                    mAttachmentList!!.addAll(response.dtAttachment)
                    mAttachmentAdapter!!.notifyDataSetChanged()
                    if (response.dtAttachment.size >= 3) {
                        resume_add_attachment_tv.visibility = View.GONE
                    } else {
                        resume_add_attachment_tv.visibility = View.VISIBLE
                    }
                } else {
                    resume_info_attachment_gv.visibility = View.GONE
                    resume_info_attachment_edit_iv.visibility = View.VISIBLE
                    resume_add_attachment_tv.visibility = View.GONE
                    mAttachId = ""
                }
                // Runs after all sections are filled, using the same response.
                setShowUnComplete(response)
                if (isScrollToBottom) {
                    my_resume_info_sv.fullScroll(ScrollView.FOCUS_DOWN)
                }
                // Sharing needs a name plus a first education entry whose school and degree are
                // both non-empty.
                isCanShare = !TextUtils.isEmpty(response.paMain.name) && response.dtEducation != null && response.dtEducation.size > 0 &&
                        !TextUtils.isEmpty(response.dtEducation[0].schoolName) && !TextUtils.isEmpty(response.dtEducation[0].degreeName)
                strSiteName = "星河求职"
                var educationStr = ""
                // Share text is the first character of the name, "女士" or "先生" by gender, the
                // resume label with the site name, and two spaces, followed by the first
                // education's "school|degree". For example a male "张三" at "某大学", "本科" gives
                // "张先生的简历—…  某大学|本科". Without a name only the education part remains.
                strShareContent = if (!TextUtils.isEmpty(response.paMain.name)) {
                    if (response.paMain.isGender) {
                        response.paMain.name!!.substring(0,1) + "女士的简历—星河求职" + "  "
                    } else {
                        response.paMain.name!!.substring(0,1) + "先生的简历—星河求职" + "  "
                    }
                } else {
                    ""
                }
                if (response.dtEducation != null && response.dtEducation.size > 0) {
                    educationStr = response.dtEducation[0].schoolName + "|" + response.dtEducation[0].degreeName
                }
                strShareContent += educationStr
                // Fixed logo and site addresses passed to every share target.
                strLogoUrl = "https://www.xinghe-jobs.example/Content/CpFront/Images/ShareLogo.jpg"
                shareUrl = "https://www.xinghe-jobs.example"
            }
            // On failure the previous contents, including isCanShare and the share fields, stay as
            // they were.
            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }

        })
    }

    /**
     * 初始化分享Dialog
     */
    private fun initSharePopupWindown() {
        // Full-width, content-height, focusable popup. Its buttons are wired by setPopupWindowView
        // before the window options are set.
        val mView = LayoutInflater.from(this).inflate(R.layout.popup_resume_share_layout, null)
        sharePopupWindown = PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // 设置SelectPicPopupWindow的View
        setPopupWindowView(mView)
        sharePopupWindown!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        // 设置SelectPicPopupWindow弹出窗体可点击
        sharePopupWindown!!.isTouchable = true
        sharePopupWindown!!.isFocusable = true
        // An empty BitmapDrawable background is set, so a touch outside the focusable popup
        // dismisses it.
        val dw = BitmapDrawable()
        // 设置SelectPicPopupWindow弹出窗体的背景
        sharePopupWindown!!.setBackgroundDrawable(dw)
        // 设置popWindow关闭监听
        sharePopupWindown!!.setOnDismissListener(PopupListener(this))
        sharePopupWindown!!.animationStyle = R.style.popup_anim_style
    }

    /**
     * 监听分享的View
     */
    private fun setPopupWindowView(view: View) {
        // Every button in the sheet dismisses it and sets the background alpha back to 1, whatever
        // else it does.
        val popup_share_copy_tv = view.findViewById<View>(R.id.popup_share_copy_tv) as TextView
        val popup_share_pic_tv = view.findViewById<View>(R.id.popup_share_pic_tv) as TextView
        val popup_share_wechat_tv = view.findViewById<View>(R.id.popup_share_wechat_tv) as TextView
        val popup_share_wechat_friend_tv = view.findViewById<View>(R.id.popup_share_wechat_friend_tv) as TextView
        val popup_share_QQ_tv = view.findViewById<View>(R.id.popup_share_QQ_tv) as TextView
        val popup_share_layout_cancel_tv = view.findViewById<View>(R.id.popup_share_layout_cancel_tv) as TextView
        //复制到剪切板
        popup_share_copy_tv.setOnClickListener {
            toast("已复制到剪贴板")
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
            val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newRawUri("Label", Uri.parse(shareUrl))
            cm.setPrimaryClip(clipData)
        }

        //分享长图
        popup_share_pic_tv.setOnClickListener {
            // Opens the long-image generator with an empty cvId.
            val intent = Intent(this, PaGenerateResumeImageActivity::class.java)
            intent.putExtra("cvId", "")//传空
            startActivity(intent)
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }

        //微信好友
        popup_share_wechat_tv.setOnClickListener {
            // Shares only if the chat app's package is installed; otherwise a toast explains. The
            // sheet closes in both cases. The moments and QQ buttons below follow the same pattern
            // with their own platform names and package checks.
            if (AppUtils.appIsInstall("com.tencent.mm")) {
                ShareSdkUtils.share(Wechat.NAME, strSiteName, strShareContent, shareUrl, strLogoUrl)
            } else {
                toast("您当前尚未安装微信客户端")
            }
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }
        //微信朋友圈
        popup_share_wechat_friend_tv.setOnClickListener {
            if (AppUtils.appIsInstall("com.tencent.mm")) {
                ShareSdkUtils.share(WechatMoments.NAME, strSiteName, strShareContent, shareUrl, strLogoUrl)
            } else {
                toast("您当前尚未安装微信客户端")
            }
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }
        //QQ
        popup_share_QQ_tv.setOnClickListener {
            if (AppUtils.appIsInstall("com.tencent.mobileqq")) {
                ShareSdkUtils.share(QQ.NAME, strSiteName, strShareContent, shareUrl, strLogoUrl)
            } else {
                toast("您当前尚未安装QQ客户端")
            }
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }

        popup_share_layout_cancel_tv.setOnClickListener {
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }
    }

    /**
     * 显示相关操作回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request codes: 201 camera, 202 album, 203 local file, 204 crop. For 201 and 202 the
        // current text of button2_tv tells photo mode ("从相册选择") from attachment mode. A cancelled
        // result does nothing.
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // In photo mode the captured file goes to the cropper. In attachment mode the file at
            // cameraImagePath is compressed by BitmapManagerUtils and uploaded as type 0.
            201 -> {//拍照
                if (resultCode == Activity.RESULT_OK) {
                    if ("从相册选择" == button2_tv!!.text.toString().trim { it <= ' ' }) {
                        val uri = Uri.fromFile(tempFile)
                        gotoCrop(uri)
                    } else {
                        val compressFile = BitmapManagerUtils.compressImage(cameraImagePath)
                        submitFile(0, compressFile)
                    }

                }
            }
            202 -> {//选择照片
                if (resultCode == Activity.RESULT_OK) {
                    // data!! relies on a successful pick result carrying an intent.
                    val uri = data!!.data
                    if ("从相册选择" == button2_tv!!.text.toString().trim { it <= ' ' }) {
                        // A null resolved path skips the crop, so nothing is uploaded.
                        FileHelper.getRealFilePathFromUri(this, uri)?.let { gotoCrop(Uri.fromFile(File(it))) }
                    } else {
                        // In attachment mode the picked image's real path is compressed and
                        // uploaded as type 0.
                        val compressFile = BitmapManagerUtils.compressImage(FileHelper.getRealFilePathFromUri(MyApplication.instance().getmBaseContext(), uri))
                        submitFile(0, compressFile)
                    }


                }
            }
            203 -> {//选择本地文件
                // Accepts the file when its lower-cased path contains one of the listed extensions
                // or matches AppUtils.strMatchPic. For example "/sdcard/CV.PDF" passes because
                // ".pdf" is found after lowercasing, while "notes.rtf" gets the format toast. An
                // empty resolved path gets the possibly-corrupted toast.
                if (resultCode == Activity.RESULT_OK && data != null && data.data != null) {
                    val uri = data.data
                    val currentPath = GetFilePathFromUri.getFileAbsolutePath(MyApplication.instance().getmBaseContext(), uri)
                    if (!TextUtils.isEmpty(currentPath)) {
                        val lastPath = currentPath.toLowerCase()
                        if (!lastPath.contains(".ppt") && !lastPath.contains(".pptx")
                                && !lastPath.contains(".doc") && !lastPath.contains(".docx")
                                && !lastPath.contains(".xls") && !lastPath.contains(".xlsx")
                                && !lastPath.contains(".pdf") && !lastPath.contains(".txt")
                                && !AppUtils.strMatchPic(lastPath)) {
                            toast("仅支持PPT、DOC、XLS、PDF、TXT格式的文件")
                        } else {
                            submitFile(0, currentPath)
                        }
                    } else {
                        toast("文件可能已经损坏，请重新选择")
                    }
                }
            }
            204 -> {//裁剪完成后上传头像
                if (resultCode == Activity.RESULT_OK) {
                    // From SDK 30 the crop was written to FileUtils.uri, and below that to
                    // mImgCropUri. Both were handed to the cropper in gotoCrop, so this branch
                    // must match the one taken there.
                    if (Build.VERSION.SDK_INT >= 30){
                        val imagePath = FileHelper.getRealFilePathFromUri(MyApplication.mBaseContext, FileUtils.uri)
                        submitUserImg(imagePath)
                    }else {
                        val bitMapUri = FileHelper.getRealFilePathFromUri(MyApplication.instance().getmBaseContext(), mImgCropUri)
                        submitUserImg(bitMapUri)
                    }
                }
            }
        }
    }

    /**
     * 初始化附件简历弹框
     */
    private fun initFJJLPopupWindown() {
        // Builds the picker popup with the same window options as the share sheet. Its buttons are
        // wired once here, while their labels change per mode.
        val mView = LayoutInflater.from(this).inflate(R.layout.popup_take_picorphoto, null)
        mFJPopupWindown = PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // 设置SelectPicPopupWindow的View
        setFJPopupWindowView(mView)
        mFJPopupWindown!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        // 设置SelectPicPopupWindow弹出窗体可点击
        mFJPopupWindown!!.isTouchable = true
        mFJPopupWindown!!.isFocusable = true
        val dw = BitmapDrawable()
        // 设置SelectPicPopupWindow弹出窗体的背景
        mFJPopupWindown!!.setBackgroundDrawable(dw)
        // 设置popWindow关闭监听
        mFJPopupWindown!!.setOnDismissListener(PopupListener(this))
        mFJPopupWindown!!.animationStyle = R.style.popup_anim_style
    }

    /**
     * 监听附件简历的View
     */
    private fun setFJPopupWindowView(view: View) {
        // These casts need every id to exist in popup_take_picorphoto, since a missing view throws
        // at startup.
        popup_take_title_tv = view.findViewById<View>(R.id.popup_take_title_tv) as TextView
        button1_tv = view.findViewById<View>(R.id.button1_tv) as TextView
        button2_tv = view.findViewById<View>(R.id.button2_tv) as TextView
        tv_line2 = view.findViewById<View>(R.id.tv_line2) as TextView
        button3_tv = view.findViewById<View>(R.id.button3_tv) as TextView
        tv_line3 = view.findViewById<View>(R.id.tv_line3) as TextView
        btn_cancel = view.findViewById<View>(R.id.btn_cancel) as TextView
        tv_line4 = view.findViewById<View>(R.id.tv_line4) as TextView
        button4_tv = view.findViewById<View>(R.id.button4_tv) as TextView
        //显示附件简历形式
        tv_line2!!.visibility = View.VISIBLE
        tv_line4!!.visibility = View.GONE
        button3_tv!!.visibility = View.VISIBLE
        button4_tv!!.visibility = View.GONE
        popup_take_title_tv!!.text = "选择附件简历上传形式"
        button1_tv!!.text = "拍照"
        button2_tv!!.text = "选择本地文件"
        button3_tv!!.text = "从相册选择"
        button4_tv!!.text = "上传微信聊天记录中的简历"
        //取消
        btn_cancel!!.setOnClickListener {
            mFJPopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }
        //拍照
        button1_tv!!.setOnClickListener { cameraPermission() }
        //从相册选择、选择本地文件
        button2_tv!!.setOnClickListener {
            mFJPopupWindown!!.dismiss()
            if ("从相册选择" == button2_tv!!.text.toString().trim { it <= ' ' }) {
                picturePermission()
            } else {
                backgroundAlpha(1f)
                uploadWord()
            }

        }
        //从相册选择
        button3_tv!!.setOnClickListener { picturePermission() }
        //上传微信聊天记录中的简历
        button4_tv!!.setOnClickListener {
            // Launches the released version of a WeChat mini program page, identified by the app
            // IDs in MyContant, with a scene parameter from AppUtils.createScene. Without WeChat
            // installed it only toasts, and the popup closes either way.
            if (AppUtils.appIsInstall("com.tencent.mm")) {
                val api = WXAPIFactory.createWXAPI(this, MyContant.WXPayContant.WX_APP_ID)
                val req = WXLaunchMiniProgram.Req()
                req.userName = MyContant.WXPayContant.WX_MINI_APP_ID // 小程序原始id
                req.path = "pages/index/index?scene=" + AppUtils.createScene() // 拉起小程序页面的可带参路径
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE// 可选打开 开发版，体验版和正式版
                api.sendReq(req)
            } else {
                toast("您当前尚未安装微信客户端")
            }
            mFJPopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }
    }

    /**
     * 拍照权限
     */
    private fun cameraPermission() {
        // From Android M the camera permissions are requested at runtime; below M they are granted
        // at install and the camera opens directly. The popup is dismissed right away, before the
        // asynchronous permission answer arrives.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            val rxPermission = RxPermissions(this)
            // requestEachCombined emits one result for all camera permissions, granted only when
            // each one is. throttleFirst drops further emissions within 2 seconds. A denial that
            // still allows asking again only toasts, while a permanent one offers the settings
            // page.
            rxPermission.requestEachCombined(*AppUtils.cameraPermissions()).
            throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe {
                when {
                    it.granted -> gotoCamera()
                    it.shouldShowRequestPermissionRationale -> toast("您已拒绝开启相机和存储权限")
                    else -> HintDialogUtil.showCommonDialog(this, "", "您未开通相机和存储权限，无法进行拍照", "拒绝", "去设置", object : HintDialogUtil.DialogOnclickListener {
                        override fun DialogRightButton() {
                            // 打开本应用的系统设置页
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
        } else {
            gotoCamera()
        }
        mFJPopupWindown!!.dismiss()
        backgroundAlpha(1f)
    }

    /**
     * 选择照片权限
     */
    private fun picturePermission() {
        // Same flow as cameraPermission, but only read storage is requested, and granting opens
        // the album.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            val rxPermission = RxPermissions(this)
            rxPermission.requestEach("android.permission.READ_EXTERNAL_STORAGE").throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe {
                when {
                    it.granted -> gotoPhoto()
                    it.shouldShowRequestPermissionRationale -> toast("您已拒绝开启存储权限")
                    else -> HintDialogUtil.showCommonDialog(this, "", "您未开通存储权限，无法查看文件", "拒绝", "去设置", object : HintDialogUtil.DialogOnclickListener {
                        override fun DialogRightButton() {
                            // 打开本应用的系统设置页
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
        } else {
            gotoPhoto()
        }
        mFJPopupWindown!!.dismiss()
        backgroundAlpha(1f)
    }

    /**
     * 调用相册
     */
    private fun gotoPhoto() {
        // The pick is wrapped in a chooser. Its result returns as request 202.
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        val wrapperIntent = Intent.createChooser(intent, "请选择图片")
        startActivityForResult(wrapperIntent, 202)
    }

    /**
     * 调用相机
     */
    private fun gotoCamera() {
        // Picks the capture folder by SDK: the public Pictures folder from 30, the app's own
        // Pictures folder on 29, and the storage root below that. The file name is the current
        // time in milliseconds plus ".jpg".
        cameraImagePath = ""
        if (Build.VERSION.SDK_INT >= 30){
            val rootFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            val filePath = FileHelper.checkDirPath(rootFile.absolutePath + "/") + System.currentTimeMillis() + ".jpg"
            cameraImagePath = filePath
        }else if (Build.VERSION.SDK_INT == 29){
            val rootFile = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            val filePath = FileHelper.checkDirPath(rootFile!!.absolutePath + "/") + System.currentTimeMillis() + ".jpg"
            cameraImagePath = filePath
        }else {
            val rootFile = Environment.getExternalStorageDirectory()
            val filePath = FileHelper.checkDirPath(rootFile.absolutePath + "/") + System.currentTimeMillis() + ".jpg"
            cameraImagePath = filePath
        }
        tempFile = File(cameraImagePath)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                    "com.zendaza.wutongguo.fileProvider", tempFile!!))
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile))
        }
        startActivityForResult(intent, 201)
    }

    /**
     * 裁剪图片, 宽99 高136（像素）
     */
    private fun gotoCrop(sourceUri: Uri) {
        // When FileUtils.createImageFile returns null, no crop starts and the photo flow ends
        // silently.
        val cropFile = FileUtils.createImageFile(this, true, sourceUri)
        if (cropFile != null) {
            val intent = Intent("com.android.camera.action.CROP")
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.putExtra("crop", "true")
            // The 99:136 ratio and 99×136 output give the fixed portrait size. With return-data
            // false the cropper writes to EXTRA_OUTPUT instead of returning a bitmap.
            intent.putExtra("aspectX", 99) // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectY", 136)
            intent.putExtra("outputX", 99) // outputX outputY 是裁剪图片宽高
            intent.putExtra("outputY", 136)
            intent.putExtra("scale", true)
            intent.putExtra("return-data", false)
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
            intent.setDataAndType(sourceUri, "image/*")
            // The output target chosen here must match the branch in the 204 handler that reads it
            // back.
            if (Build.VERSION.SDK_INT >= 30){
                intent.putExtra(MediaStore.EXTRA_OUTPUT,FileUtils.uri)
            }else {
                mImgCropUri = Uri.fromFile(cropFile)
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mImgCropUri)
            }
            startActivityForResult(intent, 204)
        }
    }

    /**
     * 传入裁剪后图片的 file 得到 uri
     * 这里使用了 FileProvider，适配 android 7.0 的情况
     */
    private fun getUriForFile(context: Context, file: File): Uri {
        val mUri: Uri
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            mUri = FileProvider.getUriForFile(context.applicationContext,
                    "com.zendaza.wutongguo.fileProvider", file)
        } else {
            mUri = Uri.fromFile(file)
        }
        return mUri
    }

    /**
     * 上传Word文档
     */
    private fun uploadWord() {
        // Opens the system document picker for attachments. From Android M it first asks for read
        // storage, with the same denial handling as picturePermission; below M it opens directly.
        // Its result returns as request 203.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            val rxPermission = RxPermissions(this)
            rxPermission.requestEach("android.permission.READ_EXTERNAL_STORAGE").throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe {
                when {
                    it.granted -> {
                        val intent = Intent(Intent.ACTION_GET_CONTENT)
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf(MimeType.DOC, MimeType.DOCX, MimeType.PDF, MimeType.PPT, MimeType.PPTX, MimeType.XLS, MimeType.XLSX, MimeType.TXT))
                        intent.setType("*/*")
                        intent.addCategory(Intent.CATEGORY_OPENABLE)
                        try {
                            startActivityForResult(Intent.createChooser(intent, "选择文件上传"),
                                    203)
                        } catch (e: ActivityNotFoundException) {
                            toast("请安装一个文件管理器")
                        }
                    }
                    it.shouldShowRequestPermissionRationale -> toast("您已拒绝开启存储权限")
                    else -> HintDialogUtil.showCommonDialog(this, "", "您未开通存储权限，无法查看文件", "拒绝", "去设置", object : HintDialogUtil.DialogOnclickListener {
                        override fun DialogRightButton() {
                            // 打开本应用的系统设置页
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
        } else {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf(MimeType.DOC, MimeType.DOCX, MimeType.PDF, MimeType.PPT, MimeType.PPTX, MimeType.XLS, MimeType.XLSX, MimeType.TXT))
            intent.setType("*/*")
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            try {
                startActivityForResult(Intent.createChooser(intent, "选择文件上传"),
                        203)
            } catch (e: ActivityNotFoundException) {
                toast("请安装一个文件管理器")
            }
        }

    }

    /**
     * Standard MIME types of the document formats offered by uploadWord. The path check for
     * request 203 also accepts images, which this list does not offer.
     */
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
     * type 0 uploads the file at imagePath, and type 1 deletes the attachment in mAttachId with an
     * empty path. File("").length() is 0, so deletes always pass the size check. 15728640 is 15 ×
     * 1024 × 1024 bytes. Only result == 1 counts as success and triggers a reload that scrolls to
     * the bottom; other results are silent.
     */
    private fun submitFile(type: Int, imagePath: String) {
        if (File(imagePath).length() > 15728640) {//15M文件超出大小限制
            toast("文件大小不能超过15M")
        } else {
            ApiRequest.submitFJFile(requestParams(type, imagePath), object : OkHttpUtils.ResultCallback<AttachmentBean>() {
                override fun onSuccess(response: AttachmentBean) {
                    mMyLoadingDialog!!.dismiss()
                    if (response.result == 1) {
                        if (type == 0) {
                            toast("上传成功")
                        } else {
                            toast("删除成功")
                            mAttachId = ""
                        }
                        requestMyResumeInfo(true)
                    }
                }

                override fun onFailure(msg: String) {
                    mMyLoadingDialog!!.dismiss()
                    toast(msg)
                }
            })
        }
    }

    /**
     * Builds the request body. An upload of "/p/cv.pdf" with mAttachId "" gives
     * {"Type":0,"ID":"","Name":"cv.pdf","Attachment":…}. A delete sends only Type and ID. A
     * JSONException yields an empty body.
     */
    private fun requestParams(type: Int, imagePath: String): String {
        val paramsObject = JSONObject()
        try {
            paramsObject.put("Type", type)
            paramsObject.put("ID", mAttachId)
            if (type == 0) {
                paramsObject.put("Name", File(imagePath).name)
                paramsObject.put("Attachment", BitmapManagerUtils.getImageBinary(imagePath))
            }
            return paramsObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * 附件下载
     */
    private fun annexClick(position: Int) {
        // requestEach emits one result per permission. throttleFirst passes only the first
        // emission within 2 seconds, so when both answers arrive together the write-permission
        // result decides. Below M the download flow runs directly.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            val rxPermission = RxPermissions(this)
            rxPermission.requestEach("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE").throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe {
                when {
                    it.granted -> goDownload(position)
                    it.shouldShowRequestPermissionRationale -> toast("您已拒绝开启存储权限")
                    else -> HintDialogUtil.showCommonDialog(this, "", "您未开通存储权限，无法进行下载", "拒绝", "去设置", object : HintDialogUtil.DialogOnclickListener {
                        override fun DialogRightButton() {
                            // 打开本应用的系统设置页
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
        } else {
            goDownload(position)
        }
    }

    private fun goDownload(position: Int) {
        // Folder name from Android O is the Base64 of addDate's bytes, so "abc" becomes "YWJj".
        // Below O it is the first four characters of addDate, then paMainID, then addDate in full.
        // Both forms need a non-null addDate, and the second needs at least four characters.
        isDownLoadIng = false
        val toFileStr: String
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            toFileStr = Base64.getEncoder().encodeToString(mAttachmentList!![position].addDate!!.toByteArray())
        } else {
            toFileStr = mAttachmentList!![position].addDate!!.substring(0, 4) + mAttachmentList!![position].paMainID.toString() + mAttachmentList!![position].addDate

        }
        // The base folder is the app's own Pictures folder from Android Q, or the storage root
        // below that, followed by "qlrcFile" and the folder name. The attachment's fileName
        // completes the path.
        val saveFile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val rootFile = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            FileHelper.checkDirPath(rootFile!!.absolutePath + "/") + "qlrcFile" + File.separator + toFileStr
        } else {
            val rootFile = Environment.getExternalStorageDirectory()
            FileHelper.checkDirPath(rootFile.absolutePath + "/") + "qlrcFile" + File.separator + toFileStr
        }
        val filePath = saveFile + File.separator + mAttachmentList!![position].fileName
        // A file already at that path is offered for opening through FileUtils.JumpFileSelect.
        // Otherwise the folder is created and a download dialog is shown.
        if (File(filePath).exists()) {
            HintDialogUtil.showCommonDialog(this, "", "确定要打开文件" + mAttachmentList!![position].name + " 么？", "取消", "立即打开", object : HintDialogUtil.DialogOnclickListener {
                override fun DialogRightButton() {
                    FileUtils.JumpFileSelect(this@PaMyResumeInfoActivity, filePath)
                }

                override fun DialogCancel() {

                }

                override fun DialogLeftButton() {
                }
            })
        } else {
            val fileDir = File(saveFile)
            if (!fileDir.exists()) {
                fileDir.mkdirs()
            }

            // Confirming hands the attachment URL to whatever app handles ACTION_VIEW. filePath is
            // passed to the dialog helper along with the message.
            HintDialogUtil.showDownloadDialog(this, filePath, "确定要下载文件：" + mAttachmentList!![position].name + " 么？", "立即下载", "取消",
                    object : HintDialogUtil.DialogDownLoadOnclickListener {
                        override fun DialogConfirm(mDownLoad: Button) {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(mAttachmentList!![position].url)))
                        }

                        override fun DialogCancel() {
                        }
                    })

        }
    }

    /**
     * 设置谈一谈指导是否显示
     */
    private fun setShowUnComplete(response: MyResumeInfoBean) {
        // unCompleteTalkInt counts the three core items: name, job place and education.
        // unCompleteEditInt counts seven optional ones. The hint hides only when all three core
        // items are present and at least two optional ones. For example a full core plus tags and
        // one attachment gives 3 and 2, so the hint hides; a full core plus only tags keeps it
        // visible.
        var unCompleteTalkInt = 0
        var unCompleteEditInt = 0
        if (!TextUtils.isEmpty(response.paMain.name)) {
            unCompleteTalkInt ++//姓名
        }
        if (!TextUtils.isEmpty(response.paMain.jobPlaceName)) {
            unCompleteTalkInt ++//期望工作地点
        }
        if (response.dtEducation != null && response.dtEducation.size > 0) {
            unCompleteTalkInt ++//教育经历
        }
        // The language level here comes from engLevelName, not from the dtLanguage list shown
        // above.
        if (!TextUtils.isEmpty(response.paMain.engLevelName)) {
            unCompleteEditInt ++//外语水平
        }
        if (response.dtExperience != null && response.dtExperience.size > 0) {
            unCompleteEditInt ++//工作经历
        }
        if (!TextUtils.isEmpty(response.paMain.tags)) {
            unCompleteEditInt ++//自我评价
        }
        if (response.dtReward != null && response.dtReward.size > 0) {
            unCompleteEditInt ++//奖励
        }
        if (response.dtAppendix != null && response.dtAppendix.size > 0) {
            unCompleteEditInt ++//附加技能
        }
        if (!TextUtils.isEmpty(response.paMain.evaluate)) {
            unCompleteEditInt ++//详细评价
        }
        if (response.dtAttachment != null && response.dtAttachment.size > 0) {
            unCompleteEditInt ++//附件
        }
        if (unCompleteTalkInt == 3 && unCompleteEditInt >= 2) {
            my_resume_info_title_tv.visibility = View.GONE
        } else {
            my_resume_info_title_tv.visibility = View.VISIBLE
        }
    }

    /**
     * Posts the cropped portrait. Any non-empty response string counts as success and reloads
     * without scrolling; an empty one does nothing.
     */
    private fun submitUserImg(imagePath: String) {
        ApiRequest.submitFacicon(requestUserImgParams(imagePath), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                mMyLoadingDialog!!.dismiss()
                if (!TextUtils.isEmpty(response)) {
                    toast("头像修改成功")
                    requestMyResumeInfo(false)
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    /**
     * The body carries only "Stream", the image data from BitmapManagerUtils.getImageBinary. A
     * JSONException yields an empty body.
     */
    private fun requestUserImgParams(imagePath: String): String {
        val paramsObject = JSONObject()
        try {
            paramsObject.put("Stream", BitmapManagerUtils.getImageBinary(imagePath))
            return paramsObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * Called by AttachmentAdapter for a delete tap. The ID is stored before the confirm dialog,
     * and confirming sends submitFile type 1, which posts only Type and that ID. An empty list
     * ignores the tap.
     */
    override fun attachClick(position: Int) {
        if (mAttachmentList != null && mAttachmentList!!.size > 0) {
            mAttachId = mAttachmentList!![position].id
            HintDialogUtil.showCommonDialog(this, "", "确定要删除这个附件简历吗？", "取消", "确定", object : HintDialogUtil.DialogOnclickListener {
                override fun DialogRightButton() {
                    submitFile(1, "")
                }

                override fun DialogCancel() {

                }

                override fun DialogLeftButton() {
                }
            })
        }
    }

}
