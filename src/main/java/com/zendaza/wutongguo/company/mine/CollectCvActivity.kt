/*
 * Shows the employer's collected CVs as a paged list with pull-to-refresh and loading on scroll.
 * onResume and the swipe gesture reset pageNum to 1 and call requestData, which sends PageNo and
 * PageCount as JSON. Page 1 results go to refresh, which replaces the rows; later pages go to
 * more, which appends them. The scroll listener moves pageNum forward and shows a footer only when
 * the last row is visible and the list holds at least pageNum * pageSize rows. The listener and
 * the network callbacks coordinate through pageNum, isLoading and isLoadingFailure.
 */
package com.zendaza.wutongguo.company.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.company.adapter.CpDownCollCvAdapter
import com.zendaza.wutongguo.company.bean.CpCollectCvIndexBean
import com.zendaza.wutongguo.company.bean.CpDownCollCvBean
import com.zendaza.wutongguo.company.http.ApiRequest
import com.zendaza.wutongguo.company.http.OkHttpUtils
import com.zendaza.wutongguo.view.WrapContentLinearLayoutManager

import org.json.JSONException
import org.json.JSONObject

class CollectCvActivity : BaseActivity(), View.OnClickListener {
    /**
     * Rows per request, sent as PageCount, and also the threshold the scroll listener uses to
     * decide whether another page may exist.
     */
    var pageSize = 20
    var pageNum = 1
    /**
     * When true, the next bottom scroll requests the same pageNum again instead of advancing;
     * more() resets it to false.
     */
    var isLoadingFailure = false
    /**
     * Stops repeated onScrolled calls from starting duplicate requests; refresh, more and a
     * genuine failure clear it.
     */
    var isLoading = false
    /**
     * Backing list shared with the adapter; it is created in setRecyclerView, so refresh and more
     * need initView to have run first.
     */
    private var mList: ArrayList<CpDownCollCvBean>? = null
    var mAdapter: CpDownCollCvAdapter? = null
    private var isCanRequestMore = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collect_cv)
        initView()
        viewListener()
    }

    override fun onResume() {
        super.onResume()
        // Each return to the foreground reloads from the first page and replaces whatever was
        // shown.
        pageNum = 1
        requestData()
    }

    override fun initView() {
        findViewById<TextView>(R.id.common_top_title_tv).text = "收藏的简历"
        findViewById<TextView>(R.id.layout_null_data_tv).text = "你还没有收藏的简历~"

        setRecyclerView()
    }

    override fun viewListener() {
        findViewById<ImageView>(R.id.common_top_back_iv).setOnClickListener(this)
        findViewById<SwipeRefreshLayout>(R.id.collect_cv_srl).setOnRefreshListener {
            // The spinner is cleared here, but requestData sets it back to true until the response
            // arrives.
            findViewById<SwipeRefreshLayout>(R.id.collect_cv_srl).isRefreshing = false
            pageNum = 1
            requestData()
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.common_top_back_iv -> finish()
        }
    }

    private fun setRecyclerView() {
        findViewById<SwipeRefreshLayout>(R.id.collect_cv_srl).setColorSchemeColors(
            ContextCompat.getColor(this, R.color.green),
            ContextCompat.getColor(this, R.color.green9cfcd3)
        )
        findViewById<RecyclerView>(R.id.collect_cv_rv).setHasFixedSize(true)
        // Kept in a local so the scroll listener can query the last visible position.
        val manager = WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.collect_cv_rv).layoutManager = manager
        mList = ArrayList()
        mAdapter = CpDownCollCvAdapter(this, mList!!)
        findViewById<RecyclerView>(R.id.collect_cv_rv).adapter = mAdapter
        findViewById<RecyclerView>(R.id.collect_cv_rv).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lastVisibleItem = manager.findLastVisibleItemPosition()
                val totalItemCount = mAdapter!!.itemCount
                // 已经到底部啦
                if (lastVisibleItem + 1 == totalItemCount && dy > 0 && totalItemCount >= pageNum * pageSize) {
                    // No next page is requested while the refresh spinner is showing.
                    if (findViewById<SwipeRefreshLayout>(R.id.collect_cv_srl).isRefreshing) {
                        mAdapter!!.notifyItemRemoved(mAdapter!!.itemCount)
                        return
                    }
                    if (!isLoading) {
                        isLoading = true
                        setFooter(findViewById<RecyclerView>(R.id.collect_cv_rv))
                        if (!isLoadingFailure) {
                            // Only a successful previous page advances the page number; otherwise
                            // the same page is fetched again.
                            pageNum++
                        }
                        requestData()
                    }
                } else {
                    // Scrolling up, or leaving the bottom, drops the loading footer.
                    if (mAdapter!!.footerView != null) {
                        mAdapter!!.footerView = null
                    }
                }
            }
        })
    }

    /**
     * Inflates with the RecyclerView as parent for layout params only, without attaching; the
     * adapter decides where the footer is shown.
     */
    fun setFooter(recyclerView: RecyclerView) {
        val v = LayoutInflater.from(this).inflate(R.layout.layout_footer_load, recyclerView, false)
        mAdapter!!.footerView = v
    }

    /**
     * An empty first page hides the RecyclerView and shows the collect_cv_null placeholder
     * instead.
     */
    private fun refresh(mCpDownCollList: ArrayList<CpDownCollCvBean>) {
        isLoading = false
        if (mCpDownCollList.isNotEmpty()) {
            if (findViewById<RecyclerView>(R.id.collect_cv_rv) != null) {
                findViewById<RecyclerView>(R.id.collect_cv_rv).visibility = View.VISIBLE
                findViewById<View>(R.id.collect_cv_null).visibility = View.GONE
            }
        } else {
            if (findViewById<RecyclerView>(R.id.collect_cv_rv) != null) {
                findViewById<RecyclerView>(R.id.collect_cv_rv).visibility = View.GONE
                findViewById<View>(R.id.collect_cv_null).visibility = View.VISIBLE
            }
        }

        // The copy is taken before mList is cleared, so the rows survive even if the argument were
        // mList itself.
        val list = ArrayList<CpDownCollCvBean>()
        list.addAll(mCpDownCollList)
        if (mList != null) {
            if (mList!!.size > 0) {
                mList!!.clear()
            }
        }
        mList!!.addAll(list)
        mAdapter!!.notifyDataSetChanged()

        if (mCpDownCollList != null && mCpDownCollList.size < pageSize) {
            isCanRequestMore = false
        }
    }

    /**
     * Appends a later page after the existing rows; an empty page leaves them unchanged and just
     * ends the loading state.
     */
    private fun more(mCpDownCollList: ArrayList<CpDownCollCvBean>) {
        isLoadingFailure = false
        isLoading = false
        if (mAdapter!!.footerView != null) {
            mAdapter!!.setFooterViewHide()
        }
        mList!!.addAll(mCpDownCollList)
        mAdapter!!.notifyDataSetChanged()
        if (mCpDownCollList != null && mCpDownCollList.size < pageSize) {
            isCanRequestMore = false
        }
    }

    fun requestData() {
        if (findViewById<SwipeRefreshLayout>(R.id.collect_cv_srl) != null) {
            findViewById<SwipeRefreshLayout>(R.id.collect_cv_srl).isRefreshing = true
        }
        // Captures the page at send time. The callbacks ignore a response once pageNum has moved
        // on, for example after a refresh back to 1 while page 3 was loading.
        val requestPage = pageNum
        ApiRequest.getCpCollectCv(requestParams(), object : OkHttpUtils.ResultCallback<CpCollectCvIndexBean>() {
            override fun onSuccess(response: CpCollectCvIndexBean) {
                if (requestPage != pageNum) {
                    return
                }
                if (findViewById<SwipeRefreshLayout>(R.id.collect_cv_srl) != null) {
                    findViewById<SwipeRefreshLayout>(R.id.collect_cv_srl).isRefreshing = false
                }
                if (requestPage == 1) {
                    refresh(response.dtFavorite)
                } else {
                    more(response.dtFavorite)
                }
            }

            override fun onFailure(msg: String) {
                if (requestPage != pageNum) {
                    return
                }
                if (findViewById<SwipeRefreshLayout>(R.id.collect_cv_srl) != null) {
                    findViewById<SwipeRefreshLayout>(R.id.collect_cv_srl).isRefreshing = false
                }

                // A failure message of exactly "[]" is treated as an empty page rather than as an
                // error.
                if (msg == "[]") {
                    if (requestPage == 1) {
                        refresh(ArrayList())
                    } else {
                        more(ArrayList())
                    }
                } else {
                    // A genuine failure rolls pageNum back so the next bottom scroll retries the
                    // same page; a failing page 3 returns pageNum to 2, and the next scroll moves
                    // it to 3 again.
                    isLoading = false
                    if (requestPage != 1) {
                        pageNum--
                    }
                    if (mAdapter!!.footerView != null) {
                        mAdapter!!.setFooterViewHide()
                    }
                    toast(msg)
                }
            }
        })
    }

    /**
     * Reads pageNum at call time and produces {"PageNo":n,"PageCount":20}; it returns an empty
     * string if JSON building throws.
     */
    private fun requestParams(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("PageNo", pageNum)
            jsonObject.put("PageCount", pageSize)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return ""
    }
}
