/*
 * Shows a paged list of AttentionCpBean items in a RecyclerView with pull-to-refresh, fetched
 * through ApiRequest.GetConsiderCp. onResume and the refresh listener reset pageNum to 1 and call
 * requestData. The scroll listener raises pageNum when the last row is reached. The request
 * callback sends page 1 to refresh, which replaces mList and switches between the list and the
 * empty placeholder, and later pages to more, which appends. The isLoading flag keeps a second
 * page load from starting while one is pending.
 */
package com.zendaza.wutongguo.personal.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.personal.adapter.AttentionCpAdapter
import com.zendaza.wutongguo.personal.bean.AttentionCpBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.view.WrapContentLinearLayoutManager

import kotlinx.android.synthetic.main.fragment_consider_cp.*

import org.json.JSONException
import org.json.JSONObject

class ConsiderCpFragment : BaseFragment() {


    private var mList: ArrayList<AttentionCpBean>? = null
    var mAdapter: AttentionCpAdapter? = null
    /**
     * Set to false when a returned page holds fewer than pageSize items.
     */
    private var isCanRequestMore: Boolean = true
    var isLoading = false
    var isLoadingFailure = false//如果加载失败了，重新刷新的话，就不再加1
    /**
     * The page number sent as pageNo; 1 means the list is replaced rather than appended.
     */
    var pageNum = 1
    var pageSize = 20

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_consider_cp, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        viewListener()
    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads from the first page, so returning to this screen rebuilds the list
        // instead of adding to it.
        pageNum = 1
        requestData()
    }

    override fun initView() {
        view?.findViewById<TextView>(R.id.layout_null_data_tv)!!.text = "你还没有考虑公司~"

        setRecyclerView()
    }

    override fun viewListener() {
        consider_cp_srl.setOnRefreshListener {
            // The swipe spinner is stopped at once; requestData turns it back on for as long as
            // the request runs.
            consider_cp_srl.isRefreshing = false
            pageNum = 1
            requestData()
        }
    }

    private fun setRecyclerView() {
        consider_cp_srl.setColorSchemeColors(
            ContextCompat.getColor(activity!!, R.color.green)
            , ContextCompat.getColor(activity!!, R.color.green9cfcd3)
        )
        consider_cp_rv.setHasFixedSize(true)
        val manager = WrapContentLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        consider_cp_rv.layoutManager = manager
        mList = ArrayList()

        mAdapter = AttentionCpAdapter(activity, mList!!)
        consider_cp_rv.adapter = mAdapter

        consider_cp_rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lastItemPosition = manager.findLastVisibleItemPosition()
                // A next page loads only on a downward scroll that shows the last item when
                // itemCount is at least pageNum * pageSize. For example, with pageNum 1 and 20
                // items, last position 19 gives 20 == 19 + 1 and 20 >= 20, so page 2 is requested.
                // With 15 items, 15 < 20 and nothing more is requested.
                if (mAdapter?.itemCount == lastItemPosition + 1 && dy > 0
                    && mAdapter?.itemCount!! >= pageNum * pageSize
                ) {
                    // No next page is requested while a refresh is in progress.
                    if (consider_cp_srl.isRefreshing) {
                        mAdapter?.notifyItemRemoved(mAdapter!!.itemCount)
                        return
                    }

                    if (!isLoading) {
                        isLoading = true
                        setFooter(consider_cp_rv)
                        if (!isLoadingFailure) {
                            // pageNum advances before requestData, so requestParams sends the new
                            // page number.
                            pageNum++
                        }
                        requestData()
                    }
                } else {
                    // Whenever the load condition fails, any footer left on the adapter is
                    // removed.
                    if (mAdapter?.footerView != null) {
                        mAdapter?.setFooterView(null)
                    }
                }
            }
        })
    }


    internal fun setFooter(recyclerView: RecyclerView) {
        val footerView = LayoutInflater.from(activity)
            .inflate(R.layout.layout_footer_load, recyclerView, false)
        mAdapter!!.setFooterView(footerView)
    }

    private fun refresh(mSeminarList: ArrayList<AttentionCpBean>?) {
        // A null or empty result shows the consider_cp_null placeholder in place of the list.
        if (mSeminarList == null || mSeminarList.size <= 0) {
            if (consider_cp_rv != null) {
                consider_cp_rv.visibility = View.GONE
                consider_cp_null.visibility = View.VISIBLE
            }
        } else {
            if (consider_cp_rv != null) {
                consider_cp_rv.visibility = View.VISIBLE
                consider_cp_null.visibility = View.GONE
            }
        }

        // Copying first keeps the items even if the argument is the same object as mList, which
        // clear would otherwise empty.
        val seminarList = ArrayList<AttentionCpBean>()
        seminarList.addAll(mSeminarList!!)
        if (mList != null) {
            if (mList!!.size > 0) {
                mList!!.clear()
            }
        }
        mList!!.addAll(seminarList)
        mAdapter!!.notifyDataSetChanged()

        if (mSeminarList != null && mSeminarList.size < pageSize) {
            isCanRequestMore = false
        }
    }

    private fun more(mSeminarList: ArrayList<AttentionCpBean>?) {
        // Clearing the loading flags lets the scroll listener ask for the following page.
        isLoadingFailure = false
        isLoading = false
        if (mAdapter!!.footerView != null) {
            mAdapter?.setFooterViewHide()
        }
        mList!!.addAll(mSeminarList!!)
        mAdapter!!.notifyDataSetChanged()

        if (mSeminarList != null && mSeminarList.size < pageSize) {
            isCanRequestMore = false
        }
    }

    fun requestData() {
        if (consider_cp_srl != null) {
            consider_cp_srl.isRefreshing = true
        }
        ApiRequest.GetConsiderCp(requestParams(), object :
            OkHttpUtils.ResultCallback<ArrayList<AttentionCpBean>>() {
            override fun onSuccess(response: ArrayList<AttentionCpBean>) {
                if (consider_cp_srl != null) {
                    consider_cp_srl.isRefreshing = false
                }

                // pageNum decides whether the response replaces the list or is appended to it.
                if (pageNum == 1) {
                    refresh(response)
                } else {
                    more(response)
                }
            }

            override fun onFailure(msg: String) {
                if (consider_cp_srl != null) {
                    consider_cp_srl.isRefreshing = false
                }
                // A failure message of exactly "[]" is handled as an empty page rather than an
                // error. Page 1 then shows the placeholder, and a later page appends nothing and
                // clears the loading state.
                if (msg == "[]") {
                    val seminarList = java.util.ArrayList<AttentionCpBean>()
                    if (pageNum == 1) refresh(seminarList) else more(seminarList)
                } else {
                    toast(msg)
                    // After a real error on a later page, pageNum steps back so the next scroll
                    // retries that same page. On page 1, only the toast is shown.
                    if (pageNum > 1) {
                        pageNum--
                        isLoading = false
                        if (mAdapter?.footerView != null) mAdapter?.setFooterViewHide()
                    }
                }
            }
        })
    }


    /**
     * Builds JSON such as {"pageNo":2,"Type":1} from the current pageNum, and returns an empty
     * string if a JSONException is thrown.
     */
    private fun requestParams(): String {
        val params = JSONObject()
        try {
            //页码
            params.put("pageNo", pageNum)
            params.put("Type", 1)
            return params.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

}
