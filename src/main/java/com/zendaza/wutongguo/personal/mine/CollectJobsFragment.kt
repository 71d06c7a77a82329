/*
 * Shows the user's followed jobs in a paged RecyclerView with pull-to-refresh and load-more on
 * scroll. Every request goes through requestData, which sends the current pageNum as JSON. On
 * success, page 1 replaces the list via refresh and later pages are appended via more. pageNum and
 * isLoading are shared between the scroll listener and the network callbacks, so a new page is
 * only requested when no load is in flight. onResume and pull-to-refresh both reset pageNum to 1
 * and reload.
 */
package com.zendaza.wutongguo.personal.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.personal.adapter.AttentionJobAdapter
import com.zendaza.wutongguo.personal.bean.AttentionJobBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.view.WrapContentLinearLayoutManager

import kotlinx.android.synthetic.main.fragment_collect_jobs.*

import org.json.JSONException
import org.json.JSONObject

class CollectJobsFragment : BaseFragment() {
    /**
     * Set to false once a returned page holds fewer than pageSize items.
     */
    private var isCanRequestMore = true
    /**
     * 1-based page number sent as pageNo; a failed load-more moves it back so the same page is
     * retried.
     */
    private var pageNum = 1
    private var pageSize = 20
    private var mAdapter: AttentionJobAdapter? = null
    /**
     * True while a load-more request is pending, which stops the scroll listener from advancing
     * pageNum again until more() or a failure clears it.
     */
    private var isLoading = false
    private var isLoadingFailure = false
    /**
     * Backing list handed to the adapter; refresh and more change it in place rather than
     * replacing it, so the adapter sees the changes.
     */
    private var mList: ArrayList<AttentionJobBean>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_collect_jobs, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        viewListener()
    }

    override fun onResume() {
        super.onResume()
        // Each return to the screen reloads from the first page, replacing the current list.
        pageNum = 1
        requestData()
    }

    override fun initView() {
        layout_null_data_tv.text = "你还没关注职位"
        setRecyclerView()
    }

    override fun viewListener() {
        attention_job_srl.setOnRefreshListener {
            // The spinner is switched off here and turned back on by requestData.
            attention_job_srl.isRefreshing = false
            pageNum = 1
            requestData()
        }
    }

    private fun setRecyclerView() {
        attention_job_srl.setColorSchemeColors(
            ContextCompat.getColor(
                activity!!,
                R.color.green
            ), ContextCompat.getColor(activity!!, R.color.green9cfcd3)
        )
        attention_job_rv.setHasFixedSize(true)
        val layoutMgr = WrapContentLinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        attention_job_rv.layoutManager = layoutMgr
        mList = ArrayList<AttentionJobBean>()
        mAdapter = AttentionJobAdapter(activity, mList!!)
        attention_job_rv.adapter = mAdapter
        attention_job_rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lastVisibleItem = layoutMgr.findLastVisibleItemPosition()
                // Load-more runs only when the last item is visible, the user scrolls down, and
                // the list holds at least pageSize * pageNum items: with pageSize 20 and pageNum
                // 1, 20 items qualify but 19 do not, since a short page means there is no more
                // data.
                val size = mAdapter!!.itemCount
                //判断是否滑到列表倒数第一条
                if (lastVisibleItem + 1 == size && dy > 0 && size >= pageSize * pageNum) {
                    //刷新未完成，不能加载更多
                    if (attention_job_srl.isRefreshing) { //跟新适配器的底部布局
                        mAdapter!!.notifyItemRemoved(mAdapter!!.itemCount)
                        return
                    }
                    if (!isLoading) {
                        // Set before the request so repeated scroll events during the load do not
                        // start more requests.
                        isLoading = true
                        setFooter(attention_job_rv)
                        if (!isLoadingFailure) { //上次加载没有失败，加载的是下一页的数据
                            pageNum++
                        }
                        requestData()
                    }
                } else { //没有滑倒最底部
                    // Once the list is no longer at the bottom, any footer is dropped.
                    if (mAdapter!!.footerView != null) mAdapter!!.setFooterView(null)
                }
            }
        })
    }

    internal fun setFooter(recyclerView: RecyclerView) {
        val v =
            LayoutInflater.from(activity).inflate(R.layout.layout_footer_load, recyclerView, false)
        mAdapter!!.setFooterView(v)
    }

    /**
     * 初始化刷新
     */
    private fun refresh(mSeminarList: ArrayList<AttentionJobBean>?) {
        // The view can be gone if the response arrives after the view has been destroyed.
        if (attention_job_rv == null) return
        if (mSeminarList != null&&mSeminarList.size >0) {
            attention_job_rv.visibility = View.VISIBLE
            attention_job_null.visibility = View.GONE
        } else {
            attention_job_rv.visibility = View.GONE
            attention_job_null.visibility = View.VISIBLE
        }
        // Copies into temp before clearing mList, so nothing is lost if the same list instance is
        // passed in.
        val temp = ArrayList<AttentionJobBean>()
        temp.addAll(mSeminarList!!)
        if (mList != null && mList!!.size > 0) {
            mList!!.clear()
        }
        mList!!.addAll(temp)
        mAdapter!!.notifyDataSetChanged()
        if (mSeminarList!=null&& mSeminarList!!.size < pageSize) {
            isCanRequestMore = false
        }
    }

    /**
     * 加载更多
     */
    private fun more(mSeminarList: ArrayList<AttentionJobBean>?) {
        // Clears both load flags so the scroll listener can request the next page.
        isLoadingFailure = false
        isLoading = false
        if (mAdapter!!.footerView != null) {
            mAdapter!!.setFooterViewHide()
        }
        mList!!.addAll(mSeminarList!!)
        mAdapter!!.notifyDataSetChanged()
        if (mSeminarList!= null&&mSeminarList!!.size < pageSize) isCanRequestMore = false
    }

    fun requestData() {
        if (attention_job_srl!=null) {
            attention_job_srl.isRefreshing = true
        }
        ApiRequest.GetAttentionJob(requestParams(), object : OkHttpUtils.ResultCallback<ArrayList<AttentionJobBean>>() {
            override fun onSuccess(response: ArrayList<AttentionJobBean>) {
                if (attention_job_srl != null) {
                    attention_job_srl.isRefreshing = false
                }
                // pageNum decides whether the response replaces the list or extends it.
                if (pageNum == 1) {
                    refresh(response)
                } else {
                    more(response)
                }
            }

            override fun onFailure(msg: String) {
                if (attention_job_srl != null) {
                    attention_job_srl.isRefreshing = false
                }
                // A failed load-more restores the previous page number so the next scroll retries
                // it; page 1 is left as is.
                if (pageNum > 1) {
                    isLoading = false
                    pageNum--
                }
                // A message equal to "[]" is treated as an empty result rather than an error, so
                // the empty state or end of list is shown instead of a toast.
                if (msg!!.equals("[]")) {
                    if (pageNum == 1) refresh(ArrayList<AttentionJobBean>()) else more(ArrayList<AttentionJobBean>())
                } else {
                    toast(msg)
                }
            }
        })
    }

    // 请求参数：当前页码
    private fun requestParams(): String {
        val jsonObject = JSONObject()
        try {
            // Only the page number is sent; a JSON error makes the method return an empty string.
            jsonObject.put("pageNo", pageNum)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }
    }
}
