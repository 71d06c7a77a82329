/*
 * Shows the user's followed companies as a paged list with pull-to-refresh and load-more on
 * scroll. Every load goes through requestData, which sends the current pageNum. Its callback
 * routes page 1 to refresh, which replaces the list and toggles the empty-state view, and later
 * pages to more, which appends. The scroll listener and the callbacks share pageNum, isLoading and
 * the adapter's footer: the listener raises pageNum and sets isLoading before requesting, and
 * success or failure resets them. initView must run before any request, since it creates the mList
 * and mAdapter that the callbacks dereference.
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
import com.zendaza.wutongguo.personal.adapter.AttentionCpAdapter
import com.zendaza.wutongguo.personal.bean.AttentionCpBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.view.WrapContentLinearLayoutManager

import kotlinx.android.synthetic.main.fragment_collect_cp.*

import org.json.JSONException
import org.json.JSONObject

//我的关注企业列表
class CollectCpFragment : BaseFragment() {
    /**
     * Page to request next; 1 means a full reload that replaces the list instead of appending to
     * it.
     */
    var pageNum = 1
    var pageSize = 20
    /**
     * Set while a load-more request is in flight so further scroll events don't start another;
     * cleared in more, or on failure past page 1.
     */
    var isLoading = false
    /**
     * When true, the next load-more requests the same pageNum again instead of advancing it.
     */
    var isLoadingFailure = false
    var mAdapter: AttentionCpAdapter? = null
    private var mList: ArrayList<AttentionCpBean>? = null
    /**
     * Set false once a page comes back with fewer than pageSize items.
     */
    private var isCanRequestMore = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_collect_cp, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        viewListener()
    }

    override fun onResume() {
        super.onResume()
        // Resetting to 1 makes every return to this screen reload from the first page, replacing
        // what was loaded before.
        pageNum = 1
        requestData()
    }

    override fun initView() {
        layout_null_data_tv.text = "你还没关注公司"
        setRecyclerView()
    }

    override fun viewListener() {
        attention_cp_srl.setOnRefreshListener {
            // The spinner is hidden here, but requestData turns it back on for the duration of the
            // request.
            attention_cp_srl.isRefreshing = false
            pageNum = 1
            requestData()
        }
    }

    private fun setRecyclerView() {
        attention_cp_srl.setColorSchemeColors(ContextCompat.getColor(activity!!, R.color.green), ContextCompat.getColor(activity!!, R.color.green9cfcd3))
        attention_cp_rv.setHasFixedSize(true) //让RecyclerView避免重新计算大小
        val manager = WrapContentLinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        attention_cp_rv.layoutManager = manager
        mList = ArrayList<AttentionCpBean>()
        mAdapter = AttentionCpAdapter(activity, mList)
        attention_cp_rv.adapter = mAdapter
        attention_cp_rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lastVisibleItem: Int = manager.findLastVisibleItemPosition()
                //滑动到底部时加载更多
                if (lastVisibleItem + 1 == mAdapter!!.itemCount && dy > 0 && mAdapter!!.itemCount >= pageNum * pageSize) {
                    // While a refresh is in progress, no load-more starts.
                    if (attention_cp_srl.isRefreshing) {
                        mAdapter!!.notifyItemRemoved(mAdapter!!.itemCount)
                        return
                    }
                    if (!isLoading) {
                        isLoading = true
                        val footerRecyclerView = attention_cp_rv
                        setFooter(footerRecyclerView)
                        if (!isLoadingFailure) {
                            pageNum++
                        }
                        requestData()
                    }
                } else {
                    // Away from the bottom, any footer left over from a load is dropped.
                    if (mAdapter!!.footerView != null) {
                        mAdapter!!.footerView = null
                    }
                }
            }
        })
    }

    //设置FooterView
    fun setFooter(recyclerView: RecyclerView) {
        //设置视图
        val view: View = LayoutInflater.from(activity).inflate(R.layout.layout_footer_load, recyclerView, false)
        mAdapter!!.footerView = view
    }

    //刷新更新
    private fun refresh(mSeminarList: ArrayList<AttentionCpBean>?) {
        // Shows the list or the empty-state view depending on whether this first page has items.
        if (mSeminarList != null && mSeminarList.size > 0) {
            if (attention_cp_rv != null) {
                attention_cp_rv.visibility = View.VISIBLE
                attention_cp_null.visibility = View.GONE
            }

        } else {
            if (attention_cp_rv != null) {
                attention_cp_rv.visibility = View.GONE
                attention_cp_null.visibility = View.VISIBLE
            }
        }
        // mList is cleared and refilled in place rather than reassigned, because it is the list
        // handed to the adapter when the adapter was created.
        var list = ArrayList<AttentionCpBean>()
        list.addAll(mSeminarList!!)
        if (mList != null) {
            if (mList!!.size > 0) {
                mList!!.clear()
            }
        }
        mList!!.addAll(list)
        mAdapter!!.notifyDataSetChanged()

        // A page shorter than pageSize marks the end of the data.
        if (mSeminarList != null && mSeminarList.size < pageSize) {
            isCanRequestMore = false
        }
    }

    //加载更新
    private fun more(mSeminarList: ArrayList<AttentionCpBean>?) {
        isLoadingFailure = false
        isLoading = false
        // Hides the loading footer added by setFooter before the new page is appended.
        if (mAdapter!!.footerView != null) {
            mAdapter!!.setFooterViewHide()
        }
        mList!!.addAll(mSeminarList!!)
        mAdapter!!.notifyDataSetChanged()

        if (mSeminarList != null && mSeminarList.size < pageSize) {
            isCanRequestMore = false
        }
    }

    //请求列表数据
    fun requestData() {
        // These null checks cover a callback or call that happens when the view is no longer
        // available.
        if (attention_cp_srl != null) {
            attention_cp_srl.isRefreshing = true
        }
        ApiRequest.GetAttentionCp(requestParams(), object : OkHttpUtils.ResultCallback<ArrayList<AttentionCpBean>>() {
            override fun onSuccess(response: ArrayList<AttentionCpBean>) {
                if (attention_cp_srl != null) {
                    attention_cp_srl.isRefreshing = false
                }
                // The value of pageNum when the response arrives decides whether the response
                // replaces or extends the list.
                if (pageNum == 1) {
                    refresh(response)
                } else {
                    more(response)
                }
            }

            override fun onFailure(msg: String) {
                if (attention_cp_srl != null) {
                    attention_cp_srl.isRefreshing = false
                }
                // Undoes the scroll listener's increment so the failed page is requested again on
                // the next scroll, and allows another load to start.
                if (pageNum > 1) {
                    isLoading = false
                    pageNum--
                }
                // A message of "[]" is handled as an empty page instead of being shown as an error
                // toast.
                if (msg == "[]") {
                    if (pageNum == 1) refresh(ArrayList()) else more(ArrayList())
                } else {
                    toast(msg)
                }
            }
        })
    }

    //我的关注公司列表请求参数
    private fun requestParams(): String {
        var obj = JSONObject()
        try {
            obj.put("pageNo", pageNum)
            return obj.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // If building the JSON throws, an empty string is sent as the request parameters.
        return ""
    }
}
