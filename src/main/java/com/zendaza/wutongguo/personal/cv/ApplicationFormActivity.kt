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

class ApplicationFormActivity : BaseActivity(),
                                AttachmentAdapter.AttachmentClickListener,
                                View.OnClickListener {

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

    var mJobCpBean: JobCpBean? = null
    /******* 1 显示提交按钮，其他值隐藏 **********/
    private var mFlag: Int = 1
    private var mJobName = ""

    var mIsBaoMing: Boolean = false

    /**
     * 简历完整度
     */
    private var mIsPerfect: Int = 0

    /**
     * The pattern "yyyy" formats only the year of a date, for example 2020.
     */
    @SuppressLint("SimpleDateFormat")
    private var sdf: SimpleDateFormat = SimpleDateFormat("yyyy")


    private var mApplyFormLogID = ""

    private var mApplyFormPartsId = ""

    private var mApplyFlagId = ""

    private var mApplyFormPartSysID = ""

    private var mEduList = ArrayList<EduExperienceBean>()
    private var mLaunageList = ArrayList<LaunageBean>()
    private var mTagsList = ArrayList<PaTagsBean>()
    private var mWorkExpList = ArrayList<WorkExperienceBean>()
    private var mRewardList = ArrayList<RewardsBean>()
    private var mSkillExpList = ArrayList<SkillsExperienceBean>()

    /***
     * 类型 附件
     */
    private var mAttachmentAdapter: AttachmentAdapter? = null
    private var mAttachmentList: ArrayList<CvAttachmentBean>? = null

    /***
     * 其他
     */
    private var mOtherAdapter: OtherAdapter? = null
    private var mOtherList: ArrayList<OtherBean>? = null

    /** 是否下载中  **/
    private var isDownLoadIng = false

    /******保存Pop 显示信息的index  ******/
    private var mPopupFlag = 1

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

    private var cameraImagePath = ""
    private var tempFile: File? = null
    private var uritempFile: Uri? = null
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
    private var mPaMainBean: PaMainBean? = null
    private var mApplicationFormIndexBean: ApplicationFormIndexBean? = null// 申请表  总数据
    private var mApplyFormBaseInfoBean:ApplyFormBaseInfoBean?=null// 申请表基本信息
    private var mEduExperienceBean: EduExperienceBean? = null
    private var mSkillsExperienceBean: SkillsExperienceBean? = null
    private var mWorkExperienceBean: WorkExperienceBean? = null
    private var mRewardsBean: RewardsBean? = null
    private var mOtherBean: OtherBean? = null
    private var mEmialApplyBean: EmialApplyBean? = null

    private var mLaunageBean: LaunageBean? = null

    private var completedNum = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView and viewListener, because both look up views with
        // findViewById.
        setContentView(R.layout.activity_application_form)
        // onResume starts the requests right after onCreate, so the loading dialog has to exist by
        // then.
        mMyLoadingDialog = MyLoadingDialog(this)
        initView()
        viewListener()
    }

    /**
     * Runs on every return to this screen, so data saved on an edit screen shows here without a
     * manual reload.
     */
    override fun onResume() {
        super.onResume()
        requestPaInfo()//调用 基本信息接口
        requestData()// 刷新界面数据
    }

    override fun initView() {
        /***************传递值*****************/
        if (intent.hasExtra("mJobID")) {
            mJobID = intent.getStringExtra("mJobID").toString()
        }
        if (intent.hasExtra("mFlag")) {
            // This is read only when the extra is present. Without it, mFlag keeps 1 and the
            // commit bar shows.
            mFlag = intent.getIntExtra("mFlag", 1)
        }

        if (intent.hasExtra("mCurrentIsChat")) {
            mCurrentIsChat = intent.getBooleanExtra("mCurrentIsChat", false)
        }

        if (intent.hasExtra("mJobCpBean")) {
            // A nullable cast accepts a null extra, but a value of any other type throws
            // ClassCastException.
            mJobCpBean = intent.getSerializableExtra("mJobCpBean") as JobCpBean?
        }

        LogUtils.logE("====", mJobCpBean.toString())

        if (intent.hasExtra("mIsPerfect")) {
            // This is read only when the extra is present. Without it, mIsPerfect stays 0.
            mIsPerfect = intent.getIntExtra("mIsPerfect", 0)
        }

        if (intent.hasExtra("mIsBaoMing")) {
            mIsBaoMing = intent.getBooleanExtra("mIsBaoMing", false)
        }


        // Only mFlag == 1 shows the commit bar; every other value hides it. Each experience list
        // is bound with mode 3 when the bar shows and with mode 4 when it is hidden, so these
        // adapters must stay in step with the bar's visibility.
        if (mFlag == 1) {
            findViewById<LinearLayout>(R.id.application_form_commit_ll).visibility = View.VISIBLE

            // These adapters receive the activity's list fields. Refreshed data has to reach these
            // same instances, or the adapters keep showing the old rows.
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


        mPaTagsAdapter = PaTagsAdapter(this@ApplicationFormActivity, mTagsList)
        findViewById<MyGridView>(R.id.application_form_advantage_gv).adapter = mPaTagsAdapter

        /***
         * 附件简历
         */
        mAttachmentList = ArrayList()
        // The list is created before the adapter so that the adapter and the click handler work on
        // the same non-null instance.
        mAttachmentAdapter = AttachmentAdapter(this@ApplicationFormActivity, mAttachmentList, this)
        findViewById<MyGridView>(R.id.application_form_annex_gv).adapter =
            mAttachmentAdapter

        /***
         * 其他
         */
        mOtherList = ArrayList()
        mOtherAdapter = OtherAdapter(this@ApplicationFormActivity, mOtherList)
        findViewById<MyListView>(R.id.application_form_other_lv).adapter = mOtherAdapter

        // The attachment popup is built once here and reused each time it is shown.
        initFJJLPopupWindown()//初始化附件简历 Pop

    }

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

        // The position indexes mAttachmentList directly. The list is created in initView before
        // this listener is attached, which is why the !! never meets null here.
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

                    // Reached for every attachment whose url is empty or not a picture.
                    annexClick(position)

                }
            }

    }


}
