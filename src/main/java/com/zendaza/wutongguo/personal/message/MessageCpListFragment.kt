/*
 * Shows the user's chat message list in a RecyclerView with pull-to-refresh, always reloading the
 * first page through ApiRequest.GetMessageTalkList. A reload starts on resume, on pull-to-refresh,
 * on a 5-second Timer below API 23, and on API 23+ from a MessageReceivedEvent while the app is in
 * front. The Timer runs off the main thread, so it only posts to mHandler, which reloads when
 * isLoading is true; onHiddenChanged sets that flag. requestData sends the result to refresh when
 * pageNum is 1 and to more otherwise; both change mList in place, and the adapter holds that same
 * list. The EventBus registration, Timer and pending messages are all released in onDestroy.
 */
package com.zendaza.wutongguo.personal.message

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.application.MyApplication
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.event.MessageReceivedEvent
import com.zendaza.wutongguo.personal.adapter.MessageTalkListAdapter
import com.zendaza.wutongguo.personal.bean.MessageIndexBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.NetWorkUtils
import com.zendaza.wutongguo.view.MyLoadingDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import java.util.Timer
import java.util.TimerTask

class MessageCpListFragment : BaseFragment(), View.OnClickListener {

    /**
     * The adapter is built on this exact instance in initView, so refresh and more must clear and
     * add to it rather than replace it, or the adapter keeps showing the old list.
     */
    private var mList: ArrayList<MessageIndexBean>? = null
    private var mAdapter: MessageTalkListAdapter? = null
    // 当前页数，默认第一页
    private var pageNum = 1
    private val pageSize = 20
    // 页面可见时为true，用于定时刷新
    private var isLoading = false
    // 标记是什么时候进行展示数据
    private var isCanRunUserVisibleHint = false
    private var isLoadingFailure = false
    private var isNeedMoveToTop = false
    // 记录对应RecyclerView滑动的距离
    private var mCurrentScrollLength = 0

    private var mMyLoadingDialog: MyLoadingDialog? = null
    private var mTimer: Timer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_message_cp_list, container, false)
    }

    /**
     * Below API 23 a repeating Timer is started, first firing after 5000 ms and then every 5000
     * ms. On API 23+ a silent first-page load runs here only if the app is in front and isLoading
     * is already true.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mMyLoadingDialog = MyLoadingDialog(requireActivity())

        if (Build.VERSION.SDK_INT < 23) {
            // The null check keeps a recreated view from starting a second timer, since the timer
            // is only cancelled in onDestroy.
            if (Build.VERSION.SDK_INT < 23 && mTimer == null) {
                mTimer = Timer()
                mTimer!!.schedule(object : TimerTask() {
                    override fun run() {
                        mHandler.sendEmptyMessage(0)
                    }
                }, 5000, 5000)
            }
            isCanRunUserVisibleHint = true
        } else if (MyApplication.mCurrentIsFront) {
            if (isLoading) {
                pageNum = 1
                requestData(true)
            }
        }

        initView()
        viewListener()
    }

    /**
     * Created with no Looper argument, so it is bound to the thread that constructs the fragment,
     * and the Timer's ticks reach requestData on that thread instead of the timer thread.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (isLoading) {
                pageNum = 1
                requestData(true)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // 不隐藏fragment  展示改变
        isLoading = !hidden
    }

    /**
     * Every resume reloads page 1 with the spinner shown (isTimerUpdate false).
     */
    override fun onResume() {
        super.onResume()
        pageNum = 1
        requestData(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    /**
     * The timer is cancelled before the queue is cleared, so a tick posted just before cancel
     * cannot start a request after destruction.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        mTimer?.cancel()
        mTimer = null
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * On API 23+ this event takes the timer's place; only events whose source is 1 count. pageNum
     * is not reset, so the result reaches refresh only if pageNum is already 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paMessageCpListEvent(event: MessageReceivedEvent) {
        if (Build.VERSION.SDK_INT >= 23 && event.getmSource() == 1 && MyApplication.mCurrentIsFront) {
            requestData(true)
        }
    }

    override fun initView() {
        requireView().findViewById<TextView>(R.id.layout_null_data_tv).text = "暂无聊聊记录"
        mList = arrayListOf()
        mAdapter = MessageTalkListAdapter(requireActivity(), mList!!)
        setSwipeRefreshLayout()
        setRecyclerView()
    }

    override fun viewListener() {
        requireView().findViewById<RecyclerView>(R.id.message_cp_list_rv).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                mCurrentScrollLength = getScollYDistance(recyclerView)
            }
        })
    }

    override fun onClick(view: View) {

    }

    /**
     * A non-empty list replaces mList, hides the empty-state include and shows the RecyclerView. A
     * null or empty list does the opposite and leaves mList as it was. The view?.findViewById
     * checks let a response that arrives after the view is gone pass without a requireView crash.
     */
    private fun refresh(lists: List<MessageIndexBean>?) {
        if (lists != null && !lists.isEmpty()) {
            mList!!.clear()
            if (view?.findViewById<View>(R.id.message_cp_list_include) != null) {
                requireView().findViewById<View>(R.id.message_cp_list_include).visibility = View.GONE
            }
            if (view?.findViewById<View>(R.id.message_cp_list_rv) != null) {
                requireView().findViewById<RecyclerView>(R.id.message_cp_list_rv).visibility = View.VISIBLE
            }
            mList!!.addAll(lists)
            mAdapter!!.notifyDataSetChanged()
            // isNeedMoveToTop is one-shot: it is cleared before scrolling, so only the next
            // non-empty refresh jumps to the top.
            if (isNeedMoveToTop) {
                isNeedMoveToTop = false
                requireView().findViewById<RecyclerView>(R.id.message_cp_list_rv).smoothScrollToPosition(0)
            }
        } else {
            if (view?.findViewById<View>(R.id.message_cp_list_include) != null) {
                requireView().findViewById<View>(R.id.message_cp_list_include).visibility = View.VISIBLE
            }
            if (view?.findViewById<View>(R.id.message_cp_list_rv) != null) {
                requireView().findViewById<RecyclerView>(R.id.message_cp_list_rv).visibility = View.GONE
            }
        }
    }

    /**
     * Appends a further page. The footer is hidden and both flags are cleared even when the page
     * is null or empty, in which case the list stays unchanged.
     */
    private fun more(lists: List<MessageIndexBean>?) {
        isLoadingFailure = false
        isLoading = false
        // 关闭"加载更多"
        if (mAdapter!!.footerView != null) {
            mAdapter!!.setFooterViewHide()
        }
        if (lists != null && !lists.isEmpty()) {
            mList!!.addAll(lists)
            mAdapter!!.notifyDataSetChanged()
        }
    }

    private fun setRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.message_cp_list_rv).setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.message_cp_list_rv).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.message_cp_list_rv).adapter = mAdapter
    }

    private fun setSwipeRefreshLayout() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.message_list_cp_srl).setColorSchemeColors(ContextCompat.getColor(requireActivity(), R.color.green))
        // 下拉刷新
        requireView().findViewById<SwipeRefreshLayout>(R.id.message_list_cp_srl).setOnRefreshListener {
            val isNetworkConnect = NetWorkUtils.isConnected(requireActivity())
            if (isNetworkConnect) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.message_list_cp_srl).isRefreshing = true
                pageNum = 1
                requestData(false)
            } else {
                requireView().findViewById<SwipeRefreshLayout>(R.id.message_list_cp_srl).isRefreshing = false
                toast(resources.getString(R.string.network_error))
            }
        }

    }

    private fun setFooter(recyclerView: RecyclerView) {
        // The RecyclerView is passed only so the footer gets correct layout params. attachToRoot
        // is false, because the adapter owns where the footer is placed.
        val view = LayoutInflater.from(requireActivity()).inflate(R.layout.layout_footer_load, recyclerView, false)
        mAdapter!!.footerView = view
    }

    /**
     * When isTimerUpdate is true the spinner is neither shown nor hidden, so background timer and
     * event reloads do not flash the loading indicator.
     */
    fun requestData(isTimerUpdate: Boolean) {
        // 加载中显示圆圈
        if (view?.findViewById<View>(R.id.message_list_cp_srl) != null) {
            if (!isTimerUpdate)
                requireView().findViewById<SwipeRefreshLayout>(R.id.message_list_cp_srl).isRefreshing = true
        }
        ApiRequest.GetMessageTalkList(requestParams(), object : OkHttpUtils.ResultCallback<ArrayList<MessageIndexBean>>() {

            override fun onSuccess(response: ArrayList<MessageIndexBean>) {
                if (view?.findViewById<View>(R.id.message_list_cp_srl) != null) {
                    if (!isTimerUpdate)
                        requireView().findViewById<SwipeRefreshLayout>(R.id.message_list_cp_srl).isRefreshing = false
                }
                if (pageNum == 1) {
                    refresh(response)
                } else {
                    more(response)
                }
            }

            override fun onFailure(msg: String) {
                if (view?.findViewById<View>(R.id.message_list_cp_srl) != null) {
                    if (!isTimerUpdate)
                        requireView().findViewById<SwipeRefreshLayout>(R.id.message_list_cp_srl).isRefreshing = false
                }
                // A failure message of "[]" is treated as an empty result, not an error. It shows
                // no toast and shows the empty state on page 1. Any other message is toasted and
                // the list is left untouched.
                if (msg != "[]") {
                    toast(msg)
                } else {
                    if (pageNum == 1) {
                        if (view?.findViewById<View>(R.id.message_cp_list_include) != null) {
                            requireView().findViewById<View>(R.id.message_cp_list_include).visibility = View.VISIBLE
                        }
                        if (view?.findViewById<View>(R.id.message_cp_list_rv) != null) {
                            requireView().findViewById<RecyclerView>(R.id.message_cp_list_rv).visibility = View.GONE
                        }
                    }
                    isLoadingFailure = false
                    if (mAdapter!!.footerView != null) {
                        mAdapter!!.setFooterViewHide()
                    }
                }
            }
        })
    }

    /**
     * Builds the JSON request body. If JSONException is thrown, it falls back to an empty string.
     */
    private fun requestParams(): String {
        val msg = JSONObject()
        try {
            msg.put("MsgType", 2)
            msg.put("Applytype", 0)
            msg.put("Keyword", "")
            return msg.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * Estimates pixels scrolled by assuming every row is as tall as the first visible one. For
     * example, at position 3 with a height of 100 and top of -40, the result is 3*100 - (-40) =
     * 340.
     */
    private fun getScollYDistance(recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val position = layoutManager.findFirstVisibleItemPosition()
        val firstVisiableChildView = layoutManager.findViewByPosition(position)
        val itemHeight = firstVisiableChildView!!.height
        return position * itemHeight - firstVisiableChildView.top
    }


}
