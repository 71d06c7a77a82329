/*
 * Shows the job-description tab of a job page and runs the flow that starts when the user taps the
 * chat button. The host activity, which must be a JobDetailActivity because many methods cast
 * activity to it, passes in the job data through setShowData (welfare tags and description) and
 * setShowJobData (HR card). A tap either opens the company chat, if the job was already applied
 * for, or starts three requests at once: personal info, application-form index and
 * form-completeness check. The check's reply leads to goPage, which picks in-app, email or
 * third-party delivery from applyType; the in-app and email paths end in successJump. successJump
 * may then ask about copying the form, open the chat, or load the resume and show a confirmation
 * or event signup. The fields below are filled by asynchronous replies and read by later steps,
 * and nothing here makes one request wait for another.
 */
package com.zendaza.wutongguo.personal.cporjob

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.provider.CalendarContract
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.personal.bean.CheckApplyFormBean
import com.zendaza.wutongguo.personal.bean.CpAccountInfoBean
import com.zendaza.wutongguo.personal.bean.CpInfoBean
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
import com.zendaza.wutongguo.personal.http.OkHttpUtils.ResultCallback
import com.zendaza.wutongguo.personal.message.PaMessageDetailActivity
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.GlideCircleTransform
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.flowlayout.FlowLayout
import com.zendaza.wutongguo.view.flowlayout.TagAdapter
import com.zendaza.wutongguo.view.flowlayout.TagFlowLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop

import java.io.Serializable
import java.util.ArrayList
import java.util.Date

import org.json.JSONException
import org.json.JSONObject

/**
 * Fragment for the job-detail tab; it is its own click listener for its one button, the chat
 * button.
 */
class JobDetailFragment : BaseFragment(), View.OnClickListener {

    internal var mJobDetailBaseBean: JobDetailBaseBean? = null//职位详情页的数据
    /**
     * Filled by requestPaInfo and read only in successJump; while it is still null, the
     * isSendBeisen test there is false, so the copy-form dialog is skipped.
     */
    private var mPaMainBean: PaMainBean? = null
    internal var mJobCpBean: JobCpBean? = null//职位所属企业的简章信息
    /**
     * Stored by emailApply's success callback; the email branch of requestMyResumeInfo reads its
     * applyEmail with !!.
     */
    private var mEmialApplyBean: EmialApplyBean? = null
    /**
     * Created in onViewCreated; every request method calls it with !!, so none of them may run
     * before the view exists.
     */
    private var mMyLoadingDialog: MyLoadingDialog? = null
    /**
     * Set by requestApplyForm; read with !! when building the email title and the confirmation
     * texts, and with ?. in successJump.
     */
    private var mApplicationFormIndexBean: ApplicationFormIndexBean? = null
    /**
     * Recomputed from zero in requestMyResumeInfo from six resume checks, so it ends between 0 and
     * 6.
     */
    private var completedNum = 0//简历完整度
    /**
     * Set to true only by the completeness dialog's left button; successJump then opens the chat
     * instead of the resume summary. Nothing in this class sets it back to false.
     */
    internal var mCurrentIsChat = false//是否从沟通室进入的简历页面提交
    /**
     * When true, each delivery path calls submitBaoMing instead of showing its own result dialog.
     */
    internal var mIsBaoMing = false//是否是报名职位

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_job_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog must exist before viewListener wires the button, because the click handlers
        // show it without a null check.
        mMyLoadingDialog = MyLoadingDialog(activity)
        initView()
        viewListener()
    }

    override fun initView() {

    }

    override fun viewListener() {
        // view!! holds here because this runs from onViewCreated, after the layout has been
        // inflated.
        view!!.findViewById<TextView>(R.id.fragment_job_detail_chat_tv).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // mJobDetailBaseBean must already be set by setShowData or setShowJobData, or the !!
            // throws. The first job entry's hasApply value 1 means already applied. Any other
            // value starts three requests together; the replies can arrive in any order.
            R.id.fragment_job_detail_chat_tv -> if (mJobDetailBaseBean!!.jobInfo.get(0).hasApply != 1) {//尚未申请
                requestPaInfo()
                requestApplyForm()
                requestCheckApplyForm()
            } else {
                // Already applied: opens the message screen for the first brochure entry's
                // company, passing its ID and name.
                val intent = Intent(activity, PaMessageDetailActivity::class.java)
                intent.putExtra("CpMainID", mJobDetailBaseBean!!.cpBrochureInfo.get(0).cpMainID)
                intent.putExtra("mCompanyName", mJobDetailBaseBean!!.cpBrochureInfo.get(0).cpName)
                startActivity(intent)
            }
        }
    }

    /**
     * Stores the bean and switches between the has-data container and the empty-data include.
     * Content counts as present if the first brochure entry has welfare text or the first job
     * entry has contentText.
     */
    fun setShowData(jobDetailBaseBean: JobDetailBaseBean) {
        mJobDetailBaseBean = jobDetailBaseBean

        // Example: welfare "" and contentText "Duties..." shows the has-data layout with the
        // welfare section hidden and the description section shown.
        if (mJobDetailBaseBean!!.cpBrochureInfo != null && mJobDetailBaseBean!!.cpBrochureInfo.size > 0 && !TextUtils.isEmpty(mJobDetailBaseBean!!.cpBrochureInfo.get(0).welfare)
                || mJobDetailBaseBean!!.cpBrochureInfo != null && mJobDetailBaseBean!!.jobInfo.size > 0 && !TextUtils.isEmpty(mJobDetailBaseBean!!.jobInfo.get(0).contentText)) {
            //有数据
            if (view?.findViewById<View>(R.id.job_detail_has_data_ll) != null) {
                // These two lookups check for null, but the section code below uses view!!, so the
                // fragment's view must exist whenever this branch runs.
                view?.findViewById<LinearLayout>(R.id.job_detail_has_data_ll)?.visibility = View.VISIBLE
            }
            if (view?.findViewById<View>(R.id.job_detail_null_data_include) != null) {
                view?.findViewById<View>(R.id.job_detail_null_data_include)?.visibility = View.GONE
            }

            if (mJobDetailBaseBean!!.cpBrochureInfo != null && mJobDetailBaseBean!!.cpBrochureInfo.size > 0 && !TextUtils.isEmpty(mJobDetailBaseBean!!.cpBrochureInfo.get(0).welfare)) {
                view!!.findViewById<LinearLayout>(R.id.fragment_job_detail_zwld_ll).visibility = View.VISIBLE
                val tagDatas = mJobDetailBaseBean!!.cpBrochureInfo.get(0).welfare
                // Splits on single spaces, so runs of spaces give empty pieces, and the loop below
                // drops them. Example: "A  B" splits into ["A", "", "B"], giving the tags [A, B].
                val bts = tagDatas.split(" ".toRegex()).toTypedArray()
                // split always returns at least one piece. If the welfare text is only spaces,
                // tagList stays empty, no adapter is set, and the welfare section is still
                // visible.
                if (bts.size > 0) {
                    val tagList = ArrayList<String>()
                    var i = 0;
                    val len = bts.size;
                    while (i < len) {
                        if (!TextUtils.isEmpty(bts[i])) {
                            tagList.add(bts[i])
                        }
                        i++
                    }
                    if (tagList.size > 0) {
                        // Each tag is inflated from the item layout as a TextView; the tag layout
                        // is passed as parent only for layout params and is not attached.
                        val tagAdapter = object : TagAdapter<String>(tagList) {
                            override fun getView(parent: FlowLayout, position: Int, bean: String): View {
                                val tv = LayoutInflater.from(activity).inflate(R.layout.item_job_ld_layout, view?.findViewById<View>(R.id.job_detail_tags_tfl) as ViewGroup?, false) as TextView
                                tv.text = bean
                                return tv
                            }
                        }
                        // Setting a new adapter replaces any tags shown by an earlier call.
                        view!!.findViewById<TagFlowLayout>(R.id.job_detail_tags_tfl).adapter = tagAdapter
                    }
                }
            } else {
                view!!.findViewById<LinearLayout>(R.id.fragment_job_detail_zwld_ll).visibility = View.GONE
            }
            if (mJobDetailBaseBean!!.cpBrochureInfo != null && mJobDetailBaseBean!!.jobInfo.size > 0 && !TextUtils.isEmpty(mJobDetailBaseBean!!.jobInfo.get(0).contentText)) {
                // The description text is shown as plain text, with no formatting applied.
                view!!.findViewById<LinearLayout>(R.id.fragment_job_detail_zwms_ll).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.fragment_job_detail_zwms_tv).text = mJobDetailBaseBean!!.jobInfo.get(0).contentText
            } else {
                view!!.findViewById<LinearLayout>(R.id.fragment_job_detail_zwms_ll).visibility = View.GONE
            }
        } else {
            //没有数据
            if (view?.findViewById<View>(R.id.job_detail_has_data_ll) != null) {
                view?.findViewById<LinearLayout>(R.id.job_detail_has_data_ll)?.visibility = View.GONE
            }

            if (view?.findViewById<View>(R.id.job_detail_null_data_include) != null) {
                view?.findViewById<View>(R.id.job_detail_null_data_include)?.visibility = View.VISIBLE
                // Empty-state hint telling the user the brochure has the details; it is set only
                // when the include exists.
                view!!.findViewById<TextView>(R.id.layout_null_data_tv).text = "该企业没有添加职位的详情介绍，简章里面会有哦~"
            }
        }
    }

    /**
     * Stores the bean and fetches company info for the HR card. It does not touch the welfare and
     * description sections that setShowData fills.
     */
    fun setShowJobData(jobDetailBaseBean: JobDetailBaseBean) {
        mJobDetailBaseBean = jobDetailBaseBean

        requestCpInfo(jobDetailBaseBean)
    }


    /**
     * 获取企业信息
     */
    private fun requestCpInfo(jobDetailBaseBean: JobDetailBaseBean) {
        // Parameters are the stored user's PaMainID and the first brochure entry's CpMainID;
        // onSuccess assumes the fragment view is still attached.
        ApiRequest.GetCpInfo(cpInfoParams(jobDetailBaseBean), object : ResultCallback<CpIntroduceBean>() {
            override fun onSuccess(cpIntroduceBean: CpIntroduceBean) {
                // Avatar priority is the HR account photo, then the brand logo, then a default
                // icon by gender (0 gives the men icon, anything else the women icon). The first
                // entry of cpAccountInfo and cpInfo must exist.
                if (!TextUtils.isEmpty((cpIntroduceBean.cpAccountInfo.get(0) as CpAccountInfoBean).photo)) {
                    Glide.with(context).load((cpIntroduceBean.cpAccountInfo.get(0) as CpAccountInfoBean).photo)
                            .placeholder(R.mipmap.icon_hr_women).error(R.mipmap.icon_hr_women)
                            .transform(CenterCrop(context), GlideCircleTransform(context))
                            .into(view?.findViewById<View>(R.id.fragment_job_detail_hr_photo_iv) as ImageView)
                } else if (!TextUtils.isEmpty((cpIntroduceBean.cpInfo.get(0) as CpInfoBean).cpBrandLogo)) {
                    Glide.with(context).load((cpIntroduceBean.cpInfo.get(0) as CpInfoBean).cpBrandLogo)
                            .placeholder(R.mipmap.icon_hr_women).error(R.mipmap.icon_hr_women)
                            .transform(CenterCrop(context), GlideCircleTransform(context))
                            .into(view?.findViewById<View>(R.id.fragment_job_detail_hr_photo_iv) as ImageView)
                } else {
                    if ((cpIntroduceBean.cpAccountInfo.get(0) as CpAccountInfoBean).gender == 0) {
                        view!!.findViewById<ImageView>(R.id.fragment_job_detail_hr_photo_iv).setImageResource(R.mipmap.icon_hr_men)
                    } else {
                        view!!.findViewById<ImageView>(R.id.fragment_job_detail_hr_photo_iv).setImageResource(R.mipmap.icon_hr_women)
                    }
                }
                // The HR name falls back to the brand name when the first account entry has no
                // name.
                if (!TextUtils.isEmpty((cpIntroduceBean.cpAccountInfo.get(0) as CpAccountInfoBean).name)) {
                    view!!.findViewById<TextView>(R.id.fragment_job_detail_hr_name_tv).text = (cpIntroduceBean.cpAccountInfo.get(0) as CpAccountInfoBean).name
                } else {
                    view!!.findViewById<TextView>(R.id.fragment_job_detail_hr_name_tv).text = (cpIntroduceBean.cpInfo.get(0) as CpInfoBean).cpBrandName
                }

                // AppUtils.toDate turns the first brochure entry's endDate string into a Date; an
                // empty endDate keeps the current time.
                var applyTime = Date()//截止时间，为空时取当前时间
                if (!TextUtils.isEmpty(jobDetailBaseBean.cpBrochureInfo.get(0).endDate)) {
                    applyTime = AppUtils.toDate(jobDetailBaseBean.cpBrochureInfo.get(0).endDate)
                }
                if (applyTime.time > Date().time && jobDetailBaseBean.jobInfo.get(0).jobStatus == 0) {
                    jobDetailBaseBean.cpBrochureInfo.get(0).applyType
                } else {
                    jobDetailBaseBean.jobInfo.get(0).hasApply
                }
            }

            // Failures are ignored, so the HR card keeps whatever the layout shows by default.
            override fun onFailure(msg: String) {}
        })
    }

    /**
     * Builds the company-info body. If a JSONException is caught, the method returns "" and the
     * request is sent with an empty body.
     */
    private fun cpInfoParams(jobDetailBaseBean: JobDetailBaseBean): String {
        val json = JSONObject()
        try {
            json.put("PaMainID", SharePreferenceManager.getInstance().paMain.paMain.id)
            json.put("CpMainID", jobDetailBaseBean.cpBrochureInfo.get(0).cpMainID)
            return json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 申请表完整度检查
     */
    private fun requestCheckApplyForm() {
        // All request methods share this one dialog. When several run at once, the first reply to
        // arrive dismisses it while the others are still pending.
        mMyLoadingDialog!!.show()
        ApiRequest.GetApplyCompletedCheck(requestCheckParams(), object : ResultCallback<CheckApplyFormBean>() {
            override fun onSuccess(checkApplyFormBean: CheckApplyFormBean?) {
                mMyLoadingDialog!!.dismiss()
                // This is where mJobCpBean is set, from the first brochure entry. goPage,
                // successJump, requestMyResumeInfo and submitBaoMing read it with !!, so this
                // callback must run before any of them.
                mJobCpBean = mJobDetailBaseBean!!.cpBrochureInfo.get(0) as JobCpBean
                // result 1 shows the online-apply hint dialog built from the check bean. A null
                // bean or any other result opens the application-form screen directly.
                if (checkApplyFormBean != null && checkApplyFormBean.result == 1) {
                    HintDialogUtil.showApplyOnlineHintDialog(activity, checkApplyFormBean,
                            object : HintDialogUtil.DialogApplyOnlineOnclickListener {
                                override fun DialogLeftButton() {
                                    // An empty photo string means no photo, and the user is only
                                    // asked to upload one. A non-empty photo, or a null one (null
                                    // is not equal to ""), marks the chat entry and goes on to
                                    // goPage.
                                    if (checkApplyFormBean.photo == "") {
                                        toast("请上传美照")
                                    } else {
                                        mCurrentIsChat = true
                                        goPage()
                                    }
                                }

                                override fun DialogRightButton() {
                                    // Opens the form editor with the chat flag, the job bean (cast
                                    // to Serializable), the job's isPerfect flag and the
                                    // activity's job ID.
                                    val intent = Intent(activity, ApplicationFormActivity::class.java)
                                    intent.putExtra("mCurrentIsChat", true)
                                    intent.putExtra("mFlag", 1)//代表来自职位详情页面
                                    intent.putExtra("mJobCpBean", mJobDetailBaseBean!!.cpBrochureInfo.get(0) as Serializable)
                                    intent.putExtra("mIsPerfect", mJobDetailBaseBean!!.jobInfo.get(0).isPerfect)
                                    intent.putExtra("mJobID", (activity as JobDetailActivity).mJobSecondId)
                                    startActivity(intent)
                                }

                                override fun DialogCancel() {

                                }

                                // Opens the form editor only while the photo is empty; when a
                                // photo exists, this button does nothing here.
                                override fun DialogUploadPhoto() {
                                    if (checkApplyFormBean.photo == "") {
                                        val intent = Intent(activity, ApplicationFormActivity::class.java)
                                        intent.putExtra("mCurrentIsChat", true)
                                        intent.putExtra("mFlag", 1)//代表来自职位详情页面
                                        intent.putExtra("mJobCpBean", mJobDetailBaseBean!!.cpBrochureInfo.get(0) as Serializable)
                                        intent.putExtra("mIsPerfect", mJobDetailBaseBean!!.jobInfo.get(0).isPerfect)
                                        intent.putExtra("mJobID", (activity as JobDetailActivity).mJobSecondId)
                                        startActivity(intent)
                                    }
                                }
                            })
                } else {
                    // Same form-editor launch as the right button, used when the check did not
                    // return result 1.
                    val intent = Intent(activity, ApplicationFormActivity::class.java)
                    intent.putExtra("mCurrentIsChat", true)
                    intent.putExtra("mFlag", 1)//代表来自职位详情页面
                    intent.putExtra("mJobCpBean", mJobDetailBaseBean!!.cpBrochureInfo.get(0) as Serializable)
                    intent.putExtra("mIsPerfect", mJobDetailBaseBean!!.jobInfo.get(0).isPerfect)
                    intent.putExtra("mJobID", (activity as JobDetailActivity).mJobSecondId)
                    startActivity(intent)
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    /**
     * 完善信息
     */
    private fun requestCheckParams(): String {
        // Body for the completeness check; note that this endpoint uses the key JobSecondID, not
        // JobID.
        val json = JSONObject()
        try {
            json.put("JobSecondID", (activity as JobDetailActivity).mJobSecondId)
            return json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 去沟通
     */

    internal fun goPage() {
        // Picks the delivery route from applyType. Type 3 with an email, or type 4, uses email or
        // a notice. Other values, including type 3 with an empty email, go to the third-party
        // check. Example: type 4 with no email shows the notice; type 3 with no email calls
        // requestThirdApplyData.
        if (mJobCpBean!!.applyType == 1) {//站内投递
            goApplyJob()
        } else if (mJobCpBean!!.applyType == 3 && !TextUtils.isEmpty(mJobCpBean!!.applyEmail) ||
                mJobCpBean!!.applyType == 4) {
            if (!TextUtils.isEmpty(mJobCpBean!!.applyEmail)) {
                emailApply()
            } else {
                // Shows the job's applyWay text. Only the right button acts, and it still calls
                // successJump as if delivery had happened.
                HintDialogUtil.showCommonDialog(activity, "网申提示", mJobCpBean!!.applyWay, "", "我知道了", object : HintDialogUtil.DialogOnclickListener {
                    override fun DialogRightButton() {
                        successJump()
                    }

                    override fun DialogCancel() {

                    }

                    override fun DialogLeftButton() {

                    }

                })
            }
        } else {
            requestThirdApplyData()
        }
    }

    /**
     * In-app application. The reply body is ignored; any success goes on to successJump.
     */
    private fun goApplyJob() {
        mMyLoadingDialog!!.show()
        ApiRequest.GetApplyJobData(requestApplyJobParams(), object : ResultCallback<String>() {
            override fun onSuccess(s: String) {
                mMyLoadingDialog!!.dismiss()
                successJump()
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                // A failure message of exactly "[]" is treated as having nothing to show, so no
                // toast appears.
                if (msg != "[]") {
                    toast(msg)
                }
            }
        })
    }

    private fun requestApplyJobParams(): String {
        val json = JSONObject()
        try {
            json.put("JobID", (activity as JobDetailActivity).mJobSecondId)
            return json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 邮箱投递申请表
     */
    private fun emailApply() {
        // Email delivery takes two steps: this call fetches the email content, then emailApplyProc
        // sends it. The loading dialog stays up across both and is dismissed by the second step,
        // or here on failure.
        mMyLoadingDialog!!.show()
        ApiRequest.emailApply(requestEmailApplyParams(), object : ResultCallback<EmialApplyBean>() {
            override fun onSuccess(emailApplyBean: EmialApplyBean) {
                // Kept so requestMyResumeInfo's email confirmation can quote the recipient
                // address.
                this@JobDetailFragment.mEmialApplyBean = emailApplyBean
                emailApplyProc(emailApplyBean)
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
            json.put("JobID", (activity as JobDetailActivity).mJobSecondId)
            return json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 邮箱投递 赋值
     */

    private fun emailApplyProc(emailApplyBean: EmialApplyBean) {
        ApiRequest.emailApplyProc(requestEmailApplyProcParams(emailApplyBean), object : ResultCallback<SuccessBean>() {
            override fun onSuccess(successBean: SuccessBean) {
                mMyLoadingDialog!!.dismiss()
                // Only result 1 continues to successJump; any other result just closes the dialog.
                if (successBean.result == 1) {
                    successJump()
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    private fun requestEmailApplyProcParams(mEmialApplyBean: EmialApplyBean): String {
        val json = JSONObject()
        try {
            json.put("JobID", (activity as JobDetailActivity).mJobSecondId)
            json.put("Email", mEmialApplyBean.applyEmail)
            // The subject is built from the job name in mApplicationFormIndexBean, so
            // requestApplyForm must already have returned, or the !! throws.
            json.put("EmailTitle", "应聘" + mApplicationFormIndexBean!!.dtJob.get(0).name)
            json.put("EmailBody", mEmialApplyBean.body)
            return json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 申请页信息
     */
    private fun requestApplyForm() {
        // Loads the form index into mApplicationFormIndexBean. It is started on the chat click,
        // again after the resume request and after a permitted third-party check, so later replies
        // overwrite earlier ones.
        mMyLoadingDialog!!.show()
        ApiRequest.requestApplicationForm(requestApplyFormParams(), object : ResultCallback<ApplicationFormIndexBean>() {
            override fun onSuccess(applicationFormIndexBean: ApplicationFormIndexBean) {
                mMyLoadingDialog!!.dismiss()
                mApplicationFormIndexBean = applicationFormIndexBean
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
            json.put("JobID", (activity as JobDetailActivity).mJobSecondId)
            return json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }


    /**
     * Sends an empty body and shows no loading dialog; the reply only sets mPaMainBean.
     */
    private fun requestPaInfo() {
        ApiRequest.GetPersonalInfo("", object : ResultCallback<PaMainBean>() {
            override fun onSuccess(paMainBean: PaMainBean) {
                mPaMainBean = paMainBean
            }

            override fun onFailure(msg: String) {
                toast(msg)
            }
        })
    }

    /**
     * Runs after a delivery has been made. It first asks the activity to reload its data, then
     * either offers to copy the form, or opens the chat or resume summary.
     */
    private fun successJump() {
        (activity as JobDetailActivity).requestData()
        // A missing form index or job entry gives 0 through the elvis operator. Example:
        // beiSenAdsID 12 and isSendBeisen 0 shows the dialog. With mPaMainBean still null, null ==
        // 0 is false, so the else branch runs.
        if ((mApplicationFormIndexBean?.dtJob?.get(0)?.beiSenAdsID ?: 0) > 0 && mPaMainBean?.isSendBeisen == 0) {
            HintDialogUtil.showCopyApplicationFormDialog(activity, object : HintDialogUtil.DialogCopyApplyformListener {
                // The buttons map to IsSendBeisen values: left with agreement gives 2, right with
                // agreement gives 1, and either without agreement gives 0. This path does not go
                // on to the chat or the resume summary.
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
        } else {
            // The chat entry goes to the message screen for mJobCpBean's company; otherwise the
            // resume is loaded for the confirmation dialog.
            if (mCurrentIsChat) {
                val intent = Intent(activity, PaMessageDetailActivity::class.java)
                intent.putExtra("CpMainID", mJobCpBean!!.cpMainID)
                intent.putExtra("mCompanyName", mJobCpBean!!.cpName)
                startActivity(intent)
            } else {
                requestMyResumeInfo()
            }
        }
    }

    /**
     * 是否同意做同步申请表的记录
     */
    private fun updateCopyApplyform(IsSend: Int) {
        // Records the user's copy-form choice; a successful reply is ignored apart from closing
        // the dialog.
        mMyLoadingDialog!!.show()
        ApiRequest.updateCopyApplyform(requestCopyParams(IsSend), object : ResultCallback<SuccessBean>() {
            override fun onSuccess(successBean: SuccessBean?) {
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

    /**
     * Body carries the job ID under JobSecondID and the 0, 1 or 2 choice from the copy dialog.
     */
    private fun requestCopyParams(IsSend: Int): String {
        val json = JSONObject()
        try {
            json.put("JobSecondID", (activity as JobDetailActivity).mJobSecondId)
            json.put("IsSendBeisen", IsSend)
            return json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return ""
    }


    /**
     * Loads the user's resume with an empty body, counts its filled sections, then shows the
     * confirmation that fits the delivery type.
     */
    private fun requestMyResumeInfo() {
        mMyLoadingDialog!!.show()
        ApiRequest.GetCvDetailData("", object : ResultCallback<MyResumeInfoBean>() {
            override fun onSuccess(myResumeInfoBean: MyResumeInfoBean) {
                mMyLoadingDialog!!.dismiss()
                // Each of the six checks below adds one. Example: an English level plus some
                // experience, with no tags, rewards, appendix or attachments, gives 2.
                completedNum = 0
                if (!TextUtils.isEmpty(myResumeInfoBean.paMain.engLevelName)) {
                    completedNum++
                }
                if (myResumeInfoBean.dtExperience != null && myResumeInfoBean.dtExperience.size > 0) {
                    completedNum++
                }
                if (!TextUtils.isEmpty(myResumeInfoBean.paMain.tags)) {
                    completedNum++
                }
                if (myResumeInfoBean.dtReward != null && myResumeInfoBean.dtReward.size > 0) {
                    completedNum++
                }
                if (myResumeInfoBean.dtAppendix != null && myResumeInfoBean.dtAppendix.size > 0) {
                    completedNum++
                }
                if (myResumeInfoBean.dtAttachment != null && myResumeInfoBean.dtAttachment.size > 0) {
                    completedNum++
                }
                // Types 1 and 2, or a job with no apply email, get the in-app confirmation.
                // Everything else gets the email confirmation, which reads mEmialApplyBean with
                // !!, so emailApply must have succeeded first.
                if (mJobCpBean!!.applyType == 1 || mJobCpBean!!.applyType == 2 || TextUtils.isEmpty(mJobCpBean!!.applyEmail)) {
                    // Event signup replaces the confirmation dialog entirely.
                    if (mIsBaoMing) {
                        submitBaoMing()
                    } else {
                        // The message is HTML-coloured text built from the brand and HR names in
                        // mApplicationFormIndexBean; all three buttons only close it.
                        HintDialogUtil.showApplyImageDialog(activity, R.mipmap.icon_dialog_image,
                                "同学，你好，我是<font color='#0FCF9B'>" + mApplicationFormIndexBean!!.dtJob.get(0).cpBrandName + "HRD" + mApplicationFormIndexBean!!.dtJob.get(0).hrName + "</font>你的申请表已经收到，我们会尽快答复处理，请耐心等待！",
                                "", "我知道了", object : HintDialogUtil.DialogOnclickListener {
                            override fun DialogLeftButton() {

                            }

                            override fun DialogCancel() {
                            }

                            override fun DialogRightButton() {

                            }
                        })
                    }
                } else {
                    //邮箱投递：提示申请表已抄送至企业邮箱
                    HintDialogUtil.showApplyImageDialog(activity, R.mipmap.icon_dialog_image,
                            "申请表同时已抄送至<font color='#0FCF9B'>" + mApplicationFormIndexBean!!.dtJob.get(0).cpBrandName + "HRD" + mApplicationFormIndexBean!!.dtJob.get(0).hrName + "</font>" + mEmialApplyBean!!.applyEmail + "的邮箱；请耐心等待，敬候佳音！",
                            "", "我知道了", object : HintDialogUtil.DialogOnclickListener {
                        // In the email branch, any way of closing the dialog triggers the signup
                        // when mIsBaoMing is set.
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

                        override fun DialogRightButton() {
                            if (mIsBaoMing) {
                                submitBaoMing()
                            }
                        }
                    })
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
        // Starts right after the resume request rather than in its callback, so it runs at the
        // same time. The dialog text above uses whichever form index is stored when the resume
        // reply arrives.
        requestApplyForm()
    }

    /**
     * Registers the user for the event named by mJobCpBean.xjhId; a "1" reply offers to add a
     * calendar entry.
     */
    internal fun submitBaoMing() {
        mMyLoadingDialog!!.show()
        val xjhId = mJobCpBean!!.xjhId
        ApiRequest.InsertPaAttention(requestBMParams(xjhId), object : ResultCallback<String>() {
            override fun onSuccess(msg: String) {
                // Waits 500 ms before closing the loading dialog and showing the result.
                Handler().postDelayed({
                    mMyLoadingDialog!!.dismiss()
                    // Only the body "1" counts as success; any other body just closes the loading
                    // dialog.
                    if (msg == "1") {
                        HintDialogUtil.showCommonDialog(activity, "", "报名成功，请准时到场参加", "", "添加提醒日程", object : HintDialogUtil.DialogOnclickListener {
                            override fun DialogRightButton() {
                                // AppUtils.toDate turns the event's start and end strings into
                                // epoch milliseconds for the calendar extras.
                                val beginTime = AppUtils.toDate(mJobCpBean!!.xjhBeginDate).time
                                val endTime = AppUtils.toDate(mJobCpBean!!.xjhEndDate).time
                                // ACTION_INSERT on Events.CONTENT_URI opens the calendar app's
                                // new-event screen with these fields filled in; the user still
                                // saves it there.
                                val intent = Intent(Intent.ACTION_INSERT)
                                intent.setData(CalendarContract.Events.CONTENT_URI)
                                intent.putExtra(CalendarContract.Events.TITLE, mJobCpBean!!.cpName + "宣讲会")
                                        .putExtra(CalendarContract.Events.DESCRIPTION, "https://m.jobsite.example/preach" + mJobCpBean!!.cpSecondId + ".html" +
                                                "宣讲会最终举办时间场地，请以青禾果实时更新内容为准。")
                                        .putExtra(CalendarContract.Events.EVENT_LOCATION, mJobCpBean!!.xjhSchoolName + " " + mJobCpBean!!.xjhAddress + "\n" + mJobCpBean!!.xjhSchoolAddRess)
                                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime)
                                        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
                                        .putExtra(CalendarContract.Reminders.MINUTES, 120)
                                        .putExtra(CalendarContract.Reminders.METHOD, 1)
                                startActivity(intent)
                            }

                            override fun DialogCancel() {

                            }

                            override fun DialogLeftButton() {

                            }

                        })
                    }
                }, 500)
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    /**
     * Signup body: the stored user ID, AttentionType 4 and the event ID as AttentionID.
     */
    private fun requestBMParams(xjhId: String): String {
        val json = JSONObject()
        try {
            json.put("PaMainID", SharePreferenceManager.getInstance().paMain.paMain.id)
            json.put("AttentionType", 4)
            json.put("AttentionID", xjhId)
            return json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 多种第三方投递
     */
    private fun requestThirdApplyData() {
        // Asks the server whether third-party delivery is allowed. Only the reply "1" continues;
        // any other reply just closes the dialog.
        ApiRequest.CheckThirdApply(requestThirdApplyParams(), object : ResultCallback<String>() {
            override fun onSuccess(msg: String) {
                mMyLoadingDialog!!.dismiss()
                if (msg == "1") {//表示允许申请，去走申请流程
                    // The route is chosen in this order: QR code if applyQr is set, then the web
                    // form if applyUrl is set, then the plain applyWay text. Example: an empty
                    // applyQr and a non-empty applyUrl shows the web-form dialog.
                    if (!TextUtils.isEmpty(mJobCpBean!!.applyQr)) {//二维码投递方式
                        if (mIsBaoMing) {
                            submitBaoMing()
                        } else {
                            HintDialogUtil.showQRCodeDialog(activity, mJobCpBean!!.applyWay, mJobCpBean!!.applyQr,
                                    object : HintDialogUtil.DialogOnclickListener {
                                        override fun DialogRightButton() {

                                        }

                                        override fun DialogCancel() {

                                        }

                                        override fun DialogLeftButton() {

                                        }
                                    })
                        }
                    } else if (!TextUtils.isEmpty(mJobCpBean!!.applyUrl)) {
                        if (mIsBaoMing) {
                            submitBaoMing()
                        } else {
                            HintDialogUtil.showThirdApplyImageDialog(activity, mJobCpBean!!.cpLogo, mJobCpBean!!.cpName, object : HintDialogUtil.DialogOnclickListener {
                                override fun DialogRightButton() {
                                    // The right button opens the in-app web page at applyUrl.
                                    val intent = Intent(activity, ApplyJobH5Activity::class.java)
                                    intent.putExtra("mUrl", mJobCpBean!!.applyUrl)
                                    startActivity(intent)
                                }

                                override fun DialogCancel() {

                                }

                                override fun DialogLeftButton() {

                                }
                            })
                        }
                    } else {
                        if (mIsBaoMing) {
                            submitBaoMing()
                        } else {
                            // Shows the applyWay text; every button only closes the dialog.
                            HintDialogUtil.showOtherApplyImageDialog(activity, mJobCpBean!!.applyWay, object : HintDialogUtil.DialogOnclickListener {
                                override fun DialogRightButton() {

                                }

                                override fun DialogCancel() {

                                }

                                override fun DialogLeftButton() {

                                }

                            })
                        }
                    }
                    // Reloads the form index after any permitted route, whether or not signup ran.
                    requestApplyForm()
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
        (activity as JobDetailActivity).requestData()
    }

    /**
     * Body for the third-party check, keyed JobID like the in-app and email requests.
     */
    private fun requestThirdApplyParams(): String {
        val json = JSONObject()
        try {
            json.put("JobID", (activity as JobDetailActivity).mJobSecondId)
            return json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }
}
