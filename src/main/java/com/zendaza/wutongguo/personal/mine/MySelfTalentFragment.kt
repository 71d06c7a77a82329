/*
 * Shows the user's self-assessment tests as a paged list with pull-to-refresh and load-more on
 * scroll, and launches test or report web pages from row clicks. ApiRequest.GetSelfTalentList is
 * called with the current pageNum. Page 1 goes through refresh(), which replaces the list; later
 * pages go through more(), which appends. The scroll listener and the request callbacks share
 * pageNum, isLoading and isLoadingFailure, so a page is advanced, retried or rolled back
 * consistently. setRecyclerView must create mList and mAdapter before any request callback or row
 * click, because both dereference them with !!.
 */
package com.zendaza.wutongguo.personal.mine

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.personal.adapter.MySelfTalentAdapter
import com.zendaza.wutongguo.personal.bean.MySelfTalentBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.WrapContentLinearLayoutManager

import org.json.JSONException
import org.json.JSONObject

/**
 * Implements the adapter's click listener, so each row action arrives as a position index into
 * mList.
 */
class MySelfTalentFragment : BaseFragment(), MySelfTalentAdapter.TalentClickListener {

    override fun initView() {}

    private var mMyLoadingDialog: MyLoadingDialog? = null
    private var mList: ArrayList<MySelfTalentBean>? = null
    internal var mAdapter: MySelfTalentAdapter? = null

    /**
     * Expected server page size; the scroll listener asks for another page only when at least
     * pageNum * pageSize items are shown.
     */
    private var pageSize = 20
    /**
     * Blocks a second load-more request while one is in flight; the scroll listener sets it, and
     * more() or onFailure clears it.
     */
    private var isLoading = false

    private var isLoadingFailure = false
    private var isCanRequestMore = true
    /**
     * Stays false until the view exists, because setUserVisibleHint can run earlier and
     * requestData reads view with !!.
     */
    private var isCanRunUserVisibleHint = false

    /**
     * Sent as pageNo; a value of 1 means the response replaces the list, and any higher value
     * means it is appended.
     */
    internal var pageNum = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_my_self_talent, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCanRunUserVisibleHint = true
        mMyLoadingDialog = MyLoadingDialog(activity)
        // initData builds the adapter and issues the first request, so it must run before the
        // listeners that reference mAdapter.
        initData()
        initView()
        viewListener()
    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads from the first page, so returning from a test activity shows current
        // results.
        pageNum = 1
        requestData()
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (userVisibleHint && isCanRunUserVisibleHint) {
            pageNum = 1
            requestData()
        }
    }

    private fun initData() {
        // Fills the shared empty-data layout with this screen's prompt and button text.
        view!!.findViewById<TextView>(R.id.layout_null_data_tv).text = "您还未测评过呢\n想要更加了解自己，赶紧去测一下吧"
        view!!.findViewById<TextView>(R.id.layout_null_button_tv).text = "我要测评"
        view!!.findViewById<TextView>(R.id.layout_null_button_tv).visibility = View.VISIBLE

        setRecyclerView()
        pageNum = 1
        requestData()

    }

    override fun viewListener() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.my_self_talent_srl).setOnRefreshListener {
            // The indicator is cleared here, but requestData turns it on again until the response
            // arrives.
            view!!.findViewById<SwipeRefreshLayout>(R.id.my_self_talent_srl).isRefreshing = false
            pageNum = 1
            requestData()
        }

        view!!.findViewById<TextView>(R.id.layout_null_button_tv).setOnClickListener {
            // The empty-state button just closes the hosting activity.
            activity!!.finish()
        }


    }

    private fun setRecyclerView() {

        view!!.findViewById<SwipeRefreshLayout>(R.id.my_self_talent_srl).setColorSchemeColors(*intArrayOf(
                ContextCompat.getColor(activity!!, R.color.green),
                ContextCompat.getColor(activity!!, R.color.green9cfcd3)))
        view!!.findViewById<RecyclerView>(R.id.my_self_talent_rv).setHasFixedSize(true)
        // This manager is captured by the scroll listener below to find the last visible row.
        val manager = WrapContentLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.my_self_talent_rv).layoutManager = manager
        // The adapter keeps this same list instance; refresh and more modify it in place and then
        // notify, so it must not be reassigned.
        mList = ArrayList()
        //初始化自定义的适配器
        mAdapter = MySelfTalentAdapter(activity, mList, this)
        //为mRecyclerView设置适配器
        view!!.findViewById<RecyclerView>(R.id.my_self_talent_rv).adapter = mAdapter

        view!!.findViewById<RecyclerView>(R.id.my_self_talent_rv).addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lastVisibleItem = manager.findLastVisibleItemPosition()
                val itemCount = mAdapter!!.itemCount
                // Example: pageNum 1, 20 items, last visible index 19 and scrolling down gives 19
                // + 1 == 20 and 20 >= 20, so page 2 is requested; if only 15 items are shown, 15 <
                // 20 and nothing loads.
                if (lastVisibleItem + 1 == itemCount && dy > 0 && itemCount >= pageNum * pageSize) {
                    //滑动到最底部,加载新数据
                    if (view!!.findViewById<SwipeRefreshLayout>(R.id.my_self_talent_srl).isRefreshing) {
                        //如果上一个异步task还在，则在上次task的结果未处理前，不再执行新的task
                        mAdapter!!.notifyItemRemoved(mAdapter!!.itemCount)
                    } else if (!isLoading) {

                        isLoading = true
                        setFooter(view!!.findViewById<RecyclerView>(R.id.my_self_talent_rv))
                        if (!isLoadingFailure) {
                            // After a failed load the page number is not advanced, so the same
                            // page is requested again.
                            pageNum++
                        }
                        requestData()
                    }
                } else if (mAdapter!!.footerView != null) {
                    //去掉了底部刷新View
                    mAdapter!!.footerView = null
                }
            }

        })
    }

    internal fun setFooter(recyclerView: RecyclerView) {
        // The footer is inflated against the RecyclerView for layout params but is not attached;
        // the adapter decides where it shows.
        val v = LayoutInflater.from(activity).inflate(R.layout.layout_footer_load, recyclerView, false)
        mAdapter!!.footerView = v
    }

    private fun refresh(mMySelfTalentList: ArrayList<MySelfTalentBean>) {

        // Switches between the empty-data layout and the list depending on whether this first page
        // has items.
        if (mMySelfTalentList != null && mMySelfTalentList.size > 0) {
            view!!.findViewById<View>(R.id.my_self_talent_null_data).visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.my_self_talent_rv).visibility = View.VISIBLE
        } else {
            view!!.findViewById<View>(R.id.my_self_talent_null_data).visibility = View.VISIBLE
            view!!.findViewById<RecyclerView>(R.id.my_self_talent_rv).visibility = View.GONE
        }

        // The items are copied out before mList is cleared, so they survive even if the argument
        // is the mList instance itself.
        val temp = ArrayList<MySelfTalentBean>()
        temp.addAll(mMySelfTalentList)
        if (mList != null && mList!!.size > 0) {
            mList!!.clear()
        }
        mList!!.addAll(temp)
        mAdapter!!.notifyDataSetChanged()

        if (mMySelfTalentList != null && mMySelfTalentList.size < pageSize) {
            isCanRequestMore = false
        }

    }

    private fun more(mMySelfTalentList: ArrayList<MySelfTalentBean>) {
        // A finished page clears both loading flags and hides the footer, whatever the page size.
        isLoadingFailure = false
        isLoading = false
        if (mAdapter!!.footerView != null) {
            //去掉底部刷新View
            mAdapter!!.setFooterViewHide()
        }

        mList!!.addAll(mMySelfTalentList)
        mAdapter!!.notifyDataSetChanged()

        if (mMySelfTalentList != null && mMySelfTalentList.size < pageSize) {
            isCanRequestMore = false
        }

    }

    internal fun requestData() {
        // The spinner stays on until one of the callbacks turns it off, and the scroll listener
        // also reads it to skip loading.
        view!!.findViewById<SwipeRefreshLayout>(R.id.my_self_talent_srl).isRefreshing = true
        // The request body is a JSON object with a single pageNo field.
        ApiRequest.GetSelfTalentList(JSONObject().put("pageNo", pageNum).toString(), object : OkHttpUtils.ResultCallback<ArrayList<MySelfTalentBean>>() {
            override fun onSuccess(response: ArrayList<MySelfTalentBean>) {
                // If the fragment's view is already gone, only the loading flag is released and
                // the response is dropped.
                val v = view ?: run { isLoading = false; return }
                v.findViewById<SwipeRefreshLayout>(R.id.my_self_talent_srl).isRefreshing = false
                // pageNum is read when the response arrives, so a reset to 1 in the meantime makes
                // the response a full refresh.
                if (pageNum == 1) {
                    refresh(response)
                } else
                    more(response)
            }

            override fun onFailure(msg: String) {
                // A real error past page 1 rolls the page back so the next scroll retries it; for
                // example, page 3 failing leaves pageNum at 2 and isLoading false.
                if (pageNum > 1 && msg != "[]") {
                    isLoading = false
                    pageNum--
                }
                val v = view ?: return
                v.findViewById<SwipeRefreshLayout>(R.id.my_self_talent_srl).isRefreshing = false

                // A failure message of "[]" is treated as an empty result, so page 1 shows the
                // empty-data layout instead of a toast and a later page adds nothing.
                if (msg == "[]") {
                    val temp = ArrayList<MySelfTalentBean>()
                    if (pageNum == 1) refresh(temp) else more(temp)
                } else
                    toast(msg)
            }
        })

    }

    override fun talentOpenStatus(position: Int) {
        // Toggles the row's open state: an open row sends status 0 and a closed row sends status
        // 1.
        if (mList!![position].isOpen) {
            val id = mList!![position].id
            updateTDStstua(id, 0)
        } else {
            val id = mList!![position].id
            updateTDStstua(id, 1)
        }
    }

    override fun startTest(position: Int) {
        // The test page URL carries the assessment type, the stored paMain id and the test code as
        // query parameters.
        val intent = Intent(activity, TalentTestActivity::class.java)
        intent.putExtra("mUrl", "https://m.campushire.example/personal/assess/test?AssessTypeID=" + mList!![position].assessTypeID + "&paMainID=" +
                SharePreferenceManager.getInstance().paMain.paMain.id + "&code=" + SharePreferenceManager.getInstance().testCode + "&privi=authorize&AppChannel=1")
        startActivity(intent)
    }

    override fun reStartTest(position: Int) {
        // Asks for confirmation first; only the right button opens the retest start page, and the
        // other buttons do nothing.
        HintDialogUtil.showCommonDialog(activity, "重新测评", "重新测评会覆盖之前的测评报告，测评前请先下载", "再考虑下", "重新测评", object : HintDialogUtil.DialogOnclickListener {
            override fun DialogCancel() {

            }

            override fun DialogRightButton() {
                val intent = Intent(activity, TalentTestActivity::class.java)
                intent.putExtra("mUrl", "https://m.campushire.example/personal/assess/NoticeBegin?AssessTypeID=" + mList!![position].assessTypeID + "&paMainID=" +
                        SharePreferenceManager.getInstance().paMain.paMain.id + "&code=" + SharePreferenceManager.getInstance().testCode + "&privi=authorize&AppChannel=1")
                startActivity(intent)
            }

            override fun DialogLeftButton() {

            }
        })
    }

    override fun watchReport(position: Int) {
        // The report URL uses the row's test log id as a path segment rather than the assessment
        // type.
        val intent = Intent(activity, TalentTestActivity::class.java)
        intent.putExtra("mUrl", "https://m.campushire.example/personal/assess/report/" + mList!![position].assessTestLogID + "?paMainID=" +
                SharePreferenceManager.getInstance().paMain.paMain.id + "&code=" + SharePreferenceManager.getInstance().testCode + "&privi=authorize&AppChannel=1")
        startActivity(intent)
    }


    /**
     * Sends the new delivery status for one test log and reloads the list once the user dismisses
     * the result dialog.
     */
    private fun updateTDStstua(testLogId: String, status: Int) {
        ApiRequest.updateTDStatus(requestStatusParams(testLogId, status),
                object : OkHttpUtils.ResultCallback<String>() {
                    override fun onSuccess(response: String) {
                        mMyLoadingDialog!!.dismiss()
                        // Only a response of "1" counts as success; any other response just
                        // dismisses the loading dialog.
                        if (response == "1") {
                            var title: String
                            var message: String
                            // Status 1 means the report is sent automatically with job
                            // applications, and 0 means it is not.
                            if (status == 1) {
                                title = "可投递"
                                message = "申请职位，自动投递本份测评报告"
                            } else {
                                title = "不可投递"
                                message = "申请职位，不投递本份测评报告"
                            }
                            // Every way of closing the dialog calls requestData, so the list
                            // always reloads after a successful change.
                            HintDialogUtil.showCommonDialog(activity, title, message, "", "我知道了", object : HintDialogUtil.DialogOnclickListener {
                                override fun DialogCancel() {
                                    requestData()
                                }

                                override fun DialogRightButton() {
                                    requestData()
                                }

                                override fun DialogLeftButton() {
                                    requestData()
                                }
                            })
                        }
                    }

                    override fun onFailure(msg: String) {
                        mMyLoadingDialog!!.dismiss()
                        toast(msg)
                    }
                })
    }


    /**
     * Builds a body with AssessTestLogID and Status fields, and returns an empty string if JSON
     * construction throws.
     */
    private fun requestStatusParams(testLogId: String, status: Int): String {
        var paramsInString = ""
        val params = JSONObject()
        try {
            params.put("AssessTestLogID", testLogId)
            params.put("Status", status)
            paramsInString = params.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return paramsInString
    }

}
