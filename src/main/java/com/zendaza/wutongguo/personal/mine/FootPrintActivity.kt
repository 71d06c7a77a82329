/*
 * Shows a paged list of previously viewed items fetched over the network, with pull-to-refresh
 * starting over at page 1 and scrolling to the bottom asking for the next page. The shared pageNum
 * drives the flow: requestData() sends it as "pageNo", and the callback passes the result to
 * refresh() when it is 1, which replaces the list, or to more() otherwise, which appends.
 * isLoading keeps scroll events from starting a second page load until a response or a later-page
 * failure clears it. An empty first page swaps the list for a placeholder whose button posts
 * JumpPageEvent and closes the screen.
 */
package com.zendaza.wutongguo.personal.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.event.JumpPageEvent
import com.zendaza.wutongguo.personal.adapter.FootPrintAdapter
import com.zendaza.wutongguo.personal.bean.FootPrintBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.view.WrapContentLinearLayoutManager

import kotlinx.android.synthetic.main.activity_foot_print.*

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * module：  浏览过的简章（足迹）
 */

class FootPrintActivity : BaseActivity(), View.OnClickListener {

    private var isCanRequestMore = true//能否请求更多（上拉加载）
    /**
     * Set by the scroll listener before a next-page request and cleared in more() or in onFailure
     * when pageNum > 1, so only one page load runs at a time.
     */
    var isLoading = false//是否在加载
    /**
     * While true, the next scroll-triggered load keeps the current pageNum instead of advancing
     * it.
     */
    var isLoadingFailure = false//是否加载出错
    /**
     * Page number sent as "pageNo"; its value when a response arrives decides whether the result
     * replaces or extends the list.
     */
    var pageNum = 1
    /**
     * Only used locally to judge whether a full page came back; it is not sent in the request.
     */
    var pageSize = 20

    private lateinit var mList: ArrayList<FootPrintBean>
    lateinit var mAdapter: FootPrintAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_foot_print)
        initView()
        viewListener()
    }

    override fun initView() {
        common_top_title_tv.text = "足迹"
        layout_null_data_tv.text = "您没有浏览过任何简章~"
        layout_null_button_tv.text = "去看看"
        layout_null_button_tv.visibility = View.VISIBLE
        setRecyclerView()

        // Reset before the first request so the response goes through refresh() rather than
        // more().
        pageNum = 1
        requestData()
    }

    override fun viewListener() {
        common_top_back_iv.setOnClickListener(this)
        layout_null_button_tv.setOnClickListener(this)

        foot_print_srl.setOnRefreshListener {
            foot_print_srl.isRefreshing = false
            // Back to page 1 so the response replaces the whole list instead of being appended.
            pageNum = 1
            requestData()
        }
    }

    override fun onClick(v: View?) {
        // Throws if the callback gets a null view.
        when (v!!.id) {
            R.id.common_top_back_iv -> finish()
            R.id.layout_null_button_tv -> {
                //去看看
                EventBus.getDefault().post(JumpPageEvent(0, 1))
                finish()
            }
        }
    }


    private fun setRecyclerView() {
        foot_print_srl.setColorSchemeColors(ContextCompat.getColor(this@FootPrintActivity, R.color.green), ContextCompat.getColor(this@FootPrintActivity, R.color.green9cfcd3))
        foot_print_rv.setHasFixedSize(true)
        // Kept in a local so the scroll listener can ask it for the last visible position.
        val manager = WrapContentLinearLayoutManager(this@FootPrintActivity, RecyclerView.VERTICAL, false)
        foot_print_rv.layoutManager = manager

        // The adapter holds this same list, so refresh() and more() change it in place and then
        // notify rather than handing over a new list.
        mList = ArrayList()
        mAdapter = FootPrintAdapter(this@FootPrintActivity, mList)
        foot_print_rv.adapter = mAdapter

        //滑动事件监听（加载更多）
        foot_print_rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lastVisibleItemPosition = manager.findLastVisibleItemPosition()
                // Example with pageSize 20: on page 1 a load starts only when scrolling down (dy >
                // 0), the last item is visible and at least 20 items are shown; a short last page
                // keeps the count below pageNum * pageSize, so no further request is made.
                if (lastVisibleItemPosition + 1 == mAdapter.itemCount && dy > 0 && (mAdapter.itemCount >= (pageNum * pageSize))) {//向上滚动的动作触发的加载
                    // A refresh already running takes precedence, so no next-page request is made.
                    if (foot_print_srl.isRefreshing) {
                        mAdapter.notifyItemRemoved(mAdapter.itemCount)
                        return
                    }
                    if (!isLoading) {
                        isLoading = true
                        // The loading footer stays until more() or a later-page failure hides it.
                        setFooter(foot_print_rv)
                        if (!isLoadingFailure) {//之前加载没有加载失败,非异常情况,默认情况
                            ++pageNum
                        }
                        requestData()//加载网络数据
                    }
                } else {
                    // Any other scroll removes the footer.
                    if (mAdapter.footerView != null) {
                        mAdapter.setFooterView(null) //滚动时 隐藏掉加载更多
                    }
                }
            }
        })
    }

    internal fun setFooter(recyclerView: RecyclerView) {
        val v = LayoutInflater.from(this@FootPrintActivity).inflate(R.layout.layout_footer_load, recyclerView, false)
        mAdapter.setFooterView(v)
    }

    /**
     * 网络请求赋值
     */
    private fun refresh(mSeminarList: ArrayList<FootPrintBean>?) {
        // Chooses between the list and the empty placeholder from the size of this page.
        if (null != mSeminarList && mSeminarList.size > 0) {
            foot_print_rv.visibility = View.VISIBLE
            foot_print_null_include.visibility = View.GONE
        } else {
            foot_print_rv.visibility = View.GONE
            foot_print_null_include.visibility = View.VISIBLE
        }

        // The new page is copied first, then mList is cleared and refilled, so page 1 always
        // replaces what was shown.
        val list1 = ArrayList<FootPrintBean>()
        list1.addAll(mSeminarList!!)
        if (mList.size > 0) {
            mList.clear()
        }
        mList.addAll(list1)
        mAdapter.notifyDataSetChanged()

        //如果网络返回的数据少于pageSize条,表示最后一页加载完毕
        if (null != mSeminarList && mSeminarList.size < pageSize) {
            isCanRequestMore = false
        }
    }

    /**
     * 上拉加载的赋值
     */
    private fun more(mSeminarList: ArrayList<FootPrintBean>?) {
        // Clears both flags so the next scroll to the bottom can advance to the following page.
        isLoadingFailure = false
        isLoading = false
        if (mAdapter.footerView != null) {
            mAdapter.setFooterViewHide()//更新尾部为隐藏状态
        }
        mList.addAll(mSeminarList!!)
        mAdapter.notifyDataSetChanged()
        //如果网络返回的数据少于pageSize条,表示最后一页加载完毕
        if (null != mSeminarList && mSeminarList.size < pageSize) {
            isCanRequestMore = false
        }
    }

    /**
     * 网络请求
     */
    internal fun requestData() {
        // Guarded because the synthetic view lookup can yield null when the layout is not
        // available.
        if (null != foot_print_srl)
            foot_print_srl.isRefreshing = true
        // pageNum is read when the response arrives, not when the request is sent, so changing it
        // mid-request changes where the result goes.
        ApiRequest.GetFootPrint(requestParams(), object : OkHttpUtils.ResultCallback<ArrayList<FootPrintBean>>() {
            override fun onSuccess(response: ArrayList<FootPrintBean>) {
                if (null != foot_print_srl)
                    foot_print_srl.isRefreshing = false
                if (pageNum == 1) {
                    refresh(response)//首页的刷新
                } else {
                    more(response)
                }
            }

            override fun onFailure(msg: String) {
                if (null != foot_print_srl)
                    foot_print_srl.isRefreshing = false
                //数据为空"[]"
                if (msg == "[]") {
                    if (pageNum == 1) refresh(ArrayList()) else more(ArrayList())
                } else {
                    // Other failures on a later page undo the scroll listener's increment so the
                    // same page is asked for next time; a page-1 failure leaves the list as it was
                    // and only shows the message.
                    if (pageNum > 1) {
                        isLoading = false
                        pageNum--
                        if (mAdapter.footerView != null) {
                            mAdapter.setFooterViewHide()
                        }
                    }
                    toast(msg)
                }
            }
        })
    }

    /**
     * Only the page number is sent; if building the JSON throws, an empty string is sent instead.
     */
    private fun requestParams(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("pageNo", pageNum)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }

    }

}
