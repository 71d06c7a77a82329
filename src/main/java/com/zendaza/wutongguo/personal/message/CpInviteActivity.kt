/*
 * Shows the companies interested in the user as a paged list. initView loads page 1,
 * pull-to-refresh reloads page 1, and scrolling down to the last item asks for the next page.
 * requestData sends pageNum as pageNo to GetCpInvit, and its callback decides by that same
 * pageNum: refresh replaces mList for page 1 and more appends later pages. The scroll listener and
 * the callbacks share pageNum and isLoading, so pageNum must be set before requestData is called.
 */
package com.zendaza.wutongguo.personal.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.personal.adapter.CpInviteAdapter
import com.zendaza.wutongguo.personal.bean.CpInviteBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.view.WrapContentLinearLayoutManager

import kotlinx.android.synthetic.main.activity_cp_invite.*

import org.json.JSONException
import org.json.JSONObject

/**
 * module：  企业意向
 * Opened from the message tab; a paged list (GetCpInvit, 20 a page) with pull-to-refresh.
 */
class CpInviteActivity : BaseActivity(), View.OnClickListener {

    private var isCanRequestMore = true//能否请求更多（上拉加载）
    /**
     * Set by the scroll listener before a next-page request and cleared by more or by a failed
     * request, so further scrolling sends no second next-page request while one is out.
     */
    var isLoading = false//是否在加载
    var isLoadingFailure = false//是否加载出错
    /**
     * One-based page sent as pageNo; 1 means the reply replaces the list, and anything higher
     * means it is appended.
     */
    var pageNum = 1
    /**
     * A page shorter than this leaves itemCount below pageNum * pageSize, which stops the scroll
     * listener from asking for more.
     */
    var pageSize = 20

    /**
     * The adapter is given this same list object, so refresh and more change it in place and then
     * notify.
     */
    private lateinit var mList: ArrayList<CpInviteBean>
    lateinit var mAdapter: CpInviteAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cp_invite)
        initView()
        viewListener()
    }

    override fun initView() {
        common_top_title_tv.text = "企业意向"
        layout_null_data_tv.text = "暂时还没有企业对你感兴趣~"
        setRecyclerView()

        pageNum = 1
        requestData()
    }

    override fun viewListener() {
        common_top_back_iv.setOnClickListener(this)

        cp_invite_srl.setOnRefreshListener {
            // The widget's own spinner is switched off here because requestData switches it on for
            // the length of the request. pageNum goes back to 1 first so the reply replaces the
            // list.
            cp_invite_srl.isRefreshing = false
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
        cp_invite_srl.setColorSchemeColors(ContextCompat.getColor(this@CpInviteActivity, R.color.green), ContextCompat.getColor(this@CpInviteActivity, R.color.green9cfcd3))
        cp_invite_rv.setHasFixedSize(true)
        val manager = WrapContentLinearLayoutManager(this@CpInviteActivity, RecyclerView.VERTICAL, false)
        cp_invite_rv.layoutManager = manager

        mList = ArrayList()
        mAdapter = CpInviteAdapter(this@CpInviteActivity, mList)
        cp_invite_rv.adapter = mAdapter

        //滑动事件监听（加载更多）
        cp_invite_rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: with 20 items after page 1, reaching position 19 while scrolling down
                // gives 19 + 1 == 20 and 20 >= 1 * 20, so pageNum becomes 2. If page 2 brings 7
                // items, 27 < 40 and no further page is asked for.
                val lastVisibleItemPosition = manager.findLastVisibleItemPosition()
                // The next page is asked for only at the last item, moving down, with at least
                // pageNum * pageSize items loaded.
                if (lastVisibleItemPosition + 1 == mAdapter.itemCount && dy > 0 && (mAdapter.itemCount >= (pageNum * pageSize))) {
                    // The spinner shows while a request is still in flight, so no next page is
                    // asked for then.
                    if (cp_invite_srl.isRefreshing) {
                        mAdapter.notifyItemRemoved(mAdapter.itemCount)
                        return
                    }
                    if (!isLoading) {
                        isLoading = true
                        // The loading footer is shown before the request and is hidden again by
                        // more once the page arrives.
                        setFooter(cp_invite_rv)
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
        val v = LayoutInflater.from(this@CpInviteActivity).inflate(R.layout.layout_footer_load, recyclerView, false)
        mAdapter.setFooterView(v)
    }

    /**
     * 网络请求赋值
     */
    private fun refresh(list: ArrayList<CpInviteBean>?) {
        // An empty page 1 swaps the list for the empty-data layout.
        if (null != list && list.size > 0) {
            cp_invite_rv.visibility = View.VISIBLE
            cp_invite_null_ll.visibility = View.GONE
        } else {
            cp_invite_rv.visibility = View.GONE
            cp_invite_null_ll.visibility = View.VISIBLE
        }
        val list1 = ArrayList<CpInviteBean>()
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
    private fun more(list: ArrayList<CpInviteBean>?) {
        // The loading flags are cleared first so that the next scroll can ask for another page.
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
        cp_invite_srl.isRefreshing = true
        ApiRequest.GetCpInvit(requestParams(), object : OkHttpUtils.ResultCallback<ArrayList<CpInviteBean>>() {
            override fun onSuccess(response: ArrayList<CpInviteBean>) {
                cp_invite_srl.isRefreshing = false
                // Page 1 replaces the list and any other page is appended.
                if (pageNum == 1) {
                    refresh(response)
                } else {
                    more(response)
                }
            }

            override fun onFailure(msg: String) {
                cp_invite_srl.isRefreshing = false
                //数据为空"[]"
                if (msg == "[]") {
                    // The server's empty array arrives through onFailure and is treated as an
                    // empty page. On page 1 the empty layout shows; on later pages loading simply
                    // ends.
                    if (pageNum == 1) {
                        refresh(ArrayList())
                    } else {
                        more(ArrayList())
                    }
                } else {
                    // Any other failure steps pageNum back, so the next scroll past the end
                    // increments it to the same page again and retries. Page 1 stays at 1.
                    if (pageNum > 1) pageNum--
                    isLoading = false
                    toast(msg)
                }
            }
        })
    }

    /**
     * Builds the body {"pageNo": pageNum}; if building the JSON throws, the request gets an empty
     * string.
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
