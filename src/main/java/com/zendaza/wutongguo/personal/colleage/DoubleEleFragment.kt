/*
 * Shows a filterable, paged list of job-fair listings for one screen, plus three drop-down filter
 * panels: host school grouped by region, date range, and online/offline form. Region options come
 * from an async lookup whose result picks a default region and then loads that region's schools.
 * Every filter change, pull-to-refresh or empty-view button resets pageNum to 1 and calls
 * requestData. requestData builds its JSON body from the shared filter fields mColleageId,
 * mRegionId, mDateType, mModalityType and pageNum. Page 1 results replace the list, later pages
 * append, and a scroll listener asks for the next page while isCanRequestMore and !isLoading hold.
 */
package com.zendaza.wutongguo.personal.colleage

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.base.Dictionary
import com.zendaza.wutongguo.event.PaMainBottomEvent
import com.zendaza.wutongguo.personal.PaMainActivity
import com.zendaza.wutongguo.personal.adapter.ColleageAdapter
import com.zendaza.wutongguo.personal.adapter.JobFairAdapter
import com.zendaza.wutongguo.personal.adapter.SelectItemAdapter
import com.zendaza.wutongguo.personal.bean.ColleageBean
import com.zendaza.wutongguo.personal.bean.EduExperienceBean
import com.zendaza.wutongguo.personal.bean.JobFairBaseBean
import com.zendaza.wutongguo.personal.bean.JobFairBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.selectpage.LivePlaceProvinceAdapter
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.DbManager
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.WrapContentLinearLayoutManager
import kotlinx.android.synthetic.main.fragment_double_ele.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * 双选会Fragment
 */
class DoubleEleFragment : BaseFragment(), View.OnClickListener, ColleageAdapter.ColleageListener {
    private var mPlaceProvinceAdapter: LivePlaceProvinceAdapter? = null
    /**
     * Region column data. Once requestColleageRegion has filled it, index 0 is the "all" entry
     * with id 999 and index 1 is the default selection. The adapter wraps this same instance, so
     * the code clears and refills it in place rather than replacing it.
     */
    private  var mProvinceList: ArrayList<Dictionary>? = null
    /**
     * Backing list shared with mAdapter. refresh clears and refills it and more appends to it; the
     * reference itself is set once in setRecyclerView, so the adapter always sees the current
     * rows.
     */
    private  var mList: ArrayList<JobFairBean>? = null
    var mAdapter: JobFairAdapter? = null
    /**
     * 1 means "replace the list" in requestData's callbacks; any larger value means "append". The
     * scroll listener increments it, and each filter change sets it back to 1 before requesting.
     */
    var pageNum = 1 //分页页码
    /**
     * Only compared against the number of rows a page returns, to decide whether another page may
     * exist; requestParams does not send it.
     */
    var pageSize = 20
    /**
     * Keeps the scroll listener from starting a second page request while one is in flight. The
     * listener sets it to true, and both request callbacks clear it.
     */
    var isLoading = false //是否在加载中判断变量
    var isLoadingFailure = false //加载失败判断
    /**
     * Set from the size of the last page by refresh and more; while false, reaching the bottom
     * loads nothing more.
     */
    private var isCanRequestMore = true

    private  var mXJTimeList: ArrayList<Dictionary>? = null
    private var mXJTimeAdapter: SelectItemAdapter? = null
    private  var mXJModalityList: ArrayList<Dictionary>? = null
    private var mXJModalityAdapter: SelectItemAdapter? = null

    /**
     * Schools shown in the second column, grouped. Group 0 holds a single "all schools in the
     * province" entry, and every later group begins with an "all schools in this city" entry added
     * by GetRecruitmentSchoolList.
     */
    private var mColleageList: ArrayList<ArrayList<ColleageBean>>? = null
    private var mColleageAdapter:ColleageAdapter? = null

    //==请求参数==//
    private var mDateType = 0  //招聘时间
    /**
     * Taken from the chosen mXJModalityList entry's id and sent as "Online"; 0 means no form
     * filter.
     */
    private var mModalityType = 0  //招聘形式
    /**
     * 0 means no school filter. A positive value is a real school id. A negative value comes from
     * one of the synthetic "all schools" entries and means "filter by mRegionId only";
     * requestParams branches on this sign.
     */
    private var mColleageId = 0  //高校id
    /**
     * Starts at 999, the same id as the "all" region entry. requestParams only sends it when
     * mColleageId is non-zero.
     */
    private var mRegionId = 999

    /**
     * Registering here pairs with the unregister in onDestroy. Events can therefore arrive when no
     * view exists, which is why hindAllPopup checks view first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }


    /**
     * Inflates without attaching; the synthetic view references used everywhere else resolve
     * against this view once onViewCreated runs.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_double_ele, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        viewListener()
    }

    /**
     * Order matters: the region and school adapters must exist before requestColleageRegion, whose
     * callback fills their lists and notifies them. setRecyclerView must create mList and mAdapter
     * before requestData, because refresh writes into them.
     */
    override fun initView() {
        //==null_data==//
        layout_null_data_tv.text = "当前条件下暂无双选会~"
        layout_null_button_tv.text = "清空筛选条件"
        layout_null_button_tv.visibility = View.VISIBLE
        mProvinceList = ArrayList()
        // The adapter holds the same list object as mProvinceList, so later clear/add calls plus
        // notifyDataSetChanged update what is shown.
        mPlaceProvinceAdapter = LivePlaceProvinceAdapter(activity!!, mProvinceList!!)
        double_ele_colleage_place_lv.adapter = mPlaceProvinceAdapter
        mColleageList = ArrayList()
        mColleageAdapter = ColleageAdapter(activity!!, mColleageList!!, this)
        double_ele_colleage_other_place_lv.adapter = mColleageAdapter
        // Asynchronous: the region list stays empty until the callback fills it, and that callback
        // also fetches the schools for the default region.
        requestColleageRegion()
        //==招聘时间筛选==//
        mXJTimeList = ArrayList()
        // DateType sends the entry's id, not its position. The fifth entry (position 4) sends 8,
        // while the sixth (position 5) sends 4. Index 0 starts selected to match mDateType = 0.
        mXJTimeList!!.add(Dictionary(0,"不限",true))
        mXJTimeList!!.add(Dictionary(1,"今天",false))
        mXJTimeList!!.add(Dictionary(2,"明天",false))
        mXJTimeList!!.add(Dictionary(3,"后天",false))
        mXJTimeList!!.add(Dictionary(8,"大后天",false))
        mXJTimeList!!.add(Dictionary(4,"本周",false))
        mXJTimeList!!.add(Dictionary(5,"下周",false))
        mXJTimeList!!.add(Dictionary(6,"本月",false))
        mXJTimeList!!.add(Dictionary(7,"下个月",false))
        mXJTimeAdapter = SelectItemAdapter(activity, mXJTimeList, 1)
        double_ele_time_lv.adapter = mXJTimeAdapter
        //==招聘形式筛选==//
        mXJModalityList = ArrayList()
        // As with the time list, index 0 starts selected and matches the initial mModalityType of
        // 0.
        mXJModalityList!!.add(Dictionary(0,"全部",true))
        mXJModalityList!!.add(Dictionary(1,"线上",false))
        mXJModalityList!!.add(Dictionary(2,"线下",false))
        mXJModalityAdapter = SelectItemAdapter(activity, mXJModalityList, 1)
        double_ele_modality_lv.adapter = mXJModalityAdapter

        //==数据初始化==//
        setRecyclerView()
        //==请求数据==//
        pageNum = 1
        // First load with all filters at their defaults: school 0, date 0, form 0.
        requestData()
    }




    override fun viewListener() {
        double_ele_workplace_ll.setOnClickListener(this)
        double_ele_time_ll.setOnClickListener(this)
        double_ele_modality_ll.setOnClickListener(this)
        double_eleplace_other_ll.setOnClickListener(this)
        double_ele_time_other_ll.setOnClickListener(this)
        double_ele_modality_other_ll.setOnClickListener(this)
        layout_null_button_tv.setOnClickListener(this)

        // Single-selects a region row by walking every entry, marking only the clicked position
        // when it is not 0. The "all" row (position 0) clears the school filter and reloads at
        // once. Any other row only fetches that region's schools; the job-fair list is not
        // reloaded until a school is picked in colleageClick.
        double_ele_colleage_place_lv.setOnItemClickListener { parent, view, position, id ->
            mProvinceList!!.let {
                val count = it.size
                if (count > 0) {
                    var i=0
                    while (i<count){
                        if (i == position){
                            if (i==0){
                                // 全部
                                mRegionId = 999
                                mColleageId = 0
                                double_ele_workplace_tv.text = "举办高校"
                                buttonSelect(0)
                                pageNum = 1
                                requestData()
                            }else{
                                it[i].isSelect = true
                                val regionId: Int = it[position].id
                                val regionName: String = it[position].abbr
                                // Fills the school column for this region; mRegionId and
                                // mColleageId stay unchanged here.
                                GetRecruitmentSchoolList(regionId,regionName)
                            }
                        }else{
                            it[i].isSelect = false
                        }
                        i++
                    }
                }
            }

            mPlaceProvinceAdapter!!.notifyDataSetChanged()
        }

        double_ele_time_lv.setOnItemClickListener { parent, view, position, id ->
            mXJTimeList!!.let {
                val count = it.size
                if (count > 0) {
                    var i=0
                    while (i<count){
                        // Exactly one entry ends up selected; for example, position 2 leaves only
                        // index 2 true.
                        it[i].isSelect = position == i
                        i++
                    }
                }
            }
            mXJTimeAdapter!!.notifyDataSetChanged()
            // Position 0 restores the default label text, so buttonSelect(0) styles the header as
            // unfiltered. Any other position copies the entry's value into the header, and
            // buttonSelect(0) then shows it in green.
            if (position == 0){
                mDateType = 0
                double_ele_time_tv.text = "举办时间"
            }else{
                // Example: tapping position 4 sets mDateType to 8 and shows that entry's value as
                // the header text.
                mDateType = mXJTimeList!![position].id
                double_ele_time_tv.text = mXJTimeList!![position].value
            }
            buttonSelect(0)
            pageNum = 1
            requestData()
        }

        double_ele_modality_lv.setOnItemClickListener { parent, view, position, id ->
            mXJModalityList!!.let {
                val count = it.size
                if (count > 0) {
                    var i = 0
                    while (i<count){
                        it[i].isSelect = position == i
                        i++
                    }
                }
            }
            mXJModalityAdapter!!.notifyDataSetChanged()
            if (position == 0){
                mModalityType = 0
                double_ele_modality_tv.text = "举办形式"
            }else{
                // Sends the entry's id, 1 or 2, as the form filter.
                mModalityType = mXJModalityList!![position].id
                double_ele_modality_tv.text = mXJModalityList!![position].value
            }
            buttonSelect(0)
            pageNum = 1
            requestData()
        }


        //==数据下拉刷新listener==//
        double_ele_srl.setOnRefreshListener {
            //刷新事件
            double_ele_srl.isRefreshing = false
            // A pull-to-refresh also wipes every filter before reloading page 1. requestData turns
            // the spinner back on right after it is hidden on the line above.
            clearSearchParams()
            pageNum = 1
            requestData()

        }
    }

    override fun onClick(v: View?) {
        // Each header toggles its own panel: if that panel is already visible, everything
        // collapses, otherwise only that panel opens. The three *_other_ll views collapse all
        // panels.
        when(v!!.id){
            R.id.double_ele_workplace_ll -> {
                if (double_ele_colleage_parent_ll.visibility == View.VISIBLE){
                    buttonSelect(0)
                }else{
                    buttonSelect(1)
                }
            }

            R.id.double_ele_time_ll -> {
                if (double_ele_time_parent_ll.visibility == View.VISIBLE){
                    buttonSelect(0)
                }else{
                    buttonSelect(2)
                }
            }

            R.id.double_ele_modality_ll -> {
                if (double_ele_modality_parent_ll.visibility == View.VISIBLE){
                    buttonSelect(0)
                }else{
                    buttonSelect(3)
                }
            }

            R.id.double_eleplace_other_ll,
            R.id.double_ele_time_other_ll,
            R.id.double_ele_modality_other_ll -> {
                buttonSelect(0)
            }

            // The empty-view button does the same reset-and-reload as pull-to-refresh.
            R.id.layout_null_button_tv -> {
                clearSearchParams()
                pageNum = 1
                requestData()
            }
        }
    }

    /**
     * 筛选框：0-全部收起，1-举办高校，2-举办时间，3-举办形式
     */
    fun buttonSelect(position: Int){
        // Restyles all three header labels and shows at most one filter panel. A label whose text
        // is non-blank and differs from its default text counts as an active filter: green text
        // with the selected-arrow icon. Otherwise it gets the grey colour and the unselected icon.
        // Example: after choosing a date, the time label's text is that date's value, so case 0
        // paints it green.
        when(position){
            0 -> {
                double_ele_workplace_tv.setHintTextColor(ContextCompat.getColor(activity!!, R.color.live_place_province))
                if (!TextUtils.isEmpty(double_ele_workplace_tv.text.toString().trim())
                    && "举办高校" != double_ele_workplace_tv.text.toString().trim()){
                    double_ele_workplace_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,ContextCompat.getDrawable(activity!!, R.mipmap.icon_search_bottom_selected), null)
                    double_ele_workplace_tv.setTextColor(ContextCompat.getColor(activity!!, R.color.green))
                }else{
                    double_ele_workplace_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,ContextCompat.getDrawable(activity!!, R.mipmap.icon_search_unselect), null)
                    double_ele_workplace_tv.setTextColor(ContextCompat.getColor(activity!!, R.color.live_place_province))
                }
                double_ele_time_tv.setHintTextColor(ContextCompat.getColor(activity!!, R.color.live_place_province))
                if (!TextUtils.isEmpty(double_ele_time_tv.text.toString().trim())
                    && "举办时间" != double_ele_time_tv.text.toString().trim()){
                    double_ele_time_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,ContextCompat.getDrawable(activity!!, R.mipmap.icon_search_bottom_selected), null)
                    double_ele_time_tv.setTextColor(ContextCompat.getColor(activity!!, R.color.green))
                }else{
                    double_ele_time_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,ContextCompat.getDrawable(activity!!, R.mipmap.icon_search_unselect), null)
                    double_ele_time_tv.setTextColor(ContextCompat.getColor(activity!!, R.color.live_place_province))
                }
                double_ele_modality_tv.setHintTextColor(ContextCompat.getColor(activity!!, R.color.live_place_province))
                if (!TextUtils.isEmpty(double_ele_modality_tv.text.toString().trim())
                    && "举办形式" != double_ele_modality_tv.text.toString().trim()){
                    double_ele_modality_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,ContextCompat.getDrawable(activity!!, R.mipmap.icon_search_bottom_selected), null)
                    double_ele_modality_tv.setTextColor(ContextCompat.getColor(activity!!, R.color.green))
                }else{
                    double_ele_modality_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,ContextCompat.getDrawable(activity!!, R.mipmap.icon_search_unselect), null)
                    double_ele_modality_tv.setTextColor(ContextCompat.getColor(activity!!, R.color.live_place_province))
                }
                // Case 0 is the only branch that hides all three panels; every filter handler
                // calls it before reloading.
                double_ele_colleage_parent_ll.visibility = View.GONE
                double_ele_time_parent_ll.visibility = View.GONE
                double_ele_modality_parent_ll.visibility = View.GONE
                (activity as PaMainActivity).setShowBottomTab(false)
            }

            // Opens the school panel; the school label always gets the open styling here, whether
            // or not a school is chosen.
            1 -> {
                double_ele_workplace_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,ContextCompat.getDrawable(activity!!, R.mipmap.icon_search_selected), null)
                double_ele_workplace_tv.setTextColor(ContextCompat.getColor(activity!!, R.color.green))
                double_ele_workplace_tv.setHintTextColor(ContextCompat.getColor(activity!!, R.color.green))
                if (!TextUtils.isEmpty(double_ele_time_tv.text.toString().trim())
                    && "举办时间" != double_ele_time_tv.text.toString().trim()){
                    double_ele_time_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,ContextCompat.getDrawable(activity!!, R.mipmap.icon_search_bottom_selected), null)
                    double_ele_time_tv.setTextColor(ContextCompat.getColor(activity!!, R.color.green))
                }else{
                    double_ele_time_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,ContextCompat.getDrawable(activity!!, R.mipmap.icon_search_unselect), null)
                    double_ele_time_tv.setTextColor(ContextCompat.getColor(activity!!, R.color.live_place_province))
                }
                double_ele_modality_tv.setHintTextColor(ContextCompat.getColor(activity!!, R.color.live_place_province))
                if (!TextUtils.isEmpty(double_ele_modality_tv.text.toString().trim())
                    && "举办形式" != double_ele_modality_tv.text.toString().trim()){
                    double_ele_modality_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,ContextCompat.getDrawable(activity!!, R.mipmap.icon_search_bottom_selected), null)
                    double_ele_modality_tv.setTextColor(ContextCompat.getColor(activity!!, R.color.green))
                }else{
                    double_ele_modality_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,ContextCompat.getDrawable(activity!!, R.mipmap.icon_search_unselect), null)
                    double_ele_modality_tv.setTextColor(ContextCompat.getColor(activity!!, R.color.live_place_province))
                }

                // Exactly one panel is VISIBLE in cases 1–3. setShowBottomTab gets true for cases
                // 1 and 2 and false for cases 0 and 3.
                double_ele_colleage_parent_ll.visibility = View.VISIBLE
                double_ele_time_parent_ll.visibility = View.GONE
                double_ele_modality_parent_ll.visibility = View.GONE
                (activity as PaMainActivity).setShowBottomTab(true)
            }

            // Opens the time panel; the school and form labels keep their active-or-default
            // styling.
            2 -> {
                if (!TextUtils.isEmpty(double_ele_workplace_tv.text.toString().trim())
                    && "举办高校" != double_ele_workplace_tv.text.toString().trim()){
                    double_ele_workplace_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,ContextCompat.getDrawable(activity!!, R.mipmap.icon_search_bottom_selected), null)
                    double_ele_workplace_tv.setTextColor(ContextCompat.getColor(activity!!, R.color.green))
                }else{
                    double_ele_workplace_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,ContextCompat.getDrawable(activity!!, R.mipmap.icon_search_unselect), null)
                    double_ele_workplace_tv.setTextColor(ContextCompat.getColor(activity!!, R.color.live_place_province))
                }
                double_ele_time_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,ContextCompat.getDrawable(activity!!, R.mipmap.icon_search_selected), null)
                double_ele_time_tv.setTextColor(ContextCompat.getColor(activity!!, R.color.green))
                double_ele_time_tv.setHintTextColor(ContextCompat.getColor(activity!!, R.color.green))
                double_ele_modality_tv.setHintTextColor(ContextCompat.getColor(activity!!, R.color.live_place_province))
                if (!TextUtils.isEmpty(double_ele_modality_tv.text.toString().trim())
                    && "举办形式" != double_ele_modality_tv.text.toString().trim()){
                    double_ele_modality_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,ContextCompat.getDrawable(activity!!, R.mipmap.icon_search_bottom_selected), null)
                    double_ele_modality_tv.setTextColor(ContextCompat.getColor(activity!!, R.color.green))
                }else{
                    double_ele_modality_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,ContextCompat.getDrawable(activity!!, R.mipmap.icon_search_unselect), null)
                    double_ele_modality_tv.setTextColor(ContextCompat.getColor(activity!!, R.color.live_place_province))
                }

                double_ele_colleage_parent_ll.visibility = View.GONE
                double_ele_time_parent_ll.visibility = View.VISIBLE
                double_ele_modality_parent_ll.visibility = View.GONE
                (activity as PaMainActivity).setShowBottomTab(true)
            }

            // Opens the form panel, with the same styling rules applied to the other two labels.
            3 -> {
                double_ele_workplace_tv.setHintTextColor(ContextCompat.getColor(activity!!, R.color.live_place_province))
                if (!TextUtils.isEmpty(double_ele_workplace_tv.text.toString().trim())
                    && "举办高校" != double_ele_workplace_tv.text.toString().trim()){
                    double_ele_workplace_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,ContextCompat.getDrawable(activity!!, R.mipmap.icon_search_bottom_selected), null)
                    double_ele_workplace_tv.setTextColor(ContextCompat.getColor(activity!!, R.color.green))
                }else{
                    double_ele_workplace_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,ContextCompat.getDrawable(activity!!, R.mipmap.icon_search_unselect), null)
                    double_ele_workplace_tv.setTextColor(ContextCompat.getColor(activity!!, R.color.live_place_province))
                }
                double_ele_time_tv.setHintTextColor(ContextCompat.getColor(activity!!, R.color.live_place_province))
                if (!TextUtils.isEmpty(double_ele_time_tv.text.toString().trim())
                    && "举办时间" != double_ele_time_tv.text.toString().trim()){
                    double_ele_time_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,ContextCompat.getDrawable(activity!!, R.mipmap.icon_search_bottom_selected), null)
                    double_ele_time_tv.setTextColor(ContextCompat.getColor(activity!!, R.color.green))
                }else{
                    double_ele_time_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,ContextCompat.getDrawable(activity!!, R.mipmap.icon_search_unselect), null)
                    double_ele_time_tv.setTextColor(ContextCompat.getColor(activity!!, R.color.live_place_province))
                }

                double_ele_modality_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,ContextCompat.getDrawable(activity!!, R.mipmap.icon_search_selected), null)
                double_ele_modality_tv.setTextColor(ContextCompat.getColor(activity!!, R.color.green))
                double_ele_modality_tv.setHintTextColor(ContextCompat.getColor(activity!!, R.color.green))

                double_ele_colleage_parent_ll.visibility = View.GONE
                double_ele_time_parent_ll.visibility = View.GONE
                double_ele_modality_parent_ll.visibility = View.VISIBLE
                (activity as PaMainActivity).setShowBottomTab(false)
            }
        }
    }

    /**
     * 获取院校（高校）接口
     */
    private fun GetRecruitmentSchoolList(_provinceId: Int, _provinceName: String) {
        // Rebuilds mColleageList for one region. It first adds a single synthetic group for the
        // whole region, then every server group with a city-wide entry put in front. Finally it
        // re-marks whichever entry matches the current mColleageId. Each server group must be
        // non-empty, because its first element supplies the city id and description.
        ApiRequest.GetRecruitmentSchoolList(colleageParams(_provinceId), object : OkHttpUtils.ResultCallback<ArrayList<ArrayList<ColleageBean>>>() {
            override fun onSuccess(response: ArrayList<ArrayList<ColleageBean>>) {
                mColleageList!!.let {
                    it.clear()
                    // 全部（高校）
                    val _bean = ColleageBean(-_provinceId,"${_provinceName}全部高校",_provinceId,"",false)
                    val _list = ArrayList<ColleageBean>()
                    _list.add(_bean)
                    mColleageList!!.add(_list)
                    //==每个城市的高校前插入"全部（市）"==//
                    val _count1 = response.size
                    val _list1 = ArrayList<ColleageBean>()
                    if (_count1 > 0){
                        // _list1 is reused for every group; it is cleared at the start of each
                        // pass, and its contents are copied into response[i] before the next
                        // clear.
                        for (i in 0 until  _count1){_list1.clear()
                            // 全部（市）
                            val _bean1 = ColleageBean(-response[i][0].dcRegionID,"${response[i][0].description.replace("市","")}全部高校",
                                response[i][0].dcRegionID,response[i][0].description,false)
                            _list1.add(_bean1)
                            _list1.addAll(response[i])
                            // Clearing and refilling response[i] from _list1 puts the city-wide
                            // entry first while keeping the same inner list instance.
                            response[i].clear()
                            response[i].addAll(_list1)
                        }

                    }
                    // Final layout: group 0 is the region-wide entry, followed by each server
                    // group with its city-wide entry at index 0.
                    it.addAll(response)
                    //----------
                    val _count = mColleageList!!.size
                    if (_count > 0){
                        for (i in 0 until _count){
                            val _count2 = mColleageList!![i].size
                            if (_count2 > 0){
                                for (j in 0 until _count2){
                                    // Restores the highlight after a reload. With mColleageId 0,
                                    // nothing matches unless an entry itself has id 0.
                                    if (mColleageId == mColleageList!![i][j].id){
                                        mColleageList!![i][j].select = true
                                    }else{
                                        mColleageList!![i][j].select = false
                                    }
                                }

                            }
                        }
                    }
                    mColleageAdapter!!.notifyDataSetChanged()
                }
            }
            override fun onFailure(msg: String) {
                // The callback reports an empty result as the text "[]". That case empties the
                // column; any other message is shown as a toast and leaves the old schools in
                // place.
                if (msg == "[]"){
                    mColleageList!!.let {
                        it.clear()
                        mColleageAdapter!!.notifyDataSetChanged()
                    }
                }else{
                    toast(msg)
                }
            }
        })
    }


    //高校列表参数
    private fun colleageParams(_provinceId:Int): String {
        // Body for the school lookup, for example {"DcRegionID":12}. On a JSONException it returns
        // an empty string.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("DcRegionID", _provinceId)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Called by ColleageAdapter with a group index and an item index. It walks every entry so that
     * only the tapped one stays selected. On that entry it copies the region and id into the
     * request filters, shows the name on the header, collapses the panels and reloads page 1. The
     * reload happens once, when the loop reaches the match.
     */
    override fun colleageClick(position1: Int, position2: Int) {
        mColleageList!!.let {
            val count = it.size
            if (count > 0) {
                var i=0
                while (i<count){
                    val count2 = it[i].size
                    if (count2 > 0){
                        var j=0
                        while (j<count2){
                            if (i == position1 && j == position2){
                                it[i][j].select = true
                                // Each entry has a region id. A real school therefore filters by
                                // school and region, and a synthetic "all" entry by region alone,
                                // because its id is negative.
                                mRegionId = it[i][j].dcRegionID
                                mColleageId = it[i][j].id
                                double_ele_workplace_tv.text = it[i][j].name
                                buttonSelect(0)
                                pageNum = 1
                                requestData()
                            }else{
                                it[i][j].select = false
                            }
                            j++
                        }
                    }
                    i++
                }
            }
        }
        mColleageAdapter!!.notifyDataSetChanged()
    }

    /**
     * ---------------------------------------
     * 招聘会信息Adapter
     */
    private fun setRecyclerView() {
        //swiprefreshlayout Set color style
        double_ele_srl.setColorSchemeColors(ContextCompat.getColor(activity!!, R.color.green), ContextCompat.getColor(activity!!, R.color.green9cfcd3))
        // The list's adapter and layout manager are created once here; later loads only change
        // mList's contents.
        double_ele_rv.setHasFixedSize(true)
        val mLayoutManager = WrapContentLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        double_ele_rv.layoutManager = mLayoutManager
        mList = ArrayList()
        mAdapter = JobFairAdapter(activity, mList)
        double_ele_rv.adapter = mAdapter
        //==set ScrollListener方法==//
        double_ele_rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Loads the next page only once scrolling stops with the last row visible. Example:
            // with 20 rows, findLastVisibleItemPosition returns 19, and 19 + 1 == 20 triggers the
            // load.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //滑动停止且到达底部时加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && mLayoutManager.findLastVisibleItemPosition() + 1 == mAdapter!!.itemCount
                    && isCanRequestMore && !isLoading) {
                    // Set before the request starts so that a second idle event cannot start a
                    // duplicate request.
                    isLoading = true
                    setFooter(recyclerView)
                    // Bumped before requestData, so requestParams sends the new page and the
                    // callback takes the append path.
                    pageNum++
                    requestData()
                }
            }
        })
    }

    //==设置加载更多的footer==//
    internal fun setFooter(recyclerView: RecyclerView) {
        // The footer view is handed to the adapter, which decides where it appears.
        val footView = LayoutInflater.from(activity).inflate(R.layout.layout_footer_load, recyclerView, false)
        mAdapter!!.setFooterView(footView)
    }

    /**
     * Handles page 1: it toggles between the list and the empty-data view, replaces all rows,
     * scrolls to the top and decides whether more pages may exist.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun refresh(mSeminarList: ArrayList<JobFairBean>){
        if (mSeminarList != null && mSeminarList.size > 0){
            double_ele_rv.visibility = View.VISIBLE
            double_ele_null_data.visibility = View.GONE
        }else{
            double_ele_rv.visibility = View.GONE
            double_ele_null_data.visibility = View.VISIBLE
        }
        // Copying first keeps the new rows intact even if the argument were the same object as
        // mList, which is cleared next.
        val tempList = ArrayList<JobFairBean>()
        tempList.addAll(mSeminarList)
        if (mList != null){
            mList?.let {
                if (it.size > 0){
                    it.clear()
                }
            }
        }
        mList!!.addAll(tempList)
        mAdapter!!.notifyDataSetChanged()
        // Without this, a filtered reload could stay scrolled to an offset taken from the previous
        // result set.
        double_ele_rv.scrollToPosition(0)
        // A short page means the end. Example: 13 rows with pageSize 20 sets false, while exactly
        // 20 keeps paging allowed.
        if (mSeminarList != null && mSeminarList.size < pageSize){
            isCanRequestMore = false
        }else{
            isCanRequestMore = true
        }
    }

    /**
     * Handles later pages by appending rows without touching visibility or scroll position.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun more(mSeminarList: ArrayList<JobFairBean>){
        isLoadingFailure = false
        isLoading = false
        mList!!.addAll(mSeminarList)
        mAdapter!!.notifyDataSetChanged()
        // Here the flag can only be turned off; the next page-1 refresh turns it back on.
        if (mSeminarList != null && mSeminarList.size < pageSize){
            isCanRequestMore = false
        }
    }

    /**
     * ---------------------------------------
     * 获取双选会列表
     */
    fun requestData(){
        // Shows the refresh spinner. Both callbacks hide it and clear isLoading, then route by
        // pageNum: 1 goes to refresh, anything else to more.
        double_ele_srl!!.isRefreshing = true
        ApiRequest.GetRecruitment(requestParams(), object : OkHttpUtils.ResultCallback<JobFairBaseBean>() {
            override fun onSuccess(response: JobFairBaseBean) {
                double_ele_srl!!.isRefreshing = false
                isLoading = false
                if (pageNum == 1){
                    refresh(response.rmList)
                }else{
                    more(response.rmList)
                }
            }
            override fun onFailure(msg: String) {
                double_ele_srl!!.isRefreshing = false
                isLoading = false
                // "[]" means no rows. On page 1 it goes through refresh, which shows the empty view
                // instead of a toast; on a later page it only ends paging.
                if (msg == "[]"){
                    if (pageNum == 1) refresh(ArrayList()) else more(ArrayList())
                }else{
                    toast(msg)
                }
            }

        })
    }

    //招聘会列表参数
    private fun requestParams(): String {
        // Builds the job-fair query from the current filters and pageNum. It reads PaMainID from
        // the stored account, and returns an empty string if building the JSON throws.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("PaMainID", SharePreferenceManager.getInstance().paMain.paMain.id)
            // The sign of mColleageId picks what is sent. Positive: region and school. Zero: both
            // empty, so mRegionId is ignored. Negative: region only. Example: mColleageId -12 with
            // mRegionId 12 sends RegionID 12 and schoolID "".
            when{
                mColleageId > 0 -> {
                    jsonObject.put("RegionID", mRegionId)
                    jsonObject.put("schoolID", mColleageId)
                }

                mColleageId == 0 -> {
                    jsonObject.put("RegionID", "")
                    jsonObject.put("schoolID", "")
                }

                else -> {
                    jsonObject.put("RegionID", mRegionId)
                    jsonObject.put("schoolID", "")
                }
            }
            // A fixed value sent with every query from this screen.
            jsonObject.put("Type", 3)
            jsonObject.put("DateType", mDateType)
            jsonObject.put("Online", mModalityType)
            // The server decides which rows make up each page; this screen only counts how many
            // come back.
            jsonObject.put("PageNo", pageNum)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 获取院校（大学）
     */
    private fun requestColleageRegion() {
        //==study_school==//
        ApiRequest.requestColleageRegion("", object : OkHttpUtils.ResultCallback<ArrayList<EduExperienceBean>>() {
            // Builds the region list after the lookup returns. Up to three preferred regions are
            // each reduced to a two-digit prefix: from the first record's schoolRegionID, from the
            // stored location's provinceId, and from the account's accountPlace. A value that is
            // missing, zero or shorter than two digits yields 0.
            override fun onSuccess(response: ArrayList<EduExperienceBean>) {
                if (response.size > 0){
                    // Example: schoolRegionID 1234 becomes "1234", then "12", then 12.
                    // AppUtils.toInt gets 0 as its fallback.
                    val _provinceId1 = if (response[0].schoolRegionID > 0 && response[0].schoolRegionID.toString().length >= 2) {
                        AppUtils.toInt(response[0].schoolRegionID.toString().substring(0, 2), 0)
                    } else {
                        0
                    }
                    // Same two-digit reduction applied to the stored location's provinceId; it is
                    // 0 when no location is stored.
                    val _provinceId2 = if (SharePreferenceManager.getInstance().locMain != null
                        && SharePreferenceManager.getInstance().locMain.provinceId != 0 && SharePreferenceManager.getInstance().locMain.provinceId.toString().length >= 2){
                        AppUtils.toInt(SharePreferenceManager.getInstance().locMain.provinceId.toString().substring(0,2), 0)
                    }else{
                        0
                    }
                    // accountPlace is a string, so its first two characters are parsed; a
                    // non-numeric prefix falls back to 0.
                    val _provinceId3 = if (SharePreferenceManager.getInstance().paMain != null
                        && !SharePreferenceManager.getInstance().paMain.paMain.accountPlace.isNullOrEmpty()
                        && SharePreferenceManager.getInstance().paMain.paMain.accountPlace.length >= 2
                    ) {
                        AppUtils.toInt(SharePreferenceManager.getInstance().paMain.paMain.accountPlace.substring(0, 2), 0)
                    } else {
                        0
                    }
                    //==第一次打开默认为院校，定位，账户注册地（取前两位）（去重排列；优先院校地区）==//
                    try {
                        // Order after the "all" entry: prefix 1, then prefix 2, then prefix 3,
                        // each added only if positive and not equal to an earlier one. Example:
                        // prefixes 12, 12 and 34 give [all, 12, 34]. getProvinceReplaceOther then
                        // adds the remaining regions.
                        mProvinceList!!.let {
                            it.clear()
                            it.add(Dictionary(999,"全部",false))
                            if ( _provinceId1 > 0 ){
                                it.add(DbManager().getRegionById(_provinceId1))
                                if ( _provinceId2 > 0 && _provinceId2 != _provinceId1){
                                    it.add(DbManager().getRegionById(_provinceId2))
                                    if ( _provinceId3 > 0 && _provinceId3 != _provinceId1 && _provinceId3 != _provinceId2){
                                        it.add(DbManager().getRegionById(_provinceId3))
                                    }
                                }else{
                                    if ( _provinceId3 > 0 && _provinceId3 != _provinceId1 && _provinceId3 != _provinceId2){
                                        it.add(DbManager().getRegionById(_provinceId3))
                                    }
                                }
                            }else{
                                if ( _provinceId2 > 0 && _provinceId2 != _provinceId1){
                                    it.add(DbManager().getRegionById(_provinceId2))
                                    if ( _provinceId3 > 0 && _provinceId3 != _provinceId1 && _provinceId3 != _provinceId2){
                                        it.add(DbManager().getRegionById(_provinceId3))
                                    }
                                }else{
                                    if ( _provinceId3 > 0 && _provinceId3 != _provinceId1 && _provinceId3 != _provinceId2){
                                        it.add(DbManager().getRegionById(_provinceId3))
                                    }
                                }
                            }
                            it.addAll(DbManager().getProvinceReplaceOther(_provinceId1,_provinceId2,_provinceId3))
                            //==默认选中第一条==//
                            it[1].isSelect = true
                            // Index 1 is the first region after "all", so this branch expects at
                            // least one region to have been added. That region is selected and its
                            // schools are loaded.
                            mPlaceProvinceAdapter!!.notifyDataSetChanged()
                            //==院校==//
                            GetRecruitmentSchoolList(it[1].id, it[1].abbr)
                            // Notifies a second time after starting the async school request; the
                            // region list itself has already changed above.
                            mPlaceProvinceAdapter!!.notifyDataSetChanged()
                        }
                    }catch (e:Exception){
                        // Any exception while building the preferred list falls back to every
                        // province from DbManager, with index 1 selected in the same way.
                        mProvinceList!!.let {
                            it.clear()
                            it.add(Dictionary(999,"全部",false))
                            it.addAll(DbManager().province)
                            //==默认选中第一条==//
                            it[1].isSelect = true
                            mPlaceProvinceAdapter!!.notifyDataSetChanged()
                            //==院校==//
                            GetRecruitmentSchoolList(it[1].id, it[1].abbr)
                            mPlaceProvinceAdapter!!.notifyDataSetChanged()
                        }
                    }
                }else {
                    // With an empty lookup result, no preferred region is known, so the plain
                    // province list is used.
                    mProvinceList!!.let {
                        it.clear()
                        it.add(Dictionary(999,"全部",false))
                        it.addAll(DbManager().province)
                        //==默认选中第一条==//
                        it[1].isSelect = true
                        mPlaceProvinceAdapter!!.notifyDataSetChanged()
                        //==院校==//
                        GetRecruitmentSchoolList(it[1].id, it[1].abbr)
                        mPlaceProvinceAdapter!!.notifyDataSetChanged()
                    }
                }
            }
            // A failed lookup uses the same plain-province fallback, so the region column is not
            // left empty.
            override fun onFailure(msg: String?) {
                mProvinceList!!.let {
                    it.clear()
                    it.add(Dictionary(999,"全部",false))
                    it.addAll(DbManager().province)
                    //==默认选中第一条==//
                    it[1].isSelect = true
                    mPlaceProvinceAdapter!!.notifyDataSetChanged()
                    //==院校==//
                    GetRecruitmentSchoolList(it[1].id, it[1].abbr)
                    mPlaceProvinceAdapter!!.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * Resets every filter field and header text, collapses the panels, and clears the selection
     * marks in all four lists. It does not reload; callers set pageNum and call requestData
     * afterwards.
     */
    private fun clearSearchParams() {
        mColleageId = 0
        // Left at 0 instead of 999; with mColleageId 0, requestParams sends empty region and
        // school fields either way.
        mRegionId = 0
        mDateType = 0
        mModalityType = 0
        double_ele_workplace_tv.text = "举办高校"
        double_ele_time_tv.text = "举办时间"
        double_ele_modality_tv.text = "举办形式"

        // Runs after the header texts are reset, so all three labels switch back to the unselected
        // style.
        buttonSelect(0)

        // Clears every flag, including the "all" entry, so no region row is highlighted until the
        // user taps one.
        mProvinceList!!.let {
            val count = it.size
            if (count > 0) {
                var i=0
                while (i<count){
                    it[i].isSelect = false
                    i++
                }
            }
        }
        mPlaceProvinceAdapter!!.notifyDataSetChanged()
        //==院校==//
        mColleageList!!.let {
            val count = it.size
            if (count > 0) {
                var i=0
                while (i<count){
                    val count2 = it[i].size
                    if (count2 > 0){
                        var j=0
                        while (j<count2){
                            it[i][j].select = false
                            j++
                        }
                    }
                    i++
                }
            }
        }
        mColleageAdapter!!.notifyDataSetChanged()
        //==招聘时间筛选==//
        mXJTimeList!!.let {
            val count = it.size
            if (count > 0) {
                var i=0
                while (i<count){
                    it[i].isSelect = false
                    i++
                }
            }
        }
        mXJTimeAdapter!!.notifyDataSetChanged()
        //==招聘形式筛选==//
        mXJModalityList!!.let {
            val count = it.size
            if (count > 0) {
                var i=0
                while (i<count){
                    it[i].isSelect = false
                    i++
                }
            }
        }
        mXJModalityAdapter!!.notifyDataSetChanged()

    }

    /**
     * Delivered on the main thread, so it can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hindAllPopup(event: PaMainBottomEvent) {
        // The event may arrive before onCreateView or after the view is destroyed; buttonSelect
        // needs the synthetic view references.
        if (view == null) return
        buttonSelect(0)
    }

    /**
     * Unregisters so the bus stops delivering events to this fragment after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
