/*
 * Shows a resume as one scrollable page and lets the user save that page as an image. Each
 * onResume fetches resume details through ApiRequest.GetCvDetailData. The success callback then
 * fills the header text views directly and refills the list behind each section adapter, hiding
 * sections that have no data. initView must run before any response arrives, because the callback
 * reaches the lists and adapters it creates through !!. Tapping save asks for storage permission
 * on API 23 and later, then captures the scroll view as a bitmap and passes it to
 * GenerateImageUtil.saveBitmap2file.
 */
package com.zendaza.wutongguo.personal.mine

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ScrollView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.personal.adapter.CvEduExpAdapter
import com.zendaza.wutongguo.personal.adapter.CvRewardAdapter
import com.zendaza.wutongguo.personal.adapter.CvSkillExpAdapter
import com.zendaza.wutongguo.personal.adapter.CvWorkExpAdapter
import com.zendaza.wutongguo.personal.adapter.LaunageAdapter
import com.zendaza.wutongguo.personal.adapter.PaTagsAdapter
import com.zendaza.wutongguo.personal.bean.EduExperienceBean
import com.zendaza.wutongguo.personal.bean.LaunageBean
import com.zendaza.wutongguo.personal.bean.MyResumeInfoBean
import com.zendaza.wutongguo.personal.bean.PaTagsBean
import com.zendaza.wutongguo.personal.bean.RewardsBean
import com.zendaza.wutongguo.personal.bean.SkillsExperienceBean
import com.zendaza.wutongguo.personal.bean.WorkExperienceBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.GenerateImageUtil
import com.zendaza.wutongguo.utils.GlideCircleTransform
import com.zendaza.wutongguo.utils.GlideRoundTransform
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.utils.XStatusBarHelper
import com.zendaza.wutongguo.utils.statusbar.StatusBarUtil
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_pa_generate_resume_image.*
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Implements View.OnClickListener itself so viewListener can register this one object for both the
 * back icon and the save text; onClick tells them apart by view id.
 */
class PaGenerateResumeImageActivity : BaseActivity(), View.OnClickListener {

    /**
     * The success callback never reassigns these lists. It clears and refills the instances
     * created in initView, then notifies the adapter that was built with that instance, so
     * replacing a list object here would break that pairing.
     */
    private var mCvRewardAdapter: CvRewardAdapter? = null
    private var mCvSkillExpAdapter: CvSkillExpAdapter? = null
    private var mPaTagsAdapter: PaTagsAdapter? = null
    private var mTagsList: ArrayList<PaTagsBean>? = null
    private var mWorkExpAdapter: CvWorkExpAdapter? = null
    private var mWorkExpList: ArrayList<WorkExperienceBean>? = null
    private var mEduAdapter: CvEduExpAdapter? = null
    private var mEduExpList: ArrayList<EduExperienceBean>? = null
    private var mLaunageAdapter: LaunageAdapter? = null
    /**
     * This initial list is replaced in initView before any adapter is built, so only the initView
     * instance is ever bound.
     */
    private var mLaunageList: ArrayList<LaunageBean>? = ArrayList()
    private var mRewardList: ArrayList<RewardsBean>? = null
    private var mSkillExpList: ArrayList<SkillsExperienceBean>? = null

    private var mMyLoadingDialog: MyLoadingDialog? = null
    /**
     * Latest successful response. It is null until the first success and overwritten by each later
     * one.
     */
    private var mMyResumeInfoBean: MyResumeInfoBean? = null
    /**
     * Formats only the year of a date. It turns the current time into a year string that
     * AppUtils.toInt converts for the age calculation.
     */
    private val sdf = SimpleDateFormat("yyyy")
    /**
     * Root view that is captured into a bitmap. It is looked up by id in onCreate, before initView
     * schedules the first capture.
     */
    private var mScrollView: ScrollView? = null
    /**
     * Most recent capture. Each save reassigns it just before passing it to saveBitmap2file.
     */
    private var mBitmap: Bitmap? = null

    /**
     * Order matters here. The content view must be set before findViewById and before initView
     * uses the synthetic view properties. The loading dialog must exist before onResume calls
     * requestMyResumeInfo.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pa_generate_resume_image)
        XStatusBarHelper.forceFitsSystemWindows(this)
        XStatusBarHelper.immersiveStatusBar(this, 0f)
        // When setStatusBarDarkTheme returns false, the status bar color is set to white instead.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
        }
        mMyLoadingDialog = MyLoadingDialog(this)
        mScrollView = findViewById<ScrollView>(R.id.view_generate_resume_sv)
        initView()
        viewListener()
    }

    /**
     * Creates an empty list for every section and binds it to that section's list or grid view, so
     * each section shows nothing until data arrives. Five adapters get the extra argument 2;
     * PaTagsAdapter takes only the context and the list.
     */
    override fun initView() {
        mEduExpList = ArrayList()
        mEduAdapter = CvEduExpAdapter(this, mEduExpList, 2)
        generate_resume_edu_exp_lv.adapter = mEduAdapter

        mWorkExpList = ArrayList()
        mWorkExpAdapter = CvWorkExpAdapter(this, mWorkExpList, 2)
        generate_resume_work_exp_lv.adapter = mWorkExpAdapter

        mTagsList = ArrayList()
        mPaTagsAdapter = PaTagsAdapter(this, mTagsList)
        generate_resume_tags_gv.adapter = mPaTagsAdapter

        mLaunageList = ArrayList()
        mLaunageAdapter = LaunageAdapter(this, mLaunageList, 2)
        generate_resume_language_lv.adapter = mLaunageAdapter

        mRewardList = ArrayList()
        mCvRewardAdapter = CvRewardAdapter(this, mRewardList, 2)
        generate_resume_reward_lv.adapter = mCvRewardAdapter

        mSkillExpList = ArrayList()
        mCvSkillExpAdapter = CvSkillExpAdapter(this, mSkillExpList, 2)
        generate_resume_appendix_lv.adapter = mCvSkillExpAdapter

        // mBitmap is first captured one second after this runs, from whatever mScrollView shows at
        // that moment. Saving captures it again from the current views before handing it over,
        // so data filled in later by requestMyResumeInfo is included.
        Handler().postDelayed(Runnable { mBitmap = GenerateImageUtil.getBitmapByView(mScrollView) }, 1000)
    }

    /**
     * Refetches on every resume, not just the first. Returning from another screen, such as the
     * settings page opened by the permission dialog, therefore reloads the resume and redraws
     * every section.
     */
    override fun onResume() {
        super.onResume()
        requestMyResumeInfo()
    }

    /**
     * Only these two views get this listener, so they are the only ids onClick has to handle.
     */
    override fun viewListener() {
        generate_resume_back_iv.setOnClickListener(this);
        generate_resume_save_pic_tv.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // v is forced non-null. An id other than the two registered ones matches no branch of the
        // when and does nothing.
        when (v!!.id) {
            R.id.generate_resume_back_iv -> finish()
            R.id.generate_resume_save_pic_tv -> {
                // Runtime permission prompts exist only from API 23 (M). Below that,
                // WRITE_EXTERNAL_STORAGE is granted at install, so the else branch captures and
                // saves at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // requestEach emits one Permission result per requested name, here exactly
                    // one. throttleFirst drops any further emission within two seconds of the
                    // first, so repeated results close together act once.
                    RxPermissions(this).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .throttleFirst(2000, TimeUnit.MILLISECONDS)
                            .subscribe { permission ->
                                if (permission.granted) {
                                    // The granted path and the pre-M path run the same two calls,
                                    // capture then save; keep them in step when changing either.
                                    mBitmap = GenerateImageUtil.getBitmapByView(mScrollView)
                                    GenerateImageUtil.saveBitmap2file(mBitmap, this)
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    // Denied while the system would still show the prompt again: a
                                    // centered short toast says the storage permission was
                                    // refused, and the next tap asks again.
                                    val toast = Toast.makeText(applicationContext, "您已拒绝开启存储权限", Toast.LENGTH_SHORT)
                                    toast.setGravity(Gravity.CENTER, 0, 0)
                                    toast.show()
                                } else {
                                    // Denied with no further prompt possible, so only the system
                                    // settings can grant it. The dialog has an empty title, a
                                    // message that storage is not enabled and saving cannot
                                    // proceed, a refuse button on the left and a go-to-settings
                                    // button on the right.
                                    HintDialogUtil.showCommonDialog(this, "", "您未开通存储权限，无法进行保存", "拒绝", "去设置",
                                            object : HintDialogUtil.DialogOnclickListener {
                                                // Refusing or cancelling leaves the screen as it is;
                                                // no save is attempted.
                                                override fun DialogLeftButton() {
                                                }

                                                override fun DialogCancel() {
                                                }

                                                // Opens the app's system settings page so the permission can be granted
                                                override fun DialogRightButton() {
                                                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                                    // The settings action takes its target app from a
                                                    // package URI built from this app's own package
                                                    // name.
                                                    intent.data = Uri.fromParts("package", packageName, null)
                                                    startActivity(intent)
                                                }
                                            });
                                }
                            }
                } else {
                    mBitmap = GenerateImageUtil.getBitmapByView(mScrollView)
                    GenerateImageUtil.saveBitmap2file(mBitmap, this)
                }
            }
        }
    }

    /**
     * Shows the loading dialog, then starts the request; both callbacks dismiss the dialog before
     * anything else. Nothing is cleared before the request, so a failure leaves the views as the
     * previous success drew them.
     */
    private fun requestMyResumeInfo() {
        mMyLoadingDialog?.show()
        ApiRequest.GetCvDetailData("", object : OkHttpUtils.ResultCallback<MyResumeInfoBean>() {
            // Requires response.paMain to be non-null, since every access goes through !!. Fills
            // the page in a fixed order: name, gender, age and origin line, contact rows, avatar,
            // then each list section and the attachment icon.
            override fun onSuccess(response: MyResumeInfoBean) {
                mMyLoadingDialog?.dismiss()
                mMyResumeInfoBean = response
                generate_resume_name_tv.text = mMyResumeInfoBean!!.paMain.name
                // isGender true shows the female label and false the male one; the same flag picks
                // the default avatar further down.
                if (mMyResumeInfoBean!!.paMain.isGender) {
                    generate_resume_sex_tv.text = "女"
                } else {
                    generate_resume_sex_tv.text = "男"
                }
                //年龄
                var age = 0
                // Age counts whole calendar years only: the current year minus the first
                // dot-separated part of birthDay, whatever the month. A year part ten below the
                // current year gives ["year","month"], size 2, and age 10. A value without a dot
                // splits to size 1 and leaves age at 0.
                if (!TextUtils.isEmpty(mMyResumeInfoBean!!.paMain.birthDay)) {
                    val birthDay = mMyResumeInfoBean!!.paMain.birthDay
                    val list = birthDay.split(".")
                    if (list.size >= 2) {
                        age = AppUtils.toInt(sdf.format(Date()), 0) - AppUtils.toInt(list[0], 0)
                    }
                }
                // Builds the age with the 岁 suffix, then " | " and whichever of nationName and
                // accountPlaceName are non-empty. With both present the line reads like 25岁 | A /
                // B; with neither it is just the age, shown even when that is 0.
                if (TextUtils.isEmpty(mMyResumeInfoBean!!.paMain.nationName)) {
                    if (TextUtils.isEmpty(mMyResumeInfoBean!!.paMain.accountPlaceName)) {
                        generate_resume_detail_tv.text = "${age}岁"
                    } else {
                        generate_resume_detail_tv.text = "${age}岁 | " + mMyResumeInfoBean!!.paMain.accountPlaceName
                    }
                } else {
                    if (TextUtils.isEmpty(mMyResumeInfoBean!!.paMain.accountPlaceName)) {
                        generate_resume_detail_tv.text = "${age}岁 | " + mMyResumeInfoBean!!.paMain.nationName
                    } else {
                        generate_resume_detail_tv.text = "${age}岁 | " + mMyResumeInfoBean!!.paMain.nationName + " / " + mMyResumeInfoBean!!.paMain.accountPlaceName
                    }
                }
                // Hidden when empty. An empty mobileVerifyDate selects icon_mobile_vertify and a
                // non-empty one selects icon_mobile, so the icon follows whether a verification
                // date is present.
                if (!TextUtils.isEmpty(mMyResumeInfoBean!!.paMain.mobile)) {
                    generate_resume_mobile_tv.visibility = View.VISIBLE
                    generate_resume_mobile_tv.text = mMyResumeInfoBean!!.paMain.mobile
                    if (TextUtils.isEmpty(mMyResumeInfoBean?.paMain?.mobileVerifyDate)) {
                        generate_resume_mobile_tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@PaGenerateResumeImageActivity, R.mipmap.icon_mobile_vertify), null, null, null)
                    } else {
                        generate_resume_mobile_tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@PaGenerateResumeImageActivity, R.mipmap.icon_mobile), null, null, null)
                    }
                } else {
                    generate_resume_mobile_tv.visibility = View.GONE
                }
                // Same rule as the mobile row, with emailVerifyDate choosing between
                // icon_email_vertify and icon_email.
                if (!TextUtils.isEmpty(mMyResumeInfoBean!!.paMain.email)) {
                    generate_resume_email_tv.visibility = View.VISIBLE
                    generate_resume_email_tv.text = mMyResumeInfoBean!!.paMain.email
                    if (TextUtils.isEmpty(mMyResumeInfoBean?.paMain?.emailVerifyDate)) {
                        generate_resume_email_tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@PaGenerateResumeImageActivity, R.mipmap.icon_email_vertify), null, null, null)
                    } else {
                        generate_resume_email_tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@PaGenerateResumeImageActivity, R.mipmap.icon_email), null, null, null)
                    }
                } else {
                    generate_resume_email_tv.visibility = View.GONE
                }
                //头像
                if (TextUtils.isEmpty(mMyResumeInfoBean!!.paMain.paPhoto)) {
                    // No photo URL, so the gender's default avatar is set directly and nothing is
                    // loaded.
                    if (mMyResumeInfoBean!!.paMain.isGender) {
                        generate_resume_faicon_iv.setImageResource(R.mipmap.icon_pa_mine_woman)
                    } else {
                        generate_resume_faicon_iv.setImageResource(R.mipmap.icon_pa_mine_man)
                    }
                } else {
                    // With a URL, Glide loads it with the gender default as placeholder and error
                    // image, center-cropping before GlideCircleTransform.
                    if (mMyResumeInfoBean!!.paMain.isGender) {
                        Glide.with(this@PaGenerateResumeImageActivity)
                                .load(mMyResumeInfoBean?.paMain?.paPhoto!!)
                                .placeholder(R.mipmap.icon_pa_mine_woman)
                                .error(R.mipmap.icon_pa_mine_woman)
                                .transform(CenterCrop(this@PaGenerateResumeImageActivity), GlideCircleTransform(this@PaGenerateResumeImageActivity))
                                .into(generate_resume_faicon_iv)
                    } else {
                        Glide.with(this@PaGenerateResumeImageActivity)
                                .load(mMyResumeInfoBean?.paMain?.paPhoto!!)
                                .placeholder(R.mipmap.icon_pa_mine_man)
                                .error(R.mipmap.icon_pa_mine_man)
                                .transform(CenterCrop(this@PaGenerateResumeImageActivity), CenterCrop(this@PaGenerateResumeImageActivity), GlideCircleTransform(this@PaGenerateResumeImageActivity))
                                .into(generate_resume_faicon_iv)
                    }
                }
                //教育经历
                if (mMyResumeInfoBean!!.dtEducation != null && mMyResumeInfoBean!!.dtEducation.size > 0) {
                    // Every list section follows one pattern: show the section, clear its list,
                    // copy in the response items, then notify the adapter. A null or empty
                    // response list hides the section and leaves the earlier list contents in
                    // place.
                    generate_resume_edu_exp_parent_ll.visibility = View.VISIBLE
                    mEduExpList!!.clear()
                    mEduExpList!!.addAll(mMyResumeInfoBean!!.dtEducation)
                    mEduAdapter!!.notifyDataSetChanged()
                } else {
                    generate_resume_edu_exp_parent_ll.visibility = View.GONE
                }
                // Reset to visible on every response, because the branch below may hide it and a
                // later response may need it shown again.
                resume_edit_career_parent_ll.visibility = View.VISIBLE
                //求职意向
                if (TextUtils.isEmpty(mMyResumeInfoBean!!.paMain.jobPlaceName)) {
                    // Career line: salary and place joined by four spaces when both are present,
                    // either one alone otherwise. The section is hidden when both are empty.
                    if (TextUtils.isEmpty(mMyResumeInfoBean!!.paMain.dcSalaryName)) {
                        resume_edit_career_parent_ll.visibility = View.GONE
                    } else {
                        resume_edit_career_tv.text = mMyResumeInfoBean!!.paMain.dcSalaryName
                    }
                } else {
                    if (TextUtils.isEmpty(mMyResumeInfoBean!!.paMain.dcSalaryName)) {
                        resume_edit_career_tv.text = mMyResumeInfoBean!!.paMain.jobPlaceName
                    } else {
                        resume_edit_career_tv.text = mMyResumeInfoBean!!.paMain.dcSalaryName + "    " + mMyResumeInfoBean!!.paMain.jobPlaceName
                    }
                }
                //技能语言
                if (mMyResumeInfoBean!!.dtLanguage != null && mMyResumeInfoBean!!.dtLanguage.size > 0) {
                    // The language list view is also made visible explicitly here, not just its
                    // parent section.
                    generate_resume_language_parent_ll.visibility = View.VISIBLE
                    generate_resume_language_lv.visibility = View.VISIBLE
                    mLaunageList!!.clear()
                    mLaunageList!!.addAll(mMyResumeInfoBean!!.dtLanguage)
                    mLaunageAdapter!!.notifyDataSetChanged()
                } else {
                    generate_resume_language_parent_ll.visibility = View.GONE
                }
                //工作经历
                if (mMyResumeInfoBean!!.dtExperience != null && mMyResumeInfoBean!!.dtExperience.size > 0) {
                    generate_resume_work_exp_parent_ll.visibility = View.VISIBLE
                    mWorkExpList!!.clear()
                    mWorkExpList!!.addAll(mMyResumeInfoBean!!.dtExperience)
                    mWorkExpAdapter!!.notifyDataSetChanged()
                } else {
                    generate_resume_work_exp_parent_ll.visibility = View.GONE
                }
                //个人标签
                if (!TextUtils.isEmpty(mMyResumeInfoBean!!.paMain.tags)) {
                    // Tags arrive as one string joined by the literal "|$|". Kotlin's split with a
                    // String delimiter matches it literally, not as a regex, so "a|$|b" gives two
                    // tags, each wrapped as PaTagsBean(s, true). split returns at least one
                    // element, so a non-empty string always shows the section. Empty parts between
                    // separators also become tags.
                    val tags = mMyResumeInfoBean!!.paMain.tags
                    val list = tags.split("|$|")
                    if (list.size > 0) {
                        generate_resume_tags_parent_ll.visibility = View.VISIBLE
                        mTagsList!!.clear()
                        for (s in list) {
                            mTagsList!!.add(PaTagsBean(s, true))
                        }
                        mPaTagsAdapter!!.notifyDataSetChanged()
                    } else {
                        generate_resume_tags_parent_ll.visibility = View.GONE
                    }
                } else {
                    generate_resume_tags_parent_ll.visibility = View.GONE
                }
                //个人评价
                if (TextUtils.isEmpty(mMyResumeInfoBean!!.paMain.evaluate)) {
                    generate_resume_tags_detail_tv.visibility = View.GONE
                } else {
                    generate_resume_tags_detail_tv.visibility = View.VISIBLE
                    // The evaluation text is prefixed with a label meaning detailed description.
                    generate_resume_tags_detail_tv.text = "详细描述：" + mMyResumeInfoBean!!.paMain.evaluate
                }
                // Rewards follow the same clear, copy and notify pattern as the other sections.
                if (mMyResumeInfoBean!!.dtReward != null && mMyResumeInfoBean!!.dtReward.size > 0) {
                    generate_resume_reward_parent_ll.visibility = View.VISIBLE
                    mRewardList!!.clear()
                    mRewardList!!.addAll(mMyResumeInfoBean!!.dtReward)
                    mCvRewardAdapter!!.notifyDataSetChanged()
                } else {
                    generate_resume_reward_parent_ll.visibility = View.GONE
                }
                // dtAppendix feeds mSkillExpList and the CvSkillExpAdapter bound to
                // generate_resume_appendix_lv.
                if (mMyResumeInfoBean!!.dtAppendix != null && mMyResumeInfoBean!!.dtAppendix.size > 0) {
                    generate_resume_appendix_parent_ll.visibility = View.VISIBLE
                    mSkillExpList!!.clear()
                    mSkillExpList!!.addAll(mMyResumeInfoBean!!.dtAppendix)
                    mCvSkillExpAdapter!!.notifyDataSetChanged()
                } else {
                    generate_resume_appendix_parent_ll.visibility = View.GONE
                }
                if (mMyResumeInfoBean!!.dtAttachment != null && mMyResumeInfoBean!!.dtAttachment.size > 0) {
                    generate_resume_info_attachment_info_parent_ll.visibility = View.GONE
                    // Only dtAttachment[0] decides the attachment icon. The checks run in order
                    // and the first match wins. Picture names, as judged by AppUtils.strMatchPic,
                    // get icon_picture and nothing is loaded. Otherwise the lower-cased file name
                    // is searched for txt, doc, xls and pdf as substrings, so "report.docx"
                    // matches doc. A name matching none of these leaves the image view unchanged.
                    if (!TextUtils.isEmpty(mMyResumeInfoBean!!.dtAttachment[0].url)) {
                        //图片文件
                        if (AppUtils.strMatchPic(mMyResumeInfoBean!!.dtAttachment[0].fileName)) {
                            generate_resume_info_attachment_iv.setImageResource(R.mipmap.icon_picture)
                        } else if (mMyResumeInfoBean!!.dtAttachment[0].fileName.toLowerCase().contains("txt")) {
                            // With a URL, Glide loads it into the icon view, showing the type icon
                            // while loading or on failure. The image is center-cropped and then
                            // passed through GlideRoundTransform with 5.
                            Glide.with(this@PaGenerateResumeImageActivity)
                                    .load(mMyResumeInfoBean!!.dtAttachment[0].url!!)
                                    .placeholder(R.mipmap.icon_txt)
                                    .error(R.mipmap.icon_txt)
                                    .transform(CenterCrop(this@PaGenerateResumeImageActivity), GlideRoundTransform(this@PaGenerateResumeImageActivity, 5))
                                    .into(generate_resume_info_attachment_iv)
                        } else if (mMyResumeInfoBean!!.dtAttachment[0].fileName.toLowerCase().contains("doc")) {
                            Glide.with(this@PaGenerateResumeImageActivity)
                                    .load(mMyResumeInfoBean!!.dtAttachment[0].url!!)
                                    .placeholder(R.mipmap.icon_word)
                                    .error(R.mipmap.icon_word)
                                    .transform(CenterCrop(this@PaGenerateResumeImageActivity), GlideRoundTransform(this@PaGenerateResumeImageActivity, 5))
                                    .into(generate_resume_info_attachment_iv)
                        } else if (mMyResumeInfoBean!!.dtAttachment[0].fileName.toLowerCase().contains("xls")) {
                            Glide.with(this@PaGenerateResumeImageActivity)
                                    .load(mMyResumeInfoBean!!.dtAttachment[0].url!!)
                                    .placeholder(R.mipmap.icon_xls)
                                    .error(R.mipmap.icon_xls)
                                    .transform(CenterCrop(this@PaGenerateResumeImageActivity), GlideRoundTransform(this@PaGenerateResumeImageActivity, 5))
                                    .into(generate_resume_info_attachment_iv)
                        } else if (mMyResumeInfoBean!!.dtAttachment[0].fileName.toLowerCase().contains("pdf")) {
                            Glide.with(this@PaGenerateResumeImageActivity)
                                    .load(mMyResumeInfoBean!!.dtAttachment[0].url!!)
                                    .placeholder(R.mipmap.icon_pdf)
                                    .error(R.mipmap.icon_pdf)
                                    .transform(CenterCrop(this@PaGenerateResumeImageActivity), GlideRoundTransform(this@PaGenerateResumeImageActivity, 5))
                                    .into(generate_resume_info_attachment_iv)
                        }
                    } else {
                        //图片文件
                        if (AppUtils.strMatchPic(mMyResumeInfoBean!!.dtAttachment[0].fileName)) {
                            // Without a URL the same name checks, in the same order, set the type
                            // icon directly with no load.
                            generate_resume_info_attachment_iv.setImageResource(R.mipmap.icon_picture)
                        } else {
                            if (mMyResumeInfoBean!!.dtAttachment[0].fileName.toLowerCase().contains("txt")) {
                                generate_resume_info_attachment_iv.setImageResource(R.mipmap.icon_txt)
                            } else if (mMyResumeInfoBean!!.dtAttachment[0].fileName.toLowerCase().contains("doc")) {
                                generate_resume_info_attachment_iv.setImageResource(R.mipmap.icon_word)
                            } else if (mMyResumeInfoBean!!.dtAttachment[0].fileName.toLowerCase().contains("xls")) {
                                generate_resume_info_attachment_iv.setImageResource(R.mipmap.icon_xls)
                            } else if (mMyResumeInfoBean!!.dtAttachment[0].fileName.toLowerCase().contains("pdf")) {
                                generate_resume_info_attachment_iv.setImageResource(R.mipmap.icon_pdf)
                            }
                        }
                    }
                } else {
                    generate_resume_info_attachment_info_parent_ll.visibility = View.GONE
                }
            }

            // Failure dismisses the dialog and shows the message through toast; every view keeps
            // its previous contents.
            override fun onFailure(msg: String) {
                mMyLoadingDialog?.dismiss()
                toast(msg)
            }
        })
    }
}
