/*
 * Shows the user's feedback records in a pull-to-refresh list loaded from the server. onCreate
 * creates the loading dialog, sets the title and empty-state text, builds the list and adapter,
 * and only then issues the first request. Pull-to-refresh repeats the same request. Each result
 * goes through refresh, which switches between the list and the empty-state view and refills the
 * one list instance that the adapter holds.
 */
package com.zendaza.wutongguo.personal.mine

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.personal.adapter.CallbackRecordAdapter
import com.zendaza.wutongguo.personal.bean.CallbackRecordBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.WrapContentLinearLayoutManager

class CallBackRecordActivity : BaseActivity(), View.OnClickListener {

    /**
     * Created in onCreate before any request is made. It is shown at the start of each request and
     * dismissed in both the success and failure callbacks.
     */
    private var mMyLoadingDialog: MyLoadingDialog? = null

    /**
     * The same instance is handed to the adapter in setRecyclerView, so refresh must change it in
     * place rather than assign a new list.
     */
    private var mList: ArrayList<CallbackRecordBean>? = null
    private var mAdapter: CallbackRecordAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_call_back_record)
        mMyLoadingDialog = MyLoadingDialog(this)
        // initData runs setRecyclerView before requestData, so mList and mAdapter exist before any
        // response reaches refresh.
        initData()
        initView()
        viewListener()
    }

    private fun initData() {
        findViewById<TextView>(R.id.common_top_title_tv).text = "我的反馈"
        findViewById<TextView>(R.id.layout_null_data_tv).text = "同学，你目前没有反馈记录哦~"
        setRecyclerView()
        requestData()
    }

    override fun initView() {}

    override fun viewListener() {
        findViewById<ImageView>(R.id.common_top_back_iv).setOnClickListener(this)
        findViewById<SwipeRefreshLayout>(R.id.callback_record_srl).setOnRefreshListener {
            // The swipe spinner is cleared at once; the loading dialog shows progress instead.
            findViewById<SwipeRefreshLayout>(R.id.callback_record_srl).isRefreshing = false
            requestData()
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.common_top_back_iv -> {
                finish()
            }
        }
    }

    private fun setRecyclerView() {
        findViewById<SwipeRefreshLayout>(R.id.callback_record_srl).setColorSchemeColors(ContextCompat.getColor(this, R.color.green), ContextCompat.getColor(this, R.color.green9cfcd3))
        findViewById<RecyclerView>(R.id.callback_record_rv).setHasFixedSize(true)
        val manager = WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.callback_record_rv).layoutManager = manager
        mList = ArrayList()
        mAdapter = CallbackRecordAdapter(this, mList!!)
        findViewById<RecyclerView>(R.id.callback_record_rv).adapter = mAdapter
    }

    private fun refresh(mSeminarList: ArrayList<CallbackRecordBean>) {
        // A non-empty result shows the RecyclerView and hides the included empty-state view. A
        // size of 0 does the reverse and shows the text set in initData.
        if (mSeminarList != null && mSeminarList.size > 0) {
            findViewById<RecyclerView>(R.id.callback_record_rv).visibility = View.VISIBLE
            findViewById<View>(R.id.callback_record_include).visibility = View.GONE
        } else {
            findViewById<RecyclerView>(R.id.callback_record_rv).visibility = View.GONE
            findViewById<View>(R.id.callback_record_include).visibility = View.VISIBLE
        }
        // Copying first keeps the records even when the argument is mList itself, which the clear
        // below would otherwise empty.
        val list = ArrayList<CallbackRecordBean>()
        list.addAll(mSeminarList)
        if (mList != null) {
            if (mList!!.size > 0) {
                mList!!.clear()
            }
        }
        mList!!.addAll(list)
        mAdapter!!.notifyDataSetChanged()
        // The adapter's footer is removed after every reload.
        if (mAdapter!!.footerView != null) {
            mAdapter!!.footerView = null
        }
    }

    private fun requestData() {
        mMyLoadingDialog!!.show()
        ApiRequest.GetCallBackList("", object : OkHttpUtils.ResultCallback<ArrayList<CallbackRecordBean>>() {
            override fun onSuccess(response: ArrayList<CallbackRecordBean>) {
                mMyLoadingDialog!!.dismiss()
                refresh(response)
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                // An empty result is reported as a failure with "[]"
                if (msg == "[]") {
                    // An empty list still goes through refresh, so old records are cleared and the
                    // empty-state view appears. Any other message only shows a toast and leaves
                    // the current list as it is.
                    refresh(ArrayList())
                } else {
                    toast(msg)
                }

            }
        })
    }
}
