/*
 * Shows one stage's application forms for one brochure as a paged list, with pull-to-refresh and
 * load-more on scroll. Every load goes through requestData, which builds its JSON body from the
 * stage and brochure ids and the shared pageNum. Its callback sends page 1 to refresh, which
 * replaces the list, and later pages to more, which appends. Page 1 is reloaded when the view is
 * set up, on resume or unhide while visible, on a swipe, and when an event names this stage with
 * another brochure. The bus registration made in onCreate is released in onDestroy.
 */
package com.zendaza.wutongguo.company.application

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
import com.zendaza.wutongguo.company.adapter.CpApplicationListAdapter
import com.zendaza.wutongguo.company.bean.CpApplicationIndexBean
import com.zendaza.wutongguo.company.bean.CpApplicationListBean
import com.zendaza.wutongguo.company.http.ApiRequest
import com.zendaza.wutongguo.company.http.OkHttpUtils
import com.zendaza.wutongguo.event.UpdateBrounchEvent
import com.zendaza.wutongguo.view.WrapContentLinearLayoutManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class CpApplicationListFragment : BaseFragment() {

    /**
     * 1-based page sent as PageNo; the request callback also reads it to choose between refresh
     * and more.
     */
    var pageNum = 1
    /**
     * Rows per page, sent as RowCount and used by the scroll check to tell whether every requested
     * page came back full.
     */
    var pageSize = 20
    /**
     * Set when a load-more starts and cleared by more or by a failed later page, so scrolling
     * cannot start a second load-more meanwhile.
     */
    var isLoading = false
    /**
     * While true, a retry on scroll asks for the same page again instead of advancing pageNum.
     */
    var isLoadingFailure = false
    private var isCanRequestMore = true
    private var mProgressId = ""
    private var mBrochureId = ""
    /**
     * Mirrors onHiddenChanged so that onResume only reloads while this page is showing.
     */
    private var mHidden = false
    var mAdapter : CpApplicationListAdapter? = null
    /**
     * Backing list shared with the adapter; refresh and more edit it in place and then notify the
     * adapter.
     */
    private var mList : ArrayList<CpApplicationListBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_cp_application_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        viewListener()
    }
    /**
     * Coming back into view restarts from page 1 and replaces the whole list.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        mHidden = hidden
        if(!hidden){
            pageNum = 1
            requestData()
        }
    }

    override fun onResume() {
        super.onResume()
        if(!mHidden){
            pageNum = 1
            requestData()
        }
    }

    override fun initView() {
        setRecyclerView()
        requireView().findViewById<TextView>(R.id.layout_null_data_tv).text = "当前条件下暂无申请表~"

        // The fragment must be created with arguments; a missing key becomes the text "null"
        // through toString and is sent as such.
        mProgressId = arguments!!.getString("mProgressId").toString()
        mBrochureId = arguments!!.getString("mBrochureId").toString()

        pageNum = 1

        requestData()
    }

    override fun viewListener() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.cp_application_list_srl).setOnRefreshListener {
            pageNum = 1
            requestData()
        }
    }

    private fun setRecyclerView(){
        requireView().findViewById<SwipeRefreshLayout>(R.id.cp_application_list_srl).setColorSchemeColors(
            ContextCompat.getColor(requireActivity(), R.color.green),
            ContextCompat.getColor(requireActivity(), R.color.green9cfcd3)
        )
        requireView().findViewById<RecyclerView>(R.id.cp_application_list_rv).setHasFixedSize(true)
        val manager = WrapContentLinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.cp_application_list_rv).layoutManager = manager
        mList = ArrayList()
        mAdapter = CpApplicationListAdapter(activity, mList!!)
        requireView().findViewById<RecyclerView>(R.id.cp_application_list_rv).adapter = mAdapter
        requireView().findViewById<RecyclerView>(R.id.cp_application_list_rv).addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Load-more fires only when scrolling down onto the last item and every requested
                // page came back full: with pageSize 20 and pageNum 2, 40 items pass and pageNum
                // becomes 3, while a short second page leaving 35 items stops further loads.
                val lastItemPosition = manager.findLastVisibleItemPosition()
                val itemCount = mAdapter!!.itemCount
                //检测RecyclerView是否滑到底部
                if(lastItemPosition + 1 == itemCount && dy  > 0 && itemCount >= pageNum * pageSize) {
                    // While a pull-to-refresh is running, no further page is requested.
                    if(requireView().findViewById<SwipeRefreshLayout>(R.id.cp_application_list_srl).isRefreshing){
                        mAdapter!!.notifyItemRemoved(mAdapter!!.itemCount)
                    }else{
                        if(!isLoading){
                            isLoading = true
                            setFooter(requireView().findViewById(R.id.cp_application_list_rv))
                            if(!isLoadingFailure){
                                pageNum++
                            }
                            requestData()
                        }
                    }
                }else{
                    // Anywhere short of the load condition, the loading footer is dropped.
                    if(mAdapter!!.getFooterView() != null){
                        mAdapter!!.setFooterView(null)
                    }
                }
            }
        })
    }
    /**
     * Inflates the loading row and hands it to the adapter as its footer.
     */
    fun setFooter(recyclerView: RecyclerView){
        val footer = LayoutInflater.from(requireActivity()).inflate(R.layout.layout_footer_load, recyclerView, false)
        mAdapter!!.setFooterView(footer)
    }

    /**
     * Replaces the list with a first page and switches between the list and the empty-state view;
     * view lookups are null-checked because the view can be gone when a response arrives.
     */
    private fun refresh(mApplyProgressList: ArrayList<CpApplicationListBean>){
        if(mApplyProgressList != null && mApplyProgressList.size > 0){
            if(view?.findViewById<View>(R.id.cp_application_list_rv) != null){
                view!!.findViewById<RecyclerView>(R.id.cp_application_list_rv).visibility = View.VISIBLE
            }
            if(view?.findViewById<View>(R.id.cp_application_list_null_data) != null){
                view!!.findViewById<View>(R.id.cp_application_list_null_data).visibility = View.GONE
            }
        }else{
            if(view?.findViewById<View>(R.id.cp_application_list_rv) != null){
                view!!.findViewById<RecyclerView>(R.id.cp_application_list_rv).visibility = View.GONE
            }
            if(view?.findViewById<View>(R.id.cp_application_list_null_data) != null){
                view!!.findViewById<View>(R.id.cp_application_list_null_data).visibility = View.VISIBLE
            }
        }
        //下拉刷新
        val list = ArrayList<CpApplicationListBean>()
        // Copying first keeps the data even when the argument is the same object as mList, which
        // clear would otherwise empty.
        list.addAll(mApplyProgressList)
        if(mList!!.size > 0){
            mList!!.clear()
        }
        mList!!.addAll(list)
        mAdapter!!.notifyDataSetChanged()
        if(view?.findViewById<View>(R.id.cp_application_list_rv) != null)
            // A new first page is always shown from the top.
            view!!.findViewById<RecyclerView>(R.id.cp_application_list_rv).scrollToPosition(0)
        if(mApplyProgressList != null && mApplyProgressList.size < pageSize)
            isCanRequestMore = false
    }

    /**
     * Appends a later page and clears both load flags, which lets the scroll listener start the
     * next load.
     */
    private fun more(mApplyProgressList: ArrayList<CpApplicationListBean>){
        isLoadingFailure = false
        isLoading = false
        mList!!.addAll(mApplyProgressList)
        mAdapter!!.notifyDataSetChanged()
        if(mApplyProgressList.size < pageSize)
            isCanRequestMore = false
    }


    /**
     * Shows the spinner, then posts the current page; the callback hides it again before handling
     * the result.
     */
    fun requestData(){
        if(view?.findViewById<View>(R.id.cp_application_list_srl) != null)
            view!!.findViewById<SwipeRefreshLayout>(R.id.cp_application_list_srl).isRefreshing = true
        ApiRequest.getApplicationList(requestParams(), object : OkHttpUtils.ResultCallback<CpApplicationIndexBean>() {
            override fun onSuccess(response: CpApplicationIndexBean) {
                if(view?.findViewById<View>(R.id.cp_application_list_srl) != null)
                    view!!.findViewById<SwipeRefreshLayout>(R.id.cp_application_list_srl).isRefreshing = false
                // pageNum still holds the page this request asked for, so page 1 replaces the list
                // and later pages append.
                if(pageNum == 1){
                    refresh(response.applyFormList)
                }else{
                    more(response.applyFormList)
                }
            }
            override fun onFailure(msg: String) {
                if(view?.findViewById<View>(R.id.cp_application_list_srl) != null)
                    view!!.findViewById<SwipeRefreshLayout>(R.id.cp_application_list_srl).isRefreshing = false
                // A message of "[]" is handled as an empty result: page 1 shows the empty state
                // and a later page appends nothing.
                if(msg == "[]") {
                    if(pageNum == 1) refresh(ArrayList()) else more(ArrayList())
                } else {
                    // Other failures on a later page step pageNum back, so the next scroll asks
                    // for the same page again; a failed page 1 leaves the current list as it is.
                    if(pageNum > 1){
                        isLoading = false
                        pageNum--
                    }
                    toast(msg)
                }
            }
        })
    }

    /**
     * Builds the JSON body of the list request; if a put throws, the trace is printed and an empty
     * string is sent instead.
     */
    private fun requestParams(): String {
        val params = JSONObject()
        return try {
            params.put("ProcessId", mProgressId)
            params.put("BrochureID",mBrochureId)
            params.put("PageNo", pageNum)
            params.put("RowCount", pageSize)
            params.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cvApplicationUpdate(event: UpdateBrounchEvent){
        // Every page of the pager gets the event: a page takes only its own stage's, so the
        // neighbouring pages keep their lists.
        if(mProgressId != event.getmProgressId()) return
        // The same brochure keeps the loaded list, while another brochure reloads from page 1.
        if(mBrochureId == event.getmBrochureId()){
            mProgressId = event.getmProgressId()
            mBrochureId = event.getmBrochureId()
        }else{
            mProgressId = event.getmProgressId()
            mBrochureId = event.getmBrochureId()
            // Resetting pageNum sends the response through refresh, so the other brochure's list
            // replaces this one.
            pageNum = 1
            requestData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register in onCreate so the bus stops delivering events to this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this)
    }
}
