/*
 * Shows a resume as one long scrolling page and saves that page as an image. Each time the screen
 * resumes, requestMyResumeInfo shows the loading dialog, fetches the resume through
 * ApiRequest.GetCvDetailData and, on success, fills the header views and the five section lists.
 * Those lists were bound to their adapters once in initView, and a section is hidden whenever its
 * data is empty. initView also schedules one capture of mScrollView into mBitmap a second later.
 * The save button first checks storage permission on API 23 and above, then renders mScrollView
 * again and passes the bitmap to GenerateImageUtil.saveBitmap2file.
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.personal.adapter.CvEduExpAdapter
import com.zendaza.wutongguo.personal.adapter.CvRewardAdapter
import com.zendaza.wutongguo.personal.adapter.CvSkillExpAdapter
import com.zendaza.wutongguo.personal.adapter.CvWorkExpAdapter
import com.zendaza.wutongguo.personal.adapter.PaTagsAdapter
import com.zendaza.wutongguo.personal.bean.EduExperienceBean
import com.zendaza.wutongguo.personal.bean.MyResumeInfoBean
import com.zendaza.wutongguo.personal.bean.PaTagsBean
import com.zendaza.wutongguo.personal.bean.RewardsBean
import com.zendaza.wutongguo.personal.bean.SkillsExperienceBean
import com.zendaza.wutongguo.personal.bean.WorkExperienceBean
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.GenerateImageUtil
import com.zendaza.wutongguo.utils.GlideCircleTransform
import com.zendaza.wutongguo.utils.GlideRoundTransform
import com.zendaza.wutongguo.utils.PaHintDialogUtil
import com.zendaza.wutongguo.utils.XStatusBarHelper
import com.zendaza.wutongguo.utils.statusbar.StatusBarUtil
import com.zendaza.wutongguo.view.MyGridView
import com.zendaza.wutongguo.view.MyListView
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

class GenerateResumeImageActivity : BaseActivity(), View.OnClickListener {

    /**
     * Created in onCreate before initView runs. requestMyResumeInfo shows it and both network
     * callbacks dismiss it, so the !! calls there rely on onCreate having run first.
     */
    private var mMyLoadingDialog: MyLoadingDialog? =null
    /**
     * Found in onCreate and used as the source view for every capture. Because the whole scroll
     * content is rendered, the image includes sections below the visible screen.
     */
    private var mScrollView: ScrollView? =null
    /**
     * Stores the last successful response. Nothing else in the shown code reads it; the views are
     * filled straight from the response parameter.
     */
    private var mMyResumeInfoBean: MyResumeInfoBean? =null
    /**
     * The pattern "yyyy" formats the current date as a four-digit year, which the age calculation
     * in requestMyResumeInfo turns into a number.
     */
    private var sdf = SimpleDateFormat("yyyy")

    /**
     * Each list below is created in initView and passed to its adapter. requestMyResumeInfo then
     * refills it with clear and addAll and calls notifyDataSetChanged, rather than assigning a new
     * list to the field.
     */
    private var mEduExpList: ArrayList<EduExperienceBean>? = null
    private var mEduAdapter: CvEduExpAdapter? = null
    private var mWorkExpList: ArrayList<WorkExperienceBean>? = null
    private var mWorkExpAdapter: CvWorkExpAdapter? = null
    private var mRewardList: ArrayList<RewardsBean>? = null
    private var mCvRewardAdapter: CvRewardAdapter? = null
    private var mTagsList: ArrayList<PaTagsBean>? = null
    private var mPaTagsAdapter: PaTagsAdapter? = null
    private var mSkillExpList: ArrayList<SkillsExperienceBean>? = null
    private var mCvSkillExpAdapter: CvSkillExpAdapter? = null

    /**
     * Holds the picture taken from mScrollView. The save button renders it again from the current
     * page just before writing it.
     */
    var mBitmap : Bitmap? = null

    /**
     * Sets up the status bar, then the loading dialog and scroll view, then the adapters and click
     * listeners. Data is not loaded here; onResume does that.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generate_resume_image)
        XStatusBarHelper.forceFitsSystemWindows(this)
        XStatusBarHelper.immersiveStatusBar(this, 0f)
        // This tries dark status-bar icons first. Only when that call returns false is the status
        // bar painted white instead.
        if(!StatusBarUtil.setStatusBarDarkTheme(this,true)){
            StatusBarUtil.setStatusBarColor(this,ContextCompat.getColor(this,R.color.white))
        }

        mMyLoadingDialog = MyLoadingDialog(this)
        mScrollView = findViewById(R.id.view_generate_resume_sv)

        // initView and viewListener both call findViewById, so they must run after setContentView
        // above.
        initView()
        viewListener()
    }

    /**
     * Binds an empty list and adapter to each of the four MyListView sections and the tags
     * MyGridView, so later responses only need to refill the lists. It then posts a one-time task
     * to a new Handler, which captures mScrollView 1000 ms later. That capture holds whatever is
     * laid out at that moment; a response that arrives later is only included when the save button
     * renders the view again.
     */
    override fun initView() {
        mEduExpList = ArrayList()
        mEduAdapter = CvEduExpAdapter(this, mEduExpList, 2)
        findViewById<MyListView>(R.id.generate_resume_edu_exp_lv).adapter = mEduAdapter

        mWorkExpList = ArrayList()
        mWorkExpAdapter = CvWorkExpAdapter(this, mWorkExpList, 2)
        findViewById<MyListView>(R.id.generate_resume_work_exp_lv).adapter = mWorkExpAdapter

        mTagsList = ArrayList()
        mPaTagsAdapter = PaTagsAdapter(this, mTagsList)
        findViewById<MyGridView>(R.id.generate_resume_tags_gv).adapter = mPaTagsAdapter

        mRewardList = ArrayList()
        mCvRewardAdapter = CvRewardAdapter(this, mRewardList, 2)
        findViewById<MyListView>(R.id.generate_resume_reward_lv).adapter = mCvRewardAdapter

        mSkillExpList = ArrayList()
        mCvSkillExpAdapter = CvSkillExpAdapter(this, mSkillExpList, 2)
        findViewById<MyListView>(R.id.generate_resume_appendix_lv).adapter = mCvSkillExpAdapter

        //生成图片
        Handler().postDelayed(object :Runnable{
            override fun run() {
                // Runs once, 1000 ms after initView. It renders the whole ScrollView, including
                // content below the screen, into mBitmap. The save button renders it again before
                // writing.
                mBitmap = GenerateImageUtil.getBitmapByView(mScrollView)
            }

        }, 1000)
    }

    /**
     * Calling requestMyResumeInfo here, not in onCreate, reloads the resume every time the screen
     * comes back to the front. One such case is returning from the app settings page that the
     * permission dialog opens.
     */
    override fun onResume() {
        super.onResume()
        requestMyResumeInfo()
    }

    /**
     * Only the back arrow and the save text are clickable; onClick tells them apart by view id.
     */
    override fun viewListener() {
        findViewById<ImageView>(R.id.generate_resume_back_iv).setOnClickListener(this)
        findViewById<TextView>(R.id.generate_resume_save_pic_tv).setOnClickListener(this)
    }

    /**
     * The back arrow just finishes the screen. The save button renders the page and writes it to a
     * file, with a permission step on API 23 and above.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.generate_resume_back_iv -> {
                finish()
            }
            R.id.generate_resume_save_pic_tv -> {
                // Runtime permissions exist only from Android M. Older versions take the else
                // branch and save at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // requestEach emits one Permission result for each requested permission, here
                    // only WRITE_EXTERNAL_STORAGE. throttleFirst passes the first result and drops
                    // any others within the next 2000 ms.
                    RxPermissions(this).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .throttleFirst(2000, TimeUnit.MILLISECONDS)
                        .subscribe(object : Consumer<Permission> {
                            override fun accept(permission: Permission?) {
                                // When permission is granted, the view is rendered again at this
                                // moment, so the file shows the data loaded so far and not the
                                // one-second-old capture.
                                if (permission!!.granted) {
                                    mBitmap = GenerateImageUtil.getBitmapByView(mScrollView)
                                    GenerateImageUtil.saveBitmap2file(mBitmap,this@GenerateResumeImageActivity)
                                } else {
                                    // shouldShowRequestPermissionRationale is true when the user
                                    // denied the request but the system can still ask again. In
                                    // that case only a short toast, centered on screen, is shown.
                                    if (permission.shouldShowRequestPermissionRationale) {
                                        val toast = Toast.makeText(applicationContext, "您已拒绝开启存储权限", Toast.LENGTH_SHORT)
                                        toast.setGravity(Gravity.CENTER, 0, 0)
                                        toast.show()
                                    } else {
                                        // This branch is reached when the permission is denied and
                                        // the system will not ask again. A dialog is shown whose
                                        // left button and cancel do nothing; the right button
                                        // opens the app's settings page.
                                        PaHintDialogUtil.showCommonDialog(this@GenerateResumeImageActivity, "",
                                            "您未开通存储权限，无法进行保存", "拒绝", "去设置",
                                            object : PaHintDialogUtil.DialogOnclickListener {
                                                override fun DialogLeftButton() {}

                                                override fun DialogCancel() {}

                                                // Builds a "package:" URI from this app's
                                                // packageName for
                                                // ACTION_APPLICATION_DETAILS_SETTINGS, which opens
                                                // this app's own details page in system settings.
                                                override fun DialogRightButton() {
                                                    val intent =
                                                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                                    intent.data = Uri.fromParts(
                                                        "package",
                                                        packageName, null
                                                    )
                                                    startActivity(intent)
                                                }
                                            })
                                    }
                                }
                            }
                        })
                } else {
                    // Same render-then-save pair as the granted branch, with no permission prompt.
                    mBitmap = GenerateImageUtil.getBitmapByView(mScrollView)
                    GenerateImageUtil.saveBitmap2file(mBitmap, this)
                }
            }
        }
    }

    /**
     * 获取简历详情
     */
    private fun requestMyResumeInfo() {
        // Fetches the resume and fills every section of the page from it. The dialog opens before
        // the request and is closed first thing in both onSuccess and onFailure. Because onResume
        // calls this, each return to the screen starts a new request and rebuilds every section.
        mMyLoadingDialog!!.show()
        // The callback is typed as MyResumeInfoBean, so onSuccess receives the parsed response.
        // The !! on its first field access assumes a successful call never passes null.
        ApiRequest.GetCvDetailData("", object : OkHttpUtils.ResultCallback<MyResumeInfoBean>() {
            override fun onSuccess(response: MyResumeInfoBean?) {
                mMyLoadingDialog!!.dismiss()
                // From here on, every view is set from the response on each call. The lists are
                // cleared before they are filled, so repeated loads replace the earlier data
                // instead of adding to it.
                mMyResumeInfoBean = response

                //基本信息
                findViewById<TextView>(R.id.generate_resume_name_tv).text = response!!.paMain.name
                // A true isGender shows the female label, and the photo logic below uses the woman
                // icon. False shows the male label and the man icon.
                if (response.paMain.isGender) {
                    findViewById<TextView>(R.id.generate_resume_sex_tv).text = "女"
                } else {
                    findViewById<TextView>(R.id.generate_resume_sex_tv).text = "男"
                }
                // Age is a whole-year difference taken from birthDay split on ".". If birthDay has
                // at least two parts, the first part is taken as the birth year and subtracted
                // from the current four-digit year from sdf. For example, a current year of 2030
                // and a birthDay of "2000.05" give 30. An empty birthDay, or one with no dot,
                // gives 0.
                val age = if (!TextUtils.isEmpty(response.paMain.birthDay)) {
                    val array = response.paMain.birthDay.split(".")
                    if (array.size >= 2) {
                        AppUtils.toInt(sdf.format(Date()), 0) - AppUtils.toInt(array[0], 0)
                    } else {
                        0
                    }
                } else {
                    0
                }
                // The detail line always starts with the age and adds nation and place only when
                // they are non-empty. With age 30, it reads "30岁" when both are empty, "30岁 |
                // place" or "30岁 | nation" when only one is set, and "30岁 | nation / place" when
                // both are set.
                if (TextUtils.isEmpty(response.paMain.nationName)) {
                    if (TextUtils.isEmpty(response.paMain.accountPlaceName)) {
                        findViewById<TextView>(R.id.generate_resume_detail_tv).text = "${age}岁"
                    } else {
                        findViewById<TextView>(R.id.generate_resume_detail_tv).text =
                            "${age}岁 | ${response.paMain.accountPlaceName}"
                    }
                } else {
                    if (TextUtils.isEmpty(response.paMain.accountPlaceName)) {
                        findViewById<TextView>(R.id.generate_resume_detail_tv).text =
                            "${age}岁 | ${response.paMain.nationName}"
                    } else {
                        findViewById<TextView>(R.id.generate_resume_detail_tv).text =
                            "${age}岁 | ${response.paMain.nationName} / ${response.paMain.accountPlaceName}"
                    }
                }
                // An empty mobile hides the view. Otherwise the number is shown with a left
                // drawable chosen from mobileVerifyDate: when that date is empty it uses
                // icon_mobile_vertify, and when it is set it uses icon_mobile.
                if (!TextUtils.isEmpty(response.paMain.mobile)) {
                    findViewById<TextView>(R.id.generate_resume_mobile_tv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.generate_resume_mobile_tv).text =
                        response.paMain.mobile
                    if (TextUtils.isEmpty(response.paMain.mobileVerifyDate)) {
                        findViewById<TextView>(R.id.generate_resume_mobile_tv).setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(
                                this@GenerateResumeImageActivity,
                                R.mipmap.icon_mobile_vertify
                            ), null, null, null
                        )
                    } else {
                        findViewById<TextView>(R.id.generate_resume_mobile_tv).setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(
                                this@GenerateResumeImageActivity,
                                R.mipmap.icon_mobile
                            ), null, null, null
                        )
                    }
                } else {
                    findViewById<TextView>(R.id.generate_resume_mobile_tv).visibility = View.GONE
                }
                // The email view follows the same rule as the mobile one. It is hidden when empty;
                // otherwise emailVerifyDate picks icon_email_vertify when empty or icon_email when
                // set.
                if (!TextUtils.isEmpty(response.paMain.email)) {
                    findViewById<TextView>(R.id.generate_resume_email_tv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.generate_resume_email_tv).text =
                        response.paMain.email
                    if (TextUtils.isEmpty(response.paMain.emailVerifyDate)) {
                        findViewById<TextView>(R.id.generate_resume_email_tv).setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(
                                this@GenerateResumeImageActivity,
                                R.mipmap.icon_email_vertify
                            ), null, null, null
                        )
                    } else {
                        findViewById<TextView>(R.id.generate_resume_email_tv).setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(
                                this@GenerateResumeImageActivity,
                                R.mipmap.icon_email
                            ), null, null, null
                        )
                    }
                } else {
                    findViewById<TextView>(R.id.generate_resume_email_tv).visibility = View.GONE
                }
                // Without a photo URL, the gender's default icon is set directly. With one, Glide
                // loads it, uses the same default icon as placeholder and error image, and crops
                // it to fill before the circle transform.
                if (TextUtils.isEmpty(response.paMain.paPhoto)) {
                    if (response.paMain.isGender) {
                        findViewById<ImageView>(R.id.generate_resume_faicon_iv).setImageResource(R.mipmap.icon_pa_mine_woman)
                    } else {
                        findViewById<ImageView>(R.id.generate_resume_faicon_iv).setImageResource(R.mipmap.icon_pa_mine_man)
                    }
                } else {
                    // Both branches differ only in the default icon they use; the image chain is
                    // otherwise the same.
                    if (response.paMain.isGender) {
                        Glide.with(this@GenerateResumeImageActivity)
                            .load(response.paMain.paPhoto)
                            .placeholder(R.mipmap.icon_pa_mine_woman)
                            .error(R.mipmap.icon_pa_mine_woman)
                            .transform(
                                CenterCrop(this@GenerateResumeImageActivity),
                                GlideCircleTransform(this@GenerateResumeImageActivity)
                            )
                            .into(findViewById<ImageView>(R.id.generate_resume_faicon_iv))
                    } else {
                        Glide.with(this@GenerateResumeImageActivity)
                            .load(response.paMain.paPhoto)
                            .placeholder(R.mipmap.icon_pa_mine_man)
                            .error(R.mipmap.icon_pa_mine_man)
                            .transform(
                                CenterCrop(this@GenerateResumeImageActivity),
                                CenterCrop(this@GenerateResumeImageActivity),
                                GlideCircleTransform(this@GenerateResumeImageActivity)
                            )
                            .into(findViewById<ImageView>(R.id.generate_resume_faicon_iv))
                    }
                }

                //教育经历
                if (response.dtEducation != null && response.dtEducation.size > 0) {
                    // Section rule shared by education, work, awards and appendix: a null or empty
                    // list hides the section's parent layout. Otherwise the parent is shown and
                    // the backing list is refilled before the adapter is notified.
                    findViewById<LinearLayout>(R.id.generate_resume_edu_exp_parent_ll).visibility = View.VISIBLE
                    mEduExpList!!.clear()
                    mEduExpList!!.addAll(response!!.dtEducation)
                    mEduAdapter!!.notifyDataSetChanged()
                } else {
                    findViewById<LinearLayout>(R.id.generate_resume_edu_exp_parent_ll).visibility = View.GONE
                }
                //职业目标、当前状态
                findViewById<LinearLayout>(R.id.resume_edit_career_parent_ll).visibility = View.VISIBLE
                // The career block is made visible just above and hidden again only when both
                // jobPlaceName and dcSalaryName are empty. When both are set, the salary comes
                // first, then four spaces, then the place.
                if (TextUtils.isEmpty(response.paMain.jobPlaceName)) {
                    if (TextUtils.isEmpty(response.paMain.dcSalaryName)) {
                        findViewById<LinearLayout>(R.id.resume_edit_career_parent_ll).visibility =
                            View.GONE
                    } else {
                        findViewById<TextView>(R.id.resume_edit_career_tv).text =
                            response.paMain.dcSalaryName
                    }
                } else {
                    if (TextUtils.isEmpty(response.paMain.dcSalaryName)) {
                        findViewById<TextView>(R.id.resume_edit_career_tv).text =
                            response.paMain.jobPlaceName
                    } else {
                        findViewById<TextView>(R.id.resume_edit_career_tv).text =
                            "${response.paMain.dcSalaryName}    ${response.paMain.jobPlaceName}"
                    }
                }
                //语言能力
                if (TextUtils.isEmpty(response.paMain.engLevelName)) {
                    // Shown only when engLevelName is non-empty. The text is the level name and
                    // the score joined by a full-width colon, even when the score is empty.
                    findViewById<LinearLayout>(R.id.generate_resume_language_parent_ll).visibility =
                        View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.generate_resume_language_parent_ll).visibility =
                        View.VISIBLE
                    findViewById<TextView>(R.id.generate_resume_language_tv).text =
                        "${response.paMain.engLevelName}：${response.paMain.engScore}"
                }
                //工作经历
                if (response.dtExperience != null && response.dtExperience.size > 0) {
                    // Work experience uses the same null-or-empty rule as education. The parent
                    // layout is shown and mWorkExpList is refilled before notify.
                    findViewById<LinearLayout>(R.id.generate_resume_work_exp_parent_ll).visibility =
                        View.VISIBLE
                    mWorkExpList!!.clear()
                    mWorkExpList!!.addAll(response!!.dtExperience)
                    mWorkExpAdapter!!.notifyDataSetChanged()
                } else {
                    findViewById<LinearLayout>(R.id.generate_resume_work_exp_parent_ll).visibility =
                        View.GONE
                }
                //自我标签
                if (!TextUtils.isEmpty(response.paMain.tags)) {
                    // tags is split on the literal three-character delimiter "|$|", because
                    // Kotlin's String split does not treat it as a regex. For example, "a|$|b"
                    // gives two tags, "a" and "b", and a value with no delimiter gives one tag.
                    val tagsArray = response.paMain.tags.split("|$|")
                    if (tagsArray.size > 0) {
                        findViewById<LinearLayout>(R.id.generate_resume_tags_parent_ll).visibility =
                            View.VISIBLE
                        mTagsList!!.clear()
                        // Each tag is wrapped as a PaTagsBean with true as its second argument
                        // before the grid adapter is notified.
                        for (item in tagsArray) {
                            mTagsList!!.add(PaTagsBean(item, true))
                        }
                        mPaTagsAdapter!!.notifyDataSetChanged()
                    } else {
                        findViewById<LinearLayout>(R.id.generate_resume_tags_parent_ll).visibility =
                            View.GONE
                    }
                } else {
                    findViewById<LinearLayout>(R.id.generate_resume_tags_parent_ll).visibility =
                        View.GONE
                }
                //获奖情况
                if (response.dtReward != null && response.dtReward.size > 0) {
                    // Awards follow the same rule: a null or empty dtReward hides the section,
                    // otherwise mRewardList is refilled.
                    findViewById<LinearLayout>(R.id.generate_resume_reward_parent_ll).visibility =
                        View.VISIBLE
                    mRewardList!!.clear()
                    mRewardList!!.addAll(response!!.dtReward)
                    mCvRewardAdapter!!.notifyDataSetChanged()
                } else {
                    findViewById<LinearLayout>(R.id.generate_resume_reward_parent_ll).visibility =
                        View.GONE
                }
                //技能证书
                if (response.dtAppendix != null && response.dtAppendix.size > 0) {
                    // The appendix data from dtAppendix goes into mSkillExpList, which backs the
                    // CvSkillExpAdapter list, under the same null-or-empty rule.
                    findViewById<LinearLayout>(R.id.generate_resume_appendix_parent_ll).visibility =
                        View.VISIBLE
                    mSkillExpList!!.clear()
                    mSkillExpList!!.addAll(response!!.dtAppendix)
                    mCvSkillExpAdapter!!.notifyDataSetChanged()
                } else {
                    findViewById<LinearLayout>(R.id.generate_resume_appendix_parent_ll).visibility =
                        View.GONE
                }
                //自我评价
                if (TextUtils.isEmpty(response.paMain.evaluate)) {
                    // The self-evaluation block is hidden when evaluate is empty and otherwise
                    // shows the text unchanged.
                    findViewById<LinearLayout>(R.id.generate_resume_my_evaluation_ll).visibility =
                        View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.generate_resume_my_evaluation_ll).visibility =
                        View.VISIBLE
                    findViewById<TextView>(R.id.generate_resume_my_evaluation_tv).text =
                        response.paMain.evaluate
                }
                //附件简历
                if (response.dtAttachment != null && response.dtAttachment.size > 0) {
                    // Only the first attachment, at index 0, is shown, even when dtAttachment
                    // holds more than one.
                    findViewById<LinearLayout>(R.id.generate_resume_info_attachment_info_parent_ll).visibility =
                        View.VISIBLE
                    // With a non-empty url, Glide loads the url into the icon view, crops it to
                    // fill and rounds it with radius 5. The placeholder and error image are the
                    // file-type icon chosen from the file name. With an empty url, that icon is
                    // set directly.
                    if (!TextUtils.isEmpty(response.dtAttachment[0].url)) {
                        // A file name that AppUtils.strMatchPic accepts uses icon_picture. Other
                        // names are matched in the branches below.
                        if (AppUtils.strMatchPic(response.dtAttachment[0].fileName)) {
                            Glide.with(this@GenerateResumeImageActivity)
                                .load(response.dtAttachment[0].url)
                                .placeholder(R.mipmap.icon_picture)
                                .error(R.mipmap.icon_picture)
                                .transform(
                                    CenterCrop(this@GenerateResumeImageActivity),
                                    GlideRoundTransform(this@GenerateResumeImageActivity, 5)
                                )
                                .into(findViewById<ImageView>(R.id.generate_resume_info_attachment_iv))
                        } else {
                            // The lower-cased file name is checked for "txt", "doc", "xls" and
                            // "pdf", in that order, and the first match wins. For example,
                            // "CV.DOCX" lowers to "cv.docx" and gets icon_word. A name matching
                            // none of these leaves the image view as it was.
                            if (response.dtAttachment[0].fileName.toLowerCase().contains("txt")) {
                                Glide.with(this@GenerateResumeImageActivity)
                                    .load(response.dtAttachment[0].url)
                                    .placeholder(R.mipmap.icon_txt)
                                    .error(R.mipmap.icon_txt)
                                    .transform(
                                        CenterCrop(this@GenerateResumeImageActivity),
                                        GlideRoundTransform(this@GenerateResumeImageActivity, 5)
                                    )
                                    .into(findViewById<ImageView>(R.id.generate_resume_info_attachment_iv))
                            } else if (response.dtAttachment[0].fileName.toLowerCase()
                                    .contains("doc")
                            ) {
                                Glide.with(this@GenerateResumeImageActivity)
                                    .load(response.dtAttachment[0].url)
                                    .placeholder(R.mipmap.icon_word)
                                    .error(R.mipmap.icon_word)
                                    .transform(
                                        CenterCrop(this@GenerateResumeImageActivity),
                                        GlideRoundTransform(this@GenerateResumeImageActivity, 5)
                                    )
                                    .into(findViewById<ImageView>(R.id.generate_resume_info_attachment_iv))
                            } else if (response.dtAttachment[0].fileName.toLowerCase()
                                    .contains("xls")
                            ) {
                                Glide.with(this@GenerateResumeImageActivity)
                                    .load(response.dtAttachment[0].url)
                                    .placeholder(R.mipmap.icon_xls)
                                    .error(R.mipmap.icon_xls)
                                    .transform(
                                        CenterCrop(this@GenerateResumeImageActivity),
                                        GlideRoundTransform(this@GenerateResumeImageActivity, 5)
                                    )
                                    .into(findViewById<ImageView>(R.id.generate_resume_info_attachment_iv))
                            } else if (response.dtAttachment[0].fileName.toLowerCase()
                                    .contains("pdf")
                            ) {
                                Glide.with(this@GenerateResumeImageActivity)
                                    .load(response.dtAttachment[0].url)
                                    .placeholder(R.mipmap.icon_pdf)
                                    .error(R.mipmap.icon_pdf)
                                    .transform(
                                        CenterCrop(this@GenerateResumeImageActivity),
                                        GlideRoundTransform(this@GenerateResumeImageActivity, 5)
                                    )
                                    .into(findViewById<ImageView>(R.id.generate_resume_info_attachment_iv))
                            }
                        }
                    } else {
                        // This is the empty-url case, so no load is started; the same order of
                        // file-name checks picks a static icon.
                        if (AppUtils.strMatchPic(response.dtAttachment[0].fileName)) {
                            findViewById<ImageView>(R.id.generate_resume_info_attachment_iv).setImageResource(
                                R.mipmap.icon_picture
                            )
                        } else {
                            // Same substring order as the Glide branch, so one file name maps to
                            // the same icon whether or not it has a url.
                            if (response.dtAttachment[0].fileName.toLowerCase().contains("txt")) {
                                findViewById<ImageView>(R.id.generate_resume_info_attachment_iv).setImageResource(
                                    R.mipmap.icon_txt
                                )
                            } else if (response.dtAttachment[0].fileName.toLowerCase()
                                    .contains("doc")
                            ) {
                                findViewById<ImageView>(R.id.generate_resume_info_attachment_iv).setImageResource(
                                    R.mipmap.icon_word
                                )
                            } else if (response.dtAttachment[0].fileName.toLowerCase()
                                    .contains("xls")
                            ) {
                                findViewById<ImageView>(R.id.generate_resume_info_attachment_iv).setImageResource(
                                    R.mipmap.icon_xls
                                )
                            } else if (response.dtAttachment[0].fileName.toLowerCase()
                                    .contains("pdf")
                            ) {
                                findViewById<ImageView>(R.id.generate_resume_info_attachment_iv).setImageResource(
                                    R.mipmap.icon_pdf
                                )
                            }
                        }
                    }
                } else {
                    findViewById<LinearLayout>(R.id.generate_resume_info_attachment_info_parent_ll).visibility =
                        View.GONE
                }
            }

            // On failure the loading dialog is closed and msg is passed to toast. Views filled by
            // an earlier successful load are left as they were.
            override fun onFailure(msg: String?) {
                mMyLoadingDialog!!.dismiss()
                toast(msg!!)
            }
        })
    }
}
