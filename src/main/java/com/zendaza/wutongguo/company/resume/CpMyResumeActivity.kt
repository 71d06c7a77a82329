/*
 * Shows one job seeker's resume to a company user and lets that user act on it, loading the data
 * from one of three sources chosen by the "mSource" intent extra. initView reads the extras,
 * builds the list adapters that match the source and starts the matching request. The success
 * callbacks store the response in mCpWtgResumeIndexBean or mCpQlrcResumeIndexBean and fill the
 * shared lists in place. Click handlers then use those stored responses to process an application
 * form, toggle the favorite, buy or reveal contact details through checkDownload and 金果, open or
 * download attachments, and share. The handlers dereference the stored response with !!, so they
 * expect a load to have finished first.
 */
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
import android.net.Uri
import android.view.Gravity
import android.widget.ImageView
import com.zendaza.wutongguo.company.bean.CpQlrcPaMainBean
import com.zendaza.wutongguo.company.http.ApiRequest
import com.zendaza.wutongguo.company.http.OkHttpUtils
import com.zendaza.wutongguo.utils.HintDialogUtil
import org.json.JSONException
import org.json.JSONObject
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zendaza.wutongguo.utils.GlideCircleTransform
import com.zendaza.wutongguo.view.flowlayout.TagFlowLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import android.os.Build
import android.text.Html
import com.zendaza.wutongguo.company.bean.CpWtgApplyFormInfoBean
import com.zendaza.wutongguo.company.bean.CpWtgApplyFormProcessBean
import com.zendaza.wutongguo.personal.bean.applyform.ApplyFormEntriesBean
import com.zendaza.wutongguo.personal.bean.applyform.ApplyFormPartUsersBean
import com.zendaza.wutongguo.personal.bean.applyform.ApplyFormPartsBean
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.MyGridView
import com.zendaza.wutongguo.view.flowlayout.FlowLayout
import java.util.Date
import android.Manifest
import android.os.Environment
import android.provider.Settings
import android.widget.Button
import com.zendaza.wutongguo.utils.FileHelper
import com.zendaza.wutongguo.utils.FileUtils
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.File
import java.util.Base64
import java.util.concurrent.TimeUnit
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.text.Spanned
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import com.zendaza.wutongguo.utils.ShareSdkUtils
import com.zendaza.wutongguo.view.PopupListener

/**
 * Implements View.OnClickListener so the views registered in viewListener all reach one onClick,
 * dispatched by view id. Implements CpResumeAppendixClickListener so the appendix adapter, which
 * gets this activity as its listener in initView, can call annexClick with a row position.
 */
class CpMyResumeActivity : BaseActivity(), View.OnClickListener, CpResumeAppendixAdapter.CpResumeAppendixClickListener {
    /**
     * Set only by the success callbacks of requestApplyFormDetail and requestWtgCvDetail, and null
     * until one of them returns. Phone, elimination, next-stage, avatar and attachment handlers
     * read it with !!, so they assume that load has completed.
     */
    internal var mCpWtgResumeIndexBean: CpWtgResumeIndexBean? = null
    /**
     * Set only by the success callback of requestQlrcCvDetail. The avatar, collect and
     * download-contact handlers read it when mSource is 3, and always take paMain[0].
     */
    internal var mCpQlrcResumeIndexBean: CpQlrcResumeIndexBean? = null
    /**
     * Created in onCreate before initView, because initView starts requests whose first step is to
     * show this dialog. Every request callback dismisses it on both success and failure.
     */
    internal var mMyLoadingDialog: MyLoadingDialog? = null
    /**
     * Overwritten from the "mSource" extra in initView and not changed afterwards. It picks which
     * adapters exist, which detail request runs and which branch most handlers take. A missing
     * extra keeps 1. An extra of another type reads as getIntExtra's default 0, and 0 starts no
     * detail request.
     */
    internal var mSource = 1//1:默认 2:wtg 3:qlrc

    /**
     * Built once in initSharePopupWindown and shown by the share button in onClick. Every button
     * inside it dismisses it and restores the window alpha.
     */
    private var sharePopupWindown: PopupWindow? = null

    //基本信息
    private var mBaseInfoList: ArrayList<String>? = null
    /**
     * Each adapter receives its list object in initView, and every refill clears and adds to that
     * same list before notifyDataSetChanged. Assigning a new list to the field would leave the
     * adapter showing the old one.
     */
    private var mCpResumeBaseInfoAdapter: CpResumeBaseInfoAdapter? = null

    //老的标签
    private var mTagsList: ArrayList<String>? = null
    /**
     * The same adapter class as the base-info grid, built with 2 instead of 1. It lists the
     * highlight tag strings held in mTagsList.
     */
    private var mCpResumeTagsAdapter: CpResumeBaseInfoAdapter? = null

    /**
     * For each of work experience, education and appendix, initView creates only one list and
     * adapter of the pair: the Qlrc pair when mSource is 3, the other pair otherwise. The pair not
     * created stays null. requestQlrcCvDetail touches only the Qlrc pairs, and setShowBaseInfo
     * touches only the others.
     */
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

    /**
     * The same id is sent as ApplyFormLogID, paMainID or logIds, depending on which request uses
     * it. Checking a download, using 金果 and collecting send it as PaMainID.
     */
    private var mRequestId: String = ""

    /**
     * Formats only the four-digit year. It is compared with an apply date's year and used to
     * derive an age from the current year. The formatter uses the default locale and time zone.
     */
    private var sdf: SimpleDateFormat = SimpleDateFormat("yyyy")
    /**
     * Month-day format, used for an apply date that falls in the current year.
     */
    private val sdf1: SimpleDateFormat = SimpleDateFormat("MM-dd")
    /**
     * Full date format, used for an apply date from any other year.
     */
    private val sdf2: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

    private var mRewardList: ArrayList<CpWtgRewardBean>? = null
    private var mCpResumeRewardAdapter: CpResumeRewardAdapter? = null

    //语言能力
    private var mLaunageList: ArrayList<CpLaunageBean> = ArrayList()
    /**
     * Filled either from the apply form's language part (part id 3) or, if that part gives no
     * rows, from dtLanguage.
     */
    private var mCpLaunageAdapter: CpLaunageAdapter? = null

    //附加信息
    private var mCpTagsList: ArrayList<CpResumeTagsBean> = ArrayList()
    /**
     * A new TagAdapter is created on every load that has tags and then set on the TagFlowLayout.
     * The flow layout therefore redraws from the fresh list, not from an older adapter.
     */
    private var mTagsAdapter: TagAdapter<CpResumeTagsBean>? = null

    //图片、附件
    private var mAttachmentList: ArrayList<CpWtgAttachBean>? = null
    private var mCpAttachmentAdapter: CpAttachmentAdapter? = null

    //其他资料
    private var mOtherList: ArrayList<OtherBean>? = null
    /**
     * Holds one row per entry of the custom module ("自定义模块") of an apply form. Nothing else fills
     * it.
     */
    private var mOtherAdapter: OtherAdapter? = null

    private var isDownLoadIng: Boolean = false
    /**
     * The most recent checkDownload response that reached setShowXNHMobile. setShowXNHHintInfo and
     * updateXNHMobile dereference it with !!, so setShowXNHMobile must have run before either of
     * them.
     */
    private var mCheckDownloadBean: CheckDownloadBean? = null

    // The share popup sends the site's name, logo and address, with the text that each resume
    // load fills in, as the job seeker's own resume share does.
    private var strSiteName: String = "示例招聘"
    /**
     * Stays empty until a detail load calls shareContent. A share before any load has returned
     * therefore sends empty text.
     */
    private var strShareContent: String = ""
    private var strLogoUrl: String = "https://www.jobsite.example/Content/CpFront/Images/ShareLogo.jpg"
    private var shareUrl: String = "https://m.jobsite.example"

    /** The share text, e.g. "李先生的简历—示例招聘  山东大学|本科" (school|degree as [education]). */
    private fun shareContent(name: String?, isFemale: Boolean, education: String): String =
            (if (TextUtils.isEmpty(name)) "" else name!!.substring(0, 1) + (if (isFemale) "女士" else "先生") + "的简历—示例招聘  ") + education

    /**
     * 获取小牛号数据了吗
     */
    private var mIsRequestedXNH: Boolean = false

    /**
     * setContentView must come first because the synthetic view properties used in initView look
     * up views in the inflated layout. The loading dialog must exist before initView starts its
     * requests.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cp_my_resume)

        mMyLoadingDialog = MyLoadingDialog(this@CpMyResumeActivity)
        initView()
        viewListener()
    }

    /**
     * Order matters here. The lists and adapters are created before the detail request starts,
     * because its callback clears and fills those lists and would otherwise hit null with !!.
     */
    override fun initView() {
        if (intent.hasExtra("mSource")) {
            mSource = intent.getIntExtra("mSource", 0)
        }
        if (intent.hasExtra("mRequestId")) {
            // The string template turns a null from getStringExtra into the text "null", so
            // mRequestId is never null. That text is then sent as the id.
            mRequestId = "${intent.getStringExtra("mRequestId")}"
        }

        mBaseInfoList = ArrayList()
        mCpResumeBaseInfoAdapter = CpResumeBaseInfoAdapter(this@CpMyResumeActivity, mBaseInfoList, 1)
        cp_my_resume_baseinfo_gv.adapter = mCpResumeBaseInfoAdapter

        // Source 3 responses carry education as CpQlrcEducationBean, so they need the Qlrc
        // adapter. All other sources fill CpWtgEducationBean rows.
        if (mSource == 3) {
            mQlrcEduList = ArrayList()
            mCpQlrcResumeEduAdapter = CpQlrcResumeEduAdapter(this@CpMyResumeActivity, mQlrcEduList)
            cp_my_resume_edu_lv.adapter = mCpQlrcResumeEduAdapter
        } else {
            mEduList = ArrayList()
            mCpResumeEduAdapter = CpResumeEduAdapter(this@CpMyResumeActivity, mEduList)
            cp_my_resume_edu_lv.adapter = mCpResumeEduAdapter
        }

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

        if (mSource == 3) {
            mQlrcAppendixList = ArrayList()
            mCpQlrcResumeAppendixAdapter = CpQlrcResumeAppendixAdapter(this@CpMyResumeActivity, mQlrcAppendixList)
            cp_my_resume_appendix_lv.adapter = mCpQlrcResumeAppendixAdapter
        } else {
            mAppendixList = ArrayList()
            // The activity is passed twice: as the context and as the
            // CpResumeAppendixClickListener whose annexClick handles a tapped appendix row.
            mCpResumeAppendixAdapter = CpResumeAppendixAdapter(this@CpMyResumeActivity, mAppendixList, this@CpMyResumeActivity)
            cp_my_resume_appendix_lv.adapter = mCpResumeAppendixAdapter
        }

        mCpLaunageAdapter = CpLaunageAdapter(this@CpMyResumeActivity, mLaunageList)
        cp_my_resume_launage_lv.adapter = mCpLaunageAdapter

        mAttachmentList = ArrayList()
        mCpAttachmentAdapter = CpAttachmentAdapter(this@CpMyResumeActivity, mAttachmentList)
        cp_my_resume_attachment_gv.adapter = mCpAttachmentAdapter

        mOtherList = ArrayList()
        mOtherAdapter = OtherAdapter(this@CpMyResumeActivity, mOtherList)
        cp_my_resume_other_lv.adapter = mOtherAdapter

        LogUtils.logE("######", "mSource=" + mSource)
        // Each source loads through its own request: 1 fetches an application form, 2 and 3 fetch
        // a resume by paMainID. Any other value starts no detail request and leaves the empty-data
        // layout as it is.
        when (mSource) {
            1 -> requestApplyFormDetail()
            2 -> requestWtgCvDetail()
            3 -> requestQlrcCvDetail()
        }

        // Built now rather than on first tap so the share button can show it at once. Its buttons
        // read strShareContent at tap time, so they pick up text that a later load sets.
        initSharePopupWindown()

        //如果不是求职申请，请求小牛号数据
        if (mSource != 1) {
            // This check runs at the same time as the detail request. Both show the same loading
            // dialog, and whichever callback returns first dismisses it.
            requestIndexXNHData()
        }

    }

    /**
     * Every id registered here is dispatched in onClick. The attachment grid instead gets an item
     * listener, because its taps need the row position.
     */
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
                if (!TextUtils.isEmpty(mAttachmentList!![position].url)) {
                    if (AppUtils.strMatchPic(mAttachmentList!![position].url)) {//是照片
                        val intent = Intent(this@CpMyResumeActivity, ImageBigActivity::class.java)
                        intent.putExtra("mPhotoUrl", mAttachmentList!![position].url)
                        startActivity(intent)
                        return@setOnItemClickListener
                    }
                }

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

    /**
     * Dispatches on the clicked view's id. Ids without a branch, such as the bottom operation bar,
     * fall through and do nothing.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.cp_my_resume_faicon_iv -> {
                // Sources 1 and 2 read the photo url from the Wtg response. Any other source reads
                // the first paMain entry of the Qlrc response. An empty url opens nothing.
                if (mSource == 1 || mSource == 2) {
                    if (!TextUtils.isEmpty(mCpWtgResumeIndexBean!!.paMain.paPhotoUrl)) {
                        var intent = Intent(this, ImageBigActivity::class.java)
                        intent.putExtra("mPhotoUrl", mCpWtgResumeIndexBean!!.paMain.paPhotoUrl)
                        startActivity(intent)
                    }
                } else {
                    if (!TextUtils.isEmpty((mCpQlrcResumeIndexBean!!.paMain[0] as CpQlrcPaMainBean).photoUrl)) {
                        var intent = Intent(this, ImageBigActivity::class.java)
                        intent.putExtra("mPhotoUrl", (mCpQlrcResumeIndexBean!!.paMain[0] as CpQlrcPaMainBean).photoUrl)
                        startActivity(intent)
                    }
                }
            }
            R.id.cp_my_resume_back_iv -> {
                finish()
            }
            R.id.cp_my_resume_wtg_share_tv -> {
                // The popup is anchored to the back icon's window with BOTTOM gravity and zero
                // offsets, so it sits along the bottom of the screen. The window is dimmed to 0.7,
                // and every popup button sets it back to 1.
                sharePopupWindown!!.showAtLocation(findViewById<ImageView>(R.id.cp_my_resume_back_iv), Gravity.BOTTOM, 0, 0)
                backgroundAlpha(0.7f)
            }
            R.id.cp_my_resume_wtg_collect_tv -> {
                // A hasFavorite of 1 means the resume is already collected, so the tap cancels;
                // any other value adds. On a reported success both requests reload the detail, and
                // the reload redraws the icon from the new hasFavorite. Source 1 does nothing
                // here.
                if (mSource == 2) {
                    if (mCpWtgResumeIndexBean!!.hasFavorite == 1) {
                        cancelCollect()
                    } else {
                        addCollect()
                    }
                } else if (mSource == 3) {
                    if (mCpQlrcResumeIndexBean!!.hasFavorite == 1) {
                        cancelCollect()
                    } else {
                        addCollect()
                    }
                }
            }
            R.id.cp_my_resume_make_phone_tv -> {
                // showContact drives four cases. -1 forces a decision on the application first. -2
                // does nothing. 0 checks whether the contact must be paid for. Any other value
                // dials the stored mobile directly.
                if (mCpWtgResumeIndexBean!!.showContact == -1) {
                    // The left button, labelled "待定（淘汰）", reaches DialogOneCancel and eliminates
                    // the application. The right button, "转入下阶段", reaches DialogOneConfirm and
                    // goes to goNextProcess.
                    HintDialogUtil.showApplyFormDialog(this, false, "电话联系", "申请表未处理，请做出答复后再电话联系", "待定（淘汰）", "转入下阶段", object : HintDialogUtil.DoalogApplyJobListener {
                        override fun DialogOneConfirm(strs: String) {
                            goNextProcess()
                        }

                        override fun DialogOneCancel() {
                            eliminateApplyForm()
                        }
                    })
                } else if (mCpWtgResumeIndexBean!!.showContact == -2) {
                    //不处理
                } else if (mCpWtgResumeIndexBean!!.showContact == 0) {
                    mMyLoadingDialog!!.show()
                    ApiRequest.checkDownload(checkDownloadParams(), object : OkHttpUtils.ResultCallback<CheckDownloadBean>() {
                        // A non-empty result means the contact is already available, so the dialer
                        // opens with the stored mobile. Otherwise the remaining quota is compared
                        // with the price. For example, price 5 with 5 left passes 5 >= 5 and asks
                        // for confirmation, while 4 left calls requestMobile instead.
                        override fun onSuccess(response: CheckDownloadBean) {
                            mMyLoadingDialog!!.dismiss()
                            if (!TextUtils.isEmpty(response.result)) {
                                // ACTION_DIAL only opens the dialer with the number filled in and
                                // places no call itself. It needs no call permission. The NEW_TASK
                                // flag starts the dialer in its own task.
                                var intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mCpWtgResumeIndexBean!!.paMain.mobile))
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                startActivity(intent)
                            } else {
                                if (response.remainQuota >= response.price) {
                                    // The message is HTML font markup. The name and price are
                                    // drawn green and the remaining quota orange, and the dialog's
                                    // listener receives the whole checkDownload response.
                                    HintDialogUtil.showCpCommonDialog(this@CpMyResumeActivity, "电话联系", "电话联系 <font color='#09c575'>${mCpWtgResumeIndexBean!!.paMain.name}</font> 需要消耗<font color='#09c575'>${response.price}</font>个金果，可用金果<font color='#ff9100'>${response.remainQuota}</font>个，确定要电话联系吗？", "取消", "确定", PhoneDialogListener(this@CpMyResumeActivity, response))
                                } else {
                                    mMyLoadingDialog!!.show()
                                    ApiRequest.requestMobile("", PhoneRequestCallback(this@CpMyResumeActivity, response))
                                }
                            }
                        }

                        override fun onFailure(msg: String) {
                            mMyLoadingDialog!!.dismiss()
                            toast(msg)
                        }
                    })
                } else {
                    var intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mCpWtgResumeIndexBean!!.paMain.mobile))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
            }
            R.id.cp_my_resume_dd_tv -> {  //消除申请表
                eliminateApplyForm()
            }
            R.id.cp_my_resume_wtg_mobile_tv -> {  //下载简历
                // Uses the same check as the phone button, but a non-empty result goes to
                // setShowXNHMobile instead of dialing. setShowXNHMobile records the response and
                // redraws the contact area.
                mMyLoadingDialog!!.show()
                ApiRequest.checkDownload(checkDownloadParams(), object : OkHttpUtils.ResultCallback<CheckDownloadBean>() {
                    override fun onSuccess(response: CheckDownloadBean) {
                        mMyLoadingDialog!!.dismiss()
                        if (!TextUtils.isEmpty(response.result)) {
                            setShowXNHMobile(response)
                        } else {
                            if (response.remainQuota >= response.price) {
                                var messageStr = ""
                                // The name comes from the response of the current source. For any
                                // source other than 2 and 3, messageStr stays empty.
                                if (mSource == 2) {
                                    messageStr = "电话联系 <font color='#09c575'>${mCpWtgResumeIndexBean!!.paMain.name}</font> 需要消耗<font color='#09c575'>${response.price}</font>个金果，可用金果<font color='#ff9100'>${response.remainQuota}</font>个，确定要电话联系吗？"
                                } else if (mSource == 3) {
                                    messageStr = "电话联系 <font color='#09c575'>${(mCpQlrcResumeIndexBean!!.paMain[0] as CpQlrcPaMainBean).name}</font> 需要消耗<font color='#09c575'>${response.price}</font>个金果，可用金果<font color='#ff9100'>${response.remainQuota}</font>个，确定要电话联系吗？"
                                }
                                HintDialogUtil.showCpCommonDialog(this@CpMyResumeActivity, "电话联系", messageStr, "取消", "确定", XnhDialogListener(this@CpMyResumeActivity, response))
                            } else {
                                mMyLoadingDialog!!.show()
                                // requestMobile gets an empty string, and the callback object
                                // keeps this activity and the checkDownload response for when the
                                // reply arrives.
                                ApiRequest.requestMobile("", XnhRequestCallback(this@CpMyResumeActivity, response))
                            }
                        }
                    }

                    override fun onFailure(msg: String) {
                        mMyLoadingDialog!!.dismiss()
                        toast(msg)
                    }
                })
            }
            R.id.cp_my_resume_next_tv -> {
                goNextProcess()
            }
        }
    }

    /**
     * Asks for confirmation and then sends status "7". That is the status which setShowBaseInfo
     * later draws in gray as "淘汰（待定）". The text returned by the dialog goes to the server as the
     * remark. Cancelling sends nothing.
     */
    private fun eliminateApplyForm() {
        HintDialogUtil.showApplyFormDialog(this, true, "转入下一阶段", "<font color='#09c575'>${mCpWtgResumeIndexBean!!.paMain.name}</font>的申请表不符合要求，处理为<font color='#f5212d'>待定（淘汰）状态</font>", "取消", "确定", object : HintDialogUtil.DoalogApplyJobListener {
            override fun DialogOneConfirm(strs: String) {
                // Process and brochure ids always come from the first applyFormInfo entry.
                // mRequestId, the apply-form log id for source 1, is sent as logIds.
                handleApplyForm(mRequestId, mCpWtgResumeIndexBean!!.applyFormInfo[0].cpProcessID, mCpWtgResumeIndexBean!!.applyFormInfo[0].cpBrochureID, "7", strs)
            }

            override fun DialogOneCancel() {
            }
        })
    }

    /**
     * 当前流程为倒数第二个或最后一个流程（或无流程）时弹出发offer确认框；否则弹出转入下一阶段确认框
     */
    private fun goNextProcess() {
        // Index of the first stage with isRecent == 1, found by a forward scan that stops at the
        // first match. It stays 0 when none is marked.
        var nextProcessNum = 0
        val processSize = mCpWtgResumeIndexBean!!.applyFormProcess.size
        if (processSize > 0) {
            for (index in 0 until processSize) {
                if (mCpWtgResumeIndexBean!!.applyFormProcess[index].isRecent == 1) {
                    nextProcessNum = index
                    break
                }
            }
        }
        // With no stage marked recent, nextProcessNum stays 0. The offer dialog shows when the
        // recent stage is second to last or later, or there are no stages. For example, with 5 stages and the recent one at index
        // 3, 3 == 5 - 2. With only 2 stages and none marked recent, index 0 also matches.
        if (nextProcessNum >= mCpWtgResumeIndexBean!!.applyFormProcess.size - 2) {
            // Both this dialog and the next-stage dialog send the same status "11". Only the
            // wording differs, and the server's stage order decides the result.
            HintDialogUtil.showApplyFormDialog(this, true, "发offer", "<font color='#09c575'>" + mCpWtgResumeIndexBean!!.paMain.name + "</font>" + "的申请表已经通过了所有的招聘流程，现在发送offer", "取消", "确定", object : HintDialogUtil.DoalogApplyJobListener {
                override fun DialogOneConfirm(strs: String) {
                    handleApplyForm(mRequestId, mCpWtgResumeIndexBean!!.applyFormInfo[0].cpProcessID, mCpWtgResumeIndexBean!!.applyFormInfo[0].cpBrochureID, "11", strs)
                }

                override fun DialogOneCancel() {}
            })
        } else {
            // Names the stage after the recent one. For example, 5 stages with the recent at index
            // 1 fail 1 >= 3 and show the name at index 2.
            HintDialogUtil.showApplyFormDialog(this, true, "转入下一阶段", "<font color='#09c575'>" + mCpWtgResumeIndexBean!!.paMain.name + "</font>"
                    + "的申请表符合要求，"
                    + "<font color='#09c575'>" + "转入下一阶段" + "</font>"
                    + "（" + mCpWtgResumeIndexBean!!.applyFormProcess[nextProcessNum + 1].name + ")", "取消", "确定", object : HintDialogUtil.DoalogApplyJobListener {
                override fun DialogOneConfirm(strs: String) {
                    handleApplyForm(mRequestId, mCpWtgResumeIndexBean!!.applyFormInfo[0].cpProcessID, mCpWtgResumeIndexBean!!.applyFormInfo[0].cpBrochureID, "11", strs)
                }

                override fun DialogOneCancel() {}
            })
        }
    }

    /**
     * Loads the application-form view for source 1. It also runs after handleApplyForm reports
     * success, so the status, buttons and contact details redraw after each decision.
     */
    private fun requestApplyFormDetail() {
        mMyLoadingDialog!!.show()
        ApiRequest.getApplyFormResumeInfo(requestApplyFormParams(), object : OkHttpUtils.ResultCallback<CpWtgResumeIndexBean>() {
            override fun onSuccess(response: CpWtgResumeIndexBean) {
                mMyLoadingDialog!!.dismiss()
                mCpWtgResumeIndexBean = response
                setShowBaseInfo(response)
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    /**
     * Each params builder wraps a single JSONObject.put. A JSONException is printed and the
     * builder returns an empty string, which is then sent as the body.
     */
    private fun requestApplyFormParams(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("ApplyFormLogID", mRequestId)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Only the reply "1" triggers a reload. Any other successful reply just closes the loading
     * dialog, and the screen keeps its old state.
     */
    private fun handleApplyForm(logIds: String, processId: String, brochureId: String, status: String, remark: String) {
        mMyLoadingDialog!!.show()
        ApiRequest.handleApplyForm(handleApplyFormParams(logIds,
                processId, brochureId, status, remark), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                mMyLoadingDialog!!.dismiss()
                if (response == "1") {
                    requestApplyFormDetail()
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    /**
     * Packs the decision into the keys logIds, ProcessId, BrochureID, Status and Remark. Status
     * holds the code chosen by the dialog that called handleApplyForm, such as "7" or "11".
     */
    private fun handleApplyFormParams(logIds: String, processId: String, brochureId: String, status: String, remark: String): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("logIds", logIds)
            jsonObject.put("ProcessId", processId)
            jsonObject.put("BrochureID", brochureId)
            jsonObject.put("Status", status)
            jsonObject.put("Remark", remark)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Loads a resume for source 2. It runs again after collect, uncollect and setShowXNHMobile, so
     * those actions redraw through setShowBaseInfo.
     */
    private fun requestWtgCvDetail() {
        mMyLoadingDialog!!.show()
        ApiRequest.getCpWtgResumeInfo(requestWtgParams(), object : OkHttpUtils.ResultCallback<CpWtgResumeIndexBean>() {
            override fun onSuccess(response: CpWtgResumeIndexBean) {
                mMyLoadingDialog!!.dismiss()
                mCpWtgResumeIndexBean = response
                setShowBaseInfo(response)
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    private fun requestWtgParams(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("paMainID", mRequestId)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    // Loads the resume detail from the server and fills the views, lists and adapters with it.
    private fun requestQlrcCvDetail(){
        mMyLoadingDialog!!.show()
        ApiRequest.getCpQlrcResumeInfo(requestQlrcParams(), object : OkHttpUtils.ResultCallback<CpQlrcResumeIndexBean>(){
            override fun onSuccess(response: CpQlrcResumeIndexBean) {
                mMyLoadingDialog!!.dismiss()
                mCpQlrcResumeIndexBean = response
                // The whole view update depends on paMain having at least one entry. An empty or
                // null paMain leaves every view as it was, including the empty-data layout.
                if (response.paMain != null && response.paMain!!.size > 0){
                    //主数据
                    findViewById<LinearLayout>(R.id.cp_my_resume_null_data_ll).visibility = View.GONE

                    // This source uses the same bottom panel as source 2, with collect, share and
                    // download. The application-form panel is hidden.
                    findViewById<RelativeLayout>(R.id.cp_my_resume_talent_parent_rl).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.cp_my_resume_wtg_parent_rl).visibility = View.VISIBLE

                    if (response.hasFavorite == 1){
                        findViewById<TextView>(R.id.cp_my_resume_wtg_collect_tv).setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_resume_collected), null, null)
                        findViewById<TextView>(R.id.cp_my_resume_wtg_collect_tv).setTextColor(ContextCompat.getColor(this@CpMyResumeActivity, R.color.colorff2851))
                    } else {
                        findViewById<TextView>(R.id.cp_my_resume_wtg_collect_tv).setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_resume_collect), null, null)
                        findViewById<TextView>(R.id.cp_my_resume_wtg_collect_tv).setTextColor(ContextCompat.getColor(this@CpMyResumeActivity, R.color.color999999))
                    }

                    findViewById<TextView>(R.id.cp_resume_name_tv).text = response.paMain!![0].name
                    // Share text uses the first education row as "graduateCollage|degreeValue". It
                    // uses an empty string when there is no education row.
                    strShareContent = shareContent(response.paMain!![0].name, response.paMain!![0].isGender,
                            if (response.dtEducation != null && response.dtEducation!!.size > 0) response.dtEducation!![0].graduateCollage + "|" + response.dtEducation!![0].degreeValue else "")


                    if (!TextUtils.isEmpty(response.paMain!![0].accountProvince)){
                        findViewById<TextView>(R.id.cp_my_resume_hj_tv).visibility = View.VISIBLE
                        // Shows the province after "户籍" with no separator. An empty province hides
                        // the view.
                        findViewById<TextView>(R.id.cp_my_resume_hj_tv).text = "户籍"+response.paMain!![0].accountProvince
                    } else {
                        findViewById<TextView>(R.id.cp_my_resume_hj_tv).visibility = View.GONE
                    }


                    // Age arrives here as ready-made text, and "岁" is appended. This source does
                    // not compute it from a birthday.
                    if (!TextUtils.isEmpty(response.paMain!![0].age)){
                        findViewById<TextView>(R.id.cp_my_resume_age_tv).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.cp_my_resume_age_tv).text = response.paMain!![0].age+"岁"
                    } else {
                        findViewById<TextView>(R.id.cp_my_resume_age_tv).visibility = View.GONE
                    }



                    if (response.dtCvmain != null && response.dtCvmain!!.size > 0 && !TextUtils.isEmpty(response.dtCvmain!![0].degreeValue)){
                        findViewById<TextView>(R.id.cp_my_resume_xl_tv).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.cp_my_resume_xl_tv).text = response.dtCvmain!![0].degreeValue
                    } else {
                        findViewById<TextView>(R.id.cp_my_resume_xl_tv).visibility = View.GONE
                    }


                    // An empty photo url falls back to the gender's icon. A non-empty url loads
                    // through Glide, cropped and then circled, with that same icon as placeholder
                    // and error image.
                    if (TextUtils.isEmpty(response.paMain!![0].photoUrl)){
                        if (response.paMain!![0].isGender){
                            findViewById<ImageView>(R.id.cp_my_resume_faicon_iv).setImageResource(R.mipmap.icon_pa_mine_woman)
                        } else {
                            findViewById<ImageView>(R.id.cp_my_resume_faicon_iv).setImageResource(R.mipmap.icon_pa_mine_man)
                        }
                    } else {
                        if (response.paMain!![0].isGender){
                            Glide.with(this@CpMyResumeActivity).load(response.paMain!![0].photoUrl).placeholder(R.mipmap.icon_pa_mine_woman).error(R.mipmap.icon_pa_mine_woman).transform(CenterCrop(this@CpMyResumeActivity), GlideCircleTransform(this@CpMyResumeActivity)).into(findViewById<ImageView>(R.id.cp_my_resume_faicon_iv))

                        } else {
                            Glide.with(this@CpMyResumeActivity).load(response.paMain!![0].photoUrl).placeholder(R.mipmap.icon_pa_mine_man).error(R.mipmap.icon_pa_mine_man).transform(CenterCrop(this@CpMyResumeActivity), GlideCircleTransform(this@CpMyResumeActivity)).into(findViewById<ImageView>(R.id.cp_my_resume_faicon_iv))
                        }
                    }

                    if (response.dtEducation != null && response.dtEducation!!.size > 0 && !TextUtils.isEmpty(response.dtEducation!![0].graduateCollage)){

                        findViewById<TextView>(R.id.cp_my_resume_schoolname_tv).visibility = View.VISIBLE
                        // Names longer than 12 characters keep their first 12 and get "..."
                        // appended. A 15-character name shows 12 characters plus "...", while a
                        // 12-character name shows whole.
                        if (response.dtEducation!![0].graduateCollage.length > 12){
                            findViewById<TextView>(R.id.cp_my_resume_schoolname_tv).text = response.dtEducation!![0].graduateCollage.substring(0, 12)+"..."
                        } else {
                            findViewById<TextView>(R.id.cp_my_resume_schoolname_tv).text = response.dtEducation!![0].graduateCollage
                        }
                    } else {
                        findViewById<TextView>(R.id.cp_my_resume_schoolname_tv).visibility = View.GONE
                    }



                    if (response.dtEducation != null && response.dtEducation!!.size > 0){
                        // Only the exact strings "985" and "211" show a badge. Any other school
                        // type, or no education row at all, hides it.
                        if (response.dtEducation!![0].schoolType == "985"){
                            findViewById<ImageView>(R.id.cp_my_resume_schooltag_tv).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.cp_my_resume_schooltag_tv).setImageResource(R.mipmap.icon_985)
                        } else if (response.dtEducation!![0].schoolType == "211"){
                            findViewById<ImageView>(R.id.cp_my_resume_schooltag_tv).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.cp_my_resume_schooltag_tv).setImageResource(R.mipmap.icon_211)
                        } else {
                            findViewById<ImageView>(R.id.cp_my_resume_schooltag_tv).visibility = View.GONE
                        }
                    } else {
                        findViewById<ImageView>(R.id.cp_my_resume_schooltag_tv).visibility = View.GONE
                    }



                    if (response.dtEducation != null && response.dtEducation!!.size > 0 && !TextUtils.isEmpty(response.dtEducation!![0].majorName)){
                        findViewById<TextView>(R.id.item_cp_download_major_tv).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.item_cp_download_major_tv).text = response.dtEducation!![0].majorName
                    } else {
                        findViewById<TextView>(R.id.item_cp_download_major_tv).visibility = View.GONE
                    }



                    // This source has no application form and no company tags, so both rows are
                    // always hidden.
                    findViewById<LinearLayout>(R.id.cp_my_resume_applyjob_parent_ll).visibility = View.GONE

                    findViewById<TagFlowLayout>(R.id.cp_my_resume_cptags_tfl).visibility = View.GONE

                    //个人基本信息
                    mBaseInfoList!!.clear()
                    if (!TextUtils.isEmpty(response.paMain!![0].liveRegion)){
                        mBaseInfoList!!.add("现居住地：${response.paMain!![0].liveRegion}")
                    }

                    if (!TextUtils.isEmpty(response.paMain!![0].accountRegion)){
                        mBaseInfoList!!.add("户籍：${response.paMain!![0].accountRegion}")
                    }

                    // Needs at least six characters. The first four become the year and the next
                    // two the month, so a value "yyyyMM..." shows as "yyyy年MM月". Shorter values
                    // are skipped.
                    if (!TextUtils.isEmpty(response.paMain!![0].birthDay) && response.paMain!![0].birthDay.length >= 6){
                        mBaseInfoList!!.add("出生年月：${response.paMain!![0].birthDay.substring(0, 4) + "年" + response.paMain!![0].birthDay.substring(4, 6)+"月"}")
                    }
                    mCpResumeBaseInfoAdapter!!.notifyDataSetChanged()

                    if (response.dtEducation != null && response.dtEducation!!.size > 0){
                        findViewById<LinearLayout>(R.id.cp_my_resume_edu_parent_ll).visibility = View.VISIBLE

                        // Replaces the rows in place so the adapter created in initView sees them.
                        // An empty or null list hides the whole section.
                        mQlrcEduList!!.clear()
                        mQlrcEduList!!.addAll(response.dtEducation!!)
                        mCpQlrcResumeEduAdapter!!.notifyDataSetChanged()
                    } else {
                        findViewById<LinearLayout>(R.id.cp_my_resume_edu_parent_ll).visibility = View.GONE
                    }



                    if (response.dtExperience != null && response.dtExperience!!.size > 0){
                        findViewById<LinearLayout>(R.id.cp_my_resume_work_exp_parent_ll).visibility = View.VISIBLE

                        mQlrcWorkExpList!!.clear()
                        mQlrcWorkExpList!!.addAll(response.dtExperience!!)
                        mCpQlrcResumeWorkExpAdapter!!.notifyDataSetChanged()
                    } else {
                        findViewById<LinearLayout>(R.id.cp_my_resume_work_exp_parent_ll).visibility = View.GONE
                    }

                    if (response.dtCvmain != null && response.dtCvmain!!.size > 0 && !TextUtils.isEmpty(response.dtCvmain!![0].employTypeValue)){
                        findViewById<TextView>(R.id.cp_my_resume_worktype_tv).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.cp_my_resume_worktype_tv).text = "期望工作性质："+response.dtCvmain!![0].employTypeValue
                    } else {
                        findViewById<TextView>(R.id.cp_my_resume_worktype_tv).visibility = View.GONE
                    }


                    if (response.dtCvmain != null && response.dtCvmain!!.size > 0 && !TextUtils.isEmpty(response.dtCvmain!![0].salary)){
                        findViewById<TextView>(R.id.cp_my_resume_salary_tv).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.cp_my_resume_salary_tv).text = "期望薪酬："+response.dtCvmain!![0].salary
                    } else {
                        findViewById<TextView>(R.id.cp_my_resume_salary_tv).visibility = View.GONE
                    }



                    if (response.dtCvmain != null && response.dtCvmain!!.size > 0 && !TextUtils.isEmpty(response.dtCvmain!![0].cvJobPlace)){
                        findViewById<TextView>(R.id.cp_my_resume_workplace_tv).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.cp_my_resume_workplace_tv).text = "期望工作地点："+response.dtCvmain!![0].cvJobPlace
                    } else {
                        findViewById<TextView>(R.id.cp_my_resume_workplace_tv).visibility = View.GONE
                    }


                    findViewById<LinearLayout>(R.id.cp_my_resume_launage_parent_ll).visibility = View.GONE


                    if (response.dtCvmain != null && response.dtCvmain!!.size > 0 && !TextUtils.isEmpty(response.dtCvmain!![0].cvTags)){
                        findViewById<LinearLayout>(R.id.cp_my_resume_tags_parent_ll).visibility = View.VISIBLE
                        mTagsList!!.clear()
                        // Split on "@" with empty pieces dropped, so "a@@b@" gives the rows a and
                        // b. A value with no "@" gives one row.
                        val cvTags = response.dtCvmain!![0].cvTags

                        val tagsStr = cvTags.split("@")
                        if (tagsStr != null && !tagsStr.isEmpty()){
                            val count = tagsStr.size
                            if (count > 0){
                                for (i in 0 until count){
                                    if (!TextUtils.isEmpty(tagsStr[i])){
                                        mTagsList!!.add(tagsStr[i])
                                    }
                                }
                            }
                        }

                        mCpResumeTagsAdapter!!.notifyDataSetChanged()
                    } else {
                        findViewById<LinearLayout>(R.id.cp_my_resume_tags_parent_ll).visibility = View.GONE
                    }


                    // Rewards and attachments never appear for this source. The appendix list is
                    // filled from dtAppendix.
                    findViewById<LinearLayout>(R.id.cp_my_resume_reward_parent_ll).visibility = View.GONE

                    if (response.dtAppendix != null && response.dtAppendix!!.size > 0){
                        findViewById<LinearLayout>(R.id.cp_my_resume_appendix_parent_ll).visibility = View.VISIBLE
                        mQlrcAppendixList!!.clear()
                        mQlrcAppendixList!!.addAll(response.dtAppendix!!)
                        mCpQlrcResumeAppendixAdapter!!.notifyDataSetChanged()
                    } else {
                        findViewById<LinearLayout>(R.id.cp_my_resume_appendix_parent_ll).visibility = View.GONE
                    }

                    findViewById<LinearLayout>(R.id.cp_my_resume_attachment_aprent_ll).visibility = View.GONE



                    // The contact block shows if either mobile or email is present. QQ is not
                    // checked for this source.
                    if(TextUtils.isEmpty(response.paMain!![0].mobile) && TextUtils.isEmpty(response.paMain!![0].email)){
                        findViewById<LinearLayout>(R.id.cp_my_resume_contact_parent_ll).visibility = View.GONE
                    } else {
                        findViewById<LinearLayout>(R.id.cp_my_resume_contact_parent_ll).visibility = View.VISIBLE
                        // Once a virtual number is shown, the plain mobile view is left alone. The
                        // reload that setShowXNHMobile starts therefore does not bring back the
                        // number it just hid.
                        if (!mIsRequestedXNH){
                            if(!TextUtils.isEmpty(response.paMain!![0].mobile)){
                                findViewById<TextView>(R.id.cp_my_resume_mobile_tv).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.cp_my_resume_mobile_tv).text = response.paMain!![0].mobile
                            } else {
                                findViewById<TextView>(R.id.cp_my_resume_mobile_tv).visibility = View.GONE
                            }
                        }
                        // Emails containing "your_email" are hidden just like empty ones.
                        if (!TextUtils.isEmpty(response.paMain!![0].email) && !response.paMain!![0].email.contains("your_email")){
                            findViewById<TextView>(R.id.cp_my_resume_email_tv).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.cp_my_resume_email_tv).text = response.paMain!![0].email
                        } else {
                            findViewById<TextView>(R.id.cp_my_resume_email_tv).visibility = View.GONE
                        }

                        // This source never shows the hidden-contact hint or a QQ number.
                        findViewById<TextView>(R.id.cp_my_resume_hint_info_tv).visibility = View.GONE
                        findViewById<TextView>(R.id.cp_my_resume_qq_tv).visibility = View.GONE
                    }
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }

        })
    }

    /**
     * Sends the same "paMainID" key as the source-2 request.
     */
    private fun requestQlrcParams(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("paMainID", mRequestId)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }
    }

    // Fills the resume screen's views and adapters from the loaded resume data,
    // showing or hiding each section as its content allows.
    private fun setShowBaseInfo(response: CpWtgResumeIndexBean) {
        findViewById<LinearLayout>(R.id.cp_my_resume_null_data_ll).visibility = View.GONE
        findViewById<TextView>(R.id.cp_resume_name_tv).text = response.paMain.name
        // Share text here uses schoolName|degreeName of the first education row, unlike the
        // graduateCollage|degreeValue used for source 3.
        strShareContent = shareContent(response.paMain.name, response.paMain.isGender,
                if (response.dtEducation != null && response.dtEducation.size > 0) response.dtEducation[0].schoolName + "|" + response.dtEducation[0].degreeName else "")
        if (mSource == 1) {

            // The talent panel, which holds the application status and actions, is hidden only
            // when showContact is -2. That matches the phone handler, which does nothing for -2.
            if (response.showContact == -2) {
                findViewById<RelativeLayout>(R.id.cp_my_resume_talent_parent_rl).visibility =
                    View.GONE
            } else {
                findViewById<RelativeLayout>(R.id.cp_my_resume_talent_parent_rl).visibility =
                    View.VISIBLE
            }
            findViewById<LinearLayout>(R.id.cp_my_resume_wtg_parent_rl).visibility = View.GONE
            if (response.applyFormInfo != null && response.applyFormInfo.size > 0) {
                findViewById<TextView>(R.id.cp_my_resume_apply_status_tv).text =
                    (response.applyFormInfo[0] as CpWtgApplyFormInfoBean).processName
                // Status 7, the value sent by eliminateApplyForm, draws the status pair gray with
                // the text "淘汰（待定）". Any other status shows either nothing, at the offer or hire
                // stages, or a green "待处理".
                if ((response.applyFormInfo[0] as CpWtgApplyFormInfoBean).applyFormStatus == 7) {
                    findViewById<LinearLayout>(R.id.cp_my_resume_apply_status_ll).visibility =
                        View.VISIBLE
                    findViewById<TextView>(R.id.cp_my_resume_apply_status_name_tv).text =
                        "淘汰（待定）"
                    findViewById<TextView>(R.id.cp_my_resume_apply_status_tv).setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.color666666
                        )
                    )
                    findViewById<TextView>(R.id.cp_my_resume_apply_status_name_tv).setTextColor(
                        ContextCompat.getColor(this, R.color.color666666)
                    )
                    findViewById<TextView>(R.id.cp_my_resume_apply_status_tv).setBackgroundResource(
                        R.drawable.shape_cp_resume_left_gray
                    )
                    findViewById<TextView>(R.id.cp_my_resume_apply_status_name_tv).setBackgroundResource(
                        R.drawable.shape_cp_resume_right_gray
                    )
                } else {
                    if ("发offer" == (response.applyFormInfo[0] as CpWtgApplyFormInfoBean).processName
                        || "录用" == (response.applyFormInfo[0] as CpWtgApplyFormInfoBean).processName
                    ) {//发offer和录用不显示状态
                        findViewById<LinearLayout>(R.id.cp_my_resume_apply_status_ll).visibility =
                            View.GONE
                    } else {
                        findViewById<LinearLayout>(R.id.cp_my_resume_apply_status_ll).visibility =
                            View.VISIBLE
                        findViewById<TextView>(R.id.cp_my_resume_apply_status_name_tv).text =
                            "待处理"
                        findViewById<TextView>(R.id.cp_my_resume_apply_status_tv).setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.green
                            )
                        )
                        findViewById<TextView>(R.id.cp_my_resume_apply_status_name_tv).setTextColor(
                            ContextCompat.getColor(this, R.color.white)
                        )
                        findViewById<TextView>(R.id.cp_my_resume_apply_status_tv).setBackgroundResource(
                            R.drawable.shape_cp_resume_green
                        )
                        findViewById<TextView>(R.id.cp_my_resume_apply_status_name_tv).setBackgroundResource(
                            R.drawable.shape_cp_resume_right_green
                        )
                    }

                }

            }


            // The job name is shown as HTML so the label is gray. On API 24 and above the
            // mode-taking fromHtml is used, and older versions use the one-argument form.
            if (mSource == 1 && response.applyFormInfo != null && response.applyFormInfo.size > 0 && !TextUtils.isEmpty(
                    (response.applyFormInfo[0] as CpWtgApplyFormInfoBean).jobName)
            ) {
                findViewById<TextView>(R.id.cp_my_resume_jobname_tv).visibility = View.VISIBLE
                val source_content =
                    "<font color='#999999'>申请职位：</font>" + (response.applyFormInfo[0] as CpWtgApplyFormInfoBean).jobName
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    findViewById<TextView>(R.id.cp_my_resume_jobname_tv).text =
                        Html.fromHtml(source_content, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    findViewById<TextView>(R.id.cp_my_resume_jobname_tv).text =
                        Html.fromHtml(source_content)
                }

            } else {
                findViewById<TextView>(R.id.cp_my_resume_jobname_tv).visibility = View.GONE
            }
            if (mSource == 1 && response.applyFormInfo != null && response.applyFormInfo.size > 0 && !TextUtils.isEmpty(
                    (response.applyFormInfo[0] as CpWtgApplyFormInfoBean).addDate)
            ) {
                findViewById<TextView>(R.id.cp_my_resume_applytime_tv).visibility = View.VISIBLE
                // The apply date's year and the current year both go through sdf and toInt with
                // default 0. If they are equal the date shows as "MM-dd", otherwise as
                // "yyyy-MM-dd".
                val c_year = AppUtils.toInt(sdf.format(Date()), 0)
                if (AppUtils.toInt(sdf.format(AppUtils.toDate((response.applyFormInfo[0] as CpWtgApplyFormInfoBean).addDate)), 0) == c_year) {
                    findViewById<TextView>(R.id.cp_my_resume_applytime_tv).text =
                        sdf1.format(AppUtils.toDate((response.applyFormInfo[0] as CpWtgApplyFormInfoBean).addDate))
                } else {
                    findViewById<TextView>(R.id.cp_my_resume_applytime_tv).text =
                        sdf2.format(AppUtils.toDate((response.applyFormInfo[0] as CpWtgApplyFormInfoBean).addDate))
                }
            } else {
                findViewById<TextView>(R.id.cp_my_resume_applytime_tv).visibility = View.GONE
            }

            // The apply-job row is shown when at least one of its two lines, job name or apply
            // time, is shown.
            if (mSource == 1 && response.applyFormInfo != null && response.applyFormInfo.size > 0 && !TextUtils.isEmpty(
                    (response.applyFormInfo[0] as CpWtgApplyFormInfoBean).jobName)
                || mSource == 1 && response.applyFormInfo != null && response.applyFormInfo.size > 0 && !TextUtils.isEmpty(
                    (response.applyFormInfo[0] as CpWtgApplyFormInfoBean).addDate)
            ) {
                findViewById<LinearLayout>(R.id.cp_my_resume_applyjob_parent_ll).visibility =
                    View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.cp_my_resume_applyjob_parent_ll).visibility =
                    View.GONE
            }
            //底部按钮
            if (response.applyFormInfo != null && response.applyFormInfo.size > 0 && ("发offer" == (response.applyFormInfo[0] as CpWtgApplyFormInfoBean).processName
                || "录用" == (response.applyFormInfo[0] as CpWtgApplyFormInfoBean).processName)
            ) {
                findViewById<LinearLayout>(R.id.cp_my_resume_opera_top_parent_ll).visibility =
                    View.GONE
                findViewById<LinearLayout>(R.id.cp_my_resume_opera_bottom_parent_ll).visibility =
                    View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.cp_my_resume_opera_top_parent_ll).visibility =
                    View.VISIBLE
                findViewById<LinearLayout>(R.id.cp_my_resume_opera_bottom_parent_ll).visibility =
                    View.GONE
            }
        } else if (mSource == 2) {
            findViewById<RelativeLayout>(R.id.cp_my_resume_talent_parent_rl).visibility =
                View.GONE
            findViewById<LinearLayout>(R.id.cp_my_resume_wtg_parent_rl).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.cp_my_resume_applyjob_parent_ll).visibility =
                View.GONE

            // The collect icon and color follow hasFavorite. They change only after collect or
            // uncollect reloads the resume.
            if (response.hasFavorite == 1) {
                findViewById<TextView>(R.id.cp_my_resume_wtg_collect_tv).setCompoundDrawablesWithIntrinsicBounds(
                    null, ContextCompat.getDrawable(
                        this, R.mipmap.icon_cp_resume_collected
                    ), null, null
                )
                findViewById<TextView>(R.id.cp_my_resume_wtg_collect_tv).setTextColor(
                    ContextCompat.getColor(this, R.color.colorff2851)
                )
            } else {
                findViewById<TextView>(R.id.cp_my_resume_wtg_collect_tv).setCompoundDrawablesWithIntrinsicBounds(
                    null, ContextCompat.getDrawable(
                        this, R.mipmap.icon_cp_resume_collect
                    ), null, null
                )
                findViewById<TextView>(R.id.cp_my_resume_wtg_collect_tv).setTextColor(
                    ContextCompat.getColor(this, R.color.color999999)
                )
            }

        }


        if (!TextUtils.isEmpty(response.paMain.accountProvince)) {
            findViewById<TextView>(R.id.cp_my_resume_hj_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.cp_my_resume_hj_tv).text =
                "户籍" + response.paMain.accountProvince
        } else {
            findViewById<TextView>(R.id.cp_my_resume_hj_tv).visibility = View.GONE
        }

        if (!TextUtils.isEmpty(response.paMain.birthDay)) {
            findViewById<TextView>(R.id.cp_my_resume_age_tv).visibility = View.VISIBLE
            // Age is the current year minus the number before the first "." in birthDay. A birth
            // year ten below the current one shows "10岁". A prefix that does not parse is read as
            // 0 by toInt.
            val c_year = AppUtils.toInt(sdf.format(Date()), 0)
            findViewById<TextView>(R.id.cp_my_resume_age_tv).text =
                (c_year - AppUtils.toInt(response.paMain.birthDay.split(".")[0], 0)).toString() + "岁"
        } else {
            findViewById<TextView>(R.id.cp_my_resume_age_tv).visibility = View.GONE
        }

        if (response.dtEducation != null && response.dtEducation.size > 0 && !TextUtils.isEmpty(
                (response.dtEducation[0] as CpWtgEducationBean).degreeName
            )
        ) {
            findViewById<TextView>(R.id.cp_my_resume_xl_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.cp_my_resume_xl_tv).text =
                (response.dtEducation[0] as CpWtgEducationBean).degreeName
        } else {
            findViewById<TextView>(R.id.cp_my_resume_xl_tv).visibility = View.GONE
        }

        if (TextUtils.isEmpty(response.paMain.paPhotoUrl)) {
            if (response.paMain.isGender) {
                findViewById<ImageView>(R.id.cp_my_resume_faicon_iv).setImageResource(R.mipmap.icon_pa_mine_woman)
            } else {
                findViewById<ImageView>(R.id.cp_my_resume_faicon_iv).setImageResource(R.mipmap.icon_pa_mine_man)
            }

        } else {
            if (response.paMain.isGender) {
                // CenterCrop runs before GlideCircleTransform, so the circle is cut from an
                // already filled, cropped image. The gender's default icon serves as both
                // placeholder and error image.
                Glide.with(this).load(response.paMain.paPhotoUrl).placeholder(
                    R.mipmap.icon_pa_mine_woman
                ).error(R.mipmap.icon_pa_mine_woman).transform(
                    CenterCrop(this), GlideCircleTransform(this)
                ).into(findViewById<ImageView>(R.id.cp_my_resume_faicon_iv))
            } else {
                Glide.with(this).load(response.paMain.paPhotoUrl).placeholder(
                    R.mipmap.icon_pa_mine_man
                ).error(R.mipmap.icon_pa_mine_man).transform(
                    CenterCrop(this), GlideCircleTransform(this)
                ).into(findViewById<ImageView>(R.id.cp_my_resume_faicon_iv))
            }


        }

        if (response.dtEducation != null && response.dtEducation.size > 0 && !TextUtils.isEmpty(
                (response.dtEducation[0] as CpWtgEducationBean).schoolName
            )
        ) {
            findViewById<TextView>(R.id.cp_my_resume_schoolname_tv).visibility = View.VISIBLE
            // Long school names are cut to 12 characters plus "...", the same rule as for source
            // 3.
            if ((response.dtEducation[0] as CpWtgEducationBean).schoolName.length > 12) {
                findViewById<TextView>(R.id.cp_my_resume_schoolname_tv).text =
                    (response.dtEducation[0] as CpWtgEducationBean).schoolName.substring(
                        0, 12
                    ) + "..."
            } else {
                findViewById<TextView>(R.id.cp_my_resume_schoolname_tv).text =
                    (response.dtEducation[0] as CpWtgEducationBean).schoolName
            }


        } else {
            findViewById<TextView>(R.id.cp_my_resume_schoolname_tv).visibility = View.GONE
        }

        if (response.dtEducation != null && response.dtEducation.size > 0) {
            if ((response.dtEducation[0] as CpWtgEducationBean).schoolType == "985") {
                findViewById<ImageView>(R.id.cp_my_resume_schooltag_tv).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.cp_my_resume_schooltag_tv).setImageResource(R.mipmap.icon_985)
            } else if ((response.dtEducation[0] as CpWtgEducationBean).schoolType == "211") {
                findViewById<ImageView>(R.id.cp_my_resume_schooltag_tv).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.cp_my_resume_schooltag_tv).setImageResource(R.mipmap.icon_211)
            } else {
                findViewById<ImageView>(R.id.cp_my_resume_schooltag_tv).visibility = View.GONE
            }
        } else {
            findViewById<ImageView>(R.id.cp_my_resume_schooltag_tv).visibility = View.GONE
        }

        if (response.dtEducation != null && response.dtEducation.size > 0 && !TextUtils.isEmpty(
                (response.dtEducation[0] as CpWtgEducationBean).majorName
            )
        ) {
            findViewById<TextView>(R.id.item_cp_download_major_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.item_cp_download_major_tv).text =
                (response.dtEducation[0] as CpWtgEducationBean).majorName
        } else {
            findViewById<TextView>(R.id.item_cp_download_major_tv).visibility = View.GONE
        }
        // Parses "a|b|c,..." items. Each comma item is split on "|", and only items with at least
        // three pieces add a bean built from pieces 1 and 2. So "x|A|B,y|C" yields one bean (A,
        // B), and piece 0 is ignored.
        if (response.applyFormInfo != null && response.applyFormInfo.size > 0 && !TextUtils.isEmpty(
                (response.applyFormInfo[0] as CpWtgApplyFormInfoBean).tags
            )
        ) {
            findViewById<TagFlowLayout>(R.id.cp_my_resume_cptags_tfl).visibility = View.VISIBLE
            mCpTagsList.clear()
            val tags = (response.applyFormInfo[0] as CpWtgApplyFormInfoBean).tags
            val cp_resume_tags_Strings = tags.split(",")
            if (cp_resume_tags_Strings.isNotEmpty()) {
                for (j in cp_resume_tags_Strings.indices) {
                    val cp_tagBean = cp_resume_tags_Strings[j].split("|")
                    if (cp_tagBean.isNotEmpty() && cp_tagBean.size >= 3) {
                        mCpTagsList.add(CpResumeTagsBean(cp_tagBean[1], cp_tagBean[2]))
                    }
                }
            }
            // Each tag view is a plain TextView showing the bean's name. setShowImg is not applied
            // here.
            mTagsAdapter = object : TagAdapter<CpResumeTagsBean>(mCpTagsList) {
                override fun getView(parent: FlowLayout?, position: Int, t: CpResumeTagsBean?): View {
                    val tagView = TextView(this@CpMyResumeActivity)
                    tagView.text = t?.name
                    return tagView
                }
            }
            findViewById<TagFlowLayout>(R.id.cp_my_resume_cptags_tfl).adapter = mTagsAdapter
        } else {
            findViewById<TagFlowLayout>(R.id.cp_my_resume_cptags_tfl).visibility = View.GONE
        }
        // Each flag is set when an apply-form part supplied that section. The fallbacks after the
        // loop fill only sections whose flag is still false, from the plain resume fields. The
        // form's version takes precedence, and the loop must run before them.
        var isSetBaseInfo = false
        var isSetEdu = false
        var isSetWorkEx = false
        var isSetLaunage = false
        var isSetTags = false
        var isSetTagsDetail = false
        var isSetReward = false
        var isSetAppendxi = false
        var isSetAttachment = false
        var isOtherShow = false
        // Parts are matched by applyFormPartSysID: 1 base info, 2 education, 3 language, 4
        // appendix, 5 rewards, 9 work, 11 highlights, 13 attachments. A part with none of these
        // ids but named "自定义模块" becomes the custom module.
        if (response.applyFormPartUsers != null && response.applyFormPartUsers.size > 0) {

            for (i in 0 until response.applyFormPartUsers.size) {
                if ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormPartSysID == 1) {//基本信息
                    // The flag is set before any entry is read. A base-info part with no usable
                    // entries therefore still stops the fallback, and the section can end up
                    // hidden.
                    isSetBaseInfo = true
                    mBaseInfoList!!.clear()
                    if (!TextUtils.isEmpty(
                            response.paMain.livePlaceName)
                    ) {
                        mBaseInfoList!!.add("现居住地：" + response.paMain.livePlaceName)
                    }
                    // Only the part's first applyFormParts entry is read.
                    for (j in 0 until ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[0] as ApplyFormPartsBean).applyFormEntries.size) {
                        if (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[0] as ApplyFormPartsBean).applyFormEntries[j].applyFormEntrySysID == 3) {//出生年月
                            if (!TextUtils.isEmpty(
                                    ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[0] as ApplyFormPartsBean).applyFormEntries[j].fillValueView.trim().toString())
                            ) {
                                // Birth entries are expected as "yyyy-MM" and split on "-", so
                                // they show as "yyyy年MM月".
                                val birthYMs = ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[0] as ApplyFormPartsBean).applyFormEntries[j].fillValueView.trim().toString().split("-")
                                mBaseInfoList!!.add("出生年月：" + birthYMs[0] + "年" + birthYMs[1] + "月")
                            }

                        } else if (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[0] as ApplyFormPartsBean).applyFormEntries[j].applyFormEntrySysID == 4 && !TextUtils.isEmpty(
                                ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[0] as ApplyFormPartsBean).applyFormEntries[j].fillValueView.trim().toString())
                        ) {//民族
                            mBaseInfoList!!.add(
                                "民族：" + ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[0] as ApplyFormPartsBean).applyFormEntries[j].fillValueView.trim().toString()
                            )

                        } else if (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[0] as ApplyFormPartsBean).applyFormEntries[j].applyFormEntrySysID == 13 && !TextUtils.isEmpty(
                                ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[0] as ApplyFormPartsBean).applyFormEntries[j].fillValueView.trim().toString())
                        ) {//户籍
                            mBaseInfoList!!.add(
                                "户籍：" + ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[0] as ApplyFormPartsBean).applyFormEntries[j].fillValueView.trim().toString()
                            )

                        } else if (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[0] as ApplyFormPartsBean).applyFormEntries[j].applyFormEntrySysID == 11) {//政治面貌
                            // Height and weight are added with entry 11, and a "0" value counts as
                            // empty. The else branch below also adds them for every entry whose id
                            // matches no branch.
                            if (!TextUtils.isEmpty(
                                    response.paMain.height) && "0" != response.paMain.height
                            ) {
                                mBaseInfoList!!.add("身高：" + response.paMain.height + "cm")
                            }
                            if (!TextUtils.isEmpty(response.paMain.weight) && "0" != response.paMain.weight) {
                                mBaseInfoList!!.add("体重：" + response.paMain.weight + "kg")
                            }
                            if (!TextUtils.isEmpty(
                                    ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[0] as ApplyFormPartsBean).applyFormEntries[j].fillValueView.trim().toString())
                            ) {
                                mBaseInfoList!!.add(
                                    "政治面貌：" + ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[0] as ApplyFormPartsBean).applyFormEntries[j].fillValueView.trim().toString()
                                )
                            }
                        } else {
                            if (!TextUtils.isEmpty(
                                    response.paMain.height) && "0" != response.paMain.height
                            ) {
                                mBaseInfoList!!.add("身高：" + response.paMain.height + "cm")
                            }
                            if (!TextUtils.isEmpty(response.paMain.weight) && "0" != response.paMain.weight) {
                                mBaseInfoList!!.add("体重：" + response.paMain.weight + "kg")
                            }

                        }
                    }
                    if (mBaseInfoList!!.size > 0) {
                        findViewById<LinearLayout>(R.id.cp_my_resume_baseinfo_parent_ll).visibility =
                            View.VISIBLE
                        mCpResumeBaseInfoAdapter!!.notifyDataSetChanged()
                    } else {
                        findViewById<LinearLayout>(R.id.cp_my_resume_baseinfo_parent_ll).visibility =
                            View.GONE
                    }
                } else if ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormPartSysID == 2) {//教育经历
                    // Each part becomes one row, with entry ids 30 to 38 filling its fields. Parts
                    // whose id is "0" are skipped. If every part is skipped, isSetEdu stays false
                    // and the dtEducation fallback runs.
                    if ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts.size > 0) {
                        mEduList!!.clear()

                        for (j in 0 until (response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts.size) {
                            val eduBean = CpWtgEducationBean()
                            for (k in 0 until ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries.size) {
                                when (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].applyFormEntrySysID) {
                                    30 -> {//学校
                                        eduBean.schoolName =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                    31 -> {//开始
                                        eduBean.beginDate =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                    32 -> {//结束
                                        eduBean.endDate =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                    33 -> {//学历
                                        eduBean.degreeName =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                    34 -> {//学位类型
                                        eduBean.eduTypeName =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                    36 -> {//专业
                                        eduBean.majorName =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                    38 -> {
                                        eduBean.mainClass =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                }
                            }
                            if (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).id != "0") {
                                mEduList!!.add(eduBean)
                            }
                        }
                        if (mEduList!!.size > 0) {
                            findViewById<LinearLayout>(R.id.cp_my_resume_edu_parent_ll).visibility =
                                View.VISIBLE
                            mCpResumeEduAdapter!!.notifyDataSetChanged()
                            isSetEdu = true
                        } else {
                            findViewById<LinearLayout>(R.id.cp_my_resume_edu_parent_ll).visibility =
                                View.GONE
                        }

                    } else {
                        findViewById<LinearLayout>(R.id.cp_my_resume_edu_parent_ll).visibility =
                            View.GONE
                    }


                } else if ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormPartSysID == 3) {//语言能力
                    if ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts.size > 0) {
                        mLaunageList.clear()

                        for (j in 0 until (response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts.size) {
                            val launageBean = CpLaunageBean()
                            for (k in 0 until ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries.size) {
                                // The id is set for every entry, so the row keeps the id of its
                                // last entry.
                                launageBean.id = ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].id
                                when (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].applyFormEntrySysID) {
                                    141 -> {//语言
                                        launageBean.languageName =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                    142 -> {//能力
                                        launageBean.languageLevelName =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                    143 -> {//分数
                                        launageBean.score =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                }
                            }
                            if (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).id != "0") {
                                mLaunageList.add(launageBean)
                            }
                        }
                        if (mLaunageList.size > 0) {
                            isSetLaunage = true
                            mCpLaunageAdapter!!.notifyDataSetChanged()

                            findViewById<LinearLayout>(R.id.cp_my_resume_launage_parent_ll).visibility =
                                View.VISIBLE
                        } else {
                            findViewById<LinearLayout>(R.id.cp_my_resume_launage_parent_ll).visibility =
                                View.GONE
                        }
                    } else {
                        findViewById<LinearLayout>(R.id.cp_my_resume_launage_parent_ll).visibility =
                            View.GONE
                    }
                } else if ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormPartSysID == 4) {//附件
                    if ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts.size > 0) {
                        mAppendixList!!.clear()

                        for (j in 0 until (response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts.size) {
                            val appendixBean = CpWtgAppendixBean()
                            for (k in 0 until ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries.size) {
                                when (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].applyFormEntrySysID) {
                                    47 -> {//附件名称
                                        appendixBean.name =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                    48 -> {//收取时间
                                        appendixBean.receiveDate =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                    49 -> {//附件描述
                                        appendixBean.contentText =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                    50 -> {//附件
                                        // Entry 50 supplies both the file name (its fillID) and
                                        // the download url (its fillValueView). annexClick and
                                        // goDownload use both of them.
                                        appendixBean.fileName =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillID
                                        appendixBean.url =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                }
                            }
                            if (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).id != "0") {
                                mAppendixList!!.add(appendixBean)
                            }
                        }
                        if (mAppendixList!!.size > 0) {
                            isSetAppendxi = true
                            mCpResumeAppendixAdapter!!.notifyDataSetChanged()

                            findViewById<LinearLayout>(R.id.cp_my_resume_appendix_parent_ll).visibility =
                                View.VISIBLE
                        } else {
                            findViewById<LinearLayout>(R.id.cp_my_resume_appendix_parent_ll).visibility =
                                View.GONE
                        }
                    } else {
                        findViewById<LinearLayout>(R.id.cp_my_resume_appendix_parent_ll).visibility =
                            View.GONE
                    }
                } else if ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormPartSysID == 5) {//获奖经历

                    if ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts.size > 0) {
                        mRewardList!!.clear()

                        for (j in 0 until (response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts.size) {
                            val rewardBean = CpWtgRewardBean()
                            for (k in 0 until ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries.size) {
                                when (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].applyFormEntrySysID) {
                                    51 -> {//奖项名称
                                        rewardBean.name =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                    52 -> {//获奖时间
                                        rewardBean.receiveDate =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                    53 -> {//获奖详情
                                        rewardBean.rewardContent =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                }
                            }
                            if (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).id != "0") {
                                mRewardList!!.add(rewardBean)
                            }
                        }
                        if (mRewardList!!.size > 0) {
                            isSetReward = true
                            mCpResumeRewardAdapter!!.notifyDataSetChanged()

                            findViewById<LinearLayout>(R.id.cp_my_resume_reward_parent_ll).visibility =
                                View.VISIBLE
                        } else {
                            findViewById<LinearLayout>(R.id.cp_my_resume_reward_parent_ll).visibility =
                                View.GONE
                        }
                    } else {
                        findViewById<LinearLayout>(R.id.cp_my_resume_reward_parent_ll).visibility =
                            View.GONE
                    }
                } else if ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormPartSysID == 9) {//工作经历
                    if ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts.size > 0) {
                        mWorkExpList!!.clear()

                        for (j in 0 until (response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts.size) {
                            val workExpBean = CpWtgExperenceBean()
                            for (k in 0 until ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries.size ) {
                                when (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].applyFormEntrySysID) {
                                    68 -> {//单位性质
                                        // Non-numeric values become 0 through toInt's default.
                                        workExpBean.emplyType =
                                            AppUtils.toInt(((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView, 0)
                                    }
                                    69 -> {//公司名称
                                        workExpBean.cpName =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                    70 -> {//所属行业
                                        workExpBean.industry =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                    71 -> {//公司规模
                                        workExpBean.companySizeName =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                    72 -> {//职位
                                        workExpBean.jobName =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                    73 -> {//职类
                                        workExpBean.jobtype =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                    74 -> {//开始时间
                                        workExpBean.beginDate =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                    75 -> {//结束时间
                                        workExpBean.endDate =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                    76 -> {//工作描述
                                        workExpBean.details =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                }
                            }
                            if (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).id != "0") {
                                mWorkExpList!!.add(workExpBean)
                            }
                        }
                        if (mWorkExpList!!.size > 0) {
                            isSetWorkEx = true
                            mCpResumeWorkExpAdapter!!.notifyDataSetChanged()

                            findViewById<LinearLayout>(R.id.cp_my_resume_work_exp_parent_ll).visibility =
                                View.VISIBLE
                        } else {
                            findViewById<LinearLayout>(R.id.cp_my_resume_work_exp_parent_ll).visibility =
                                View.GONE
                        }
                    } else {
                        findViewById<LinearLayout>(R.id.cp_my_resume_work_exp_parent_ll).visibility =
                            View.GONE
                    }


                } else if ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormPartSysID == 11) {//个人亮点
                    LogUtils.logE("#######","111111111111111-"+(response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts)
                    if ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts.size > 0) {


                        // The section is shown as soon as the part has rows. Later loops overwrite
                        // the values, so the last part that holds entry 87 or 140 wins.
                        findViewById<LinearLayout>(R.id.cp_my_resume_tags_parent_ll).visibility = View.VISIBLE
                        var TagStrValue = ""
                        var TagDetailValue = ""
                        for (j in 0 until (response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts.size) {
                            for (k in 0 until ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries.size) {
                                when (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].applyFormEntrySysID) {
                                    87 -> {//个人亮点详情
                                        TagDetailValue = ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView

                                    }
                                    140 -> {//个人亮点兴趣标签
                                        TagStrValue = ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(TagStrValue)) {
                            isSetTags = true
                            findViewById<MyGridView>(R.id.cp_my_resume_tags_lv).visibility = View.VISIBLE
                            mTagsList!!.clear()
                            // Kotlin's split with a String delimiter matches it literally, not as
                            // a regex, so "a|$|b|$|" gives rows a and b once empty pieces are
                            // dropped. This i shadows the outer part index only inside this loop.
                            val tags = TagStrValue.split("|$|")
                            if (tags.isNotEmpty() && tags.size > 0) {
                                for (i in 0 until tags.size) {
                                    if (!TextUtils.isEmpty(tags[i])) {
                                        mTagsList!!.add(tags[i])
                                    }

                                }

                            }

                            mCpResumeTagsAdapter!!.notifyDataSetChanged()
                        } else {
                            findViewById<MyGridView>(R.id.cp_my_resume_tags_lv).visibility = View.GONE
                        }

                        if (!TextUtils.isEmpty(TagDetailValue)) {
                            isSetTagsDetail = true
                            // Newlines become three spaces so the description stays on one line of
                            // the label.
                            findViewById<TextView>(R.id.cp_my_resume_tags_detail_tv).text =
                                "详细描述：${TagDetailValue.replace("\n", "   ")}"
                            findViewById<TextView>(R.id.cp_my_resume_tags_detail_tv).visibility =
                                View.VISIBLE
                        } else {
                            findViewById<TextView>(R.id.cp_my_resume_tags_detail_tv).visibility = View.GONE
                        }
                    } else {
                        findViewById<LinearLayout>(R.id.cp_my_resume_tags_parent_ll).visibility = View.GONE
                    }
                } else if ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormPartSysID == 13) {//附件
                    if ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts.size > 0) {
                        mAttachmentList!!.clear()

                        for (j in 0 until (response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts.size) {
                            val attachmentBean = CpWtgAttachBean()
                            // The attachment id comes from the part itself. Entry 93 fills the
                            // name and file name (from fillID) and the url (from fillValueView).
                            attachmentBean.id = ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).id
                            for (k in 0 until ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries.size) {
                                when (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].applyFormEntrySysID) {
                                    93 -> {//附件
                                        attachmentBean.name =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillID
                                        attachmentBean.fileName = attachmentBean.name
                                        attachmentBean.url =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                }
                            }
                            if (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).id != "0") {
                                mAttachmentList!!.add(attachmentBean)
                            }

                        }
                        if (mAttachmentList!!.size > 0) {
                            isSetAttachment = true
                            mCpAttachmentAdapter!!.notifyDataSetChanged()

                            findViewById<LinearLayout>(R.id.cp_my_resume_attachment_aprent_ll).visibility =
                                View.VISIBLE
                        } else {
                            findViewById<LinearLayout>(R.id.cp_my_resume_attachment_aprent_ll).visibility =
                                View.GONE
                        }
                    } else {
                        findViewById<LinearLayout>(R.id.cp_my_resume_attachment_aprent_ll).visibility =
                            View.GONE
                    }
                } else if ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).name == "自定义模块") {//自定义模块
                    if ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts.size > 0) {
                        mOtherList!!.clear()

                        // Unlike the other sections, every entry of every part becomes its own
                        // row, with no id "0" filter. Each row copies the entry's question, answer
                        // and fill settings.
                        for (j in 0 until (response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts.size) {
                            for (k in 0 until ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries.size) {
                                val otherBean = OtherBean()
                                otherBean.questionId = (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k] as ApplyFormEntriesBean).id
                                otherBean.question = (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k] as ApplyFormEntriesBean).name
                                otherBean.answer = (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k] as ApplyFormEntriesBean).fillValueView
                                otherBean.answerId = (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k] as ApplyFormEntriesBean).fillID
                                otherBean.questionHint = (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k] as ApplyFormEntriesBean).contentText
                                otherBean.isOptional = (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k] as ApplyFormEntriesBean).isOptional
                                otherBean.fillType = (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k] as ApplyFormEntriesBean).fillType
                                otherBean.fillMaxLength = (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k] as ApplyFormEntriesBean).fillMaxLength
                                otherBean.fillArray = (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k] as ApplyFormEntriesBean).fillArray
                                mOtherList!!.add(otherBean)
                            }
                        }
                        if (mOtherList!!.size > 0) {
                            isOtherShow = true
                            mOtherAdapter!!.notifyDataSetChanged()

                            findViewById<LinearLayout>(R.id.cp_my_resume_other_aprent_ll).visibility =
                                View.VISIBLE
                        } else {
                            findViewById<LinearLayout>(R.id.cp_my_resume_other_aprent_ll).visibility =
                                View.GONE
                        }
                    } else {
                        findViewById<LinearLayout>(R.id.cp_my_resume_other_aprent_ll).visibility =
                            View.GONE
                    }
                }
            }
        }
        // Set once more after the loop, so a custom module the loop never met is hidden.
        if (isOtherShow) {//自定义模块
            findViewById<LinearLayout>(R.id.cp_my_resume_other_aprent_ll).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.cp_my_resume_other_aprent_ll).visibility = View.GONE
        }

        // The fallback builds base info from paMain. birthDay has "." replaced by "年" and "月"
        // appended, so "yyyy.MM" shows as "yyyy年MM月". Zero height and weight are skipped as in the
        // form branch.
        if (!isSetBaseInfo) {//基本信息
            mBaseInfoList!!.clear()
            if (!TextUtils.isEmpty(
                    response.paMain.livePlaceName)
            ) {
                mBaseInfoList!!.add("现居住地：" + response.paMain.livePlaceName)
            }
            if (!TextUtils.isEmpty(response.paMain.accountPlaceName)) {
                mBaseInfoList!!.add("户籍：" + response.paMain.accountPlaceName)
            }
            if (!TextUtils.isEmpty(response.paMain.birthDay)) {
                mBaseInfoList!!.add("出生年月：" + response.paMain.birthDay.replace(".", "年") + "月")
            }
            if (!TextUtils.isEmpty(response.paMain.nationName)) {
                mBaseInfoList!!.add("民族：" + response.paMain.nationName)
            }
            if (!TextUtils.isEmpty(response.paMain.height) && "0" != response.paMain.height) {
                mBaseInfoList!!.add("身高：" + response.paMain.height + "cm")
            }
            if (!TextUtils.isEmpty(response.paMain.weight) && "0" != response.paMain.weight) {
                mBaseInfoList!!.add("体重：" + response.paMain.weight + "kg")
            }
            if (!TextUtils.isEmpty(response.paMain.politicalName)) {
                mBaseInfoList!!.add("政治面貌：" + response.paMain.politicalName)
            }
            mCpResumeBaseInfoAdapter!!.notifyDataSetChanged()
        }


        if (!isSetEdu) {//教育经历
            if (response.dtEducation != null && response.dtEducation.size > 0) {

                findViewById<LinearLayout>(R.id.cp_my_resume_edu_parent_ll).visibility =
                    View.VISIBLE
                mEduList!!.clear()
                mEduList!!.addAll(response.dtEducation)
                mCpResumeEduAdapter!!.notifyDataSetChanged()
            } else {
                findViewById<LinearLayout>(R.id.cp_my_resume_edu_parent_ll).visibility =
                    View.GONE
            }
        }
        if (!isSetWorkEx) {//工作经历
            if (response.dtExperience != null && response.dtExperience.size > 0) {

                findViewById<LinearLayout>(R.id.cp_my_resume_work_exp_parent_ll).visibility =
                    View.VISIBLE
                mWorkExpList!!.clear()
                mWorkExpList!!.addAll(response.dtExperience)
                mCpResumeWorkExpAdapter!!.notifyDataSetChanged()
            } else {
                findViewById<LinearLayout>(R.id.cp_my_resume_work_exp_parent_ll).visibility =
                    View.GONE
            }

        }
        if (!TextUtils.isEmpty(response.paMain.employType)) {
            findViewById<TextView>(R.id.cp_my_resume_worktype_tv).visibility = View.VISIBLE
            // Only "1" shows full time (全职). Any other non-empty value shows internship (实习).
            if (response.paMain.employType == "1") {
                findViewById<TextView>(R.id.cp_my_resume_worktype_tv).text = "期望工作性质：全职"
            } else {
                findViewById<TextView>(R.id.cp_my_resume_worktype_tv).text = "期望工作性质：实习"
            }

        } else {
            findViewById<TextView>(R.id.cp_my_resume_worktype_tv).visibility = View.GONE
        }
        if (!TextUtils.isEmpty(response.paMain.jobPlaceName)) {
            findViewById<TextView>(R.id.cp_my_resume_workplace_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.cp_my_resume_workplace_tv).text =
                "期望工作地点：" + response.paMain.jobPlaceName
        } else {
            findViewById<TextView>(R.id.cp_my_resume_workplace_tv).visibility = View.GONE
        }
        if (!TextUtils.isEmpty(response.paMain.industryName)) {
            findViewById<TextView>(R.id.cp_my_resume_industry_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.cp_my_resume_industry_tv).text =
                "期望行业：" + response.paMain.industryName
        } else {
            findViewById<TextView>(R.id.cp_my_resume_industry_tv).visibility = View.GONE
        }
        if (!TextUtils.isEmpty(response.paMain.dcSalaryName)) {
            findViewById<TextView>(R.id.cp_my_resume_salary_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.cp_my_resume_salary_tv).text =
                "期望薪酬：" + response.paMain.dcSalaryName
        } else {
            findViewById<TextView>(R.id.cp_my_resume_salary_tv).visibility = View.GONE
        }

        if (!isSetLaunage) {//语言能力
            if (response.dtLanguage != null && response.dtLanguage.size > 0) {
                findViewById<LinearLayout>(R.id.cp_my_resume_launage_parent_ll).visibility =
                    View.VISIBLE
                mLaunageList.clear()
                mLaunageList.addAll(response.dtLanguage)
                mCpLaunageAdapter!!.notifyDataSetChanged()
            } else {
                findViewById<LinearLayout>(R.id.cp_my_resume_launage_parent_ll).visibility =
                    View.GONE
            }
        }
        if (!isSetTags) {//个人亮点标签
            if (!TextUtils.isEmpty(response.paMain.tags)) {
                findViewById<MyGridView>(R.id.cp_my_resume_tags_lv).visibility = View.VISIBLE
                mTagsList!!.clear()
                // Uses the same literal "|$|" split as the form's highlight tags.
                val tags = response.paMain.tags.split("|$|")
                if (tags.isNotEmpty() && tags.size > 0) {
                    for (i in 0 until tags.size) {
                        if (!TextUtils.isEmpty(tags[i])) {
                            mTagsList!!.add(tags[i])
                        }

                    }

                }

                mCpResumeTagsAdapter!!.notifyDataSetChanged()
            } else {
                findViewById<MyGridView>(R.id.cp_my_resume_tags_lv).visibility = View.GONE
            }
        }

        if (!isSetTagsDetail) {//个人亮点
            // The fallback shows evaluate as it is, without the newline replacement used for the
            // form's detail text.
            if (!isSetTagsDetail && !TextUtils.isEmpty(response.paMain.evaluate)) {
                findViewById<TextView>(R.id.cp_my_resume_tags_detail_tv).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.cp_my_resume_tags_detail_tv).text =
                    response.paMain.evaluate
            } else {
                findViewById<TextView>(R.id.cp_my_resume_tags_detail_tv).visibility = View.GONE
            }
        }
        // The parent's visibility comes from the current visibility of its two children. It must
        // run after both the tag-grid and detail branches above have set them.
        if (findViewById<TextView>(R.id.cp_my_resume_tags_detail_tv).visibility == View.VISIBLE || findViewById<MyGridView>(
                R.id.cp_my_resume_tags_lv
            ).visibility == View.VISIBLE
        ) {
            findViewById<LinearLayout>(R.id.cp_my_resume_tags_parent_ll).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.cp_my_resume_tags_parent_ll).visibility = View.GONE
        }

        if (!isSetReward) {//获奖证书
            if (response.dtReward != null && response.dtReward.size > 0) {
                findViewById<LinearLayout>(R.id.cp_my_resume_reward_parent_ll).visibility =
                    View.VISIBLE
                mRewardList!!.clear()
                mRewardList!!.addAll(response.dtReward)
                mCpResumeRewardAdapter!!.notifyDataSetChanged()
            } else {
                findViewById<LinearLayout>(R.id.cp_my_resume_reward_parent_ll).visibility =
                    View.GONE
            }
        }

        if (!isSetAppendxi) {//附件
            // The appendix fallback is shown only when the mobile contains no "*". The attachment
            // fallback below and the attachment grid's click handler use the same masking test.
            if (!response.paMain.mobile.contains("*") && response.dtAppendix != null && response.dtAppendix.size > 0) {
                findViewById<LinearLayout>(R.id.cp_my_resume_appendix_parent_ll).visibility =
                    View.VISIBLE
                mAppendixList!!.clear()
                mAppendixList!!.addAll(response.dtAppendix)
                mCpResumeAppendixAdapter!!.notifyDataSetChanged()
            } else {
                findViewById<LinearLayout>(R.id.cp_my_resume_appendix_parent_ll).visibility =
                    View.GONE
            }
        }
        if (!isSetAttachment) {//附件
            // Besides the mask test, the first attachment must have a non-empty url, or the whole
            // section stays hidden.
            if (!response.paMain.mobile.contains("*") && response.dtAttachment != null && response.dtAttachment.size > 0 && !TextUtils.isEmpty(
                    (response.dtAttachment[0] as CpWtgAttachBean).url)
            ) {
                mAttachmentList!!.clear()
                mAttachmentList!!.addAll(response.dtAttachment)
                mCpAttachmentAdapter!!.notifyDataSetChanged()
                findViewById<LinearLayout>(R.id.cp_my_resume_attachment_aprent_ll).visibility =
                    View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.cp_my_resume_attachment_aprent_ll).visibility =
                    View.GONE
            }
        }
        // Unlike source 3, QQ also counts, so a QQ number alone keeps the contact block visible.
        if (TextUtils.isEmpty(response.paMain.mobile) && TextUtils.isEmpty(response.paMain.email) && TextUtils.isEmpty(
                response.paMain.qq)
        ) {
            findViewById<LinearLayout>(R.id.cp_my_resume_contact_parent_ll).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.cp_my_resume_contact_parent_ll).visibility = View.VISIBLE

            // Kept off once a virtual number is shown, so reloads do not bring the plain mobile
            // back.
            if (!mIsRequestedXNH) {
                if (!TextUtils.isEmpty(response.paMain.mobile)) {
                    findViewById<TextView>(R.id.cp_my_resume_mobile_tv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.cp_my_resume_mobile_tv).text =
                        response.paMain.mobile
                } else {
                    findViewById<TextView>(R.id.cp_my_resume_mobile_tv).visibility = View.GONE
                }
            }
            if (!TextUtils.isEmpty(response.paMain.email) && !response.paMain.email.contains("your_email")) {
                findViewById<TextView>(R.id.cp_my_resume_email_tv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.cp_my_resume_email_tv).text = response.paMain.email
            } else {
                findViewById<TextView>(R.id.cp_my_resume_email_tv).visibility = View.GONE
            }
            // Hidden contact details: show the hint and leave the QQ view untouched
            if (mSource == 1 && (response.paMain.mobile.contains("**") || response.paMain.email.contains(
                    "**") || response.paMain.qq.contains("**"))
            ) {
                // isAdd is true when some process in applyFormProcess has the same name as the
                // application's current processName. The hint appears only if that holds, the
                // status is not 7 and the stored company data has hasApplyFormOrder "1".
                var isAdd = false
                for (i in 0 until response.applyFormProcess.size) {
                    if ((response.applyFormProcess[i] as CpWtgApplyFormProcessBean).name == (response.applyFormInfo[0] as CpWtgApplyFormInfoBean).processName) {
                        isAdd = true
                        break
                    }
                }
                if (isAdd && (response.applyFormInfo[0] as CpWtgApplyFormInfoBean).applyFormStatus != 7 && SharePreferenceManager.getInstance().cpMain.cpMain.hasApplyFormOrder == "1"
                ) {
                    findViewById<TextView>(R.id.cp_my_resume_hint_info_tv).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.cp_my_resume_hint_info_tv).visibility = View.GONE
                }
                return
            } else {
                findViewById<TextView>(R.id.cp_my_resume_hint_info_tv).visibility = View.GONE
            }
            if (!TextUtils.isEmpty(response.paMain.qq) && !response.paMain.qq.contains("**")) {
                findViewById<TextView>(R.id.cp_my_resume_qq_tv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.cp_my_resume_qq_tv).text = "QQ  " + response.paMain.qq
            } else {
                findViewById<TextView>(R.id.cp_my_resume_qq_tv).visibility = View.GONE
            }
        }


    }

    override fun annexClick(position: Int) {
        // Image attachments open in the picture viewer and return early. Other attachments with a
        // non-empty url go to the permission and download flow. An empty url does nothing.
        // position indexes the list the adapter shows (mAppendixList): an application form's
        // attachments come from its parts, not from dtAppendix.
        if (!TextUtils.isEmpty(mAppendixList!![position].url)) {
            if (AppUtils.strMatchPic(mAppendixList!![position].url)) {
                val intent = Intent(this, ImageBigActivity::class.java)
                intent.putExtra("mPhotoUrl", mAppendixList!![position].url)
                startActivity(intent)
                return
            }
        }
        if (!TextUtils.isEmpty(mAppendixList!![position].url)) {
            val mData = mAppendixList!![position].addDate
            val mFileName = mAppendixList!![position].fileName
            val mUrl = mAppendixList!![position].url
            goViewOrDownload(mData, mFileName, mUrl)
        }
    }

    /**
     * On API 23 and above, storage access is a runtime permission. requestEach emits one result
     * per permission, and throttleFirst keeps the first result in each 2-second window. Two grants
     * arriving together therefore start goDownload once. Below 23 the permissions are granted at
     * install and the download starts directly.
     */
    private fun goViewOrDownload(mData: String, mFileName: String, mUrl: String) {
        if (Build.VERSION.SDK_INT >= 23) {
            val rxPermissions = RxPermissions(this)
            rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe { permission: Permission ->
                    if (permission.granted) {
                        // 用户已经同意该权限
                        goDownload(mData, mFileName, mUrl)
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                        toast("您已拒绝开启存储权限")
                    } else {
                        // 用户拒绝了该权限，并且选中『不再询问』
                        HintDialogUtil.showCommonDialog(this, "", "您未开通存储权限，无法进行下载", "拒绝", "去设置",
                            object : HintDialogUtil.DialogOnclickListener {
                                override fun DialogLeftButton() {}
                                override fun DialogRightButton() {
                                    // 跳转到应用详情设置页
                                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                    // A "package" URI names this app, so the settings screen opens
                                    // on this app's details page, where the permission can be
                                    // turned on.
                                    intent.data = Uri.fromParts("package", packageName, null)
                                    startActivity(intent)
                                }

                                override fun DialogCancel() {}
                            })
                    }
                }
        } else {
            goDownload(mData, mFileName, mUrl)
        }
    }

    /**
     * The local path is the storage root, then "wtgFile", then a folder derived from mData, then
     * the file name. If that file exists it is offered for opening. Otherwise the folder is
     * created, and confirming the dialog opens mUrl with ACTION_VIEW.
     */
    private fun goDownload(mData: String, mFileName: String, mUrl: String) {
        isDownLoadIng = false
        var folderName = ""
        // java.util.Base64 exists from API 26, so only O and above use a Base64 folder name. Older
        // versions use the first four characters, then the company id, then the whole mData, so
        // mData needs at least four characters there.
        folderName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Base64.getEncoder().encodeToString(mData.toByteArray())
        } else {
            val year = mData.substring(0, 4)
            year + SharePreferenceManager.getInstance().cpMain.cpMain.id + mData
        }
        var mFolderPath = ""
        // From Q on, the app-specific pictures directory is used. Older versions write under the
        // root of external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mFolderPath = FileHelper.checkDirPath(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath + "/") + "wtgFile" + File.separator + folderName
        } else {
            mFolderPath = FileHelper.checkDirPath(Environment.getExternalStorageDirectory().absolutePath + "/") + "wtgFile" + File.separator + folderName
        }
        val mFilePath = mFolderPath + File.separator + mFileName
        val mFile = File(mFilePath)
        if (mFile.exists()) {
            HintDialogUtil.showCommonDialog(
                this, "", "确定要打开文件" + mFileName + " 么？", "取消",
                "立即打开",
                object : HintDialogUtil.DialogOnclickListener {
                    override fun DialogLeftButton() {}
                    override fun DialogRightButton() {
                        // Opens the already downloaded file through FileUtils.JumpFileSelect,
                        // given its full path.
                        FileUtils.JumpFileSelect(this@CpMyResumeActivity, mFilePath)
                    }

                    override fun DialogCancel() {}
                }
            )
        } else {
            val mFolder = File(mFolderPath)
            if (!mFolder.exists()) {    //如果文件夹不存在
                mFolder.mkdirs() //创建文件夹
            }

            // The dialog also receives the target path. The confirm button itself only hands the
            // url to whatever app handles ACTION_VIEW.
            HintDialogUtil.showDownloadDialog(this, mFilePath, "确定要下载文件：" + mFileName + " 么？", "立即下载", "取消",
                object : HintDialogUtil.DialogDownLoadOnclickListener {
                    override fun DialogConfirm(mDownLoad: Button) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(mUrl))
                        startActivity(intent)
                    }

                    override fun DialogCancel() {}
                })
        }

    }

    /**
     * Sends mRequestId as "PaMainIDs". Only the reply "1" shows the toast and reloads, which
     * redraws the collect icon. Source 1 never reaches this, because its collect handler does
     * nothing.
     */
    private fun addCollect() {
        mMyLoadingDialog!!.show()
        ApiRequest.addCollect(addCollectParams(), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                mMyLoadingDialog!!.dismiss()
                if (response == "1") {
                    toast("收藏成功")
                    when (mSource) {
                        2 -> {
                            requestWtgCvDetail()
                        }
                        3 -> {
                            requestQlrcCvDetail()
                        }
                    }
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    private fun addCollectParams(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("PaMainIDs", mRequestId)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Mirrors addCollect with the same key and reload. Only the server call and the toast text
     * differ.
     */
    private fun cancelCollect() {
        mMyLoadingDialog!!.show()
        ApiRequest.cancelCollect(cancelCollectParams(), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                mMyLoadingDialog!!.dismiss()
                if (response == "1") {
                    toast("已取消收藏")
                    when (mSource) {
                        2 -> {
                            requestWtgCvDetail()
                        }
                        3 -> {
                            requestQlrcCvDetail()
                        }
                    }
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    private fun cancelCollectParams(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("PaMainIDs", mRequestId)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 显示taglayout 特效 图片
     *
     * @param imageId 图片ID
     */
    internal fun setShowImg(tv: TextView, imageId: String) {
        // Maps the ids "101" to "120" onto icon_cp_tags1 to icon_cp_tags20, drawn at the left of
        // the text. Any other id leaves the TextView unchanged.
        when (imageId) {
            "101" -> tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_tags1), null, null, null)
            "102" -> tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_tags2), null, null, null)
            "103" -> tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_tags3), null, null, null)
            "104" -> tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_tags4), null, null, null)
            "105" -> tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_tags5), null, null, null)
            "106" -> tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_tags6), null, null, null)
            "107" -> tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_tags7), null, null, null)
            "108" -> tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_tags8), null, null, null)
            "109" -> tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_tags9), null, null, null)
            "110" -> tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_tags10), null, null, null)
            "111" -> tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_tags11), null, null, null)
            "112" -> tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_tags12), null, null, null)
            "113" -> tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_tags13), null, null, null)
            "114" -> tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_tags14), null, null, null)
            "115" -> tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_tags15), null, null, null)
            "116" -> tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_tags16), null, null, null)
            "117" -> tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_tags17), null, null, null)
            "118" -> tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_tags18), null, null, null)
            "119" -> tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_tags19), null, null, null)
            "120" -> tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_tags20), null, null, null)
        }
    }

    /**
     * 请求 检查下载XNH参数
     *
     * @return String json字符串
     */
    private fun checkDownloadParams(): String {
        val jsonObject = JSONObject()
        try {
            // For source 1, mRequestId is an apply-form log id, so the person's id is taken from
            // the first applyFormInfo entry. The other sources already hold that id in mRequestId.
            if (mSource == 1) {
                jsonObject.put("PaMainID", mCpWtgResumeIndexBean!!.applyFormInfo[0].paMainID)
            } else {
                jsonObject.put("PaMainID", mRequestId)
            }
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }

    }

    /**
     * 请求 使用金果数
     * @param price 价格
     */
    internal fun useGolden(price: Int) {
        // A reply of "1" means the 金果 were spent. The method then toasts the price and asks again
        // for the contact with isReRequest false, which shows the virtual number without the
        // expiry dialog.
        mMyLoadingDialog!!.show()
        ApiRequest.useGoldenFruit(useGoldenParams(), object : OkHttpUtils.ResultCallback<String>() {
            public override fun onSuccess(response: String) {
                mMyLoadingDialog!!.dismiss()
                if (response == "1") {
                    toast("已扣除" + price + "个金果")
                    requestXNPhone(false)
                }
            }

            public override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    /**
     * 请求参数 使用金果数
     */
    private fun useGoldenParams(): String {
        val jsonObject = JSONObject()
        try {
            // Chooses the PaMainID with the same rule as checkDownloadParams.
            if (mSource == 1) {
                jsonObject.put("PaMainID", mCpWtgResumeIndexBean!!.applyFormInfo[0].paMainID)
            } else {
                jsonObject.put("PaMainID", mRequestId)
            }
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }

    }

    /**
     * 请求 查询XNH信息
     */
    private fun requestIndexXNHData() {
        // Runs only for sources other than 1. Only a result of exactly "1" shows the downloaded
        // notice, while other callers accept any non-empty result.
        mMyLoadingDialog!!.show()
        ApiRequest.checkDownload(checkDownloadParams(), object : OkHttpUtils.ResultCallback<CheckDownloadBean>() {
            public override fun onSuccess(response: CheckDownloadBean) {
                mMyLoadingDialog!!.dismiss()
                if (response.result == "1") {
                    findViewById<TextView>(R.id.cp_my_resume_xnh_hint_tv).visibility = View.VISIBLE
                    val ss = SpannableString("该求职者联系方式已下载，请")
                    val ss1 = SpannableString("【重新获取】")
                    val ss2 = SpannableString("查看")
                    // The span covers all of "【重新获取】". Tapping it asks again with isReRequest
                    // true, which shows the expiry dialog.
                    ss1.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            requestXNPhone(true)
                        }
                    }, 0, ss1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // The text is cleared before appending, so repeated responses do not stack the
                    // notice.
                    findViewById<TextView>(R.id.cp_my_resume_xnh_hint_tv).text = ""
                    findViewById<TextView>(R.id.cp_my_resume_xnh_hint_tv).append(ss)
                    findViewById<TextView>(R.id.cp_my_resume_xnh_hint_tv).append(ss1)
                    findViewById<TextView>(R.id.cp_my_resume_xnh_hint_tv).append(ss2)
                    // ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
                    findViewById<TextView>(R.id.cp_my_resume_xnh_hint_tv).movementMethod = LinkMovementMethod.getInstance()
                    findViewById<TextView>(R.id.cp_my_resume_xnh_hint_tv).gravity = Gravity.LEFT
                } else {
                    findViewById<TextView>(R.id.cp_my_resume_xnh_hint_tv).visibility = View.GONE
                }
            }

            public override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    /**
     * 请求 获取XNH联系方式
     */
    internal fun requestXNPhone(isReRequest: Boolean) {
        mMyLoadingDialog!!.show()
        ApiRequest.checkDownload(checkDownloadParams(), object : OkHttpUtils.ResultCallback<CheckDownloadBean>() {
            public override fun onSuccess(response: CheckDownloadBean) {
                mMyLoadingDialog!!.dismiss()
                // An empty result does nothing beyond closing the dialog. Otherwise the number is
                // shown, and a re-request with an expiration first shows when it expires.
                if (!TextUtils.isEmpty(response.result)) {
                    if (isReRequest && !TextUtils.isEmpty(response.expiration)) {
                        val expiration = response.expiration
                        // The expiration is split into a date part and a time part at the space,
                        // then on "-" and ":". "Y-M-D h:m:s" shows as "M/D h:m", so the value must
                        // have both parts.
                        val dateAndTime = expiration.split(" ")
                        val date = dateAndTime[0].split("-")
                        val time = dateAndTime[1].split(":")
                        HintDialogUtil.showCommonDialog(this@CpMyResumeActivity, "获取成功", "重新获取的联系方式，将于 <font color ='#FF486E'>" +
                                date[1] + "/" + date[2] + " " + time[0] + ":" + time[1] +
                                "</font> 失效,请及时使用指定号码联系！\n", "", "我知道了", object : HintDialogUtil.DialogOnclickListener {
                            override fun DialogLeftButton() {}

                            override fun DialogRightButton() {}

                            override fun DialogCancel() {}
                        })
                    }
                    setShowXNHMobile(response)
                }
            }

            public override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    /**
     * 请求 修改XNH手机号码
     * @param newMobile 新手机号
     */
    internal fun updateXNHMobile(newMobile: String) {
        mMyLoadingDialog!!.show()
        ApiRequest.updateXNHMobile(useUpdateMobileParams(newMobile), object : OkHttpUtils.ResultCallback<String>() {
            public override fun onSuccess(response: String) {
                mMyLoadingDialog!!.dismiss()
                // The new number is stored in the shared response. The hint is then redrawn with
                // isModifyMobile true, so setShowXNHHintInfo redraws and does not dial.
                toast("修改成功，请使用" + newMobile + "的电话联系毕业生")
                mCheckDownloadBean!!.cpMobile = newMobile
                setShowXNHHintInfo(true)
            }

            public override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    /**
     * 请求参数 修改XNH手机号码
     */
    private fun useUpdateMobileParams(newMobile: String): String {
        val jsonObject = JSONObject()
        try {
            // Always sends mRequestId, even for source 1, where checkDownloadParams would use
            // applyFormInfo[0].paMainID.
            jsonObject.put("PaMainID", mRequestId)
            jsonObject.put("Mobile", newMobile)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }

    }

    //设置虚拟号展示
    private fun setShowXNHMobile(bean: CheckDownloadBean) {
        // Stores the response and renders the hint first, which sets mIsRequestedXNH. The reload
        // that follows then leaves the plain mobile hidden. Source 1 gets no reload here.
        mCheckDownloadBean = bean
        setShowXNHHintInfo(false)
        when(mSource) {
            2 -> {
                requestWtgCvDetail()
            }
            3 -> {
                requestQlrcCvDetail()
            }
        }
    }

    private fun setShowXNHHintInfo(isModifyMobile: Boolean) {
        // Does nothing unless paMobile, cpMobile and expiration are all non-empty.
        if (!TextUtils.isEmpty(mCheckDownloadBean!!.paMobile) && !TextUtils.isEmpty(mCheckDownloadBean!!.cpMobile) && !TextUtils.isEmpty(mCheckDownloadBean!!.expiration)) {
            // Once a number is shown, a further unmodified call dials paMobile instead of
            // redrawing. A second successful tap on the download button therefore opens the
            // dialer.
            if (mIsRequestedXNH && !isModifyMobile) {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${mCheckDownloadBean!!.paMobile}"))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                return
            }
            mIsRequestedXNH = true
            // The plain mobile is hidden and the virtual number shown in its own view.
            findViewById<TextView>(R.id.cp_my_resume_mobile_tv).visibility = View.GONE
            findViewById<TextView>(R.id.cp_my_resume_xnh_mobile_tv).text = mCheckDownloadBean!!.paMobile
            findViewById<TextView>(R.id.cp_my_resume_xnh_mobile_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.cp_my_resume_xnh_hint_tv).visibility = View.VISIBLE
            // The expiration is read as "date time" and shown as "month/day hour:minute", the same
            // parsing as in requestXNPhone.
            val splitArray = mCheckDownloadBean!!.expiration!!.split(" ")
            val ymSplit = splitArray[0].split("-")
            val hmSplit = splitArray[1].split(":")
            val spannableCpMobile = SpannableString(mCheckDownloadBean!!.cpMobile)
            val spannableTime = SpannableString("${ymSplit[1]}/${ymSplit[2]} ${hmSplit[0]}:${hmSplit[1]}")
            val spannableModifyMobile = SpannableString(" （修改）")
            val spannableAssess = SpannableString("为保证毕业生隐私，该手机号已做虚拟化处理，请使用")
            val spaceString = SpannableString(" 于 ")
            val spannableLast = SpannableString(" 之前联系。")
            //点击手机号事件
            spannableCpMobile.setSpan(object: ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(this@CpMyResumeActivity, R.color.colorff486e)
                    ds.isUnderlineText = false
                }
                override fun onClick(widget: View) {

                }
            }, 0, spannableCpMobile.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableModifyMobile.setSpan(object: ClickableSpan() {
                override fun onClick(widget: View) {
                    // The "（修改）" span opens the dialog for changing the number, with a listener
                    // that keeps this activity.
                    HintDialogUtil.showMobileUpdateDialog(this@CpMyResumeActivity, MobileUpdateDialogListener(this@CpMyResumeActivity))
                }
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(this@CpMyResumeActivity, R.color.color6931ed)
                    ds.isUnderlineText = false
                }
            }, 0, spannableModifyMobile.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableTime.setSpan(object: ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(this@CpMyResumeActivity, R.color.colorff486e)
                    ds.isUnderlineText = false
                }
                override fun onClick(widget: View) {

                }
            }, 0, spannableTime.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The hint text is built in order: notice, company number, change link, " 于 ", time,
            // closing text. It is cleared first so a redraw after a number change replaces the old
            // hint.
            findViewById<TextView>(R.id.cp_my_resume_xnh_hint_tv).text = ""
            findViewById<TextView>(R.id.cp_my_resume_xnh_hint_tv).append(spannableAssess)
            findViewById<TextView>(R.id.cp_my_resume_xnh_hint_tv).append(spannableCpMobile)
            findViewById<TextView>(R.id.cp_my_resume_xnh_hint_tv).append(spannableModifyMobile)
            findViewById<TextView>(R.id.cp_my_resume_xnh_hint_tv).append(spaceString)
            findViewById<TextView>(R.id.cp_my_resume_xnh_hint_tv).append(spannableTime)
            findViewById<TextView>(R.id.cp_my_resume_xnh_hint_tv).append(spannableLast)
            findViewById<TextView>(R.id.cp_my_resume_xnh_hint_tv).movementMethod = LinkMovementMethod.getInstance()
            findViewById<TextView>(R.id.cp_my_resume_xnh_hint_tv).gravity = Gravity.LEFT
        }
    }

    private fun initSharePopupWindown() {
        val view = LayoutInflater.from(this).inflate(R.layout.popup_resume_share_layout, null)
        // Full width and wrap-content height. The final true makes the popup focusable, so it
        // takes key events while shown.
        sharePopupWindown = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        setPopupWindowView(view)
        sharePopupWindown!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        sharePopupWindown!!.isTouchable = true
        sharePopupWindown!!.isFocusable = true
        sharePopupWindown!!.setBackgroundDrawable(BitmapDrawable())
        // PopupListener receives this activity when the popup is dismissed by any means, not only
        // by the buttons below.
        sharePopupWindown!!.setOnDismissListener(PopupListener(this))
        sharePopupWindown!!.animationStyle = R.style.popup_anim_style
    }

    private fun setPopupWindowView(view: View) {
        val shareCopyTv = view.findViewById<TextView>(R.id.popup_share_copy_tv)
        val sharePicTv = view.findViewById<TextView>(R.id.popup_share_pic_tv)
        val shareWechatTv = view.findViewById<TextView>(R.id.popup_share_wechat_tv)
        val sharePYQTv = view.findViewById<TextView>(R.id.popup_share_wechat_friend_tv)
        val shareQqTv = view.findViewById<TextView>(R.id.popup_share_QQ_tv)
        val cancelTv = view.findViewById<TextView>(R.id.popup_share_layout_cancel_tv)
        // Copies shareUrl as a raw URI clip. The toast and dismiss run before the copy, so they
        // appear even if the copy does not happen.
        shareCopyTv.setOnClickListener {
            toast("已复制到剪贴板")
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
            val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val uri = Uri.parse(shareUrl)
            val clipData = ClipData.newRawUri("Label", uri)
            clipboardManager.setPrimaryClip(clipData)
        }

        //跳转生成分享图片页
        sharePicTv.setOnClickListener {
            // Passes the same source and id, so the image screen can load the same resume.
            val intent = Intent(this, CpGenerateResumeImageActivity::class.java)
            intent.putExtra("mSource", mSource)
            intent.putExtra("mRequestId", mRequestId)
            startActivity(intent)
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }

        shareWechatTv.setOnClickListener {
            // Checks for the WeChat client by its package name before sharing. The share call gets
            // the site name, strShareContent, shareUrl and the logo url.
            if (AppUtils.appIsInstall("com.tencent.mm")) {
                ShareSdkUtils.share(cn.sharesdk.wechat.friends.Wechat.NAME, strSiteName, strShareContent, shareUrl, strLogoUrl)
            } else {
                toast("您当前尚未安装微信客户端")
            }
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }
        sharePYQTv.setOnClickListener {
            if (AppUtils.appIsInstall("com.tencent.mm")) {
                // Same check and arguments as the WeChat share, sent through the Moments platform.
                ShareSdkUtils.share(cn.sharesdk.wechat.moments.WechatMoments.NAME, strSiteName, strShareContent, shareUrl, strLogoUrl)
            } else {
                toast("您当前尚未安装微信客户端")
            }
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }
        shareQqTv.setOnClickListener {
            // Checks for the QQ client by its package name before sharing with the same arguments.
            if (AppUtils.appIsInstall("com.tencent.mobileqq")) {
                ShareSdkUtils.share(cn.sharesdk.tencent.qq.QQ.NAME, strSiteName, strShareContent, shareUrl, strLogoUrl)
            } else {
                toast("您当前尚未安装QQ客户端")
            }
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }
        // Restores the window alpha, because the share handler dimmed it to 0.7 when showing the
        // popup.
        cancelTv.setOnClickListener {
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }
    }
}
