package com.zendaza.wutongguo.company.resume

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.PopupWindow
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.company.adapter.CpAttachmentAdapter
import com.zendaza.wutongguo.company.adapter.CpLaunageAdapter
import com.zendaza.wutongguo.company.adapter.CpQlrcResumeAppendixAdapter
import com.zendaza.wutongguo.company.adapter.CpQlrcResumeEduAdapter
import com.zendaza.wutongguo.company.adapter.CpQlrcResumeWorkExpAdapter
import com.zendaza.wutongguo.company.adapter.CpResumeAppendixAdapter
import com.zendaza.wutongguo.company.adapter.CpResumeBaseInfoAdapter
import com.zendaza.wutongguo.company.adapter.CpResumeEduAdapter
import com.zendaza.wutongguo.company.adapter.CpResumeRewardAdapter
import com.zendaza.wutongguo.company.adapter.CpResumeWorkExpAdapter
import com.zendaza.wutongguo.company.bean.CheckDownloadBean
import com.zendaza.wutongguo.company.bean.CpLaunageBean
import com.zendaza.wutongguo.company.bean.CpQlrcAppendixBean
import com.zendaza.wutongguo.company.bean.CpQlrcEducationBean
import com.zendaza.wutongguo.company.bean.CpQlrcResumeIndexBean
import com.zendaza.wutongguo.company.bean.CpQlrcWorkExpBean
import com.zendaza.wutongguo.company.bean.CpResumeTagsBean
import com.zendaza.wutongguo.company.bean.CpWtgAppendixBean
import com.zendaza.wutongguo.company.bean.CpWtgAttachBean
import com.zendaza.wutongguo.company.bean.CpWtgEducationBean
import com.zendaza.wutongguo.company.bean.CpWtgExperenceBean
import com.zendaza.wutongguo.company.bean.CpWtgResumeIndexBean
import com.zendaza.wutongguo.company.bean.CpWtgRewardBean
import com.zendaza.wutongguo.personal.adapter.OtherAdapter
import com.zendaza.wutongguo.personal.bean.OtherBean
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.LogUtils
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.flowlayout.TagAdapter
import com.zendaza.wutongguo.view.viewBigPic.ImageBigActivity
import kotlinx.android.synthetic.main.activity_cp_my_resume.*
import java.text.SimpleDateFormat
import java.util.ArrayList

/**
 * Shows one resume on the company side. mSource chooses which detail request runs and which
 * adapter family backs the education, work and appendix lists.
 */
class CpMyResumeActivity : BaseActivity(), View.OnClickListener, CpResumeAppendixAdapter.CpResumeAppendixClickListener {
    internal var mCpWtgResumeIndexBean: CpWtgResumeIndexBean? = null
    internal var mCpQlrcResumeIndexBean: CpQlrcResumeIndexBean? = null
    internal var mMyLoadingDialog: MyLoadingDialog? = null
    internal var mSource = 1

    private var sharePopupWindown: PopupWindow? = null

    private var mBaseInfoList: ArrayList<String>? = null
    private var mCpResumeBaseInfoAdapter: CpResumeBaseInfoAdapter? = null

    private var mTagsList: ArrayList<String>? = null
    private var mCpResumeTagsAdapter: CpResumeBaseInfoAdapter? = null

    private var mWorkExpList: ArrayList<CpWtgExperenceBean>? = null
    private var mCpResumeWorkExpAdapter: CpResumeWorkExpAdapter? = null
    private var mQlrcWorkExpList: ArrayList<CpQlrcWorkExpBean>? = null
    private var mCpQlrcResumeWorkExpAdapter: CpQlrcResumeWorkExpAdapter? = null

    private var mEduList: ArrayList<CpWtgEducationBean>? = null
    private var mCpResumeEduAdapter: CpResumeEduAdapter? = null
    private var mQlrcEduList: ArrayList<CpQlrcEducationBean>? = null
    private var mCpQlrcResumeEduAdapter: CpQlrcResumeEduAdapter? = null

    private var mAppendixList: ArrayList<CpWtgAppendixBean>? = null
    private var mCpResumeAppendixAdapter: CpResumeAppendixAdapter? = null
    private var mQlrcAppendixList: ArrayList<CpQlrcAppendixBean>? = null
    private var mCpQlrcResumeAppendixAdapter: CpQlrcResumeAppendixAdapter? = null

    private var mRequestId: String = ""

    /**
     * The patterns give the year only, month-day, and a full date. They are formatted in the
     * default locale.
     */
    private var sdf: SimpleDateFormat = SimpleDateFormat("yyyy")
    private val sdf1: SimpleDateFormat = SimpleDateFormat("MM-dd")
    private val sdf2: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

    private var mRewardList: ArrayList<CpWtgRewardBean>? = null
    private var mCpResumeRewardAdapter: CpResumeRewardAdapter? = null

    //语言能力
    private var mLaunageList: ArrayList<CpLaunageBean> = ArrayList()
    private var mCpLaunageAdapter: CpLaunageAdapter? = null

    //附加信息
    private var mCpTagsList: ArrayList<CpResumeTagsBean> = ArrayList()
    private var mTagsAdapter: TagAdapter<CpResumeTagsBean>? = null

    //图片、附件
    private var mAttachmentList: ArrayList<CpWtgAttachBean>? = null
    private var mCpAttachmentAdapter: CpAttachmentAdapter? = null

    //其他资料
    private var mOtherList: ArrayList<OtherBean>? = null
    private var mOtherAdapter: OtherAdapter? = null

    private var isDownLoadIng: Boolean = false
    private var mCheckDownloadBean: CheckDownloadBean? = null

    private var strSiteName: String = ""
    private var strShareContent: String = ""
    private var strLogoUrl: String = ""
    private var shareUrl: String = ""

    /**
     * 获取小牛号数据了吗
     */
    private var mIsRequestedXNH: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cp_my_resume)

        // The loading dialog must exist before initView, because initView starts the network
        // requests.
        mMyLoadingDialog = MyLoadingDialog(this@CpMyResumeActivity)
        initView()
        viewListener()
    }

    override fun initView() {
        // mSource stays 1 when the extra is absent. If the extra is present but not an Int,
        // getIntExtra returns 0, and the when below then starts no request.
        if (intent.hasExtra("mSource")) {
            mSource = intent.getIntExtra("mSource", 0)
        }
        if (intent.hasExtra("mRequestId")) {
            // The string template turns a null extra into the text "null" rather than keeping
            // mRequestId empty.
            mRequestId = "${intent.getStringExtra("mRequestId")}"
        }

        mBaseInfoList = ArrayList()
        // The same adapter class serves base info with mode 1 and tags with mode 2.
        mCpResumeBaseInfoAdapter = CpResumeBaseInfoAdapter(this@CpMyResumeActivity, mBaseInfoList, 1)
        cp_my_resume_baseinfo_gv.adapter = mCpResumeBaseInfoAdapter

        // Source 3 uses the Qlrc list and adapter. Every other source uses the Wtg ones, so only
        // one of the two lists is non-null for a given source.
        if (mSource == 3) {
            mQlrcEduList = ArrayList()
            mCpQlrcResumeEduAdapter = CpQlrcResumeEduAdapter(this@CpMyResumeActivity, mQlrcEduList)
            cp_my_resume_edu_lv.adapter = mCpQlrcResumeEduAdapter
        } else {
            mEduList = ArrayList()
            mCpResumeEduAdapter = CpResumeEduAdapter(this@CpMyResumeActivity, mEduList)
            cp_my_resume_edu_lv.adapter = mCpResumeEduAdapter
        }

        // This follows the same source-3 split as education. The request code must fill the list
        // that matches mSource.
        if (mSource == 3) {
            mQlrcWorkExpList = ArrayList()
            mCpQlrcResumeWorkExpAdapter = CpQlrcResumeWorkExpAdapter(this@CpMyResumeActivity, mQlrcWorkExpList)
            cp_my_resume_work_exp_lv.adapter = mCpQlrcResumeWorkExpAdapter
        } else {
            mWorkExpList = ArrayList()
            mCpResumeWorkExpAdapter = CpResumeWorkExpAdapter(this@CpMyResumeActivity, mWorkExpList)
            cp_my_resume_work_exp_lv.adapter = mCpResumeWorkExpAdapter
        }

        mTagsList = ArrayList()
        mCpResumeTagsAdapter = CpResumeBaseInfoAdapter(this@CpMyResumeActivity, mTagsList, 2)
        cp_my_resume_tags_lv.adapter = mCpResumeTagsAdapter

        mRewardList = ArrayList()
        mCpResumeRewardAdapter = CpResumeRewardAdapter(this@CpMyResumeActivity, mRewardList)
        cp_my_resume_reward_lv.adapter = mCpResumeRewardAdapter

        // Only the Wtg appendix adapter gets this activity as its click listener. The Qlrc adapter
        // is built without one.
        if (mSource == 3) {
            mQlrcAppendixList = ArrayList()
            mCpQlrcResumeAppendixAdapter = CpQlrcResumeAppendixAdapter(this@CpMyResumeActivity, mQlrcAppendixList)
            cp_my_resume_appendix_lv.adapter = mCpQlrcResumeAppendixAdapter
        } else {
            mAppendixList = ArrayList()
            mCpResumeAppendixAdapter = CpResumeAppendixAdapter(this@CpMyResumeActivity, mAppendixList, this@CpMyResumeActivity)
            cp_my_resume_appendix_lv.adapter = mCpResumeAppendixAdapter
        }

        // mLaunageList is created at declaration, so unlike the other lists it is never null.
        mCpLaunageAdapter = CpLaunageAdapter(this@CpMyResumeActivity, mLaunageList)
        cp_my_resume_launage_lv.adapter = mCpLaunageAdapter

        mAttachmentList = ArrayList()
        mCpAttachmentAdapter = CpAttachmentAdapter(this@CpMyResumeActivity, mAttachmentList)
        cp_my_resume_attachment_gv.adapter = mCpAttachmentAdapter

        mOtherList = ArrayList()
        mOtherAdapter = OtherAdapter(this@CpMyResumeActivity, mOtherList)
        cp_my_resume_other_lv.adapter = mOtherAdapter

        LogUtils.logE("######", "mSource=" + mSource)
        // There is no else branch, so any mSource other than 1, 2 or 3 leaves the page unfilled.
        when (mSource) {
            1 -> requestApplyFormDetail()
            2 -> requestWtgCvDetail()
            3 -> requestQlrcCvDetail()
        }

        // The share popup is built after the detail request has been started, so it exists before
        // any share tap.
        initSharePopupWindown()

        //如果不是求职申请，请求小牛号数据
        if (mSource != 1) {
            requestIndexXNHData()
        }

    }

    override fun viewListener() {
        cp_my_resume_back_iv.setOnClickListener(this)
        cp_my_resume_make_phone_tv.setOnClickListener(this)
        cp_my_resume_dd_tv.setOnClickListener(this)
        cp_my_resume_next_tv.setOnClickListener(this)
        cp_my_resume_opera_bottom_parent_ll.setOnClickListener(this)
        cp_my_resume_faicon_iv.setOnClickListener(this)
        cp_my_resume_wtg_collect_tv.setOnClickListener(this)
        cp_my_resume_wtg_share_tv.setOnClickListener(this)
        cp_my_resume_wtg_mobile_tv.setOnClickListener(this)

        // 联系方式未获取（手机号带*）时不能查看附件
        cp_my_resume_attachment_gv.setOnItemClickListener { _, _, position, _ ->
            if (!mCpWtgResumeIndexBean!!.paMain.mobile.contains("*")) {
                // A URL that matches a picture opens the full-screen viewer and returns, so it
                // never reaches the download path.
                if (!TextUtils.isEmpty(mAttachmentList!![position].url)) {
                    if (AppUtils.strMatchPic(mAttachmentList!![position].url)) {//是照片
                        val intent = Intent(this@CpMyResumeActivity, ImageBigActivity::class.java)
                        intent.putExtra("mPhotoUrl", mAttachmentList!![position].url)
                        startActivity(intent)
                        return@setOnItemClickListener
                    }
                }

                // Non-picture files go to goViewOrDownload. An empty URL does nothing on either
                // path.
                if (!TextUtils.isEmpty(mAttachmentList!![position].url)) {
                    val addDate = mAttachmentList!![position].addDate
                    val fileName = mAttachmentList!![position].fileName
                    val url = mAttachmentList!![position].url
                    goViewOrDownload(addDate, fileName, url)
                }
            } else {
                toast("请先获取联系方式")
            }

        }

    }

}
