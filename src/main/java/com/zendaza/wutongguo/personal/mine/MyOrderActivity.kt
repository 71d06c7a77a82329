/*
 * Shows the user's orders in a pull-to-refresh list and loads them with a single request, with no
 * paging, on create and on each swipe. Each response replaces the adapter's list contents in
 * place, and a "[]" failure clears them.
 */
package com.zendaza.wutongguo.personal.mine

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.personal.adapter.MyOrderAdapter
import com.zendaza.wutongguo.personal.bean.MyOrderBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.WrapContentLinearLayoutManager

import kotlinx.android.synthetic.main.activity_my_order.*

import java.util.ArrayList

class MyOrderActivity : BaseActivity(), View.OnClickListener {

    /**
     * The same instance is given to the adapter, so clearing and refilling it followed by
     * notifyDataSetChanged updates the list.
     */
    private var mList: ArrayList<MyOrderBean>? = null
    private var mAdapter: MyOrderAdapter? = null
    private var mMyLoadingDialog: MyLoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_order)


        // Created here but not used anywhere in this class.
        mMyLoadingDialog = MyLoadingDialog(this)
        initView()
        viewListener()
    }

    override fun initView() {
        common_top_title_tv.text = "我的订单"

        setRecyclerView()
        requestData()
    }

    override fun viewListener() {
        common_top_back_iv.setOnClickListener(this)
        // The spinner is turned off at once, and requestData turns it on again for the load.
        my_order_srl.setOnRefreshListener {
            if (my_order_srl != null) {
                my_order_srl.isRefreshing = false
            }
            requestData()
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.common_top_back_iv -> finish()
        }
    }

    private fun setRecyclerView() {
        my_order_rv.setHasFixedSize(true)
        val manager =
            WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        my_order_rv.layoutManager = manager
        mList = ArrayList()
        mAdapter = MyOrderAdapter(this, mList!!)
        my_order_rv.adapter = mAdapter

    }

    private fun requestData() {
        if (my_order_srl != null)
            my_order_srl.isRefreshing = true
        // No page number is sent, so each response is treated as the full order list.
        ApiRequest.GetMyOrderList("", object :
            OkHttpUtils.ResultCallback<ArrayList<MyOrderBean>>() {
            override fun onSuccess(response: ArrayList<MyOrderBean>) {
                if (my_order_srl != null)
                    my_order_srl.isRefreshing = false
                // Clearing before addAll makes a reload replace the earlier rows instead of
                // appending to them.
                mList!!.clear()
                mList!!.addAll(response)
                mAdapter!!.notifyDataSetChanged()
            }

            override fun onFailure(msg: String) {
                if (my_order_srl != null)
                    my_order_srl.isRefreshing = false
                // "[]" stands for no orders: no toast is shown, and rows from an earlier load are
                // cleared.
                if (msg != "[]") {
                    toast(msg)
                } else {
                    mList!!.clear()
                    mAdapter!!.notifyDataSetChanged()
                }

            }

        })
    }
}
