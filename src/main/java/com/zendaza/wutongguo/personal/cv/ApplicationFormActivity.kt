/*
 * Shows a job's application form fetched from the server and drives the edit, upload and submit
 * flows for it. The form is split into sections: basic info, education, languages, skill tests,
 * rewards, work experience, ability tags, attachments and a custom question module. onResume calls
 * requestPaInfo and requestData; requestData keeps the response in mApplicationFormIndexBean, and
 * setShowData rebuilds the adapter-backed lists and the per-section template beans that onClick
 * later hands to edit screens. One bottom popup serves both photo and attachment upload, and
 * mPopupFlag tells onActivityResult whether a picked image is cropped as the profile photo or
 * uploaded as an attachment. Submitting checks required entries, then goPage picks a route from
 * the job's apply type, and the routes meet in successJump, which either asks about copying the
 * form or loads resume info to choose a closing dialog.
 */
package com.zendaza.wutongguo.personal.cv

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.personal.adapter.AttachmentAdapter
import com.zendaza.wutongguo.personal.adapter.CvEduExpAdapter
import com.zendaza.wutongguo.personal.adapter.CvRewardAdapter
import com.zendaza.wutongguo.personal.adapter.CvSkillExpAdapter
import com.zendaza.wutongguo.personal.adapter.CvWorkExpAdapter
import com.zendaza.wutongguo.personal.adapter.LaunageAdapter
import com.zendaza.wutongguo.personal.adapter.OtherAdapter
import com.zendaza.wutongguo.personal.adapter.PaTagsAdapter
import com.zendaza.wutongguo.personal.bean.AbilityBean
import com.zendaza.wutongguo.personal.bean.CvAttachmentBean
import com.zendaza.wutongguo.personal.bean.EduExperienceBean
import com.zendaza.wutongguo.personal.bean.EmialApplyBean
import com.zendaza.wutongguo.personal.bean.JobCpBean
import com.zendaza.wutongguo.personal.bean.LaunageBean
import com.zendaza.wutongguo.personal.bean.OtherBean
import com.zendaza.wutongguo.personal.bean.PaMainBean
import com.zendaza.wutongguo.personal.bean.PaTagsBean
import com.zendaza.wutongguo.personal.bean.RewardsBean
import com.zendaza.wutongguo.personal.bean.SkillsExperienceBean
import com.zendaza.wutongguo.personal.bean.WorkExperienceBean
import com.zendaza.wutongguo.personal.bean.applyform.ApplicationFormIndexBean
import com.zendaza.wutongguo.personal.bean.applyform.ApplyFormBaseInfoBean
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.LogUtils
import com.zendaza.wutongguo.view.MyGridView
import com.zendaza.wutongguo.view.MyListView
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.viewBigPic.ImageBigActivity
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import android.view.Gravity
import com.zendaza.wutongguo.event.UpdateTeachEvent
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import android.os.Build
import android.text.Html
import androidx.core.content.ContextCompat
import com.zendaza.wutongguo.personal.bean.applyform.ApplicationFormJobBean
import com.zendaza.wutongguo.utils.GlideCircleTransform
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import java.util.Date
import android.Manifest
import android.graphics.drawable.BitmapDrawable
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import com.zendaza.wutongguo.application.MyApplication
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
import java.util.concurrent.TimeUnit
import android.content.ActivityNotFoundException
import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import android.provider.Settings
import android.widget.Button
import androidx.core.content.FileProvider
import com.zendaza.wutongguo.personal.bean.SuccessBean
import java.util.Base64
import com.zendaza.wutongguo.personal.message.PaMessageDetailActivity
import android.os.Handler
import android.view.KeyEvent
import com.zendaza.wutongguo.personal.bean.MyResumeInfoBean
import com.zendaza.wutongguo.personal.offer.OfferActivity
import com.zendaza.wutongguo.utils.SharePreferenceManager

/**
 * Receives attachment delete taps through attachClick and every registered section button through
 * onClick. Each change that succeeds on the server, such as an upload, a deletion or an
 * application, calls requestData again so the whole page is rebuilt from a fresh response instead
 * of being patched locally.
 */
class ApplicationFormActivity : BaseActivity(),
                                AttachmentAdapter.AttachmentClickListener,
                                View.OnClickListener {

    /**
     * Created in onCreate before initView, so the !! dereferences in the request methods find it
     * set. Most requests show it before starting and dismiss it in both callbacks. submitFile,
     * requestThirdApplyData and submitUserImg only dismiss it.
     */
    private var mMyLoadingDialog: MyLoadingDialog? = null
    /***
     * 职位ID
     */
    var mJobID = ""

    /***
     *
     * 区分是否是来自聊天的职位信息
     */
    private var mCurrentIsChat = false

    /**
     * Read from the "mJobCpBean" extra. goPage, requestThirdApplyData, requestMyResumeInfo,
     * submitBaoMing and updateCopyApplyform all dereference it with !!, so the submit flows throw
     * a NullPointerException when the starting intent carried no such extra.
     */
    var mJobCpBean: JobCpBean? = null
    /******* 1 显示提交按钮，其他值隐藏 **********/
    private var mFlag: Int = 1
    /**
     * Filled from the first dtJob entry each time setShowData runs. It is shown in the header
     * banner and becomes part of the email subject built by requestEmailApplyProcParams, so it
     * stays empty until the first form response arrives.
     */
    private var mJobName = ""

    /**
     * From the "mIsBaoMing" extra. When true, requestThirdApplyData and requestMyResumeInfo skip
     * their closing dialogs and call submitBaoMing instead.
     */
    var mIsBaoMing: Boolean = false

    /**
     * 简历完整度
     */
    private var mIsPerfect: Int = 0

    /**
     * The pattern formats only the four-digit year. setShowData subtracts the year part of the
     * birthday text from it to build the age label, so the age ignores month and day.
     */
    @SuppressLint("SimpleDateFormat")
    private var sdf: SimpleDateFormat = SimpleDateFormat("yyyy")


    /**
     * Together with mApplyFlagId and mApplyFormPartSysID, this is copied from the attachment
     * section (applyFormPartSysID 13) in setShowData and sent by requestParams(path) with each
     * upload. All three stay empty if the response has no such section.
     */
    private var mApplyFormLogID = ""

    /**
     * Id of the attachment picked for deletion. attachClick sets it just before its confirm
     * dialog, and requestDeleteParams sends it as "ID", so the value must not change between the
     * dialog and the request.
     */
    private var mApplyFormPartsId = ""

    /**
     * The attachment section's own id, sent as "id" in the upload JSON.
     */
    private var mApplyFlagId = ""

    /**
     * The attachment section's sys id turned into a string, sent as "applyFormPartSysID" in the
     * upload JSON.
     */
    private var mApplyFormPartSysID = ""

    /**
     * Each of these lists is handed once to its adapter in initView and later cleared and refilled
     * in place by setShowData, so the adapters keep seeing the same instance. Assigning a new list
     * to the field would leave the adapter showing the old one.
     */
    private var mEduList = ArrayList<EduExperienceBean>()
    private var mLaunageList = ArrayList<LaunageBean>()
    /**
     * Holds the tags split out of the "|$|"-joined tag text of the ability section; mPaTagsAdapter
     * renders them in a grid.
     */
    private var mTagsList = ArrayList<PaTagsBean>()
    private var mWorkExpList = ArrayList<WorkExperienceBean>()
    private var mRewardList = ArrayList<RewardsBean>()
    private var mSkillExpList = ArrayList<SkillsExperienceBean>()

    /***
     * 类型 附件
     */
    private var mAttachmentAdapter: AttachmentAdapter? = null
    /**
     * Created empty in initView and filled by setShowData with one CvAttachmentBean per attachment
     * part whose id is not "0". The grid item click and attachClick index into it by adapter
     * position.
     */
    private var mAttachmentList: ArrayList<CvAttachmentBean>? = null

    /***
     * 其他
     */
    private var mOtherAdapter: OtherAdapter? = null
    /**
     * Holds one OtherBean per entry of the custom module, not one per part. The whole list is
     * passed to ApplyFormOtherActivity as the "mOtherList" extra.
     */
    private var mOtherList: ArrayList<OtherBean>? = null

    /** 是否下载中  **/
    private var isDownLoadIng = false

    /******保存Pop 显示信息的index  ******/
    private var mPopupFlag = 1

    /**
     * The popup's views are looked up once in setFJPopupWindowView. onClick and the button
     * listeners dereference them with !!, so initFJJLPopupWindown must run before any popup branch
     * of onClick; initView calls it at its end.
     */
    private var btn_cancel: TextView? = null
    private var popup_take_title_tv:TextView?=null
    private var button1_tv:TextView?=null
    private var button2_tv:TextView?=null
    private var button3_tv:TextView?=null
    private var button4_tv:TextView?=null
    private var tv_line2:TextView? = null
    private var tv_line3:TextView? = null
    private var tv_line4:TextView? = null
    /**************附件简历 Pop**************/
    private var mFJPopupWindown: PopupWindow? = null

    /**
     * Target path of the camera capture, rebuilt by gotoCamera on each use. In attachment mode
     * onActivityResult compresses this file and uploads it.
     */
    private var cameraImagePath = ""
    /**
     * Same file as cameraImagePath. In photo mode onActivityResult wraps it as a file URI and
     * sends it to cropping.
     */
    private var tempFile: File? = null
    private var uritempFile: Uri? = null
    /**
     * Only used below Android R; gotoCrop sets it and onActivityResult reads it back under request
     * code 204. On R and above FileUtils.uri plays this role.
     */
    private var mImgCropUri: Uri? = null //截图之后,新的头像的Uri

    /***************Adapter*****************/
    private var mCvEduExpAdapter: CvEduExpAdapter? = null
    private var mLaunageAdapter: LaunageAdapter? = null
    private var mCvSkillExpAdapter: CvSkillExpAdapter? = null
    private var mCvWorkExpAdapter: CvWorkExpAdapter? = null
    private var mCvRewardAdapter: CvRewardAdapter? = null

    /***************Bean*****************/
    private var mAbilityBean: AbilityBean? = null //能力列表
    private var mPaTagsAdapter: PaTagsAdapter? = null
    /**
     * Filled asynchronously by requestPaInfo on every onResume. successJump reads it only when it
     * is not null, so the copy prompt is skipped if that request has not answered yet.
     */
    private var mPaMainBean: PaMainBean? = null
    /**
     * Set only by a successful requestData. The submit branch of onClick and successJump read
     * dtJob and paMain from it, so a submit tap before the first response throws.
     */
    private var mApplicationFormIndexBean: ApplicationFormIndexBean? = null// 申请表  总数据
    /**
     * Rebuilt from the basic-info section (sys id 1) on each render and passed to
     * CvBaseInfoEditActivity; it is null when that section was never part of a response.
     */
    private var mApplyFormBaseInfoBean:ApplyFormBaseInfoBean?=null// 申请表基本信息
    /**
     * These template beans carry the section ids with part id "0" and every optional flag set to
     * true. onClick passes each to its Create*Activity for adding a new entry; each stays null
     * until its section appears in a response.
     */
    private var mEduExperienceBean: EduExperienceBean? = null
    private var mSkillsExperienceBean: SkillsExperienceBean? = null
    private var mWorkExperienceBean: WorkExperienceBean? = null
    private var mRewardsBean: RewardsBean? = null
    private var mOtherBean: OtherBean? = null
    /**
     * Result of emailApply. requestMyResumeInfo reads applyEmail from it when it shows the dialog
     * saying the form was copied to that address.
     */
    private var mEmialApplyBean: EmialApplyBean? = null

    private var mLaunageBean: LaunageBean? = null

    /**
     * Count of filled resume areas worked out by requestMyResumeInfo, from 0 to 6.
     */
    private var completedNum = 0

    /**
     * The layout and loading dialog are set before initView so that findViewById and the dialog
     * exist when the adapters and popup are built. Data loading is left to onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_application_form)
        mMyLoadingDialog = MyLoadingDialog(this)
        initView()
        viewListener()
    }

    /**
     * Runs on first show and after each return from an edit, camera, picker or crop screen, so
     * changes made there show up here. The two requests run independently, with no order between
     * their callbacks.
     */
    override fun onResume() {
        super.onResume()
        requestPaInfo()//调用 基本信息接口
        requestData()// 刷新界面数据
    }

    override fun initView() {
        /***************传递值*****************/
        if (intent.hasExtra("mJobID")) {
            // Each extra is read only when present, so a missing one keeps the field default:
            // mFlag 1, both flags false and mIsPerfect 0.
            mJobID = intent.getStringExtra("mJobID").toString()
        }
        if (intent.hasExtra("mFlag")) {
            mFlag = intent.getIntExtra("mFlag", 1)
        }

        if (intent.hasExtra("mCurrentIsChat")) {
            mCurrentIsChat = intent.getBooleanExtra("mCurrentIsChat", false)
        }

        if (intent.hasExtra("mJobCpBean")) {
            // The nullable cast lets a null extra through as null, while an extra of another type
            // throws ClassCastException.
            mJobCpBean = intent.getSerializableExtra("mJobCpBean") as JobCpBean?
        }

        LogUtils.logE("====", mJobCpBean.toString())

        if (intent.hasExtra("mIsPerfect")) {
            mIsPerfect = intent.getIntExtra("mIsPerfect", 0)
        }

        if (intent.hasExtra("mIsBaoMing")) {
            mIsBaoMing = intent.getBooleanExtra("mIsBaoMing", false)
        }


        // mFlag 1 shows the submit bar and builds every list adapter with 3; any other value hides
        // the bar and passes 4. In setShowData the same test also hides all edit and add controls
        // when mFlag is not 1, so the form becomes read-only.
        if (mFlag == 1) {
            findViewById<LinearLayout>(R.id.application_form_commit_ll).visibility = View.VISIBLE

            mCvEduExpAdapter = CvEduExpAdapter(this@ApplicationFormActivity, mEduList, 3)
            findViewById<MyListView>(R.id.application_form_education_lv).adapter = mCvEduExpAdapter

            mLaunageAdapter = LaunageAdapter(this@ApplicationFormActivity, mLaunageList, 3)
            findViewById<MyListView>(R.id.application_form_launage_lv).adapter = mLaunageAdapter

            mCvSkillExpAdapter = CvSkillExpAdapter(this@ApplicationFormActivity, mSkillExpList, 3)
            findViewById<MyListView>(R.id.application_form_assess_lv).adapter = mCvSkillExpAdapter

            mCvRewardAdapter = CvRewardAdapter(this@ApplicationFormActivity, mRewardList, 3)
            findViewById<MyListView>(R.id.application_form_reward_lv).adapter = mCvRewardAdapter

            mCvWorkExpAdapter = CvWorkExpAdapter(this@ApplicationFormActivity, mWorkExpList, 3)
            findViewById<MyListView>(R.id.application_form_workexp_lv).adapter = mCvWorkExpAdapter
        } else {
            findViewById<LinearLayout>(R.id.application_form_commit_ll).visibility = View.GONE

            mCvEduExpAdapter = CvEduExpAdapter(this@ApplicationFormActivity, mEduList, 4)
            findViewById<MyListView>(R.id.application_form_education_lv).adapter = mCvEduExpAdapter

            mLaunageAdapter = LaunageAdapter(this@ApplicationFormActivity, mLaunageList, 4)
            findViewById<MyListView>(R.id.application_form_launage_lv).adapter = mLaunageAdapter

            mCvSkillExpAdapter = CvSkillExpAdapter(this@ApplicationFormActivity, mSkillExpList, 4)
            findViewById<MyListView>(R.id.application_form_assess_lv).adapter = mCvSkillExpAdapter

            mCvRewardAdapter = CvRewardAdapter(this@ApplicationFormActivity, mRewardList, 4)
            findViewById<MyListView>(R.id.application_form_reward_lv).adapter = mCvRewardAdapter

            mCvWorkExpAdapter = CvWorkExpAdapter(this@ApplicationFormActivity, mWorkExpList, 4)
            findViewById<MyListView>(R.id.application_form_workexp_lv).adapter = mCvWorkExpAdapter

        }


        // The tag grid, the attachment grid and the custom list use the same adapters in both
        // modes.
        mPaTagsAdapter = PaTagsAdapter(this@ApplicationFormActivity, mTagsList)
        findViewById<MyGridView>(R.id.application_form_advantage_gv).adapter = mPaTagsAdapter

        /***
         * 附件简历
         */
        mAttachmentList = ArrayList()
        // The activity itself is the AttachmentClickListener, so the adapter's delete action lands
        // in attachClick.
        mAttachmentAdapter = AttachmentAdapter(this@ApplicationFormActivity, mAttachmentList, this)
        findViewById<MyGridView>(R.id.application_form_annex_gv).adapter =
            mAttachmentAdapter

        /***
         * 其他
         */
        mOtherList = ArrayList()
        mOtherAdapter = OtherAdapter(this@ApplicationFormActivity, mOtherList)
        findViewById<MyListView>(R.id.application_form_other_lv).adapter = mOtherAdapter

        // The popup is built once here; onClick only changes its title, labels and visibility
        // before each show.
        initFJJLPopupWindown()//初始化附件简历 Pop

    }

    /**
     * Sends each listed view to onClick, whose when branches group several ids per action.
     */
    override fun viewListener() {
        findViewById<ImageView>(R.id.common_top_back_iv).setOnClickListener(this)//返回
        findViewById<ImageView>(R.id.application_form_baseinfo_faicon_iv).setOnClickListener(this)
        findViewById<ImageView>(R.id.application_form_baseinfo_edit_iv).setOnClickListener(this)//基本信息编辑
        findViewById<ImageView>(R.id.application_form_education_edit_iv).setOnClickListener(this)//教育经历编辑
        findViewById<TextView>(R.id.application_form_education_add_tv).setOnClickListener(this)//教育经历
        findViewById<ImageView>(R.id.application_form_launage_edit_iv).setOnClickListener(this)//语言能力编辑
        findViewById<TextView>(R.id.application_form_launage_add_tv).setOnClickListener(this)//语言能力
        findViewById<ImageView>(R.id.application_form_advantage_edit_iv).setOnClickListener(this)//个人优势编辑
        findViewById<ImageView>(R.id.application_form_workexp_edit_iv).setOnClickListener(this)//工作经历编辑
        findViewById<TextView>(R.id.application_form_workexp_add_tv).setOnClickListener(this)//工作经历
        findViewById<ImageView>(R.id.application_form_assess_edit_iv).setOnClickListener(this)//能力评估编辑
        findViewById<TextView>(R.id.application_form_assess_add_tv).setOnClickListener(this)//能力评估
        findViewById<ImageView>(R.id.application_form_reward_edit_iv).setOnClickListener(this)//获奖成就编辑
        findViewById<TextView>(R.id.application_form_reward_add_tv).setOnClickListener(this)//获奖成就
        findViewById<TextView>(R.id.application_form_annex_add_tv).setOnClickListener(this)//附件简历添加
        findViewById<ImageView>(R.id.application_form_annex_edit_iv).setOnClickListener(this)//附件简历编辑
        findViewById<TextView>(R.id.application_form_commit_tv).setOnClickListener(this)//提交
        findViewById<ImageView>(R.id.application_form_other_edit_iv).setOnClickListener(this)//其他编辑

        // An item whose url is not empty and matches an image pattern per AppUtils.strMatchPic
        // opens the full-screen viewer and returns. Every other item, including one with an empty
        // url, goes to annexClick to be opened or downloaded.
        findViewById<MyGridView>(R.id.application_form_annex_gv).onItemClickListener =
            object : AdapterView.OnItemClickListener {
                override fun onItemClick(arg0: AdapterView<*>?, view: View?, position: Int, arg3: Long) {
                    /**
                     * 图片附件直接查看大图，其他交给 annexClick 处理
                     */
                    if (!TextUtils.isEmpty(mAttachmentList!![position].url)) {
                        if (AppUtils.strMatchPic(mAttachmentList!![position].url)) {
                            val intent1 = Intent(this@ApplicationFormActivity, ImageBigActivity::class.java)
                            intent1.putExtra("mPhotoUrl", mAttachmentList!![position].url)
                            startActivity(intent1)
                            return
                        }
                    }

                    annexClick(position)

                }
            }

    }


    /**
     * Dispatches by view id; each branch lists several ids so that alternative elements of the
     * layout trigger the same action.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            // UpdateTeachEvent is posted before finishing so EventBus subscribers can refresh;
            // onKeyDown does the same for the back key.
            R.id.common_top_right_tv, R.id.common_top_back_iv -> {
                EventBus.getDefault().post(UpdateTeachEvent())
                finish()
            }

            // Profile photo upload is offered only in edit mode. mPopupFlag 1 tells
            // onActivityResult to crop the result. Only two buttons stay visible, and button2
            // reads "从相册选择", which its listener tests to open the gallery instead of the file
            // picker.
            R.id.application_form_head_img_rl, R.id.application_form_baseinfo_faicon_iv -> {
                if (mFlag == 1) {
                    mPopupFlag = 1
                    tv_line2!!.visibility = View.GONE
                    tv_line4!!.visibility = View.GONE
                    button3_tv!!.visibility = View.GONE
                    button4_tv!!.visibility = View.GONE
                    btn_cancel!!.visibility = View.GONE
                    popup_take_title_tv!!.text = "选择照片上传形式"
                    button1_tv!!.text = "拍照"
                    button2_tv!!.text = "从相册选择"
                    mFJPopupWindown!!.showAtLocation(
                        findViewById<View>(R.id.common_top_back_iv),
                        Gravity.BOTTOM, 0, 0
                    )
                    backgroundAlpha(0.7f)
                }
            }
            // mPopupFlag 2 sends a captured or picked image straight to submitFile without
            // cropping. Three buttons are visible (camera, local file, gallery); button4 gets its
            // label but stays hidden in this mode.
            R.id.application_form_attachfile_rl_, R.id.application_form_onekey_tv, R.id.application_form_annex_add_tv, R.id.application_form_annex_edit_iv -> {
                //附件简历
                mPopupFlag = 2
                tv_line2!!.visibility = View.VISIBLE
                tv_line4!!.visibility = View.GONE
                button3_tv!!.visibility = View.VISIBLE
                button4_tv!!.visibility = View.GONE
                btn_cancel!!.visibility = View.GONE
                popup_take_title_tv!!.text = "选择附件简历上传形式"
                button1_tv!!.text = "拍照"
                button2_tv!!.text = "选择本地文件"
                button3_tv!!.text = "从相册选择"
                button4_tv!!.text = "上传微信聊天记录中的简历"
                mFJPopupWindown!!.showAtLocation(
                    findViewById<View>(R.id.common_top_back_iv),
                    Gravity.BOTTOM, 0, 0
                )
                backgroundAlpha(0.7f)
            }
            // Each edit branch starts an editor with the template bean that setShowData built for
            // that section; if the section never appeared, the extra is null.
            R.id.application_form_personal_base_info_edit_tv, R.id.application_form_baseinfo_edit_iv -> {
                //基本信息
                val intent = Intent(this, CvBaseInfoEditActivity::class.java)
                intent.putExtra("isApplication", true)
                intent.putExtra("mApplyFormBaseInfoBean", mApplyFormBaseInfoBean)
                startActivity(intent)
            }
            R.id.application_form_personal_edit_tv, R.id.application_form_advantage_edit_iv -> {
                //自我评价
                val intent = Intent(this, CreatePaTagsActivity::class.java)
                intent.putExtra("mSource", 2)
                intent.putExtra("mAbilityBean", mAbilityBean)
                startActivity(intent)
            }
            R.id.application_form_launage_edit_tv, R.id.application_form_launage_add_text_tv, R.id.application_form_launage_edit_iv, R.id.application_form_launage_add_tv -> {
                //语言能力
                val intent = Intent(this, CreateLaunageActivity::class.java)
                intent.putExtra("mSource", 3)
                intent.putExtra("mLaunageBean", mLaunageBean)
                startActivity(intent)
            }
            R.id.application_form_sex_description_edit_tv, R.id.application_form_sex_description_add_tv, R.id.application_form_assess_edit_iv, R.id.application_form_assess_add_tv -> {
                //专业技能
                val intent = Intent(this, CreateSkillExpActivity::class.java)
                intent.putExtra("mSource", 3)
                intent.putExtra("mSkillsExperienceBean", mSkillsExperienceBean)
                startActivity(intent)
            }
            R.id.application_form_edu_description_edit_tv, R.id.application_form_edu_description_add_tv, R.id.application_form_education_edit_iv, R.id.application_form_education_add_tv -> {
                //教育背景
                val intent = Intent(this, CreateEduActivity::class.java)
                intent.putExtra("mSource", 4)
                intent.putExtra("mEduExperienceBean", mEduExperienceBean)
                startActivity(intent)
            }
            R.id.application_form_work_description_edit_tv, R.id.application_form_work_description_add_tv, R.id.application_form_workexp_edit_iv, R.id.application_form_workexp_add_tv -> {
                //工作经验
                val intent = Intent(this, CreateWorkExpActivity::class.java)
                intent.putExtra("mSource", 4)
                intent.putExtra("mWorkExperienceBean", mWorkExperienceBean)
                startActivity(intent)
            }
            R.id.application_form_modules_edit_tv, R.id.application_form_modules_add_text_tv, R.id.application_form_reward_edit_iv, R.id.application_form_reward_add_tv -> {
                //奖励经历
                val intent = Intent(this, CreateRewardExpActivity::class.java)
                intent.putExtra("mSource", 3)
                intent.putExtra("mRewardsBean", mRewardsBean)
                startActivity(intent)
            }

            // The custom module editor gets the current title text, the whole mOtherList and the
            // job id instead of a template bean.
            R.id.application_form_other_more_tv, R.id.application_form_other_edit_iv -> {
                //其他
                val intent = Intent(this, ApplyFormOtherActivity::class.java)
                intent.putExtra(
                    "mTitle",
                    findViewById<TextView>(R.id.application_form_other_title_tv).text.toString().trim()
                )
                intent.putExtra("mOtherList", mOtherList)
                intent.putExtra("mJobID", mJobID)
                startActivity(intent)
            }
            // The tap is ignored when the first job is already applied (hasApply 1). isTrue starts
            // true and is cleared by any required part holding a required entry with an empty
            // fillValueView. Here isOptional true marks a required item, matching the （必填） titles
            // set in setShowData. The break leaves only the innermost loop, but once isTrue is
            // false nothing sets it back to true.
            R.id.application_form_apply_tv, R.id.application_form_commit_tv -> {
                if (mApplicationFormIndexBean!!.dtJob?.get(0)?.hasApply!! != 1) {
                    var isTrue = true
                    if (mApplicationFormIndexBean!!.applyFormPartUsers.size > 0) {
                        for (i in mApplicationFormIndexBean!!.applyFormPartUsers.indices) {
                            if (mApplicationFormIndexBean!!.applyFormPartUsers[i].isOptional) {
                                if (mApplicationFormIndexBean!!.applyFormPartUsers[i].applyFormParts.size > 0) {
                                    for (j in mApplicationFormIndexBean!!.applyFormPartUsers[i].applyFormParts.indices) {
                                        if (mApplicationFormIndexBean!!.applyFormPartUsers[i].applyFormParts[j].applyFormEntries.size > 0) {
                                            for (k in mApplicationFormIndexBean!!.applyFormPartUsers[i].applyFormParts[j].applyFormEntries.indices) {
                                                if (mApplicationFormIndexBean!!.applyFormPartUsers[i].applyFormParts[j].applyFormEntries[k].isOptional) {
                                                    if (TextUtils.isEmpty(
                                                            mApplicationFormIndexBean!!.applyFormPartUsers[i].applyFormParts[j].applyFormEntries[k].fillValueView
                                                        )
                                                    ) {
                                                        isTrue = false
                                                        break
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The photo is checked before the mobile number, so with both missing only the
                    // photo toast shows. The generic toast below needs both present, so each tap
                    // shows at most one message.
                    if (TextUtils.isEmpty(mApplicationFormIndexBean!!.paMain.paPhoto)) {
                        toast("请上传美照")
                        isTrue = false
                    } else if (TextUtils.isEmpty(mApplicationFormIndexBean!!.paMain.mobile)) {
                        toast("请填写手机号")
                        isTrue = false
                    }
                    // Only a form with every required entry, a photo and a mobile number goes on
                    // to goPage.
                    if (isTrue) {
                        goPage()
                    } else {
                        if (!TextUtils.isEmpty(mApplicationFormIndexBean!!.paMain.paPhoto) && !TextUtils.isEmpty(
                                mApplicationFormIndexBean!!.paMain.mobile
                            )
                        ) {
                            toast("有未完善的必填项")
                        }
                    }
                }
            }
        }
    }


    /**
     * Each call shows the loading dialog and, on success, replaces mApplicationFormIndexBean
     * before rendering again. Uploads, deletions and applications call it afterwards to refresh
     * the page.
     */
    private fun requestData() {
        mMyLoadingDialog!!.show()
        ApiRequest.requestApplicationForm(
            requestParams(),
            object : OkHttpUtils.ResultCallback<ApplicationFormIndexBean>() {
                override fun onSuccess(response: ApplicationFormIndexBean) {
                    mMyLoadingDialog!!.dismiss()
                    mApplicationFormIndexBean = response
                    setShowData(response)
                }

                override fun onFailure(msg: String) {
                    mMyLoadingDialog!!.dismiss()
                    toast(msg)
                }
            })
    }

    /**
     * Builds {"JobID": mJobID} for the form request and returns an empty string on JSONException.
     * The overload below with a path builds the attachment upload instead.
     */
    private fun requestParams(): String {

        val jsonObject = JSONObject()
        try {
            jsonObject.put("JobID", mJobID)
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }
        return jsonObject.toString()
    }

    /**
     * All sections are hidden first and opened again only for part users present in this response,
     * so a section the server drops disappears on refresh. Part users are matched by
     * applyFormPartSysID, and the custom module by its name.
     */
    private fun setShowData(response: ApplicationFormIndexBean){
        // The cast and index 0 expect dtJob to hold at least one ApplicationFormJobBean; an empty
        // list throws IndexOutOfBoundsException.
        mJobName = (response.dtJob[0] as ApplicationFormJobBean).name
        val name = "你正在申请<font color='#0FCF9B'>【${mJobName}】</font>，企业希望了解以下信息，请仔细填写并提交！"
        // Html.fromHtml with a mode flag exists from API 24, so older versions use the deprecated
        // one-argument form; both render the job name inside a colored span.
        if (Build.VERSION.SDK_INT >= 24) {
            findViewById<TextView>(R.id.application_form_job_name).text = Html.fromHtml(name, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            findViewById<TextView>(R.id.application_form_job_name).text = Html.fromHtml(name)
        }
        // An applied job (hasApply 1) gets the unselected button look; the submit branch of
        // onClick also ignores the tap in that case.
        if ((response.dtJob[0] as ApplicationFormJobBean).hasApply == 1) findViewById<TextView>(R.id.application_form_commit_tv).setBackgroundResource(R.drawable.shape_pa_button_unselected) else findViewById<TextView>(R.id.application_form_commit_tv).setBackgroundResource(R.drawable.shape_pa_button_selected)
        findViewById<LinearLayout>(R.id.application_form_baseinfo_ll).visibility = View.GONE
        findViewById<LinearLayout>(R.id.application_form_education_ll).visibility = View.GONE
        findViewById<LinearLayout>(R.id.application_form_launage_ll).visibility = View.GONE
        findViewById<LinearLayout>(R.id.application_form_workexp_ll).visibility = View.GONE
        findViewById<LinearLayout>(R.id.application_form_reward_ll).visibility = View.GONE
        findViewById<LinearLayout>(R.id.application_form_assess_ll).visibility = View.GONE
        findViewById<LinearLayout>(R.id.application_form_advantage_ll).visibility = View.GONE
        findViewById<LinearLayout>(R.id.application_form_annex_ll).visibility = View.GONE
        findViewById<LinearLayout>(R.id.application_form_other_ll).visibility = View.GONE
        for (i in response.applyFormPartUsers.indices){
            // 年龄、户籍地、政治面貌拼接后的摘要
            var baseInfo = ""

            // Basic info reads only applyFormParts[0], so this section must have at least one
            // part, or the constructor call below throws.
            if (response.applyFormPartUsers[i].applyFormPartSysID == 1){//基本信息

                findViewById<LinearLayout>(R.id.application_form_baseinfo_ll).visibility = View.VISIBLE
                mApplyFormBaseInfoBean = ApplyFormBaseInfoBean(response.applyFormPartUsers[i].id, response.applyFormPartUsers[i].applyFormParts[0].id, response.applyFormPartUsers[i].applyFormPartSysID.toString(), response.applyFormPartUsers[i].applyFormParts[0].paSuperCvPartID, response.applyFormLogID)
                // Photo, gender and phone come from paMain, not from form entries.
                mApplyFormBaseInfoBean!!.paPhoto = response.paMain.paPhoto
                mApplyFormBaseInfoBean!!.isGender = response.paMain.isGender
                mApplyFormBaseInfoBean!!.phone = response.paMain.mobile
                if (!TextUtils.isEmpty(response.paMain.mobile)){
                    findViewById<TextView>(R.id.application_form_baseinfo_mobile_tv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.application_form_baseinfo_mobile_tv).text = response.paMain.mobile
                    // A mobileVerifyDate that is not empty selects the verified phone icon;
                    // otherwise the plain phone icon is used.
                    if (!TextUtils.isEmpty(response.paMain.mobileVerifyDate)) {
                        findViewById<TextView>(R.id.application_form_baseinfo_mobile_tv).setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(this,R.mipmap.icon_mobile_vertify),
                                null, null, null)
                    }else{
                        findViewById<TextView>(R.id.application_form_baseinfo_mobile_tv).setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(this,R.mipmap.icon_mobile),
                                null, null, null)
                    }
                }else findViewById<TextView>(R.id.application_form_baseinfo_mobile_tv).visibility = View.GONE
                // Without a photo the hint text shows next to a gender icon. With one, Glide loads
                // it center-cropped and then circled by GlideCircleTransform.
                if (TextUtils.isEmpty(response.paMain.paPhoto)) {
                    findViewById<TextView>(R.id.application_form_baseinfo_faicon_tv).visibility = View.VISIBLE
                    if (response.paMain.isGender) findViewById<ImageView>(R.id.application_form_baseinfo_faicon_iv).setImageResource(R.mipmap.icon_pa_mine_woman) else findViewById<ImageView>(R.id.application_form_baseinfo_faicon_iv).setImageResource(R.mipmap.icon_pa_mine_man)
                } else {
                    findViewById<TextView>(R.id.application_form_baseinfo_faicon_tv).visibility = View.GONE
                    if (response.paMain.isGender) {
                        // The placeholder and error image follow the gender, with true showing
                        // the woman icon.
                        Glide.with(this).load(response.paMain.paPhoto).placeholder(R.mipmap.icon_pa_mine_woman)
                                .error(R.mipmap.icon_pa_mine_woman)
                                .transform(CenterCrop(this), GlideCircleTransform(this)
                                ).into(findViewById(R.id.application_form_baseinfo_faicon_iv))
                    } else {
                        Glide.with(this).load(response.paMain.paPhoto).placeholder(R.mipmap.icon_pa_mine_man)
                                .error(R.mipmap.icon_pa_mine_man)
                                .transform(CenterCrop(this), GlideCircleTransform(this)
                                ).into(findViewById(R.id.application_form_baseinfo_faicon_iv))
                    }
                }
                if (response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries.size > 0){
                    for (j in response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries.indices){
                        // Entries are read in the order the server sends them; only the labelled
                        // sys ids are handled, and any other entry is ignored.
                        when (response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].applyFormEntrySysID) {
                            1 -> {//姓名
                                mApplyFormBaseInfoBean!!.isNameIsOptional = response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].isOptional
                                mApplyFormBaseInfoBean!!.nameMaxLength = response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillMaxLength
                                mApplyFormBaseInfoBean!!.name = response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillValueView.trim()
                                if (!TextUtils.isEmpty(response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillValueView.trim())){
                                    findViewById<TextView>(R.id.application_form_baseinfo_name_tv).visibility = View.VISIBLE
                                    findViewById<TextView>(R.id.application_form_baseinfo_name_tv).text =  response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillValueView.trim()
                                }else findViewById<TextView>(R.id.application_form_baseinfo_name_tv).visibility = View.GONE
                            }
                            2 -> {//性别
                                mApplyFormBaseInfoBean!!.isSexIsOptional = response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].isOptional
                                if (!TextUtils.isEmpty(response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillValueView.trim())){
                                    findViewById<TextView>(R.id.application_form_baseinfo_sex_tv).visibility = View.VISIBLE
                                    findViewById<TextView>(R.id.application_form_baseinfo_sex_tv).text =  response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillValueView.trim()
                                }else findViewById<TextView>(R.id.application_form_baseinfo_sex_tv).visibility = View.GONE
                            }
                            3 -> {//出生年月
                                mApplyFormBaseInfoBean!!.isBirthdayIsOptional = response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].isOptional
                                mApplyFormBaseInfoBean!!.birthday = response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillValueView.trim()
                                if (!TextUtils.isEmpty(response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillValueView.trim())){
                                    // The birthday is split on "-" and its first piece is taken as
                                    // the year, with 0 as the second argument to AppUtils.toInt. A
                                    // birth year 23 below the current year gives "23岁".
                                    val d = response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillValueView.trim().split("-")
                                    baseInfo = (AppUtils.toInt(sdf.format(Date()),0) - AppUtils.toInt(d[0],0)).toString() + "岁"
                                }
                            }
                            4 -> {//国籍
                                mApplyFormBaseInfoBean!!.isNationIsOptional = response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].isOptional
                                mApplyFormBaseInfoBean!!.nationId = response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillID.trim()
                                mApplyFormBaseInfoBean!!.nationValue = response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillValueView.trim()
                                if (!TextUtils.isEmpty(response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillValueView.trim())){
                                    findViewById<TextView>(R.id.application_form_baseinfo_nation_tv).visibility = View.VISIBLE
                                    findViewById<TextView>(R.id.application_form_baseinfo_nation_tv).text =  response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillValueView.trim()
                                }else findViewById<TextView>(R.id.application_form_baseinfo_nation_tv).visibility = View.GONE
                            }
                            11 -> {//政治面貌
                                mApplyFormBaseInfoBean!!.isZzmmIsOptional = response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].isOptional
                                mApplyFormBaseInfoBean!!.zzmmId = response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillID.trim()
                                mApplyFormBaseInfoBean!!.zzmmValue = response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillValueView.trim()
                                // Political status and registered place are appended with " | ",
                                // but the age from entry 3 assigns instead of appending, so it
                                // replaces anything built before it. Entries in the order 3, 11,
                                // 13 holding 23, X and Y give "23岁 | X | Y"; if entry 3 came last,
                                // only "23岁" would remain.
                                if (!TextUtils.isEmpty(response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillValueView.trim())) baseInfo = if (TextUtils.isEmpty(baseInfo)) {
                                    response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillValueView.trim()
                                }else baseInfo +" | "+ response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillValueView.trim()
                            }
                            13 -> {//户籍地
                                mApplyFormBaseInfoBean!!.isAccountPlaceIsOptional = response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].isOptional
                                mApplyFormBaseInfoBean!!.accountPlaceId = response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillID.trim()
                                mApplyFormBaseInfoBean!!.accountPlace = response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillValueView.trim()
                                if (!TextUtils.isEmpty(response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillValueView.trim())) baseInfo = if (TextUtils.isEmpty(baseInfo)) {
                                    response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillValueView.trim()
                                }else baseInfo +" | "+ response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillValueView.trim()
                            }
                        }
                    }
                }
                // The summary line is hidden when none of age, status or place was filled.
                if (!TextUtils.isEmpty(baseInfo)){
                    findViewById<TextView>(R.id.application_form_baseinfo_info_tv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.application_form_baseinfo_info_tv).text = baseInfo
                }else findViewById<TextView>(R.id.application_form_baseinfo_info_tv).visibility = View.GONE
                // Only the edit icon follows edit mode; the card itself stays visible either way.
                if (mFlag == 1) findViewById<ImageView>(R.id.application_form_baseinfo_edit_iv).visibility = View.VISIBLE else findViewById<ImageView>(R.id.application_form_baseinfo_edit_iv).visibility = View.GONE

            }else if (response.applyFormPartUsers[i].applyFormPartSysID == 2){//教育背景

                // Education sets the pattern shared by the list sections below. The title gets
                // （必填） when isOptional is true and （选填） otherwise, a template bean with part id
                // "0" is rebuilt for the add screen, and real parts fill the list.
                findViewById<LinearLayout>(R.id.application_form_education_ll).visibility = View.VISIBLE
                if (response.applyFormPartUsers[i].isOptional) findViewById<TextView>(R.id.application_form_education_title_tv).text = response.applyFormPartUsers[i].name + "（必填）" else findViewById<TextView>(R.id.application_form_education_title_tv).text = response.applyFormPartUsers[i].name + "（选填）"
                // The template bean is rebuilt on each render; onClick passes it to
                // CreateEduActivity when a new entry is added.
                mEduExperienceBean = EduExperienceBean(response.applyFormPartUsers[i].id, "0", response.applyFormPartUsers[i].applyFormPartSysID.toString(),"0", response.applyFormLogID, true, true, true, true, true)
                if (response.applyFormPartUsers[i].applyFormParts.size > 0){
                    findViewById<TextView>(R.id.application_form_education_flag_tv).visibility = View.GONE
                    findViewById<ImageView>(R.id.application_form_education_edit_iv).visibility = View.GONE
                    findViewById<MyListView>(R.id.application_form_education_lv).visibility = View.VISIBLE
                    // The list is cleared only when the section has parts; with no parts, the old
                    // rows stay in memory but the list view is hidden.
                    mEduList.clear()
                    for (j in response.applyFormPartUsers[i].applyFormParts.indices){
                        // A row bean starts with the part's own id and super CV part id. Inside
                        // the entry loop info.id is overwritten by each entry's id, so the last
                        // entry's id is the one kept.
                        val info = EduExperienceBean(response.applyFormPartUsers[i].id, response.applyFormPartUsers[i].applyFormParts[j].id, response.applyFormPartUsers[i].applyFormPartSysID.toString(), response.applyFormPartUsers[i].applyFormParts[j].paSuperCvPartID, response.applyFormLogID)
                        for (l in response.applyFormPartUsers[i].applyFormParts[j].applyFormEntries.indices){
                            val m = response.applyFormPartUsers[i].applyFormParts[j].applyFormEntries[l]
                            info.id = m.id
                            when (m.applyFormEntrySysID) {
                                30 -> {//学校名称
                                    info.isSchoolOptional = m.isOptional
                                    info.schoolName = m.fillValueView
                                    // School, degree, study type and major ids are turned into Int
                                    // with AppUtils.toInt and 0 as the second argument; the names
                                    // come from fillValueView.
                                    info.dcSchoolID = AppUtils.toInt(m.fillID,0)
                                }
                                31 -> info.beginDate = m.fillValueView//开始时间
                                32 -> info.endDate = m.fillValueView//结束时间
                                33 -> {//学历度
                                    info.isDegreeOptional = m.isOptional
                                    info.degreeName = m.fillValueView
                                    info.degreeID = AppUtils.toInt(m.fillID,0)
                                }
                                34 -> {//学历方式
                                    info.isEduTypeOptional = m.isOptional
                                    info.eduTypeName = m.fillValueView
                                    info.eduTypeID = AppUtils.toInt(m.fillID,0)
                                }
                                36 -> {//主修专业
                                    info.isMajorOptional = m.isOptional
                                    info.majorName = m.fillValueView
                                    info.dcMajorID = AppUtils.toInt(m.fillID,0)
                                }
                                38 ->{//主修课程
                                    info.isMainclassOptional = m.isOptional
                                    info.mainClass = m.fillValueView
                                }
                            }
                        }
                        // Parts with id "0" are not added, so a section whose only part is "0"
                        // shows the empty hint. Example: parts "0", "17" and "18" give two rows,
                        // and the add button appears because 2 is below 5.
                        if (response.applyFormPartUsers[i].applyFormParts[j].id != "0") mEduList.add(info)
                    }
                    if (mEduList.size > 0){
                        findViewById<MyListView>(R.id.application_form_education_lv).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.application_form_education_edit_iv).visibility = View.GONE
                        mCvEduExpAdapter!!.notifyDataSetChanged()
                        // At five rows the add button hides. Below that it shows only in edit
                        // mode, labelled "添加" plus the section name.
                        if (mEduList.size >= 5) findViewById<TextView>(R.id.application_form_education_add_tv).visibility = View.GONE else {
                            if (mFlag == 1) findViewById<TextView>(R.id.application_form_education_add_tv).visibility = View.VISIBLE else findViewById<TextView>(R.id.application_form_education_add_tv).visibility = View.GONE
                            findViewById<TextView>(R.id.application_form_education_add_tv).text = "添加" + response.applyFormPartUsers[i].name
                        }
                    }else{
                        // With no real rows, edit mode shows the empty hint and the edit icon so
                        // the first entry can be added.
                        findViewById<TextView>(R.id.application_form_education_add_tv).visibility = View.GONE
                        findViewById<MyListView>(R.id.application_form_education_lv).visibility = View.GONE
                        if (mFlag == 1)  {
                            findViewById<TextView>(R.id.application_form_education_flag_tv).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.application_form_education_edit_iv).visibility = View.VISIBLE
                        } else {
                            findViewById<TextView>(R.id.application_form_education_flag_tv).visibility = View.GONE
                            findViewById<ImageView>(R.id.application_form_education_edit_iv).visibility = View.GONE
                        }
                    }
                }else{
                    if (mFlag == 1)  {
                        findViewById<TextView>(R.id.application_form_education_flag_tv).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.application_form_education_edit_iv).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.application_form_education_flag_tv).visibility = View.GONE
                        findViewById<ImageView>(R.id.application_form_education_edit_iv).visibility = View.GONE
                    }
                    findViewById<MyListView>(R.id.application_form_education_lv).visibility = View.GONE
                }
            }else if (response.applyFormPartUsers[i].applyFormPartSysID == 3){//外语能力

                // Languages repeat the education logic, with the same five-row cap and the same
                // handling of parts with id "0".
                findViewById<LinearLayout>(R.id.application_form_launage_ll).visibility = View.VISIBLE
                if (response.applyFormPartUsers[i].isOptional) findViewById<TextView>(R.id.application_form_launage_title_tv).text = response.applyFormPartUsers[i].name + "（必填）" else findViewById<TextView>(R.id.application_form_launage_title_tv).text = response.applyFormPartUsers[i].name + "（选填）"
                mLaunageBean = LaunageBean(response.applyFormPartUsers[i].id, "0", response.applyFormPartUsers[i].applyFormPartSysID.toString(),"0", response.applyFormLogID, true, true, true)
                if (response.applyFormPartUsers[i].applyFormParts.size > 0){
                    findViewById<TextView>(R.id.application_form_launage_flag_tv).visibility = View.GONE
                    findViewById<ImageView>(R.id.application_form_launage_edit_iv).visibility = View.GONE
                    findViewById<MyListView>(R.id.application_form_launage_lv).visibility = View.VISIBLE
                    mLaunageList.clear()
                    for (j in response.applyFormPartUsers[i].applyFormParts.indices){
                        val info = LaunageBean(response.applyFormPartUsers[i].id, response.applyFormPartUsers[i].applyFormParts[j].id, response.applyFormPartUsers[i].applyFormPartSysID.toString(), response.applyFormPartUsers[i].applyFormParts[j].paSuperCvPartID, response.applyFormLogID)
                        for (l in response.applyFormPartUsers[i].applyFormParts[j].applyFormEntries.indices){
                            val m = response.applyFormPartUsers[i].applyFormParts[j].applyFormEntries[l]
                            info.id = m.id
                            when (m.applyFormEntrySysID) {
                                141 -> {//外语能力
                                    info.isLaunageOptional = m.isOptional
                                    // Unlike education, the language and level ids are kept as the
                                    // fillID strings.
                                    info.dcLanguageID = m.fillID
                                    info.languageName = m.fillValueView
                                }
                                142 -> {//能力等级
                                    info.isLaunageLevelOptional = m.isOptional
                                    info.dcLanguageLevelID = m.fillID
                                    info.languageLevelName = m.fillValueView
                                }
                                143 -> {//成绩
                                    info.isScoreOptional = m.isOptional
                                    info.score = m.fillValueView
                                }
                            }
                        }
                        if (response.applyFormPartUsers[i].applyFormParts[j].id != "0") mLaunageList.add(info)
                    }
                    if (mLaunageList.size > 0){
                        findViewById<MyListView>(R.id.application_form_launage_lv).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.application_form_launage_edit_iv).visibility = View.GONE
                        mLaunageAdapter!!.notifyDataSetChanged()
                        if (mLaunageList.size >= 5) findViewById<TextView>(R.id.application_form_launage_add_tv).visibility = View.GONE else {
                            if (mFlag == 1) findViewById<TextView>(R.id.application_form_launage_add_tv).visibility = View.VISIBLE else findViewById<TextView>(R.id.application_form_launage_add_tv).visibility = View.GONE
                            findViewById<TextView>(R.id.application_form_launage_add_tv).text = "添加" + response.applyFormPartUsers[i].name
                        }
                    }else{
                        findViewById<TextView>(R.id.application_form_launage_add_tv).visibility = View.GONE
                        findViewById<MyListView>(R.id.application_form_launage_lv).visibility = View.GONE
                        if (mFlag == 1)  {
                            findViewById<TextView>(R.id.application_form_launage_flag_tv).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.application_form_launage_edit_iv).visibility = View.VISIBLE
                        } else {
                            findViewById<TextView>(R.id.application_form_launage_flag_tv).visibility = View.GONE
                            findViewById<ImageView>(R.id.application_form_launage_edit_iv).visibility = View.GONE
                        }
                    }
                }else {
                    if (mFlag == 1)  {
                        findViewById<TextView>(R.id.application_form_launage_flag_tv).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.application_form_launage_edit_iv).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.application_form_launage_flag_tv).visibility = View.GONE
                        findViewById<ImageView>(R.id.application_form_launage_edit_iv).visibility = View.GONE
                    }
                    findViewById<MyListView>(R.id.application_form_launage_lv).visibility = View.GONE
                }
            }else if (response.applyFormPartUsers[i].applyFormPartSysID == 4){//技能测试

                // Skill tests allow up to eight rows before the add button hides, three more than
                // the other list sections.
                findViewById<LinearLayout>(R.id.application_form_assess_ll).visibility = View.VISIBLE
                if (response.applyFormPartUsers[i].isOptional) findViewById<TextView>(R.id.application_form_assess_title_tv).text = response.applyFormPartUsers[i].name + "（必填）" else findViewById<TextView>(R.id.application_form_assess_title_tv).text = response.applyFormPartUsers[i].name + "（选填）"
                mSkillsExperienceBean = SkillsExperienceBean(response.applyFormPartUsers[i].id, "0", response.applyFormPartUsers[i].applyFormPartSysID.toString(),"0", response.applyFormLogID, true, true, true, true)
                // Unlike the other list sections, the edit icon is not reset here; the branches
                // below set it once the row count is known.
                if (response.applyFormPartUsers[i].applyFormParts.size > 0){
                    findViewById<TextView>(R.id.application_form_assess_flag_tv).visibility = View.GONE
                    findViewById<MyListView>(R.id.application_form_assess_lv).visibility = View.VISIBLE
                    mSkillExpList.clear()
                    for (j in response.applyFormPartUsers[i].applyFormParts.indices){
                        val info = SkillsExperienceBean(response.applyFormPartUsers[i].id, response.applyFormPartUsers[i].applyFormParts[j].id, response.applyFormPartUsers[i].applyFormPartSysID.toString(), response.applyFormPartUsers[i].applyFormParts[j].paSuperCvPartID, response.applyFormLogID)
                        for (l in response.applyFormPartUsers[i].applyFormParts[j].applyFormEntries.indices){
                            val m = response.applyFormPartUsers[i].applyFormParts[j].applyFormEntries[l]
                            info.id = m.id
                            when (m.applyFormEntrySysID) {
                                47 -> {//测试名称
                                    info.isNameOptional = m.isOptional
                                    info.name = m.fillValueView
                                }
                                48 -> {//测试时间
                                    info.isReceiveDataOptional = m.isOptional
                                    info.receiveDate = m.fillValueView
                                }
                                49 -> {//测试内容
                                    info.isContentOptional = m.isOptional
                                    info.contentText = m.fillValueView
                                }
                                50 -> {//测试报告
                                    info.isFillNameOptional = m.isOptional
                                    // The report field takes fillID, not fillValueView.
                                    info.fileName = m.fillID
                                }
                            }
                        }
                        if (response.applyFormPartUsers[i].applyFormParts[j].id != "0") mSkillExpList.add(info)
                    }
                    if (mSkillExpList.size > 0){
                        findViewById<MyListView>(R.id.application_form_assess_lv).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.application_form_assess_edit_iv).visibility = View.GONE
                        mCvSkillExpAdapter!!.notifyDataSetChanged()
                        if (mSkillExpList.size >= 8) findViewById<TextView>(R.id.application_form_assess_add_tv).visibility = View.GONE else {
                            if (mFlag == 1) findViewById<TextView>(R.id.application_form_assess_add_tv).visibility = View.VISIBLE else findViewById<TextView>(R.id.application_form_assess_add_tv).visibility = View.GONE
                            findViewById<TextView>(R.id.application_form_assess_add_tv).text = "添加" + response.applyFormPartUsers[i].name
                        }
                    }else{
                        findViewById<MyListView>(R.id.application_form_assess_lv).visibility = View.GONE
                        findViewById<TextView>(R.id.application_form_assess_add_tv).visibility = View.GONE
                        if (mFlag == 1)  {
                            findViewById<TextView>(R.id.application_form_assess_flag_tv).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.application_form_assess_edit_iv).visibility = View.VISIBLE
                        } else {
                            findViewById<TextView>(R.id.application_form_assess_flag_tv).visibility = View.GONE
                            findViewById<ImageView>(R.id.application_form_assess_edit_iv).visibility = View.GONE
                        }
                    }
                }else {
                    if (mFlag == 1)  {
                        findViewById<TextView>(R.id.application_form_assess_flag_tv).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.application_form_assess_edit_iv).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.application_form_assess_flag_tv).visibility = View.GONE
                        findViewById<ImageView>(R.id.application_form_assess_edit_iv).visibility = View.GONE
                    }
                    findViewById<MyListView>(R.id.application_form_assess_lv).visibility = View.GONE
                }
            }else if (response.applyFormPartUsers[i].applyFormPartSysID == 5){//奖惩情况

                // Rewards follow the education logic, with a cap of five rows.
                findViewById<LinearLayout>(R.id.application_form_reward_ll).visibility = View.VISIBLE
                if (response.applyFormPartUsers[i].isOptional) findViewById<TextView>(R.id.application_form_reward_title_tv).text = response.applyFormPartUsers[i].name + "（必填）" else findViewById<TextView>(R.id.application_form_reward_title_tv).text = response.applyFormPartUsers[i].name + "（选填）"
                mRewardsBean = RewardsBean(response.applyFormPartUsers[i].id, "0", response.applyFormPartUsers[i].applyFormPartSysID.toString(),"0", response.applyFormLogID, true, true, true)
                if (response.applyFormPartUsers[i].applyFormParts.size > 0){
                    findViewById<TextView>(R.id.application_form_reward_flag_tv).visibility = View.GONE
                    findViewById<ImageView>(R.id.application_form_reward_edit_iv).visibility = View.GONE
                    findViewById<MyListView>(R.id.application_form_reward_lv).visibility = View.VISIBLE
                    mRewardList.clear()
                    for (j in response.applyFormPartUsers[i].applyFormParts.indices){
                        val info = RewardsBean(response.applyFormPartUsers[i].id, response.applyFormPartUsers[i].applyFormParts[j].id, response.applyFormPartUsers[i].applyFormPartSysID.toString(), response.applyFormPartUsers[i].applyFormParts[j].paSuperCvPartID, response.applyFormLogID)
                        for (l in response.applyFormPartUsers[i].applyFormParts[j].applyFormEntries.indices){
                            val m = response.applyFormPartUsers[i].applyFormParts[j].applyFormEntries[l]
                            info.id = m.id
                            when (m.applyFormEntrySysID) {
                                51 -> {//标题
                                    info.nameOptional = m.isOptional
                                    info.name = m.fillValueView
                                }
                                52 -> {//获奖时间
                                    info.receiveDateOptional = m.isOptional
                                    info.receiveDate = m.fillValueView
                                }
                                53 -> {//获奖内容
                                    info.contentOptional = m.isOptional
                                    info.rewardContent = m.fillValueView
                                }
                            }
                        }
                        if (response.applyFormPartUsers[i].applyFormParts[j].id != "0") mRewardList.add(info)
                    }
                    if (mRewardList.size > 0){
                        findViewById<MyListView>(R.id.application_form_reward_lv).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.application_form_reward_edit_iv).visibility = View.GONE
                        mCvRewardAdapter!!.notifyDataSetChanged()
                        if (mRewardList.size >= 5) findViewById<TextView>(R.id.application_form_reward_add_tv).visibility = View.GONE else {
                            if (mFlag == 1) findViewById<TextView>(R.id.application_form_reward_add_tv).visibility = View.VISIBLE else findViewById<TextView>(R.id.application_form_reward_add_tv).visibility = View.GONE
                            findViewById<TextView>(R.id.application_form_reward_add_tv).text = "添加" + response.applyFormPartUsers[i].name
                        }
                    }else{
                        findViewById<MyListView>(R.id.application_form_reward_lv).visibility = View.GONE
                        findViewById<TextView>(R.id.application_form_reward_add_tv).visibility = View.GONE
                        if (mFlag == 1)  {
                            findViewById<TextView>(R.id.application_form_reward_flag_tv).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.application_form_reward_edit_iv).visibility = View.VISIBLE
                        } else {
                            findViewById<TextView>(R.id.application_form_reward_flag_tv).visibility = View.GONE
                            findViewById<ImageView>(R.id.application_form_reward_edit_iv).visibility = View.GONE
                        }
                    }
                }else{
                    if (mFlag == 1)  {
                        findViewById<TextView>(R.id.application_form_reward_flag_tv).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.application_form_reward_edit_iv).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.application_form_reward_flag_tv).visibility = View.GONE
                        findViewById<ImageView>(R.id.application_form_reward_edit_iv).visibility = View.GONE
                    }
                    findViewById<MyListView>(R.id.application_form_reward_lv).visibility = View.GONE
                }
            }else if (response.applyFormPartUsers[i].applyFormPartSysID == 9){//工作经历

                findViewById<LinearLayout>(R.id.application_form_workexp_ll).visibility = View.VISIBLE
                if (response.applyFormPartUsers[i].isOptional) findViewById<TextView>(R.id.application_form_workexp_title_tv).text = response.applyFormPartUsers[i].name + "（必填）" else findViewById<TextView>(R.id.application_form_workexp_title_tv).text = response.applyFormPartUsers[i].name + "（选填）"
                // The template bean for work experience is built with nine true flags, matching
                // the nine entry ids handled below.
                mWorkExperienceBean = WorkExperienceBean(response.applyFormPartUsers[i].id, "0", response.applyFormPartUsers[i].applyFormPartSysID.toString(),"0", response.applyFormLogID, true, true, true, true, true, true, true, true, true)
                if (response.applyFormPartUsers[i].applyFormParts.size > 0){
                    findViewById<TextView>(R.id.application_form_workexp_flag_tv).visibility = View.GONE
                    findViewById<ImageView>(R.id.application_form_workexp_edit_iv).visibility = View.GONE
                    findViewById<MyListView>(R.id.application_form_workexp_lv).visibility = View.VISIBLE
                    mWorkExpList.clear()
                    for (j in response.applyFormPartUsers[i].applyFormParts.indices){
                        val info = WorkExperienceBean(response.applyFormPartUsers[i].id, response.applyFormPartUsers[i].applyFormParts[j].id, response.applyFormPartUsers[i].applyFormPartSysID.toString(), response.applyFormPartUsers[i].applyFormParts[j].paSuperCvPartID, response.applyFormLogID)
                        for (l in response.applyFormPartUsers[i].applyFormParts[j].applyFormEntries.indices){
                            val m = response.applyFormPartUsers[i].applyFormParts[j].applyFormEntries[l]
                            info.id = m.id
                            when (m.applyFormEntrySysID) {
                                68 -> {//单位性质
                                    info.isEmplyTypeOptional = m.isOptional
                                    // The company type is turned into an Int from fillValueView,
                                    // while the industry, size and job type ids come from fillID.
                                    info.emplyType = AppUtils.toInt(m.fillValueView,0)
                                }
                                69 -> {//单位名称
                                    info.isCpNameOptional = m.isOptional
                                    info.cpName = m.fillValueView
                                }
                                70 -> {//所属行业
                                    info.isIndustryOptional = m.isOptional
                                    info.dcIndustryID = AppUtils.toInt(m.fillID,0)
                                    info.industry = m.fillValueView
                                }
                                71 -> {//公司规模
                                    info.isCompanySizeOptional = m.isOptional
                                    info.dcCompanySizeID = AppUtils.toInt(m.fillID,0)
                                    info.companySizeName = m.fillValueView
                                }
                                72 -> {//职位名称
                                    info.isJobNameOptional = m.isOptional
                                    info.jobName = m.fillValueView
                                }
                                73 -> {//职位类别
                                    info.isJobTypeOptional = m.isOptional
                                    info.dcJobTypeID = AppUtils.toInt(m.fillID,0)
                                    info.jobtype = m.fillValueView
                                }
                                74 -> {//开始时间
                                    info.isBeginDateOptional = m.isOptional
                                    info.beginDate = m.fillValueView
                                }
                                75 -> {//结束时间
                                    info.isEndDateOptional = m.isOptional
                                    info.endDate = m.fillValueView
                                }
                                76 -> {//工作内容
                                    info.isDetailOptional = m.isOptional
                                    info.details = m.fillValueView
                                }
                            }
                        }
                        if (response.applyFormPartUsers[i].applyFormParts[j].id != "0") mWorkExpList.add(info)
                    }
                    if (mWorkExpList.size > 0){
                        findViewById<MyListView>(R.id.application_form_workexp_lv).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.application_form_workexp_edit_iv).visibility = View.GONE
                        mCvWorkExpAdapter!!.notifyDataSetChanged()
                        if (mWorkExpList.size >= 5) findViewById<TextView>(R.id.application_form_workexp_add_tv).visibility = View.GONE else {
                            if (mFlag == 1) findViewById<TextView>(R.id.application_form_workexp_add_tv).visibility = View.VISIBLE else findViewById<TextView>(R.id.application_form_workexp_add_tv).visibility = View.GONE
                            findViewById<TextView>(R.id.application_form_workexp_add_tv).text = "添加" + response.applyFormPartUsers[i].name
                        }
                    }else{
                        findViewById<TextView>(R.id.application_form_workexp_add_tv).visibility = View.GONE
                        findViewById<MyListView>(R.id.application_form_workexp_lv).visibility = View.GONE
                        if (mFlag == 1)  {
                            findViewById<TextView>(R.id.application_form_workexp_flag_tv).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.application_form_workexp_edit_iv).visibility = View.VISIBLE
                        } else {
                            findViewById<TextView>(R.id.application_form_workexp_flag_tv).visibility = View.GONE
                            findViewById<ImageView>(R.id.application_form_workexp_edit_iv).visibility = View.GONE
                        }
                    }
                }else{
                    if (mFlag == 1)  {
                        findViewById<TextView>(R.id.application_form_workexp_flag_tv).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.application_form_workexp_edit_iv).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.application_form_workexp_flag_tv).visibility = View.GONE
                        findViewById<ImageView>(R.id.application_form_workexp_edit_iv).visibility = View.GONE
                    }
                    findViewById<MyListView>(R.id.application_form_workexp_lv).visibility = View.GONE
                }
            }else if (response.applyFormPartUsers[i].applyFormPartSysID == 11){//能力特长

                // Abilities keep one bean for the whole section instead of a list, and a second
                // bean built from applyFormParts[0] replaces the template once parts exist.
                findViewById<LinearLayout>(R.id.application_form_advantage_ll).visibility = View.VISIBLE
                if (response.applyFormPartUsers[i].isOptional) findViewById<TextView>(R.id.application_form_advantage_title_tv).text = response.applyFormPartUsers[i].name + "（必填）" else findViewById<TextView>(R.id.application_form_advantage_title_tv).text = response.applyFormPartUsers[i].name + "（选填）"
                mAbilityBean = AbilityBean(response.applyFormPartUsers[i].id, "0", response.applyFormPartUsers[i].applyFormPartSysID.toString(),"0", response.applyFormLogID)
                if (response.applyFormPartUsers[i].applyFormParts.size > 0){
                    if (mFlag == 1) findViewById<ImageView>(R.id.application_form_advantage_edit_iv).visibility = View.VISIBLE else findViewById<ImageView>(R.id.application_form_advantage_edit_iv).visibility = View.GONE
                    mAbilityBean = AbilityBean(response.applyFormPartUsers[i].id, response.applyFormPartUsers[i].applyFormParts[0].id, response.applyFormPartUsers[i].applyFormPartSysID.toString(), response.applyFormPartUsers[i].applyFormParts[0].paSuperCvPartID, response.applyFormLogID)
                    var tag = ""
                    var detail = ""
                    // All parts and entries are scanned; a later tag or self-evaluation entry
                    // overwrites an earlier one, so the last value of each wins.
                    for (j in response.applyFormPartUsers[i].applyFormParts.indices){
                        for (l in response.applyFormPartUsers[i].applyFormParts[j].applyFormEntries.indices){
                            val m = response.applyFormPartUsers[i].applyFormParts[j].applyFormEntries[l]
                            when (m.applyFormEntrySysID) {
                                140 -> {//能力特长标签
                                    mAbilityBean!!.isTagsOptional = m.isOptional
                                    tag = m.fillValueView
                                }
                                87 -> { //自我评价
                                    mAbilityBean!!.isDetailOptional = m.isOptional
                                    detail = m.fillValueView
                                }
                            }
                        }
                    }
                    mAbilityBean!!.tags = tag
                    mAbilityBean!!.evaluate = detail
                    if (!TextUtils.isEmpty(tag)){
                        findViewById<MyGridView>(R.id.application_form_advantage_gv).visibility = View.VISIBLE
                        mTagsList.clear()
                        // Tags are stored joined by the literal "|$|", and Kotlin's String.split
                        // treats it as plain text, not a pattern. "A|$|B|$|" splits into A, B and
                        // an empty piece, and the empty piece is skipped.
                        val fArray = tag.split("|$|")
                        if (fArray.isNotEmpty()){
                            for (j in fArray.indices){
                                if (!TextUtils.isEmpty(fArray[j])) mTagsList.add(PaTagsBean(fArray[j],true))
                            }
                        }
                        mPaTagsAdapter!!.notifyDataSetChanged()
                    }else findViewById<MyGridView>(R.id.application_form_advantage_gv).visibility = View.GONE
                    // Edit mode shows two lines of the description and read-only mode up to a
                    // hundred; newlines become three spaces so the text flows as one block.
                    if (mFlag == 1) findViewById<TextView>(R.id.application_form_advantage_detail_tv).maxLines = 2 else findViewById<TextView>(R.id.application_form_advantage_detail_tv).maxLines = 100
                    if (!TextUtils.isEmpty(detail)) {
                        findViewById<TextView>(R.id.application_form_advantage_detail_tv).text = "详细描述：${detail.replace("\n", "   ")}"
                        findViewById<TextView>(R.id.application_form_advantage_detail_tv).visibility = View.VISIBLE
                    }else findViewById<TextView>(R.id.application_form_advantage_detail_tv).visibility = View.GONE
                    // The hint shows only when both tags and description are empty. An empty tag
                    // text hides the grid but leaves mTagsList as it was.
                    if (TextUtils.isEmpty(tag) && TextUtils.isEmpty(detail)){
                        findViewById<TextView>(R.id.application_form_advantage_flag_tv).visibility = View.VISIBLE
                    }else findViewById<TextView>(R.id.application_form_advantage_flag_tv).visibility = View.GONE
                }else{
                    findViewById<MyGridView>(R.id.application_form_advantage_gv).visibility = View.GONE
                    findViewById<TextView>(R.id.application_form_advantage_detail_tv).visibility = View.GONE
                    if (mFlag == 1) {
                        findViewById<TextView>(R.id.application_form_advantage_flag_tv).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.application_form_advantage_edit_iv).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.application_form_advantage_flag_tv).visibility = View.GONE
                        findViewById<ImageView>(R.id.application_form_advantage_edit_iv).visibility = View.GONE
                    }
                }
            }else if (response.applyFormPartUsers[i].applyFormPartSysID == 13){//上传附件

                // The attachment section stores its ids for requestParams(path). In edit mode its
                // rows show at most three before the add button hides.
                findViewById<LinearLayout>(R.id.application_form_annex_ll).visibility = View.VISIBLE
                mApplyFlagId = response.applyFormPartUsers[i].id
                mApplyFormPartSysID = response.applyFormPartUsers[i].applyFormPartSysID.toString()
                mApplyFormLogID = response.applyFormLogID
                if (response.applyFormPartUsers[i].isOptional) findViewById<TextView>(R.id.application_form_annex_title_tv).text = response.applyFormPartUsers[i].name + "（必填）" else findViewById<TextView>(R.id.application_form_annex_title_tv).text = response.applyFormPartUsers[i].name + "（选填）"
                if (response.applyFormPartUsers[i].applyFormParts.size > 0){
                    mAttachmentList!!.clear()
                    for (j in response.applyFormPartUsers[i].applyFormParts.indices){
                        val info = CvAttachmentBean()
                        // The row id is the part id, which attachClick later sends for deletion.
                        info.id = response.applyFormPartUsers[i].applyFormParts[j].id
                        for (l in response.applyFormPartUsers[i].applyFormParts[j].applyFormEntries.indices){
                            val m = response.applyFormPartUsers[i].applyFormParts[j].applyFormEntries[l]
                            when (m.applyFormEntrySysID) {
                                93 -> {//上传附件
                                    // The attachment name, also its file name, comes from fillID
                                    // and its address from fillValueView.
                                    info.name = m.fillID
                                    info.fileName = m.fillID
                                    info.url = m.fillValueView
                                }
                            }
                        }
                        if (response.applyFormPartUsers[i].applyFormParts[j].id != "0") mAttachmentList!!.add(info)
                    }
                    if (mAttachmentList!!.size > 0){
                        findViewById<TextView>(R.id.application_form_annex_flag_tv).visibility = View.GONE
                        findViewById<MyGridView>(R.id.application_form_annex_gv).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.application_form_annex_edit_iv).visibility = View.GONE
                        mAttachmentAdapter!!.notifyDataSetChanged()
                        if (mFlag == 1){
                            // Three attachments hide the add button; the inner mFlag test gives
                            // the same answer as the outer one.
                            if (mAttachmentList!!.size >= 3) findViewById<TextView>(R.id.application_form_annex_add_tv).visibility = View.GONE else {
                                if (mFlag == 1) findViewById<TextView>(R.id.application_form_annex_add_tv).visibility = View.VISIBLE else findViewById<TextView>(R.id.application_form_annex_add_tv).visibility = View.GONE
                                findViewById<TextView>(R.id.application_form_annex_add_tv).text = "添加" + response.applyFormPartUsers[i].name
                            }
                        }else findViewById<TextView>(R.id.application_form_annex_add_tv).visibility = View.GONE
                    }else{
                        findViewById<MyGridView>(R.id.application_form_annex_gv).visibility = View.GONE
                        findViewById<TextView>(R.id.application_form_annex_add_tv).visibility = View.GONE
                        if (mFlag == 1)  {
                            findViewById<TextView>(R.id.application_form_annex_flag_tv).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.application_form_annex_edit_iv).visibility = View.VISIBLE
                        } else {
                            findViewById<TextView>(R.id.application_form_annex_flag_tv).visibility = View.GONE
                            findViewById<ImageView>(R.id.application_form_annex_edit_iv).visibility = View.GONE
                        }
                    }
                }else{
                    findViewById<MyGridView>(R.id.application_form_annex_gv).visibility = View.GONE
                    findViewById<TextView>(R.id.application_form_annex_add_tv).visibility = View.GONE
                    if (mFlag == 1)  {
                        findViewById<TextView>(R.id.application_form_annex_flag_tv).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.application_form_annex_edit_iv).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.application_form_annex_flag_tv).visibility = View.GONE
                        findViewById<ImageView>(R.id.application_form_annex_edit_iv).visibility = View.GONE
                    }
                }
            }else if (response.applyFormPartUsers[i].name == "自定义模块"){

                // The custom module is found by its name "自定义模块" instead of a sys id, and its
                // title always reads 其他 with the required or optional suffix.
                findViewById<LinearLayout>(R.id.application_form_other_ll).visibility = View.VISIBLE
                if (mFlag == 1) findViewById<ImageView>(R.id.application_form_other_edit_iv).visibility = View.VISIBLE else findViewById<ImageView>(R.id.application_form_other_edit_iv).visibility = View.GONE
                if (response.applyFormPartUsers[i].isOptional) findViewById<TextView>(R.id.application_form_other_title_tv).text = "其他（必填）" else findViewById<TextView>(R.id.application_form_other_title_tv).text = "其他（选填）"
                mOtherBean = OtherBean(response.applyFormPartUsers[i].id, "0", response.applyFormPartUsers[i].applyFormPartSysID.toString(),"0", response.applyFormLogID)
                if (response.applyFormPartUsers[i].applyFormParts.size > 0){
                    mOtherList!!.clear()
                    // Each entry becomes its own OtherBean carrying the question, its hint, the
                    // answer and its fill settings, so one part with three questions gives three
                    // rows.
                    for (j in response.applyFormPartUsers[i].applyFormParts.indices){
                        for (l in response.applyFormPartUsers[i].applyFormParts[j].applyFormEntries.indices){
                            val info = OtherBean(response.applyFormPartUsers[i].id, response.applyFormPartUsers[i].applyFormParts[j].id, response.applyFormPartUsers[i].applyFormPartSysID.toString(), response.applyFormPartUsers[i].applyFormParts[j].paSuperCvPartID, response.applyFormLogID)
                            val m = response.applyFormPartUsers[i].applyFormParts[j].applyFormEntries[l]
                            info.questionId = m.id
                            info.question = m.name
                            info.answer = m.fillValueView
                            info.answerId = m.fillID
                            info.questionHint = m.contentText
                            info.isOptional = m.isOptional
                            info.fillType = m.fillType
                            info.fillMaxLength = m.fillMaxLength
                            info.fillArray = m.fillArray
                            mOtherList!!.add(info)
                        }
                    }
                    // Rows show only when the section's applyFormMainPartID is not "0"; otherwise
                    // the hint shows even if questions were collected.
                    if (mOtherList!!.size > 0 && response.applyFormPartUsers[i].applyFormMainPartID != "0"){
                        findViewById<TextView>(R.id.application_form_other_flag_tv).visibility = View.GONE
                        findViewById<MyListView>(R.id.application_form_other_lv).visibility = View.VISIBLE
                        mOtherAdapter!!.notifyDataSetChanged()
                    }else {
                        findViewById<TextView>(R.id.application_form_other_flag_tv).visibility = View.VISIBLE
                        findViewById<MyListView>(R.id.application_form_other_lv).visibility = View.GONE
                    }
                }else{
                    findViewById<TextView>(R.id.application_form_other_flag_tv).visibility = View.VISIBLE
                    findViewById<MyListView>(R.id.application_form_other_lv).visibility = View.GONE
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes come from this file: 201 camera (gotoCamera), 202 gallery (gotoPhoto), 203
        // file picker (uploadWord) and 204 crop (gotoCrop). Results other than RESULT_OK are
        // ignored.
        when (requestCode) {
            // 拍照
            201 -> if (resultCode == RESULT_OK) {
                // Photo mode crops the capture in tempFile; attachment mode compresses the file at
                // cameraImagePath and uploads it.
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
                        // URI before cropping; without a path nothing is cropped.
                        val cropUri = FileHelper.getRealFilePathFromUri(this, uri)?.let { Uri.fromFile(File(it)) }
                        cropUri?.let { gotoCrop(it) }
                    } else {
                        // In attachment mode the gallery image is compressed from its resolved
                        // path before submitFile checks its size.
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
                    // FileUtil.getPathFromUri turns the content URI into a path; an empty result
                    // shows the damaged-file toast.
                    val path = FileUtil.getPathFromUri(MyApplication.instance().getmBaseContext(), uri)
                    if (!TextUtils.isEmpty(path)) {
                        val lowerStr = path!!.toLowerCase()
                        // The type test is a substring match on the lowercased path, so ".docx"
                        // already passes through ".doc". Images pass through AppUtils.strMatchPic.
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
                // The crop output is read from the place gotoCrop wrote it to: FileUtils.uri on
                // Android R and above, mImgCropUri below.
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
        // The popup fills the width and wraps its content height, and is created focusable so the
        // back key reaches it.
        @SuppressLint("InflateParams") val popupWindow = LayoutInflater.from(this).inflate(R.layout.popup_take_picorphoto, null)
        mFJPopupWindown = PopupWindow(popupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        setFJPopupWindowView(popupWindow)
        mFJPopupWindown!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        mFJPopupWindown!!.isTouchable = true//响应用户触摸事件
        mFJPopupWindown!!.isFocusable = true//此处popuWindown显示后，设置返回键监听
        // An empty BitmapDrawable background is set; on older Android versions a PopupWindow needs
        // a background before outside touches or the back key can dismiss it.
        mFJPopupWindown!!.setBackgroundDrawable(BitmapDrawable())
        mFJPopupWindown!!.setOnDismissListener(PopupListener(this))//添加pop窗口关闭事件
        mFJPopupWindown!!.animationStyle = R.style.popup_anim_style//设置动画效果
    }

    /**
     * 设置附件选择弹框各个控件事件
     */
    private fun setFJPopupWindowView(view: View) {
        // Looks up the popup's views once and wires the button listeners. The first labels match
        // attachment mode, and onClick sets them again before each show.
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
            backgroundAlpha(1f)
        })
        //拍照
        button1_tv!!.setOnClickListener(View.OnClickListener {
            // cameraPermission dismisses the popup itself.
            cameraPermission()
        })
        //从本地/相册选择
        button2_tv!!.setOnClickListener(View.OnClickListener {
            mFJPopupWindown!!.dismiss()
            // The label decides the action because this button serves both modes: "从相册选择" in photo
            // mode opens the gallery, and any other label starts the document picker.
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
            // When the package is installed, the WeChat SDK opens a mini program whose path
            // carries the scene value from AppUtils.createScene. The popup is dismissed either
            // way.
            if(AppUtils.appIsInstall("com.tencent.mm")){
                val api = WXAPIFactory.createWXAPI(this, MyContant.WXPayContant.WX_APP_ID)
                val req = WXLaunchMiniProgram.Req()
                req.userName = MyContant.WXPayContant.WX_MINI_APP_ID // 填小程序原始id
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
        // Below Android 6.0 permissions are granted at install, so the camera opens directly. The
        // popup is dismissed right after subscribing, before the permission answer arrives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val rxPermissions = RxPermissions(this)
            // requestEachCombined emits one result for all the permissions asked.
            rxPermissions.requestEachCombined(*AppUtils.cameraPermissions()).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe { permission ->
                when {
                    // throttleFirst(2000 ms) keeps only the first result in any two-second window.
                    // A grant opens the camera, a refusal that can still be asked again only shows
                    // a toast, and a permanent refusal offers the settings dialog.
                    permission?.granted!! -> {
                        // 用户已经同意该权限，已授权
                        gotoCamera()
                    }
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

        mFJPopupWindown!!.dismiss()
        backgroundAlpha(1f)
    }

    /**
     * 权限处理：存储权限
     */
    private fun picturePermission() {
        // Same structure as cameraPermission, but for READ_EXTERNAL_STORAGE alone and ending in
        // gotoPhoto.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val rxPermissions = RxPermissions(this)
            rxPermissions.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe { permission ->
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
        // Uses ACTION_PICK on the external images collection, wrapped in a chooser; the result
        // comes back under code 202.
        startActivityForResult(Intent.createChooser(Intent(Intent.ACTION_PICK
                , MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "请选择图片"),202)
    }

    /**
     * The capture path depends on the API level: the public Pictures directory on R and above, the
     * app's own Pictures directory on Q, and the external storage root below that. The file name
     * is the current time in milliseconds plus ".jpg".
     */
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

    /**
     * Asks a crop activity to cut the image to a 99:136 frame at 99×136 pixels. When
     * FileUtils.createImageFile returns null nothing is started, and the photo flow ends without a
     * message.
     */
    private fun gotoCrop(uri: Uri) {
        var fileTemp: File? = FileUtils.createImageFile(this, true, uri)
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
            intent.putExtra("scale", true)
            // With return-data false the crop result is written to EXTRA_OUTPUT as JPEG instead of
            // coming back as a bitmap inside the intent.
            intent.putExtra("return-data", false)
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
            intent.setDataAndType(uri, "image/*")
            // On R and above the output goes to FileUtils.uri; below it goes to a file URI kept in
            // mImgCropUri so onActivityResult can read it back.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.uri)
            } else {
                mImgCropUri = Uri.fromFile(fileTemp)
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mImgCropUri)
            }
            startActivityForResult(intent, 204)
        }
    }

    /**
     * Returns a FileProvider content URI from Android N and a plain file URI before that, using
     * the same authority as gotoCamera.
     */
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
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                    intent.type = "*/*"
                    intent.addCategory(Intent.CATEGORY_OPENABLE)
                    try {
                        startActivityForResult(Intent.createChooser(intent, "选择文件上传"), 203)
                    } catch (ex: ActivityNotFoundException) {
                        toast("请安装一个文件管理器")
                    }
                } else {
                    // Refusal handling mirrors picturePermission, but with an inline dialog
                    // listener whose right button opens this app's settings page.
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

    /**
     * 15 * 1024 * 1024 is 15,728,640 bytes: a file of exactly that size passes and one byte more
     * is refused. File.length returns 0 for a missing file, so that case is sent on. Only result 1
     * shows a toast and refreshes the page.
     */
    private fun submitFile(path: String) {
        if (File(path).length() > 15 * 1024 * 1024) {//判断大小是否超过15M
            toast("文件大小不能超过15M")
        }else {
            ApiRequest.saveAttachment(requestParams(path), object : OkHttpUtils.ResultCallback<SuccessBean>(){
                override fun onSuccess(response: SuccessBean) {
                    mMyLoadingDialog!!.dismiss()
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

    /**
     * Builds the upload JSON from the attachment section ids stored by setShowData, with
     * applyFormMainPartID and paSuperCvPartID fixed at 0. Name is the last segment of the path,
     * and Attachment comes from BitmapManagerUtils.getImageBinary. Returns an empty string on
     * JSONException.
     */
    private fun  requestParams(path: String) : String{
        var paramsJson = JSONObject()
        try {
            paramsJson.put("id",mApplyFlagId)
            paramsJson.put("applyFormMainPartID",0)
            paramsJson.put("applyFormPartSysID",mApplyFormPartSysID)
            paramsJson.put("applyFormLogID",mApplyFormLogID)
            paramsJson.put("paSuperCvPartID",0)
            paramsJson.put("Name",File(path).name)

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
        // Asks for write and read storage before goDownload. requestEach emits once per
        // permission, and throttleFirst(2000 ms) passes only the first emission within two
        // seconds, so the answer for the first permission normally decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //先动态请求WRITE_EXTERNAL_STORAGE权限
            val rxPermission = RxPermissions(this)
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

    /**
     * Builds a folder name per attachment. From Android O it is the Base64 of addDate; before that
     * it is the first four characters of addDate, then paMainID, then the whole addDate. With
     * addDate "abcdefgh" and paMainID 12 the older form is "abcd12abcdefgh", and substring(0, 4)
     * throws when addDate is shorter than four characters.
     */
    private fun goDownload(position: Int){
        isDownLoadIng = false
        val dowLoadId : String
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            dowLoadId = Base64.getEncoder().encodeToString(mAttachmentList!![position].addDate.toByteArray())
        }else{
            dowLoadId = mAttachmentList!![position].addDate.substring(0,4) +mAttachmentList!![position].paMainID.toString()+ mAttachmentList!![position].addDate
        }
        // The folder sits under qlrcFile in the app's Pictures directory from Q on, and under the
        // external storage root before that.
        val filePath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            val externalFilesDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            FileHelper.checkDirPath(externalFilesDir!!.absolutePath + "/") + "qlrcFile" + File.separator + dowLoadId
        }else{
            FileHelper.checkDirPath(Environment.getExternalStorageDirectory().absolutePath + "/") + "qlrcFile" + File.separator + dowLoadId
        }
        val saveFilePath = filePath + File.separator + mAttachmentList!![position].fileName
        // A file already at folder/fileName is offered for opening. Otherwise the folder is
        // created, and the confirm button opens the attachment url with ACTION_VIEW, leaving the
        // download to whichever app handles that url.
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
            if (!file.exists()){
                file.mkdirs()
            }
            HintDialogUtil.showDownloadDialog(this,saveFilePath,"确定要下载文件：" + mAttachmentList!![position].name +" 么？","立即下载","取消",object : HintDialogUtil.DialogDownLoadOnclickListener{
                override fun DialogConfirm(mDownLoad: Button) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(mAttachmentList!![position].url))
                    startActivity(intent)
                }

                override fun DialogCancel() {

                }
            })
        }

    }

    /**
     * Guards only against a null or empty list; position comes from the adapter. The id is stored
     * before the dialog, and confirming calls deleteAttach.
     */
    override fun attachClick(position: Int) {
        if (mAttachmentList != null && mAttachmentList!!.size > 0){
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

    /**
     * On result 1 the page reloads through requestData; any other result only closes the loading
     * dialog.
     */
    private fun deleteAttach() {
        mMyLoadingDialog!!.show()
        val params = requestDeleteParams()
        ApiRequest.deleteApplyFormPart(params, object : OkHttpUtils.ResultCallback<SuccessBean>() {
            override fun onSuccess(response: SuccessBean) {
                mMyLoadingDialog!!.dismiss()
                if (response.getResult() == 1) {
                    requestData()
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })

    }

    /**
     * Sends {"ID": mApplyFormPartsId}, or an empty string on JSONException.
     */
    private fun requestDeleteParams(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("ID", mApplyFormPartsId)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Routes by apply type. Type 1 applies in the app, type 3 or 4 with an apply email sends by
     * email, type 4 without email shows the apply-way text, and anything else checks the
     * third-party apply.
     */
    private fun goPage() {
        if (mJobCpBean!!.getApplyType() == 1) {
            goApplyJob()
        } else if (mJobCpBean!!.getApplyType() == 3 && !TextUtils.isEmpty(mJobCpBean!!.getApplyEmail()) || mJobCpBean!!.getApplyType() == 4 && !TextUtils.isEmpty(mJobCpBean!!.getApplyEmail())) {
            emailApply()
        } else if (mJobCpBean!!.getApplyType() == 4 && TextUtils.isEmpty(mJobCpBean!!.getApplyEmail())) {
            // "我知道了" calls successJump. DialogCancel always opens the company chat, because this
            // branch is reached only with apply type 4, which satisfies the last clause of its
            // test.
            HintDialogUtil.showCommonDialog(this, "网申提示", mJobCpBean!!.getApplyWay(), "", "我知道了",
                    object : HintDialogUtil.DialogOnclickListener {
                        override fun DialogCancel() {
                            if (mJobCpBean!!.getApplyType() == 1 || mJobCpBean!!.getApplyType() == 3 && mJobCpBean!!.getApplyEmail().isNotEmpty() && !TextUtils.isEmpty(mJobCpBean!!.getApplyEmail().toString()) || mJobCpBean!!.getApplyType() == 4) {
                                val intent = Intent(this@ApplicationFormActivity, PaMessageDetailActivity::class.java)
                                intent.putExtra("CpMainID", mJobCpBean!!.getCpSecondID())
                                intent.putExtra("mCompanyName", mJobCpBean!!.getCpName())
                                intent.putExtra("mJobSecondId", mJobID)
                                startActivity(intent)
                            } else {
                                finish()
                            }
                        }

                        override fun DialogRightButton() {
                            successJump()
                        }

                        override fun DialogLeftButton() {

                        }
                    })
        } else {
            requestThirdApplyData()
        }
    }

    /**
     * Works out the closing step once an application has gone through; the comment below names the
     * test that decides whether the copy prompt appears.
     */
    private fun successJump() {
        // Index 0 throws if dtJob is empty; with either bean not loaded the prompt is skipped. The
        // sync prompt appears only when BeiSenAdsID is positive and IsSendBeisen is 0.
        if (mApplicationFormIndexBean != null && mPaMainBean != null
                && mApplicationFormIndexBean!!.getDtJob()[0]?.getBeiSenAdsID()!! > 0 && mPaMainBean!!.getIsSendBeisen() == 0) {//是否显示同步简历提示
            // Left button with consent sends 2, right button with consent sends 1, and any refusal
            // sends 0 to updateCopyApplyform.
            HintDialogUtil.showCopyApplicationFormDialog(this, object : HintDialogUtil.DialogCopyApplyformListener {
                override fun DialogLeftButton(isAgree: Boolean) {//true 同意，false 不同意
                    if (isAgree) {
                        updateCopyApplyform(2)
                    } else {
                        updateCopyApplyform(0)
                    }
                }

                override fun DialogRightButton(isAgree: Boolean) {//true 同意，false 不同意
                    if (isAgree) {
                        updateCopyApplyform(1)
                    } else {
                        updateCopyApplyform(0)
                    }
                }

            })
        } else {
            // Without the prompt, a form opened from chat goes back to the company chat and
            // finishes. Otherwise resume info is loaded to choose the closing dialog.
            if (mCurrentIsChat) {
                val intent = Intent(this, PaMessageDetailActivity::class.java)
                intent.putExtra("CpMainID", mJobCpBean!!.getCpMainID())
                intent.putExtra("mCompanyName", mJobCpBean!!.getCpName())
                startActivity(intent)
                finish()
            } else {
                requestMyResumeInfo()
            }
        }
    }


    /**
     * Any success response leads to successJump, whatever its text.
     */
    private fun goApplyJob() {
        mMyLoadingDialog!!.show()
        val params = requestApplyJobParams()
        ApiRequest.GetApplyJobData(params, object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                mMyLoadingDialog!!.dismiss()
                successJump()
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                // A failure message of exactly "[]" is not shown.
                if (msg != "[]") {
                    toast(msg)
                }
            }
        })
    }

    /**
     * Sends {"JobID": mJobID}, or an empty string on JSONException; requestThirdApplyParams and
     * requestEmailApplyParams build the same object.
     */
    private fun requestApplyJobParams(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("JobID", mJobID)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Only a response of "1" continues. The dialog depends on the job's channel, with the QR code
     * checked first, then the url, then neither, unless mIsBaoMing sends the flow to
     * submitBaoMing. The page reloads afterwards.
     */
    private fun requestThirdApplyData() {
        val params = requestThirdApplyParams()
        ApiRequest.CheckThirdApply(params, object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                mMyLoadingDialog!!.dismiss()
                if (response == "1") {
                    if (!TextUtils.isEmpty(mJobCpBean!!.getApplyQr())) {
                        if (mIsBaoMing) {
                            submitBaoMing()
                        } else {
                            HintDialogUtil.showQRCodeDialog(this@ApplicationFormActivity, mJobCpBean!!.getApplyWay(), mJobCpBean!!.getApplyQr(), QrDialogListener(this@ApplicationFormActivity))
                        }
                    } else if (!TextUtils.isEmpty(mJobCpBean!!.getApplyUrl())) {

                        if (mIsBaoMing) {
                            submitBaoMing()
                        } else {
                            HintDialogUtil.showThirdApplyImageDialog(this@ApplicationFormActivity, mJobCpBean!!.getCpBrandLogo(), mJobCpBean!!.getCpName(), ThirdApplyImageDialogListener(this@ApplicationFormActivity))
                        }
                    } else {
                        if (mIsBaoMing) {
                            submitBaoMing()
                        } else {
                            HintDialogUtil.showOtherApplyImageDialog(this@ApplicationFormActivity, mJobCpBean!!.getApplyWay(), OtherApplyImageDialogListener(this@ApplicationFormActivity))
                        }
                    }
                    requestData()
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    private fun requestThirdApplyParams(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("JobID", mJobID)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * The loading dialog shown here stays up until emailApplyProc's callback, because the success
     * path hands over without dismissing it.
     */
    private fun emailApply() {
        mMyLoadingDialog!!.show()
        val params = requestEmailApplyParams()
        ApiRequest.emailApply(params, object : OkHttpUtils.ResultCallback<EmialApplyBean>() {
            override fun onSuccess(response: EmialApplyBean) {
                // The response is kept so requestMyResumeInfo can name the address later.
                mEmialApplyBean = response
                emailApplyProc(response)
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    private fun requestEmailApplyParams(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("JobID", mJobID)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Result 1 moves on to successJump; any other result only closes the dialog.
     */
    private fun emailApplyProc(emialApplyBean: EmialApplyBean) {
        val params = requestEmailApplyProcParams(emialApplyBean)
        ApiRequest.emailApplyProc(params, object : OkHttpUtils.ResultCallback<SuccessBean>() {
            override fun onSuccess(response: SuccessBean) {
                mMyLoadingDialog!!.dismiss()
                if (response.getResult() == 1) {
                    successJump()
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    /**
     * Sends the address and body the server returned, with a subject of "应聘" plus the job name.
     */
    private fun requestEmailApplyProcParams(emialApplyBean: EmialApplyBean): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("JobID", mJobID)
            jsonObject.put("Email", emialApplyBean.getApplyEmail())
            jsonObject.put("EmailTitle", "应聘" + mJobName)
            jsonObject.put("EmailBody", emialApplyBean.getBody())
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }
    /**
     * 获取简历信息
     */
    private fun requestMyResumeInfo() {
        // completedNum gains one for each area that is filled: language level, experience, tags,
        // rewards, appendix and attachments. A language level, two experiences and nothing else
        // give 2.
        mMyLoadingDialog!!.show()
        ApiRequest.GetCvDetailData("", object : OkHttpUtils.ResultCallback<MyResumeInfoBean>() {
            override fun onSuccess(response: MyResumeInfoBean) {
               mMyLoadingDialog!!.dismiss()
                completedNum=0
                if(!TextUtils.isEmpty(response.paMain.engLevelName)){
                    completedNum++
                }
                if(response.dtExperience!=null&&response.dtExperience.size>0){
                    completedNum++
                }
                if(!TextUtils.isEmpty(response.paMain.tags)){
                    completedNum++
                }
                if(response.dtReward!=null&&response.dtReward.size>0){
                    completedNum++
                }
                if(response.dtAppendix!=null&&response.dtAppendix.size>0){
                    completedNum++
                }
                if(response.dtAttachment!=null&&response.dtAttachment.size>0){
                    completedNum++
                }
                // Apply type 1 or 2, or an empty apply email, shows the received dialog built from
                // the first job's brand and HR names, or registers through submitBaoMing.
                // Otherwise the copy-sent dialog also names mEmialApplyBean's address.
                if(mJobCpBean!!.applyType==1||mJobCpBean!!.applyType ==2|| TextUtils.isEmpty(mJobCpBean!!.applyEmail)){
                    if(mIsBaoMing){//报名
                        submitBaoMing()
                    }else{
                       HintDialogUtil.showApplyImageDialog(this@ApplicationFormActivity,R.mipmap.icon_dialog_image,"同学，你好，我是<font color=\'#0FCF9B\'>"+mApplicationFormIndexBean!!.dtJob.get(0).cpBrandName+"HRD"+
                               mApplicationFormIndexBean!!.dtJob.get(0).hrName
                               +"</font>你的申请表已经收到，我们会尽快答复处理，请耐心等待！"
                               ,"","我知道了",ResumeReceivedListener(this@ApplicationFormActivity))
                   }
                }else{
                    HintDialogUtil.showApplyImageDialog(this@ApplicationFormActivity,R.mipmap.icon_dialog_image
                            ,"申请表同时已抄送至<font color=\'#0FCF9B\'>"
                            +mApplicationFormIndexBean!!.dtJob.get(0).cpBrandName+"HRD"+mApplicationFormIndexBean!!.dtJob.get(0).hrName+"</font>"
                            +mEmialApplyBean!!.applyEmail+"的邮箱；请耐心等待，敬候佳音！"
                    ,"","我知道了",ResumeSubmittedListener(this@ApplicationFormActivity))
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
        // requestData is sent right after the resume request, not after its answer, so both run at
        // once.
        requestData()
    }

    /**
     * 提交报名
     */
    fun submitBaoMing(){
        // Registers interest in the item xjhId. Success handling is posted with a 500 ms delay on
        // a Handler bound to the Looper of the thread running the callback, and a response of "1"
        // offers the reminder dialog.
        mMyLoadingDialog!!.show()
        val id = mJobCpBean!!.xjhId
        ApiRequest.InsertPaAttention(requestBMParams(id) , object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                Handler().postDelayed(({
                    mMyLoadingDialog!!.dismiss()
                    if (response.equals("1")) {
                        HintDialogUtil.showCommonDialog(this@ApplicationFormActivity, "", "报名成功，请准时到场参加", "", "添加提醒日程", CalendarReminderListener(this@ApplicationFormActivity))

                    }

                }), 500)
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
                // A failed registration shows the message and closes this screen.
                finish()
            }
        })
    }

    /**
     * PaMainID comes from the stored login data through SharePreferenceManager, AttentionType is
     * fixed at 4, and AttentionID is the id passed in.
     */
    private fun requestBMParams(id: String): String {
        val `object` = JSONObject()
        try {
            `object`.put("PaMainID", SharePreferenceManager.getInstance().paMain.paMain.id)
            `object`.put("AttentionType", 4)
            `object`.put("AttentionID", id)
            return `object`.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * The back key posts UpdateTeachEvent and finishes, like the top back button. Returning false
     * without calling super skips the default handling for this key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK){
                EventBus.getDefault().post(UpdateTeachEvent())
                finish()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Standard MIME type strings, used only as the EXTRA_MIME_TYPES filter in uploadWord.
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
     * 提交头像数据
     */
    private fun submitUserImg(imagePath: String) {
        // Any response that is not empty counts as success: the photo hint is hidden and the page
        // reloads to show the new picture.
        ApiRequest.submitFacicon(requestFaiconParams(imagePath), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                mMyLoadingDialog!!.dismiss()
                if (!TextUtils.isEmpty(response)) {
                    toast("头像修改成功")
                    findViewById<TextView>(R.id.application_form_baseinfo_faicon_tv).setVisibility(View.GONE)
                    requestData()
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })


    }

    /**
     * The image is turned into a string by BitmapManagerUtils.getImageBinary and sent as "Stream".
     * A null path makes the !! throw a NullPointerException, which the JSONException catch does
     * not cover.
     */
    private fun requestFaiconParams(imagePath: String?): String {
        val `object` = JSONObject()
        try {
            val strBase64 = BitmapManagerUtils.getImageBinary(imagePath!!)
            `object`.put("Stream", strBase64)
            return `object`.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 获取用户信息
     */
    private fun requestPaInfo() {
        // The result is only stored for successJump; a failure shows the message as a toast.
        ApiRequest.GetPersonalInfo("", object : OkHttpUtils.ResultCallback<PaMainBean>() {
            override fun onSuccess(response: PaMainBean) {
                mPaMainBean=response
            }

            override fun onFailure(msg: String) {
                toast(msg)
            }
        })
    }


    /**
     * 一键定制
     */
    private fun updateCopyApplyform(isSendBeisen:Int) {
        // After the choice is saved, apply type 1, type 3 with an apply email, or type 4 opens the
        // company chat with cpSecondId and the job id; any other type opens OfferActivity. The
        // activity stays open on success. A failure finishes it and shows the message unless it is
        // "[]".
        mMyLoadingDialog!!.show()
        ApiRequest.updateCopyApplyform(requestCopyParams(isSendBeisen), object : OkHttpUtils.ResultCallback<SuccessBean>() {
            override fun onSuccess(response: SuccessBean?) {
                mMyLoadingDialog!!.dismiss()
                if(mJobCpBean!!.applyType==1||mJobCpBean!!.applyType==3&&(mJobCpBean!!.applyEmail.length>0)&&!TextUtils.isEmpty(mJobCpBean!!.applyEmail.toString())||mJobCpBean!!.applyType==4){
                    var intent:Intent= Intent(this@ApplicationFormActivity, PaMessageDetailActivity::class.java)
                    intent.putExtra("CpMainID",mJobCpBean!!.cpSecondId)
                    intent.putExtra("mCompanyName",mJobCpBean!!.cpName)
                    intent.putExtra("mJobSecondId",mJobID)
                    startActivity(intent)
                }else{
                    startActivity(Intent(this@ApplicationFormActivity, OfferActivity::class.java))
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                if(msg!="[]"){
                    toast(msg)
                }
                finish()
            }
        })
    }

    /**
     * JobSecondID carries mJobID, and IsSendBeisen is the 0, 1 or 2 chosen in successJump.
     */
    private fun requestCopyParams(isSendBeisen:Int): String {
        val `object` = JSONObject()
        try {
            `object`.put("JobSecondID", mJobID)
            `object`.put("IsSendBeisen", isSendBeisen)
            return `object`.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }
}
