/*
 * Shows a paged list of seminar invitations and lets the user sign up for one. requestData posts
 * the current pageNum, and its callback hands page 1 to refresh, which replaces the list, and
 * later pages to more, which appends. A scroll listener raises pageNum and shows a footer when the
 * bottom is reached. Tapping an item stores its index in mPosition and runs checkJobHasApplyed,
 * which either submits the signup at once or lists the company's jobs so the user can pick one and
 * go on to ApplicationFormActivity. After a successful submitBaoMing the list reloads from page 1
 * and a dialog offers to add the seminar to the calendar.
 */
package com.zendaza.wutongguo.personal.mine

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.provider.CalendarContract
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.personal.adapter.SeminarAdapter
import com.zendaza.wutongguo.personal.bean.ApplyJobBean
import com.zendaza.wutongguo.personal.bean.JobCpBean
import com.zendaza.wutongguo.personal.bean.SeminarBean
import com.zendaza.wutongguo.personal.cv.ApplicationFormActivity
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.WrapContentLinearLayoutManager
import kotlinx.android.synthetic.main.activity_seminar.*
import org.json.JSONException
import org.json.JSONObject

class SeminarActivity : BaseActivity(), View.OnClickListener, SeminarAdapter.SeminarYYClickListener {

    /**
     * Sent to the server as pageNo. It is reset to 1 on refresh and after a signup, raised by the
     * scroll listener, and lowered again when a later page fails.
     */
    var pageNum = 1// 页数
    /**
     * Not sent to the server; it is used only to judge whether more pages exist. On page 2, scroll
     * loading needs at least 40 items, and a page with fewer than 20 items sets isCanRequestMore
     * to false.
     */
    var pageSize = 20// 每页数量
    private var isCanRequestMore: Boolean = true// 是否可以加载更多
    private var mList: ArrayList<SeminarBean>? = null// 数据源
    var mAdapter: SeminarAdapter? = null// 适配器
    /**
     * Stops repeated scroll events from firing more than one page request; refresh, more and a
     * failed later-page request clear it.
     */
    var isLoading = false// 是否正在加载更多
    var isLoadingFailure = false// 是否加载更多失败
    private var mMyLoadingDialog: MyLoadingDialog? = null//  loading框
    /**
     * Index into mList of the last tapped item, read later by the job-list dialog and by
     * submitBaoMing.
     */
    private var mPosition = 0// 点击的是哪个位置的index
    /**
     * This field and the ones down to mCpName are filled from the job picked in DialogOneConfirm
     * before JobCpBean is built.
     */
    private var applyType = 0// 申请类型
    private var applyUrl = ""
    private var applyEmail = ""
    private var applyWay = ""
    private var applyQr = ""// 申请二维码
    private var mJobSecondId = ""// 岗位二级id
    private var mJobName = ""// 岗位名称
    private var mCpName = ""// 公司名


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_seminar)
        mMyLoadingDialog = MyLoadingDialog(this)
        initView()
        viewListener()
    }

    override fun initView() {
        common_top_title_tv.text = "宣讲会邀约"
        layout_null_data_tv.text= "你还没收到宣讲会邀约~"
        // Must run before requestData, because refresh and more dereference mList and mAdapter,
        // which setRecyclerView creates.
        setRecyclerView()

        pageNum = 1
        requestData()
    }

    override fun viewListener() {
        common_top_back_iv.setOnClickListener(this)
        seminar_srl.setOnRefreshListener {
            // The swipe spinner is switched off here, and requestData switches it back on for the
            // length of the request.
            seminar_srl.isRefreshing = false

            pageNum = 1
            requestData()
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.common_top_back_iv -> finish()
        }
    }

    /**
     * 布局与适配器
     */
    private fun setRecyclerView() {
        seminar_srl.setColorSchemeColors(ContextCompat.getColor(this@SeminarActivity, R.color.green), ContextCompat.getColor(this@SeminarActivity, R.color.green9cfcd3))
        seminar_rv.setHasFixedSize(true)
        val mLinearLayoutManager = WrapContentLinearLayoutManager(this@SeminarActivity, LinearLayoutManager.VERTICAL, false)
        seminar_rv.layoutManager = mLinearLayoutManager
        mList = ArrayList()
        mAdapter = SeminarAdapter(this@SeminarActivity, mList, this)

        seminar_rv.adapter = mAdapter

        seminar_rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Scroll loading needs three things: the last item is visible, the user is
                // scrolling down, and the item count is at least pageNum * pageSize, so every page
                // so far came back full. For example, 20 items after page 1 qualifies, but 15 does
                // not.
                val lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition()
                // 滑到底部、上滑且可以加载更多
                if (lastVisibleItemPosition + 1 == mAdapter!!.itemCount && dy > 0 && mAdapter!!.itemCount >= pageNum * pageSize) {
                    // While a refresh request is running, no page is added, so a refresh and a
                    // load-more never overlap.
                    if (seminar_srl.isRefreshing) {// 刷新时不需要上拉加载
                        mAdapter!!.notifyItemRemoved(mAdapter!!.itemCount)
                        return
                    }
                    if (!isLoading) {
                        isLoading = true

                        setFooter(seminar_rv)// 加载更多

                        // On a failed later page, onFailure has already lowered pageNum, so
                        // raising it here asks for that same page again.
                        if (!isLoadingFailure) {// 上次加载未失败时翻页
                            pageNum++
                        }

                        requestData()
                    }
                } else {// 其他情况去掉加载更多提示栏
                    // Any scroll that does not meet the load-more condition drops the footer.
                    if (mAdapter!!.footerView != null) {
                        mAdapter!!.footerView = null
                    }
                }
            }
        })
    }

    /**
     * 设置加载更多提示栏
     */
    fun setFooter(recyclerView: RecyclerView) {
        // Inflated with the RecyclerView as parent for layout params but not attached, because the
        // adapter shows it as a footer item.
        mAdapter!!.footerView = LayoutInflater.from(this@SeminarActivity).inflate(R.layout.layout_footer_load, recyclerView, false)
    }

    /**
     * 第一页的数据展示
     * @param mSeminarList
     */
    private fun refresh(mSeminarList: ArrayList<SeminarBean>?) {
        // An empty or missing page hides the list and shows the empty-state layout instead.
        if (mSeminarList != null && mSeminarList.size > 0) {
            seminar_rv.visibility=View.VISIBLE
            seminar_null_include.visibility= View.GONE
        } else {
            seminar_rv.visibility=View.GONE
            seminar_null_include.visibility=View.VISIBLE
        }
        // The items are copied before mList is cleared, so passing mList itself would not leave
        // the list empty.
        val mCopyList = ArrayList<SeminarBean>()
        mCopyList.addAll(mSeminarList!!)
        if (mList != null) {
            if (mList!!.size > 0) {
                mList!!.clear()
            }
        }
        mList!!.addAll(mCopyList)
        isLoadingFailure = false
        isLoading = false

        mAdapter!!.notifyDataSetChanged()

        // A first page shorter than pageSize marks the end of the data.
        if (mSeminarList != null && mSeminarList.size < pageSize) {// 不可以加载更多
            isCanRequestMore = false
        }
    }

    /**
     * 加载更多的数据展示
     * @param mSeminarList
     */
    private fun more(mSeminarList: ArrayList<SeminarBean>?) {
        isLoadingFailure = false
        isLoading = false

        // The loading footer is hidden before the new items are appended.
        if (mAdapter!!.footerView != null) {
            // 移除加载更多提示
            mAdapter!!.setFooterViewHide()
        }

        mList!!.addAll(mSeminarList!!)

        mAdapter!!.notifyDataSetChanged()

        if (mSeminarList != null && mSeminarList.size < pageSize) {// 不可以加载更多
            isCanRequestMore = false
        }
    }

    /**
     * 请求数据
     */
    fun requestData() {
        // The spinner stays on while the request runs, and both callbacks turn it off.
        seminar_srl.isRefreshing = true

        val params = requestParams()
        ApiRequest.GetMySeminarList(params, object : OkHttpUtils.ResultCallback<ArrayList<SeminarBean>>() {
            override fun onSuccess(response: ArrayList<SeminarBean>) {
                seminar_srl.isRefreshing = false

                // pageNum decides between replacing and appending, so callers set it before
                // calling requestData.
                if (pageNum == 1) {
                    refresh(response)
                } else {
                    more(response)
                }
            }

            override fun onFailure(msg: String) {
                seminar_srl.isRefreshing = false
                // A failure message of "[]" is handled as an empty result: page 1 shows the empty
                // layout, and a later page appends nothing but clears the loading flags.
                if (msg == "[]") {
                    if (pageNum == 1) {
                        refresh(ArrayList())
                    } else {
                        more(ArrayList())
                    }
                } else {
                    // Other failures on a later page undo the page increment and clear isLoading,
                    // so the next scroll asks for the same page again.
                    if (pageNum > 1) {
                        isLoading = false
                        pageNum--
                    }
                    toast(msg)
                }
            }
        })
    }

    /**
     * Builds {"pageNo": pageNum}; if JSONException is thrown, an empty string is sent.
     */
    private fun requestParams(): String {
        var params = ""
        val jsonObject = JSONObject()
        try {
            jsonObject.put("pageNo", pageNum)
            params = jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return params
    }


    override fun SeminarClick(position: Int) {
        mPosition = position
        // The item's cpSecondID is passed on as the company ID for both the applied check and the
        // job-list request.
        val clickMainId = mList!![position].cpSecondID
        checkJobHasApplyed(clickMainId)
    }

    /**
     * 判断该职位是否已经报名
     * true 已经报名成功
     */
    private fun checkJobHasApplyed(cpMainID: String) {
        // The loading dialog covers the request, and both callbacks dismiss it.
        mMyLoadingDialog!!.show()
        val params = requestJobGasApplyedParams(cpMainID)
        ApiRequest.CheckJobHasApplyed(params, object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                mMyLoadingDialog!!.dismiss()
                // A response of "1" goes straight to submitBaoMing; any other success value
                // fetches the company's job list for the user to choose from.
                if (response == "1") {// 已经投递过该公司的职位
                    submitBaoMing()
                } else {
                    requestJobListData(cpMainID)
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                // "[]" failures are dropped without a message.
                if (msg != "[]") {
                    toast(msg)
                }
            }
        })
    }

    /**
     * Builds {"CpMainID": id}, or an empty string if JSONException is thrown.
     */
    private fun requestJobGasApplyedParams(cpMainID: String): String {
        var params = ""
        val jsonObject = JSONObject()
        try {
            jsonObject.put("CpMainID", cpMainID)
            params = jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return params
    }

    /**
     * 列出某公司下的岗位列表
     */
    private fun requestJobListData(cpMainID: String) {
        mMyLoadingDialog!!.show()
        val params = requestJobListParams(cpMainID)
        ApiRequest.GetJobListData(params, object : OkHttpUtils.ResultCallback<ArrayList<ApplyJobBean>>() {
            override fun onSuccess(response: ArrayList<ApplyJobBean>) {
                mMyLoadingDialog!!.dismiss()
                // A successful but empty job list shows nothing, and the loading dialog is already
                // closed.
                if (response != null && response.size > 0) {
                    HintDialogUtil.showApplyJobDialog(this@SeminarActivity, "报名宣讲会", "立即网申", response, object : HintDialogUtil.DialogWangShenOnclickListener {
                        override fun DialogOneConfirm(jobSecondId: String) {
                            mJobSecondId = jobSecondId
                            // Finds the chosen secondID in the response. If none matches, the
                            // apply fields keep the values from an earlier pick or their defaults.
                            var length = response.size
                            if (length > 0) {
                                for (i in 0 until length) {
                                    if (mJobSecondId == response[i].secondID) {
                                        applyType = response[i].applyType
                                        applyEmail = response[i].applyEmail
                                        applyUrl = response[i].applyUrl
                                        applyWay = response[i].applyWay
                                        mJobName = response[i].name
                                        mCpName = response[i].cpDeptName
                                        applyQr = response[i].applyQr
                                        break
                                    }
                                }
                            }

                            // Joins the chosen job's apply settings with the seminar at mPosition
                            // into the bean passed to the form screen.
                            var jobCpBean = JobCpBean(applyType, applyUrl, applyEmail, applyWay, applyQr, mList!![mPosition].cpMainID, mList!![mPosition].cpName, mList!![mPosition].logo, mList!![mPosition].cpPreachID, mList!![mPosition].beginDate, mList!![mPosition].endDate, mList!![mPosition].cpSecondID, mList!![mPosition].schoolName, mList!![mPosition].address, mList!![mPosition].abbr)

                            val intent = Intent(this@SeminarActivity, ApplicationFormActivity::class.java)
                            // The extras open the form in signup mode for the chosen job ID.
                            intent.putExtra("currentIsChat", false)// 有无在线联系
                            intent.putExtra("mIsBaoMing", true)// 是否是报名
                            intent.putExtra("mFlag", 1)
                            intent.putExtra("mJobCpBean", jobCpBean)
                            intent.putExtra("mJobID", mJobSecondId)// secondID
                            startActivity(intent)
                        }

                        override fun DialogOneCancel() {
                            mMyLoadingDialog!!.dismiss()
                        }
                    })
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                // A failure whose message contains the no-available-job text goes to direct signup
                // instead of showing an error.
                if (msg.contains("无可申请职位", false)) {
                    submitBaoMing()
                } else if (msg != "[]") {
                    toast(msg)
                }
            }

        })

    }

    /**
     * Builds the same {"CpMainID": id} body as requestJobGasApplyedParams.
     */
    private fun requestJobListParams(cpMainID: String): String {
        var params = ""
        val jsonObject = JSONObject()
        try {
            jsonObject.put("CpMainID", cpMainID)
            params = jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return params
    }

    /**
     * 提交报名宣讲会
     */
    private fun submitBaoMing() {
        mMyLoadingDialog!!.show()
        // The seminar's cpPreachID becomes the attention ID in the signup request.
        val attentionId = mList!![mPosition].cpPreachID
        val params = requestParams(attentionId)
        ApiRequest.InsertPaAttention(params, object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                // The result handling, including dismissing the loading dialog, is delayed by 500
                // ms.
                Handler().postDelayed({
                    mMyLoadingDialog!!.dismiss()
                    if (response == "1") {// 提交了报名
                        // The seminar object is captured before the list reloads, so the dialog
                        // buttons below update this object even after requestData replaces the
                        // contents of mList.
                        val seminar = mList!![mPosition]
                        pageNum = 1
                        requestData()

                        // All three dialog paths set isAttention to 1 and redraw the list; only
                        // the right button also opens the calendar.
                        HintDialogUtil.showCommonDialog(this@SeminarActivity, "", "报名成功，请准时到场参加", "", "添加提醒日程", object : HintDialogUtil.DialogOnclickListener {
                            override fun DialogCancel() {
                                seminar.setIsAttention(1)
                                mAdapter!!.notifyDataSetChanged()
                            }

                            override fun DialogLeftButton() {
                                seminar.setIsAttention(1)
                                mAdapter!!.notifyDataSetChanged()
                            }

                            override fun DialogRightButton() {
                                seminar.setIsAttention(1)
                                mAdapter!!.notifyDataSetChanged()

                                // The begin and end dates are parsed to epoch milliseconds for the
                                // calendar extras; a null result from toDate throws here.
                                val datetime1 = AppUtils.toDate(seminar.beginDate)!!
                                val starttime1 = datetime1.time
                                val datetime2 = AppUtils.toDate(seminar.endDate)!!
                                val starttime2 = datetime2.time

                                // Opens the system calendar's insert screen, prefilled with the
                                // seminar's time span, title, description and location, and a
                                // reminder 120 minutes before the start. Method 1 is
                                // CalendarContract.Reminders.METHOD_ALERT.
                                val intent = Intent(Intent.ACTION_INSERT)
                                        .setData(CalendarContract.Events.CONTENT_URI)
                                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, starttime1)
                                        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, starttime2)
                                        .putExtra(CalendarContract.Events.TITLE, "${seminar.cpName}宣讲会")
                                        .putExtra(CalendarContract.Events.DESCRIPTION, "https://m.jobsite.example/preach${seminar.cpSecondID}.html宣讲会最终举办时间场地，请以示例网实时更新内容为准。")
                                        .putExtra(CalendarContract.Events.EVENT_LOCATION, seminar.schoolName + " " + seminar.address.toString() + "\n" + seminar.abbr)
                                        .putExtra(CalendarContract.Reminders.MINUTES, 120)
                                        .putExtra(CalendarContract.Reminders.METHOD, 1)
                                startActivity(intent)

                            }
                        })
                    }
                }, 500)
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                // Any failure is shown as a toast, and the list is not reloaded.
                toast(msg)
            }
        })
    }

    /**
     * An overload of requestParams that builds the signup body: the stored user's PaMainID,
     * AttentionType 4 and the seminar ID.
     */
    private fun requestParams(attentionId: String): String {
        var params = ""
        val jsonObject = JSONObject()
        try {
            // Reads the current user's ID from the stored paMain record in SharePreferenceManager.
            jsonObject.put("PaMainID", SharePreferenceManager.getInstance().paMain.paMain.id)
            jsonObject.put("AttentionType", 4)// 关注类型
            jsonObject.put("AttentionID", attentionId)// 宣讲会ID
            params = jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return params
    }
}
