/*
 * Shows one brochure's job postings in a list, with optional region and major filter grids that
 * narrow the server query. initView reads the brochure id from the arguments, binds the list and
 * both grids, and makes the first request. Later requests come from the fragment becoming visible,
 * from picking a grid item, and from scrolling to the end of a full list. Each request posts a
 * JSON body built from the brochure id and the two filter ids. The success callback replaces the
 * job list, rebuilds both filter grids and reports the first job's apply details to the hosting
 * CpDetailActivity.
 */
package com.zendaza.wutongguo.personal.cporjob

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.personal.adapter.CpHiringPositionAdapter
import com.zendaza.wutongguo.personal.adapter.JobSearchItemAdapter
import com.zendaza.wutongguo.personal.bean.CpDetailApplyBean
import com.zendaza.wutongguo.personal.bean.CpHiringPositionBean
import com.zendaza.wutongguo.personal.bean.CpHiringPositionIndexBean
import com.zendaza.wutongguo.personal.bean.CpHiringPositionStringBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.WrapContentLinearLayoutManager

import kotlinx.android.synthetic.main.fragment_jobs.*

import org.json.JSONException
import org.json.JSONObject

import java.util.Date

/**
 * The host must be CpDetailActivity, because the click handlers and request callbacks cast
 * activity to that type; any other host throws ClassCastException on the first tab tap or
 * response.
 */
class JobsFragment : BaseFragment(), View.OnClickListener {

    /**
     * Holds the last successful response, stored before the job list and filter grids are rebuilt
     * from it.
     */
    private var mCpHiringPositionIndexBean: CpHiringPositionIndexBean? = null
    private var mCompanySecondId: String? = ""
    private var mBrouchSecondId: String? = ""
    var pageNum = 1
    /**
     * Smallest list size at which scrolling to the end starts another request; a list of fewer
     * than 20 rows never triggers one.
     */
    var pageSize = 20
    /**
     * Backing list of mAdapter, which holds this same instance, so the list is cleared and
     * refilled in place and never reassigned after setRecyclerView.
     */
    private var mList: ArrayList<CpHiringPositionBean>? = null
    /**
     * Option lists for the two filter grids; after a response each starts with a "全部" entry of id
     * 0, followed by the server's items.
     */
    private var mRegionList: ArrayList<CpHiringPositionStringBean>? = null
    private var mMajorList: ArrayList<CpHiringPositionStringBean>? = null
    var mAdapter: CpHiringPositionAdapter? = null
    /**
     * True while a scroll-triggered load is in flight, so later scroll events cannot start a
     * second one; both request callbacks reset it.
     */
    var isLoading = false
    /**
     * True after the last request failed, so the next scroll retry does not advance pageNum.
     */
    var isLoadingFailure = false
    /**
     * Set once the view exists, so setUserVisibleHint cannot request before initView has read the
     * brochure id and built the lists.
     */
    private var isCanRunUserVisibleHint = false
    var mMyLoadingDialog: MyLoadingDialog? = null
    private var mRegionAdapter: JobSearchItemAdapter? = null
    private var mMajorAdapter: JobSearchItemAdapter? = null
    /**
     * The selected filter ids as strings, where "" means no filter; requestParams sends them as
     * they are.
     */
    private var mRegionId = ""
    private var mMajorId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before any view exists, because requestData shows this dialog and the scroll
        // listener reads its isShowing state.
        mMyLoadingDialog = MyLoadingDialog(activity)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_jobs, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before initView so that later visibility changes may request data; initView makes
        // its own first request.
        isCanRunUserVisibleHint = true
        initView()
        viewListener()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Refreshes each time the fragment becomes visible to the user, but only once the view and
        // its lists exist.
        if (userVisibleHint) {
            if (isCanRunUserVisibleHint) {
                requestData()
            }
        }
    }

    override fun initView() {

        // The recycler and its adapter are set up before requestData, so the callback has an mList
        // to fill.
        setRecyclerView()

        // arguments!! throws when the fragment has no argument bundle. The string template turns a
        // missing key into the text "null" rather than a Kotlin null. mBrouchSecondId is the id
        // requestParams sends as CpBrochureID.
        mCompanySecondId = "${arguments!!.getString("mCompanySecondId")}"
        mBrouchSecondId = "${arguments!!.getString("mBrouchSecondId")}"

        mRegionList = ArrayList()
        // Each grid adapter shares its list instance with this fragment, so the clear and addAll
        // calls in requestData show up after notifyDataSetChanged.
        mRegionAdapter = JobSearchItemAdapter(activity, mRegionList)
        jobs_search_retgion_select_gv.adapter = mRegionAdapter

        mMajorList = ArrayList()
        mMajorAdapter = JobSearchItemAdapter(activity, mMajorList)
        jobs_search_major_select_gv.adapter = mMajorAdapter

        requestData()

    }

    override fun viewListener() {
        jobs_place_tv.setOnClickListener(this)
        jobs_major_tv.setOnClickListener(this)
        jobs_search_retgion_select_other_tv.setOnClickListener(this)

        // Picking a region stores its id, restyles both tabs, closes the panel and reloads. The
        // "全部" entry clears the region filter instead of storing its id 0. For example, an item
        // with id 12 sets mRegionId to "12", which is then sent as DcRegionID.
        jobs_search_retgion_select_gv.setOnItemClickListener { parent, view, position, id ->
            if (mRegionList!![position].name == "全部") {
                mRegionId = ""
            } else {
                mRegionId = "${mRegionList!![position].id}"
            }
            setSearchShow()
            (activity as CpDetailActivity).setHindOrShowOpera(true)
            jobs_search_retgion_select_parent_rl.visibility = View.GONE
            jobs_search_retgion_select_gv.visibility = View.GONE
            requestData()
        }

        // Follows the same flow as the region grid, setting the major filter that is sent as
        // DcMajorID.
        jobs_search_major_select_gv.setOnItemClickListener { parent, view, position, id ->
            if (mMajorList!![position].name == "全部") {
                mMajorId = ""
            } else {
                mMajorId = "${mMajorList!![position].id}"
            }
            setSearchShow()
            (activity as CpDetailActivity).setHindOrShowOpera(true)
            jobs_search_retgion_select_parent_rl.visibility = View.GONE
            jobs_search_major_select_gv.visibility = View.GONE
            requestData()
        }
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View?) {
        when (v!!.id) {
            // Closes the region grid and resets both tab styles from the stored filters, then
            // toggles the major grid. An open grid closes; a closed one opens, and the tab turns
            // green with the selected arrow icon.
            R.id.jobs_major_tv -> {
                (activity as CpDetailActivity).setUpdateJobsOffer()
                jobs_search_retgion_select_parent_rl.visibility = View.GONE
                jobs_search_retgion_select_gv.visibility = View.GONE
                setSearchShow()
                // The parent panel was hidden just above, so it is shown again only in the opening
                // branch.
                if (jobs_search_major_select_gv.visibility == View.VISIBLE) {
                    (activity as CpDetailActivity).setHindOrShowOpera(true)
                    jobs_search_major_select_gv.visibility = View.GONE
                } else {
                    (activity as CpDetailActivity).setHindOrShowOpera(false)
                    jobs_search_retgion_select_parent_rl.visibility = View.VISIBLE
                    jobs_search_major_select_gv.visibility = View.VISIBLE
                    jobs_major_tv.setTextColor(ContextCompat.getColor(activity!!, R.color.green))
                    jobs_major_tv.setCompoundDrawablesWithIntrinsicBounds(null,
                        null,
                        ContextCompat.getDrawable(
                            activity!!,
                            R.mipmap.icon_search_selected
                        ),
                        null)
                }
            }
            // Mirrors the major tab for the region grid and closes the major grid first.
            R.id.jobs_place_tv -> {
                (activity as CpDetailActivity).setUpdateJobsOffer()
                jobs_search_retgion_select_parent_rl.visibility = View.GONE
                jobs_search_major_select_gv.visibility = View.GONE
                setSearchShow()
                if (jobs_search_retgion_select_gv.visibility == View.VISIBLE) {
                    (activity as CpDetailActivity).setHindOrShowOpera(true)
                    jobs_search_retgion_select_gv.visibility = View.GONE
                } else {
                    (activity as CpDetailActivity).setHindOrShowOpera(false)
                    jobs_search_retgion_select_parent_rl.visibility = View.VISIBLE
                    jobs_search_retgion_select_gv.visibility = View.VISIBLE
                    jobs_place_tv.setTextColor(ContextCompat.getColor(activity!!, R.color.green))
                    jobs_place_tv.setCompoundDrawablesWithIntrinsicBounds(null,
                        null,
                        ContextCompat.getDrawable(
                            activity!!,
                            R.mipmap.icon_search_selected
                        ),
                        null)
                }
            }
            // Closes the panel and both grids without changing any filter or reloading.
            R.id.jobs_search_retgion_select_other_tv -> {
                jobs_search_retgion_select_parent_rl.visibility = View.GONE
                jobs_search_retgion_select_gv.visibility = View.GONE
                jobs_search_major_select_gv.visibility = View.GONE
                (activity as CpDetailActivity).setHindOrShowOpera(true)
                setSearchShow()
            }
        }
    }

    /**设置职位列表recyclerView*/
    private fun setRecyclerView() {
        cp_hiring_position_rv.setHasFixedSize(true)
        val manager = WrapContentLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        cp_hiring_position_rv.layoutManager = manager
        mList = ArrayList()
        mAdapter = CpHiringPositionAdapter(activity, mList!!)
        cp_hiring_position_rv.adapter = mAdapter
        // Starts a load when the user scrolls down to the last row of a list that holds at least
        // pageSize rows.
        cp_hiring_position_rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lastVisibleItem = manager.findLastVisibleItemPosition()// 当前RecyclerView显示出来的最后一个的item的position
                val totalItemCount = mAdapter!!.itemCount//当前RecyclerView的所有子项个数
                // Fires only when the last adapter position is on screen; with 20 rows, last
                // visible position 19 gives 19 + 1 == 20.
                if (lastVisibleItem + 1 == totalItemCount) {
                    if (dy > 0) {//大于0表示正在向上滚动
                        if (totalItemCount >= pageSize) {
                            // While a request's dialog is up, no load starts: the handler sends a
                            // removal notice for position itemCount and returns.
                            if (mMyLoadingDialog!!.isShowing) {
                                mAdapter!!.notifyItemRemoved(mAdapter!!.itemCount)
                                return
                            }
                            // isLoading blocks the repeated onScrolled calls that arrive before
                            // the response from starting more requests.
                            if (!isLoading) {
                                isLoading = true
                                setFooter(cp_hiring_position_rv)
                                // After a failure pageNum stays where it is, so the retry asks for
                                // the same page.
                                if (!isLoadingFailure) {
                                    pageNum += 1
                                }
                                requestData()
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Inflates the loading footer with the recycler as layout parent but not attached, and hands
     * it to the adapter; both request callbacks remove it again.
     */
    fun setFooter(recyclerView: RecyclerView?) {
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.layout_footer_load, recyclerView, false)
        mAdapter!!.setFooterView(view)
    }

    fun requestData() {
        // The dialog is shown for every request, and both callbacks dismiss it first thing.
        mMyLoadingDialog!!.show()
        ApiRequest.GetJobByCpBrochureID(requestParams(),
            object : OkHttpUtils.ResultCallback<CpHiringPositionIndexBean?>() {
                override fun onSuccess(response: CpHiringPositionIndexBean?) {
                    mMyLoadingDialog!!.dismiss()
                    // The flags are reset before the view check, so a response that arrives after
                    // the view is gone still unblocks later loads.
                    isLoading = false
                    isLoadingFailure = false
                    // Stops here when there is no view or host, because the rest touches views and
                    // casts the activity.
                    if (this@JobsFragment.view == null || this@JobsFragment.activity == null) return
                    // response!! throws on a null body.
                    mCpHiringPositionIndexBean = response!!
                    if (response.jobList != null && response.jobList.size > 0) {
                        hiring_position_null_data.visibility = View.GONE
                        cp_hiring_position_rv.visibility = View.VISIBLE
                        // The rows are replaced, not appended.
                        mList!!.clear()
                        if (response.jobList != null && response.jobList.size > 0) {
                            mList!!.addAll(response.jobList)
                        }
                        mAdapter!!.notifyDataSetChanged()
                        // Drops the loading footer added by the scroll listener once rows arrive.
                        if (mAdapter!!.footerView != null) {
                            mAdapter!!.setFooterView(null)
                        }
                        val date = Date()
                        // The open or closed state comes from the first job only. An empty endDate
                        // makes endTime a Date created after date, so date.time > endTime.time is
                        // false and the job counts as open. An endDate in the past makes the
                        // comparison true.
                        val endTime = if (!TextUtils.isEmpty(response.jobList[0].endDate)) {
                            AppUtils.toDate(response.jobList[0].endDate)
                        } else {
                            Date()
                        }
                        (activity as CpDetailActivity).getApplyBaseBean(true,
                            CpDetailApplyBean(
                                response.jobList[0].applyType,
                                response.jobList[0].applyUrl,
                                response.jobList[0].applyEmail1,
                                response.jobList[0].applyWay,
                                response.jobList[0].applyQr),
                            date.time > endTime!!.time || response.jobList.size <= 0,
                            response.jobList[0].hasApply)
                    } else {
                        // On an empty result, shows the empty view and gives the activity an empty
                        // apply bean with hasApply 0.
                        layout_null_data_tv.text = "当前条件无职位"
                        hiring_position_null_data.visibility = View.VISIBLE
                        cp_hiring_position_rv.visibility = View.GONE
                        (activity as CpDetailActivity).getApplyBaseBean(false,
                            CpDetailApplyBean(),
                            false, 0)
                    }

                    // Four cases set the filter bar: both lists, region only, major only, or
                    // neither. A tab is hidden when its list is empty, and the whole bar is hidden
                    // when both lists are empty.
                    if (response.regionList != null && response.regionList.size > 0) {
                        if (response.majorList != null && response.majorList.size > 0) {
                            jobs_search_params_ll.visibility = View.VISIBLE
                            jobs_place_tv.visibility = View.VISIBLE
                            jobs_major_tv.visibility = View.VISIBLE

                            mRegionList!!.clear()
                            // The synthetic "全部" entry has id 0, which the grid click handlers
                            // turn back into an empty filter id.
                            mRegionList!!.add(CpHiringPositionStringBean(0, "全部", false))
                            mRegionList!!.addAll(response.regionList)
                            var i = 0
                            val size = mRegionList!!.size
                            if (size > 0) {
                                do {
                                    // Marks the entry whose id equals the stored region id; for
                                    // example, mRegionId "12" selects the server item with id 12.
                                    mRegionList!![i].isSelected =
                                        mRegionList!![i].id == AppUtils.toInt(mRegionId, 0)
                                    i++
                                } while (i < size)
                            }
                            mRegionAdapter!!.notifyDataSetChanged()

                            mMajorList!!.clear()
                            mMajorList!!.add(CpHiringPositionStringBean(0, "全部", false))
                            mMajorList!!.addAll(response.majorList)
                            var l = 0
                            val s = mMajorList!!.size
                            if (s > 0) {
                                do {
                                    mMajorList!![l].isSelected =
                                        mMajorList!![l].id == AppUtils.toInt(mMajorId, 0)
                                    l++
                                } while (l < s)
                            }
                            mMajorAdapter!!.notifyDataSetChanged()

                        } else {
                            jobs_search_params_ll.visibility = View.VISIBLE
                            jobs_place_tv.visibility = View.VISIBLE
                            // Only regions came back, so the major tab is hidden while the region
                            // grid is rebuilt.
                            jobs_major_tv.visibility = View.GONE

                            mRegionList!!.clear()
                            mRegionList!!.add(CpHiringPositionStringBean(0, "全部", false))
                            mRegionList!!.addAll(response.regionList)
                            var i = 0
                            val size = mRegionList!!.size
                            if (size > 0) {
                                do {
                                    mRegionList!![i].isSelected =
                                        mRegionList!![i].id == AppUtils.toInt(mRegionId, 0)
                                    i++
                                } while (i < size)
                            }
                            mRegionAdapter!!.notifyDataSetChanged()
                        }
                    } else {
                        if (response.majorList != null && response.majorList.size > 0) {
                            jobs_search_params_ll.visibility = View.VISIBLE
                            // Only majors came back, so the place tab is hidden while the major
                            // grid is rebuilt.
                            jobs_place_tv.visibility = View.GONE
                            jobs_major_tv.visibility = View.VISIBLE

                            mMajorList!!.clear()
                            mMajorList!!.add(CpHiringPositionStringBean(0, "全部", false))
                            mMajorList!!.addAll(response.majorList)
                            var l = 0
                            val s = mMajorList!!.size
                            if (s > 0) {
                                do {
                                    mMajorList!![l].isSelected =
                                        mMajorList!![l].id == AppUtils.toInt(mMajorId, 0)
                                    l++
                                } while (l < s)
                            }
                            mMajorAdapter!!.notifyDataSetChanged()
                        } else {
                            jobs_search_params_ll.visibility = View.GONE
                        }
                    }

                    // This runs last, so it overrides the filter-bar visibility set by the region
                    // and major branches above. The bar shows when more than five jobs came
                    // back, for example 6 jobs shows it and 5 hides it, unless a filter is set.
                    if (response.jobList != null && response.jobList.size > 5) {
                        jobs_search_params_ll.visibility = View.VISIBLE
                    } else if (TextUtils.isEmpty(mRegionId) && TextUtils.isEmpty(mMajorId)) {
                        jobs_search_params_ll.visibility = View.GONE
                    }
                }

                override fun onFailure(msg: String?) {
                    mMyLoadingDialog!!.dismiss()
                    isLoading = false
                    // Flags the failure so the scroll listener retries the same page instead of
                    // advancing.
                    isLoadingFailure = true
                    if (this@JobsFragment.view == null || this@JobsFragment.activity == null) return
                    // Removes the footer so the list does not keep showing a loading row after a
                    // failed load.
                    if (mAdapter!!.footerView != null) {
                        mAdapter!!.setFooterView(null)
                    }
                    // Empty messages and the literal "[]" are not shown as a toast.
                    if (!TextUtils.isEmpty(msg) && msg != "[]") {
                        Toast.makeText(this@JobsFragment.activity, msg, Toast.LENGTH_SHORT).show()
                    }
                }
            })
    }

    /**
     * Builds the request body from the brochure id and both filter ids, sending an empty id as an
     * empty string. If a JSONException occurs, it prints the trace and returns "" as the body.
     */
    private fun requestParams(): String {
        val jsonObject = JSONObject()
        return try {
            jsonObject.put("CpBrochureID", mBrouchSecondId)
            jsonObject.put("DcRegionID", mRegionId)
            jsonObject.put("DcMajorID", mMajorId)
            jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Restyles both tabs from the stored filters. An empty id gives grey text with the plain
     * arrow, and a set id gives green text with the selected arrow. onClick calls this before
     * highlighting the tab it opens, so the other tab shows only its filter state.
     */
    private fun setSearchShow() {
        if (TextUtils.isEmpty(mRegionId)) {
            jobs_place_tv.setTextColor(ContextCompat.getColor(activity!!, R.color.black565757))
            jobs_place_tv.setCompoundDrawablesWithIntrinsicBounds(null,
                null,
                ContextCompat.getDrawable(
                    activity!!,
                    R.mipmap.icon_job_searchplace_bottom
                ),
                null)
        } else {
            jobs_place_tv.setTextColor(ContextCompat.getColor(activity!!, R.color.green))
            jobs_place_tv.setCompoundDrawablesWithIntrinsicBounds(null,
                null,
                ContextCompat.getDrawable(
                    activity!!,
                    R.mipmap.icon_search_bottom_selected
                ),
                null)
        }

        if (TextUtils.isEmpty(mMajorId)) {
            jobs_major_tv.setTextColor(ContextCompat.getColor(activity!!, R.color.black565757))
            jobs_major_tv.setCompoundDrawablesWithIntrinsicBounds(null,
                null,
                ContextCompat.getDrawable(
                    activity!!,
                    R.mipmap.icon_job_searchplace_bottom
                ),
                null)
        } else {
            jobs_major_tv.setTextColor(ContextCompat.getColor(activity!!, R.color.green))
            jobs_major_tv.setCompoundDrawablesWithIntrinsicBounds(null,
                null,
                ContextCompat.getDrawable(
                    activity!!,
                    R.mipmap.icon_search_bottom_selected
                ),
                null)
        }
    }


}
