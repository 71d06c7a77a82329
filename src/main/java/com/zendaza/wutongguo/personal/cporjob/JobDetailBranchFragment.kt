/*
 * Shows one company recruitment brochure inside the job detail screen and runs the "chat" apply
 * flow from it. The host JobDetailActivity passes in the job data through setShowJobData, which
 * fills the HR card, and calls requestData to load the brochure HTML into a WebView. Tapping the
 * chat button either opens the message screen directly or, for a job not yet applied to, starts
 * three requests together: personal info, application form and form check. Their responses land in
 * lateinit fields. The form check leads through goPage to one of several submission routes, most
 * ending in successJump, which may ask about copying the form, then opens chat or loads resume
 * data and may register for a talk through submitBaoMing. Because fields such as mJobCpBean,
 * mApplicationFormIndexBean and mEmialApplyBean are shared across these callbacks, later steps
 * depend on earlier responses having arrived.
 */
package com.zendaza.wutongguo.personal.cporjob

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.personal.bean.CheckApplyFormBean
import com.zendaza.wutongguo.personal.bean.CpBranchIndexBean
import com.zendaza.wutongguo.personal.bean.CpIntroduceBean
import com.zendaza.wutongguo.personal.bean.EmialApplyBean
import com.zendaza.wutongguo.personal.bean.JobCpBean
import com.zendaza.wutongguo.personal.bean.JobDetailBaseBean
import com.zendaza.wutongguo.personal.bean.MyResumeInfoBean
import com.zendaza.wutongguo.personal.bean.PaMainBean
import com.zendaza.wutongguo.personal.bean.SuccessBean
import com.zendaza.wutongguo.personal.bean.applyform.ApplicationFormIndexBean
import com.zendaza.wutongguo.personal.cv.ApplicationFormActivity
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.personal.message.PaMessageDetailActivity
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.GlideCircleTransform
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop

import android.provider.CalendarContract

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONException
import org.json.JSONObject

/**
 * Implements View.OnClickListener itself, so the chat button registered in viewListener routes
 * into onClick below.
 */
class JobDetailBranchFragment : BaseFragment(), View.OnClickListener {

    /**
     * Set only by setShowJobData. onClick and the apply paths read jobInfo[0] and
     * cpBrochureInfo[0], so the host must call setShowJobData before the chat button is tapped, or
     * the lateinit read throws.
     */
    lateinit var mJobDetailBaseBean: JobDetailBaseBean

    /*是否了在线咨询*/
    var mCurrentIsChat = false

    /**
     * Created in onCreate and shared by the requests in this fragment: a request shows it, and its
     * success and failure callbacks dismiss it.
     */
    private lateinit var mMyLoadingDialog: MyLoadingDialog

    /*申请表*/
    private lateinit var mApplicationFormIndexBean: ApplicationFormIndexBean
    /**
     * Filled by requestPaInfo. successJump reads isSendBeisen from it only after checking that the
     * field is initialized.
     */
    private lateinit var mPaMainBean: PaMainBean

    /**
     * Formats the brochure's add date as year-month-day for the publish-time label, using the
     * device's default locale.
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd")

    /**
     * Assigned from cpBrochureInfo[0] in requestCheckApplyForm's success callback. goPage,
     * successJump, requestMyResumeInfo, submitBaoMing and requestThirdApplyData all read it, so in
     * this file they run only after that check has succeeded.
     */
    lateinit var mJobCpBean: JobCpBean
    /**
     * When true, the resume, QR, URL and other-way paths call submitBaoMing instead of showing
     * their own closing dialog.
     */
    var mIsBaoMing = false

    /**
     * Counts filled resume sections: language level, experience, tags, rewards, appendices and
     * attachments. It ranges from 0 to 6 and is reset on each resume response.
     */
    private var completedNum = 0

    /**
     * Holds the emailApply response. The copy notice in requestMyResumeInfo reads applyEmail from
     * it.
     */
    private lateinit var mEmialApplyBean: EmialApplyBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog needs the activity, so it is built here, before any request can show it.
        mMyLoadingDialog = MyLoadingDialog(requireActivity())

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_job_detail_branch, container, false)
    }

    /**
     * initView and viewListener run after inflation because both look up views through
     * requireView().
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        viewListener()
    }

    override fun initView() {
        //设置WebView文字大小
        val settings = requireView().findViewById<WebView>(R.id.job_detail_branch_info_wv).settings
        // The smaller text size applies to the brochure HTML loaded later in requestData.
        settings.textSize = WebSettings.TextSize.SMALLER
    }

    override fun viewListener() {
        requireView().findViewById<TextView>(R.id.fragment_job_detail_branch_chat_tv).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            /*聊一聊*/
            R.id.fragment_job_detail_branch_chat_tv -> {
                // For a job whose hasApply is anything but 1, the three requests start together
                // and may answer in any order. Only requestCheckApplyForm's callback moves the
                // flow on; the other two just store results that later steps read.
                if (mJobDetailBaseBean.jobInfo[0].hasApply != 1) {//没有申请过
                    requestPaInfo()
                    requestApplyForm()
                    requestCheckApplyForm()
                } else {//申请过

                    // For a job already applied to, the chat screen opens directly with the
                    // brochure's company id and name as extras.
                    val intent = Intent(requireActivity(), PaMessageDetailActivity::class.java)
                    intent.putExtra("CpMainID", mJobDetailBaseBean.cpBrochureInfo[0].cpMainID)
                    intent.putExtra("mCompanyName", mJobDetailBaseBean.cpBrochureInfo[0].cpName)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Called by the host with a brochure id. On success it shows either the filled layout or the
     * empty-state text. On failure it only closes the loading dialog, so the views keep whatever
     * state they had.
     */
    fun requestData(mBrouchSecondId: String) {
        mMyLoadingDialog.show()
        ApiRequest.GetCpBrochureByID(requestParams(mBrouchSecondId), object : OkHttpUtils.ResultCallback<CpBranchIndexBean>() {
            override fun onSuccess(response: CpBranchIndexBean) {
                mMyLoadingDialog.dismiss()
                // Only the first brochure in the list is displayed.
                if (response.brochureInfo != null && response.brochureInfo.size > 0) {
                    requireView().findViewById<View>(R.id.job_detail_branch_null_data).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.job_detail_branch_has_data_ll).visibility = View.VISIBLE

                    val currentMillis = Date().time
                    /*开始时间*/
                    val beginDate = AppUtils.toDate(response.brochureInfo[0].beginDate)
                    // Both dates must parse to non-null values, since the !! on each throws
                    // otherwise.
                    val beginTimeMillis = beginDate!!.time
                    /*结束时间*/
                    val endDate = AppUtils.toDate(response.brochureInfo[0].endDate)
                    val endTimeMillis = endDate!!.time
                    // Only the end time is compared. Any moment after it gives the gray "closed"
                    // label; any moment up to and including it gives the green "applying" label.
                    // For example, now = end + 1 ms shows closed, and now = end shows applying.
                    if (currentMillis > endTimeMillis) {//已截止
                        requireView().findViewById<TextView>(R.id.job_detail_branch_time_tv).setTextColor(ContextCompat.getColor(requireActivity(), R.color.blackababab))
                        requireView().findViewById<TextView>(R.id.job_detail_branch_time_flag_tv).setBackgroundResource(R.drawable.shape_gray_point)
                        requireView().findViewById<TextView>(R.id.job_detail_branch_time_flag_tv).text = "已截止"
                    } else {//网申中
                        requireView().findViewById<TextView>(R.id.job_detail_branch_time_tv).setTextColor(ContextCompat.getColor(requireActivity(), R.color.green))
                        requireView().findViewById<TextView>(R.id.job_detail_branch_time_flag_tv).setBackgroundResource(R.drawable.shape_green_point)
                        requireView().findViewById<TextView>(R.id.job_detail_branch_time_flag_tv).text = "网申中"
                    }
                    /*标题*/
                    requireView().findViewById<TextView>(R.id.job_detail_branch_name_tv).text = response.brochureInfo[0].title
                    /*发布日期*/
                    requireView().findViewById<TextView>(R.id.job_detail_branch_time_tv).text = "发布时间： " + sdf.format(AppUtils.toDate(response.brochureInfo[0].addDate))
                    /*详情*/
                    if (!TextUtils.isEmpty(response.brochureInfo[0].detail))
                        // The table CSS is prepended so tables in the detail HTML get 1px black
                        // borders and full width. With an empty detail, nothing is loaded and the
                        // WebView keeps its previous content.
                        requireView().findViewById<WebView>(R.id.job_detail_branch_info_wv).loadDataWithBaseURL("about:blank", "<style>table{border-left:1px solid #000;border-top:1px solid #000; width:100%}table td{border-right:1px solid #000;border-bottom:1px solid #000;} </style>" + response.brochureInfo[0].detail, "text/html", "utf-8", null)

                } else {
                    // A null or empty brochure list shows the no-brochure message and hides the
                    // content block.
                    requireView().findViewById<TextView>(R.id.layout_null_data_tv).text = "该企业暂无招聘简章"
                    requireView().findViewById<View>(R.id.job_detail_branch_null_data).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.job_detail_branch_has_data_ll).visibility = View.GONE
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
            }
        })
    }

    /**
     * Builds {"CpBrochureID": id}. If a JSONException occurs, it returns the empty string.
     */
    private fun requestParams(mBrouchSecondId: String): String {
        var json = ""
        val `object` = JSONObject()
        try {
            `object`.put("CpBrochureID", mBrouchSecondId)
            json = `object`.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json
    }

    /**
     * Entry point from the host. It stores the bean for later clicks and starts the HR info
     * request.
     */
    fun setShowJobData(mJobDetailBaseBean: JobDetailBaseBean) {
        this.mJobDetailBaseBean = mJobDetailBaseBean
        requestCpInfo(mJobDetailBaseBean)
    }


    /**
     * hr信息
     */
    private fun requestCpInfo(mJobDetailBaseBean: JobDetailBaseBean) {
        // The response is read at cpAccountInfo[0] and cpInfo[0] without size checks, so both
        // lists must be non-empty for the card to fill.
        ApiRequest.GetCpInfo(cpInfoParams(mJobDetailBaseBean), object : OkHttpUtils.ResultCallback<CpIntroduceBean>() {
            override fun onSuccess(response: CpIntroduceBean) {

                /*HR头像*/
                if (!TextUtils.isEmpty(response.cpAccountInfo[0].photo)) {
                    // The avatar falls back from HR photo to brand logo, then to a gender icon
                    // where 0 means the male icon and anything else the female one.
                    Glide.with(requireContext())
                        .load(response.cpAccountInfo[0].photo)
                        .placeholder(R.mipmap.icon_hr_women)
                        .error(R.mipmap.icon_hr_women)
                        .transform(CenterCrop(requireContext()), GlideCircleTransform(requireContext()))
                        .into(requireView().findViewById<ImageView>(R.id.fragment_job_detail_hr_photo_iv))
                } else if (!TextUtils.isEmpty(response.cpInfo[0].cpBrandLogo)) {//取公司logo
                    // The brand logo is used only when the HR photo is empty. Both Glide loads
                    // crop and then circle-clip the image, and show the women icon while loading
                    // or on error.
                    Glide.with(requireContext())
                        .load(response.cpInfo[0].cpBrandLogo)
                        .placeholder(R.mipmap.icon_hr_women)
                        .error(R.mipmap.icon_hr_women)
                        .transform(CenterCrop(requireContext()), GlideCircleTransform(requireContext()))
                        .into(requireView().findViewById<ImageView>(R.id.fragment_job_detail_hr_photo_iv))
                } else {
                    if (response.cpAccountInfo[0].gender == 0) {
                        requireView().findViewById<ImageView>(R.id.fragment_job_detail_hr_photo_iv).setImageResource(R.mipmap.icon_hr_men)
                    } else {
                        requireView().findViewById<ImageView>(R.id.fragment_job_detail_hr_photo_iv).setImageResource(R.mipmap.icon_hr_women)
                    }
                }
                /*HR昵称*/
                if (!TextUtils.isEmpty(response.cpAccountInfo[0].name)) {
                    // When the HR name is empty, the brand name is shown instead.
                    requireView().findViewById<TextView>(R.id.fragment_job_detail_hr_name_tv).text = response.cpAccountInfo[0].name
                } else {//显示品牌名称
                    requireView().findViewById<TextView>(R.id.fragment_job_detail_hr_name_tv).text = response.cpInfo[0].cpBrandName
                }


                /*截止时间*/
                val endDate = if (!TextUtils.isEmpty(mJobDetailBaseBean.cpBrochureInfo[0].endDate)) {
                    AppUtils.toDate(mJobDetailBaseBean.cpBrochureInfo[0].endDate)
                } else {
                    Date()
                }
            }

            override fun onFailure(msg: String) {

            }
        })
    }

    /**
     * Body carries the signed-in user's PaMainID from SharePreferenceManager and the brochure's
     * CpMainID.
     */
    private fun cpInfoParams(mJobDetailBaseBean: JobDetailBaseBean): String {
        var json = ""
        val `object` = JSONObject()
        try {
            `object`.put("PaMainID", SharePreferenceManager.getInstance().paMain.paMain.id)
            `object`.put("CpMainID", mJobDetailBaseBean.cpBrochureInfo[0].cpMainID)
            json = `object`.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json
    }


    /**
     * 校验申请表
     */
    private fun requestCheckApplyForm() {
        // Asks the server whether the application form is complete enough for this job, and
        // chooses the next screen from the answer.
        mMyLoadingDialog.show()
        ApiRequest.GetApplyCompletedCheck(requestCheckParams(), object : OkHttpUtils.ResultCallback<CheckApplyFormBean>() {
            override fun onSuccess(response: CheckApplyFormBean?) {
                mMyLoadingDialog.dismiss()
                // Captured here so goPage and the steps after it read this brochure's apply
                // settings.
                mJobCpBean = mJobDetailBaseBean.cpBrochureInfo[0]
                // Result 1 shows the online-apply dialog. A null response or any other result
                // sends the user straight to the application form.
                if (response != null && response.result == 1) {
                    HintDialogUtil.showApplyOnlineHintDialog(requireActivity(), response, object : HintDialogUtil.DialogApplyOnlineOnclickListener {
                        override fun DialogLeftButton() {
                            // The left button continues only when the response's photo is not the
                            // empty string. It sets mCurrentIsChat so that successJump later opens
                            // chat instead of the resume path.
                            if (response.photo == "") {
                                toast("请上传美照")
                            } else {
                                mCurrentIsChat = true
                                goPage()
                            }
                        }

                        override fun DialogRightButton() {
                            /*跳转申请表*/
                            val intent = Intent(requireActivity(), ApplicationFormActivity::class.java)
                            intent.putExtra("mCurrentIsChat", true)
                            intent.putExtra("mFlag", 1)
                            intent.putExtra("mJobCpBean", mJobDetailBaseBean.cpBrochureInfo[0] as Serializable)
                            intent.putExtra("mIsPerfect", mJobDetailBaseBean.jobInfo[0].isPerfect)
                            // The cast requires the host activity to be a JobDetailActivity; any
                            // other host throws ClassCastException.
                            intent.putExtra("mJobID", (requireActivity() as JobDetailActivity).mJobSecondId)
                            startActivity(intent)
                        }

                        override fun DialogUploadPhoto() {
                            // The upload-photo button opens the form only when the photo is
                            // missing; otherwise it does nothing.
                            if (response.photo == "") {
                                /*跳转申请表*/
                                val intent = Intent(requireActivity(), ApplicationFormActivity::class.java)
                                intent.putExtra("mCurrentIsChat", true)
                                intent.putExtra("mFlag", 1)
                                intent.putExtra("mJobCpBean", mJobDetailBaseBean.cpBrochureInfo[0] as Serializable)
                                intent.putExtra("mIsPerfect", mJobDetailBaseBean.jobInfo[0].isPerfect)
                                intent.putExtra("mJobID", (requireActivity() as JobDetailActivity).mJobSecondId)
                                startActivity(intent)
                            }
                        }

                        override fun DialogCancel() {

                        }

                    })
                } else { //跳转申请表
                    val intent = Intent(requireActivity(), ApplicationFormActivity::class.java)
                    intent.putExtra("mCurrentIsChat", true)
                    intent.putExtra("mFlag", 1)
                    intent.putExtra("mJobCpBean", mJobDetailBaseBean.cpBrochureInfo[0] as Serializable)
                    intent.putExtra("mIsPerfect", mJobDetailBaseBean.jobInfo[0].isPerfect)
                    intent.putExtra("mJobID", (requireActivity() as JobDetailActivity).mJobSecondId)
                    startActivity(intent)
                }
            }

            // On failure the loading dialog closes and the server message is shown as a toast.
            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                toast(msg)
            }
        })
    }

    /**
     * Builds {"JobSecondID": host job id}, or the empty string on JSONException.
     */
    private fun requestCheckParams(): String {
        var json = ""
        val `object` = JSONObject()
        try {
            `object`.put("JobSecondID", (requireActivity() as JobDetailActivity).mJobSecondId)
            json = `object`.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json
    }


    /**
     * 网申
     */
    fun goPage() {
        // Routes by applyType. Type 1 applies on the platform, type 3 with an email sends by
        // email, and type 4 sends by email or shows the applyWay text. Every other case goes to
        // the third-party check. For example, type 3 with an empty applyEmail fails both the
        // second and third tests and reaches requestThirdApplyData.
        if (mJobCpBean.applyType == 1) {
            goApplyJob()
        } else if (mJobCpBean.applyType == 3 && !TextUtils.isEmpty(mJobCpBean.applyEmail)) {
            if (!TextUtils.isEmpty(mJobCpBean.applyEmail)) {
                emailApply()
            } else {
                HintDialogUtil.showCommonDialog(requireActivity(), "网申提示", mJobCpBean.applyWay, "", "我知道了", object : HintDialogUtil.DialogOnclickListener {
                    override fun DialogLeftButton() {

                    }

                    override fun DialogRightButton() {
                        successJump()
                    }

                    override fun DialogCancel() {
                    }

                })
            }
        } else if (mJobCpBean.applyType == 4) {
            if (!TextUtils.isEmpty(mJobCpBean.applyEmail)) {
                emailApply()
            } else {
                // With no email, the right "got it" button calls successJump without any server
                // call, so the flow continues as if the application had been submitted.
                HintDialogUtil.showCommonDialog(requireActivity(), "网申提示", mJobCpBean.applyWay, "", "我知道了", object : HintDialogUtil.DialogOnclickListener {
                    override fun DialogLeftButton() {

                    }

                    override fun DialogRightButton() {
                        successJump()
                    }

                    override fun DialogCancel() {
                    }

                })
            }
        } else {
            requestThirdApplyData()
        }
    }

    private fun goApplyJob() {
        // Any success response counts as applied and moves on to successJump.
        mMyLoadingDialog.show()
        ApiRequest.GetApplyJobData(requestApplyJobParams(), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                mMyLoadingDialog.dismiss()
                successJump()
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                // A failure message of exactly "[]" closes the dialog silently; any other message
                // is shown as a toast.
                if (msg != "[]") {
                    toast(msg)
                }
            }
        })
    }

    /**
     * Builds {"JobID": host job id}, or the empty string on JSONException.
     */
    private fun requestApplyJobParams(): String {
        var json = ""
        val `object` = JSONObject()
        try {
            `object`.put("JobID", (requireActivity() as JobDetailActivity).mJobSecondId)
            json = `object`.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json
    }

    /**
     * 邮箱申请
     */
    private fun emailApply() {
        // Email application runs in two requests: this one fetches the email content, and
        // emailApplyProc sends it. The loading dialog stays open across both and is closed in
        // emailApplyProc's callbacks, or here on failure.
        mMyLoadingDialog.show()
        ApiRequest.emailApply(requestEmailApplyParams(), object : OkHttpUtils.ResultCallback<EmialApplyBean>() {
            override fun onSuccess(response: EmialApplyBean) {
                // Kept so the copy notice in requestMyResumeInfo can show the address the form
                // went to.
                mEmialApplyBean = response
                emailApplyProc(response)
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                toast(msg)
            }
        })
    }

    private fun requestEmailApplyParams(): String {
        var json = ""
        val `object` = JSONObject()
        try {
            `object`.put("JobID", (requireActivity() as JobDetailActivity).mJobSecondId)
            json = `object`.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json
    }

    private fun emailApplyProc(emialApplyBean: EmialApplyBean) {
        ApiRequest.emailApplyProc(requestEmailApplyProcParams(emialApplyBean), object : OkHttpUtils.ResultCallback<SuccessBean>() {
            override fun onSuccess(response: SuccessBean) {
                mMyLoadingDialog.dismiss()
                // Only result 1 continues to successJump. Any other result just closes the dialog.
                if (response.result == 1) {
                    successJump()
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                toast(msg)
            }
        })
    }

    /**
     * The body carries the job id, the recipient address and the email body from the first
     * request, plus a title.
     */
    private fun requestEmailApplyProcParams(emialApplyBean: EmialApplyBean): String {
        var json = ""
        val `object` = JSONObject()
        try {
            `object`.put("JobID", (requireActivity() as JobDetailActivity).mJobSecondId)
            `object`.put("Email", emialApplyBean.applyEmail)
            // The title is the apply prefix plus the job name from the form response, if that
            // response has arrived; otherwise it is the prefix alone. When the field is set, dtJob
            // must have at least one entry.
            `object`.put("EmailTitle", "应聘" + if (::mApplicationFormIndexBean.isInitialized) mApplicationFormIndexBean.dtJob[0].name else "")
            `object`.put("EmailBody", emialApplyBean.body)
            json = `object`.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json
    }

    /**
     * 申请表
     */
    private fun requestApplyForm() {
        // Each success replaces mApplicationFormIndexBean. It is called on the chat click, after
        // the resume request starts and after a successful third-party check, so later reads see
        // the newest form.
        mMyLoadingDialog.show()
        ApiRequest.requestApplicationForm(requestApplyFormParams(), object : OkHttpUtils.ResultCallback<ApplicationFormIndexBean>() {
            override fun onSuccess(response: ApplicationFormIndexBean) {
                mMyLoadingDialog.dismiss()
                mApplicationFormIndexBean = response
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                toast(msg)
            }
        })
    }

    /**
     * Builds {"JobID": host job id}, or the empty string on JSONException.
     */
    private fun requestApplyFormParams(): String {
        var json = ""
        val `object` = JSONObject()
        try {
            `object`.put("JobID", (requireActivity() as JobDetailActivity).mJobSecondId)
            json = `object`.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json
    }

    /**
     * 求职者信息
     */
    private fun requestPaInfo() {
        // Sent with an empty body. The response is only stored for successJump, with no UI change
        // apart from a toast on failure.
        ApiRequest.GetPersonalInfo("", object : OkHttpUtils.ResultCallback<PaMainBean>() {
            override fun onSuccess(response: PaMainBean) {
                mPaMainBean = response
            }

            override fun onFailure(msg: String) {
                toast(msg)
            }
        })
    }

    /**
     * 跳转到后续页面
     */
    private fun successJump() {
        (requireActivity() as JobDetailActivity).requestData()
        // The copy prompt appears only when both the form and personal info have arrived, the
        // job's beiSenAdsID is positive and isSendBeisen is 0. The return then ends the flow here,
        // so neither chat nor the resume step runs after the prompt.
        if (::mApplicationFormIndexBean.isInitialized && ::mPaMainBean.isInitialized && mApplicationFormIndexBean.dtJob[0].beiSenAdsID > 0) {
            if (mPaMainBean.isSendBeisen == 0) {
                HintDialogUtil.showCopyApplicationFormDialog(requireActivity(), object : HintDialogUtil.DialogCopyApplyformListener {
                    // The left button sends 2 when the box is ticked and 0 when it is not. The
                    // right button sends 1 when ticked and 0 when not.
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
        }
        // mCurrentIsChat is set by the left button of the online-apply dialog. In that case the
        // chat screen opens for mJobCpBean's company; otherwise the resume data is loaded.
        if (mCurrentIsChat) {
            val intent = Intent(requireActivity(), PaMessageDetailActivity::class.java)
            intent.putExtra("CpMainID", mJobCpBean.cpMainID)
            intent.putExtra("mCompanyName", mJobCpBean.cpName)
            startActivity(intent)
        } else {
            requestMyResumeInfo()
        }
    }

    /**
     * 抄送申请表
     */
    private fun updateCopyApplyform(i: Int) {
        // The result only closes the loading dialog. A failure of exactly "[]" stays silent, and
        // other failures are toasted.
        mMyLoadingDialog.show()
        ApiRequest.updateCopyApplyform(requestCopyParams(i), object : OkHttpUtils.ResultCallback<SuccessBean>() {
            override fun onSuccess(response: SuccessBean?) {
                mMyLoadingDialog.dismiss()
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                if (msg != "[]") {
                    toast(msg)
                }
            }
        })
    }

    /**
     * IsSendBeisen is 0, 1 or 2, as chosen in successJump's copy dialog.
     */
    private fun requestCopyParams(i: Int): String {
        var json = ""
        val `object` = JSONObject()
        try {
            `object`.put("JobSecondID", (requireActivity() as JobDetailActivity).mJobSecondId)
            `object`.put("IsSendBeisen", i)
            json = `object`.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json
    }

    /**
     * 获取用户信息
     */
    private fun requestMyResumeInfo() {
        // Loads the user's resume after a submission, counts filled sections, then shows the
        // closing notice or registers for the talk.
        mMyLoadingDialog.show()
        ApiRequest.GetCvDetailData("", object : OkHttpUtils.ResultCallback<MyResumeInfoBean>() {
            override fun onSuccess(response: MyResumeInfoBean) {
                mMyLoadingDialog.dismiss()
                // For example, a resume with an English level and two experiences but no tags,
                // rewards, appendices or attachments ends with completedNum 2.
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
                // The copy notice appears when applyType is neither 1 nor 2 and an apply email
                // exists. It reads dtJob[0] from the form response and the address from
                // mEmialApplyBean, so both must already be set. Any of its three buttons then
                // registers for the talk if mIsBaoMing is true, and the return skips the generic
                // notice.
                if (mJobCpBean.applyType != 1 && mJobCpBean.applyType != 2 && !TextUtils.isEmpty(mJobCpBean.applyEmail)) {
                    HintDialogUtil.showApplyImageDialog(requireActivity(), R.mipmap.icon_dialog_image, "申请表同时已抄送至<font color='#0FCF9B'>" + mApplicationFormIndexBean.dtJob[0].cpBrandName + "HRD" + mApplicationFormIndexBean.dtJob[0].hrName + "</font>" + mEmialApplyBean.applyEmail + "的邮箱；请耐心等待，敬候佳音！", "", "我知道了", object : HintDialogUtil.DialogOnclickListener {
                        override fun DialogRightButton() {
                            if (mIsBaoMing) {
                                submitBaoMing()
                            }
                        }

                        override fun DialogLeftButton() {
                            if (mIsBaoMing) {
                                submitBaoMing()
                            }
                        }

                        override fun DialogCancel() {
                            if (mIsBaoMing) {
                                submitBaoMing()
                            }
                        }

                    })
                    return
                }
                // Otherwise the flow registers for the talk directly when the flag is set. If not,
                // it shows the received notice, whose buttons only close it.
                if (mIsBaoMing) {
                    submitBaoMing()
                } else {
                    HintDialogUtil.showApplyImageDialog(requireActivity(), R.mipmap.icon_dialog_image, "同学，你好，我是<font color='#0FCF9B'>" + mApplicationFormIndexBean.dtJob[0].cpBrandName + "HRD" + mApplicationFormIndexBean.dtJob[0].hrName + "</font>你的申请表已经收到，我们会尽快答复处理，请耐心等待！", "", "我知道了", object : HintDialogUtil.DialogOnclickListener {
                        override fun DialogRightButton() {

                        }

                        override fun DialogLeftButton() {

                        }

                        override fun DialogCancel() {

                        }

                    })
                }

            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                toast(msg)
            }
        })
        // This runs right away, alongside the resume request rather than after it, and refreshes
        // the form bean.
        requestApplyForm()
    }

    /**
     * 宣讲会报名
     */
    fun submitBaoMing() {
        // Registers the user for the brochure's talk (xjhId) as attention type 4. On success it
        // offers to add a calendar event.
        mMyLoadingDialog.show()
        ApiRequest.InsertPaAttention(requestBMParams(mJobCpBean.xjhId), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                // The result handling is delayed by 500 ms. isAdded is checked at that point, so
                // the success dialog is skipped if the fragment has been detached in the meantime.
                Handler().postDelayed({
                    mMyLoadingDialog.dismiss()
                    // Only the response "1" shows the success dialog; any other response just
                    // closes the loading dialog.
                    if (response == "1" && isAdded) {
                        HintDialogUtil.showCommonDialog(requireActivity(), "", "报名成功，请准时到场参加", "", "添加提醒日程", object : HintDialogUtil.DialogOnclickListener {
                            override fun DialogRightButton() {
                                // Both talk dates must parse, since !! throws otherwise. They
                                // become the event's start and end in epoch milliseconds.
                                val beginTime = AppUtils.toDate(mJobCpBean.xjhBeginDate)!!.time
                                val endTime = AppUtils.toDate(mJobCpBean.xjhEndDate)!!.time

                                // ACTION_INSERT on Events.CONTENT_URI asks a calendar app to open
                                // a prefilled new-event screen. The extras carry the title, a
                                // description, the location, the start and end times, and a
                                // 120-minute alert reminder.
                                val intent = Intent(Intent.ACTION_INSERT)
                                intent.data = CalendarContract.Events.CONTENT_URI
                                intent
                                        .putExtra(CalendarContract.Events.TITLE, mJobCpBean.cpName + "宣讲会")
                                        .putExtra(CalendarContract.Events.DESCRIPTION, "https://m.jobsite.example/preach" + mJobCpBean.cpSecondId + ".html宣讲会最终举办时间场地，请以示例招聘实时更新内容为准。")
                                        .putExtra(CalendarContract.Events.EVENT_LOCATION, mJobCpBean.xjhSchoolName + " " + mJobCpBean.xjhAddress.toString() + "\n" + mJobCpBean.xjhSchoolAddRess)
                                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime)
                                        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
                                        .putExtra(CalendarContract.Reminders.MINUTES, 120)
                                        .putExtra(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
                                startActivity(intent)
                            }

                            override fun DialogLeftButton() {

                            }

                            override fun DialogCancel() {

                            }

                        })
                    }
                }, 500)
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                toast(msg)
            }
        })
    }

    /**
     * Builds PaMainID from the stored user, AttentionType 4 and AttentionID set to the given talk
     * id, or the empty string on JSONException.
     */
    private fun requestBMParams(s: String): String {
        var json = ""
        val `object` = JSONObject()
        try {
            `object`.put("PaMainID", SharePreferenceManager.getInstance().paMain.paMain.id)
            `object`.put("AttentionType", 4)
            `object`.put("AttentionID", s)
            json = `object`.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json
    }

    /**
     * 第三方投递
     */
    private fun requestThirdApplyData() {
        // Only the response "1" continues. A QR code is preferred, then an apply URL, then the
        // applyWay text, and each branch registers for the talk instead when mIsBaoMing is true.
        // The host is asked to refresh right after the request is sent, without waiting for the
        // answer.
        ApiRequest.CheckThirdApply(requestThirdApplyParams(), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                mMyLoadingDialog.dismiss()
                if (response == "1") {
                    if (!TextUtils.isEmpty(mJobCpBean.applyQr)) {
                        if (mIsBaoMing) {
                            submitBaoMing()
                        } else {
                            HintDialogUtil.showQRCodeDialog(requireActivity(), mJobCpBean.applyWay, mJobCpBean.applyQr, object : HintDialogUtil.DialogOnclickListener {
                                override fun DialogRightButton() {

                                }

                                override fun DialogLeftButton() {

                                }

                                override fun DialogCancel() {

                                }

                            })
                        }
                    } else if (!TextUtils.isEmpty(mJobCpBean.applyUrl)) {
                        if (mIsBaoMing) {
                            submitBaoMing()
                        } else {
                            HintDialogUtil.showThirdApplyImageDialog(requireActivity(), mJobCpBean.cpLogo, mJobCpBean.cpName, object : HintDialogUtil.DialogOnclickListener {
                                override fun DialogRightButton() {
                                    // The apply URL is opened in ApplyJobH5Activity, passed as the
                                    // mUrl extra.
                                    val intent = Intent(requireActivity(), ApplyJobH5Activity::class.java)
                                    intent.putExtra("mUrl", mJobCpBean.applyUrl)
                                    startActivity(intent)
                                }

                                override fun DialogLeftButton() {

                                }

                                override fun DialogCancel() {

                                }

                            })
                        }
                    } else {
                        if (mIsBaoMing) {
                            submitBaoMing()
                        } else {
                            HintDialogUtil.showOtherApplyImageDialog(requireActivity(), mJobCpBean.applyWay, object : HintDialogUtil.DialogOnclickListener {
                                override fun DialogRightButton() {

                                }

                                override fun DialogLeftButton() {

                                }

                                override fun DialogCancel() {

                                }

                            })
                        }
                    }
                    // After any successful check, the application form is fetched again so later
                    // steps read current data.
                    requestApplyForm()
                }

            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                toast(msg)
            }
        })
        (requireActivity() as JobDetailActivity).requestData()
    }

    /**
     * Builds {"JobID": host job id}, or the empty string on JSONException.
     */
    private fun requestThirdApplyParams(): String {
        var json = ""
        val `object` = JSONObject()
        try {
            `object`.put("JobID", (requireActivity() as JobDetailActivity).mJobSecondId)
            json = `object`.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json
    }

}
