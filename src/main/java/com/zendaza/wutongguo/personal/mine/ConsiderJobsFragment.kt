/*
 * Shows a paged list of considered jobs, fetched through ApiRequest.GetConsiderJob with Type 2.
 * Three triggers start a load: onResume and pull-to-refresh reset pageNum to 1, and scrolling to
 * the bottom raises it by one and shows a loading footer. In the callback, pageNum decides the
 * path: page 1 goes to refresh, which replaces the list and toggles the empty view, and any later
 * page goes to more, which appends. isLoading, pageNum and the footer are shared between the
 * scroll listener and the callback, so each later-page request must end in more or in the failure
 * branch to clear isLoading.
 */
package com.zendaza.wutongguo.personal.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.personal.adapter.AttentionJobAdapter
import com.zendaza.wutongguo.personal.bean.AttentionJobBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.view.WrapContentLinearLayoutManager
import kotlinx.android.synthetic.main.fragment_consider_jobs.*
import org.json.JSONException
import org.json.JSONObject

class ConsiderJobsFragment : BaseFragment() {

    /**
     * Set before a later-page request and cleared in more or on failure, so further scrolling at
     * the bottom cannot start a duplicate request while one is in flight.
     */
    internal var isLoading = false
    internal var isLoadingFailure = false
    private var pageNum = 1
    private var pageSize = 20
    var mAdapter: AttentionJobAdapter? = null
    private var mList: ArrayList<AttentionJobBean>? = null
    private var isCanRequestMore = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_consider_jobs, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        viewListener()
    }

    override fun onResume() {
        super.onResume()
        // Runs after onViewCreated, so it makes the first load, and it reloads page 1 each time
        // the fragment returns to the foreground.
        pageNum = 1
        requestData()
    }

    override fun initView() {
        layout_null_data_tv.text = "你还没有考虑职位呢~"
        setRecyclerView()
    }

    override fun viewListener() {
        consider_job_srl.setOnRefreshListener {
            // Turned off here, but requestData turns the spinner back on straight away.
            consider_job_srl.isRefreshing = false
            pageNum = 1
            requestData()
        }
    }

    private fun setRecyclerView() {
        consider_job_srl.setColorSchemeColors(*intArrayOf(ContextCompat.getColor(activity!!, R.color.green), ContextCompat.getColor(activity!!, R.color.green9cfcd3)))
        consider_job_rv.setHasFixedSize(true)
        // 创建布局管理
        val manager = WrapContentLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        consider_job_rv.layoutManager = manager
        mList = ArrayList()
        // 设置适配器
        mAdapter = AttentionJobAdapter(activity, mList)
        consider_job_rv.adapter = mAdapter
        consider_job_rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lastVisibleItem = manager.findLastVisibleItemPosition()
                val totalItemCount = mAdapter!!.itemCount
                // Loading more needs the last item to be visible, a downward scroll, and at least
                // pageNum * pageSize items. For example, with pageNum 1 and 20 items, the last
                // index 19 gives 19 + 1 == 20 and 20 >= 20, so page 2 loads. With 15 items, 15 <
                // 20 means no further page exists, so the footer is removed instead.
                if (lastVisibleItem + 1 != totalItemCount || dy <= 0 || totalItemCount < pageNum * pageSize) { // 隐藏加载中视图
                    if (mAdapter!!.footerView != null)
                        mAdapter!!.setFooterView(null)
                } else if (consider_job_srl.isRefreshing) {
                    mAdapter!!.notifyItemRemoved(mAdapter!!.itemCount)
                } else {
                    if (!isLoading) {
                        isLoading = true
                        // 显示加载中视图
                        setFooter(consider_job_rv)
                        // 没有加载失败时添加页面
                        if (!isLoadingFailure) {
                            pageNum++
                        }
                        requestData()
                    }
                }
            }
        })
    }

    fun setFooter(recyclerView: RecyclerView) {
        // 填充布局
        val view = LayoutInflater.from(activity).inflate(R.layout.layout_footer_load, recyclerView, false)
        // 设置加载中布局
        mAdapter!!.setFooterView(view)
    }

    /**
     * 刷新或者第一次请求
     */
    private fun refresh(mSeminarList: ArrayList<AttentionJobBean>?) {
        // The response arrives asynchronously, and the synthetic view can be null once the
        // fragment's view is gone, so the update is skipped.
        if (consider_job_rv == null) return
        // 展示和隐藏空视图
        if (mSeminarList != null && mSeminarList.size > 0) {
            consider_job_rv.visibility = View.VISIBLE
            consider_job_null.visibility = View.GONE
        } else {
            consider_job_rv.visibility = View.GONE
            consider_job_null.visibility = View.VISIBLE
        }
        // 使其并不是同一对象
        val list = ArrayList<AttentionJobBean>()
        list.addAll(mSeminarList!!)
        // mList is cleared and refilled in place, so the object given to the adapter constructor
        // in setRecyclerView is the one that changes.
        if (mList != null && mList!!.size > 0)
            mList!!.clear()
        mList!!.addAll(list)
        mAdapter!!.notifyDataSetChanged()
        mSeminarList.let {
            if (mSeminarList.size < pageSize) { // 不足一页数据 则不能请求更多
                isCanRequestMore = false
            }
        }
    }

    /**
     * 更多请求
     */
    private fun more(mSeminarList: ArrayList<AttentionJobBean>?) {
        isLoadingFailure = false
        isLoading = false
        //隐藏加载中布局
        if (mAdapter!!.footerView != null)
            mAdapter!!.setFooterViewHide()
        // 添加数据
        mList!!.addAll(mSeminarList!!)
        mAdapter!!.notifyDataSetChanged()
        mSeminarList.let {
            if (mSeminarList.size < pageSize) { // 不足一页数据 则不能请求更多
                isCanRequestMore = false
            }
        }
    }

    /**
     * 请求数据
     */
    fun requestData() {
        if (consider_job_srl != null)
            consider_job_srl.isRefreshing = true
        ApiRequest.GetConsiderJob(requestParams(), object : OkHttpUtils.ResultCallback<ArrayList<AttentionJobBean>>() {
            override fun onSuccess(response: ArrayList<AttentionJobBean>) {
                if (consider_job_srl != null)
                    consider_job_srl.isRefreshing = false
                // pageNum was set before the request by refresh, resume or scroll, and routes the
                // response to replace or append.
                if (pageNum == 1) { // 刷新数据或者第一次请求
                    refresh(response)
                } else { // 请求更多数据
                    more(response)
                }
            }

            override fun onFailure(msg: String) {
                if (consider_job_srl != null)
                    consider_job_srl.isRefreshing = false
                // An empty JSON array in the message is treated as an empty result, not an error:
                // page 1 shows the empty view, and a later page appends nothing and clears
                // isLoading.
                if (msg == "[]") {
                    if (pageNum == 1) refresh(ArrayList()) else more(ArrayList())
                } else {
                    if (pageNum != 1) {
                        isLoading = false
                        // Stepping back one page means the next bottom scroll, which increments
                        // again, retries the page that failed.
                        pageNum--
                        if (mAdapter!!.footerView != null)
                            mAdapter!!.setFooterViewHide()
                    }
                    toast(msg)
                }
            }
        })
    }

    /**
     * 设置请求参数
     */
    private fun requestParams(): String {
        // Builds a body such as {"pageNo":2,"Type":2}; if a JSONException occurs, an empty string
        // is sent instead.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("pageNo", pageNum)
            jsonObject.put("Type", 2)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }
    }
}
