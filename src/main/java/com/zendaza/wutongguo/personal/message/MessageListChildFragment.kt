/*
 * Shows a pull-to-refresh list of message conversations, chosen by the mFlag and mType arguments,
 * and reloads it from several triggers. Every load goes through requestData, which sends
 * requestParams to ApiRequest.GetMessageTalkList. On success, page 1 goes to refresh (replace the
 * list) and later pages go to more (append), both backing the shared mList that mAdapter displays.
 * Reloads come from initView, onResume and pull-to-refresh. On SDK below 23 a Timer also posts to
 * mHandler every 5 s; on SDK 23 and up a MessageReceivedEvent with source 1 triggers one.
 * onHiddenChanged sets isLoading, which gates the timer and first-entry reloads, and onDestroy
 * stops the timer, the handler and the EventBus subscription.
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
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class MessageListChildFragment() : BaseFragment() {
    /**
     * Read from the arguments Bundle on every access; the two-argument constructor fills that
     * Bundle, and the !! throws if the fragment was built without arguments.
     */
    val mFlag: Int get() = arguments!!.getInt("mFlag")
    val mType: Int get() = arguments!!.getInt("mType")

    /**
     * Values go into arguments rather than fields so they survive when Android recreates the
     * fragment through the no-argument constructor.
     */
    constructor(mFlag: Int, mType: Int) : this() {
        arguments = Bundle().apply { putInt("mFlag", mFlag); putInt("mType", mType) }
    }

    private val pageSize = 20
    private var pageNum = 1
    private lateinit var mList: ArrayList<MessageIndexBean>
    private lateinit var mAdapter: MessageTalkListAdapter
    private var isLoading = false
    private var isLoadingFailure = false
    private var isCanRunUserVisibleHint = false
    private var mMyLoadingDialog: MyLoadingDialog? = null
    private var isNeedMoveToTop = false //是否滚动到首部
    private var mCurrentScrollLength = 0
    private var mTimer:Timer? = null
    /**
     * Receives the timer's messages on the thread that created the fragment, so requestData runs
     * there instead of on the Timer thread; it reloads page 1 silently only while isLoading says
     * the fragment is shown.
     */
    private val mHandler = object :Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (isLoading){
                pageNum = 1
                requestData(true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_message_list_child, container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mMyLoadingDialog = MyLoadingDialog(activity)
        // Below API 23 the list is polled: the first tick comes after 5000 ms, then one every 5000
        // ms until onDestroy cancels the timer; the null check keeps a recreated view from
        // stacking a second timer.
        if (Build.VERSION.SDK_INT<23){
            if (Build.VERSION.SDK_INT<23 && mTimer==null) {
                mTimer = Timer()
                mTimer!!.schedule(object :TimerTask(){
                    override fun run() {
                        mHandler.sendEmptyMessage(0)
                    }
                },5000,5000)
            }
            isCanRunUserVisibleHint = true
        }else{
            //第一此进入聊聊页面
            if (MyApplication.mCurrentIsFront && isLoading){
                pageNum = 1
                requestData(true)
            }
        }
        initView()
        viewListener()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // isLoading doubles as the "fragment is visible" flag read by mHandler and onViewCreated;
        // more() and onFailure also reset it to false.
        isLoading = !hidden
    }

    override fun onResume() {
        super.onResume()
        pageNum = 1
        requestData(false)
        // This fragment subscribes to the same event, so on API 23+ with the app in front,
        // paMessageChildListEvent answers this post with a second, silent requestData(true).
        EventBus.getDefault().post(MessageReceivedEvent(1))
    }



    /**
     * Runs after the view exists and before onResume, so the first display sends two page-1
     * requests, one from here and one from onResume.
     */
    override fun initView(){
        view!!.findViewById<TextView>(R.id.layout_null_data_tv).text = "暂无聊聊记录"
        mList = ArrayList()
        mAdapter = MessageTalkListAdapter(activity,mList)
        setSwipeRefreshLayout()
        setRecyclerView()
        requestData(false)
    }

    override fun viewListener() {
        // Keeps mCurrentScrollLength updated with the estimated vertical offset on every scroll.
        view?.findViewById<RecyclerView>(R.id.message_list_rv)!!.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                mCurrentScrollLength = getScollYDistance(recyclerView)
            }
        })
    }

    /**
     * Null or empty data shows the empty placeholder and hides the list but leaves mList and the
     * adapter untouched; otherwise mList is replaced wholesale. Each view lookup is null-checked
     * because the response can arrive after the view is gone.
     */
    private fun refresh(lists:List<MessageIndexBean>?){
        if (lists==null || lists.isEmpty()){
            if (view?.findViewById<View>(R.id.message_list_include)!=null) {
                view!!.findViewById<View>(R.id.message_list_include).visibility = View.VISIBLE
            }
            if (view?.findViewById<View>(R.id.message_list_rv)!=null) {
                view!!.findViewById<RecyclerView>(R.id.message_list_rv).visibility = View.GONE
            }
            return
        }
        mList.clear()
        if (view?.findViewById<View>(R.id.message_list_include)!=null) {
            view!!.findViewById<View>(R.id.message_list_include).visibility = View.GONE
        }
        if (view?.findViewById<View>(R.id.message_list_rv)!=null) {
            view!!.findViewById<RecyclerView>(R.id.message_list_rv).visibility = View.VISIBLE
        }
        mList.addAll(lists)
        mAdapter.notifyDataSetChanged()
        //回到首位
        if (isNeedMoveToTop){
            isNeedMoveToTop = false
            view!!.findViewById<RecyclerView>(R.id.message_list_rv).smoothScrollToPosition(0)
        }
    }

    /**
     * Flags are cleared and the footer hidden before the empty check, so an empty page still ends
     * the loading state; non-empty data is appended to mList.
     */
    private fun more(lists:List<MessageIndexBean>?){
        isLoadingFailure = false
        isLoading = false
        if (mAdapter.getFooterView()!=null){
            mAdapter.setFooterViewHide()
        }
        if (lists==null || lists.isEmpty()) {
            return
        }
        mList.addAll(lists)
        mAdapter.notifyDataSetChanged()
    }

    private fun setRecyclerView(){
        view!!.findViewById<RecyclerView>(R.id.message_list_rv).setHasFixedSize(true)
        val linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL,false)
        view!!.findViewById<RecyclerView>(R.id.message_list_rv).layoutManager = linearLayoutManager
        view!!.findViewById<RecyclerView>(R.id.message_list_rv).adapter = mAdapter
    }

    private fun setSwipeRefreshLayout(){
        view!!.findViewById<SwipeRefreshLayout>(R.id.message_list_srl).setColorSchemeColors(ContextCompat.getColor(activity!!,R.color.green))
        view!!.findViewById<SwipeRefreshLayout>(R.id.message_list_srl).setOnRefreshListener {
            if (NetWorkUtils.isConnected(activity)) {
                view!!.findViewById<SwipeRefreshLayout>(R.id.message_list_srl).isRefreshing = true
                pageNum = 1
                requestData(false)
            } else {
                view!!.findViewById<SwipeRefreshLayout>(R.id.message_list_srl).isRefreshing = false
                toast(resources.getString(R.string.network_error))
            }
        }
    }

    private fun setFooter(recyclerView: RecyclerView) {
        val footerView = LayoutInflater.from(activity).inflate(R.layout.layout_footer_load, recyclerView, false)
        mAdapter.setFooterView(footerView)
    }

    /**
     * isTimerUpdate true marks a background reload that never shows or hides the refresh spinner;
     * false shows it now and hides it when the callback finishes.
     */
    fun requestData(isTimerUpdate: Boolean) {
        if (view?.findViewById<View>(R.id.message_list_srl) != null && !isTimerUpdate) {
            view!!.findViewById<SwipeRefreshLayout>(R.id.message_list_srl).isRefreshing = true
        }
        ApiRequest.GetMessageTalkList(requestParams(),object :OkHttpUtils.ResultCallback<java.util.ArrayList<MessageIndexBean>>(){
            override fun onSuccess(response: java.util.ArrayList<MessageIndexBean>) {
                if (view?.findViewById<View>(R.id.message_list_srl)!=null && !isTimerUpdate) {
                    view!!.findViewById<SwipeRefreshLayout>(R.id.message_list_srl).isRefreshing = false
                }
                // The same request serves both paths; pageNum decides whether the result replaces
                // the list or extends it.
                if (pageNum==1) {
                    refresh(response)
                }else{
                    more(response)
                }
            }

            override fun onFailure(msg: String) {
                if (view?.findViewById<View>(R.id.message_list_srl)!=null && !isTimerUpdate) {
                    view!!.findViewById<SwipeRefreshLayout>(R.id.message_list_srl).isRefreshing = false
                }
                // A failure message of exactly "[]" is treated as an empty result: the placeholder
                // is shown only for page 1, later pages just end the loading state. Any other
                // message is shown as a toast.
                if (msg != "[]") {
                    toast(msg)
                } else {
                    if (pageNum==1) {
                        if (view?.findViewById<View>(R.id.message_list_include)!=null) {
                            view!!.findViewById<View>(R.id.message_list_include).visibility = View.VISIBLE
                        }
                        if (view?.findViewById<View>(R.id.message_list_rv)!=null) {
                            view!!.findViewById<RecyclerView>(R.id.message_list_rv).visibility = View.GONE
                        }
                    }
                    if (pageNum != 1) {
                        isLoadingFailure = false
                        isLoading = false
                    }
                    if (mAdapter.getFooterView() != null) {
                        mAdapter.setFooterViewHide()
                    }
                }
            }

        })
    }

    /**
     * For example mFlag 1 and mType 2 give {"MsgType":1,"Applytype":2,"Keyword":""}; if JSON
     * building throws, the stack trace is printed and an empty string is sent instead.
     */
    private fun requestParams(): String{
        val rootJson = JSONObject()
        try {
            rootJson.put("MsgType", mFlag)
            rootJson.put("Applytype", mType)
            rootJson.put("Keyword", "")
            return rootJson.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Estimates the offset assuming every item has the height of the first visible one: position
     * 3, height 100 and top -40 give 3*100 - (-40) = 340 px.
     */
    private fun getScollYDistance(recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val position = layoutManager.findFirstVisibleItemPosition()
        val firstVisiableChildView = layoutManager.findViewByPosition(position)
        val itemHeight = firstVisiableChildView!!.height
        return position * itemHeight - firstVisiableChildView.top
    }

    /**
     * Delivered on the main thread; reacts only to source 1 on API 23+ while the app is in front,
     * reloading silently without the spinner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paMessageChildListEvent(event:MessageReceivedEvent){
        if (Build.VERSION.SDK_INT>=23 && event.getmSource()==1 && MyApplication.mCurrentIsFront){
            requestData(true)
        }
    }

    /**
     * Removing pending handler messages after cancelling the timer drops any tick already queued,
     * so no request starts after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        mTimer?.cancel()
        mTimer = null
        mHandler.removeCallbacksAndMessages(null)
    }
}
