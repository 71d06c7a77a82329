/*
 * Shows a paged list of AirToPreachBean items in a two-column grid inside a pull-to-refresh
 * layout, loading each page through ApiRequest.GetAirBriefing. requestData posts the current
 * pageNum. A response for page 1 goes to refresh, which replaces the list, and a response for any
 * later page goes to more, which appends it. Pulling down resets paging to page 1. The scroll
 * listener tracks the last visible position and, once the list is idle at its end, moves pageNum
 * on and requests again. The scroll listener and the request callbacks share the flags isLoading,
 * isLoadingFailure and isCanRequestMore, which block duplicate requests, retry a failed page and
 * stop paging after a short page.
 */
package com.zendaza.wutongguo.personal.colleage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.personal.adapter.AirToPreachAdapter
import com.zendaza.wutongguo.personal.adapter.ColleageAdapter
import com.zendaza.wutongguo.personal.bean.AirToPreachBean
import com.zendaza.wutongguo.personal.bean.AirToPreachListBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.view.HorizontalItemDecoration
import com.zendaza.wutongguo.view.MyLoadingDialog
import kotlinx.android.synthetic.main.fragment_air_to_preach.*
import org.json.JSONException
import org.json.JSONObject

class AirToPreachFragment : BaseFragment() , View.OnClickListener ,
    ColleageAdapter.ColleageListener {

    /**
     * Page number sent as PageNo. A value of 1 marks a fresh load that replaces the list, and any
     * higher value appends.
     */
    private var pageNum: Int = 1
    /**
     * Used only as a threshold: a response shorter than this is taken as the last page. It is not
     * sent with the request.
     */
    private var pageSize: Int = 20
    private var mList: ArrayList<AirToPreachBean>? = null

    private lateinit var mAdapter: AirToPreachAdapter

    private var mMyLoadingDialog: MyLoadingDialog? = null
    /**
     * Worked out on the first onScrolled call and reused afterwards, so the layout manager type is
     * checked only once.
     */
    private var layoutManagerType: AirToPreachFragment.LayoutManagerType? = null
    private var currentScrollState = 0
    /**
     * Written by onScrolled and read by onScrollStateChanged to tell when the end of the list is
     * on screen.
     */
    private var lastVisibleItemPosition = 0
    /**瀑布流布局中每一列最后可见的位置**/
    private var lastPositions: IntArray? = null
    /**
     * Set when a load-more starts and cleared by more or onFailure, so a second load-more cannot
     * start while one is in flight.
     */
    private var isLoading = false
    /**
     * While true, the next load-more keeps pageNum unchanged, so the failed page is requested
     * again.
     */
    private var isLoadingFailure = false
    /**
     * Turned off by a short page and turned back on only by pull-to-refresh.
     */
    private var isCanRequestMore = true  //是否可以请求

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mMyLoadingDialog = MyLoadingDialog(activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_air_to_preach, container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        viewListener()
    }

    override fun initView() {
        setRecyclerView()
        requestData()
    }

    override fun viewListener() {
        air_in_srl.setOnRefreshListener {
            // Resets all paging state, so a pull restarts at page 1 and the response goes through
            // refresh instead of more.
            pageNum = 1
            isCanRequestMore = true
            isLoadingFailure = false
            requestData()
        }
    }

    private fun setRecyclerView() {
        air_in_srl.setColorSchemeColors(
            *arrayOf(
                ContextCompat.getColor(requireActivity(), R.color.green),
                ContextCompat.getColor(requireActivity(), R.color.green9cfcd3)
            ).toIntArray()
        )
        //使用网格布局，第一个参数是上下文，第二个参数是一行有几个字item，第三个参数指定是水平滚动还是垂直滚动
        val layoutManager = GridLayoutManager(activity, 2, LinearLayoutManager.VERTICAL, false)

        air_in_rv.layoutManager = layoutManager
        air_in_rv.addItemDecoration(HorizontalItemDecoration(AppUtils.dip2px(activity, 10f)))
        air_in_rv.setHasFixedSize(true)

        mList = ArrayList()

        // The adapter holds this same mList instance. refresh and more change it in place and then
        // notify, so mList must not be reassigned.
        mAdapter = AirToPreachAdapter(activity, mList!!)

        air_in_rv.adapter = mAdapter

        air_in_rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                currentScrollState = newState
                val layoutManager = recyclerView.layoutManager
                val itemCount = layoutManager!!.itemCount
                val visibleItemCount = layoutManager.childCount
                if (visibleItemCount > 0) {
                    // Load-more fires only after scrolling stops at the end. For example, with 40
                    // items it needs lastVisibleItemPosition >= 39.
                    if (currentScrollState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition >= itemCount - 1) {
                        // requestData sets isRefreshing for every request, so while any request is
                        // running this returns without starting another.
                        if (air_in_srl.isRefreshing) {
                            mAdapter.notifyItemRemoved(mAdapter.itemCount)
                            return
                        }
                        if (!isLoading && isCanRequestMore) {
                            isLoading = true
                            setFooter(air_in_rv)
                            // After a failure pageNum stays put. For example, if page 3 fails, the
                            // next scroll to the end asks for page 3 again, not page 4.
                            if (!isLoadingFailure) {
                                pageNum++
                            }
                            requestData()
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager
                if (layoutManagerType == null) {
                    // GridLayoutManager extends LinearLayoutManager, so the grid set up above
                    // matches this first branch. Both branches read findLastVisibleItemPosition,
                    // which gives the same result.
                    if (layoutManager is LinearLayoutManager) {
                        layoutManagerType = AirToPreachFragment.LayoutManagerType.LinearLayout
                    } else if (layoutManager is GridLayoutManager) {
                        layoutManagerType = AirToPreachFragment.LayoutManagerType.GridLayout
                    } else if (layoutManager is StaggeredGridLayoutManager) {
                        layoutManagerType =
                            AirToPreachFragment.LayoutManagerType.StaggeredGridLayout
                    } else {
                        // Any other layout manager throws on the first scroll event.
                        throw RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager")
                    }
                }
                when (layoutManagerType) {
                    AirToPreachFragment.LayoutManagerType.LinearLayout -> lastVisibleItemPosition =
                        (layoutManager as LinearLayoutManager?)!!.findLastVisibleItemPosition()
                    AirToPreachFragment.LayoutManagerType.GridLayout -> lastVisibleItemPosition =
                        (layoutManager as GridLayoutManager?)!!.findLastVisibleItemPosition()
                    AirToPreachFragment.LayoutManagerType.StaggeredGridLayout -> {
                        val staggeredGridLayoutManager =
                            layoutManager as StaggeredGridLayoutManager
                        // Allocated once with one slot per span and refilled on each scroll.
                        if (lastPositions == null) {
                            lastPositions = IntArray(staggeredGridLayoutManager.spanCount)
                        }
                        staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions!!)
                        // In a staggered grid each column ends at a different position, so the
                        // highest one is taken as the end of the list.
                        lastVisibleItemPosition = findMax(lastPositions!!)
                    }
                    null -> {}
                }
            }
        })

    }

    /**
     * Returns the largest element. It reads index 0 first, so it needs at least one element, which
     * spanCount supplies.
     */
    private fun findMax(lastPositions: IntArray): Int {
        var max = lastPositions[0]
        for (value in lastPositions) {
            if (value > max) {
                max = value
            }
        }
        return max
    }

    /**
     * 下拉到RecyclerView底部时，加载更多
     *
     * @param recyclerView
     */
    private fun setFooter(recyclerView: RecyclerView) {

        // Inflated with the RecyclerView as parent for layout params but not attached. The adapter
        // shows it as footerView until more or onFailure hides it.
        val footer =
            LayoutInflater.from(requireActivity()).inflate(R.layout.layout_footer_load, recyclerView, false)
        mAdapter.footerView = footer
    }

    // 请求成功刷新
    private fun refresh(mSeminarList: ArrayList<AirToPreachBean>?) {

        // An empty page-1 response hides the whole list.
        if (mSeminarList != null && mSeminarList.size > 0) {
            //说明有数据
            air_in_rv.setVisibility(View.VISIBLE)
        } else {
            //说明没有数据
            air_in_rv.setVisibility(View.GONE)
        }

        val list = ArrayList<AirToPreachBean>()
        list.addAll(mSeminarList!!)
        if (mList != null && mList!!.size > 0) {
            mList!!.clear()
        }
        // Replaces the old contents, and the scroll below jumps back to the top for the new first
        // page.
        mList!!.addAll(list)
        mAdapter.notifyDataSetChanged()
        air_in_rv.scrollToPosition(0)
        // For example, 12 items is below pageSize 20, so further scrolling to the end stops
        // requesting. A full page of 20 leaves paging on.
        if (mSeminarList != null && mSeminarList.size < pageSize) {
            isCanRequestMore = false
        }
    }


    private fun more(mSeminarList: ArrayList<AirToPreachBean>?) {
        // Clears both flags, so the next scroll to the end moves on to the following page.
        isLoadingFailure = false
        isLoading = false
        if (mAdapter.footerView != null) {
            mAdapter.setFooterViewHide()
        }
        // Appends after the items already loaded, so earlier pages stay in the list.
        mList!!.addAll(mSeminarList!!)
        mAdapter.notifyDataSetChanged()
        if (mSeminarList != null && mSeminarList.size < pageSize) {
            isCanRequestMore = false
        }
    }

    private fun requestData() {
        // The spinner shows for both first loads and load-more, and the scroll listener also reads
        // it as a busy flag.
        air_in_srl.isRefreshing = true
        ApiRequest.GetAirBriefing(
            requestParams(),
            object : OkHttpUtils.ResultCallback<AirToPreachListBean>() {

                override fun onSuccess(response: AirToPreachListBean) {
                    // The response can arrive after the fragment's view is destroyed. The
                    // synthetic view references would then be null, so the callback stops here.
                    if (view == null) return
                    air_in_srl.isRefreshing = false
                    // The value of pageNum when the callback runs decides whether the response
                    // replaces the list or appends to it.
                    if (pageNum == 1) {
                        val mSeminarList = response.cpPreachList
                        refresh(mSeminarList)
                    } else {
                        val mSeminarList = response.cpPreachList
                        more(mSeminarList)
                    }

                }

                override fun onFailure(msg: String) {
                    if (view == null) return
                    air_in_srl.isRefreshing = false
                    // Marks the failure so the next load-more retries the same pageNum. Clearing
                    // isLoading lets that retry start.
                    isLoadingFailure = true
                    isLoading = false
                    if (mAdapter.footerView != null) {
                        mAdapter.setFooterViewHide()
                    }
                    // A failure message equal to "[]" is not shown, and any other message is
                    // toasted.
                    if (msg != "[]") {
                        toast(msg)
                    }
                }

            })
    }

    private fun requestParams(): String {
        // The body carries only the page number, for example {"PageNo":2}.
        var jsonObject = JSONObject()
        try {
            jsonObject.put("PageNo", pageNum)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }
    }

    override fun colleageClick(position1: Int, position2: Int) {

    }

    override fun onClick(v: View?) {
    }

    /**
     * Categories that onScrolled uses to choose how to read the last visible position.
     */
    enum class LayoutManagerType {
        LinearLayout,
        StaggeredGridLayout,
        GridLayout
    }

}
