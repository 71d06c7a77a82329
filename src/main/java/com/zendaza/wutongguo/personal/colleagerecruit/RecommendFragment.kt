/*
 * Shows a paged list of recommended jobs under a banner header, and an empty-state panel when the
 * first page has no jobs. initView builds the RecyclerView and adapter, attaches the banner
 * header, sizes the banner and asks for page 1. requestData sends the current pageNum to
 * ApiRequest.GetRecommendData. The first successful response fills the banner, then page 1 goes to
 * refresh (replace) and later pages go to more (append). pageNum, isLoading, isLoadingFailure and
 * mList are shared by the scroll listener and the request callbacks, and the banner's autoplay is
 * started and stopped with the fragment's visibility and lifecycle.
 */
package com.zendaza.wutongguo.personal.colleagerecruit

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.personal.PaMainActivity
import com.zendaza.wutongguo.personal.adapter.BannerViewHolder
import com.zendaza.wutongguo.personal.adapter.OnlineApplicationAdapter
import com.zendaza.wutongguo.personal.bean.ColleageAdBean
import com.zendaza.wutongguo.personal.bean.ColleageIndexBean
import com.zendaza.wutongguo.personal.bean.ColleageJobBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.WrapContentLinearLayoutManager
import com.ms.banner.Banner
import com.ms.banner.Transformer

import org.json.JSONException
import org.json.JSONObject

class RecommendFragment : BaseFragment() {

    /**
     * Adapter position of the last selected banner page, so onPageSelected can reset that page's
     * dot before it marks the new one.
     */
    private var lastPosition: Int = 0 //最后选中的page
    /**
     * Guards setUserVisibleHint: requestData dereferences view!!, so it must not run before
     * onViewCreated has set this.
     */
    private var mViewIsCreated = false

    var mAdapter: OnlineApplicationAdapter? = null
    var mMyLoadingDialog: MyLoadingDialog? = null
    private var recommend_banner_rl: RelativeLayout? = null
    private var recommend_banner: Banner? = null
    private var recommend_indicator: LinearLayout? = null //广告指示
    /**
     * Same instance handed to the adapter in setRecyclerView; refresh and more change it in place
     * and then call notifyDataSetChanged, so it must not be reassigned.
     */
    private var mList: ArrayList<ColleageJobBean>? = null
    /**
     * Page 1 makes the response replace the list; a higher page appends. The scroll listener
     * raises it and a non-empty failure on a later page lowers it again.
     */
    var pageNum: Int = 1
    var pageSize: Int = 20
    private var isCanRequestMore: Boolean = true // 是否可以继续请求更多数据
    /**
     * Set by the scroll listener before a page request so repeated scroll events don't send
     * duplicates; cleared in more or on failure.
     */
    var isLoading = false // 加载状态
    /**
     * While true, the scroll listener requests the same pageNum again instead of the next one;
     * more resets it to false.
     */
    var isLoadingFailure = false // 加载失败状态
    private var mBannerList = ArrayList<ColleageAdBean>()
    private val indicatorImages = ArrayList<ImageView>()//指示器图片
    private val mIndicatorSelectedResId: Int = R.mipmap.icon_banner_selected
    private val mIndicatorUnselectedResId: Int = R.mipmap.icon_banner_unselect
    /**
     * Only the first successful response builds the banner, so later refreshes and pages don't
     * rebuild it.
     */
    private var mIsFirstRequest = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mMyLoadingDialog = MyLoadingDialog(activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_recommend, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewIsCreated = true
        initView()
        viewListener()
    }

    /**
     * Each time the fragment becomes visible after its view exists, the list is reloaded from page
     * 1.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && mViewIsCreated) {
            pageNum = 1
            requestData() // 数据加载
        }
    }


    /**
     * Mirrors onResume and onStop for show and hide. The isStart checks keep start and stop from
     * being called on a banner already in that state.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
            if (!hidden) {
                if (recommend_banner != null) { //开启轮循
                    if (!recommend_banner!!.isStart && recommend_banner!!.isPrepare) {
                        recommend_banner!!.startAutoPlay()
                    }
                }
            } else {
                if (recommend_banner != null) {
                    if (recommend_banner!!.isStart && recommend_banner!!.isPrepare) {
                        recommend_banner!!.stopAutoPlay()  //结束轮循
                    }
                }
            }
    }

    override fun onResume() {
        super.onResume()
        if (recommend_banner != null) { //开启轮循
            if (!recommend_banner!!.isStart && recommend_banner!!.isPrepare) {
                recommend_banner!!.startAutoPlay()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (recommend_banner != null) { //结束轮循
            if (recommend_banner!!.isStart && recommend_banner!!.isPrepare) {
                recommend_banner!!.stopAutoPlay()
            }
        }
    }

    /**
     * setRecyclerView must run before initTopView, because the header is set on the adapter
     * created there. The banner height is the screen width minus 40dp, scaled by 366/1017 with
     * integer math. For example, with a 1080px width at density 3: (1080 - 120) * 366 / 1017 =
     * 345px.
     */
    override fun initView() {
        setRecyclerView()
        initTopView()
        recommend_banner_rl!!.layoutParams = recommend_banner_rl!!.layoutParams.apply {  //1017x366 宽x高
            val ww =
                activity!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            width = ww.getDefaultDisplay().getWidth() //设置banner宽度
            height = (width - AppUtils.dip2px(activity!!, 40f)) * 366 / 1017
        }
        // Texts for the empty-state panel that refresh shows when page 1 has no jobs.
        view!!.findViewById<TextView>(R.id.layout_null_data_tv).text =
            "暂无推荐~\nSorry，暂时没有找到适合你的职位哦~\n去看看哪些名企在招聘~"
        view!!.findViewById<TextView>(R.id.layout_null_button_tv).text = "名企校招"
        view!!.findViewById<TextView>(R.id.layout_null_button_tv).visibility = View.VISIBLE
        // Loads the first page as soon as the view is built; setUserVisibleHint may request page 1
        // again later.
        pageNum = 1
        requestData()
    }

    private fun initTopView() {
        val topView = LayoutInflater.from(activity).inflate(R.layout.recommend_top_view, null)
        // The banner views come from the inflated header, not from the fragment's view, and
        // viewListener and setBannerData depend on these fields being set here.
        recommend_banner_rl = topView.findViewById<View>(R.id.recommend_banner_rl) as RelativeLayout
        recommend_banner = topView.findViewById<View>(R.id.recommend_banner) as Banner
        recommend_indicator = topView.findViewById<View>(R.id.recommend_indicator) as LinearLayout
        this.mAdapter!!.setHeaderView(topView)
    }

    /**
     * Must run after initView, because it dereferences recommend_banner. The empty-state button
     * assumes the host activity is PaMainActivity and switches it to tab 1.
     */
    override fun viewListener() {
        view!!.findViewById<TextView>(R.id.layout_null_button_tv).setOnClickListener {
            (activity as PaMainActivity).switchTab(1)
        }
        view!!.findViewById<SwipeRefreshLayout>(R.id.recommend_srl).setOnRefreshListener {
            // 下拉刷新
            view!!.findViewById<SwipeRefreshLayout>(R.id.recommend_srl).setRefreshing(false)
            this.pageNum = 1
            requestData()
        }
        recommend_banner!!.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Adding the list size before the modulo maps positions past the end back into range.
            // For example, with 3 pages and position 4, (4 + 3) % 3 = 1. setBannerData always
            // leaves at least one entry, so the divisor is positive once the banner is set.
            override fun onPageSelected(position: Int) {
                indicatorImages[(lastPosition + mBannerList.size) % mBannerList.size].setImageResource(
                    mIndicatorUnselectedResId)
                indicatorImages[(position + mBannerList.size) % mBannerList.size].setImageResource(
                    mIndicatorSelectedResId)
                lastPosition = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    private fun setRecyclerView() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.recommend_srl)
            .setColorSchemeColors(ContextCompat.getColor(activity!!,
                R.color.green),
                ContextCompat.getColor(activity!!, R.color.green9cfcd3)) //旋转进度条颜色
        view!!.findViewById<RecyclerView>(R.id.recommend_rv).setHasFixedSize(true)
        val manager = WrapContentLinearLayoutManager(activity,
            LinearLayoutManager.VERTICAL,
            false)
        view!!.findViewById<RecyclerView>(R.id.recommend_rv).setLayoutManager(manager)
        mList = ArrayList()
        mAdapter = OnlineApplicationAdapter(activity, mList)
        (view!!.findViewById<RecyclerView>(R.id.recommend_rv)).setAdapter(mAdapter)

        (view!!.findViewById<RecyclerView>(R.id.recommend_rv)).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            // Another page is requested only when the last item is visible, the scroll is downward
            // (dy > 0), and the adapter count is at least pageNum * pageSize. For example, on page
            // 1 with 20 per page, 20 or more items are needed, so a first page shorter than 20
            // never leads to a second request. In every other case the loading footer is removed.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // 当前滑动的位置
                val lastVisibleItem = manager.findLastVisibleItemPosition()
                // 总条数
                val totalItemCount = mAdapter!!.itemCount
                if (lastVisibleItem + 1 == totalItemCount && dy > 0) {
                    if (totalItemCount >= this@RecommendFragment.pageNum * this@RecommendFragment.pageSize) {
                        // While the loading dialog is showing, no new request is started.
                        if (mMyLoadingDialog!!.isShowing) {
                            this@RecommendFragment.mAdapter!!.notifyItemRemoved(this@RecommendFragment.mAdapter!!.itemCount)
                        } else {
                            if (!this@RecommendFragment.isLoading) {
                                // The flag is set before the footer and the request so that
                                // further scroll callbacks during this load skip this branch.
                                this@RecommendFragment.isLoading = true
                                setFooter(this@RecommendFragment.view?.findViewById<RecyclerView>(R.id.recommend_rv)!!)
                                // After a failed load, pageNum is left unchanged so the same page
                                // is fetched again.
                                if (!this@RecommendFragment.isLoadingFailure) {
                                    this@RecommendFragment.pageNum += 1
                                }
                                requestData()
                            }
                        }
                    } else {
                        if (this@RecommendFragment.mAdapter!!.footerView != null) {
                            this@RecommendFragment.mAdapter!!.setFooterView(null)
                        }
                    }
                } else {
                    if (this@RecommendFragment.mAdapter!!.footerView != null) {
                        this@RecommendFragment.mAdapter!!.setFooterView(null)
                    }
                }
            }
        })
    }

    /**
     * Inflated with the RecyclerView as parent but not attached, so the footer gets that parent's
     * layout params; the adapter owns its placement.
     */
    fun setFooter(recyclerView: RecyclerView) {
        val footView =
            LayoutInflater.from(activity).inflate(R.layout.layout_footer_load, recyclerView, false)
        this@RecommendFragment.mAdapter!!.setFooterView(footView)
    }


    /**
     * 刷新
     */
    private fun refresh(mSeminarList: ArrayList<ColleageJobBean>) {
        // Shows the list or the empty panel depending on whether page 1 returned any jobs, then
        // replaces mList with a copy of the response.
        if (mSeminarList != null && mSeminarList.size > 0) {
            view!!.findViewById<RecyclerView>(R.id.recommend_rv).visibility = View.VISIBLE
            view!!.findViewById<View>(R.id.recommend_null).visibility =
                View.GONE
        } else {
            view!!.findViewById<RecyclerView>(R.id.recommend_rv).visibility = View.GONE
            view!!.findViewById<View>(R.id.recommend_null).visibility =
                View.VISIBLE
        }
        val mlist = ArrayList<ColleageJobBean>()
        mlist.addAll(mSeminarList)
        val list = ArrayList<String>()
        // The old rows are cleared so that page 1 replaces the list instead of adding to it.
        if (mList != null) {
            if (mList!!.size > 0){
                mList!!.clear()
            }
        }
        // Groups consecutive jobs with the same pushDate and stores the group size in pushNum of
        // the group's first item only; other items keep whatever pushNum they had. k is the first
        // index of the current run and list holds one entry per item in that run. For example,
        // dates A, A, B give item 0 pushNum 2 and item 2 pushNum 1. Equal dates that are not
        // adjacent form separate groups.
        if (mlist.size > 0) {
            var time = mlist[0].pushDate
            list.add(time)
            //推送数量大于1
            if (mlist.size > 1) {
                var k = 0
                for (i in 1 until mlist.size) {
                    if (mlist[i].pushDate == time) {
                        list.add(time)
                        if (i == mlist.size - 1) {
                            mlist[k].pushNum = list.size
                        }
                    } else {
                        mlist[k].pushNum = list.size//赋值推送数量
                        time = mlist[i].pushDate
                        list.clear()
                        list.add(time)
                        if (i == mlist.size - 1) {
                            mlist[i].pushNum = list.size//赋值推送数量
                        }
                        k = i
                    }
                }
            } else { //推送数量为1且是最后一个
                mlist[0].pushNum = list.size//赋值推送数量
            }
        }
        this@RecommendFragment.mList!!.addAll(mlist)
        this@RecommendFragment.mAdapter!!.notifyDataSetChanged()
        // A page shorter than pageSize marks the end of the data.
        if (mSeminarList != null && mSeminarList.size < pageSize) {
            isCanRequestMore = false
        }
    }

    /**
     * 更多
     */
    private fun more(mSeminarList: ArrayList<ColleageJobBean>) {
        // A successful page clears both loading flags and hides the footer before the new jobs are
        // appended.
        isLoadingFailure = false
        isLoading = false
        if (this@RecommendFragment.mAdapter!!.footerView != null) {
            this@RecommendFragment.mAdapter!!.setFooterViewHide()
        }
        this@RecommendFragment.mList!!.addAll(mSeminarList)
        // The pushNum grouping is redone over the whole list, so a run of equal pushDate values
        // that crosses a page boundary is counted at the first item of that run.
        val list = ArrayList<String>()
        if (mList != null) {
            if (mList!!.size > 0) {

                var time = mList!![0].pushDate
                list.add(time)
                if (mList!!.size > 1) {
                    var k = 0
                    for (i in 1 until mList!!.size) {
                        if (mList!![i].pushDate == time) {
                            list.add(time)
                            if (i == mList!!.size - 1) {
                                mList!![k].pushNum = list.size
                            }
                        } else {
                            mList!![k].pushNum = list.size//赋值推送数量
                            time = mList!![i].pushDate
                            list.clear()
                            list.add(time)
                            if (i == mList!!.size - 1) {
                                mList!![i].pushNum = list.size//赋值推送数量
                            }
                            k = i
                        }
                    }
                }else {
                    mList!![0].pushNum = list.size//赋值推送数量
                }
            }
        }
        this@RecommendFragment.mAdapter!!.notifyDataSetChanged()
        if (mSeminarList != null && mSeminarList.size < pageSize) {
            isCanRequestMore = false
        }
    }

    /**
     * 请求接口数据
     */
    fun requestData() {
        // Shows the refresh spinner for every request, including later pages.
        view!!.findViewById<SwipeRefreshLayout>(R.id.recommend_srl).setRefreshing(true)
        ApiRequest.GetRecommendData(requestParams(),
            object : OkHttpUtils.ResultCallback<ColleageIndexBean>() {
                override fun onSuccess(response: ColleageIndexBean) {
                    // The response is dropped if the fragment's view no longer exists, because
                    // every step below reads views from it.
                    val rootView = view ?: return
                    rootView.findViewById<SwipeRefreshLayout>(R.id.recommend_srl).setRefreshing(false)
                    if (this@RecommendFragment.mIsFirstRequest) {
                        mIsFirstRequest =false
                        this@RecommendFragment.setBannerData(response.ad)
                    }
                    // Page 1 replaces the list and any later page appends, using pageNum as it is
                    // when the response arrives.
                    if (this@RecommendFragment.pageNum == 1) {
                        this@RecommendFragment.refresh(response.jobList)
                    } else {
                        this@RecommendFragment.more(response.jobList)
                    }
                }

                override fun onFailure(msg: String) {
                    val rootView = view ?: return
                    rootView.findViewById<SwipeRefreshLayout>(R.id.recommend_srl).setRefreshing(false)
                    // A "[]" message is treated as an empty job list rather than an error.
                    if (msg == "[]") {
                        if (this@RecommendFragment.pageNum == 1) {
                            this@RecommendFragment.refresh(ArrayList<ColleageJobBean>())
                        } else {
                            this@RecommendFragment.more(ArrayList<ColleageJobBean>())
                        }
                    } else {
                        // On any other failure of a later page, the page number is rolled back and
                        // isLoading is cleared, so the next scroll to the bottom requests the same
                        // page again. A failure on page 1 leaves the list as it was and only shows
                        // the message.
                        if (this@RecommendFragment.pageNum != 1) {
                            this@RecommendFragment.isLoading = false
                            this@RecommendFragment.pageNum--
                        }
                        toast(msg)
                    }
                }
            })
    }

    /**
     * 请求参数
     */
    private fun requestParams(): String {
        // Builds the request body with the current page plus the fixed Type and HasAd flags; it
        // returns an empty string if JSON building throws.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("PageNo", this.pageNum)
            jsonObject.put("Type", 1)
            jsonObject.put("HasAd", 1)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }

    }

    /**
     * 设置banner和滚动的小点
     */
    private fun setBannerData(list: ArrayList<ColleageAdBean>) {
        // Always leaves at least one entry: an empty response becomes a single placeholder with
        // empty fields. With more than one entry the banner autoplays every 5000 ms and the dots
        // are shown; with one entry autoplay is off and the dots are hidden.
        this.mBannerList.clear()
        if (list != null && list.size > 0) {
            this.mBannerList.addAll(list)
        } else {
            var nullImg = ColleageAdBean("", "", "", "", "", "")
            this.mBannerList.add(nullImg)
        }
        initIndicator() //初始化indicator几个点
        if (mBannerList.size > 1) {
            recommend_indicator!!.visibility = View.VISIBLE
            recommend_banner!!
                .setAutoPlay(true)
                .setPages(mBannerList, BannerViewHolder()).setBannerStyle(0)
                .setBannerAnimation(Transformer.Scale)
                .setDelayTime(5000)
                .start()
        }else {
            recommend_indicator!!.visibility = View.GONE
            recommend_banner!!
                .setAutoPlay(false)
                .setPages(mBannerList, BannerViewHolder()).setBannerStyle(0)
                .setBannerAnimation(Transformer.Scale)
                .start()
        }
        // Starts the banner on its first page so it matches the first dot, which initIndicator
        // marks as selected.
        recommend_banner!!.setCurrentPage(0)
    }

    /**
     * Rebuilds one dot per entry in mBannerList, with the first dot selected. onPageSelected
     * indexes indicatorImages by page, so this must run whenever mBannerList changes. The 2-unit
     * margins are raw pixels, not dp.
     */
    private fun initIndicator() {
        indicatorImages.clear()
        if (recommend_indicator != null) {
            recommend_indicator!!.removeAllViewsInLayout()
        }
        val size = mBannerList.size
        for (i in 0 until size) {
            val imageView = ImageView(activity)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
            params.leftMargin = 2
            params.rightMargin = 2
            if (i == 0) {
                imageView.setImageResource(mIndicatorSelectedResId)
            } else {
                imageView.setImageResource(mIndicatorUnselectedResId)
            }
            indicatorImages.add(imageView)
            recommend_indicator!!.addView(imageView, params)
        }
        recommend_banner!!.setCurrentPage(0)
    }
}
