/*
 * Shows a paged list of the companies attending one job fair and appends further pages of 20 as
 * the user scrolls down. requestData is the only path to the server: it stores the current
 * filters, sends a JSON body from requestParams, and on success passes page 1 to refresh (replace
 * the list and toggle the empty view) and any later page to more (append). The scroll listener
 * built in setRecyclerView starts later pages, guarded by isLoading, isLoadingFailure and
 * isCanRequestMore, which the callbacks reset. The host JobFairDetailsActivity receives every
 * response and clears its search parameters when the empty-state button is pressed.
 */
package com.zendaza.wutongguo.personal.colleage

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.personal.PaMainActivity
import com.zendaza.wutongguo.personal.adapter.JobFairCpAdapter
import com.zendaza.wutongguo.personal.bean.JobFairOnlineCpInfoBean
import com.zendaza.wutongguo.personal.bean.JobFairOnlineCpJobBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.WrapContentLinearLayoutManager

import org.json.JSONException
import org.json.JSONObject

class AttendCompanyFragment : BaseFragment(), View.OnClickListener {
    private lateinit var mMyLoadingDialog: MyLoadingDialog
    /**
     * Read from the arguments in initView and sent as "id" in every request body.
     */
    private var jobFairId = ""
    /**
     * A page holding fewer items than this is taken as the last page.
     */
    private var pageSize = 20
    /**
     * Page last requested by the scroll listener; requestData has its own pageNum parameter, which
     * shadows this field inside it.
     */
    private var pageNum = 1
    var isLoading: Boolean = false
    /**
     * Set only when a page after the first fails, so the next scroll asks for the same page again
     * instead of skipping it.
     */
    var isLoadingFailure: Boolean = false
    /**
     * Cleared once a page returns fewer than pageSize items, which stops scroll paging until the
     * next refresh.
     */
    private var isCanRequestMore: Boolean = true

    /**
     * The filters of the last request; requestData overwrites them so later scroll pages reuse the
     * same filters.
     */
    var mRegionID = 0
    var mMajorId = 0
    var searchText = ""
    private var mList: ArrayList<JobFairOnlineCpInfoBean>? = null
    private lateinit var mAdapter: JobFairCpAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built before the view exists; its isShowing state also tells the scroll listener that a
        // request is in flight.
        mMyLoadingDialog = MyLoadingDialog(activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_attend_company, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        viewListener()
    }


    override fun initView() {
        // Throws if the fragment has no arguments; a missing "jobFairId" becomes the text "null",
        // because toString on a null String? returns "null".
        val bundleArr = arguments!!
        jobFairId = bundleArr.getString("jobFairId").toString()

        setRecyclerView()
        // The first load is always page 1, so its response goes through refresh.
        requestData(mRegionID, mMajorId, searchText, 1)

    }

    override fun viewListener() {
        requireView().findViewById<TextView>(R.id.attend_company_list_gofamous_button_tv)
            .setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.attend_company_list_null_button_tv)
            .setOnClickListener(this)

    }

    override fun onClick(v: View?) {

        when (v!!.id) {
            R.id.attend_company_list_gofamous_button_tv -> {
                val intent = Intent(requireContext(), PaMainActivity::class.java)
                intent.putExtra("mFirstPosition", 0)
                intent.putExtra("mSecondPosition", 1)
                startActivity(intent)
            }
            R.id.attend_company_list_null_button_tv -> {
                // The cast throws if the fragment is hosted by any other activity.
                val activity = requireActivity() as JobFairDetailsActivity
                activity.clearSearchParams()
                // Resetting the field makes the next scroll page start again at 2.
                pageNum = 1
                // Zeros and an empty keyword request page 1 with no filters.
                requestData(0, 0, "", 1)
            }
        }
    }

    private fun setRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.attend_cp_rv).setHasFixedSize(true)
        val manager = WrapContentLinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.attend_cp_rv).layoutManager = manager
        //给RecyclerView设置adapter
        mList = ArrayList()
        // The adapter keeps this same list instance, so refresh and more change mList in place and
        // then notify; assigning a new list would leave the adapter on the old one.
        mAdapter = JobFairCpAdapter(activity, mList!!)
        requireView().findViewById<RecyclerView>(R.id.attend_cp_rv).adapter = mAdapter

        requireView().findViewById<RecyclerView>(R.id.attend_cp_rv)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                    super.onScrolled(recyclerView, dx, dy)

                    //获取加载的最后一个可见视图在适配器的位置。
                    val lastItemPosition = manager.findLastVisibleItemPosition()

                    //判断是否滑到底部
                    if (lastItemPosition + 1 == mAdapter.itemCount && dy > 0
                        && mAdapter.itemCount >= pageSize && isCanRequestMore
                    ) {
                        // Reached only when the last item is visible while scrolling down, at
                        // least pageSize items are shown and the last page was full, e.g. 20 items
                        // with last visible position 19 gives 19 + 1 == 20. A showing dialog means
                        // a request is already running, so no new one is sent.
                        if (mMyLoadingDialog.isShowing) {
                            mAdapter.notifyItemRemoved(mAdapter.itemCount)
                        } else {
                            if (!isLoading) {
                                //显示加载到底的提示
                                isLoading = true

                                setFooter(requireView().findViewById(R.id.attend_cp_rv))
                                // After a failed page, pageNum is not advanced and the same page
                                // is retried.
                                if (!isLoadingFailure) {
                                    pageNum += 1
                                }

                                // pageNum is at least 2 here, so the response goes through more.
                                requestData(mRegionID, mMajorId, searchText, pageNum)
                            }
                        }

                    }
                }
            })

    }

    /**
     * 显示加载到底的提示
     */
    fun setFooter(recyclerView: RecyclerView) {
        //构造FooterView里面只放个Progress
        val view = LayoutInflater.from(requireActivity())
            .inflate(R.layout.layout_footer_load, recyclerView, false)
        // The footer stays at the end of the list until more or onFailure hides it.
        mAdapter.setFooterView(view)
    }

    /**
     * 刷新
     */
    private fun refresh(mJobFairOnlineCpJobBean: JobFairOnlineCpJobBean) {

        val data = mJobFairOnlineCpJobBean.cpList
        // A null or empty cpList shows the empty-state layout and hides the list.
        if (data != null && data.size > 0) {
            requireView().findViewById<LinearLayout>(R.id.attend_company_list_null_ll).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.attend_company_list_ll).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.attend_company_list_null_ll).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.attend_company_list_ll).visibility =
                View.GONE
        }

        var js = ArrayList<JobFairOnlineCpInfoBean>()
        if (data != null) {
            js.addAll(data)
        }


        // Cleared in place rather than replaced, so the adapter still holds the same list.
        if (mList != null) {
            if (mList!!.size > 0) {
                mList!!.clear()
            }
        }

        mList!!.addAll(js)
        mAdapter.notifyDataSetChanged()
        // A new first page always starts at the top.
        requireView().findViewById<RecyclerView>(R.id.attend_cp_rv).scrollToPosition(0)

        isLoadingFailure = false
        isCanRequestMore = true
        // E.g. 7 items < 20 stops paging; a null cpList leaves paging enabled.
        if (data != null && data.size < pageSize) {
            isCanRequestMore = false
        }
    }

    /**
     * 加载更多
     */
    private fun more(mJobFairOnlineCpJobBean: JobFairOnlineCpJobBean) {
        // Clearing isLoading lets the scroll listener ask for the next page.
        isLoadingFailure = false
        isLoading = false

        if (mAdapter.getFooterView() != null) {
            //有FooterView就隐藏掉
            mAdapter.setFooterViewHide()
        }

        mJobFairOnlineCpJobBean.cpList?.let { mList!!.addAll(it) }
        mAdapter.notifyDataSetChanged()

        val data = mJobFairOnlineCpJobBean.cpList
        // A short page, e.g. 12 of 20, is the last page, so scrolling stops asking.
        if (data != null && data.size < pageSize) {
            isCanRequestMore = false
        }
    }


    /**
     * 发起请求
     */
    fun requestData(regionID: Int, majorId: Int, searchText: String, pageNum: Int) {
        // The dialog stays up until either callback dismisses it, and while it shows, scroll
        // paging is held back.
        mMyLoadingDialog.show()
        // Stored before sending so later scroll pages carry the same filters.
        mRegionID = regionID
        mMajorId = majorId
        this.searchText = searchText
        ApiRequest.GetRecruitmentSchoolOnlineCpJob(
            requestParams(
                mRegionID,
                mMajorId,
                searchText,
                pageNum
            ), object : OkHttpUtils.ResultCallback<JobFairOnlineCpJobBean>() {
                override fun onSuccess(response: JobFairOnlineCpJobBean) {
                    mMyLoadingDialog.dismiss()
                    // Every response is handed to the activity, whichever page it answers.
                    val activity = requireActivity() as JobFairDetailsActivity
                    activity.setShowData(response)
                    // This is the requested page number, not the field.
                    if (pageNum == 1) {
                        refresh(response)
                    } else {
                        more(response)
                    }

                    // The details fragment is updated only when recruitmentSchoolDetail is
                    // non-empty, and only if the activity holds one.
                    if (response.recruitmentSchoolDetail != null && response.recruitmentSchoolDetail!!.size > 0) {
                        val activity = requireActivity() as JobFairDetailsActivity
                        activity.mJobFairDetailsFragment?.setShowData(response)
                    }

                }

                override fun onFailure(msg: String) {
                    mMyLoadingDialog.dismiss()
                    isLoading = false
                    // A failed first page leaves isLoadingFailure false, because the page counter
                    // is not advanced for it.
                    if (pageNum != 1) {
                        isLoadingFailure = true
                    }
                    if (mAdapter.getFooterView() != null) {
                        mAdapter.setFooterViewHide()
                    }
                    // A message of exactly "[]" is not shown as a toast.
                    if (msg != "[]") {
                        toast(msg)
                    }
                }
            })
    }

    /**
     * 获取表单数据
     */
    private fun requestParams(
        regionID: Int,
        majorId: Int,
        searchText: String,
        pageNum: Int
    ): String {
        // Key names and value types must match what the server expects for this request.
        val json = JSONObject()
        try {
            json.put("id", jobFairId)
            json.put("RegionID", regionID)
            json.put("MajorID", majorId)
            json.put("keyWord", searchText)
            json.put("PageNo", pageNum)
            return json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // An empty body is returned only when building the JSON throws.
        return ""
    }
}
