/*
 * Lists the companies that viewed the user's profile, one page at a time. initView and
 * pull-to-refresh load page 1, and reaching the last item while scrolling down loads the next
 * page. requestData posts pageNum to GetViewMe, and the callback uses the same pageNum to choose
 * between refresh, which replaces mList, and more, which appends to it. pageNum and isLoading are
 * read and written by both the scroll listener and the callbacks, so pageNum has to be set before
 * each request.
 */
package com.zendaza.wutongguo.personal.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.personal.adapter.ViewMeAdapter
import com.zendaza.wutongguo.personal.bean.ViewMeBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.view.WrapContentLinearLayoutManager

import kotlinx.android.synthetic.main.activity_view_me.*

import org.json.JSONException
import org.json.JSONObject

/**
 * module：  谁看过我
 * Opened from the message tab; a paged list (GetViewMe, 20 a page) with pull-to-refresh.
 */
class ViewMeActivity : BaseActivity(), View.OnClickListener {

    private var isCanRequestMore = true//能否请求更多（上拉加载）
    /**
     * Raised before a next-page request and lowered by more or by a failed request. While it is
     * up, further scrolling does not start another next-page request.
     */
    var isLoading = false//是否在加载
    var isLoadingFailure = false//是否加载出错
    /**
     * Page number sent as pageNo, starting at 1; page 1 replaces the list and later pages are
     * added to its end.
     */
    var pageNum = 1
    /**
     * When the server returns fewer items than this, itemCount stays below pageNum * pageSize and
     * scrolling stops asking for more.
     */
    var pageSize = 20

    /**
     * The adapter holds this same object, so the list is edited in place before each
     * notifyDataSetChanged.
     */
    private lateinit var mList: ArrayList<ViewMeBean>
    lateinit var mAdapter: ViewMeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_me)
        initView()
        viewListener()
    }

    override fun initView() {
        common_top_title_tv.text = "谁看过我"
        layout_null_data_tv.text = "暂时还没有企业看过你~"
        setRecyclerView()

        pageNum = 1
        requestData()
    }

    override fun viewListener() {
        common_top_back_iv.setOnClickListener(this)

        view_me_srl.setOnRefreshListener {
            // The widget's spinner is hidden here and turned on again by requestData for the
            // request's duration. pageNum is reset to 1 before the call so the reply takes the
            // refresh path.
            view_me_srl.isRefreshing = false
            pageNum = 1
            isLoadingFailure = false
            requestData()
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.common_top_back_iv -> finish()
        }
    }

    private fun setRecyclerView() {
        view_me_srl.setColorSchemeColors(ContextCompat.getColor(this@ViewMeActivity, R.color.green), ContextCompat.getColor(this@ViewMeActivity, R.color.green9cfcd3))
        view_me_rv.setHasFixedSize(true)
        val manager = WrapContentLinearLayoutManager(this@ViewMeActivity, RecyclerView.VERTICAL, false)
        view_me_rv.layoutManager = manager

        mList = ArrayList()
        mAdapter = ViewMeAdapter(this@ViewMeActivity, mList)
        view_me_rv.adapter = mAdapter

        //滑动事件监听（加载更多）
        view_me_rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: page 1 gives 20 items, so scrolling down to position 19 meets 19 + 1 ==
                // 20 and 20 >= 1 * 20, and page 2 is requested. If it returns 12 items, 32 < 2 *
                // 20 and loading stops.
                val lastVisibleItemPosition = manager.findLastVisibleItemPosition()
                // The next page is asked for only at the last item, moving down, with at least
                // pageNum * pageSize items loaded.
                if (lastVisibleItemPosition + 1 == mAdapter.itemCount && dy > 0 && (mAdapter.itemCount >= (pageNum * pageSize))) {
                    // A visible spinner means a request is still running, so no next page is
                    // requested now.
                    if (view_me_srl.isRefreshing) {
                        mAdapter.notifyItemRemoved(mAdapter.itemCount)
                        return
                    }
                    if (!isLoading) {
                        isLoading = true
                        // The loading footer goes up before the request; more hides it when the
                        // page arrives.
                        setFooter(view_me_rv)
                        // After a failed load the same page is asked for again.
                        if (!isLoadingFailure) {
                            ++pageNum
                        }
                        requestData()
                    }
                } else {
                    if (mAdapter.footerView != null) {
                        mAdapter.setFooterView(null) //滚动时 隐藏掉加载更多
                    }
                }
            }
        })
    }

    internal fun setFooter(recyclerView: RecyclerView) {
        val v = LayoutInflater.from(this@ViewMeActivity).inflate(R.layout.layout_footer_load, recyclerView, false)
        mAdapter.setFooterView(v)
    }

    /**
     * 网络请求赋值
     */
    private fun refresh(list: ArrayList<ViewMeBean>?) {
        // An empty first page hides the list and shows the empty-data layout instead.
        if (null != list && list.size > 0) {
            view_me_rv.visibility = View.VISIBLE
            view_me_null_ll.visibility = View.GONE
        } else {
            view_me_rv.visibility = View.GONE
            view_me_null_ll.visibility = View.VISIBLE
        }
        val list1 = ArrayList<ViewMeBean>()
        list1.addAll(list!!)
        mList.clear()
        mList.addAll(list1)
        mAdapter.notifyDataSetChanged()
        //如果网络返回的数据少于pageSize条,表示最后一页加载完毕
        if (list.size < pageSize) {
            isCanRequestMore = false
        }
    }

    /**
     * 上拉加载的赋值
     */
    private fun more(list: ArrayList<ViewMeBean>?) {
        // Resets both loading flags first, so another page can be requested on the next scroll.
        isLoadingFailure = false
        isLoading = false
        if (mAdapter.footerView != null) {
            mAdapter.setFooterViewHide()//更新尾部为隐藏状态
        }
        mList.addAll(list!!)
        mAdapter.notifyDataSetChanged()
        if (list.size < pageSize) {
            isCanRequestMore = false
        }
    }

    /**
     * 网络请求
     */
    internal fun requestData() {
        view_me_srl.isRefreshing = true
        ApiRequest.GetViewMe(requestParams(), object : OkHttpUtils.ResultCallback<ArrayList<ViewMeBean>>() {
            override fun onSuccess(response: ArrayList<ViewMeBean>) {
                view_me_srl.isRefreshing = false
                // Page 1 replaces the list and any other page is appended.
                if (pageNum == 1) {
                    refresh(response)
                } else {
                    more(response)
                }
            }

            override fun onFailure(msg: String) {
                view_me_srl.isRefreshing = false
                //数据为空"[]"
                if (msg == "[]") {
                    // An empty array from the server comes in as a failure with message "[]" and
                    // is handled as an empty page: page 1 shows the empty layout, and later pages
                    // just end loading.
                    if (pageNum == 1) {
                        refresh(ArrayList())
                    } else {
                        more(ArrayList())
                    }
                } else {
                    // Other failures undo the page step, so the next scroll to the end increments
                    // it back to the same page and retries it. Page 1 is never decremented.
                    if (pageNum > 1) pageNum--
                    isLoading = false
                    toast(msg)
                }
            }
        })
    }

    /**
     * Returns {"pageNo": pageNum} as text, or an empty string if building the JSON throws.
     */
    private fun requestParams(): String {
        val jsonObject = JSONObject()
        return try {
            jsonObject.put("pageNo", pageNum)
            jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }
}
