/*
 * Shows a paged list of recommended résumés, but only after a brochure-list request finds at least
 * one effective brochure or fails. requestBrouchList resets pageNum to 1 and calls requestData,
 * which sends PageNo and PageCount. requestData hands the reply to refresh for page 1 and to more
 * for later pages. A scroll listener asks for the next page when the last row comes into view,
 * sharing pageNum, isLoading and isLoadingFailure with those callbacks. The SwipeRefreshLayout
 * spinner also acts as a busy flag: while it spins, scrolling starts no new page.
 */
package com.zendaza.wutongguo.company.looking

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
import com.zendaza.wutongguo.company.adapter.CpLookingForTalentAdapter
import com.zendaza.wutongguo.company.bean.CpBrouchIndexBean
import com.zendaza.wutongguo.company.bean.CpLookForTalentBean
import com.zendaza.wutongguo.company.bean.CpLookForTalentIndexBean
import com.zendaza.wutongguo.company.http.ApiRequest
import com.zendaza.wutongguo.company.http.OkHttpUtils
import com.zendaza.wutongguo.view.WrapContentLinearLayoutManager

import org.json.JSONException
import org.json.JSONObject

class LookingTJFragment : BaseFragment() {

    /**
     * Created in setRecyclerView; later methods force-unwrap it, so nothing may use it before
     * initView runs.
     */
    private var mAdapter: CpLookingForTalentAdapter? = null
    private var mList: ArrayList<CpLookForTalentBean>? = null
    /**
     * pageNum is the 1-based page last asked for. pageSize is both the request's PageCount and the
     * size used to judge whether a page came back full.
     */
    private var pageNum = 1
    private var pageSize = 20
    private var isCanRequestMore = true
    /**
     * True from the moment a scroll starts a later page until more or onFailure handles that page,
     * so repeated scroll events start only one request.
     */
    private var isLoading = false

    /**
     * While true, the scroll listener asks for the same page again instead of advancing pageNum;
     * more clears it.
     */
    private var isLoadingFailure = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_looking_t_j, container, false)
    }

    /**
     * Setup runs here rather than in onCreateView because every helper calls requireView, which
     * throws until onCreateView has returned the layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        viewListener()
    }

    override fun viewListener() {
        // The spinner is switched off at once and then on again by requestBrouchList, so a pull
        // always re-checks brochures before reloading page 1.
        requireView().findViewById<SwipeRefreshLayout>(R.id.looking_tj_srl).setOnRefreshListener {
            requireView().findViewById<SwipeRefreshLayout>(R.id.looking_tj_srl).isRefreshing = false
            requestBrouchList()
        }
    }

    override fun initView() {
        setRecyclerView()
        requestBrouchList()
    }

    private fun setRecyclerView() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.looking_tj_srl).setColorSchemeColors(
            ContextCompat.getColor(requireActivity(), R.color.green), ContextCompat.getColor(
                requireActivity(), R.color.green9cfcd3
            )
        )
        requireView().findViewById<RecyclerView>(R.id.looking_tj_rv).setHasFixedSize(true)
        val manager = WrapContentLinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.looking_tj_rv).layoutManager = manager
        mList = java.util.ArrayList<CpLookForTalentBean>()
        mAdapter = CpLookingForTalentAdapter(activity, mList!!)
        requireView().findViewById<RecyclerView>(R.id.looking_tj_rv).adapter = mAdapter
        // Applies the same load-more rule as LookingNewScrollListener, but to this fragment's own
        // fields.
        requireView().findViewById<RecyclerView>(R.id.looking_tj_rv).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lastVisibleItem = manager.findLastVisibleItemPosition()
                val totalItemCount = mAdapter!!.itemCount
                // Needs the final row visible, a downward scroll, and only full pages so far. With
                // pageNum 2 and pageSize 20 the adapter must hold at least 40 rows, so a second
                // page of only 7 items keeps the count below 40 and no third page is asked for.
                if (lastVisibleItem + 1 == totalItemCount && dy > 0 && totalItemCount >= pageNum * pageSize) {
                    // A spinning SwipeRefreshLayout means a request is under way, since
                    // requestData and requestBrouchList switch it on, so no new page is started.
                    if (requireView().findViewById<SwipeRefreshLayout>(R.id.looking_tj_srl).isRefreshing) {
                        mAdapter!!.notifyItemRemoved(mAdapter!!.itemCount)
                    } else {
                        // 加载更多
                        if (!isLoading) {
                            isLoading = true
                            // The footer is attached before the request so it shows while the next
                            // page loads.
                            setFooter(requireView().findViewById<RecyclerView>(R.id.looking_tj_rv))
                            if (!isLoadingFailure) {
                                pageNum += 1
                            }
                            requestData()
                        }
                    }
                } else {
                    if (mAdapter!!.footerView != null) {
                        mAdapter!!.footerView = null
                    }
                }
            }
        })
    }

    /**
     * Inflates the loading footer with the RecyclerView as parent for layout params, without
     * attaching it; the adapter takes it through footerView.
     */
    internal fun setFooter(recyclerView: RecyclerView) {
        val view = LayoutInflater.from(activity).inflate(
            R.layout.layout_footer_load, recyclerView,
            false
        )
        mAdapter!!.footerView = view
    }

    /**
     * Replaces the whole list with a first page and switches between the RecyclerView and the
     * looking_tj_null empty view. An empty list shows the empty view.
     */
    private fun refresh(mCpDownCollList: List<CpLookForTalentBean>?) {
        if (mCpDownCollList != null && mCpDownCollList.size > 0) {
            if (requireView().findViewById<RecyclerView>(R.id.looking_tj_rv) != null) {
                requireView().findViewById<RecyclerView>(R.id.looking_tj_rv)
                    .setVisibility(View.VISIBLE)
                requireView().findViewById<View>(R.id.looking_tj_null).visibility =
                    View.GONE
            }
        } else {
            if (requireView().findViewById<RecyclerView>(R.id.looking_tj_rv) != null) {
                requireView().findViewById<RecyclerView>(R.id.looking_tj_rv)
                    .setVisibility(View.GONE)
                requireView().findViewById<View>(R.id.looking_tj_null).visibility =
                    View.VISIBLE
            }
        }
        val list = java.util.ArrayList<CpLookForTalentBean>()
        list.addAll(mCpDownCollList!!)
        if (mList != null) {
            if (mList!!.size > 0) {
                mList!!.clear()
            }
        }
        mList!!.addAll(list)
        mAdapter!!.notifyDataSetChanged()
        // A first page shorter than pageSize, say 12 of 20, clears isCanRequestMore.
        if (mCpDownCollList != null && mCpDownCollList.size < pageSize) {
            isCanRequestMore = false
        }
    }

    /**
     * Hides the footer, appends a later page and clears both loading flags, so the next scroll to
     * the bottom can ask for another page.
     */
    private fun more(mCpDownCollList: List<CpLookForTalentBean>?) {
        isLoadingFailure = false
        isLoading = false
        if (mAdapter!!.footerView != null) {
            mAdapter!!.setFooterViewHide()
        }
        mList!!.addAll(mCpDownCollList!!)
        mAdapter!!.notifyDataSetChanged()
        if (mCpDownCollList != null && mCpDownCollList.size < pageSize) {
            isCanRequestMore = false
        }
    }

    /**
     * Requests page pageNum. The reply goes to refresh when pageNum is 1 and to more otherwise, so
     * callers must set pageNum first.
     */
    internal fun requestData() {
        if (requireView().findViewById<SwipeRefreshLayout>(R.id.looking_tj_srl) != null) {
            if (!requireView().findViewById<SwipeRefreshLayout>(R.id.looking_tj_srl).isRefreshing) {
                // Turning the spinner on also keeps the scroll listener from starting another page
                // until a callback turns it off.
                requireView().findViewById<SwipeRefreshLayout>(R.id.looking_tj_srl).isRefreshing = true
            }
        }
        ApiRequest.getLookForTalentTJ(requestParams(), object : OkHttpUtils.ResultCallback<CpLookForTalentIndexBean>(){
            override fun onSuccess(response: CpLookForTalentIndexBean) {
                // The reply can arrive after the view is destroyed. requireView would then throw,
                // so the callback returns early.
                if (this@LookingTJFragment.view == null) {
                    return
                }
                if (requireView().findViewById<SwipeRefreshLayout>(R.id.looking_tj_srl) != null) {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.looking_tj_srl).isRefreshing = false
                }
                if (pageNum == 1) {
                    refresh(response.dtRecommend)
                } else {
                    more(response.dtRecommend)
                }
            }
            override fun onFailure(msg: String) {
                if (this@LookingTJFragment.view == null) {
                    return
                }
                if (requireView().findViewById<SwipeRefreshLayout>(R.id.looking_tj_srl) != null) {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.looking_tj_srl).isRefreshing = false
                }
                // A later page that fails ends the load-more cycle. An empty result stops further
                // pages; any other failure steps back a page so the next scroll asks for it again.
                if (pageNum > 1) {
                    isLoading = false
                    if (mAdapter!!.footerView != null) {
                        mAdapter!!.setFooterViewHide()
                    }
                    if (msg == "[]") {
                        isCanRequestMore = false
                    } else {
                        pageNum -= 1
                        toast(msg)
                    }
                    return
                }
                // On page 1, a message of "[]" is handled as an empty result and shows the empty
                // view through refresh; any other message is only toasted.
                if (msg == "[]") {
                    val list = java.util.ArrayList<CpLookForTalentBean>()
                    refresh(list)
                } else {
                    toast(msg)
                }
            }
        })
    }

    /**
     * Builds the request body. For example, pageNum 2 gives {"PageNo":2,"PageCount":20}. If
     * building the JSON throws, an empty string is returned.
     */
    private fun requestParams(): String {
        val jsonObject = JSONObject()
        return try {
            jsonObject.put("PageNo", pageNum)
            jsonObject.put("PageCount", pageSize)
            jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 请求有效简章列表，存在有效简章时请求推荐简历，
     * 否则显示【没有有效简章，暂时无法推荐简历】
     */
    private fun requestBrouchList() {
        // When recommendations are requested, the spinner stays on until a requestData callback
        // turns it off.
        requireView().findViewById<SwipeRefreshLayout>(R.id.looking_tj_srl).isRefreshing =
            true
        ApiRequest.requestEffectiveBrouchList("", object : OkHttpUtils.ResultCallback<CpBrouchIndexBean>(){
            override fun onSuccess(response: CpBrouchIndexBean) {
                // At least one entry in dtCpBrochure leads to the recommendation request. With
                // none, the empty view shows the no-brochure title and text instead.
                val isBrouch = response.dtCpBrochure.size > 0
                if (isBrouch) {
                    requireView().findViewById<TextView>(R.id.layout_null_data_tv).text =
                        "你还没有推荐的简历~"
                    requireView().findViewById<TextView>(R.id.layout_null_data_title_tv)
                        .visibility = View.GONE
                    // Resetting pageNum to 1 makes requestData's reply go through refresh,
                    // replacing the list rather than appending to it.
                    pageNum = 1
                    requestData()
                } else {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.looking_tj_srl).isRefreshing =
                        false
                    requireView().findViewById<TextView>(R.id.layout_null_data_title_tv).text =
                        "没有有效简章，暂时无法推荐简历"
                    requireView().findViewById<TextView>(R.id.layout_null_data_tv).text =
                        "请登录示例网站（www.jobsite.example）\n电脑端发职位"
                    requireView().findViewById<RecyclerView>(R.id.looking_tj_rv).visibility =
                        View.GONE
                    requireView().findViewById<View>(R.id.looking_tj_null).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.layout_null_data_title_tv)
                        .visibility = View.VISIBLE
                }
            }
            // A failed brochure check is handled like having brochures: the usual empty text is
            // set and page 1 of recommendations is still requested.
            override fun onFailure(msg: String) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.looking_tj_srl).isRefreshing =
                    false
                requireView().findViewById<TextView>(R.id.layout_null_data_tv).text =
                    "你还没有推荐的简历~"
                requireView().findViewById<TextView>(R.id.layout_null_data_title_tv)
                    .visibility = View.GONE
                pageNum = 1
                requestData()
            }
        })
    }
}
