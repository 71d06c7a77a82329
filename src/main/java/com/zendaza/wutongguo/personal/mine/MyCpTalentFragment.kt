/*
 * Shows a paged list of assessment invitations in a pull-to-refresh RecyclerView whose adapter
 * holds the same list object this fragment fills. Page 1 is requested when the view is created, on
 * every resume, on a swipe, and when the fragment becomes visible in a pager. Scrolling to the
 * last row past a full page asks for the next page and shows a footer. requestData sends the
 * current pageNum, and its callback uses that same pageNum to choose refresh, which replaces the
 * rows, or more, which appends them, so pageNum must match the request still in flight.
 */
package com.zendaza.wutongguo.personal.mine

import android.content.Intent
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
import com.zendaza.wutongguo.personal.adapter.MyCpTalentAdapter
import com.zendaza.wutongguo.personal.bean.MyCpTalentBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.WrapContentLinearLayoutManager

import java.util.ArrayList

import org.json.JSONObject

class MyCpTalentFragment : BaseFragment(), MyCpTalentAdapter.TalentClickListener, View.OnClickListener {

    /**
     * Set once the view exists, so setUserVisibleHint, which can run before onViewCreated, does
     * not reach requireView too early.
     */
    private var isCanRunUserVisibleHint = false
    /**
     *页数
     */
    var pageNum: Int = 1
    /**
     * 每页多少条数据
     */
    var pageSize: Int = 20
    /**
     * True while a scroll-triggered page request is pending; it blocks further scroll requests and
     * is cleared by more or by a failed later page.
     */
    var isLoading: Boolean = false
    /**
     * When true, a scroll retry asks for the same pageNum again instead of advancing it.
     */
    var isLoadingFailure: Boolean = false
    /**
     * This instance is handed to the adapter, so rows are changed in place and followed by
     * notifyDataSetChanged.
     */
    private var mList: ArrayList<MyCpTalentBean>? = null
    var mAdapter: MyCpTalentAdapter? = null
    /**
     * Cleared whenever a response holds fewer than pageSize rows.
     */
    private var isCanRequestMore: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_my_cp_talent, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before any code path that lets setUserVisibleHint load data; the steps below
        // all use requireView, so they can only run from here on.
        isCanRunUserVisibleHint = true
        initData()
        initView()
        viewListener()
    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads page 1, which drops pages appended by scrolling; on first show page
        // 1 is requested both here and from initData.
        pageNum = 1
        requestData()
    }

    /**
     * viewPager中的fragment变换时才会走这个方法
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // userVisibleHint reads back the value just passed to super.
        if (userVisibleHint && isCanRunUserVisibleHint) {
            pageNum = 1
            requestData()
        }
    }

    private fun initData() {
        requireView().findViewById<TextView>(R.id.layout_null_data_tv)
            .setText("目前没有企业邀请您\n主动测评也可以吸引更多优质企业")
        requireView().findViewById<TextView>(R.id.layout_null_button_tv).setText("我要测评")
        requireView().findViewById<TextView>(R.id.layout_null_button_tv).visibility = View.VISIBLE
        setRecyclerView()
        pageNum = 1
        requestData()
    }

    override fun viewListener() {
        requireView().findViewById<TextView>(R.id.layout_null_button_tv).setOnClickListener(this)
        // The swipe spinner is hidden at once; requestData turns it back on until the response
        // arrives.
        requireView().findViewById<SwipeRefreshLayout>(R.id.my_cp_talent_srl).setOnRefreshListener {
            requireView().findViewById<SwipeRefreshLayout>(R.id.my_cp_talent_srl).setRefreshing(false)
            pageNum = 1
            requestData()
        }
    }

    /**
     * Only the empty-state button registers this listener.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            2131297974 -> requireActivity().finish()
        }
    }

    /**
     * 加载更多监听
     */
    private fun setRecyclerView() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.my_cp_talent_srl)
            .setColorSchemeColors(
                ContextCompat.getColor(requireActivity(), R.color.green),
                ContextCompat.getColor(requireActivity(), R.color.green9cfcd3)
            )
        requireView().findViewById<RecyclerView>(R.id.my_cp_talent_rv).setHasFixedSize(true)

        // Kept in a local so the scroll listener can ask it for the last visible position.
        val manager = WrapContentLinearLayoutManager(requireActivity(),RecyclerView.VERTICAL, false)

        requireView().findViewById<RecyclerView>(R.id.my_cp_talent_rv).layoutManager = manager
        mList = ArrayList()
        // Passing this as the listener routes row taps to tablentClick.
        mAdapter = MyCpTalentAdapter(requireActivity(), mList!!,this)
        requireView().findViewById<RecyclerView>(R.id.my_cp_talent_rv).adapter = mAdapter

        requireView().findViewById<RecyclerView>(R.id.my_cp_talent_rv).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lastVisibleItem = manager.findLastVisibleItemPosition()
                val totalItemCount = mAdapter!!.itemCount
                // dy > 0 表示向下滑动
                if (lastVisibleItem + 1 == totalItemCount && dy > 0 && totalItemCount >= pageNum * pageSize) {
                    // requestData keeps the spinner on while any request is pending, so this
                    // branch stops a second page request during a load.
                    if (requireView().findViewById<SwipeRefreshLayout>(R.id.my_cp_talent_srl).isRefreshing) {
                        mAdapter!!.notifyItemRemoved(mAdapter!!.itemCount)
                    } else {
                        if (!isLoading) {
                            isLoading = true
                            setFooter(requireView().findViewById<RecyclerView>(R.id.my_cp_talent_rv))
                            if (!isLoadingFailure) {
                                // pageNum advances only when isLoadingFailure is false; otherwise
                                // the same page is requested again.
                                pageNum++
                            }
                            requestData()
                        }
                    }
                } else {
                    // Any scroll that does not meet the load condition drops the footer.
                    if (mAdapter!!.footerView != null) {
                        mAdapter!!.setFooterView(null)
                    }
                }
            }
        })
    }

    fun setFooter(recyclerView: RecyclerView) {
        // Inflated against the RecyclerView for layout params but not attached; the adapter
        // decides where it appears.
        val footView =
            LayoutInflater.from(requireActivity())
                .inflate(R.layout.layout_footer_load, recyclerView, false)
        mAdapter!!.setFooterView(footView)
    }

    /**
     * Handles page 1: shows either the list or the empty-state view, depending on whether any rows
     * came back, then replaces all rows with the response.
     */
    private fun refresh(mMySelfTalentList: ArrayList<MyCpTalentBean>?) {
        if (mMySelfTalentList != null && mMySelfTalentList.size > 0) {
            requireView().findViewById<View>(R.id.my_cp_talent_null_data).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.my_cp_talent_rv).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.my_cp_talent_null_data).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.my_cp_talent_rv).visibility = View.GONE
        }
        // The response is copied before mList is cleared.
        val mNewJobList = ArrayList<MyCpTalentBean>()
        mNewJobList.addAll(mMySelfTalentList!!)
        if (mList != null) {
            if (mList!!.size > 0) {
                mList!!.clear()
            }
        }
        mList!!.addAll(mNewJobList)
        mAdapter!!.notifyDataSetChanged()
        if (mMySelfTalentList != null) {
            // A short page means the server has no more rows.
            if (mMySelfTalentList.size < pageSize) {
                isCanRequestMore = false
            }
        }


    }

    /**
     * Handles pages after the first: it resets the loading flags, hides the footer and appends the
     * response to the rows already shown.
     */
    private fun more(mMySelfTalentList: ArrayList<MyCpTalentBean>?) {
        isLoadingFailure = false
        isLoading = false
        if (mAdapter!!.footerView != null) {
            mAdapter!!.setFooterViewHide()
        }
        mList!!.addAll(mMySelfTalentList!!)
        mAdapter!!.notifyDataSetChanged()
        if (mMySelfTalentList != null) {
            if (mMySelfTalentList.size < pageSize) {
                isCanRequestMore = false
            }
        }


    }

    /**
     * 企业邀请的人才
     */
    fun requestData() {
        // The spinner stays on for every request, including scroll-loaded pages, until a callback
        // turns it off.
        requireView().findViewById<SwipeRefreshLayout>(R.id.my_cp_talent_srl).setRefreshing(true)
        // Only pageNo is sent; pageSize is used locally to judge whether a page came back full.
        ApiRequest.GetCpTalentList(JSONObject().put("pageNo", pageNum).toString(), object :
            OkHttpUtils.ResultCallback<ArrayList<MyCpTalentBean>>() {
            override fun onSuccess(response: ArrayList<MyCpTalentBean>) {
                // The response can arrive after the view is gone, where requireView would throw,
                // so only the loading flag is reset.
                if (view == null) {
                    isLoading = false
                    return
                }
                requireView().findViewById<SwipeRefreshLayout>(R.id.my_cp_talent_srl).setRefreshing(false)
                // The branch is chosen by pageNum at response time.
                if (pageNum == 1) {
                    refresh(response)
                } else {
                    more(response)

                }
            }

            override fun onFailure(msg: String) {
                if (view == null) {
                    isLoading = false
                    return
                }
                requireView().findViewById<SwipeRefreshLayout>(R.id.my_cp_talent_srl).setRefreshing(false)

                // A failure message of "[]" means an empty result: on page 1 it shows the empty
                // state instead of a toast.
                if (msg == "[]") {
                    if (pageNum == 1) {
                        refresh(ArrayList<MyCpTalentBean>())
                    } else {
                        more(ArrayList<MyCpTalentBean>())
                    }
                } else {
                    // A failed later page is rolled back, so the next scroll asks for it again.
                    // Example: pageNum 3 fails and becomes 2, and the next scroll raises it to 3.
                    if (pageNum > 1) {
                        isLoading = false
                        pageNum--
                    }
                    toast(msg)
                }

            }

        })
    }

    /**
     * 状态为0或1时进入测评页面，其他状态打开测评报告
     */
    override fun tablentClick(position: Int) {
        val intent = Intent(requireActivity(), TalentTestActivity::class.java)
        // position indexes mList directly; each of the three URLs also carries the paMain id and
        // the test code from SharePreferenceManager.
        with(mList!!){
            when (this[position].getAssessTestLogStatus()) {
                0, 1 -> {
                    if (this[position].getAssessTestLogID() > 0) {                                                                                                                             //有测评ID   就是传送测评历史ID
                        intent.putExtra(
                            "mUrl",
                            "https://m.careers.example/personal/assess/test?TestLogID=" + this[position].getAssessTestLogID() + "&paMainID=" + SharePreferenceManager.getInstance().getPaMain().paMain.id + "&code=" + SharePreferenceManager.getInstance().getTestCode() + "&privi=authorize&AppChannel=1"
                        )
                    } else {                                                                                                                               //没有测评ID，按邀请ID开始测评
                        intent.putExtra(
                            "mUrl",
                            "https://m.careers.example/personal/assess/NoticeBegin?CpInviteID=" + this[position].getId() + "&paMainID=" + SharePreferenceManager.getInstance().getPaMain().paMain.id + "&code=" + SharePreferenceManager.getInstance().getTestCode() + "&privi=authorize&AppChannel=1"
                        )
                    }
                }
                else ->{
                    intent.putExtra(
                        "mUrl",
                        "https://m.careers.example/personal/assess/report/" + this[position].getAssessTestLogID()+ "?paMainID=" + SharePreferenceManager.getInstance().getPaMain().paMain.id + "&code=" + SharePreferenceManager.getInstance().getTestCode() + "&privi=authorize&AppChannel=1"
                    )
                }
            }

        }
        startActivity(intent)
    }

    /**
     * Left empty because initData does the view setup.
     */
    override fun initView() {}

}
