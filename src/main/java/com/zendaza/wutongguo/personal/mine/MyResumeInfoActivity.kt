/*
 * Shows a resume loaded with ApiRequest.GetCvDetailData and lets the user edit each section, keep
 * one attachment and share the resume. Every onResume calls requestMyResumeInfo; its success
 * callback stores the response in mMyResumeInfoBean, refills the five adapter-backed lists, sets
 * the header, contact and attachment views, recomputes isCanShare and builds the share texts. Edit
 * buttons open separate editor activities, and their changes appear through that reload when
 * control returns here. Attachments come from the camera, the gallery or a document picker into
 * onActivityResult, then go to submitFile, which posts the JSON built by requestParams and reloads
 * on success. Deletion uses the same request with type 1.
 */
package com.zendaza.wutongguo.personal.mine

import android.Manifest
import android.app.Activity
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
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.application.MyApplication
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.personal.adapter.CvEduExpAdapter
import com.zendaza.wutongguo.personal.adapter.CvRewardAdapter
import com.zendaza.wutongguo.personal.adapter.CvSkillExpAdapter
import com.zendaza.wutongguo.personal.adapter.CvWorkExpAdapter
import com.zendaza.wutongguo.personal.adapter.PaTagsAdapter
import com.zendaza.wutongguo.personal.bean.AttachmentBean
import com.zendaza.wutongguo.personal.bean.EduExperienceBean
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
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.BitmapManagerUtils
import com.zendaza.wutongguo.utils.FileDownloadUtil
import com.zendaza.wutongguo.utils.FileHelper
import com.zendaza.wutongguo.utils.FileUtil
import com.zendaza.wutongguo.utils.FileUtils
import com.zendaza.wutongguo.utils.GlideCircleTransform
import com.zendaza.wutongguo.utils.GlideRoundTransform
import com.zendaza.wutongguo.utils.MyContant
import com.zendaza.wutongguo.utils.PaHintDialogUtil
import com.zendaza.wutongguo.utils.ShareSdkUtils
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.PopupListener
import com.zendaza.wutongguo.view.selectpage.MulitInputDescActivity
import com.zendaza.wutongguo.view.viewBigPic.ImageBigActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.android.synthetic.main.activity_my_resume_info.*

import java.io.File
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import org.json.JSONException
import org.json.JSONObject

/**
 * The activity is its own View.OnClickListener, so one onClick handles every header and section
 * button by view id. The two popups are built once in initView and reused for every showing.
 */
class MyResumeInfoActivity : BaseActivity() , View.OnClickListener {

    /**
     * Shown when a resume request starts and dismissed in both its success and failure callbacks.
     */
    private var mMyLoadingDialog: MyLoadingDialog? = null
    /**
     * The last successful response, null until the first load finishes. Several click handlers
     * return early while it is null, and the attachment and download code index into its
     * dtAttachment list.
     */
    private var mMyResumeInfoBean: MyResumeInfoBean? = null
    /**
     * Each list below is created once in initView, and that same instance is handed to its
     * adapter. Refreshes clear and refill it in place and then call notifyDataSetChanged, so
     * assigning a new list object would leave the adapter showing the old one.
     */
    private var mEduExpList: ArrayList<EduExperienceBean>? = null
    private var mEduAdapter: CvEduExpAdapter? = null
    private var mWorkExpList: ArrayList<WorkExperienceBean>? = null
    private var mWorkExpAdapter: CvWorkExpAdapter? = null
    private var mTagsList: ArrayList<PaTagsBean>? = null
    private var mPaTagsAdapter: PaTagsAdapter? = null
    private var mRewardList: ArrayList<RewardsBean>? = null
    private var mCvRewardAdapter: CvRewardAdapter? = null
    private var mSkillExpList: ArrayList<SkillsExperienceBean>? = null
    private var mCvSkillExpAdapter: CvSkillExpAdapter? = null
    /**
     * Popup that offers the attachment sources (camera, local file, album, chat-app mini program);
     * shown from the attachment edit icon.
     */
    private var mFJPopupWindown: PopupWindow? = null
    /**
     * Popup with the copy, picture and third-party share buttons; shown only while isCanShare is
     * true.
     */
    private var sharePopupWindown: PopupWindow? = null
    /**
     * Recomputed on every successful load; the share icon opens the share popup only when it is
     * true and otherwise shows a notice dialog.
     */
    private var isCanShare: Boolean = false
    /**
     * Set when a download starts so that repeated taps on the download dialog's confirm button
     * don't start a second download; goDownload resets it each time it runs.
     */
    private var isDownLoadIng = false

    /**
     * Formats only the four-digit year of the current date, which the age calculation subtracts
     * the birth year from.
     */
    private var sdf: SimpleDateFormat = SimpleDateFormat("yyyy")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_resume_info)
        mMyLoadingDialog = MyLoadingDialog(this)

        // Both calls use views from the layout set above, so they must follow setContentView. No
        // request is made here: the first load comes from onResume, which runs after onCreate.
        initView()
        viewListener()
    }

    override fun onResume() {
        super.onResume()

        // Reloading on every resume is what refreshes the screen after any editor activity
        // finishes, so the editors don't have to return data to this class. It also means the
        // loading dialog appears on each return.
        requestMyResumeInfo()
    }

    override fun initView() {
        mEduExpList = ArrayList()
        mEduAdapter = CvEduExpAdapter(this, mEduExpList, 1)
        resume_info_edu_exp_lv.adapter = mEduAdapter
        mWorkExpList = ArrayList()
        mWorkExpAdapter = CvWorkExpAdapter(this, mWorkExpList, 1)
        resume_info_work_exp_lv.adapter = mWorkExpAdapter
        mTagsList = ArrayList()
        mPaTagsAdapter = PaTagsAdapter(this,mTagsList)
        resume_info_tags_gv.adapter = mPaTagsAdapter
        mRewardList = ArrayList()
        mCvRewardAdapter = CvRewardAdapter(this, mRewardList, 1)
        resume_info_reward_lv.adapter = mCvRewardAdapter
        mSkillExpList = ArrayList()
        mCvSkillExpAdapter = CvSkillExpAdapter(this, mSkillExpList, 1)
        resume_info_appendix_lv.adapter = mCvSkillExpAdapter

        // The popups are inflated and wired once here. The attachment popup's buttons and the
        // share popup's buttons only dismiss them and never rebuild them.
        initSharePopupWindown()
        initPhotoPopupWindown()
    }

    override fun viewListener() {
        resume_back_iv.setOnClickListener(this)
        resume_share_iv.setOnClickListener(this)
        resume_edit_baseinfo_iv.setOnClickListener(this)
        resume_add_edu_tv.setOnClickListener(this)
        resume_edit_career_iv.setOnClickListener(this)
        resume_info_language_edit_iv.setOnClickListener(this)
        resume_add_workexp_tv.setOnClickListener(this)
        resume_info_tags_edit_iv.setOnClickListener(this)
        resume_info_reward_add_tv.setOnClickListener(this)
        resume_info_appendix_add_tv.setOnClickListener(this)
        resume_info_evaluation_edit_iv.setOnClickListener(this)
        resume_info_attachment_edit_iv.setOnClickListener(this)
        resume_info_attachment_close_iv.setOnClickListener(this)
        resume_info_attachment_iv.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.resume_back_iv -> {
                finish()
            }
            R.id.resume_edit_baseinfo_iv -> {
                val intent = Intent(this, CvBaseInfoEditActivity::class.java)
                startActivity(intent)
            }
            R.id.resume_edit_career_iv -> {
                val intent = Intent(this, CreateCareerActivity::class.java)
                intent.putExtra("mSource",2)
                startActivity(intent)
            }
            R.id.resume_info_language_edit_iv -> {
                // This handler and the tag and evaluation handlers read paMain, so they do nothing
                // until a load has succeeded.
                if (mMyResumeInfoBean == null) return
                val intent = Intent(this, CreateLaunageActivity::class.java)
                // engLevel is passed as a String under "id", together with the level name and
                // score, so the language editor opens on the current values.
                intent.putExtra("id",mMyResumeInfoBean!!.paMain.engLevel.toString())
                intent.putExtra("name",mMyResumeInfoBean!!.paMain.engLevelName)
                intent.putExtra("score",mMyResumeInfoBean!!.paMain.engScore)
                startActivity(intent)
            }
            R.id.resume_add_edu_tv -> {
                val intent = Intent(this, CreateEduActivity::class.java)
                intent.putExtra("mSource",2)
                startActivity(intent)
            }
            R.id.resume_add_workexp_tv -> {
                val intent = Intent(this, CreateWorkExpActivity::class.java)
                intent.putExtra("mSource",1)
                startActivity(intent)
            }
            R.id.resume_info_tags_edit_iv -> {
                if (mMyResumeInfoBean == null) return
                val intent = Intent(this, CreatePaTagsActivity::class.java)
                // The current tag string is passed only when it isn't empty; otherwise the editor
                // gets no "mContent" extra at all.
                if (!TextUtils.isEmpty(mMyResumeInfoBean!!.paMain.tags)){
                    intent.putExtra("mContent",mMyResumeInfoBean!!.paMain.tags)
                }
                startActivity(intent)
            }
            R.id.resume_info_reward_add_tv -> {
                val intent = Intent(this, CreateRewardExpActivity::class.java)
                intent.putExtra("mSource",1)
                startActivity(intent)
            }
            R.id.resume_info_appendix_add_tv -> {
                val intent = Intent(this, CreateSkillExpActivity::class.java)
                intent.putExtra("mSource",1)
                startActivity(intent)
            }
            R.id.resume_info_evaluation_edit_iv -> {
                if (mMyResumeInfoBean == null) return
                val intent = Intent(this, MulitInputDescActivity::class.java)
                intent.putExtra("mTitle","我的优势")
                if (!TextUtils.isEmpty(mMyResumeInfoBean!!.paMain.evaluate)){
                    intent.putExtra("mDescStr",mMyResumeInfoBean!!.paMain.evaluate)
                }
                // Request code 105 isn't among the codes onActivityResult handles here (201 to
                // 203), so the edited text reaches the screen through the reload in onResume.
                startActivityForResult(intent, 105)
            }
            R.id.resume_info_attachment_edit_iv -> {
                // The popup is anchored to the bottom of the window and the background is dimmed
                // to 0.7; every button in the popup sets the alpha back to 1.
                mFJPopupWindown!!.showAtLocation(resume_back_iv, Gravity.BOTTOM, 0, 0)
                backgroundAlpha(0.7f)
            }
            R.id.resume_info_attachment_close_iv -> {
                // The confirmation appears only while an attachment exists. Its right button sends
                // a delete (type 1) with an empty path, so requestParams builds a body with just
                // Type and ID, and ID is the mAttachId stored by the last load.
                if (mMyResumeInfoBean?.dtAttachment != null && mMyResumeInfoBean!!.dtAttachment.size > 0){
                    PaHintDialogUtil.showCommonDialog(this ,  "" ,  "确定要删除简历附件吗" ,  "取消" ,  "确定", object: PaHintDialogUtil.DialogOnclickListener{
                        override fun DialogLeftButton() {

                        }

                        override fun DialogRightButton() {
                            submitFile(1,"")
                        }

                        override fun DialogCancel() {

                        }
                    })
                }
            }
            R.id.resume_info_attachment_iv -> {
                // This check tests the attachment URL with strMatchPic, while the load code picks
                // the icon by testing fileName. Picture URLs open in the full-screen viewer;
                // anything else goes to annexClick, which downloads the file or opens a copy
                // already on disk.
                if (!TextUtils.isEmpty(mMyResumeInfoBean!!.dtAttachment[0].url)
                        && AppUtils.strMatchPic(mMyResumeInfoBean!!.dtAttachment[0].url)){
                    val intent = Intent(this, ImageBigActivity::class.java)
                    intent.putExtra("mPhotoUrl",mMyResumeInfoBean!!.dtAttachment[0].url)
                    startActivity(intent)
                }else{
                    annexClick(0)
                }
            }
            R.id.resume_share_iv -> {
                // Sharing needs a name plus a first education entry with school and degree, as
                // computed at the end of the load callback.
                if (isCanShare){
                    sharePopupWindown!!.showAtLocation(resume_back_iv, Gravity.BOTTOM, 0, 0)
                    backgroundAlpha(0.7f)
                }else{
                    PaHintDialogUtil.showCommonDialog(this ,  "" ,  "简历内容太少了，\n请先完善一下再分享吧" ,  "" ,  "我知道了", KnownDialogListener())
                }
            }
        }
    }

    /**
     * All three callbacks are empty. It serves the single-button "too little content" notice,
     * where pressing the button only closes the dialog.
     */
    private inner class KnownDialogListener : PaHintDialogUtil.DialogOnclickListener {
        override fun DialogLeftButton() {

        }

        override fun DialogRightButton() {
        }

        override fun DialogCancel() {

        }
    }

    private fun requestMyResumeInfo() {
        // Shown before the request; both callbacks dismiss it, whatever the outcome.
        mMyLoadingDialog!!.show()
        ApiRequest.GetCvDetailData("",object: OkHttpUtils.ResultCallback<MyResumeInfoBean>(){
            override fun onSuccess(response: MyResumeInfoBean) {
                mMyLoadingDialog!!.dismiss()
                mMyResumeInfoBean = response

                resume_info_name_tv.text = response.paMain.name
                // isGender true is shown as female ("女") and false as male ("男"). The same flag
                // picks the default avatar below and the honorific in the share text.
                if (response.paMain.isGender){
                    resume_info_sex_tv.text = "女"
                }else{
                    resume_info_sex_tv.text = "男"
                }
                // The age is the current year minus the text before the first "." in birthDay, and
                // only when splitting on "." gives at least two parts. A birthDay with no dot, or
                // an empty one, leaves the age at 0.
                var userAge = 0
                if (!response.paMain.birthDay.isNullOrEmpty()){
                    val birthDay = response.paMain.birthDay
                    val months = birthDay.split(".")
                    if (months.size >= 2){
                        userAge = AppUtils.toInt(sdf.format(Date()),0)-AppUtils.toInt(months[0],0)
                    }
                }
                // Age always comes first, then the nation and then "户籍" plus the registration
                // place, each added only when it is not empty and joined with " | ". For example,
                // an empty nation with the place P gives "N岁 | 户籍P".
                if (response.paMain.nationName.isNullOrEmpty()){
                    if (response.paMain.accountPlaceName.isNullOrEmpty()){
                        resume_info_detail_tv.text = "${userAge}岁"
                    }else{
                        resume_info_detail_tv.text = "${userAge}岁 | 户籍${response.paMain.accountPlaceName}"
                    }
                }else{
                    if (response.paMain.accountPlaceName.isNullOrEmpty()){
                        resume_info_detail_tv.text = "${userAge}岁 | ${response.paMain.nationName}"
                    }else{
                        resume_info_detail_tv.text = "${userAge}岁 | ${response.paMain.nationName} | 户籍${response.paMain.accountPlaceName}"
                    }
                }
                if (!response.paMain.mobile.isNullOrEmpty()){
                    resume_info_mobile_tv.visibility = View.VISIBLE
                    resume_info_mobile_tv.text = response.paMain.mobile
                    // An empty mobileVerifyDate means the number has not been verified, as the
                    // inline comments say; each case has its own left icon. The email below
                    // follows the same rule with emailVerifyDate.
                    if (response.paMain.mobileVerifyDate.isNullOrEmpty()){ //未认证，手机号
                        resume_info_mobile_tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@MyResumeInfoActivity, R.mipmap.icon_mobile_vertify),null,null,null)
                    }else{ //已认证，手机号
                        resume_info_mobile_tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@MyResumeInfoActivity, R.mipmap.icon_mobile),null,null,null)
                    }
                }else{
                    resume_info_mobile_tv.visibility = View.GONE
                }
                // The email row is hidden when the address is empty, and also when it contains
                // "your_email".
                if (!response.paMain.email.isNullOrEmpty() && !response.paMain.email.contains("your_email")){
                    resume_info_email_tv.visibility = View.VISIBLE
                    resume_info_email_tv.text = response.paMain.email
                    if (response.paMain.emailVerifyDate.isNullOrEmpty()){ //未认证，邮箱图标展示
                        resume_info_email_tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@MyResumeInfoActivity, R.mipmap.icon_email_vertify),null,null,null)
                    }else{ //已认证，邮箱图标展示
                        resume_info_email_tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@MyResumeInfoActivity, R.mipmap.icon_email),null,null,null)
                    }
                }else{
                    resume_info_email_tv.visibility = View.GONE
                }
                // With no photo URL, the gender default image is shown directly. Otherwise Glide
                // loads the URL, uses the same default as placeholder and error image, and applies
                // center crop before the circle transform, so the circle is cut from a square
                // image.
                if (TextUtils.isEmpty(response.paMain.paPhoto)){
                    if (response.paMain.isGender){
                        resume_info_faicon_iv.setImageResource(R.mipmap.icon_pa_mine_woman)
                    }else{
                        resume_info_faicon_iv.setImageResource(R.mipmap.icon_pa_mine_man)
                    }
                }else{
                    if (response.paMain.isGender){
                        Glide.with(this@MyResumeInfoActivity).load(response.paMain.paPhoto)
                                .placeholder(R.mipmap.icon_pa_mine_woman)
                                .error(R.mipmap.icon_pa_mine_woman)
                                .transform(CenterCrop(this@MyResumeInfoActivity), GlideCircleTransform(this@MyResumeInfoActivity))
                                .into(resume_info_faicon_iv)
                    }else{
                        Glide.with(this@MyResumeInfoActivity).load(response.paMain.paPhoto)
                                .placeholder(R.mipmap.icon_pa_mine_man)
                                .error(R.mipmap.icon_pa_mine_man)
                                .transform(CenterCrop(this@MyResumeInfoActivity), GlideCircleTransform(this@MyResumeInfoActivity))
                                .into(resume_info_faicon_iv)
                    }
                }
                // At five or more entries, the add button is hidden and a divider line is shown in
                // its place. With 4 entries the add button stays visible; with 5 it goes. Work
                // experience, rewards and appendix below use the same cap of 5.
                if (response.dtEducation != null && response.dtEducation.size > 0){
                    if (response.dtEducation.size >= 5){
                        resume_add_edu_tv.visibility = View.GONE
                        resume_add_edu_line_tv.visibility = View.VISIBLE
                    }else{
                        resume_add_edu_tv.visibility = View.VISIBLE
                        resume_add_edu_line_tv.visibility = View.GONE
                    }
                    resume_info_edu_exp_lv.visibility = View.VISIBLE
                    mEduExpList!!.clear()
                    mEduExpList!!.addAll(response.dtEducation)
                    mEduAdapter!!.notifyDataSetChanged()
                }else{//添加教育经历标签展示
                    resume_add_edu_tv.visibility = View.VISIBLE
                    resume_add_edu_line_tv.visibility = View.GONE
                    resume_info_edu_exp_lv.visibility = View.GONE
                }

                // The row starts visible and is hidden only when both the salary and the job place
                // are empty. replace removes every "市" in the place name, not only a trailing one.
                // A salary S and a place "X市" give "S    X", with four spaces between them.
                resume_edit_career_tv.visibility = View.VISIBLE
                if (TextUtils.isEmpty(response.paMain.jobPlaceName)){
                    if (TextUtils.isEmpty(response.paMain.dcSalaryName)){
                        resume_edit_career_tv.visibility = View.GONE
                    }else{
                        resume_edit_career_tv.text = response.paMain.dcSalaryName
                    }
                }else{
                    if (TextUtils.isEmpty(response.paMain.dcSalaryName)){
                        resume_edit_career_tv.text = response.paMain.jobPlaceName.replace("市","")
                    }else{
                        resume_edit_career_tv.text = "${response.paMain.dcSalaryName}    ${response.paMain.jobPlaceName.replace("市","")}"
                    }
                }

                // Shown as "level：score" with a full-width colon, and only when a level name
                // exists.
                if (TextUtils.isEmpty(response.paMain.engLevelName)){
                    resume_info_language_tv.visibility = View.GONE
                }else{
                    resume_info_language_tv.visibility = View.VISIBLE
                    resume_info_language_tv.text = "${response.paMain.engLevelName}：${response.paMain.engScore}"
                }
                if (response.dtExperience != null && response.dtExperience.size > 0){
                    if (response.dtExperience.size >= 5){
                        resume_add_workexp_tv.visibility = View.GONE
                        resume_add_workexp_line_tv.visibility = View.VISIBLE
                    }else{
                        resume_add_workexp_tv.visibility = View.VISIBLE
                        resume_add_workexp_line_tv.visibility = View.GONE
                    }
                    resume_info_work_exp_lv.visibility = View.VISIBLE
                    mWorkExpList!!.clear()
                    mWorkExpList!!.addAll(response.dtExperience)
                    mWorkExpAdapter!!.notifyDataSetChanged()
                }else{
                    resume_add_workexp_tv.visibility = View.VISIBLE
                    resume_add_workexp_line_tv.visibility = View.GONE
                    resume_info_work_exp_lv.visibility = View.GONE
                }
                if (!response.paMain.tags.isNullOrEmpty()){
                    // A String delimiter makes Kotlin's split literal, so "|" and "$" are not
                    // regex symbols here ("\$" only escapes the string template). For example,
                    // "a|$|b|$|c" gives three tags, each added as a PaTagsBean with true.
                    val tagsList = response.paMain.tags.split("|\$|")
                    if (tagsList != null && tagsList.size > 0){
                        resume_info_tags_gv.visibility = View.VISIBLE
                        mTagsList!!.clear()
                        for (tag in tagsList){
                            mTagsList!!.add(PaTagsBean(tag,true))
                        }
                        mPaTagsAdapter!!.notifyDataSetChanged()
                    }else{
                        resume_info_tags_gv.visibility = View.GONE
                    }
                }else{
                    resume_info_tags_gv.visibility = View.GONE
                }
                // The reward list uses the same five-entry cap and the same in-place refresh as
                // education and work experience.
                if (response.dtReward != null && response.dtReward.size > 0){
                    if (response.dtReward.size >= 5){
                        resume_info_reward_add_tv.visibility = View.GONE
                        resume_add_reward_line_tv.visibility = View.VISIBLE
                    }else{
                        resume_info_reward_add_tv.visibility = View.VISIBLE
                        resume_add_reward_line_tv.visibility = View.GONE
                    }
                    resume_info_reward_lv.visibility = View.VISIBLE
                    mRewardList!!.clear()
                    mRewardList!!.addAll(response.dtReward)
                    mCvRewardAdapter!!.notifyDataSetChanged()
                }else{
                    resume_info_reward_add_tv.visibility = View.VISIBLE
                    resume_add_reward_line_tv.visibility = View.GONE
                    resume_info_reward_lv.visibility = View.GONE
                }
                // The appendix list uses the same rule and feeds the skill-experience adapter.
                if (response.dtAppendix != null && response.dtAppendix.size > 0){
                    if (response.dtAppendix.size >= 5){
                        resume_info_appendix_add_tv.visibility = View.GONE
                        resume_add_appendix_line_tv.visibility = View.VISIBLE
                    }else{
                        resume_info_appendix_add_tv.visibility = View.VISIBLE
                        resume_add_appendix_line_tv.visibility = View.GONE
                    }
                    resume_info_appendix_lv.visibility = View.VISIBLE
                    mSkillExpList!!.clear()
                    mSkillExpList!!.addAll(response.dtAppendix)
                    mCvSkillExpAdapter!!.notifyDataSetChanged()
                }else{
                    resume_info_appendix_add_tv.visibility = View.VISIBLE
                    resume_add_appendix_line_tv.visibility = View.GONE
                    resume_info_appendix_lv.visibility = View.GONE
                }

                if (TextUtils.isEmpty(response.paMain.evaluate)){
                    resume_info_my_evaluation_tv.visibility = View.GONE
                }else{
                    resume_info_my_evaluation_tv.visibility = View.VISIBLE
                    resume_info_my_evaluation_tv.text = response.paMain.evaluate
                }
                // Only the first attachment is shown. While one exists, the edit (upload) icon is
                // hidden, so this screen adds a new attachment only after the current one is
                // deleted. Its id is kept in mAttachId for the next upload or delete request.
                if (response.dtAttachment != null && response.dtAttachment.size > 0){
                    resume_info_attachment_info_ll.visibility = View.VISIBLE
                    resume_info_attachment_edit_iv.visibility = View.GONE
                    mAttachId = response.dtAttachment[0].id
                    // With a URL, pictures are detected by fileName and loaded with a picture
                    // placeholder. Other names are tested in the order txt, doc, xls, pdf by
                    // substring of the lower-cased name, so "docx" takes the doc branch and "xlsx"
                    // the xls branch. In those branches the type icon is Glide's placeholder and
                    // error image, and a name matching none leaves the view as it was.
                    if (!TextUtils.isEmpty(response.dtAttachment[0].url)){
                        if (AppUtils.strMatchPic(response.dtAttachment[0].fileName)){
                            Glide.with(this@MyResumeInfoActivity).load(response.dtAttachment[0].url)
                                    .placeholder(R.mipmap.icon_picture)
                                    .error(R.mipmap.icon_picture)
                                    .transform(CenterCrop(this@MyResumeInfoActivity), GlideRoundTransform(this@MyResumeInfoActivity,5))
                                    .into(resume_info_attachment_iv)
                        }else{
                            if (response.dtAttachment[0].fileName.lowercase(Locale.getDefault()).contains("txt")){
                                Glide.with(this@MyResumeInfoActivity).load(response.dtAttachment[0].url)
                                        .placeholder(R.mipmap.icon_txt)
                                        .error(R.mipmap.icon_txt)
                                        .transform(CenterCrop(this@MyResumeInfoActivity), GlideRoundTransform(this@MyResumeInfoActivity,5))
                                        .into(resume_info_attachment_iv)
                            }else if (response.dtAttachment[0].fileName.lowercase(Locale.getDefault()).contains("doc")){
                                Glide.with(this@MyResumeInfoActivity).load(response.dtAttachment[0].url)
                                        .placeholder(R.mipmap.icon_word)
                                        .error(R.mipmap.icon_word)
                                        .transform(CenterCrop(this@MyResumeInfoActivity), GlideRoundTransform(this@MyResumeInfoActivity,5))
                                        .into(resume_info_attachment_iv)
                            }else if (response.dtAttachment[0].fileName.lowercase(Locale.getDefault()).contains("xls")){
                                Glide.with(this@MyResumeInfoActivity).load(response.dtAttachment[0].url)
                                        .placeholder(R.mipmap.icon_xls)
                                        .error(R.mipmap.icon_xls)
                                        .transform(CenterCrop(this@MyResumeInfoActivity), CenterCrop(this@MyResumeInfoActivity),GlideRoundTransform(this@MyResumeInfoActivity,5))
                                        .into(resume_info_attachment_iv)
                            }else if (response.dtAttachment[0].fileName.lowercase(Locale.getDefault()).contains("pdf")){
                                Glide.with(this@MyResumeInfoActivity).load(response.dtAttachment[0].url)
                                        .placeholder(R.mipmap.icon_pdf)
                                        .error(R.mipmap.icon_pdf)
                                        .transform(CenterCrop(this@MyResumeInfoActivity), CenterCrop(this@MyResumeInfoActivity),GlideRoundTransform(this@MyResumeInfoActivity,5))
                                        .into(resume_info_attachment_iv)
                            }
                        }
                    }else{
                        // Without a URL, the same name tests choose a static type icon, and no
                        // image is loaded.
                        if (AppUtils.strMatchPic(response.dtAttachment[0].fileName)){
                            resume_info_attachment_iv.setImageResource(R.mipmap.icon_picture)
                        }else if (response.dtAttachment[0].fileName.lowercase(Locale.getDefault()).contains("txt")){
                            resume_info_attachment_iv.setImageResource(R.mipmap.icon_txt)
                        }else if (response.dtAttachment[0].fileName.lowercase(Locale.getDefault()).contains("doc")){
                            resume_info_attachment_iv.setImageResource(R.mipmap.icon_word)
                        }else if (response.dtAttachment[0].fileName.lowercase(Locale.getDefault()).contains("xls")){
                            resume_info_attachment_iv.setImageResource(R.mipmap.icon_xls)
                        }else if (response.dtAttachment[0].fileName.lowercase(Locale.getDefault()).contains("pdf")){
                            resume_info_attachment_iv.setImageResource(R.mipmap.icon_pdf)
                        }
                    }
                }else{
                    resume_info_attachment_info_ll.visibility = View.GONE
                    resume_info_attachment_edit_iv.visibility = View.VISIBLE
                    // Cleared so that the next upload sends an empty ID instead of one from an
                    // attachment that no longer exists.
                    mAttachId = ""
                }

                setShowUnComplete(response)
                // && short-circuits, so dtEducation[0] is read only after the list is known to be
                // non-null and non-empty.
                isCanShare = !TextUtils.isEmpty(response.paMain.name)
                        && (response.dtEducation!=null&&response.dtEducation.size>0)&&!TextUtils.isEmpty(response.dtEducation[0].schoolName)
                        && !TextUtils.isEmpty(response.dtEducation[0].degreeName)
                // The site name becomes the share title passed to every ShareSdkUtils.share call.
                strSiteName = "示例招聘"
                // The share text is the first character of the name with the female or male
                // honorific template, followed by "school|degree" from the first education entry.
                // Either part becomes "" when its source is missing. substring(0,1) runs only
                // after the name has been checked to be non-empty.
                val sex = if (!TextUtils.isEmpty(response.paMain.name)){
                    if (response.paMain.isGender){
                        "${response.paMain.name.substring(0,1)}女士的简历—示例招聘  "
                    }else{
                        "${response.paMain.name.substring(0,1)}先生的简历—示例招聘  "
                    }
                }else{
                    ""
                }
                val re = if (response.dtEducation!=null && response.dtEducation.size > 0){
                    "${response.dtEducation[0].schoolName}|${response.dtEducation[0].degreeName}"
                }else{
                    ""
                }
                strShareContent = sex+re
                // The logo URL and share URL are the same on every load; the copy button puts
                // shareUrl on the clipboard and the share buttons send both.
                strLogoUrl = "https://company.site.example/Content/CpFront/Images/ShareLogo.jpg"
                shareUrl = "https://www.site.example"
            }

            override fun onFailure(msg: String) {
                // On failure, the message is toasted and the views and mMyResumeInfoBean keep
                // whatever the previous successful load set.
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    private fun annexClick(position: Int) {
        // On API 23 and up, storage access needs a runtime request. requestEach emits one result
        // per permission, and throttleFirst forwards only the first emission within 2000 ms, so
        // the consumer sees the first permission's result for each request. Below 23, permissions
        // are granted at install time, so the download starts directly.
        if (Build.VERSION.SDK_INT >= 23) {
            RxPermissions(this)
                    .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .throttleFirst(2000L, TimeUnit.MILLISECONDS)
                    .subscribe(AnnexPermissionConsumer(this,position))
        } else {
            goDownload(position)
        }
    }

    fun goDownload(position: Int) {
        // Resetting here means each new open or download flow may start one download again, even
        // if an earlier one never finished.
        isDownLoadIng = false
        var path:String = ""
        // Each attachment gets its own folder name. On API 26 and up it is the Base64 of addDate's
        // UTF-8 bytes. Before that it is the first four characters of addDate, then paMainID, then
        // the whole addDate, so addDate must have at least four characters or substring throws.
        val encoder: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Base64.getEncoder().encodeToString(mMyResumeInfoBean!!.dtAttachment[position].addDate.toByteArray(Charsets.UTF_8))
        } else {
            "${mMyResumeInfoBean!!.dtAttachment[position].addDate.substring(0,4)}${mMyResumeInfoBean!!.dtAttachment[position].paMainID}${mMyResumeInfoBean!!.dtAttachment[position].addDate}"
        }
        // On API 29 and up, the file goes under the app's own external Pictures directory, which
        // needs no storage permission. Older versions use the external storage root. Either way,
        // the "qlrcFile" folder and the per-attachment folder are appended.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            path = "${FileHelper.checkDirPath(getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath+File.separator)}qlrcFile${File.separator}${encoder}"
        } else {
            path = "${FileHelper.checkDirPath(Environment.getExternalStorageDirectory().absolutePath+File.separator)}qlrcFile${File.separator}${encoder}"
        }
        // The file name is appended to the folder. Whether this exact path exists decides between
        // opening the copy on disk and downloading, so an attachment downloaded before is not
        // fetched again.
        val FilePath: String = path + File.separator + mMyResumeInfoBean!!.dtAttachment[position].fileName // 文件路径
        val flaNormal = File(FilePath)
        if (flaNormal.exists()) { // 如果文件存在则打开
            PaHintDialogUtil.showCommonDialog(this, "", "确定要打开文件" + mMyResumeInfoBean!!.dtAttachment[position].name + " 么？", "取消", "立即打开", object : PaHintDialogUtil.DialogOnclickListener {
                override fun DialogLeftButton() {

                }

                override fun DialogRightButton() {
                    FileUtils.JumpFileSelect(this@MyResumeInfoActivity, FilePath)
                }

                override fun DialogCancel() {

                }
            })
        } else { // 不存在则下载
            // mkdirs also creates any missing parent folders, so the download target exists before
            // FileDownloadUtil writes into it.
            val fla = File(path)
            if (!fla.exists()) {
                fla.mkdirs()
            }
            PaHintDialogUtil.showDownloadDialog(this, FilePath, "确定要下载文件：" + mMyResumeInfoBean!!.dtAttachment[position].name + " 么？", "立即下载", "取消", object : PaHintDialogUtil.DialogDownLoadOnclickListener {
                override fun DialogConfirm(mDownLoad: Button) {
                    // The guard ignores repeated confirm taps while a download is under way. The
                    // dialog's button is handed to DownloadProgressListener along with the URL,
                    // folder and file name.
                    if (!isDownLoadIng) {
                        isDownLoadIng = true
                        val util = FileDownloadUtil()
                        util.download(mMyResumeInfoBean!!.dtAttachment[position].url, path, mMyResumeInfoBean!!.dtAttachment[position].fileName, DownloadProgressListener(mDownLoad))
                    }
                }

                override fun DialogCancel() {
                }
            })
        }
    }


    private fun setShowUnComplete(response: MyResumeInfoBean) {
        // This decides whether the "incomplete resume" title is shown. There are three base items
        // (name, job place, education) and seven extra items (language, work, tags, rewards,
        // appendix, evaluation, attachment).
        var baseInfoCount = 0
        if (!TextUtils.isEmpty(response.paMain.name)){
            baseInfoCount = baseInfoCount.plus(1)
        }
        if (!TextUtils.isEmpty(response.paMain.jobPlaceName)){
            baseInfoCount = baseInfoCount.plus(1)
        }
        if (response.dtEducation != null && response.dtEducation.size > 0){
            baseInfoCount = baseInfoCount.plus(1)
        }

        var advanceCountaa = 0
        if (!TextUtils.isEmpty(response.paMain.engLevelName)){
            advanceCountaa = advanceCountaa.plus(1)
        }
        if (response.dtExperience!=null && response.dtExperience.size>0){
            advanceCountaa = advanceCountaa.plus(1)
        }
        if (!TextUtils.isEmpty(response.paMain.tags)){
            advanceCountaa = advanceCountaa.plus(1)
        }
        if (response.dtReward != null && response.dtReward.size > 0){
            advanceCountaa = advanceCountaa.plus(1)
        }
        if (response.dtAppendix != null && response.dtAppendix.size > 0){
            advanceCountaa = advanceCountaa.plus(1)
        }
        if (!TextUtils.isEmpty(response.paMain.evaluate)){
            advanceCountaa = advanceCountaa.plus(1)
        }
        if (response.dtAttachment != null && response.dtAttachment.size > 0){
            advanceCountaa = advanceCountaa.plus(1)
        }

        // The title hides only when all three base items are present and at least two extras are.
        // For example, name, place, one school, tags and evaluation give counts of 3 and 2, so the
        // title is hidden. The same resume without a job place gives 2, so the title shows however
        // many extras there are.
        if (baseInfoCount == 3 && advanceCountaa >= 2){
            my_resume_info_title_tv.visibility = View.GONE
        }else{
            my_resume_info_title_tv.visibility = View.VISIBLE
        }
    }

    private fun getEmployerTypeName(type: Int): String {
        var name = ""
        if (type == 1) {
            name = "全职"
        } else if (type == 2) {
            name = "实习"
        } else if (type == 3) {
            name = "兼职"
        }
        return name
    }


    //******************************分享**********************************
    private var strSiteName: String = ""
    /**
     * These fields start empty and are filled in the load callback. The share popup opens only
     * when isCanShare, which is set in that same callback, is true, so the share buttons send the
     * values from the latest load.
     */
    private var strShareContent: String = ""
    private var strLogoUrl: String = ""
    private var shareUrl: String = ""

    private fun initSharePopupWindown() {
        val contentView = LayoutInflater.from(this).inflate(R.layout.popup_resume_share_layout, null)
        // The popup is full width, as tall as its content, and focusable. The background drawable
        // set below is what makes the popup close when the user touches outside it on platform
        // versions that require a background for that.
        sharePopupWindown = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // The buttons are wired before any showing. Each one ends by dismissing the popup and
        // setting the background alpha back to 1.
        setPopupWindowView(contentView)
        sharePopupWindown!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        sharePopupWindown!!.isTouchable = true
        sharePopupWindown!!.isFocusable = true
        sharePopupWindown!!.setBackgroundDrawable(BitmapDrawable())
        sharePopupWindown!!.setOnDismissListener(PopupListener(this))
        sharePopupWindown!!.animationStyle = R.style.popup_anim_style //添加动画

    }

    private fun setPopupWindowView(contentView: View) {
        val mShareCopyTv = contentView.findViewById(R.id.popup_share_copy_tv) as TextView
        val mSharePicTv = contentView.findViewById(R.id.popup_share_pic_tv) as TextView
        val mShareWeChatTv = contentView.findViewById(R.id.popup_share_wechat_tv) as TextView
        val mShareWeChatFriendTv = contentView.findViewById(R.id.popup_share_wechat_friend_tv) as TextView
        val mShareQQTv = contentView.findViewById(R.id.popup_share_QQ_tv) as TextView
        val mShareCancelTv = contentView.findViewById(R.id.popup_share_layout_cancel_tv) as TextView

        mShareCopyTv.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View) {
                // The toast comes before the clipboard write. What is copied is shareUrl as a raw
                // URI clip labelled "Label", not the share text.
                toast("已复制到剪贴板")
                sharePopupWindown!!.dismiss()
                backgroundAlpha(1f)
                val mClipboardManager = this@MyResumeInfoActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val mClipData = ClipData.newRawUri("Label", Uri.parse(shareUrl))
                mClipboardManager.setPrimaryClip(mClipData)
            }
        })
        mSharePicTv.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View) {
                val intent = Intent(this@MyResumeInfoActivity,GenerateResumeImageActivity::class.java)
                intent.putExtra("cvId","")
                startActivity(intent)
                sharePopupWindown!!.dismiss()
                backgroundAlpha(1f)
            }
        })
        mShareWeChatTv.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View) {
                // Each platform button first checks by package name that the client app is
                // installed, then shares through ShareSdkUtils with that platform's NAME. The
                // popup closes whether or not the share was started.
                if (AppUtils.appIsInstall("com.tencent.mm")) {
                    ShareSdkUtils.share(Wechat.NAME, strSiteName, strShareContent, shareUrl, strLogoUrl)
                } else {
                    toast("您当前尚未安装微信客户端")
                }
                sharePopupWindown!!.dismiss()
                backgroundAlpha(1f)
            }
        })
        mShareWeChatFriendTv.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View) {
                if (AppUtils.appIsInstall("com.tencent.mm")) {
                    ShareSdkUtils.share(WechatMoments.NAME, strSiteName, strShareContent, shareUrl, strLogoUrl)
                } else {
                    toast("您当前尚未安装微信客户端")
                }
                sharePopupWindown!!.dismiss()
                backgroundAlpha(1f)
            }
        })
        mShareQQTv.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View) {
                if (AppUtils.appIsInstall("com.tencent.mobileqq")) {
                    ShareSdkUtils.share(QQ.NAME, strSiteName, strShareContent, shareUrl, strLogoUrl)
                } else {
                    toast("您当前尚未安装QQ客户端")
                }
                sharePopupWindown!!.dismiss()
                backgroundAlpha(1f)
            }
        })
        mShareCancelTv.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View) {
                sharePopupWindown!!.dismiss()
                backgroundAlpha(1f)
            }
        })
    }


    //******************************添加附件**********************************
    private fun initPhotoPopupWindown() {
        // The attachment popup is set up the same way as the share popup: full width, focusable,
        // with a background, the same dismiss listener and the same animation.
        val contentView = LayoutInflater.from(this).inflate(R.layout.popup_take_picorphoto, null)
        mFJPopupWindown = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        setFJPopupWindowView(contentView)
        mFJPopupWindown!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        mFJPopupWindown!!.isTouchable = true
        mFJPopupWindown!!.isFocusable = true
        mFJPopupWindown!!.setBackgroundDrawable(BitmapDrawable())
        mFJPopupWindown!!.setOnDismissListener(PopupListener(this))
        mFJPopupWindown!!.animationStyle = R.style.popup_anim_style //添加动画

    }

    private fun setFJPopupWindowView(contentView: View) {
        val mPopupTitleTv = contentView.findViewById(R.id.popup_take_title_tv) as TextView
        val button1Tv = contentView.findViewById(R.id.button1_tv) as TextView
        val button2Tv = contentView.findViewById(R.id.button2_tv) as TextView
        val mTv_line2 = contentView.findViewById(R.id.tv_line2) as TextView
        val button3Tv = contentView.findViewById(R.id.button3_tv) as TextView
        val mBtnCancelTv = contentView.findViewById(R.id.btn_cancel) as TextView
        val mTv_line4 = contentView.findViewById(R.id.tv_line4) as TextView
        val mButton4Tv = contentView.findViewById(R.id.button4_tv) as TextView
        // The shared layout's third and fourth rows and their separator lines are made visible and
        // given texts here, turning it into a four-choice picker.
        mTv_line2.visibility = View.VISIBLE
        mTv_line4.visibility = View.VISIBLE
        button3Tv.visibility = View.VISIBLE
        mButton4Tv.visibility = View.VISIBLE
        mPopupTitleTv.text = "选择附件简历上传形式"
        button1Tv.text = "拍照"
        button2Tv.text = "选择本地文件"
        button3Tv.text = "从相册选择"
        mButton4Tv.text = "上传微信聊天记录中的简历"
        mBtnCancelTv.setOnClickListener {
            mFJPopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }
        // The camera and album buttons dismiss the popup inside their permission methods. The
        // local-file button dismisses it first and then calls uploadWord.
        button1Tv.setOnClickListener {
            cameraPermission()
        }

        button2Tv!!.setOnClickListener {
            mFJPopupWindown!!.dismiss()
            backgroundAlpha(1f)
            uploadWord()
        }
        button3Tv.setOnClickListener {
            picturePermission()
        }

        mButton4Tv.setOnClickListener {
            if (AppUtils.appIsInstall("com.tencent.mm")) {
                // This starts a released mini program in the WeChat client with a scene value from
                // AppUtils.createScene. Nothing in this class waits for its outcome; an attachment
                // added that way shows after a later reload.
                val api: IWXAPI = WXAPIFactory.createWXAPI(this, MyContant.WXPayContant.WX_APP_ID) //WX_APP_ID 是自己申请的appId。
                val req = WXLaunchMiniProgram.Req()
                req.userName = MyContant.WXPayContant.WX_MINI_APP_ID //小程序原始id
                req.path = "pages/index/index?scene=${AppUtils.createScene()}"
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE // 参数格式是0或1或2 。1为测试版。2是体验版。0是正式版。
                api.sendReq(req)
            }else{
                toast("您当前尚未安装微信客户端")
            }
            mFJPopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }
    }

    private fun cameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // requestEachCombined emits a single combined result for all permissions from
            // AppUtils.cameraPermissions. The popup below is dismissed right after subscribing,
            // without waiting for the user's answer.
            RxPermissions(this)
                    .requestEachCombined(*AppUtils.cameraPermissions())
                    .throttleFirst(2000L, TimeUnit.MILLISECONDS)
                    .subscribe(CameraPermissionConsumer(this))
        } else {
            gotoCamera()
        }
        mFJPopupWindown!!.dismiss()
        backgroundAlpha(1f)
    }

    private fun picturePermission() {
        // Picking from the album needs only read access to storage, requested the same way as for
        // the camera.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions(this)
                    .requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .throttleFirst(2000L, TimeUnit.MILLISECONDS)
                    .subscribe(PicturePermissionConsumer(this))
        } else {
            gotoPhoto()
        }
        mFJPopupWindown!!.dismiss()
        backgroundAlpha(1f)
    }

    /**
     * Public, as is gotoCamera, so that a permission consumer given this activity can call it. The
     * picked image comes back to onActivityResult with request code 202.
     */
    fun gotoPhoto() {
        val innerIntent = Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        val wrapperIntent = Intent.createChooser(innerIntent, "请选择图片")
        startActivityForResult(wrapperIntent, 202)
    }

    /**
     * tempFile is the file the camera app is told to write the photo into.
     */
    private var tempFile: File? = null
    private var uritempFile: Uri? = null

    /**
     * The camera result carries no path, so the path is kept in this field and read when request
     * code 201 returns.
     */
    private var cameraImagePath: String = ""
    fun gotoCamera() {
        cameraImagePath = ""
        // Using the current time in milliseconds as the name gives each photo its own file. On API
        // 29 and up the photo is stored in app-specific storage, and older versions use the
        // external root.
        if (Build.VERSION.SDK_INT >= 29) {
            cameraImagePath = FileHelper.checkDirPath(getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath + "/") + System.currentTimeMillis().toString() + ".jpg";
        } else {
            cameraImagePath = FileHelper.checkDirPath(Environment.getExternalStorageDirectory().absolutePath + "/") + System.currentTimeMillis().toString() + ".jpg";
        }
        tempFile = File(cameraImagePath)
        val innerIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (Build.VERSION.SDK_INT >= 24) {
            innerIntent.flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            innerIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.zendaza.wutongguo.fileProvider", tempFile!!));
        } else {
            innerIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        startActivityForResult(innerIntent, 201)
    }

    /**
     * 拍照、相册及文件选择结果处理
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled, so a cancelled camera, gallery or picker does nothing. Code
        // 201 compresses the saved photo, 202 resolves the gallery URI to a path and compresses
        // it, and 203 checks a document; each one that succeeds is submitted with type 0.
        if (requestCode == 201) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val smallFile = BitmapManagerUtils.compressImage(cameraImagePath)
                    submitFile(0,smallFile)
                }
            }
        } else if (requestCode == 202) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // A RESULT_OK from the gallery chooser is expected to carry the picked image's
                    // URI in data.
                    val uri = data!!.data
                    val smallFile = BitmapManagerUtils.compressImage(FileHelper.getRealFilePathFromUri(MyApplication.instance().getmBaseContext(), uri)) //选择相册图片压缩
                    submitFile(0,smallFile)
                }
            }
        } else if (requestCode == 203) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    if (data != null) {
                        val uri = data.data
                        if (uri != null) {
                            val mBefiletPath = FileUtil.getPathFromUri(MyApplication.instance().getmBaseContext(), uri)
                            if (!TextUtils.isEmpty(mBefiletPath)) {
                                // The check is a substring match on the lower-cased path, so
                                // ".ppt" already accepts ".pptx" and ".doc" accepts ".docx".
                                // Pictures accepted by strMatchPic also pass. Anything else gets
                                // the supported-types toast, and an empty resolved path is
                                // reported as a possibly damaged file.
                                if (mBefiletPath!!.lowercase(Locale.getDefault()).contains(".ppt") || mBefiletPath!!.lowercase(Locale.getDefault()).contains(".pptx")
                                        || mBefiletPath!!.lowercase(Locale.getDefault()).contains(".doc") || mBefiletPath!!.lowercase(Locale.getDefault()).contains(".docx")
                                        || mBefiletPath!!.lowercase(Locale.getDefault()).contains(".xls") || mBefiletPath!!.lowercase(Locale.getDefault()).contains(".xlsx")
                                        || mBefiletPath!!.lowercase(Locale.getDefault()).contains(".pdf") || mBefiletPath!!.lowercase(Locale.getDefault()).contains(".txt")|| AppUtils.strMatchPic(mBefiletPath!!.lowercase(Locale.getDefault()))) {
                                    submitFile(0,mBefiletPath)
                                } else {
                                    toast("仅支持PPT、DOC、XLS、PDF、TXT格式的文件")
                                    return
                                }
                            } else {
                                toast("文件可能已经损坏，请重新选择")
                                return
                            }
                        }
                    }
                }
            }
        }
    }

    private fun doCropPhoto(f: File) {
        try
        {
            // 启动gallery去剪切
            val intent = getCropImageIntent(f)
            startActivityForResult(intent, 204)
        } catch (e: Exception) {
            toast("连接图库程序失败！")
            throw e
        }

    }

    /**
     * Constructs an intent for image cropping. 调用图片剪辑程序
     */
    private fun getCropImageIntent(f: File): Intent {
        val intent = Intent("com.android.camera.action.CROP")
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        intent.setDataAndType(getUriForFile(this, f), "image/*")
        intent.putExtra("crop", "true")
        intent.putExtra("scale", true)
        intent.putExtra("aspectX", 99)
        intent.putExtra("aspectY", 136)
        intent.putExtra("outputX", 99)
        intent.putExtra("outputY", 136)
        intent.putExtra("return-data", false)
        intent.putExtra("noFaceDetection", true)
        uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().path + "/small.jpg")
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        return intent
    }

    /**
     * Convenience method to retrieve the uri for a File
     * 此方法用于为File创建URI
     *
     * @param context The context.
     * @param file    The file.
     * @return The uri of the file.
     */
    private fun getUriForFile(context: Context?, file: File?): Uri {
        if (context == null || file == null) {
            throw NullPointerException()
        }
        val uri: Uri
        uri = if (Build.VERSION.SDK_INT >= 24) {
            FileProvider.getUriForFile(context.applicationContext,
                    "com.zendaza.wutongguo.fileProvider", file)
        } else {
            Uri.fromFile(file)
        }
        return uri
    }

    /**
     * 上传附件简历
     */
    private fun uploadWord() {
        // On API 23 and up, the picker opens only after the read permission is handled by the
        // consumer. Older versions open the document chooser directly below.
        if (Build.VERSION.SDK_INT >= 23) {
            RxPermissions(this)
                    .requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .throttleFirst(2000L, TimeUnit.MILLISECONDS)
                    .subscribe(UploadWordPermissionConsumer(this))
        } else {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf<String>(MimeType.DOC,
                    MimeType.DOCX, MimeType.PDF, MimeType.PPT,
                    MimeType.PPTX, MimeType.XLS, MimeType.XLSX,
                    MimeType.TXT))
            intent.type = "*/*"
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            try {
                startActivityForResult(
                        Intent.createChooser(intent, "选择文件上传"),
                        203)
            } catch (ex: android.content.ActivityNotFoundException) {
                // Shown when no app on the device can handle the get-content request, so the
                // chooser cannot start.
                toast("请安装一个文件管理器")
            }

        }
    }

    private fun submitFile(type: Int, imagePath: String) {
        // The limit is 15 × 1024 × 1024 = 15,728,640 bytes; a file even one byte larger is
        // rejected with a toast and nothing is sent. File.length() returns 0 for a path that
        // doesn't exist, so a delete call, which passes no path, always reaches the request.
        val file = File(imagePath)
        if (file.length() > 15*1024*1024){
            toast("文件大小不超过15M")
        } else{
            ApiRequest.submitFJFile(requestParams(type,imagePath),object : OkHttpUtils.ResultCallback<AttachmentBean>() {
                override fun onSuccess(response: AttachmentBean) {
                    mMyLoadingDialog!!.dismiss()
                    // Only result 1 counts as success. It toasts upload or delete according to
                    // type and reloads the resume so the attachment row matches the server; any
                    // other result value is silent.
                    if(response.result == 1){
                        if (type == 0){
                            toast("上传成功")
                        }else{
                            toast("删除成功")
                        }
                        //重新请求简历详情
                        requestMyResumeInfo()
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
     * Builds the request body. Type is 0 for an upload and 1 for a delete, and ID is mAttachId
     * from the last load. Uploads also carry Name (the file's last path segment) and Attachment
     * (the file contents from getImageBinary). If a JSONException occurs, an empty string is
     * returned instead.
     */
    private fun requestParams(type: Int, imagePath: String): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("Type", type) //0上传 1删除
            jsonObject.put("ID", mAttachId)
            if (type == 0){
                jsonObject.put("Name", File(imagePath).name) //上传文件名称
                jsonObject.put("Attachment", BitmapManagerUtils.getImageBinary(imagePath)) //文件流
            }
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }
    /**
     * Holds the id of the first attachment from the latest load, or "" when there is none;
     * requestParams sends it as ID.
     */
    private var mAttachId = ""

    /**
     * MIME type strings for the document picker's EXTRA_MIME_TYPES. They cover the same formats
     * that onActivityResult accepts by file extension, apart from pictures.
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

}
