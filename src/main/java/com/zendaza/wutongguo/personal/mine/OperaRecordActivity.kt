/*
 * Shows a paged list of operation records with pull-to-refresh and load-more on scroll.
 * requestData shows a loading dialog and posts the current pageNum. On success, page 1 replaces
 * the list through refresh and later pages append through more. The scroll listener advances
 * pageNum and sets isLoading before asking for the next page, and more or the failure branch
 * clears isLoading again. mList is the same list object the adapter displays, so every change is
 * followed by a notify call.
 */
package com.zendaza.wutongguo.personal.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.personal.adapter.OperaRecordAdapter
import com.zendaza.wutongguo.personal.bean.OperaRecordBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.WrapContentLinearLayoutManager
import kotlinx.android.synthetic.main.activity_opera_record.*

import org.json.JSONException
import org.json.JSONObject

class OperaRecordActivity : BaseActivity(), View.OnClickListener {
    private var mList: ArrayList<OperaRecordBean>? = null
    var mAdapter: OperaRecordAdapter? = null
    var mMyLoadingDialog: MyLoadingDialog? = null
    var isLoading = false
    var isLoadingFailure = false   //判断是否加载失败
    var pageNum = 1
    /**
     * pageSize is not sent with the request; it only drives the client-side check for whether a
     * full page is present.
     */
    var pageSize = 20
    private var isCanRequestMore = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_opera_record)
        mMyLoadingDialog = MyLoadingDialog(this)
        initView()
        viewListener()
    }

    override fun initView() {
        setRecyclerView()
        common_top_title_tv.text = "操作记录"
        pageNum = 1
        requestData()
    }

    override fun viewListener() {
        common_top_back_iv.setOnClickListener(this)
        opera_record_srl.setOnRefreshListener {
            // The swipe spinner is stopped at once because the loading dialog shown by requestData
            // indicates progress instead.
            opera_record_srl.isRefreshing = false
            pageNum = 1
            requestData()
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.common_top_back_iv -> finish()
            else -> {
            }
        }
    }

    private fun setRecyclerView() {
        opera_record_srl.setColorSchemeColors(
            ContextCompat.getColor(this, R.color.green),
            ContextCompat.getColor(this, R.color.green9cfcd3)
        )
        opera_record_rv.setHasFixedSize(true)
        val manager = WrapContentLinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL, false
        )
        opera_record_rv.layoutManager = manager
        mList = ArrayList()
        // The adapter keeps this mList instance, so refresh and more must mutate it rather than
        // replace it.
        mAdapter = OperaRecordAdapter(this, mList!!)
        opera_record_rv.adapter = mAdapter

        opera_record_rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lastVisibleItem = manager.findLastVisibleItemPosition()
                // With pageSize 20 on page 1, more data is requested only when at least 20 items
                // are held, the last one is visible and the user is scrolling down. If the first
                // page returned 15 items, 15 < 20, so no further page is requested.
                if (lastVisibleItem + 1 == mAdapter!!.itemCount && dy > 0 && (mAdapter!!.itemCount >= pageNum * pageSize)) { // 到达底部
                    // While a request's dialog is up, no second page request starts.
                    if (mMyLoadingDialog!!.isShowing) {
                        mAdapter!!.notifyItemRemoved(mAdapter!!.itemCount)
                        return
                    }

                    if (!isLoading) {
                        isLoading = true
                        setFooter(opera_record_rv)
                        if (!isLoadingFailure) {
                            pageNum++
                        }
                        requestData()
                    }
                } else if (mAdapter!!.footerView != null) {
                    mAdapter!!.footerView = null
                }
            }
        })
    }


    fun setFooter(recyclerView: RecyclerView) {
        // The view is inflated against the RecyclerView for layout params but not attached; the
        // adapter shows it as its footer.
        val view = LayoutInflater.from(this).inflate(R.layout.layout_footer_load, recyclerView, false)
        mAdapter!!.footerView = view
    }

    /**
     * 刷新
     */
    private fun refresh(mSeminarList: ArrayList<OperaRecordBean>) {
        // The incoming items are copied first, so clearing mList cannot empty the source even if
        // the caller passed mList itself.
        val list = ArrayList<OperaRecordBean>()
        list.addAll(mSeminarList)
        if (mList != null && mList!!.size > 0) {
            mList!!.clear()
        }
        mList!!.addAll(list)
        mAdapter!!.notifyDataSetChanged()
        if (mSeminarList != null && mSeminarList.size < pageSize) {
            isCanRequestMore = false
        }
    }

    private fun more(mSeminarList: ArrayList<OperaRecordBean>) {
        isLoadingFailure = false
        // Clearing isLoading lets the scroll listener request the following page.
        isLoading = false
        if (mAdapter!!.footerView != null) {
            mAdapter!!.setFooterViewHide()
        }
        mList!!.addAll(mSeminarList)
        mAdapter!!.notifyDataSetChanged()
        if (mSeminarList != null && mSeminarList.size < pageSize) {
            isCanRequestMore = false
        }
    }

    fun requestData() {
        mMyLoadingDialog!!.show()
        ApiRequest.GetOperaRecordList(requestParams(), object : OkHttpUtils.ResultCallback<ArrayList<OperaRecordBean>>() {
            override fun onSuccess(response: ArrayList<OperaRecordBean>) {
                mMyLoadingDialog!!.dismiss()
                if (pageNum == 1) refresh(response)
                else more(response)
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()

                // A failure message of "[]" is treated as an empty result: page 1 clears the list,
                // and later pages append nothing but still reset isLoading.
                if (msg == "[]") {
                    if (pageNum == 1) refresh(ArrayList())
                    else more(ArrayList())
                } else {
                    toast(msg)
                    // The rollback undoes the scroll listener's increment; a failed request for
                    // page 3 returns pageNum to 2, so the next scroll retries page 3. A failed
                    // first page leaves the list as it was.
                    if (pageNum > 1) {
                        isLoading = false
                        pageNum--
                        if (mAdapter!!.footerView != null) {
                            mAdapter!!.setFooterViewHide()
                        }
                    }
                }
            }

        })
    }

    private fun requestParams(): String {
        val jsonObject = JSONObject()
        try {
            // The body is like {"pageNo":2}; if building it throws, an empty string is sent
            // instead.
            jsonObject.put("pageNo", pageNum)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }
}
