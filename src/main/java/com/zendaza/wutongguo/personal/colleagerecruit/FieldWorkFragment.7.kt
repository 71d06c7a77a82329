package com.zendaza.wutongguo.personal.colleagerecruit

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.base.Dictionary
import com.zendaza.wutongguo.personal.adapter.OnlineApplicationAdapter
import com.zendaza.wutongguo.personal.adapter.PaFmCpMoreAdapter
import com.zendaza.wutongguo.personal.adapter.WorkPlaceFirstAdapter
import com.zendaza.wutongguo.personal.adapter.WorkPlaceSecondAdapter
import com.zendaza.wutongguo.personal.bean.ColleageIndexBean
import com.zendaza.wutongguo.personal.bean.ColleageJobBean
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

// Field-work screen: loads the work-place and industry choices, handles the salary range,
// and shows and pages the recommended job list.
class FieldWorkFragment : BaseFragment(), View.OnClickListener, PaFmCpMoreAdapter.PaFmCpMoreClickListener,
        SalaryProgressView.SalaryProgressListener {

    private var mList: ArrayList<ColleageJobBean>? = null
    var mAdapter: OnlineApplicationAdapter? = null

    var isLoading = false

    var isLoadingFailure = false

    private var mWorkPlaceFirstList: ArrayList<WorkPlaceBean>? = null

    private var mWorkPlaceSecondList: ArrayList<Dictionary>? = null

    private var mWorkPlaceFirstAdapter: WorkPlaceFirstAdapter? = null

    private var mWorkPlaceSecondAdapter: WorkPlaceSecondAdapter? = null


    private var mHotCityList: ArrayList<Dictionary>? = null

    private var mOtherAreaList: ArrayList<Dictionary>? = null

    /**
     * 专业id
     */
    private var mMajorId = 0

    private var mIndustrySelectedList: ArrayList<Dictionary>? = ArrayList()

    /**
     * 地区id
     */
    private var mRegionId = ""
    /**
     * 学历id
     */
    private var mDegreeID = ""
    /**
     * 公司规模
     */
    private var mCompanySizeId = ""
    //公司性质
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
                // Two fixed entries follow the server regions, with ids 998 and 999; the hot-city
                // and other-area items below carry the same numbers so they match these entries.
                mWorkPlaceFirstList!!.add(WorkPlaceBean(998, 0, "热门城市", 10, false, false))
                mWorkPlaceFirstList!!.add(WorkPlaceBean(999, 0, "其他地区", 10, false, false))

                mWorkPlaceFirstList!![0].clicked = true
                mWorkPlaceFirstAdapter!!.notifyDataSetChanged()

                // When table1 is null or empty, the earlier hot-city items are kept, not cleared.
                if (null != response.table1 && response.table1.size > 0) {
                    mHotCityList!!.clear()
                    val len = response.table1.size
                    for (i in 0 until len) {
                        mHotCityList!!.add(Dictionary(response.table1[i].id, response.table1[i].name, response.table1[i].parentId, 998, false))
                    }

                }
                if (null != response.table2 && response.table2.size > 0) {
                    mOtherAreaList!!.clear()
                    val len = response.table2.size
                    for (i in 0 until len) {
                        mOtherAreaList!!.add(Dictionary(response.table2[i].id, response.table2[i].name, response.table2[i].parentId, 999, false))
                    }
                }

                // Always true, because the two fixed entries were just added, so index 0 exists
                // here and at the clicked flag above.
                if (mWorkPlaceFirstList!!.size > 0) {
                    mWorkPlaceSecondList!!.clear()
                    // The "全部" entry reuses the first region's id, so picking it selects that
                    // whole region rather than a single city.
                    mWorkPlaceSecondList!!.add(Dictionary(mWorkPlaceFirstList!![0].id, "全部", false))

                    mWorkPlaceSecondList!!.addAll((DbManager().getCity(mWorkPlaceFirstList!![0].id)))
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
            // The result is applied only when the "selectAll" flag is true; otherwise the current
            // industry choice stays. The intent must be non-null for request 103.
            if (data!!.getBooleanExtra("selectAll", false)) {
                mIndustrySelectedList = data.getSerializableExtra("industry") as ArrayList<Dictionary>
                var value = ""
                mIndustryId = ""
                var i = 0;
                val len = mIndustrySelectedList!!.size

                if (len > 0) {
                    // Builds the label joined by "、" and the ids joined by ",". For example, items
                    // (3, A) and (7, B) give "A、B" and "3,7". An empty list leaves both empty and
                    // clears the label.
                    do {
                        if (mIndustryId == "") {
                            value = mIndustrySelectedList!![i].value
                            mIndustryId = mIndustrySelectedList!![i].iD.toString()
                        } else {
                            value += "、" + mIndustrySelectedList!![i].value
                            mIndustryId += "," + mIndustrySelectedList!![i].iD
                        }
                    } while (++i < len)
                }
                requireView().findViewById<TextView>(R.id.field_work_more_industry_tv)
                        .setText(value)
            }
        }
    }


    override fun salaryProgress(salaryLeft: String, salaryRight: String) {
        // Strips the unit, so "5K" becomes "5"; requestParams turns it into an int with a fallback
        // of 0.
        mMinSalary = salaryLeft.replace("K", "");
        mMaxSalary = salaryRight.replace("K", "")
    }

    private fun setRecyclerView() {

        requireView().findViewById<SwipeRefreshLayout>(R.id.field_work_srl).setColorSchemeColors(*intArrayOf(ContextCompat.getColor(activity!!, R.color.green), ContextCompat.getColor(activity!!, R.color.green9cfcd3)))



        requireView().findViewById<RecyclerView>(R.id.field_work_rv).setHasFixedSize(true)
        // 1 is the vertical orientation, with no reversed layout.
        val layoutManager = WrapContentLinearLayoutManager(activity, 1, false)
        requireView().findViewById<RecyclerView>(R.id.field_work_rv).setLayoutManager(layoutManager)
        mList = ArrayList<ColleageJobBean>()
        mAdapter = OnlineApplicationAdapter(activity, mList)
        requireView().findViewById<RecyclerView>(R.id.field_work_rv).setAdapter(mAdapter)

        // The listener gets this fragment so it can drive paging.
        requireView().findViewById<RecyclerView>(R.id.field_work_rv).addOnScrollListener(RecyclerViewScrollListener(layoutManager, this))
    }

    fun setFooter(recyclerView: RecyclerView) {
        val view = LayoutInflater.from(activity).inflate(R.layout.layout_footer_load, recyclerView, false)
        mAdapter!!.setFooterView(view)
    }

    private var isCanRequestMore = true

    var pageNum = 1
    var pageSize = 20

    private fun refresh(mSeminarList: ArrayList<ColleageJobBean>) {

        if (null != mSeminarList && mSeminarList.size > 0) {
            requireView().findViewById<RecyclerView>(R.id.field_work_rv).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.field_work_null_data).visibility = View.GONE
        } else {
            requireView().findViewById<RecyclerView>(R.id.field_work_rv).visibility = View.GONE
            requireView().findViewById<View>(R.id.field_work_null_data).visibility = View.VISIBLE

        }
        // The rows are copied before mList is cleared, so they survive even if the caller passed
        // mList itself.
        val tmp = ArrayList<ColleageJobBean>()
        tmp.addAll(mSeminarList)

        if (null != mList) {
            if (mList!!.size > 0) {
                mList!!.clear()
            }
        }
        mList!!.addAll(tmp)
        mAdapter!!.notifyDataSetChanged()
        requireView().findViewById<RecyclerView>(R.id.field_work_rv).scrollToPosition(0)


        mSeminarList?.let {
            // A page shorter than pageSize (for example, 12 rows against 20) is taken as the last
            // one, and paging stops.
            if (mSeminarList.size < pageSize) {
                isCanRequestMore = false
            }
        }


    }

    private fun more(mSeminarList: ArrayList<ColleageJobBean>) {
        // Clearing both flags lets the scroll listener ask for the next page.
        isLoadingFailure = false
        isLoading = false
        mList!!.addAll(mSeminarList)
        mAdapter!!.notifyDataSetChanged()
        if (mSeminarList != null && mSeminarList.size < pageSize) {
            isCanRequestMore = false
        }

    }

    fun requestData() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.field_work_srl).setRefreshing(true)
        ApiRequest.GetRecommendData(requestParams(), object : OkHttpUtils.ResultCallback<ColleageIndexBean>() {
            override fun onSuccess(response: ColleageIndexBean) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.field_work_srl).setRefreshing(false)
                // Page 1 replaces the list and scrolls to the top; any later page is appended.
                if (pageNum == 1) {
                    refresh(response.jobList)
                } else {
                    more(response.jobList)
                }
            }

            override fun onFailure(msg: String) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.field_work_srl).setRefreshing(false)
                // A failure message of "[]" is treated as an empty result and shows the no-data
                // view instead of a toast.
                if (msg.equals("[]")) {
                    refresh(ArrayList<ColleageJobBean>())
                } else {
                    toast(msg)
                }
            }

        })

    }

    /**
     * 职位推荐
     */
    private fun requestParams(): String {
        val mJSONObject = JSONObject()
        try {
            mJSONObject.put("Type", 0)
            mJSONObject.put("HasAd", 0)
            mJSONObject.put("RegionID", mRegionId)
            mJSONObject.put("IndustryID", mIndustryId)
            mJSONObject.put("CompanyKindID", mCompanyKindId)
            mJSONObject.put("DcCompanySizeID", mCompanySizeId)
            mJSONObject.put("MajorID", mMajorId)
            mJSONObject.put("DegreeID", mDegreeID)
            mJSONObject.put("KeyWord", mKeyWord)
            // An empty or non-numeric salary is sent as 0.
            mJSONObject.put("SalaryMin", if (TextUtils.isEmpty(mMinSalary)) 0 else AppUtils.toInt(mMinSalary, 0))
            mJSONObject.put("SalaryMax", if (TextUtils.isEmpty(mMaxSalary)) 0 else AppUtils.toInt(mMaxSalary, 0))
            // Only the page number is sent; pageSize is used only locally, to detect the last
            // page.
            mJSONObject.put("PageNo", pageNum)

            return mJSONObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // An empty string is returned when the JSON cannot be built.
        return ""
    }

    companion object {

        fun newInstance(): FieldWorkFragment {
            return FieldWorkFragment()
        }
    }
}
