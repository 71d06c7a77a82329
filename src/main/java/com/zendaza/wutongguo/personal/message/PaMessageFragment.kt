/*
 * Shows a paged list of message conversations with a fixed header of shortcut entries, and keeps
 * the list current by pull-to-refresh, scroll-to-end paging and a 5-second poll that runs only
 * while the fragment is shown. Every load goes through requestData, which sends only the page
 * number; its callback calls refresh to replace the list when pageNum is 1 and calls more to
 * append otherwise. pageNum, isLoading and isLoadingFailure are shared by the scroll listener, the
 * poll handler and the network callbacks, so a page-1 reload is skipped while a load-more is in
 * flight. onCreate registers with EventBus and starts the timer, and onDestroy undoes both, so the
 * two must stay paired.
 */
package com.zendaza.wutongguo.personal.message

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.application.MyApplication
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.event.MessageJumpPageEvent
import com.zendaza.wutongguo.personal.PaMainActivity
import com.zendaza.wutongguo.personal.adapter.MessageIndexAdapter
import com.zendaza.wutongguo.personal.bean.MessageIndexBean
import com.zendaza.wutongguo.personal.bean.MessageUnReadBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.personal.mine.SeminarActivity
import com.zendaza.wutongguo.utils.GlideCircleTransform
import com.zendaza.wutongguo.utils.NotifycationUtil
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.WrapContentLinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.fragment_message.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class PaMessageFragment : BaseFragment(), View.OnClickListener, MessageIndexAdapter.MessageClickListener {

    /**
     * 1-based page sent as PageNo. The value when a response arrives picks the path: 1 replaces
     * the list, and any other value appends to it.
     */
    var pageNum = 1
    /**
     * Never sent to the server. It only sets the load-more threshold and marks a short page as the
     * last one.
     */
    var pageSize = 20
    /**
     * Set only by the scroll listener when it starts a load-more. more() or a non-empty failure
     * clears it, and while it is true the poll does not reset pageNum.
     */
    var isLoading = false
    /**
     * While true, the scroll listener retries the current page instead of moving to the next one.
     * more() clears it.
     */
    var isLoadingFailure = false
    private var isCanRequestMore = true
    private var mList: ArrayList<MessageIndexBean>? = null
    /**
     * Set each time the fragment becomes visible, so the next refresh scrolls the list back to the
     * top once.
     */
    private var mIsCanSetTop = false

    /**
     * Starts false, so polling begins only after onHiddenChanged reports the fragment as shown.
     */
    private var isCanReLoad = false //是否可以轮询刷新

    private var mTimer: Timer? = null

    var mMyLoadingDialog: MyLoadingDialog? = null
    var mAdapter: MessageIndexAdapter? = null

    /**
     * The timer thread only posts a message here, so the reload and its UI work run on the Looper
     * of the thread that built the fragment.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (isCanReLoad && !isLoading) {
                pageNum = 1
                requestData()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        mMyLoadingDialog = MyLoadingDialog(activity)

        // The null check keeps a second timer from starting if onCreate runs again on the same
        // instance.
        if (mTimer == null) {
            mTimer = Timer()
            //轮询 5秒后开始，每隔5秒调用一次
            mTimer!!.schedule(object : TimerTask() {
                override fun run() {
                    // Runs on the Timer's own background thread, so it must not touch views
                    // directly.
                    mHandler.sendEmptyMessage(0)
                }
            }, 5000L, 5000L)


        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_message, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        viewListener()
    }

    /**
     * Visibility is tracked only through show/hide transactions. For a status bar height of 80 or
     * more, 15 extra pixels are added to the top padding; for example, 90 gives 105 and 60 stays
     * 60.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {//可见不隐藏
            mIsCanSetTop = true
            isCanReLoad = true
            if ((MyApplication.getStateBar() >= 80)) {
                message_parent_ll.setPadding(0, MyApplication.getStateBar() + 15, 0, 0)
            } else {
                message_parent_ll.setPadding(0, MyApplication.getStateBar(), 0, 0)
            }
        } else {//隐藏不可见
            isCanReLoad = false
        }
    }

    /**
     * Resets the empty-state view and text, shows the notification banner only when notifications
     * are off (with a separate check on API 26+), then reloads page 1.
     */
    override fun onResume() {
        super.onResume()
        message_rv.visibility = View.VISIBLE
        message_list_null_data.visibility = View.GONE
        layout_null_data_tv.text = "当前暂无消息~"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (NotifycationUtil.isNotificationEnabledV26(activity)) {
                message_notify_ll.visibility = View.GONE
            } else {
                message_notify_ll.visibility = View.VISIBLE
            }
        } else {
            if (NotifycationUtil.isNotificationEnabled(activity)) {
                message_notify_ll.visibility = View.GONE
            } else {
                message_notify_ll.visibility = View.VISIBLE
            }
        }
        pageNum = 1
        requestData()
    }

    override fun initView() {
        setRecyclerView()
    }

    override fun viewListener() {
        message_notify_open_tv.setOnClickListener(this)
        message_qyyx_parent_ll.setOnClickListener(this)
        message_view_me_parent_ll.setOnClickListener(this)
        message_xjhyy_parent_ll.setOnClickListener(this)
        message_qzds_rl.setOnClickListener(this)
        // The spinner is stopped at once, and progress is shown only through the list reload.
        message_srl.setOnRefreshListener {
            message_srl.isRefreshing = false
            pageNum = 1
            requestData()
        }
    }

    /**
     * The tutor entry opens the detail screen with CpMainID "0", the same extras that MessageClick
     * uses for a list row whose cpMainID is "0".
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.message_notify_open_tv -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (!NotifycationUtil.isNotificationEnabledV26(activity)) {
                        NotifycationUtil.gotoSet(activity)
                    }
                } else {
                    if (!NotifycationUtil.isNotificationEnabled(activity)) {
                        NotifycationUtil.gotoSet(activity)
                    }
                }
            }
            R.id.message_qyyx_parent_ll -> {
                startActivity(Intent(activity, CpInviteActivity::class.java))
            }
            R.id.message_qzds_rl -> {
                val intent = Intent(activity, PaMessageDetailActivity::class.java)
                intent.putExtra("CpMainID", "0")
                intent.putExtra("mCompanyName", "求职导师")
                startActivity(intent)
            }
            R.id.message_view_me_parent_ll -> {//最近来访记录
                startActivity(Intent(activity, ViewMeActivity::class.java))
            }
            R.id.message_xjhyy_parent_ll -> {
                startActivity(Intent(activity, SeminarActivity::class.java))
            }
        }
    }

    private fun setRecyclerView() {
        message_srl.setColorSchemeColors(ContextCompat.getColor(activity!!, R.color.green), ContextCompat.getColor(activity!!, R.color.green9cfcd3))
        // The adapter keeps a reference to mList, so later updates must change this list in place
        // rather than replace it.
        message_rv.setHasFixedSize(true)

        //给RecyclerView设置布局管理器
        val layoutManager = WrapContentLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        message_rv.layoutManager = layoutManager

        mList = ArrayList()
        mAdapter = MessageIndexAdapter(activity, mList, this)
        message_rv.adapter = mAdapter
        message_rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                val itemCount = mAdapter!!.itemCount
                // dy>0 表示向下滑动
                //向下滑动，并且已经滑动到最后一个item，并且总条目数大于一页，才进行自动加载
                if (lastVisibleItem + 1 == itemCount && dy > 0 && itemCount >= pageNum * pageSize) {
                    // While a top or delete request shows the dialog, no paging starts and the
                    // footer is removed.
                    if (mMyLoadingDialog!!.isShowing) {//等待框加载时移除脚布局
                        if (mAdapter!!.footerView != null) {
                            mAdapter!!.setFooterView(null)
                        }
                    } else {
                        if (!isLoading) {
                            isLoading = true
                            setFooter(message_rv)
                            // onFailure has already stepped pageNum back, so a retry after a
                            // failure requests that page again.
                            if (!isLoadingFailure) {
                                pageNum++
                            }
                            requestData()
                        }
                    }
                } else {
                    // Scrolling up, or not reaching the end, always drops the loading footer.
                    if (mAdapter!!.footerView != null) {//滑动不到最后一个条目时移除脚布局
                        mAdapter!!.setFooterView(null)
                    }
                }
            }
        })
    }

    /**
     * Inflated against the RecyclerView for layout params but not attached, so the adapter owns
     * where it appears.
     */
    fun setFooter(recyclerView: RecyclerView) {
        val v = LayoutInflater.from(activity).inflate(R.layout.layout_footer_load, recyclerView, false)
        mAdapter!!.setFooterView(v)
    }

    private fun refresh(mSeminarList: ArrayList<MessageIndexBean>?) {
        // The synthetic view can be null once the view is destroyed, and network callbacks may
        // still arrive then.
        if (message_rv != null) {
            // Null or empty input shows the placeholder view instead of the list.
            if (mSeminarList == null || mSeminarList.size <= 0) {
                message_rv.visibility = View.GONE
                message_list_null_data.visibility = View.VISIBLE
            } else {
                message_rv.visibility = View.VISIBLE

                message_list_null_data.visibility = View.GONE
            }
            // The response is copied, and mList is then cleared and refilled, so the adapter's
            // list object stays the same.
            val arrayList = java.util.ArrayList<MessageIndexBean>()
            arrayList?.addAll(mSeminarList!!)
            if (mList != null && mList!!.size > 0) {
                mList!!.clear()
            }
            mList!!.addAll(arrayList)
            mAdapter!!.notifyDataSetChanged()
            if (mIsCanSetTop) {
                mIsCanSetTop = false
                message_rv.scrollToPosition(0)
            }
        }
        // A page shorter than pageSize marks the end of the data.
        if (mSeminarList != null && mSeminarList.size < pageSize) {//已经获取全部数据
            isCanRequestMore = false
        }
    }

    /**
     * Appends a load-more page, clears both loading flags and hides the footer, so the next scroll
     * to the end can start another page.
     */
    private fun more(mSeminarList: ArrayList<MessageIndexBean>?) {
        isLoadingFailure = false
        isLoading = false
        if (mAdapter!!.footerView != null) {//更多信息加载成功隐藏脚布局
            mAdapter!!.setFooterViewHide()
        }
        mList!!.addAll(mSeminarList!!)
        mAdapter!!.notifyDataSetChanged()
        if (mSeminarList != null && mSeminarList.size < pageSize) {
            isCanRequestMore = false
        }
    }

    /**
     * The branch between refresh and more reads pageNum when the response arrives, not when the
     * request was sent.
     */
    fun requestData() {
        ApiRequest.GetMessageList(JSONObject().put("PageNo", pageNum).toString(), object : OkHttpUtils.ResultCallback<ArrayList<MessageIndexBean>>() {
            override fun onSuccess(response: java.util.ArrayList<MessageIndexBean>) {
                mMyLoadingDialog!!.dismiss()
                if (pageNum == 1) {
                    refresh(response)
                } else {
                    more(response)
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                // Only a real error during a load-more rolls pageNum back and hides the footer. An
                // empty "[]" result keeps the page number.
                if (isLoading && msg != "[]") {
                    isLoading = false
                    pageNum--
                    if (mAdapter!!.footerView != null) {
                        mAdapter!!.setFooterViewHide()
                    }
                }
                // A "[]" message is treated as an empty page: on page 1 it shows the placeholder,
                // and on later pages it appends nothing. Any other message is shown as a toast.
                if (msg == "[]") {
                    if (pageNum == 1) refresh(ArrayList<MessageIndexBean>()) else more(ArrayList<MessageIndexBean>())
                } else {
                    toast(msg)
                }
            }

        })
    }


    /**
     * Type codes from the adapter: 2 deletes, 1 pins (operate 1), 4 unpins (operate 2) and 3 opens
     * the conversation.
     */
    override fun MessageClick(type: Int, position: Int) {
        when (type) {
            2 -> deleteMessage(mList!![position].cpMainID!!)
            1 -> topMessage(mList!![position].cpMainID!!, 1)
            4 -> topMessage(mList!![position].cpMainID!!, 2)
            3 -> {
                val intent = Intent(activity, PaMessageDetailActivity::class.java)
                // cpMainID "0" is the fixed tutor conversation. Other rows pass cpSecondID, not
                // cpMainID, as the "CpMainID" extra.
                if (mList!![position].cpMainID == "0") {
                    intent.putExtra("CpMainID", "0")
                    intent.putExtra("mCompanyName", "求职导师")
                } else {
                    intent.putExtra("CpMainID", mList!![position].cpSecondID)
                    intent.putExtra("mCompanyName", mList!![position].companyName)
                }
                startActivity(intent)
            }
        }
    }

    /**
     * Only a response of "1" counts as success and triggers a page-1 reload. Any other success
     * body just closes the dialog without a message.
     */
    private fun topMessage(cpMainID: String, operate: Int) {
        mMyLoadingDialog!!.show()
        ApiRequest.topMessage(requestParams(cpMainID, operate), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                mMyLoadingDialog!!.dismiss()
                if (response == "1") {
                    when (operate) {
                        1 -> toast("置顶成功")
                        2 -> toast("已取消置顶")
                    }
                    pageNum = 1
                    requestData()
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    /**
     * Builds {"CpMainID": id, "Type": type}. It returns an empty string if a JSONException is
     * thrown.
     */
    private fun requestParams(cpMainID: String, type: Int): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("CpMainID", cpMainID)
            jsonObject.put("Type", type)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Same flow as topMessage: the dialog stays up until either callback, and a "1" response
     * reloads page 1.
     */
    private fun deleteMessage(cpMainID: String) {
        mMyLoadingDialog!!.show()
        ApiRequest.deleteMessage(requestDeleteParams(cpMainID), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                mMyLoadingDialog!!.dismiss()
                if (response == "1") {
                    toast("删除成功")
                    pageNum = 1
                    requestData()
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    /**
     * Builds {"CpMainID": id}, or returns an empty string if a JSONException is thrown.
     */
    private fun requestDeleteParams(cpMainID: String): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("CpMainID", cpMainID)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Counts of 100 or more show "99+" and 1 to 99 show the number; for example, 150 shows "99+"
     * and 7 shows "7". Zero or less hides the badge.
     */
    fun setShowUnRead(response: MessageUnReadBean) {
        if (response.guoerCount > 0) {
            message_qzds_unread_num_tv.visibility = View.VISIBLE
            if (response.guoerCount >= 100) {
                message_qzds_unread_num_tv.text = "99+"
            } else {
                message_qzds_unread_num_tv.text = response.guoerCount.toString()
            }
        } else {
            message_qzds_unread_num_tv.visibility = View.GONE
        }

        // A non-empty URL loads a circle-cropped avatar, with the default icon as placeholder and
        // on error. An empty URL sets that icon directly.
        if (!TextUtils.isEmpty(response.consultantUrl)) {
            Glide.with(context)
                    .load(response.consultantUrl!!)
                    .placeholder(R.mipmap.icon_pa_mine_woman)
                    .error(R.mipmap.icon_pa_mine_woman)
                    .transform(CenterCrop(activity), GlideCircleTransform(activity))
                    .into(message_qzds_iv)
        } else {
            message_qzds_iv.setImageResource(R.mipmap.icon_pa_mine_woman)

        }

        // The intention and visit-log indicators are only shown or hidden here; their counts are
        // not displayed.
        if (response.intentionCount > 0) {
            message_qyyy_tv.visibility = View.VISIBLE
        } else {
            message_qyyy_tv.visibility = View.GONE
        }
        if (response.viewLogCount > 0) {
            message_view_me_tv.visibility = View.VISIBLE
        } else {
            message_view_me_tv.visibility = View.GONE
        }
    }

    /**
     * Delivered on the main thread. It opens a new PaMainActivity with both tab positions and then
     * finishes the current host, which must itself be a PaMainActivity for the cast to succeed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paMessageFragment(event: MessageJumpPageEvent) {
        val intent = Intent(activity, PaMainActivity::class.java)
        intent.putExtra("mFirstPosition", event.firstPosition)
        intent.putExtra("mSecondPosition", event.secondPosition)
        startActivity(intent)
        (activity as PaMainActivity).finish()
    }

    /**
     * Unregistering here matches the registration in onCreate, and cancelling the timer stops any
     * further poll messages.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)

        if (mTimer != null) {
            mTimer!!.cancel()
            mTimer = null
        }
    }
}
