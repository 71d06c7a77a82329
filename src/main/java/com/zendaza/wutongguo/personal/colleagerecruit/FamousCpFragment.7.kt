package com.zendaza.wutongguo.personal.colleagerecruit

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.base.Dictionary
import com.zendaza.wutongguo.personal.adapter.FamousCpAdapter
import com.zendaza.wutongguo.personal.adapter.PaFmCpMoreAdapter
import com.zendaza.wutongguo.personal.adapter.WorkPlaceFirstAdapter
import com.zendaza.wutongguo.personal.adapter.WorkPlaceSecondAdapter
import com.zendaza.wutongguo.personal.bean.CpBrochureBean
import com.zendaza.wutongguo.personal.bean.HiringPostBean
import com.zendaza.wutongguo.personal.bean.RegionIndexBean
import com.zendaza.wutongguo.personal.bean.WorkPlaceBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.DbManager
import com.zendaza.wutongguo.view.SalaryProgressView
import com.zendaza.wutongguo.view.WrapContentLinearLayoutManager

import org.json.JSONException
import org.json.JSONObject

/**
 * This fragment shows the brochure search results with region, industry and salary filters,
 * loading one page at a time as the user scrolls.
 */
class FamousCpFragment : BaseFragment(), View.OnClickListener,
    PaFmCpMoreAdapter.PaFmCpMoreClickListener, SalaryProgressView.SalaryProgressListener {

    private var mList: ArrayList<CpBrochureBean>? = null

    var mAdapter: FamousCpAdapter? = null

    private var mMajorId: Int = 0

    private var mWorkPlaceFirstList: ArrayList<WorkPlaceBean>? = null
    private var mWorkPlaceSecondList: ArrayList<Dictionary>? = null
    private var mHotCityList: ArrayList<Dictionary>? = null
    private var mOtherAreaList: ArrayList<Dictionary>? = null
    private var mWorkPlaceFirstAdapter: WorkPlaceFirstAdapter? = null
    private var mWorkPlaceSecondAdapter: WorkPlaceSecondAdapter? = null

    private var mIndustrySelectedList: ArrayList<Dictionary> = ArrayList()

    private var mRegionName = ""
    private var mRegionId = ""
    private var mDegreeID = ""
    private var mCompanySizeId = ""
    private var mCompanyKindId = ""
    private var mMaxSalary = ""
    private var mMinSalary = ""
    private var mIndustryId = ""

    private var mKeyWord = ""

    private fun requestWorkplace() {
        ApiRequest.requestWorkPlace("", object : OkHttpUtils.ResultCallback<RegionIndexBean>() {
            override fun onSuccess(response: RegionIndexBean) {
                mWorkPlaceFirstList!!.clear()
                mWorkPlaceFirstList!!.addAll(response.table)
                // The two synthetic first-level entries use ids 998 and 999, and the hot-city and
                // other-area items below carry the same value as their fourth argument, which
                // links them to these entries.
                mWorkPlaceFirstList!!.add(WorkPlaceBean(998, 0, "热门城市", 10, false, false))
                mWorkPlaceFirstList!!.add(WorkPlaceBean(999, 0, "其他地区", 10, false, false))
                // If response.table is empty, index 0 is the 998 entry, so that entry becomes the
                // default selection.
                mWorkPlaceFirstList!![0].clicked = true
                mWorkPlaceFirstAdapter!!.notifyDataSetChanged()
                // table1 and table2 are optional; when either is missing or empty, the previous
                // hot-city or other-area list is left untouched.
                if (response.table1 != null && response.table1.isNotEmpty()) {
                    mHotCityList!!.clear()
                    val j: Int = response.table1.size
                    if (j > 0) {
                        var i = 0
                        do {
                            val i1 = i + 1
                            mHotCityList!!.add(
                                Dictionary(
                                    response.table1[i].id, response.table1[i].name,
                                    response.table1[i].parentId, 998, false
                                )
                            )
                            i = i1
                        } while (i < j)
                    }
                }

                if (response.table2 != null && response.table2.isNotEmpty()) {
                    mOtherAreaList!!.clear()
                    val j: Int = response.table2.size
                    if (j > 0) {
                        var i = 0
                        do {
                            val i1 = i + 1
                            mOtherAreaList!!.add(
                                Dictionary(
                                    response.table2[i].id, response.table2[i].name,
                                    response.table2[i].parentId, 999, false
                                )
                            )
                            i = i1
                        } while (i < j)
                    }
                }
                // Always true here, because the two synthetic entries have just been added.
                if (mWorkPlaceFirstList!!.isNotEmpty()) {
                    mWorkPlaceSecondList!!.clear()
                    // The leading "全部" item reuses the first-level id, so choosing it selects the
                    // whole first-level region rather than one city.
                    mWorkPlaceSecondList!!.add(
                        Dictionary(
                            mWorkPlaceFirstList?.get(0)?.id!!,
                            "全部", false
                        )
                    )
                    // The second-level list is filled from the local database for the default
                    // first-level entry, not from the response.
                    mWorkPlaceSecondList!!.addAll(DbManager().getCity(mWorkPlaceFirstList?.get(0)?.id!!))
                    mWorkPlaceSecondAdapter!!.notifyDataSetChanged()
                }

            }

            override fun onFailure(msg: String) {
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 103) {
            val selectAll = data!!.getBooleanExtra("selectAll", false)
            var name: String
            // When selectAll is false, the previous industry selection and label are kept.
            if (selectAll) {
                mIndustrySelectedList = data.getSerializableExtra("industry") as ArrayList<Dictionary>
                name = ""
                mIndustryId = ""
                // Join the chosen industries: names for display, IDs for the request
                val j: Int = mIndustrySelectedList.size
                if (j > 0) {
                    var i = 0
                    do {
                        val i1 = i + 1
                        // An empty mIndustryId marks the first item. For items A (3) and B (7),
                        // name becomes "A、B" and mIndustryId becomes "3,7".
                        if (mIndustryId == "") {
                            name = mIndustrySelectedList[i].value
                            mIndustryId = mIndustrySelectedList[i].getID().toString()
                        } else {
                            name = name + "、" + mIndustrySelectedList[i].value
                            mIndustryId = mIndustryId + "," + mIndustrySelectedList[i].getID()
                        }
                        i = i1
                    } while (i < j)
                }
                requireView().findViewById<TextView>(R.id.famous_cp_more_industry_tv).text = name
            }
        }
    }


    var isLoading = false
    var isLoadingFailure = false

    /**
     * Pages are 1-based, and each page holds up to pageSize items.
     */
    var pageNum: Int = 1
    var pageSize: Int = 20

    override fun salaryProgress(salaryLeft: String, salaryRight: String) {
        // The "K" suffix is stripped, so "10K" becomes "10" and requestParams() can convert it to
        // an int.
        mMinSalary = salaryLeft.replace("K", "")
        mMaxSalary = salaryRight.replace("K", "")
    }

    private fun setRecyclerView() {

        requireView().findViewById<SwipeRefreshLayout>(R.id.famous_cp_srl).setColorSchemeColors(
            ContextCompat.getColor(requireActivity(), R.color.green),
            ContextCompat.getColor(requireActivity(), R.color.green9cfcd3)
        )

        requireView().findViewById<RecyclerView>(R.id.famous_cp_rv).setHasFixedSize(true)

        val wllm = WrapContentLinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.famous_cp_rv).layoutManager = wllm

        mList = ArrayList()
        mAdapter = FamousCpAdapter(activity, mList!!)
        requireView().findViewById<RecyclerView>(R.id.famous_cp_rv).adapter = mAdapter
        requireView().findViewById<RecyclerView>(R.id.famous_cp_rv).addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Load the next page once the last item has been scrolled into view
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && isCanRequestMore && !isLoading
                        && wllm.findLastVisibleItemPosition() + 1 == mAdapter!!.itemCount
                    ) {
                        // isLoading is set before the request so that further idle events cannot
                        // start a duplicate page load.
                        isLoading = true
                        setFooter(recyclerView)
                        // pageNum must be incremented before requestData(), because
                        // requestParams() reads it.
                        pageNum++
                        requestData()
                    }
                }
            }
        )
    }

    fun setFooter(recyclerView: RecyclerView) {
        val footerView = LayoutInflater.from(activity).inflate(
            R.layout.layout_footer_load, recyclerView,
            false
        )
        mAdapter!!.setFooterView(footerView)
    }


    private fun refresh(mSeminarList: ArrayList<CpBrochureBean>) {

        if (mSeminarList != null && mSeminarList.isNotEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.famous_cp_rv).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.famous_cp_null_data).visibility = View.GONE
        } else {
            requireView().findViewById<RecyclerView>(R.id.famous_cp_rv).visibility = View.GONE
            requireView().findViewById<View>(R.id.famous_cp_null_data).visibility = View.VISIBLE
        }

        val alList: ArrayList<CpBrochureBean> = ArrayList()
        alList.addAll(mSeminarList)

        // mList is the same list instance the adapter was given, so it is changed in place and
        // never reassigned.
        if (mList != null && mList!!.size > 0)
            mList!!.clear()
        mList!!.addAll(alList)
        mAdapter!!.setWorkPlace(mRegionName)
        mAdapter!!.notifyDataSetChanged()
        requireView().findViewById<RecyclerView>(R.id.famous_cp_rv).scrollToPosition(0)

        // A page shorter than pageSize is treated as the last one; with pageSize 20, a 13-item
        // page stops scroll loading.
        if (mSeminarList != null && mSeminarList.size < pageSize) {
            isCanRequestMore = false
        }
    }

    private fun more(mSeminarList: ArrayList<CpBrochureBean>) {
        // Clearing isLoading here lets the next scroll to the end fetch another page.
        isLoadingFailure = false
        isLoading = false
        mList!!.addAll(mSeminarList)
        mAdapter!!.notifyDataSetChanged()

        if (mSeminarList != null && mSeminarList.size < pageSize) {
            isCanRequestMore = false
        }
    }

    var isCanRequestMore = true

    fun requestData() {

        // The refresh spinner is shown for every request, page loads included, and both callbacks
        // hide it again.
        requireView().findViewById<SwipeRefreshLayout>(R.id.famous_cp_srl).isRefreshing = true

        ApiRequest.GetSearchList(
            requestParams(),
            object : OkHttpUtils.ResultCallback<HiringPostBean>() {
                override fun onSuccess(response: HiringPostBean) {

                    requireView().findViewById<SwipeRefreshLayout>(R.id.famous_cp_srl).isRefreshing =
                        false
                    // Page 1 replaces the list and scrolls to the top; any later page is appended
                    // to it.
                    if (pageNum == 1) {
                        refresh(response.cpBrochure)
                    } else {
                        more(response.cpBrochure)
                    }
                }

                override fun onFailure(msg: String) {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.famous_cp_srl).isRefreshing =
                        false
                    toast(msg)
                }
            })
    }

    /**
     * This builds the JSON body for the search from the current filter fields; it returns "" if
     * JSON building throws.
     */
    private fun requestParams(): String {
        val jsonBean = JSONObject()
        try {
            jsonBean.put("HasAd", 0)
            jsonBean.put("RegionID", mRegionId)
            jsonBean.put("IndustryID", mIndustryId)
            jsonBean.put("CompanyKindID", mCompanyKindId)
            jsonBean.put("DcCompanySizeID", mCompanySizeId)
            jsonBean.put("MajorID", mMajorId)
            jsonBean.put("DegreeID", mDegreeID)
            jsonBean.put("KeyWord", mKeyWord)
            // An empty salary bound is sent as 0.
            jsonBean.put(
                "SalaryMin", if (TextUtils.isEmpty(mMinSalary)) 0 else AppUtils.toInt(mMinSalary, 0)
            )
            jsonBean.put(
                "SalaryMax", if (TextUtils.isEmpty(mMaxSalary)) 0 else AppUtils.toInt(mMaxSalary, 0)
            )
            jsonBean.put("EmplyeeType", 1)
            jsonBean.put("PageNo", pageNum)
            return jsonBean.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }

    }




}
