/*
 * Loads one recruitment brochure and shows it: its detail HTML in a WebView, an attachment list, a
 * paged banner of apply records, and the company's HR contact. requestData reloads everything, and
 * it runs from initView, from onResume, from setUserVisibleHint and after several apply steps. The
 * apply flow starts when a caller passes a job to requestCheckApplyForm, which stores it in
 * jobCpBean. goPage and its helpers then branch on that stored job, and most paths end in
 * successJump. successJump and the result dialogs read mApplicationFormIndexBean and mPaMainBean,
 * so requestApplyForm and requestPaInfo must have finished earlier for those steps to run fully.
 */
package com.zendaza.wutongguo.personal.cporjob

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.personal.adapter.CpFuJianAdapter
import com.zendaza.wutongguo.personal.bean.ApplyJobBean
import com.zendaza.wutongguo.personal.bean.ApplyListBean
import com.zendaza.wutongguo.personal.bean.CheckApplyFormBean
import com.zendaza.wutongguo.personal.bean.CpBranchAppendixBean
import com.zendaza.wutongguo.personal.bean.CpBranchIndexBean
import com.zendaza.wutongguo.personal.bean.CpDetailApplyBean
import com.zendaza.wutongguo.personal.bean.CpIntroduceBean
import com.zendaza.wutongguo.personal.bean.EmialApplyBean
import com.zendaza.wutongguo.personal.bean.JobCpBean
import com.zendaza.wutongguo.personal.bean.MyResumeInfoBean
import com.zendaza.wutongguo.personal.bean.PaMainBean
import com.zendaza.wutongguo.personal.bean.SuccessBean
import com.zendaza.wutongguo.personal.bean.applyform.ApplicationFormIndexBean
import com.zendaza.wutongguo.personal.cv.ApplicationFormActivity
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.personal.message.PaMessageDetailActivity
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.FileHelper
import com.zendaza.wutongguo.utils.FileUtils
import com.zendaza.wutongguo.utils.GlideCircleTransform
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.MyListView
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.bigkoo.convenientbanner.ConvenientBanner
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Base64
import java.util.Date
import java.util.concurrent.TimeUnit

import org.json.JSONException
import org.json.JSONObject

/**
 * The host activity must be CpDetailActivity, because requestData casts activity to it to pass on
 * apply state and the job count. The fragment listens both for view clicks and for attachment taps
 * from CpFuJianAdapter.
 */
class BranchFragment : BaseFragment(), View.OnClickListener, CpFuJianAdapter.CpAnnixClickListener {

    /**
     * Set in requestCheckApplyForm's success callback. goPage, requestThirdApplyData,
     * requestMyResumeInfo, submitBaoMing and successJump dereference it with !!, so
     * requestCheckApplyForm must succeed before any of them runs.
     */
    var jobCpBean: JobCpBean? = null
    /**
     * Read only by successJump, where true opens the chat screen instead of the resume check.
     * Nothing in this class assigns it, so callers set it through the public property.
     */
    var mCurrentIsChat = false
    /**
     * Holds the last company info response that requestCpInfo received.
     */
    var mCpIntroduceBean: CpIntroduceBean? = null
    /**
     * Rebuilt from the first brochure entry after each brochure load that has data.
     */
    var mCpDetailApplyBean: CpDetailApplyBean? = null
    /**
     * Keeps the other-brochures dialog to at most one showing per fragment instance, even though
     * requestData runs many times.
     */
    private var mDialogIsShow = false
    /**
     * Both ids come from the arguments in initView. getString returns String?, and toString turns
     * a missing key into the literal text "null", not an empty string.
     */
    private var mCompanySecondId = ""
    private var mBrouchSecondId = ""
    /**
     * The adapter holds this same list object, so requestData clears and refills it in place
     * rather than replacing it.
     */
    private var mFuJianList: ArrayList<CpBranchAppendixBean>? = null
    private var mFuJianAdapter: CpFuJianAdapter? = null
    /**
     * Stays false until onViewCreated. A visibility change that arrives before the view exists
     * therefore starts no request.
     */
    private var isCanRunUserVisibleHint = false
    var mMyLoadingDialog: MyLoadingDialog? = null
    /**
     * Copied from the brochure's hasApply. A value above zero lets the chat button open the
     * message screen without listing jobs first.
     */
    private var mHasApply = 0
    private var isDownLoadIng = false
    private var mCompanyName = ""
    /**
     * When true, the third-party and resume-check paths call submitBaoMing instead of showing
     * their result dialogs.
     */
    var mIsBaoMing = false
    /**
     * Filled by emailApply. requestMyResumeInfo reads applyEmail from it, so it must be loaded
     * before that email-copy message is built.
     */
    private var mEmialApplyBean: EmialApplyBean? = null
    /**
     * Filled by requestPaInfo. successJump reads isSendBeisen from it to decide whether to offer
     * the copy dialog.
     */
    private var mPaMainBean: PaMainBean? = null
    /**
     * Filled by requestApplyForm. successJump, requestMyResumeInfo and requestEmailApplyProcParams
     * read dtJob[0] from it.
     */
    private var mApplicationFormIndexBean: ApplicationFormIndexBean? = null
    /**
     * Reset to 0 on each resume response, then raised once for each of six optional resume
     * sections that are present, so it ends between 0 and 6.
     */
    private var completedNum = 0

    /**
     * Sent as JobID or JobSecondID by every job-level request here: the apply check, direct apply,
     * email apply, third-party check, copy flag and application form.
     */
    var mJobSecondId = ""
    /**
     * Formats the publish date as four-digit year, month and day, with no time part.
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd")
    /**
     * Passed to ApplicationFormActivity, and checked when the job list comes back empty. It is
     * separate from mCurrentIsChat, which only successJump reads.
     */
    var currentIsChat = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here because every request method calls show or dismiss on it with !!.
        mMyLoadingDialog = MyLoadingDialog(activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_branch, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before initView runs, so later visibility changes may reload the data.
        isCanRunUserVisibleHint = true
        initView()
        viewListener()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // requestData also runs from initView and onResume, so a visible fragment can send several
        // brochure requests in a row.
        if (isCanRunUserVisibleHint && userVisibleHint) {
            requestData()
        }
    }

    override fun initView() {
        // arguments!! throws if the fragment was created without a Bundle.
        arguments!!.run {
            mCompanySecondId = getString("mCompanySecondId").toString()
            mBrouchSecondId = getString("mBrouchSecondId").toString()
        }
        val cpBrandInfoWv = view!!.findViewById(R.id.cp_branch_info_wv) as WebView
        val settings = cpBrandInfoWv.settings
        settings.textSize = WebSettings.TextSize.SMALLER
        mFuJianList = ArrayList()
        // The adapter gets this fragment as its click listener, so attachment taps arrive in
        // CpAnnixListener with the row position.
        mFuJianAdapter = CpFuJianAdapter(activity!!, mFuJianList!!, this)
        val cpBranchFjLv = view!!.findViewById(R.id.cp_branch_fj_lv) as MyListView
        cpBranchFjLv.adapter = mFuJianAdapter

        (view!!.findViewById(R.id.cp_branch_wangshen_dt_cb) as ConvenientBanner<*>).viewTreeObserver
                .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener removes itself on the first layout pass and does nothing
                        // else. Below API 16 it must use the older removeGlobalOnLayoutListener
                        // name.
                        if (Build.VERSION.SDK_INT < 16) {
                            (view!!.findViewById(R.id.cp_branch_wangshen_dt_cb) as ConvenientBanner<*>)
                                    .viewTreeObserver.removeGlobalOnLayoutListener(this)
                        } else {
                            (view!!.findViewById(R.id.cp_branch_wangshen_dt_cb) as ConvenientBanner<*>)
                                    .viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    }
                })
        // First brochure load for this view.
        requestData()
    }

    /**
     * Only the send-attachments and chat views are wired here. Every other action comes through
     * dialog callbacks.
     */
    override fun viewListener() {
        (view!!.findViewById(R.id.cp_branch_top_send_tv) as TextView).setOnClickListener(this)
        (view!!.findViewById(R.id.branch_hr_info_chat_tv) as TextView).setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume refreshes hasApply, the apply-record banner and the HR info
        // after returning from screens that were started from here.
        requestData()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.cp_branch_top_send_tv -> {
                // The dialog collects an email address. requestSendEmailParams sends it together
                // with the brochure id, and SendEmailCallback receives that same address.
                HintDialogUtil.showSenEmailDialog(activity, object : HintDialogUtil.DoalogApplyJobListener {
                    override fun DialogOneConfirm(s: String) {
                        mMyLoadingDialog!!.show()
                        ApiRequest.SendAttachmentEmail(requestSendEmailParams(s),
                                SendEmailCallback(this@BranchFragment, s))
                    }

                    override fun DialogOneCancel() {

                    }
                })
            }
            R.id.branch_hr_info_chat_tv -> {
                // If the user has already applied, the chat screen opens at once. Otherwise the
                // job list is loaded with sourceType 1, which picks the chat dialog title.
                if (mHasApply > 0) {
                    val intent = Intent(activity, PaMessageDetailActivity::class.java)
                    intent.putExtra("CpMainID", mCompanySecondId)
                    intent.putExtra("mCompanyName", mCompanyName)
                    startActivity(intent)
                } else {
                    requestJobListData(1)
                }
            }
        }
    }

    fun requestData() {
        // Both callbacks dismiss this dialog, so it closes on either outcome.
        mMyLoadingDialog!!.show()
        ApiRequest.GetCpBrochureByID(requestParams(), object : OkHttpUtils.ResultCallback<CpBranchIndexBean>() {
            override fun onSuccess(response: CpBranchIndexBean) {
                mMyLoadingDialog!!.dismiss()
                // The response can arrive after the view has been destroyed. Without this check
                // every findViewById below would throw.
                if (view == null) {
                    return
                }
                // A null or empty brochure list shows the empty-state panel and reports no data to
                // the activity with a blank apply bean. Processing still continues to the
                // attachment, banner and HR sections.
                if (response.brochureInfo == null || response.brochureInfo.size <= 0) {
                    val cpBranchNullData = view!!.findViewById(R.id.cp_branch_null_data) as View
                    (view!!.findViewById(R.id.layout_null_data_tv) as TextView).text = "该企业暂无招聘简章"
                    cpBranchNullData.visibility = View.VISIBLE
                    (view!!.findViewById(R.id.cp_branch_has_data_parent_ll) as LinearLayout).visibility = View.GONE
                    (activity as CpDetailActivity).getApplyBaseBean(false, CpDetailApplyBean(), false, 0)
                } else {
                    (view!!.findViewById(R.id.cp_branch_null_data) as View).visibility = View.GONE
                    (view!!.findViewById(R.id.cp_branch_has_data_parent_ll) as LinearLayout).visibility = View.VISIBLE
                    // Only the end date decides the state. The brochure counts as closed when the
                    // current time in milliseconds is strictly greater than the end date.
                    val nowDate: Long = Date().time
                    // The !! throws a NullPointerException whenever AppUtils.toDate returns null
                    // for the date text.
                    val startDate: Long = AppUtils.toDate(response.brochureInfo[0].beginDate)!!.time
                    val endDate: Long = AppUtils.toDate(response.brochureInfo[0].endDate)!!.time
                    // The same expiry test is reused as the third argument to getApplyBaseBean. It
                    // is ORed with a job count of zero or less, so a brochure that is still open
                    // but has no jobs is flagged the same way.
                    if (nowDate > endDate) {
                        (view!!.findViewById(R.id.cp_branch_time_tv) as TextView).setTextColor(ContextCompat.getColor(activity!!, R.color.blackababab))
                        (view!!.findViewById(R.id.cp_branch_time_flag_tv) as TextView).setBackgroundResource(R.drawable.shape_gray_point)
                        (view!!.findViewById(R.id.cp_branch_time_flag_tv) as TextView).text = "已截止"
                        // Other brochures are offered only for a closed brochure. The dialog is
                        // posted 10 seconds later, once per fragment.
                        if (response.brochureOthers != null && response.brochureOthers.size > 0) {
                            Handler().postDelayed({
                                // The activity is checked again because it may have finished
                                // during the 10-second delay. The dialog flag is set first so that
                                // later reloads will not show the dialog again.
                                if (!mDialogIsShow && activity != null && !activity!!.isFinishing) {
                                    mDialogIsShow = true
                                    HintDialogUtil.showOtherBrochureDialog(activity, response.brochureOthers)
                                }
                            }, 10000)
                        }
                    } else {
                        (view!!.findViewById(R.id.cp_branch_time_tv) as TextView).setTextColor(ContextCompat.getColor(activity!!, R.color.green))
                        (view!!.findViewById(R.id.cp_branch_time_flag_tv) as TextView).setBackgroundResource(R.drawable.shape_green_point)
                        (view!!.findViewById(R.id.cp_branch_time_flag_tv) as TextView).text = "网申中"
                    }
                    (activity as CpDetailActivity).getApplyBaseBean(true, CpDetailApplyBean(
                            response.brochureInfo[0].applyType,
                            response.brochureInfo[0].applyUrl,
                            response.brochureInfo[0].applyEmail,
                            response.brochureInfo[0].applyWay,
                            response.brochureInfo[0].applyQr), nowDate > endDate || response.brochureInfo[0].jobCount <= 0,
                            response.brochureInfo[0].hasApply)
                    (activity as CpDetailActivity).updateJobNum(response.brochureInfo[0].jobCount)
                    (view!!.findViewById(R.id.cp_branch_name_tv) as TextView).text = response.brochureInfo[0].title
                    (view!!.findViewById(R.id.cp_branch_time_tv) as TextView).text = "发布时间： " + sdf.format(AppUtils.toDate(response.brochureInfo[0].addDate))
                    // The text zoom is only set when there is detail HTML. A CSS rule is prepended
                    // so tables get 1px black cell borders and full width. The base URL is
                    // about:blank.
                    if (!TextUtils.isEmpty(response.brochureInfo[0].detail)) {
                        (view!!.findViewById(R.id.cp_branch_info_wv) as WebView).settings.textZoom = AppUtils.sp2px(context, 14.5f) * 2
                        (view!!.findViewById(R.id.cp_branch_info_wv) as WebView).loadDataWithBaseURL(
                                "about:blank",
                                "<style>table{border-left:1px solid #000;border-top:1px solid #000; width:100%;}table td{border-right:1px solid #000;border-bottom:1px solid #000; } </style>" + response.brochureInfo[0].detail,
                                "text/html",
                                "utf-8",
                                null)
                    }
                }
                // Attachments and the send button are shown or hidden together, because sending
                // mails the brochure's attachments.
                if (response.appendix != null && response.appendix.size > 0) {
                    (view!!.findViewById(R.id.cp_branch_fj_lv) as MyListView).visibility = View.VISIBLE
                    (view!!.findViewById(R.id.cp_branch_top_send_tv) as TextView).visibility = View.VISIBLE
                    // The adapter sees the new content only through notifyDataSetChanged, because
                    // it shares this list.
                    mFuJianList!!.clear()
                    mFuJianList!!.addAll(response.appendix)
                    mFuJianAdapter!!.notifyDataSetChanged()
                } else {
                    (view!!.findViewById(R.id.cp_branch_fj_lv) as MyListView).visibility = View.GONE
                    (view!!.findViewById(R.id.cp_branch_top_send_tv) as TextView).visibility = View.GONE
                }
                // The record list is split into banner pages of up to five records each.
                if (response.applyList != null && response.applyList.size > 0) {
                    (view!!.findViewById(R.id.cp_branch_dt_parent_ll) as LinearLayout).visibility = View.VISIBLE
                    // Cleared first because requestData runs repeatedly and would otherwise append
                    // duplicate pages.
                    mApplyStatusList.clear()
                    var mApplyStatusItemList = ArrayList<ApplyListBean>()
                    val size: Int = response.applyList.size
                    if (size > 0) {
                        // Group the apply records into pages of five for the banner
                        for (i in 0 until size) {
                            // With 12 records, indexes 0, 5 and 10 start pages. Pages are added at
                            // indexes 4 and 9 when they reach five, and at index 11 as the last
                            // record, giving 5, 5 and 2. With 6 records, index 5 starts a one-item
                            // page that is also last, so this branch adds it.
                            if (i % 5 == 0) {
                                mApplyStatusItemList = ArrayList()
                                mApplyStatusItemList.add(response.applyList[i])
                                if (i == response.applyList.size - 1) {
                                    mApplyStatusList.add(mApplyStatusItemList)
                                }
                            } else {
                                mApplyStatusItemList.add(response.applyList[i])
                                // Each page is added exactly once: either when it fills to five,
                                // or when the final record lands in it.
                                if (mApplyStatusItemList.size == 5 || i == response.applyList.size - 1) {
                                    mApplyStatusList.add(mApplyStatusItemList)
                                }

                            }
                        }
                    }
                    // The banner turns every 5000 ms. It loops only when there is more than one
                    // page.
                    if (mApplyStatusList.size > 0) {
                        (view!!.findViewById(R.id.cp_branch_wangshen_dt_cb) as ConvenientBanner<ArrayList<ApplyListBean>>)
                                .setPages(
                                        { ApplyStatusListHolderView() }, mApplyStatusList).startTurning(5000)
                        (view!!.findViewById(R.id.cp_branch_wangshen_dt_cb) as ConvenientBanner<*>).isCanLoop = mApplyStatusList.size > 1
                    }
                } else {
                    (view!!.findViewById(R.id.cp_branch_dt_parent_ll) as LinearLayout).visibility = View.GONE
                }
                // The brochure list is checked again because the empty case also reaches this
                // point. These cached values drive the chat button and mCpDetailApplyBean.
                if (response.brochureInfo != null && response.brochureInfo.size > 0) {
                    mCompanyName = response.brochureInfo[0].cpName
                    mHasApply = response.brochureInfo[0].hasApply
                    mCpDetailApplyBean = CpDetailApplyBean(
                            response.brochureInfo[0].applyType,
                            response.brochureInfo[0].applyUrl,
                            response.brochureInfo[0].applyEmail,
                            response.brochureInfo[0].applyWay,
                            response.brochureInfo[0].applyQr
                    )
                }
                // HR info is requested after every successful brochure response, including an
                // empty one. It is not requested after a failure.
                requestCpInfo()
            }

            // A failure only closes the loading dialog and leaves the current views as they are.
            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
            }
        })
    }

    /**
     * Each parameter builder in this class works the same way: it puts fields into a JSONObject
     * and returns the JSON text, or returns "" if put throws a JSONException.
     */
    private fun requestParams(): String {
        val json = JSONObject()
        try {
            json.put("CpBrochureID", mBrouchSecondId)
            return json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * From Android M on, both storage permissions are requested. requestEach emits one result per
     * permission, and throttleFirst drops any result that arrives within 2 seconds of the first
     * one that passed.
     */
    override fun CpAnnixListener(position: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val rxPermissions = RxPermissions(activity!!)
            rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .throttleFirst(2000, TimeUnit.MILLISECONDS)
                    .subscribe { permission ->
                        if (permission.granted) {
                            goDownload(position)
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied with a rationale available means the user can still be asked
                            // again later, so only a toast is shown. Any other denial shows a
                            // dialog whose listener offers the settings route.
                            toast("您已拒绝开启存储权限")
                        } else {
                            HintDialogUtil.showCommonDialog(activity,
                                    "",
                                    "您未开通存储权限，无法进行下载",
                                    "拒绝",
                                    "去设置",
                                    SettingsDialogListener(this))
                        }
                    }
        } else {
            // Below Android M, storage permissions are granted at install time, so the download
            // starts at once.
            goDownload(position)
        }
    }

    private fun goDownload(position: Int) {
        isDownLoadIng = false
        val fileName: String
        // java.util.Base64 needs API 26, so the folder name is the Base64 of addDate on O and
        // later. On older versions it is the first four characters of addDate, the user id, then
        // the full addDate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            fileName = Base64.getEncoder().encodeToString(mFuJianList!![position].addDate.toByteArray())
        } else {
            // substring(0, 4) throws if addDate has fewer than four characters.
            fileName = (mFuJianList!![position].addDate.substring(0, 4)
                    + SharePreferenceManager.getInstance().paMain.paMain.id.toString()
                    + mFuJianList!![position].addDate)
        }
        val sdCard: String
        // From Android Q on, the base directory is the app's own external Pictures directory. On
        // older versions it is the root of external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val path = activity!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            sdCard = FileHelper.checkDirPath(path!!.absolutePath + "/")
        } else {
            sdCard = FileHelper.checkDirPath(Environment.getExternalStorageDirectory().absolutePath + "/")
        }
        // The file is expected at base/qlrcFile/<folder name>/<attachment name>, and that path
        // decides which of the two dialogs is shown.
        val filePath = sdCard + "qlrcFile" + File.separator + fileName + File.separator + mFuJianList!![position].name
        // An existing file gets an open prompt handled by FileUtils.JumpFileSelect. Otherwise the
        // folder is created and a download prompt is shown.
        if (File(filePath).exists()) {
            HintDialogUtil.showCommonDialog(
                    activity,
                    "",
                    "确定要打开文件" + mFuJianList!![position].name + " 么？",
                    "取消",
                    "立即打开",
                    object : HintDialogUtil.DialogOnclickListener {
                        override fun DialogRightButton() {
                            FileUtils.JumpFileSelect(activity, filePath)
                        }

                        override fun DialogCancel() {
                        }

                        override fun DialogLeftButton() {

                        }
                    }
            )
        } else {//立即下载
            val file = File(sdCard + "qlrcFile" + File.separator + fileName)
            if (!file.exists()) {
                file.mkdirs()
            }
            HintDialogUtil.showDownloadDialog(activity,
                    filePath,
                    "确定要下载文件：" + mFuJianList!![position].name + " 么？",
                    "立即下载",
                    "取消",
                    object : HintDialogUtil.DialogDownLoadOnclickListener {
                        override fun DialogConfirm(mDownLoad: Button) {
                            // This callback only starts an ACTION_VIEW intent on the attachment's
                            // fileName URI. It writes nothing to filePath itself.
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(mFuJianList!![position].fileName)))
                        }

                        override fun DialogCancel() {
                        }
                    })
        }
    }

    /**
     * sourceType 1 gives the chat title, and any other value gives the apply title. This class
     * only passes 1.
     */
    private fun requestJobListData(sourceType: Int) {
        var dialogTitle = ""
        if (sourceType == 1) {
            dialogTitle = "约聊"
        } else {
            dialogTitle = "网申"
        }
        mMyLoadingDialog!!.show()
        ApiRequest.GetJobListData(requestJobListParams(), object : OkHttpUtils.ResultCallback<ArrayList<ApplyJobBean>>() {
            override fun onSuccess(response: ArrayList<ApplyJobBean>) {
                mMyLoadingDialog!!.dismiss()
                // A successful but empty list shows no dialog.
                if (response.size > 0) {
                    HintDialogUtil.showApplyJobDialog(activity, dialogTitle, "立即网申", response, ApplyJobDialogListener(this@BranchFragment))
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                // A failure text of "[]" is treated as an empty job list, and the chat screen
                // opens only when currentIsChat is true. Any other failure text is shown as a
                // toast.
                if (msg != "[]") {
                    toast(msg)
                } else {
                    if (currentIsChat) {
                        val intent = Intent(activity, PaMessageDetailActivity::class.java)
                        intent.putExtra("CpMainID", mCompanySecondId)
                        intent.putExtra("mCompanyName", mCompanyName)
                        startActivity(intent)
                    }
                }
            }
        })
    }

    /**
     * Entry point of the apply flow. It stores the job for later steps, then either shows a hint
     * dialog when result is 1 or opens ApplicationFormActivity with mFlag 1.
     */
    fun requestCheckApplyForm(mJobCpBean: JobCpBean) {
        mMyLoadingDialog!!.show()
        ApiRequest.GetApplyCompletedCheck(requestCheckParams(), object : OkHttpUtils.ResultCallback<CheckApplyFormBean?>() {
            override fun onSuccess(response: CheckApplyFormBean?) {
                mMyLoadingDialog!!.dismiss()
                // Stored before branching, so that the dialog listener and any later goPage call
                // both see this job.
                jobCpBean = mJobCpBean
                if (response != null && response.result == 1) {
                    HintDialogUtil.showApplyOnlineHintDialog(activity, response,
                            RequestCheckApplyFormListener(response, this@BranchFragment, mJobCpBean))
                } else {
                    val intent = Intent(activity, ApplicationFormActivity::class.java)
                    intent.putExtra("mCurrentIsChat", currentIsChat)
                    intent.putExtra("mFlag", 1)
                    intent.putExtra("mJobCpBean", mJobCpBean)
                    intent.putExtra("mJobID", mJobSecondId)
                    startActivity(intent)
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    private fun requestCheckParams(): String {
        val json = JSONObject()
        try {
            json.put("JobSecondID", mJobSecondId)
            return json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * For example, applyType 1 applies directly. Type 3 with an email, or type 4 with an email,
     * applies by email. Type 4 without an email shows the applyWay notice. Type 2, and type 3
     * without an email, go to the third-party check.
     */
    fun goPage() {
        if (jobCpBean!!.applyType == 1) {
            goApplyJob()
        } else {
            if ((jobCpBean!!.applyType == 3 && !TextUtils.isEmpty(jobCpBean!!.applyEmail)) || jobCpBean!!.applyType == 4) {
                if (!TextUtils.isEmpty(jobCpBean!!.applyEmail)) {
                    emailApply()
                } else {
                    HintDialogUtil.showCommonDialog(activity, "网申提示",
                            jobCpBean!!.applyWay,
                            "",
                            "我知道了",
                            object : HintDialogUtil.DialogOnclickListener {
                                override fun DialogLeftButton() {
                                }

                                override fun DialogRightButton() {
                                    // The right button is treated as a completed apply. Cancelling
                                    // only reloads the brochure.
                                    successJump()
                                }

                                override fun DialogCancel() {
                                    requestData()
                                }
                            })
                }
            } else {
                requestThirdApplyData()
            }
        }
    }

    private fun goApplyJob() {
        mMyLoadingDialog!!.show()
        // Any successful response body counts as applied. The body is not inspected.
        ApiRequest.GetApplyJobData(requestApplyJobParams(), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                mMyLoadingDialog!!.dismiss()
                successJump()
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                // A "[]" failure is ignored silently. Other failure texts are shown as a toast.
                if (msg != "[]") {
                    toast(msg)
                }
            }
        })
    }

    private fun requestApplyJobParams(): String {
        val json = JSONObject()
        try {
            json.put("JobID", mJobSecondId)
            return json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * With mApplicationFormIndexBean (from requestApplyForm) or mPaMainBean (from requestPaInfo)
     * not loaded yet, the copy prompt is skipped. The brochure reload starts before the checks.
     */
    private fun successJump() {
        requestData()
        // The dialog reports which button was pressed and whether the user agreed. Agree with the
        // left button sends IsSendBeisen 2, agree with the right button sends 1, and not agreeing
        // sends 0. Returning here skips the chat and resume steps.
        if (mApplicationFormIndexBean != null && mPaMainBean != null
                && mApplicationFormIndexBean!!.dtJob[0]!!.beiSenAdsID > 0 && mPaMainBean!!.isSendBeisen == 0) {
            HintDialogUtil.showCopyApplicationFormDialog(activity, object : HintDialogUtil.DialogCopyApplyformListener {
                override fun DialogLeftButton(isAgree: Boolean) {
                    if (isAgree) {
                        updateCopyApplyform(2)
                    } else {
                        updateCopyApplyform(0)
                    }
                }

                override fun DialogRightButton(isAgree: Boolean) {
                    if (isAgree) {
                        updateCopyApplyform(1)
                    } else {
                        updateCopyApplyform(0)
                    }
                }
            })
            return
        }

        // The chat screen opens with the stored job's company id and name. Otherwise the resume is
        // fetched so a confirmation dialog can be built.
        if (mCurrentIsChat) {
            val intent = Intent(activity, PaMessageDetailActivity::class.java)
            intent.putExtra("CpMainID", jobCpBean!!.cpMainID)
            intent.putExtra("mCompanyName", jobCpBean!!.cpName)
            startActivity(intent)
        } else {
            requestMyResumeInfo()
        }
    }

    /**
     * Sends the brochure id, not a job id, together with the address typed in the send dialog.
     */
    private fun requestSendEmailParams(s: String): String {
        val json = JSONObject()
        try {
            json.put("ID", mBrouchSecondId)
            json.put("Email", s)
            return json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    private fun requestJobListParams(): String {
        val json = JSONObject()
        try {
            json.put("CpMainID", mCompanySecondId)
            return json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * No loading dialog is shown, and failures are ignored. The first cpAccountInfo entry is read,
     * and cpInfo[0] is read when the HR photo is empty, so an empty list throws.
     */
    fun requestCpInfo() {
        ApiRequest.GetCpInfo(requestCpInfoParams(), object : OkHttpUtils.ResultCallback<CpIntroduceBean>() {
            override fun onSuccess(response: CpIntroduceBean) {
                mCpIntroduceBean = response
                if (!TextUtils.isEmpty(response.cpAccountInfo[0].photo)) {
                    // The avatar uses the HR photo first, then the brand logo, then a default icon
                    // by gender. Glide crops to center, then makes the image circular, and shows
                    // the women icon while loading or on error.
                    Glide.with(context).load(response.cpAccountInfo[0].photo!!)
                            .placeholder(R.mipmap.icon_hr_women)
                            .error(R.mipmap.icon_hr_women)
                            .transform(CenterCrop(context), GlideCircleTransform(context))
                            .into(view!!.findViewById(R.id.branch_hr_info_photo_iv) as ImageView)
                } else if (!TextUtils.isEmpty(response.cpInfo[0].cpBrandLogo)) {
                    Glide.with(context).load(response.cpInfo[0].cpBrandLogo!!)
                            .placeholder(R.mipmap.icon_hr_women)
                            .error(R.mipmap.icon_hr_women)
                            .transform(CenterCrop(context), GlideCircleTransform(context))
                            .into(view!!.findViewById(R.id.branch_hr_info_photo_iv) as ImageView)
                } else {
                    // Gender 0 selects the men icon, and any other value selects the women icon.
                    if (response.cpAccountInfo[0].gender == 0) {
                        (view!!.findViewById(R.id.branch_hr_info_photo_iv) as ImageView).setImageResource(R.mipmap.icon_hr_men)
                    } else {
                        (view!!.findViewById(R.id.branch_hr_info_photo_iv) as ImageView).setImageResource(R.mipmap.icon_hr_women)
                    }
                }
                // Falls back to the brand name when the HR name is empty.
                if (!TextUtils.isEmpty(response.cpAccountInfo[0].name)) {
                    (view!!.findViewById(R.id.branch_hr_info_name_tv) as TextView).text = response.cpAccountInfo[0].name
                } else {
                    (view!!.findViewById(R.id.branch_hr_info_name_tv) as TextView).text = response.cpInfo[0].cpBrandName
                }
            }

            override fun onFailure(msg: String) {

            }

        })
    }

    private fun requestCpInfoParams(): String {
        val json = JSONObject()
        try {
            // The user id comes from the stored login data, and it is read again on every call.
            json.put("PaMainID", SharePreferenceManager.getInstance().paMain.paMain.id)
            json.put("CpMainID", mCompanySecondId)
            return json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * The resume is requested with an empty body. Its response only counts sections and builds the
     * final dialog, which reads mApplicationFormIndexBean and may read mEmialApplyBean.
     */
    private fun requestMyResumeInfo() {
        mMyLoadingDialog!!.show()
        ApiRequest.GetCvDetailData("", object : OkHttpUtils.ResultCallback<MyResumeInfoBean>() {
            override fun onSuccess(response: MyResumeInfoBean) {
                mMyLoadingDialog!!.dismiss()
                completedNum = 0
                if (!TextUtils.isEmpty(response.paMain.engLevelName)) {
                    completedNum++
                }
                if (response.dtExperience != null && response.dtExperience.size > 0) {
                    completedNum++
                }
                if (!TextUtils.isEmpty(response.paMain.tags)) {
                    completedNum++
                }
                if (response.dtReward != null && response.dtReward.size > 0) {
                    completedNum++
                }
                if (response.dtAppendix != null && response.dtAppendix.size > 0) {
                    completedNum++
                }
                if (response.dtAttachment != null && response.dtAttachment.size > 0) {
                    completedNum++
                }
                var str = ""
                // A job that is neither type 1 nor type 2 and has an email gets the email-copy
                // message, which needs mEmialApplyBean from emailApply. Every other job either
                // registers through submitBaoMing or shows the received message.
                if (jobCpBean!!.applyType != 1 && jobCpBean!!.applyType != 2 && !TextUtils.isEmpty(jobCpBean!!.applyEmail)) {
                    str = "申请表同时已抄送至<font color='#0FCF9B'>"+ mApplicationFormIndexBean!!.dtJob[0]!!.cpBrandName + "HRD" + mApplicationFormIndexBean!!.dtJob[0]!!.hrName + "</font>" + mEmialApplyBean!!.applyEmail + "的邮箱；请耐心等待，敬候佳音！"
                    HintDialogUtil.showApplyImageDialog(activity, R.mipmap.icon_dialog_image, str,
                            "", "我知道了", ResumeDialogListener(this@BranchFragment))
                } else {
                   if (mIsBaoMing) {
                        submitBaoMing()
                    } else {
                        str = "同学，你好，我是" + "<font color='#0FCF9B'>" + mApplicationFormIndexBean!!.dtJob[0]!!.cpBrandName + "HRD" + mApplicationFormIndexBean!!.dtJob[0]!!.hrName + "</font>" + "你的申请表已经收到，我们会尽快答复处理，请耐心等待！"
                        HintDialogUtil.showApplyImageDialog(activity, R.mipmap.icon_dialog_image, str,
                                "", "我知道了", ResumeHintListener())
                    }
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }

        })
        // The form request starts right after the resume request, without waiting for it. The
        // resume callback therefore uses whichever mApplicationFormIndexBean is stored when its
        // response arrives.
        requestApplyForm()
    }

    /**
     * Banner pages: each inner list holds up to five records. The same list object is cleared and
     * refilled on each brochure load.
     */
    private var mApplyStatusList: ArrayList<ArrayList<ApplyListBean>> = ArrayList()


    /**
     * The loading dialog spans two requests. This success callback leaves it open, and
     * emailApplyProc closes it.
     */
    private fun emailApply() {
        mMyLoadingDialog!!.show()
        ApiRequest.emailApply(requestEmailApplyParams(), object : OkHttpUtils.ResultCallback<EmialApplyBean>() {
            override fun onSuccess(response: EmialApplyBean) {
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
        val json = JSONObject()
        try {
            json.put("JobID", mJobSecondId)
            return json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Only result 1 continues to successJump. Any other result just closes the dialog.
     */
    private fun emailApplyProc(emialApplyBean: EmialApplyBean) {
        ApiRequest.emailApplyProc(requestEmailApplyProcParams(emialApplyBean), object : OkHttpUtils.ResultCallback<SuccessBean>() {
            override fun onSuccess(response: SuccessBean) {
                mMyLoadingDialog!!.dismiss()
                if (response.result == 1) {
                    successJump()
                }

            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }

        })
    }

    private fun requestEmailApplyProcParams(emialApplyBean: EmialApplyBean): String {
        val json = JSONObject()
        try {
            json.put("JobID", mJobSecondId)
            json.put("Email", emialApplyBean.applyEmail)
            // The email title is a fixed prefix plus the job name from mApplicationFormIndexBean,
            // so requestApplyForm must have finished first or the !! throws.
            json.put("EmailTitle", "应聘" + mApplicationFormIndexBean!!.dtJob[0]!!.name)
            json.put("EmailBody", emialApplyBean.body)
            return json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * A response of "1" chooses the first available channel: QR code, then URL, then the applyWay
     * text. Each channel shows its own dialog unless mIsBaoMing is set, and all of them then
     * request the form.
     */
    private fun requestThirdApplyData() {
        ApiRequest.CheckThirdApply(requestThirdApplyParams(), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                mMyLoadingDialog!!.dismiss()
                if (response == "1") {
                    if (!TextUtils.isEmpty(jobCpBean!!.applyQr)) {
                        if (mIsBaoMing) {
                            submitBaoMing()
                        } else {
                            HintDialogUtil.showQRCodeDialog(activity, jobCpBean!!.applyWay, jobCpBean!!.applyQr, ThirdApplyEmptyListener())
                        }
                    } else {
                        if (!TextUtils.isEmpty(jobCpBean!!.applyUrl)) {
                            if (mIsBaoMing) {
                                submitBaoMing()
                            } else {
                                HintDialogUtil.showThirdApplyImageDialog(activity, jobCpBean!!.cpLogo, jobCpBean!!.cpName, ThirdApplyListener(this@BranchFragment))
                            }
                        } else {
                            if (mIsBaoMing) {
                                submitBaoMing()
                            } else {
                                HintDialogUtil.showOtherApplyImageDialog(activity, jobCpBean!!.applyWay, OtherApplyListener())
                            }
                        }
                    }
                    requestApplyForm()
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
        // The brochure reload starts together with the check, not after it.
        requestData()
    }

    private fun requestThirdApplyParams(): String {
        val json = JSONObject()
        try {
            json.put("JobID", mJobSecondId)
            return json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * xjhId!! throws if the stored job has no xjhId. The dismiss and the success dialog wait 500
     * ms after the response.
     */
    fun submitBaoMing() {
        mMyLoadingDialog!!.show()
        val date: String = jobCpBean!!.xjhId!!
        ApiRequest.InsertPaAttention(requestBMParams(date), object : OkHttpUtils.ResultCallback<String>() {

            override fun onSuccess(response: String) {
                Handler().postDelayed({
                    mMyLoadingDialog!!.dismiss()
                    // Only a response of exactly "1" shows the success dialog, whose listener
                    // handles the reminder action. Any other response only closes the loading
                    // dialog.
                    if (response == "1") {
                        HintDialogUtil.showCommonDialog(activity,
                                "",
                                "报名成功，请准时到场参加",
                                "",
                                "添加提醒日程",
                                ReminderListener(this@BranchFragment))

                    }
                }, 500)

            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })

    }

    private fun requestBMParams(s: String): String {
        val json = JSONObject()
        try {
            json.put("PaMainID", SharePreferenceManager.getInstance().paMain.paMain.id)
            // Sends the user id, attention type 4 and the job's xjhId as the attention id.
            json.put("AttentionType", 4)
            json.put("AttentionID", s)
            return json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * i is the choice from the copy dialog in successJump: 0, 1 or 2.
     */
    private fun updateCopyApplyform(i: Int) {
        mMyLoadingDialog!!.show()
        ApiRequest.updateCopyApplyform(requestCopyParams(i), object : OkHttpUtils.ResultCallback<SuccessBean?>() {
            override fun onSuccess(response: SuccessBean?) {
                mMyLoadingDialog!!.dismiss()
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                if (msg != "[]") {
                    toast(msg)
                }
            }
        })
    }

    private fun requestCopyParams(i: Int): String {
        val json = JSONObject()
        try {
            json.put("JobSecondID", mJobSecondId)
            json.put("IsSendBeisen", i)
            return json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Stores the form for successJump, requestMyResumeInfo and requestEmailApplyProcParams. A
     * failure leaves the previous value in place.
     */
    fun requestApplyForm() {
        mMyLoadingDialog!!.show()
        ApiRequest.requestApplicationForm(requestApplyFormParams(), object : OkHttpUtils.ResultCallback<ApplicationFormIndexBean>() {
            override fun onSuccess(response: ApplicationFormIndexBean) {
                mMyLoadingDialog!!.dismiss()
                mApplicationFormIndexBean = response
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    private fun requestApplyFormParams(): String {
        val json = JSONObject()
        try {
            json.put("JobID", mJobSecondId)
            return json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * No loading dialog is shown. The stored result only feeds the isSendBeisen check in
     * successJump.
     */
    fun requestPaInfo() {
        ApiRequest.GetPersonalInfo("", object : OkHttpUtils.ResultCallback<PaMainBean>() {
            override fun onSuccess(response: PaMainBean) {
                mPaMainBean = response
            }

            override fun onFailure(msg: String) {
                toast(msg)
            }
        })
    }
}
