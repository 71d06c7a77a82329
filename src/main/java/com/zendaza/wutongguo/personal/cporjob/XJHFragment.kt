/*
 * Shows one company's seminars in a paged list and runs the sign-up flow for a tapped seminar.
 * requestData posts the user id, company id and page number; each success first reports the state
 * of the first apply record to the host CpDetailActivity, then either replaces the list (page 1)
 * or appends to it. Scrolling to the bottom, when every loaded page was full, raises pageNum,
 * shows a footer and requests again. isLoading and the shared loading dialog keep a second page
 * request from starting while one is pending. A tap sets mPosition and starts a chain: an apply
 * check, then either a direct attention registration or a job pick that opens
 * ApplicationFormActivity, and after registration a resume check that picks the follow-up dialog.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.personal.adapter.CpSeminarAdapter
import com.zendaza.wutongguo.personal.bean.ApplyJobBean
import com.zendaza.wutongguo.personal.bean.CpDetailApplyBean
import com.zendaza.wutongguo.personal.bean.CpSeminarBean
import com.zendaza.wutongguo.personal.bean.CpSeminarIndexBean
import com.zendaza.wutongguo.personal.bean.JobCpBean
import com.zendaza.wutongguo.personal.bean.MyResumeInfoBean
import com.zendaza.wutongguo.personal.cv.ApplicationFormActivity
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.personal.mine.PaMyResumeInfoActivity
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.WrapContentLinearLayoutManager
import kotlinx.android.synthetic.main.fragment_x_j_h.*
import java.io.Serializable
import java.util.Date
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements CpSeminarAdapter.SeminarClickListener, so row taps come back through SeminarClick
 * with the row position.
 */
class XJHFragment : BaseFragment(), CpSeminarAdapter.SeminarClickListener {
    /**
     * One dialog is shared by every request. Each request shows it and each callback dismisses it.
     * The scroll listener also reads isShowing to tell whether a request is still pending.
     */
    lateinit var mMyLoadingDialog: MyLoadingDialog
    /**
     * Turned on only in onViewCreated, so setUserVisibleHint calls made before the view exists
     * don't reach unbound views or the lateinit list and adapter.
     */
    private var isCanRunUserVisibleHint = false

    lateinit var mList: ArrayList<CpSeminarBean>
    lateinit var mAdapter: CpSeminarAdapter

    /**
     * Filled from the arguments in initView. It is sent as CpMainID by the list, apply-check and
     * job-list requests and is also put into the calendar event description.
     */
    var mCompanySecondId = ""
    private var mBrouchSecondId = ""

    /**
     * 1-based page sent as PageNo. When it equals 1, a response replaces the list; any higher
     * value appends.
     */
    var pageNum: Int = 1
    /**
     * Never sent to the server; it is used only to judge whether another page can exist. With
     * pageNum 2, scroll paging fires only once the adapter holds at least 40 items.
     */
    var pageSize: Int = 20
    /**
     * True from a scroll-triggered request until its result arrives. While it is true, no further
     * page request starts, and onFailure uses it to undo the page increment.
     */
    var isLoading = false
    /**
     * While true, the next scroll-triggered request reuses the current pageNum instead of raising
     * it; more() resets it to false.
     */
    var isLoadingFailure = false
    private var isCanRequestMore: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mMyLoadingDialog = MyLoadingDialog(activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_x_j_h, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before initView so that visible-hint reloads are allowed from now on; initView
        // itself sends the first request.
        isCanRunUserVisibleHint = true
        initView()
        viewListener()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Reads userVisibleHint, which super has just updated, so a page request is sent each time
        // the fragment becomes visible after its view exists.
        if (isCanRunUserVisibleHint && userVisibleHint) {
            requestData()
        }
    }

    /**
     * Each return to this screen reloads the first page.
     */
    override fun onResume() {
        super.onResume()
        // Resetting the page before the request makes the success path go through refresh, which
        // replaces the list instead of appending to it.
        pageNum = 1
        requestData()
    }

    override fun initView() {
        // `arguments!!` throws if the fragment was created without a bundle. The string template
        // turns a missing key into the text "null" rather than a null value.
        mCompanySecondId = "${arguments!!.getString("mCompanySecondId")}"
        mBrouchSecondId = "${arguments!!.getString("mBrouchSecondId")}"
        layout_null_data_tv.text = "公司还没有发布过宣讲会哦~"
        setRecyclerView()
        requestData()
    }

    override fun viewListener() {

    }

    /**
     * Every success updates the apply state in CpDetailActivity, on any page. The cast requires
     * this fragment to be hosted by that activity; any other host throws ClassCastException.
     */
    fun requestData() {
        mMyLoadingDialog.show()
        ApiRequest.GetCpPreachByCpMainID(requestParams(), object : OkHttpUtils.ResultCallback<CpSeminarIndexBean>() {
            override fun onSuccess(mCpSeminarIndexBean: CpSeminarIndexBean) {
                mMyLoadingDialog.dismiss()
                // Only the first applyInfo entry counts. An empty endDate falls back to the
                // current time, which fails the strict later-than check below. So an entry with a
                // future end date reports open with its hasApply, while an empty end date reports
                // closed with hasApply 0.
                if (mCpSeminarIndexBean.applyInfo != null && mCpSeminarIndexBean.applyInfo.size > 0) {
                    val mDate = Date()
                    val mEndDate =
                            if (!TextUtils.isEmpty(mCpSeminarIndexBean.applyInfo[0].endDate)) {
                                AppUtils.toDate(mCpSeminarIndexBean.applyInfo[0].endDate)
                            } else {
                                Date()
                            }
                    if (mEndDate.time > mDate.time) {
                        (activity as CpDetailActivity).getApplyBaseBean(true, mCpSeminarIndexBean.applyInfo[0], false, mCpSeminarIndexBean.applyInfo[0].hasApply)
                    } else {
                        (activity as CpDetailActivity).getApplyBaseBean(false, CpDetailApplyBean(), true, 0)
                    }
                } else {
                    (activity as CpDetailActivity).getApplyBaseBean(false, CpDetailApplyBean(), true, 0)
                }
                // Decides between replacing the list (page 1) and appending to it (later pages).
                if (pageNum == 1) {
                    refresh(mCpSeminarIndexBean)
                } else {
                    more(mCpSeminarIndexBean)
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                // Rolls back a scroll-triggered increment. For example, a failed request for page
                // 3 puts pageNum back to 2 and clears isLoading, so the next scroll can try page 3
                // again.
                if (isLoading) {
                    isLoading = false
                    pageNum--
                }
                // A body of "[]" is treated as an empty result: the list is cleared and the empty
                // view is shown instead of a toast.
                if (msg == "[]") {
                    layout_null_data_tv.text = "该企业暂无宣讲会"
                    cp_seminar_null_data.visibility = View.VISIBLE
                    cp_seminar_rv.visibility = View.GONE
                    mList.clear()
                    mAdapter.notifyDataSetChanged()
                } else {
                    toast(msg)
                }
            }
        })
    }

    /**
     * Builds the list query from the stored login id, the company id and the current pageNum. A
     * JSON error returns an empty string, which is still sent.
     */
    private fun requestParams(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("PaMainID", SharePreferenceManager.getInstance().paMain.paMain.id)
            jsonObject.put("CpMainID", mCompanySecondId)
            jsonObject.put("PageNo", pageNum)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }

    }

    /**
     * mList and mAdapter are created here, so every path that touches them depends on initView
     * having run first.
     */
    private fun setRecyclerView() {
        cp_seminar_rv.setHasFixedSize(true)
        val linearLayoutManager = WrapContentLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        cp_seminar_rv.layoutManager = linearLayoutManager
        mList = ArrayList<CpSeminarBean>()
        mAdapter = CpSeminarAdapter(activity, mList, this)
        cp_seminar_rv.adapter = mAdapter
        cp_seminar_rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                val totalItemCount = mAdapter.itemCount
                // dy > 0 表示向下滑动
                if (lastVisibleItem + 1 == totalItemCount && dy > 0 && totalItemCount >= pageNum * pageSize) {
                    // A showing dialog means a request is still pending, so no new request starts;
                    // the adapter is notified and the handler returns.
                    if (!mMyLoadingDialog.isShowing) {
                        if (!isLoading) {
                            isLoading = true
                            setFooter(cp_seminar_rv)
                            // The page is raised only when the last attempt did not fail;
                            // otherwise the same page is asked for again.
                            if (!isLoadingFailure) {
                                pageNum++
                            }
                            // 一页的数据加载完成,在这个地方请求下一页的数据
                            requestData()
                        }
                    } else {
                        mAdapter.notifyItemRemoved(mAdapter.itemCount)
                        return
                    }
                } else {
                    // Whenever the bottom-of-list condition doesn't hold, any footer left from an
                    // earlier page load is detached.
                    if (null != mAdapter.footerView) {
                        mAdapter.footerView = null
                    }
                }

            }
        })
    }

    fun setFooter(recyclerView: RecyclerView) {
        // Inflates with the RecyclerView as parent only for layout params; the adapter owns where
        // the footer is attached.
        val footView = LayoutInflater.from(activity).inflate(R.layout.layout_footer_load, recyclerView, false)
        mAdapter.footerView = footView
    }

    /**
     * Switches between the empty view and the list. The list is cleared and refilled even when
     * preachList is null or empty, so a reload never leaves stale rows.
     */
    private fun refresh(mCpSeminarIndexBean: CpSeminarIndexBean) {
        if (mCpSeminarIndexBean.preachList == null || mCpSeminarIndexBean.preachList.size <= 0) {
            layout_null_data_tv.text = "该企业暂无宣讲会"
            cp_seminar_null_data.visibility = View.VISIBLE
            cp_seminar_rv.visibility = View.GONE
        } else {
            cp_seminar_null_data.visibility = View.GONE
            cp_seminar_rv.visibility = View.VISIBLE
        }
        val tempList = ArrayList<CpSeminarBean>()
        if (mCpSeminarIndexBean.preachList != null) tempList.addAll(mCpSeminarIndexBean.preachList)
        if (mList.size > 0) mList.clear()
        mList.addAll(tempList)
        mAdapter.notifyDataSetChanged()
        if (mCpSeminarIndexBean.preachList != null && mCpSeminarIndexBean.preachList.size < pageSize) {
            isCanRequestMore = false
        }
    }

    private fun more(mCpSeminarIndexBean: CpSeminarIndexBean) {
        // Clearing both flags lets the next scroll to the bottom ask for the following page.
        isLoadingFailure = false
        isLoading = false
        if (null != mAdapter.footerView) {
            mAdapter.setFooterViewHide()
        }
        // Appends a null-safe copy of the page; a null preachList leaves the list unchanged but
        // still notifies the adapter.
        if (mCpSeminarIndexBean.preachList != null) mList.addAll(mCpSeminarIndexBean.preachList)
        mAdapter.notifyDataSetChanged()
        if (mCpSeminarIndexBean.preachList != null && mCpSeminarIndexBean.preachList.size < pageSize) {
            isCanRequestMore = false
        }
    }

    /**
     * Every later callback in the sign-up chain reads this index, so it always holds the most
     * recent tap.
     */
    var mPosition = 0
    override fun SeminarClick(position: Int) {
        mPosition = position
        // The request uses the company id, not a row-specific id; the tapped row matters only
        // through mPosition.
        checkJobHasApplyed(mCompanySecondId)
    }

    private fun checkJobHasApplyed(cpSecondId: String) {
        mMyLoadingDialog.show()
        ApiRequest.CheckJobHasApplyed(requestJobGasApplyedParams(cpSecondId), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(msg: String) {
                mMyLoadingDialog.dismiss()
                // A reply of "1" goes straight to attention registration. Any other reply loads
                // the job list, so the user picks a job first.
                if (msg == "1") {
                    submitBaoMing()
                } else {
                    requestJobListData(cpSecondId)
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss();
                if (msg != "[]") toast(msg)
            }
        })
    }

    /**
     * Payload holding only the company id, used by the apply check.
     */
    private fun requestJobGasApplyedParams(cpSecondId: String): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("CpMainID", cpSecondId)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }
    }

    private fun requestJobListData(cpSecondId: String) {
        mMyLoadingDialog.show()
        ApiRequest.GetJobListData(requestJobListParams(cpSecondId), object : OkHttpUtils.ResultCallback<ArrayList<ApplyJobBean>>() {
            override fun onSuccess(applyList: ArrayList<ApplyJobBean>) {
                mMyLoadingDialog.dismiss()
                // An empty job list only dismisses the dialog; nothing else happens.
                if (applyList.size > 0) {
                    HintDialogUtil.showApplyJobDialog(activity, "报名宣讲会", "立即网申", applyList, object : HintDialogUtil.DialogWangShenOnclickListener {
                        override fun DialogOneCancel() {
                            mMyLoadingDialog.dismiss()
                        }

                        override fun DialogOneConfirm(jobSecondId: String) {
                            // Searches linearly for the chosen job. Because i is raised before
                            // use, index i - 1 runs from 0 to mSize - 1; with 3 jobs it checks 0,
                            // 1 and 2. If nothing matches, the apply fields keep the values from
                            // an earlier pick or their defaults.
                            mJobSecondId = jobSecondId
                            val mSize: Int = applyList.size
                            if (mSize > 0) {
                                var i = 0
                                do {
                                    i++
                                    if (jobSecondId == applyList.get(i - 1).secondID) {
                                        applyType = applyList.get(i - 1).applyType
                                        applyEmail = applyList.get(i - 1).applyEmail
                                        applyUrl = applyList.get(i - 1).applyUrl
                                        applyWay = applyList.get(i - 1).applyWay
                                        mJobName = applyList.get(i - 1).name
                                        mCpName = applyList.get(i - 1).cpDeptName
                                        applyQr = applyList.get(i - 1).applyQr
                                        break
                                    }
                                } while (i < mSize)
                            }
                            // Joins the chosen job's apply settings with the tapped seminar row's
                            // details into one Serializable extra for the form screen.
                            val mJobCpBean = JobCpBean(applyType, applyUrl, applyEmail, applyWay, applyQr, mList.get(mPosition).cpMainID, mList.get(mPosition).cpName,
                                    mList.get(mPosition).logo, mList.get(mPosition).id, mList.get(mPosition).beginDate, mList.get(mPosition).endDate,
                                    mCompanySecondId, mList.get(mPosition).schoolName, mList.get(mPosition).addRess, mList.get(mPosition).schoolAddress)
                            val mIntent = Intent(activity, ApplicationFormActivity::class.java)
                            mIntent.putExtra("currentIsChat", false)
                            mIntent.putExtra("mIsBaoMing", true)
                            mIntent.putExtra("mFlag", 1)
                            mIntent.putExtra("mJobCpBean", mJobCpBean as Serializable)
                            mIntent.putExtra("mJobID", mJobSecondId)
                            startActivity(mIntent)
                        }
                    })
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                // A failure whose message contains this text falls back to registering the seminar
                // directly, just as an apply-check reply of "1" does.
                if (msg.contains("无可申请职位")) {
                    submitBaoMing()
                } else {
                    if (msg != "[]") toast(msg)
                }
            }
        })
    }

    /**
     * Same payload shape as requestJobGasApplyedParams, built separately for the job-list request.
     */
    private fun requestJobListParams(cpSecondId: String): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("CpMainID", cpSecondId)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * Id of the job chosen in the apply dialog; it is passed to the form screen as mJobID.
     */
    var mJobSecondId = ""
    var mJobName = ""
    var mCpName = ""
    /**
     * Registers attention on the tapped seminar's id. On a reply of "1", it waits 500 ms before
     * dismissing the dialog and checking the resume; any other success reply only dismisses the
     * dialog after the delay.
     */
    private fun submitBaoMing() {
        mMyLoadingDialog.show()
        val mID: String = mList.get(mPosition).id
        ApiRequest.InsertPaAttention(requestParams(mID), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(msg: String) {
                val handler = Handler()
                handler.postDelayed({
                    mMyLoadingDialog.dismiss()
                    if (msg == "1") {
                        requestMyResumeInfo()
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
     * Apply settings copied from the matched job in DialogOneConfirm and passed on through
     * JobCpBean.
     */
    var applyType = 0
    var applyUrl = ""
    var applyEmail = ""
    var applyWay = ""
    var applyQr = ""
    /**
     * Overload picked by its String argument. It builds the attention payload from the stored
     * login id, a fixed AttentionType and the seminar id.
     */
    private fun requestParams(attentionID: String): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("PaMainID", SharePreferenceManager.getInstance().paMain.paMain.id)
            jsonObject.put("AttentionType", 4)
            jsonObject.put("AttentionID", attentionID)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }

    }

    private fun requestMyResumeInfo() {
        mMyLoadingDialog.show()
        ApiRequest.GetCvDetailData("", object : OkHttpUtils.ResultCallback<MyResumeInfoBean>() {
            override fun onSuccess(body: MyResumeInfoBean) {
                mMyLoadingDialog.dismiss()
                // Counts how many of six optional resume parts are filled. For example, tags plus
                // one attachment gives 2 and leads to the success dialog; only an English level
                // gives 1 and leads to the prompt to complete the resume.
                var computeNum = 0
                if (!TextUtils.isEmpty(body.paMain.engLevelName)) {
                    computeNum += 1
                }
                if (body.dtExperience != null && body.dtExperience.size > 0) {
                    computeNum += 1
                }
                if (!TextUtils.isEmpty(body.paMain.tags)) {
                    computeNum += 1
                }
                if (body.dtReward != null && body.dtReward.size > 0) {
                    computeNum += 1
                }
                if (body.dtAppendix != null && body.dtAppendix.size > 0) {
                    computeNum += 1
                }
                if (body.dtAttachment != null && body.dtAttachment.size > 0) {
                    computeNum += 1
                }
                if (computeNum >= 2) {
                    // Rows of type 1 get only a toast. Other rows get a dialog in which each
                    // button marks the row as attended and redraws it, and the right button also
                    // offers a calendar entry.
                    if (mList.get(mPosition).type == 1) {
                        toast("报名成功")
                    } else {
                        HintDialogUtil.showCommonDialog(context, "", "报名成功，请准时到场参加", "", "添加提醒日程", object : HintDialogUtil.DialogOnclickListener {
                            override fun DialogCancel() {
                                mList.get(mPosition).isAttention = 1
                                mAdapter.notifyDataSetChanged()
                            }

                            override fun DialogLeftButton() {
                                mList.get(mPosition).isAttention = 1
                                mAdapter.notifyDataSetChanged()
                            }

                            override fun DialogRightButton() {
                                mList.get(mPosition).isAttention = 1
                                mAdapter.notifyDataSetChanged()
                                // Both times are parsed from the row's date strings. The insert
                                // intent pre-fills the calendar app with title, description,
                                // location, begin and end times, and a 120-minute alert reminder.
                                val mStartTime: Long = AppUtils.toDate(mList.get(mPosition).beginDate).time
                                val mEndTime: Long = AppUtils.toDate(mList.get(mPosition).endDate).time
                                val calIntent = Intent(Intent.ACTION_INSERT)
                                        .setData(CalendarContract.Events.CONTENT_URI)
                                        .putExtra(CalendarContract.Events.TITLE, mList.get(mPosition).cpName + "宣讲会")
                                        .putExtra(CalendarContract.Events.DESCRIPTION, "https://m.app-host.example/preach" + mCompanySecondId + ".html" + "宣讲会最终举办时间场地，请以示例App实时更新内容为准。")
                                        .putExtra(CalendarContract.Events.EVENT_LOCATION, "${mList.get(mPosition).schoolName} ${mList.get(mPosition).addRess}\n${mList.get(mPosition).schoolAddress}")
                                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, mStartTime)
                                        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, mEndTime)
                                        .putExtra(CalendarContract.Reminders.MINUTES, 120)
                                        .putExtra(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
                                startActivity(calIntent)
                            }
                        })
                    }
                } else {
                    // On this path only the right button does anything: it opens the resume
                    // editor. The row's isAttention is not updated here.
                    HintDialogUtil.showCommonDialog(activity, "申请成功", "同学，宣讲会已经成功报名，HR近几天会与你联系。当前简历信息太少了，竞争力不足，请尽快完善简历。", "", "立即完善简历", object : HintDialogUtil.DialogOnclickListener {
                        override fun DialogCancel() {
                        }

                        override fun DialogLeftButton() {
                        }

                        override fun DialogRightButton() {
                            startActivity(Intent(activity, PaMyResumeInfoActivity::class.java))
                        }
                    })
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                toast(msg)
            }
        })
    }

}
