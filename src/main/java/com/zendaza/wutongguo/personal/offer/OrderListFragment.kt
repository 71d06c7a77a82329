/*
 * Shows a paged, pull-to-refresh list of offer entries. setRecyclerView builds the RecyclerView
 * and its adapter over mList, then requestData fetches the page held in pageNum. A successful
 * reply for page 1 goes to refresh, which replaces the rows; a reply for any later page goes to
 * more, which appends them. The scroll listener pages forward by raising pageNum, setting
 * isLoading and adding a footer, and onFailure undoes that step, so the listener and both
 * callbacks share pageNum, isLoading and mList.
 */
package com.zendaza.wutongguo.personal.offer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.personal.adapter.OfferListAdapter
import com.zendaza.wutongguo.personal.bean.OfferListBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.view.WrapContentLinearLayoutManager
import org.json.JSONException
import org.json.JSONObject

/**
 * 已录用
 */
class OrderListFragment : BaseFragment() {

    /**
     * 1-based page to fetch next. It is reset to 1 on start and on pull-to-refresh, and its value
     * at reply time decides whether the rows are replaced or extended.
     */
    var pageNum = 1
    var pageSize = 20
    var isLoading = false   //是否正在加载数据
    var isLoadingFailure = false //是否加载失败
    private var isCanRequestMore = true   //下次是否可以请求更多数据
    /**
     * Created in setRecyclerView and handed to the adapter there; later code only clears and
     * appends to this same instance, never reassigns it.
     */
    private var mList: ArrayList<OfferListBean>? = null
    var mAdapter: OfferListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_order_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        viewListener()
    }

    override fun initView() {
        view?.findViewById<TextView>(R.id.layout_null_data_tv)?.text = "暂无数据"
        setRecyclerView()
        pageNum = 1
        requestData()
    }

    override fun viewListener() {
        view?.findViewById<SwipeRefreshLayout>(R.id.order_list_srl)?.setOnRefreshListener {
            pageNum = 1
            requestData()
        }
    }

    private fun setRecyclerView() {
        // The activity!! calls require the fragment to be attached, as it is when this runs from
        // onViewCreated.
        view?.findViewById<SwipeRefreshLayout>(R.id.order_list_srl)?.setColorSchemeColors(ContextCompat.getColor(activity!!, R.color.green), ContextCompat.getColor(activity!!, R.color.green9cfcd3))
        view?.findViewById<RecyclerView>(R.id.order_list_rv)?.setHasFixedSize(true)
        val manager = WrapContentLinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        view?.findViewById<RecyclerView>(R.id.order_list_rv)?.layoutManager = manager
        mList = ArrayList()
        mAdapter = OfferListAdapter(activity, mList!!)
        view?.findViewById<RecyclerView>(R.id.order_list_rv)?.adapter = mAdapter
        view?.findViewById<RecyclerView>(R.id.order_list_rv)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lastVisibleItem = manager.findLastVisibleItemPosition()
                val totalItemCount = mAdapter!!.itemCount
                // Loads more only at the last item, only while scrolling down, and only while
                // every page so far came back full. With 20 items after page 1, 20 >= 1*20 passes;
                // if page 2 then brings 15, 35 < 2*20 stops further paging.
                if (lastVisibleItem + 1 == totalItemCount && dy > 0 && totalItemCount >= pageNum * pageSize) {
                    //滑到底部且有更多数据，可以加载
                    //正在刷新时不加载更多
                    if (view?.findViewById<SwipeRefreshLayout>(R.id.order_list_srl)!!.isRefreshing) {
                        // requestData turns the spinner on for every request, including load-more,
                        // so this check also blocks a second page request while one is still
                        // running.
                        mAdapter!!.notifyItemRemoved(mAdapter!!.itemCount)
                        return
                    }

                    if (!isLoading) {
                        isLoading = true
                        setFooter(view?.findViewById(R.id.order_list_rv))
                        if (!isLoadingFailure) {
                            //当上次未加载失败时候加一，下次请求更多数据
                            pageNum++
                        }
                        requestData()
                    }

                } else {
                    //未滑到底部或没有更多数据时移除脚布局
                    if (mAdapter!!.footerView != null) {
                        // Drops the loading row whenever the check above fails, such as after
                        // scrolling away from the end or once a page came back short.
                        mAdapter!!.footerView = null
                    }
                }

            }
        })

    }

    /**
     * 设置RecyclerView脚布局
     */
    private fun setFooter(recyclerView: RecyclerView?) {
        val footView = LayoutInflater.from(activity).inflate(R.layout.layout_footer_load, recyclerView, false)
        mAdapter!!.footerView = footView
    }

    private fun refresh(orderList: ArrayList<OfferListBean>?) {
        if (orderList!=null&&orderList!!.size > 0) {
            //显示布局
            view?.findViewById<RecyclerView>(R.id.order_list_rv)?.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.order_list_null_data)?.visibility = View.GONE
        } else {
            //隐藏布局
            view?.findViewById<RecyclerView>(R.id.order_list_rv)?.visibility = View.GONE
            view?.findViewById<View>(R.id.order_list_null_data)?.visibility = View.VISIBLE
        }
        // Copying first keeps the rows even if the passed list is mList itself, which the clear
        // below would otherwise empty.
        val tempList = java.util.ArrayList<OfferListBean>()
        tempList.addAll(orderList!!)
        if (mList != null && mList!!.size > 0)
            mList!!.clear()

        mList!!.addAll(tempList)
        mAdapter!!.notifyDataSetChanged()
        //滚动至顶部
        view?.findViewById<RecyclerView>(R.id.order_list_rv)?.scrollToPosition(0)

        if (orderList!=null&&orderList!!.size < pageSize)
            isCanRequestMore = false

    }

    private fun more(orderList: ArrayList<OfferListBean>?) {
        isLoadingFailure = false
        isLoading = false
        // Both flags are reset before appending, so the next bottom scroll can ask for the
        // following page.
        mList!!.addAll(orderList!!)
        mAdapter!!.notifyDataSetChanged()

        if (orderList!=null&&orderList!!.size < pageSize)
            isCanRequestMore = false
    }

    fun requestData() {
        // The spinner doubles as a busy flag that the scroll listener reads, and both callbacks
        // switch it off.
        view?.findViewById<SwipeRefreshLayout>(R.id.order_list_srl)!!.isRefreshing = true
       ApiRequest.GetOfferList(requestParams(), object : OkHttpUtils.ResultCallback<ArrayList<OfferListBean>>() {
           override fun onSuccess(response: ArrayList<OfferListBean>) {
              view?.findViewById<SwipeRefreshLayout>(R.id.order_list_srl)?.isRefreshing = false
               if (pageNum == 1) {
                   refresh(response)
               } else {
                   more(response)
               }
           }

           override fun onFailure(msg: String) {
               view?.findViewById<SwipeRefreshLayout>(R.id.order_list_srl)?.isRefreshing = false
               // A failed first page leaves pageNum at 1, so the next pull-to-refresh asks for it
               // again.
               if (pageNum != 1) {
                   isLoading = false
                   // "[]" ends the list; after any other failure the next scroll asks for this page again.
                   if (msg != "[]") pageNum--
               }
               // The empty-data view is shown on every failure, whatever rows are already listed.
               view?.findViewById<View>(R.id.order_list_null_data)?.visibility = View.VISIBLE
           }
       })

    }

    private fun requestParams(): String {
        val jsonObject = JSONObject()
        return try {
            // The body holds one field, e.g. {"PageNo":2} for the second page; if a JSONException
            // is thrown, an empty string is sent instead.
            jsonObject.put("PageNo",pageNum)//开始请求第几页数据
            jsonObject.toString()
        }catch (e:JSONException){
            e.printStackTrace()
            ""
        }
    }
}
