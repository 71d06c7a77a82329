/*
 * Shows a paged list of talent assessments with a header image, opens the matching web test page
 * when an item's action is tapped, and offers a bottom share popup. Each onResume resets pageNum
 * to 1 and calls requestData, which replaces the list through refresh; scrolling down to the last
 * item raises pageNum and calls requestData again, which appends through more. The fields
 * isLoading, isLoadingFailure and pageNum are shared between the scroll listener and the request
 * callbacks, so together they decide whether a scroll starts a new request and which page it asks
 * for. The adapter reports item actions back through startTest and shareTalent.
 */
package com.zendaza.wutongguo.personal.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.personal.adapter.TalentAssessmentAdapter
import com.zendaza.wutongguo.personal.bean.TalentAssessmentBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.utils.ShareSdkUtils
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.PopupListener
import com.zendaza.wutongguo.view.WrapContentLinearLayoutManager

import kotlinx.android.synthetic.main.activity_career_quiz.*

import org.json.JSONObject

/*
* 职能测评界面*/
class CareerQuizActivity : BaseActivity(), View.OnClickListener, TalentAssessmentAdapter.TalentClickListener {
    /**
     * Starts at 1 and is reset to 1 on every resume; a value of 1 makes the next response replace
     * the list, and any higher value makes it append.
     */
    var pageNum = 1//当前页数
    /**
     * Sets the page length the client expects; requestData sends only pageNo, so this value is
     * used just for the load-more threshold and for spotting a short last page.
     */
    var pageSize = 20//每页数量
    /**
     * Is true from the time a load-more scroll starts until more() or a non-empty failure clears
     * it, so further scrolls during that time send no duplicate request.
     */
    var isLoading: Boolean = false//是否正在加载更多
    /**
     * When it is true, the next load-more scroll asks again for the same pageNum instead of the
     * following page.
     */
    var isLoadingFailure: Boolean = false//是否加载失败
    var mAdapter: TalentAssessmentAdapter? = null
    private var isCanRequestMore = true//是否还能加载更多

    private var mList:ArrayList<TalentAssessmentBean>?=null

    var mMyLoadingDialog: MyLoadingDialog? = null

    private var mTopImage:ImageView?=null

    private var sharePopupWindown: PopupWindow? = null/*分享弹窗*/
    private var strSiteName: String = "人才测评让你更懂自己-示例网"//分享主题
    private var strShareContent: String = "示例网您的职业测评专家。适合什么工作？应聘成功率有几何..."//分享内容
    private var strLogoUrl: String = "https://www.sharesite.example/Content/CpFront/Images/ShareLogo.jpg"//Logo链接
    private var shareUrl: String = "https://m.sharesite.example/mine/talentEval?AppChannel=1"//分享路径

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_career_quiz)
        // The dialog must exist before onResume, because requestData and the scroll listener
        // dereference it with !!.
        mMyLoadingDialog = MyLoadingDialog(this);
        initView()
        viewListener()
    }

    /**
     * Reloads from page 1 each time the screen comes back, for example after returning from a
     * test, so results show the latest state.
     */
    override fun onResume() {
        super.onResume()
        pageNum = 1
        requestData()
    }

    override fun initView() {
        setRecyclerView()
        initSharePopupWindown()
    }

    override fun viewListener() {
        career_quiz_back_iv.setOnClickListener(this)
        career_quiz_mytest_tv.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.career_quiz_back_iv -> {
                finish()
            }
            R.id.career_quiz_mytest_tv -> {//我的测评
                startActivity(Intent(this, MyTalentTestActivity::class.java))
            }
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun setRecyclerView() {
        career_quiz_rv.setHasFixedSize(true)
        var manager= WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL,false)
        career_quiz_rv.layoutManager = manager
        mList = ArrayList()
        // The adapter gets the same mList instance, so refresh and more change its data by editing
        // mList in place and then notifying it.
        mAdapter = TalentAssessmentAdapter(this, mList!!,this)
        career_quiz_rv.adapter = mAdapter
        setHeader(career_quiz_rv)
        career_quiz_rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lastVisibleItem: Int = manager.findLastVisibleItemPosition()
                val totalItemCount: Int = mAdapter!!.itemCount
                // 滑到最后一项时加载下一页，dy > 0 表示向下滑动
                if (lastVisibleItem + 1== totalItemCount && dy > 0 && totalItemCount >= pageNum * pageSize) {
                    // While a request is still running, the scroll is ignored, so pages cannot
                    // overlap.
                    if (mMyLoadingDialog!!.isShowing) {
                        //正在加载中
                        mAdapter!!.notifyItemRemoved(mAdapter!!.itemCount)
                        return
                    }
                    if (!isLoading) {
                        isLoading = true
                        setFooter(career_quiz_rv)
                        if (!isLoadingFailure) {
                            pageNum++
                        }
                        // pageNum is above 1 at this point, so the success callback routes the
                        // response to more().
                        requestData()
                    }
                } else {
                    //隐藏加载更多
                    if (mAdapter!!.footerView != null) {
                        // Any scroll that is not a downward move at the end of a full list takes
                        // the footer away again.
                        mAdapter!!.setFooterView(null)
                    }
                }
            }
        })
    }

    /**
     * 加载更多布局
     */
    @SuppressLint("InflateParams")
    fun setFooter(recyclerView: RecyclerView?) {
        // Passing the RecyclerView as parent with attachToRoot false gives the footer that
        // parent's layout params without adding it to the view tree.
        val footView: View = LayoutInflater.from(this).inflate(R.layout.layout_footer_load, recyclerView, false)
        mAdapter!!.setFooterView(footView)
    }



    @SuppressLint("InflateParams")
    private fun setHeader(recyclerView: RecyclerView?) {
        val headerView: View = LayoutInflater.from(this).inflate(R.layout.layout_header_talent, recyclerView, false)
        mTopImage=headerView.findViewById<View>(R.id.header_talent_layout_iv) as ImageView

        //头部布局赋值
        mAdapter!!.setHeaderView(headerView)
    }


    /***
     * 返回数据
     *
     * @param mCpNotifyList  数据
     */

    private fun refresh(mCpNotifyList: ArrayList<TalentAssessmentBean>?) {
        // Copying first keeps the new items even if the argument is the same instance as mList,
        // which the clear below would otherwise empty. A null argument throws on the !!.
        val tempList = ArrayList<TalentAssessmentBean>()
        tempList.addAll(mCpNotifyList!!)
        if (mList != null) {
            if (mList!!.size > 0) {
                //清空列表
                mList!!.clear()
            }
        }
        mList!!.addAll(tempList)
        mAdapter!!.notifyDataSetChanged()

        mCpNotifyList?.run {
            // For example, a page of 13 items with pageSize 20 marks that no further page exists.
            if (size < pageSize)
                isCanRequestMore = false
        }
    }

    /**
     * 加载下一页数据
     */
    private fun more(mCpNotifyList: ArrayList<TalentAssessmentBean>?) {
        // Clears both flags before appending, so the next scroll at the end can ask for the next
        // page.
        isLoadingFailure = false
        isLoading = false
        if (mAdapter!!.footerView != null) {
            //隐藏加载更多
            mAdapter!!.setFooterViewHide()
        }
        // Adds to the end of the existing list without clearing it.
        mList!!.addAll(mCpNotifyList!!)
        mAdapter!!.notifyDataSetChanged()

        mCpNotifyList?.run {
            if (size < pageSize)
                isCanRequestMore = false
        }
    }


    fun requestData() {
        // The dialog stays visible until either callback dismisses it, and the scroll listener
        // uses it to tell whether a request is still pending.
        mMyLoadingDialog!!.show()
        ApiRequest.GetTalentList(JSONObject().put("pageNo", pageNum).toString(),
                object : OkHttpUtils.ResultCallback<ArrayList<TalentAssessmentBean>>() {
                    override fun onSuccess(response: ArrayList<TalentAssessmentBean>) {
                        mMyLoadingDialog!!.dismiss()
                        // Picks the mode from pageNum at response time: page 1 replaces the list
                        // and any later page appends.
                        if (pageNum == 1) {
                            refresh(response)
                        } else {
                            more(response)
                        }
                    }

                    override fun onFailure(msg: String) {
                        mMyLoadingDialog!!.dismiss()
                        // A real error during load-more undoes the increment made in the scroll
                        // listener. For example, pageNum goes from 3 back to 2, so the next scroll
                        // asks for page 3 again.
                        if (isLoading && msg != "[]") {
                            isLoading = false
                            pageNum--
                        }
                        // A failure message of "[]" means an empty result, so page 1 empties the
                        // list and a later page adds nothing, instead of showing an error toast.
                        if (msg == "[]"){
                            if (pageNum > 1) more(ArrayList()) else {
                                mList!!.clear()
                                mAdapter!!.notifyDataSetChanged()
                            }
                        }else
                            toast(msg)
                        }
                })
    }

    /*初始化分享的弹窗*/
    private fun initSharePopupWindown() {
        var rootView :View = LayoutInflater.from(this).inflate(R.layout.popup_share_bottom_layout, null)
        // The last argument makes the popup focusable when it is created. Touchable and focusable
        // are set again explicitly below.
        sharePopupWindown = PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        setPopupWindowView(rootView)
        sharePopupWindown!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        sharePopupWindown!!.isTouchable = true //设置触摸弹窗内可点击
        sharePopupWindown!!.isFocusable = true
        // The popup gets an empty background drawable, which PopupWindow needs on older platform
        // versions before it dismisses on outside touches or the back key.
        sharePopupWindown!!.setBackgroundDrawable(BitmapDrawable())//随便设置一个透明的背景
        sharePopupWindown!!.setOnDismissListener(PopupListener(this))
        sharePopupWindown!!.animationStyle = R.style.popup_anim_style
    }

    /*给弹窗的内容进行赋值*/
    private fun setPopupWindowView(view: View) {
        val popup_share_bottom_wechat_tv = view.findViewById<TextView>(R.id.popup_share_bottom_wechat_tv)
        val popup_share_bottom_wechat_friend_tv = view.findViewById<TextView>(R.id.popup_share_bottom_wechat_friend_tv)
        val popup_share_bottom_QQ_tv = view.findViewById<TextView>(R.id.popup_share_bottom_QQ_tv)
        val popup_share_bottom_QQ_kongjian_tv = view.findViewById<TextView>(R.id.popup_share_bottom_QQ_kongjian_tv)
        val popup_share_bottom_layout_cancel_tv = view.findViewById<TextView>(R.id.popup_share_bottom_layout_cancel_tv)

        /*微信的分享*/
        popup_share_bottom_wechat_tv.setOnClickListener {
            if (AppUtils.appIsInstall("com.tencent.mm")) {
                ShareSdkUtils.share(cn.sharesdk.wechat.friends.Wechat.NAME, strSiteName, strShareContent, shareUrl, strLogoUrl)
            } else {
                toast("您当前尚未安装微信客户端")
            }
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }
        /*朋友圈的分享*/
        popup_share_bottom_wechat_friend_tv.setOnClickListener {
            if (AppUtils.appIsInstall("com.tencent.mm")) {
                ShareSdkUtils.share(cn.sharesdk.wechat.moments.WechatMoments.NAME, strSiteName, strShareContent, shareUrl, strLogoUrl)
            } else {
                toast("您当前尚未安装微信客户端")
            }
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }
        /*QQ好友的分享*/
        popup_share_bottom_QQ_tv.setOnClickListener {
            if (AppUtils.appIsInstall("com.tencent.mobileqq")) {
                ShareSdkUtils.share(cn.sharesdk.tencent.qq.QQ.NAME, strSiteName, strShareContent, shareUrl, strLogoUrl)
            } else {
                toast("您当前尚未安装QQ客户端")
            }
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }
        /*QQ空间的分享*/
        popup_share_bottom_QQ_kongjian_tv.setOnClickListener {
            if (AppUtils.appIsInstall("com.tencent.mobileqq")) {
                ShareSdkUtils.share(cn.sharesdk.tencent.qzone.QZone.NAME, strSiteName, strShareContent, shareUrl, strLogoUrl)
            } else {
                toast("您当前尚未安装QQ客户端")
            }
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }
        /*取消*/
        popup_share_bottom_layout_cancel_tv.setOnClickListener {
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }
    }


    /*点击行为*/
    override fun startTest(position: Int,flag:Int,days:Int) {
        // The flag comes from the adapter. Values 1 and 4 open the test page at once, 2 asks for
        // confirmation first, 3 only shows the remaining days, and any other value does nothing.
        when(flag){
            1->{//首次测评

                var mIntent = Intent(this, TalentTestActivity::class.java)
                // position is used directly as an index into mList. The URL carries the assessment
                // type id, the stored user id and the stored test code.
                mIntent.putExtra("mUrl", "https://m.sharesite.example/personal/assess/test?AssessTypeID=" + mList!![position].id + "&paMainID=" + SharePreferenceManager.getInstance().getPaMain().getPaMain().id + "&code=" + SharePreferenceManager.getInstance().getTestCode() + "&privi=authorize&AppChannel=1")
                startActivity(mIntent)
            }
            2->{//重新测评
                // A retest replaces the earlier report, so this URL opens only after the
                // right-hand button is pressed. The left button and cancel do nothing.
                HintDialogUtil.showCommonDialog(this,"重新测评","重新测评会覆盖之前的测评报告，测评前请先下载","再考虑下","重新测评",object :HintDialogUtil.DialogOnclickListener{
                    override fun DialogLeftButton() {

                    }

                    override fun DialogRightButton() {
                        var mIntent = Intent(this@CareerQuizActivity, TalentTestActivity::class.java)
                        mIntent.putExtra("mUrl", "https://m.sharesite.example/personal/assess/NoticeBegin?AssessTypeID=" + mList!![position].id + "&paMainID=" + SharePreferenceManager.getInstance().getPaMain().getPaMain().id + "&code=" + SharePreferenceManager.getInstance().getTestCode() + "&privi=authorize&AppChannel=1")
                        startActivity(mIntent)
                    }

                    override fun DialogCancel() {
                    }
                })

            }
            3->{
                toast("距离下次测评还有"+days+"天")

            }

            4->{//不能重复测评
                var mIntent = Intent(this, TalentTestActivity::class.java)
                // Opens the same notice page as a confirmed retest, but without showing the
                // confirmation dialog.
                mIntent.putExtra("mUrl", "https://m.sharesite.example/personal/assess/NoticeBegin?AssessTypeID=" + mList!![position].id + "&paMainID=" + SharePreferenceManager.getInstance().getPaMain().getPaMain().id + "&code=" + SharePreferenceManager.getInstance().getTestCode() + "&privi=authorize&AppChannel=1")
                startActivity(mIntent)
            }

        }
    }

    /**
     * The position is not used: every item shares the same fixed content. The popup is anchored at
     * the bottom of the window, and the screen is dimmed to 0.7 until a button in the popup sets
     * it back to 1.
     */
    override fun shareTalent(position: Int) {
        sharePopupWindown!!.showAtLocation(career_quiz_back_iv, Gravity.BOTTOM, 0, 0)
        backgroundAlpha(0.7f)
    }
}
