/*
 * Lists the résumés this company has downloaded, in pages of pageSize fetched through
 * ApiRequest.getCpDownloadCv. Page 1 is reloaded on every onResume and on swipe-to-refresh, and it
 * replaces the list; scrolling down to the last item requests the next page, which is appended.
 * pageNum, isLoading and the adapter's footer are shared between the scroll listener and the
 * request callbacks. The listener bumps pageNum and sets isLoading before requesting, more clears
 * isLoading on success, and onFailure rolls pageNum back on an error. requestParams reads pageNum
 * when it is called, so pageNum must be set before requestData runs.
 */
package com.zendaza.wutongguo.company.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.company.adapter.CpDownCollCvAdapter
import com.zendaza.wutongguo.company.bean.CpDownCollCvBean
import com.zendaza.wutongguo.company.bean.CpDownloadCvIndexBean
import com.zendaza.wutongguo.company.http.ApiRequest
import com.zendaza.wutongguo.company.http.OkHttpUtils
import com.zendaza.wutongguo.view.WrapContentLinearLayoutManager

import kotlinx.android.synthetic.main.activity_download_cv.*

import org.json.JSONException
import org.json.JSONObject

class DownloadCvActivity : BaseActivity(), View.OnClickListener {

    /**
     * Backing list given to the adapter. refresh and more change it in place and then notify the
     * adapter.
     */
    private var mList: ArrayList<CpDownCollCvBean>? = null
    var mAdapter: CpDownCollCvAdapter? = null
    /**
     * True while a next-page request is in flight, so further scroll events don't start another
     * one.
     */
    var isLoading = false
    var isLoadingFailure = false
    var pageNum = 1
    var pageSize = 20

    private var isCanRequestMore = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download_cv)
        initView()
        viewListener()
    }

    override fun onResume() {
        super.onResume()
        // Resetting to page 1 makes each return to the screen reload from the start instead of
        // appending.
        pageNum = 1
        requestData()
    }

    override fun initView() {
        common_top_title_tv.text = "下载的简历"
        layout_null_data_tv.text = "你还没有下载的简历~"
        setRecyclerView()
    }

    override fun viewListener() {
        common_top_back_iv.setOnClickListener(this)
        download_cv_srl.setOnRefreshListener {
            // requestData turns the indicator back on at once, and the request callback turns it
            // off again.
            download_cv_srl.isRefreshing = false
            pageNum = 1
            requestData()

        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.common_top_back_iv -> {
                finish()
            }
        }
    }

    private fun setRecyclerView() {
        download_cv_srl.setColorSchemeColors(ContextCompat.getColor(this, R.color.green), ContextCompat.getColor(this, R.color.green9cfcd3))
        download_cv_rv.setHasFixedSize(true)
        val manager = WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        download_cv_rv.layoutManager = manager
        mList = arrayListOf()
        mAdapter = CpDownCollCvAdapter(this, mList!!)
        download_cv_rv.adapter = mAdapter
        download_cv_rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lastVisibleItemPosition: Int = manager.findLastVisibleItemPosition()
                val count = mAdapter!!.itemCount
                /**
                 * 最后一个可见的ItemPosition
                 * 下拉刷新的时候不允许上拉加载分页
                 */
                if (lastVisibleItemPosition + 1 == count && dy > 0 && count >= pageNum * pageSize) {
                    // A page-1 request in progress keeps the refresh indicator on, so paging waits
                    // until that request finishes.
                    if (download_cv_srl.isRefreshing) {
                        mAdapter!!.notifyItemRemoved(mAdapter!!.itemCount)
                        return
                    }
                    if (!isLoading) {
                        isLoading = true
                        //添加新布局加载
                        this@DownloadCvActivity.setFooter(download_cv_rv)
                        if (!isLoadingFailure) {
                            pageNum++
                        }
                        requestData()
                    }
                } else {
                    //当数据加载完后隐藏加载布局
                    if (mAdapter!!.footerView != null) {
                        mAdapter!!.setFooterView(null)
                    }
                }
            }
        })
    }

    fun setFooter(recyclerView: RecyclerView) {
        val footerView = LayoutInflater.from(this).inflate(R.layout.layout_footer_load, recyclerView, false)
        mAdapter!!.setFooterView(footerView)
    }

    private fun refresh(mCpDownCollList: ArrayList<CpDownCollCvBean>) {
        // Shows the empty-state view instead of the list when page 1 has no items.
        if (mCpDownCollList != null && mCpDownCollList.size > 0) {
            if (download_cv_rv != null) {
                download_cv_rv.visibility = View.VISIBLE
                download_cv_null.visibility = View.GONE
            }
        } else {
            if (download_cv_rv != null) {
                download_cv_rv.visibility = View.GONE
                download_cv_null.visibility = View.VISIBLE
            }
        }
        val list: ArrayList<CpDownCollCvBean> = arrayListOf()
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

    private fun more(mCpDownCollList: ArrayList<CpDownCollCvBean>) {
        // Clearing isLoading here lets the next scroll to the bottom request the following page.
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
        if (download_cv_srl != null) {
            download_cv_srl.isRefreshing = true
        }
        ApiRequest.getCpDownloadCv(requestParams(), object : OkHttpUtils.ResultCallback<CpDownloadCvIndexBean>() {
            override fun onSuccess(response: CpDownloadCvIndexBean) {
                if (download_cv_srl != null) {
                    download_cv_srl.isRefreshing = false
                }
                // pageNum decides whether the result replaces the list (page 1) or is appended to
                // it.
                if (pageNum == 1) {
                    refresh(response.dtCvDownLog)
                } else {
                    more(response.dtCvDownLog)
                }
            }

            override fun onFailure(msg: String) {
                if (download_cv_srl != null) {
                    download_cv_srl.isRefreshing = false
                }
                // A failure message of "[]" is handled as an empty page rather than as an error,
                // so the empty state or the end of the list appears without a toast.
                if (msg == "[]") {
                    if (pageNum == 1) refresh(arrayListOf()) else more(arrayListOf())
                } else {
                    // Stepping pageNum back after a failed next page means the next scroll to the
                    // bottom asks for the same page again.
                    if (pageNum > 1) {
                        isLoading = false
                        pageNum--
                        if (mAdapter!!.footerView != null) {
                            mAdapter!!.setFooterViewHide()
                        }
                    }
                    toast(msg)
                }
            }

        })
    }

    /**
     * Sends the current page number and page size as PageNo and PageCount. A JSONException yields
     * an empty body.
     */
    private fun requestParams(): String {
        val obj = JSONObject()
        try {
            obj.put("PageNo", pageNum)
            obj.put("PageCount", pageSize)
            return obj.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }
}
