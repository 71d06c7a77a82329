/*
 * Shows one paged list of application-form progress entries for the stage picked by the flag in
 * its arguments, with pull-to-refresh, load-more on scroll and an empty-state view. requestData
 * sends pageNum and the flag through ApiRequest.GetApplyProgressList. On success, page 1 goes to
 * refresh, which replaces the list, and later pages go to more, which appends. The scroll listener
 * moves pageNum forward and shows a footer before asking for the next page, and onFailure moves
 * pageNum back. pageNum, isLoading and mList are shared by the listener, the callback and both
 * merge methods, so setRecyclerView must run before the first requestData.
 */
package com.zendaza.wutongguo.personal.offer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.personal.PaMainActivity
import com.zendaza.wutongguo.personal.adapter.ApplyProgressAdapter
import com.zendaza.wutongguo.personal.bean.ApplyProgressBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.WrapContentLinearLayoutManager
import org.json.JSONException
import org.json.JSONObject

/**
 * 申请表进度详情
 */
class ApplyProDetailFragment() : BaseFragment(), ApplyProgressAdapter.ApplyProgressClickListener {
    /**
     * Read from the arguments on every access, so the fragment must be built through the Int
     * constructor or otherwise given an "mFlag" argument, or the !! throws; the value goes into
     * the request as "flag".
     */
    val mFlag: Int get() = arguments!!.getInt("mFlag")

    /**
     * Keeping the flag in the arguments bundle rather than a field means it is still there when
     * the system recreates the fragment.
     */
    constructor(mFlag: Int) : this() {
        arguments = Bundle().apply { putInt("mFlag", mFlag) }
    }

    /**
     * One-based page counter: 1 means the next response replaces the list, and anything higher
     * means it is appended.
     */
    var pageNum = 1
    /**
     * Also the load-more threshold, because the scroll listener loads more only while the list
     * holds at least pageNum * pageSize items.
     */
    var pageSize = 20
    /**
     * Set when a scroll-triggered load starts and cleared by more or by a failed later page, so
     * two page loads cannot overlap.
     */
    var isLoading = false
    /**
     * While true, the scroll listener retries the same pageNum instead of moving forward; more
     * resets it.
     */
    var isLoadingFailure = false
    var mAdapter: ApplyProgressAdapter? = null
    private var mList: ArrayList<ApplyProgressBean>? = null
    private var isCanRequestMore = true
    private var mMyLoadingDialog: MyLoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mMyLoadingDialog = MyLoadingDialog(activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_apply_red_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        viewListener()
    }

    override fun initView() {
        view!!.findViewById<TextView>(R.id.layout_null_data_tv).text = "你还没有被处理至该阶段的申请表"
        view!!.findViewById<TextView>(R.id.layout_null_button_tv).text = "去申请"
        view!!.findViewById<TextView>(R.id.layout_null_button_tv).visibility = View.VISIBLE

        setRecyclerView()
        // Resets paging before the first load so its response is handled by refresh, not more.
        pageNum = 1
        isLoading = false
        requestData()
    }

    override fun viewListener() {
        view!!.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.apply_red_detail_srl).setOnRefreshListener {
            // Pull-to-refresh goes back to page 1, so the response replaces the list instead of
            // appending to it.
            pageNum = 1
            requestData()
        }

        // The cast throws if the host is not PaMainActivity.
        view!!.findViewById<TextView>(R.id.layout_null_button_tv).setOnClickListener {
            (activity as PaMainActivity).changeSelectPage(0, 0)
        }
    }

    private fun setRecyclerView() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.apply_red_detail_srl).setColorSchemeColors(*intArrayOf(ContextCompat.getColor(activity!!, R.color.green), ContextCompat.getColor(activity!!, R.color.green9cfcd3)))
        view!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.apply_red_detail_rv).setHasFixedSize(true)
        val manager = WrapContentLinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        view!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.apply_red_detail_rv).layoutManager = manager

        // The same mList object goes to the adapter and is later cleared or appended to in place
        // by refresh and more, each followed by a notify call.
        mList = ArrayList()

        mAdapter = ApplyProgressAdapter(activity, mList, this@ApplyProDetailFragment)
        view!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.apply_red_detail_rv).adapter = mAdapter

        view!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.apply_red_detail_rv).addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lastVisibleItemPosition = manager.findLastVisibleItemPosition()
                val itemCount = mAdapter!!.itemCount
                // Loads more only when the last row is visible, the user scrolls down and the list
                // is full up to the current page; with pageSize 20 and pageNum 1, 20 items with
                // position 19 visible ask for page 2, while a first page of 15 items stays below
                // 20 and never does.
                if (lastVisibleItemPosition + 1 == itemCount && dy > 0 && itemCount >= pageNum * pageSize) {
                    if (view!!.findViewById<SwipeRefreshLayout>(R.id.apply_red_detail_srl).isRefreshing) {
                        mAdapter!!.notifyItemRemoved(mAdapter!!.itemCount)
                        return
                    }
                    if (!isLoading) {
                        isLoading = true
                        setFooter(view!!.findViewById(R.id.apply_red_detail_rv))

                        // After a failed page the same number is asked for again; otherwise the
                        // next page is asked for.
                        if (!isLoadingFailure)
                            pageNum += 1

                        requestData()
                    }
                } else {
                    // Away from the list end, any loading footer is taken off.
                    if (mAdapter!!.getFooterView() != null)
                        mAdapter!!.setFooterView(null)
                }
            }
        })
    }

    internal fun setFooter(recyclerView: androidx.recyclerview.widget.RecyclerView) {
        val view = LayoutInflater.from(activity).inflate(R.layout.layout_footer_load, recyclerView, false)
        mAdapter!!.setFooterView(view)
    }

    private fun refresh(mApplyProgressList: ArrayList<ApplyProgressBean>?) {
        // A null or empty result hides the list and shows the empty-state view.
        if (mApplyProgressList == null || mApplyProgressList.size <= 0) {
            view!!.findViewById<RecyclerView>(R.id.apply_red_detail_rv).visibility = View.GONE
            view!!.findViewById<View>(R.id.apply_red_detail_null_data).visibility = View.VISIBLE
        } else {
            view!!.findViewById<RecyclerView>(R.id.apply_red_detail_rv).visibility = View.VISIBLE
            view!!.findViewById<View>(R.id.apply_red_detail_null_data).visibility = View.GONE
        }

        val list = ArrayList<ApplyProgressBean>()
        list.addAll(mApplyProgressList!!)

        if (mList != null && mList!!.size > 0)
            mList!!.clear()
        mList!!.addAll(list)
        mAdapter!!.notifyDataSetChanged()
        // The whole list was replaced, so the view jumps back to the top.
        view!!.findViewById<RecyclerView>(R.id.apply_red_detail_rv).scrollToPosition(0)

        if (mApplyProgressList != null && mApplyProgressList.size < pageSize)
            isCanRequestMore = false
    }

    private fun more(mApplyProgressList: ArrayList<ApplyProgressBean>?) {
        // A successful later page clears both flags, so the scroll listener may ask for the next
        // one.
        isLoadingFailure = false
        isLoading = false

        mList!!.addAll(mApplyProgressList!!)
        mAdapter!!.notifyDataSetChanged()

        if (mApplyProgressList != null && mApplyProgressList.size < pageSize)
            isCanRequestMore = false
    }

    fun requestData() {
        // The spinner is shown for every request, scroll loads included, and both callbacks clear
        // it; while it shows, the scroll listener's isRefreshing check stops further page loads.
        view!!.findViewById<SwipeRefreshLayout>(R.id.apply_red_detail_srl).isRefreshing = true

        ApiRequest.GetApplyProgressList(requestParams(),
                object : OkHttpUtils.ResultCallback<ArrayList<ApplyProgressBean>>() {
                    override fun onSuccess(response: ArrayList<ApplyProgressBean>) {
                        // The reply may arrive after the view is destroyed, and then it is
                        // dropped.
                        if (view == null) return
                        view!!.findViewById<SwipeRefreshLayout>(R.id.apply_red_detail_srl).isRefreshing = false

                        if (pageNum == 1)
                            refresh(response)
                        else
                            more(response)
                    }

                    override fun onFailure(msg: String) {
                        if (view == null) return
                        // A failed later page moves pageNum back and frees isLoading so scrolling
                        // can try again; a failed first page keeps pageNum at 1.
                        if (pageNum > 1) {
                            isLoading = false
                            pageNum--
                        }
                        view!!.findViewById<SwipeRefreshLayout>(R.id.apply_red_detail_srl).isRefreshing = false
                        // The message "[]" counts as an empty result and goes through the
                        // empty-state path; any other message is shown as a toast.
                        if (msg == "[]") {
                            refresh(ArrayList())
                        } else
                            toast(msg)

                    }
                })
    }

    /**
     * 设置 请求参数
     */
    private fun requestParams(): String {
        // Builds a body such as {"pageNo":2,"flag":3}; if a put throws, the stack trace is printed
        // and an empty string is returned.
        val json = JSONObject()
        try {
            json.put("pageNo", pageNum)
            json.put("flag", mFlag)
            return json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    override fun viewMoreclick(position: Int, isViewMore: Boolean) {
    }
}
