/*
 * Shows a pull-to-refresh, paged list of job postings and the three drop-down filter panels that
 * narrow it: work place, major, and a "more" panel with education, company size, company kind,
 * salary and industry, plus a keyword handed in through goSearch. Each panel writes its choice
 * into string or int fields. requestParams packs those fields into a JSON body and requestData
 * sends it; page 1 replaces the list through refresh and later pages append through more.
 * buttonSelect opens one panel or closes all of them and restyles the three header tabs, while
 * clearSearchParams and goClearSearchParams wipe fields and list flags.
 */
package com.zendaza.wutongguo.personal.colleagerecruit

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.base.Dictionary
import com.zendaza.wutongguo.personal.adapter.OnlineApplicationAdapter
import com.zendaza.wutongguo.personal.adapter.PaFmCpMoreAdapter
import com.zendaza.wutongguo.personal.adapter.SelectItemAdapter
import com.zendaza.wutongguo.personal.adapter.WorkPlaceFirstAdapter
import com.zendaza.wutongguo.personal.adapter.WorkPlaceSecondAdapter
import com.zendaza.wutongguo.personal.bean.ColleageJobBean
import com.zendaza.wutongguo.personal.bean.PaFmCpMoreIndexBean
import com.zendaza.wutongguo.personal.bean.WorkPlaceBean
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.DbManager
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.SalaryProgressView
import kotlinx.android.synthetic.main.fragment_field_work.*
import org.greenrobot.eventbus.EventBus
import android.widget.AdapterView
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.content.Intent
import com.zendaza.wutongguo.view.selectpage.SelectIndustryActivity
import androidx.core.content.ContextCompat
import com.zendaza.wutongguo.personal.PaMainActivity
import java.util.ArrayList
import androidx.recyclerview.widget.RecyclerView
import com.zendaza.wutongguo.personal.bean.ColleageIndexBean
import com.zendaza.wutongguo.personal.bean.RegionIndexBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.view.WrapContentLinearLayoutManager
import org.json.JSONException
import org.json.JSONObject
import com.zendaza.wutongguo.event.PaMainBottomEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own click listener for every filter control, as the callback for option taps in the
 * "more" panel (PaFmCpMoreClick) and as the listener for the salary slider (salaryProgress), so
 * all filter input funnels into the fields declared below.
 */
class FieldWorkFragment : BaseFragment(), View.OnClickListener, PaFmCpMoreAdapter.PaFmCpMoreClickListener,
    SalaryProgressView.SalaryProgressListener {

    /**
     * Public paging flags. more sets both back to false after a page is appended, and a failed
     * request for a later page sets isLoading back to false.
     */
    var isLoading = false
    var isLoadingFailure = false
    /**
     * Created in setRecyclerView together with mList. The adapter keeps the mList instance, so the
     * list is only ever cleared and refilled in place.
     */
    lateinit var mAdapter: OnlineApplicationAdapter

    private lateinit var mMyLoadingDialog: MyLoadingDialog//加载视图
    lateinit var mList: ArrayList<ColleageJobBean>//职位列表

    /**
     * 视图是否已经初始化
     */
    private var mViewIsCreated = false

    /**
     * 工作地点
     */
    private lateinit var mWorkPlaceFirstList: ArrayList<WorkPlaceBean>//第一级地点列表
    /**
     * The four lists below and the two adapters are filled in initView and requestWorkplace. The
     * adapters keep these exact list instances, so code only clears and refills them and never
     * reassigns them.
     */
    private lateinit var mWorkPlaceSecondList: ArrayList<Dictionary>//第二级地点列表
    /**
     * Holds at most five chosen areas; onSecondListItemClick enforces the cap. Each entry is
     * matched against first-level entries by its id or its parentID, and against second-level
     * entries by id alone.
     */
    private lateinit var mWorkPlaceSelectedList: ArrayList<Dictionary>//已选地点
    /**
     * Filled from response.table1 in requestWorkplace and shown as the second level when the
     * first-level entry with id 998 is clicked.
     */
    private lateinit var mHotCityList: ArrayList<Dictionary>//热门城市
    /**
     * Filled from response.table2 in requestWorkplace and shown as the second level when the
     * first-level entry with id 999 is clicked.
     */
    private lateinit var mOtherAreaList: ArrayList<Dictionary>//其他地区
    private lateinit var mWorkPlaceFirstAdapter: WorkPlaceFirstAdapter//第一级地点选择
    private lateinit var mWorkPlaceSecondAdapter: WorkPlaceSecondAdapter//第二级地点选择

    /**
     * 专业选择
     */
    private lateinit var mMajorFirstList: ArrayList<Dictionary>//第一级专业
    private lateinit var mMajorSecondList: ArrayList<Dictionary>//第二级专业
    private lateinit var mMajorThirdList: ArrayList<Dictionary>//第三级专业
    private lateinit var mMajorFirstAdapter: SelectItemAdapter//第一级专业适配器
    private lateinit var mMajorSecondAdapter: SelectItemAdapter//第二级专业适配器
    private lateinit var mMajorThirdAdapter: SelectItemAdapter//第三级专业适配器
    /**
     * mSelectMajorFirstId starts as the first hard-coded entry's id. mSelectMajorSecondId is set
     * only when the profile's own second-level major is tapped, and it is used to re-highlight
     * that entry when the first level is shown again.
     */
    private var mSelectMajorFirstId = 0//第一级专业ID
    private var mSelectMajorSecondId = 0//第二级专业ID
    /**
     * The major filter sent as MajorID. 0 means no major filter, and buttonSelect also treats 0 as
     * the major tab being inactive.
     */
    private var mMajorId = 0
    /**
     * The Dictionary item last chosen as the major, or null. Its parentID is used to highlight the
     * second-level parent, and in buttonSelect the first-level parent, of a chosen child.
     */
    private var mMajorDictionary: Dictionary? = null

    /**
     * 更多筛选
     */
    private lateinit var mMoreList: ArrayList<PaFmCpMoreIndexBean>//更多筛选集合
    private lateinit var mMoreAdapter: PaFmCpMoreAdapter//更多筛选适配器

    /**
     * 查询参数
     */
    private var mRegionId = ""//地点
    /**
     * In all of these, an empty string means no filter. Multi-value IDs are comma-joined, for
     * example "1,2,3". Salary values are stored without the "K" suffix.
     */
    private var mDegreeID = ""//学历id
    private var mCompanySizeId = ""//企业规模id
    private var mCompanyKindId = ""//企业性质id
    private var mMaxSalary = ""//薪资最大值
    private var mMinSalary = ""//薪资最小值
    private var mIndustryId = ""//行业id
    private var mKeyWord = ""//关键词

    /**
     * Replaced by the list returned from SelectIndustryActivity and sent back to it as the
     * "industry" extra, so the picker opens with the current choice.
     */
    private var mIndustrySelectedList = ArrayList<Dictionary>()

    /**
     * pageNum 1 means the next response replaces the list, and any higher value means it is
     * appended. A page with fewer than pageSize rows (20) marks the last page.
     */
    var pageNum = 1
    var pageSize = 20
    /**
     * Set to false by refresh or more once a page arrives with fewer than pageSize rows.
     */
    private var isCanRequestMore = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog is built with the host activity, so onCreate is the first point where it can
        // be made.
        mMyLoadingDialog = MyLoadingDialog(activity)
        // Registration here is paired with unregister in onDestroy, so hindAllPopup receives
        // PaMainBottomEvent for the whole fragment lifetime.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_field_work, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is set before initView. initView already fetches page 1, and from here on
        // setUserVisibleHint is also allowed to reset and fetch.
        mViewIsCreated = true
        initView()
        viewListener()
    }

    override fun onResume() {
        super.onResume()
        // The place lists are downloaded again on every resume. requestWorkplace rebuilds the
        // first and second levels, but the chosen areas in mWorkPlaceSelectedList stay as they
        // are.
        requestWorkplace()
    }

    /**
     * fragment可见时清空查询参数并重新请求数据
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Each time the page becomes visible after its view exists, all filters, including the
        // keyword, are cleared and page 1 is fetched again.
        if (isVisibleToUser && mViewIsCreated) {
            clearSearchParams(0)
            pageNum = 1
            requestData()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When the fragment is shown again through show/hide instead of a lifecycle change, the
        // place lists are reloaded the same way as in onResume.
        if (!hidden) requestWorkplace()
    }

    override fun initView() {
        layout_null_data_tv.text = "同学，当前条件下没有匹配的职位呢~\n换个筛选条件试试吧。"
        layout_null_button_tv.text = "清空当前条件"
        layout_null_button_tv.visibility = View.VISIBLE

        /**
         * 工作地点
         */
        mWorkPlaceFirstList = ArrayList()
        // Each adapter receives the list object it will display, which is why every later update
        // clears and adds to these same lists and then calls notifyDataSetChanged.
        mWorkPlaceFirstAdapter = WorkPlaceFirstAdapter(activity, mWorkPlaceFirstList)
        field_work_place_place_lv.adapter = mWorkPlaceFirstAdapter
        mWorkPlaceSecondList = ArrayList()
        mWorkPlaceSecondAdapter = WorkPlaceSecondAdapter(activity, mWorkPlaceSecondList)
        field_work_place_other_place_gv.adapter = mWorkPlaceSecondAdapter
        mWorkPlaceSelectedList = ArrayList()
        mHotCityList = ArrayList()
        mOtherAreaList = ArrayList()

        /**
         * 专业选择
         */
        mMajorFirstList = ArrayList()
        mMajorSecondList = ArrayList()
        mMajorThirdList = ArrayList()
        mMajorFirstAdapter = SelectItemAdapter(activity!!, mMajorFirstList, 2)
        mMajorSecondAdapter = SelectItemAdapter(activity!!, mMajorSecondList, 3)
        mMajorThirdAdapter = SelectItemAdapter(activity!!, mMajorThirdList, 3)
        field_work_major_first_lv.adapter = mMajorFirstAdapter
        field_work_major_second_gv.adapter = mMajorSecondAdapter
        field_work_major_third_gv.adapter = mMajorThirdAdapter
        // The first level of majors is fixed in code. The first entry starts selected, and its id
        // is the same 18 that is passed to getSecondProfessionTopItem in the else branch below.
        mMajorFirstList.clear()
        mMajorFirstList.add(Dictionary(18, "工学", true))
        mMajorFirstList.add(Dictionary(17, "理学", false))
        mMajorFirstList.add(Dictionary(12, "经济学/管理学", 22, false))
        mMajorFirstList.add(Dictionary(11, "哲学/法学/教育学", 13, 14, false))
        mMajorFirstList.add(Dictionary(15, "文学/历史学/艺术学", 16, 23, false))
        mMajorFirstList.add(Dictionary(19, "农学", false))
        mMajorFirstList.add(Dictionary(20, "医学", false))
        mMajorFirstAdapter.notifyDataSetChanged()
        mSelectMajorFirstId = mMajorFirstList[0].id
        // When the stored profile has a dcMajorID of four or more characters, its first four
        // characters are parsed as the second-level major id. For example, "123456" gives 1234,
        // and a non-numeric prefix gives 0 through the toInt default. The panel then opens
        // directly on that major's third level.
        if (SharePreferenceManager.getInstance().paMain != null && !TextUtils.isEmpty(SharePreferenceManager.getInstance().paMain.dcMajorID)
            && SharePreferenceManager.getInstance().paMain.dcMajorID.length >= 4
        ) {
            field_work_major_first_ll.visibility = View.GONE
            field_work_major_second_ll.visibility = View.VISIBLE
            val paFmCpDbManage = DbManager()
            val secondProfession = paFmCpDbManage.getSecondProfessionById(AppUtils.toInt(SharePreferenceManager.getInstance().paMain.dcMajorID.substring(0, 4), 0))
            if (secondProfession != null && secondProfession.size > 0) {
                field_work_major_second_tv.text = secondProfession[0].value
                // The third level starts with the second-level item itself, renamed "全部", so
                // choosing that row filters by the second-level id. Its children from
                // getThirdProfessionTopItem follow it.
                mMajorThirdList.apply {
                    clear()
                    add(secondProfession[0])
                    this[0].value = "全部"
                    addAll(DbManager().getThirdProfessionTopItem(secondProfession[0].id))
                }
                mMajorThirdAdapter.notifyDataSetChanged()
            }
        } else {
            field_work_major_first_ll.visibility = View.VISIBLE
            field_work_major_second_ll.visibility = View.GONE
            // Without a usable profile major, the first level is shown, and the second level is
            // loaded for id 18, matching the preselected first entry.
            mMajorSecondList.apply {
                clear()
                addAll(DbManager().getSecondProfessionTopItem(18, 0, 0))
            }
            mMajorSecondAdapter.notifyDataSetChanged()
        }

        /**
         * 更多筛选
         */
        mMoreList = ArrayList()
        // Each of the three option lists has row 0 marked selected. PaFmCpMoreClick treats row 0
        // as the catch-all choice. These lines assume every table returns at least one row,
        // because an empty list would throw on index 0.
        val educationList = ArrayList<Dictionary>()
        educationList.addAll(DbManager().getAllEducation())
        educationList[0].isSelect = true

        val companySizeList = ArrayList<Dictionary>()
        companySizeList.addAll(DbManager().companySize)
        companySizeList[0].isSelect = true

        val companyKindList = ArrayList<Dictionary>()
        companyKindList.addAll(DbManager().companyType)
        companyKindList[0].isSelect = true

        // The order of these three entries matters. PaFmCpMoreClick maps position 0 to mDegreeID,
        // 1 to mCompanySizeId and 2 to mCompanyKindId.
        mMoreList.add(PaFmCpMoreIndexBean("学历要求", educationList))
        mMoreList.add(PaFmCpMoreIndexBean("企业规模", companySizeList))
        mMoreList.add(PaFmCpMoreIndexBean("企业性质", companyKindList))
        mMoreAdapter = PaFmCpMoreAdapter(activity, mMoreList, this)
        field_work_more_lv.adapter = mMoreAdapter
        /**
         * 职位列表
         */
        layout_null_data_tv.text = "同学，当前条件下没有匹配的结果，\n请更扩大范围再筛选。"
        layout_null_button_tv.text = "清空当前条件"
        layout_null_button_tv.visibility = View.VISIBLE
        // setRecyclerView has to run before requestData, because refresh and more write into the
        // mList and mAdapter that it creates.
        setRecyclerView()

        pageNum = 1
        requestData()
    }


    override fun viewListener() {
            // Every tab, panel button and overlay registers the fragment itself, so the actual
            // behaviour is chosen by view id in onClick.
            view!!.findViewById<LinearLayout>(R.id.field_work_workplace_ll).setOnClickListener(this)
            view!!.findViewById<LinearLayout>(R.id.field_work_major_ll).setOnClickListener(this)
            view!!.findViewById<LinearLayout>(R.id.field_work_more_ll).setOnClickListener(this)
            view!!.findViewById<TextView>(R.id.field_work_more_other_tv).setOnClickListener(this)
            view!!.findViewById<LinearLayout>(R.id.field_work_major_other_ll).setOnClickListener(this)
            view!!.findViewById<LinearLayout>(R.id.field_work_place_other_ll).setOnClickListener(this)
            view!!.findViewById<TextView>(R.id.field_work_clear_tv).setOnClickListener(this)
            view!!.findViewById<TextView>(R.id.field_work_confirm_tv).setOnClickListener(this)
            view!!.findViewById<LinearLayout>(R.id.field_work_more_industry_ll).setOnClickListener(this)
            view!!.findViewById<TextView>(R.id.field_work_major_first_switch_tv).setOnClickListener(this)
            view!!.findViewById<TextView>(R.id.field_work_more_clear_tv).setOnClickListener(this)
            view!!.findViewById<TextView>(R.id.field_work_more_confirm_tv).setOnClickListener(this)
            view!!.findViewById<SalaryProgressView>(R.id.field_work_spv).setSalaryProgressListener(this)
            view!!.findViewById<TextView>(R.id.layout_null_button_tv).setOnClickListener(this)
            view!!.findViewById<TextView>(R.id.layout_null_button_tv).setOnClickListener(this)
            // A pull-to-refresh does more than reload. It clears every filter and the keyword
            // (flag 0) and then fetches page 1.
            view!!.findViewById<SwipeRefreshLayout>(R.id.field_work_srl).setOnRefreshListener{
                clearSearchParams(0)
                pageNum = 1
                requestData()
            }

            // Tapping a first-level area marks only that entry as clicked. It then recomputes each
            // entry's selected flag, swaps in the matching second-level list and flags the
            // second-level items that are already chosen.
            view!!.findViewById<ListView>(R.id.field_work_place_place_lv).onItemClickListener = AdapterView.OnItemClickListener{ _, _, _position, _ ->
                var isHot = false
                // 只把被点击的一项标记为点击状态
                for (i in 0 until mWorkPlaceFirstList!!.size){
                    mWorkPlaceFirstList!![i].clicked = _position == i
                }
                // For the "热门城市" and "其他地区" groups, the group is selected if any of their cities
                // matches a chosen item by id or parent. A plain province is selected if a chosen
                // item is the province itself or one of its cities. For example, a chosen city
                // with parentID 5 marks the province with id 5. The break only leaves the inner
                // loop, but isHot stays true, so the result holds.
                for (i in 0 until mWorkPlaceFirstList!!.size){
                    if(mWorkPlaceFirstList!![i].name == "热门城市"){
                        isHot = false
                        for(j in 0 until mHotCityList!!.size){
                            for(k in 0 until mWorkPlaceSelectedList!!.size){
                                if(mHotCityList!![j].id == mWorkPlaceSelectedList!![k].parentID || mHotCityList!![j].id == mWorkPlaceSelectedList!![k].id){
                                    isHot = true
                                    break
                                }
                            }
                        }
                        mWorkPlaceFirstList!![i].selected = isHot
                    } else if(mWorkPlaceFirstList!![i].name == "其他地区"){
                        isHot = false
                        for(j in 0 until mOtherAreaList!!.size){
                            for(k in 0 until mWorkPlaceSelectedList!!.size){
                                if(mOtherAreaList!![j].id == mWorkPlaceSelectedList!![k].parentID || mOtherAreaList!![j].id == mWorkPlaceSelectedList!![k].id){
                                    isHot = true
                                    break
                                }
                            }
                        }
                        mWorkPlaceFirstList!![i].selected = isHot
                    } else {
                        isHot = false
                        for(j in 0 until mWorkPlaceSelectedList!!.size){
                            if(mWorkPlaceFirstList!![i].id == mWorkPlaceSelectedList!![j].parentID || mWorkPlaceFirstList!![i].id == mWorkPlaceSelectedList!![j].id){
                                isHot = true
                                break
                            }
                        }
                        mWorkPlaceFirstList!![i].selected = isHot
                    }
                }
                mWorkPlaceFirstAdapter!!.notifyDataSetChanged()
                mWorkPlaceSecondList!!.clear()
                // The group ids 998 and 999 are the two entries appended in requestWorkplace. Any
                // other entry gets a "全部" row carrying the province's own id, so choosing it
                // selects the whole province, followed by that province's cities from the local
                // database.
                if(mWorkPlaceFirstList!![_position].id == 998){
                    mWorkPlaceSecondList!!.addAll(mHotCityList!!)
                } else if(mWorkPlaceFirstList!![_position].id == 999){
                    mWorkPlaceSecondList!!.addAll(mOtherAreaList!!)
                } else {
                    mWorkPlaceSecondList!!.add(Dictionary(mWorkPlaceFirstList!![_position].id,"全部",false))
                    mWorkPlaceSecondList!!.addAll(DbManager().getCity(mWorkPlaceFirstList!![_position].id))
                }

                mWorkPlaceSecondAdapter!!.notifyDataSetChanged()
                // Second-level items are flagged by exact id match only. A chosen city therefore
                // lights up its own cell but not the province's "全部" row.
                for (i in 0 until mWorkPlaceSecondList!!.size){
                    isHot = false
                    for(j in 0 until mWorkPlaceSelectedList!!.size){
                        if(mWorkPlaceSecondList!![i].id == mWorkPlaceSelectedList!![j].id){
                            isHot = true
                            break
                        }
                    }
                    mWorkPlaceSecondList!![i].isSelect = isHot
                }
                mWorkPlaceSecondAdapter!!.notifyDataSetChanged()
            }

            // Each of the remaining handlers delegates to a named function. The major handlers
            // live in the companion object and receive the fragment explicitly.
            view!!.findViewById<GridView>(R.id.field_work_place_other_place_gv).onItemClickListener = AdapterView.OnItemClickListener{ parent, clickedView, _position, id ->
                onSecondListItemClick(parent, clickedView, _position, id)
            }

            view!!.findViewById<ListView>(R.id.field_work_major_first_lv).onItemClickListener = AdapterView.OnItemClickListener{ parent, clickedView, _position, id ->
                onMajorFirstItemClick(this, parent, clickedView, _position, id)
            }

            view!!.findViewById<GridView>(R.id.field_work_major_second_gv).onItemClickListener = AdapterView.OnItemClickListener{ parent, clickedView, _position, id ->
                onMajorSecondItemClick(this, parent, clickedView, _position, id)
            }

            view!!.findViewById<GridView>(R.id.field_work_major_third_gv).onItemClickListener = AdapterView.OnItemClickListener{ parent, clickedView, _position, id ->
                onMajorThirdItemClick(this, parent, clickedView, _position, id)
            }
    }

    // Updates the selected work-place areas when a second-level area item is clicked
    private fun onSecondListItemClick(parent: AdapterView<*>?, itemView: View?, position: Int, rowId: Long)
    {
        // Before an unselected item is added, chosen entries that overlap it are removed. Picking
        // a province's "全部" row (id = province) drops its chosen cities, whose parentID matches.
        // Picking a city drops the chosen "全部" row of its province, whose id equals the city's
        // parentID.
        if (!mWorkPlaceSecondList!![position].isSelect) {
            val iterator = mWorkPlaceSelectedList!!.iterator()
            while (iterator.hasNext()) {
                val id = iterator.next()
                if ((id.parentID == mWorkPlaceSecondList!![position].id) || (id.id == mWorkPlaceSecondList!![position].parentID)) {
                    iterator.remove()
                }
            }
        }

        // The cap is checked after those removals. With five areas already chosen, tapping a
        // chosen one deselects it. Tapping a new one shows the toast and changes nothing, unless
        // the removal above had already brought the count down to four.
        if (mWorkPlaceSelectedList!!.size >= 5) {
            if (mWorkPlaceSecondList!![position].isSelect) {
                mWorkPlaceSecondList!![position].isSelect = !mWorkPlaceSecondList!![position].isSelect
                mWorkPlaceSecondAdapter!!.notifyDataSetChanged()

                val iterator = mWorkPlaceSelectedList!!.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().id == mWorkPlaceSecondList!![position].id) {
                        iterator.remove()
                    }
                }
            } else {
                toast("最多选择5个地区")
            }
        } else {
            // Under the cap, the tap works as a toggle. A chosen item is removed by id, and a new
            // item is appended only when no entry with the same id is already present, so
            // duplicates cannot build up.
            if (mWorkPlaceSecondList!![position].isSelect) {
                val iterator = mWorkPlaceSelectedList!!.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().id == mWorkPlaceSecondList!![position].id) {
                        iterator.remove()
                    }
                }
            } else {
                val isContains = mWorkPlaceSelectedList!!.count().takeIf { it > 0 }?.let {
                    for (idx in 0 until it) {
                        if (mWorkPlaceSelectedList!![idx].id == mWorkPlaceSecondList!![position].id) {
                            return@let true
                        }
                    }
                    return@let false
                } ?: false

                if (!isContains) {
                    mWorkPlaceSelectedList!!.add(mWorkPlaceSecondList!![position])
                }
            }
        }

        // This pass recomputes every first-level flag from the updated choice, using the same
        // rules as the first-level click handler. Hot and other groups look through their own city
        // lists, while provinces compare directly.
        mWorkPlaceFirstList!!.takeIf { it.count() > 0 }?.let {
            for (idx in 0 until it.count()) {
                if (mWorkPlaceFirstList!![idx].name == "热门城市") {
                    var isSelected = false
                    mHotCityList!!.takeIf { it.count() > 0 }?.let {
                        for (i in 0 until it.count()) {
                            mWorkPlaceSelectedList!!.takeIf { it.count() > 0 }?.let {
                                for (j in 0 until it.count()) {
                                    if (mHotCityList!![i].id == mWorkPlaceSelectedList!![j].parentID ||
                                            mHotCityList!![i].id == mWorkPlaceSelectedList!![j].id) {
                                        isSelected = true
                                        break
                                    }
                                }
                            }
                            if (isSelected) {
                                break
                            }
                        }
                    }

                    mWorkPlaceFirstList!![idx].isSelected = isSelected
                } else if (mWorkPlaceFirstList!![idx].name == "其他地区") {
                    var isSelected = false
                    mOtherAreaList!!.takeIf { it.count() > 0 }?.let {
                        for (i in 0 until it.count()) {
                            mWorkPlaceSelectedList!!.takeIf { it.count() > 0 }?.let {
                                for (j in 0 until it.count()) {
                                    if (mOtherAreaList!![i].id == mWorkPlaceSelectedList!![j].parentID ||
                                            mOtherAreaList!![i].id == mWorkPlaceSelectedList!![j].id) {
                                        isSelected = true
                                        break
                                    }
                                }
                            }
                            if (isSelected) {
                                break
                            }
                        }
                    }
                    mWorkPlaceFirstList!![idx].isSelected = isSelected
                } else {
                    val isSelected = mWorkPlaceSelectedList!!.takeIf { it.count() > 0 }?.let {
                        for (j in 0 until it.count()) {
                            if (mWorkPlaceFirstList!![idx].id == mWorkPlaceSelectedList!![j].parentID ||
                                    mWorkPlaceFirstList!![idx].id == mWorkPlaceSelectedList!![j].id) {
                                return@let true
                            }
                        }
                       return@let false
                    } ?: false
                    mWorkPlaceFirstList!![idx].isSelected = isSelected
                }
            }
        }
        mWorkPlaceFirstAdapter!!.notifyDataSetChanged()

        // Second-level isSelect flags are derived from mWorkPlaceSelectedList here. The non-cap
        // branches above only change the chosen list, so this pass is what actually flips the
        // tapped cell on or off.
        mWorkPlaceSecondList!!.takeIf { it.count() > 0 }?.let {
            for (idx in 0 until it.count()) {
                val isSelected = mWorkPlaceSelectedList!!.takeIf { it.count() > 0 }?.let {
                    for (j in 0 until it.count()) {
                        if (mWorkPlaceSecondList!![idx].id == mWorkPlaceSelectedList!![j].id) {
                            return@let true
                        }
                    }
                    return@let false
                } ?: false

                mWorkPlaceSecondList!![idx].isSelect = isSelected
            }
        }
        mWorkPlaceSecondAdapter!!.notifyDataSetChanged()
    }

    //========================================点击事件的处理=======================================
    override fun onClick(v: View?) {
        // Only the views registered in viewListener call this method, so the non-null assertion
        // relies on the framework passing the clicked view.
        when (v!!.id) {
            R.id.field_work_workplace_ll -> {// 1_选择工作地点
                // Each header tab toggles its panel. If its panel is already visible, all panels
                // close; otherwise buttonSelect opens this panel and hides the others.
                if (view!!.findViewById<LinearLayout>(R.id.field_work_place_parent_ll).visibility == View.VISIBLE) {
                    buttonSelect(0)
                } else {
                    buttonSelect(1)
                }
            }

            // Rebuilds mRegionId from the chosen IDs joined with commas. IDs 3 and 5 give
            // "3,5". An empty selection leaves mRegionId empty.
            R.id.field_work_confirm_tv -> {//确定工作地点，拼接地区Id并重新请求数据
                mRegionId = ""
                if (mWorkPlaceSelectedList!!.size > 0) {
                    for (i in 0 until mWorkPlaceSelectedList!!.size) {
                        if (mRegionId == "") {
                            mRegionId = mWorkPlaceSelectedList!![i].id.toString()
                        } else {
                            mRegionId = mRegionId + "," + mWorkPlaceSelectedList!![i].id
                        }
                    }
                }
                // mRegionId is rebuilt before buttonSelect(0), because that call picks the
                // workplace tab's icon and colour from whether mRegionId is empty.
                buttonSelect(0)
                pageNum = 1
                requestData()
            }

            R.id.field_work_major_ll -> {// 2_选择专业
                if (view!!.findViewById<LinearLayout>(R.id.field_work_major_parent_ll).visibility == View.VISIBLE) {
                    buttonSelect(0)
                } else {
                    buttonSelect(2)
                }
            }

            R.id.field_work_major_first_switch_tv -> { //2_展示一级专业
                // Switching back to the first level of majors resets that level to only its first
                // entry and reloads the second level for id 18.
                view!!.findViewById<LinearLayout>(R.id.field_work_major_first_ll).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.field_work_major_second_ll).visibility = View.GONE
                //重置第一列表的选中状态(只选中第一项)
                for (i in 0 until mMajorFirstList!!.size) {
                    mMajorFirstList!![i].isSelect = i == 0
                }
                mMajorFirstAdapter!!.notifyDataSetChanged()

                //显示第二类别
                mMajorSecondList!!.clear()
                mMajorSecondList!!.addAll(DbManager().getSecondProfessionTopItem(18, 0,0))
                //重置第二列表的选中状态(如果与之前选中的id相同，则，视为选中)
                for (i in 0 until mMajorSecondList!!.size) {
                    mMajorSecondList!![i].isSelect =
                        mSelectMajorSecondId == mMajorSecondList!![i].id || mMajorDictionary?.parentID == mMajorSecondList!![i].id
                }
                mMajorSecondAdapter!!.notifyDataSetChanged()
            }

            // These three views close every panel without changing any filter. Choices already
            // made in the panels stay in their fields.
            R.id.field_work_place_other_ll,
            R.id.field_work_major_other_ll,
            R.id.field_work_more_other_tv -> { //关闭筛选弹窗
                buttonSelect(0)
            }

            // The "more" fields were already updated live by PaFmCpMoreClick and salaryProgress,
            // so confirming only closes the panels and fetches page 1.
            R.id.field_work_more_confirm_tv -> {//4_选择是否符合要求(筛选)
                buttonSelect(0)
                pageNum = 1
                requestData()
            }

            R.id.field_work_more_clear_tv -> { //构建重置条件
                // This only resets the "more" fields and flags. The list is not fetched again
                // until the panel's confirm button is pressed.
                clearSearchParams(2)
            }

            R.id.field_work_more_ll -> //3_选择更多
            {
                if (view!!.findViewById<LinearLayout>(R.id.field_work_more_parent_ll).visibility == View.VISIBLE) {
                    buttonSelect(0)
                } else {
                    buttonSelect(3)
                }
            }

            R.id.field_work_more_industry_ll -> { //选择行业，开始选择行业
                // Request code 103 is the one onActivityResult checks. The current industry choice
                // goes along in the "industry" extra as a serializable ArrayList.
                val intent = Intent(activity, SelectIndustryActivity::class.java)
                intent.putExtra("isIndustry",false)
                intent.putExtra("mSelectNum",5)
                intent.putExtra("mTitle","选择行业")
                intent.putExtra("mType",1)
                intent.putExtra("industry", mIndustrySelectedList)
                startActivityForResult(intent, 103)
            }

            R.id.field_work_clear_tv -> {//1_构建重置条件
                // This clears only the place choice and mRegionId. It does not close the panel or
                // fetch, so the user still has to confirm.
                clearSearchParams(1)
            }

            R.id.layout_null_button_tv -> {//普通重置按钮(重置全部)
                // The empty-result button resets every filter, including the keyword, and then
                // fetches page 1.
                clearSearchParams(0)
                pageNum = 1
                requestData()
            }
        }
    }

    /**
     * Row 0 of each option list is the catch-all. Tapping another row clears row 0 and toggles the
     * tapped row. If every specific row ends up selected, the list collapses back to row 0 alone.
     * For example, with [全部, A, B], tapping A gives [F, T, F], and tapping B gives all-specific,
     * which becomes [T, F, F]. Deselecting the last specific row leaves nothing selected.
     */
    override fun PaFmCpMoreClick(position1: Int, position2: Int) {
        if (position2 > 0) {
            mMoreList!![position1].list[0].isSelect = false
            mMoreList!![position1].list[position2].isSelect =
                !mMoreList!![position1].list[position2].isSelect

            var isAll = true
            for (i in 1 until mMoreList!![position1].list.size) {
                if (!mMoreList!![position1].list[i].isSelect) {
                    isAll = false
                    break
                }
            }
            if (isAll) {
                mMoreList!![position1].list[0].isSelect = true
                for (i in 1 until mMoreList!![position1].list.size) {
                    mMoreList!![position1].list[i].isSelect = false
                }
            }
        } else {
            mMoreList!![position1].list[0].isSelect = true
            for (i in 1 until mMoreList!![position1].list.size) {
                mMoreList!![position1].list[i].isSelect = false
            }
        }
        mMoreAdapter!!.notifyDataSetChanged()

        // The selected rows' ids are comma-joined in list order. When row 0 is the one selected,
        // its own id becomes the value, so the field is empty only when no row is selected.
        if (position1 == 0) {
            mDegreeID = ""
            for (i in 0 until mMoreList!![position1].list.size) {
                if (mMoreList!![position1].list[i].isSelect) {
                    if (mDegreeID == "") {
                        mDegreeID = mMoreList!![position1].list[i].id.toString()
                    } else {
                        mDegreeID += "," + mMoreList!![position1].list[i].id
                    }
                }
            }
        } else if (position1 == 1) {
            mCompanySizeId = ""
            for (i in 0 until mMoreList!![position1].list.size) {
                if (mMoreList!![position1].list[i].isSelect) {
                    if (mCompanySizeId == "") {
                        // A row with id 23 expands to two ids. For example, selected rows 1 and 23
                        // give "1,2,3".
                        if (mMoreList!![position1].list[i].id == 23) {
                            mCompanySizeId = "2,3"
                        } else {
                            mCompanySizeId = mMoreList!![position1].list[i].id.toString()
                        }
                    } else {
                        if (mMoreList!![position1].list[i].id == 23) {
                            mCompanySizeId += ",2,3"
                        } else {
                            mCompanySizeId += "," + mMoreList!![position1].list[i].id
                        }
                    }
                }
            }
        } else if (position1 == 2) {
            mCompanyKindId = ""
            for (i in 0 until mMoreList!![position1].list.size) {
                if (mMoreList!![position1].list[i].isSelect) {
                    if (mCompanyKindId == "") {
                        // A row with id 71112 expands to three ids. For example, rows 71112 and 5,
                        // in that order, give "7,11,12,5".
                        if (mMoreList!![position1].list[i].id == 71112) {
                            mCompanyKindId = "7,11,12"
                        } else {
                            mCompanyKindId = mMoreList!![position1].list[i].id.toString()
                        }
                    } else {
                        if (mMoreList!![position1].list[i].id == 71112) {
                            mCompanyKindId += ",7,11,12"
                        } else {
                            mCompanyKindId += "," + mMoreList!![position1].list[i].id
                        }
                    }
                }
            }
        }
    }

    // Position 0 closes all filter panels; 1, 2 and 3 open the workplace, major and more panel.
    private fun buttonSelect(position: Int) {
        if (position == 0) {
            (activity as PaMainActivity).setCanScroll(true)
            // Each header tab shows icon_search_bottom_selected in green when its filter has a
            // value, and icon_search_unselect in live_place_province when it does not. The
            // workplace tab checks mRegionId, the major tab checks mMajorId, and the more tab
            // checks isSelectedMore.
            field_work_workplace_tv.setHintTextColor(
                ContextCompat.getColor(
                    activity!!, R.color.live_place_province
                )
            )
            if (TextUtils.isEmpty(mRegionId)) {
                field_work_workplace_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(
                        activity!!, R.mipmap.icon_search_unselect
                    ), null
                )
                field_work_workplace_tv.setTextColor(
                    ContextCompat.getColor(
                        activity!!, R.color.live_place_province
                    )
                )
            } else {
                field_work_workplace_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(
                        activity!!,
                        R.mipmap.icon_search_bottom_selected
                    ), null
                )
                field_work_workplace_tv.setTextColor(
                    ContextCompat.getColor(
                        activity!!, R.color.green
                    )
                )
            }
            field_work_major_tv.setHintTextColor(
                ContextCompat.getColor(
                    activity!!, R.color.live_place_province
                )
            )
            if (mMajorId == 0) {
                field_work_major_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(
                        activity!!, R.mipmap.icon_search_unselect
                    ), null
                )
                field_work_major_tv.setTextColor(
                    ContextCompat.getColor(
                        activity!!, R.color.live_place_province
                    )
                )
            } else {
                field_work_major_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(
                        activity!!,
                        R.mipmap.icon_search_bottom_selected
                    ), null
                )
                field_work_major_tv.setTextColor(
                    ContextCompat.getColor(
                        activity!!, R.color.green
                    )
                )
            }
            field_work_more_tv.setHintTextColor(
                ContextCompat.getColor(
                    activity!!, R.color.live_place_province
                )
            )
            if (!isSelectedMore()) {
                field_work_more_tv!!.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(
                        activity!!, R.mipmap.icon_search_unselect
                    ), null
                )
                field_work_more_tv.setTextColor(
                    ContextCompat.getColor(
                        activity!!, R.color.live_place_province
                    )
                )
            } else {
                field_work_more_tv!!.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(
                        activity!!,
                        R.mipmap.icon_search_bottom_selected
                    ), null
                )
                field_work_more_tv.setTextColor(
                    ContextCompat.getColor(
                        activity!!, R.color.green
                    )
                )
            }
            // All three panels are hidden, the host activity's scrolling is turned back on through
            // setCanScroll(true), and setShowBottomTab(false) is sent to it.
            field_work_place_parent_ll!!.visibility = View.GONE
            field_work_major_parent_ll!!.visibility = View.GONE
            field_work_more_parent_ll!!.visibility = View.GONE
            (activity as PaMainActivity).setShowBottomTab(false)
        } else if (position == 1) {
            (activity as PaMainActivity).setCanScroll(false)
            // The tab whose panel opens gets icon_search_selected and a green text and hint
            // colour, whatever its filter holds.
            field_work_workplace_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null, ContextCompat.getDrawable(
                    activity!!, R.mipmap.icon_search_selected
                ), null
            )
            field_work_workplace_tv.setTextColor(
                ContextCompat.getColor(
                    activity!!, R.color.green
                )
            )
            field_work_workplace_tv.setHintTextColor(
                ContextCompat.getColor(
                    activity!!, R.color.green
                )
            )
            // This finds the first first-level entry related to a chosen area, by the area's id,
            // parentID or dataId, and marks it as clicked so the panel reopens on it. The dataId
            // match lets an item point to the group entry whose id equals its dataId. Each entry's
            // selected flag is recomputed along the way.
            var hasSelectItem = false
            var selectPosition = -1
            for (k in 0 until mWorkPlaceFirstList!!.size) {
                hasSelectItem = false
                for (j in 0 until mWorkPlaceSelectedList!!.size) {
                    if (mWorkPlaceFirstList!![k].id == mWorkPlaceSelectedList!![j].id
                        || mWorkPlaceFirstList!![k].id == mWorkPlaceSelectedList!![j].parentID ||
                        mWorkPlaceFirstList!![k].id == mWorkPlaceSelectedList!![j].dataId
                    ) {
                        hasSelectItem = true
                        if (selectPosition == -1) {
                            selectPosition = k
                        }
                        break
                    }
                }
                mWorkPlaceFirstList!![k].isClicked = selectPosition == k
                mWorkPlaceFirstList!![k].isSelected = hasSelectItem
            }
            mWorkPlaceFirstAdapter!!.notifyDataSetChanged()
            // With no chosen area, the panel opens on the first entry. This indexing relies on
            // requestWorkplace having filled the list, which then always holds at least the two
            // appended groups.
            if (selectPosition == -1) {
                selectPosition = 0
            }
            // The second level is rebuilt exactly as in the first-level click handler: hot cities
            // for 998, other areas for 999, and otherwise "全部" plus the province's cities. Chosen
            // items are then flagged by id.
            mWorkPlaceSecondList!!.clear()
            if (mWorkPlaceFirstList!![selectPosition].id == 998) {
                mWorkPlaceSecondList!!.addAll(mHotCityList!!)
            } else if (mWorkPlaceFirstList!![selectPosition].id == 999) {
                mWorkPlaceSecondList!!.addAll(mOtherAreaList!!)
            } else {
                mWorkPlaceSecondList!!.add(
                    Dictionary(
                        mWorkPlaceFirstList!![selectPosition].id, "全部", false
                    )
                )
                mWorkPlaceSecondList!!.addAll(
                    DbManager().getCity(
                        mWorkPlaceFirstList!![selectPosition].id
                    )
                )
            }

            for (i in 0 until mWorkPlaceSecondList!!.size) {
                for (j in 0 until mWorkPlaceSelectedList!!.size) {
                    if (mWorkPlaceSecondList!![i].id == mWorkPlaceSelectedList!![j].id) {
                        mWorkPlaceSecondList!![i].isSelect = true
                        break
                    }
                }
            }
            mWorkPlaceSecondAdapter!!.notifyDataSetChanged()

            // The two tabs that stay closed keep their state style, based on whether their filter
            // has a value.
            if (mMajorId == 0) {
                field_work_major_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(
                        activity!!, R.mipmap.icon_search_unselect
                    ), null
                )
                field_work_major_tv.setTextColor(
                    ContextCompat.getColor(
                        activity!!, R.color.live_place_province
                    )
                )
            } else {
                field_work_major_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(
                        activity!!,
                        R.mipmap.icon_search_bottom_selected
                    ), null
                )
                field_work_major_tv.setTextColor(
                    ContextCompat.getColor(
                        activity!!, R.color.green
                    )
                )
            }

            if (!isSelectedMore()) {
                field_work_more_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(
                        activity!!, R.mipmap.icon_search_unselect
                    ), null
                )
                field_work_more_tv.setTextColor(
                    ContextCompat.getColor(
                        activity!!, R.color.live_place_province
                    )
                )
            } else {
                field_work_more_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(
                        activity!!,
                        R.mipmap.icon_search_bottom_selected
                    ), null
                )
                field_work_more_tv.setTextColor(
                    ContextCompat.getColor(
                        activity!!, R.color.green
                    )
                )
            }
            field_work_place_parent_ll.visibility = View.VISIBLE
            field_work_major_parent_ll.visibility = View.GONE
            field_work_more_parent_ll.visibility = View.GONE
            (activity as PaMainActivity).setShowBottomTab(true)
        } else if (position == 2) {
            (activity as PaMainActivity).setCanScroll(false)
            if (TextUtils.isEmpty(mRegionId)) {
                field_work_workplace_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(
                        activity!!, R.mipmap.icon_search_unselect
                    ), null
                )
                field_work_workplace_tv.setTextColor(
                    ContextCompat.getColor(
                        activity!!, R.color.live_place_province
                    )
                )
            } else {
                field_work_workplace_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(
                        activity!!,
                        R.mipmap.icon_search_bottom_selected
                    ), null
                )
                field_work_workplace_tv.setTextColor(
                    ContextCompat.getColor(
                        activity!!, R.color.green
                    )
                )
            }

            // The major tab is styled as open, and the workplace and more tabs keep their state
            // style.
            field_work_major_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null, ContextCompat.getDrawable(
                    activity!!, R.mipmap.icon_search_selected
                ), null
            )
            field_work_major_tv.setTextColor(
                ContextCompat.getColor(
                    activity!!, R.color.green
                )
            )
            field_work_major_tv.setHintTextColor(
                ContextCompat.getColor(
                    activity!!, R.color.green
                )
            )
            if (!isSelectedMore()) {
                field_work_more_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(
                        activity!!, R.mipmap.icon_search_unselect
                    ), null
                )
                field_work_more_tv.setTextColor(
                    ContextCompat.getColor(
                        activity!!, R.color.live_place_province
                    )
                )
            } else {
                field_work_more_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(
                        activity!!,
                        R.mipmap.icon_search_bottom_selected
                    ), null
                )
                field_work_more_tv.setTextColor(
                    ContextCompat.getColor(
                        activity!!, R.color.green
                    )
                )
            }
            field_work_place_parent_ll.visibility = View.GONE
            field_work_major_parent_ll.visibility = View.VISIBLE
            field_work_more_parent_ll.visibility = View.GONE
            (activity as PaMainActivity).setShowBottomTab(true)
            // This highlights the first-level tab for the chosen major. A parentID with four or
            // more digits is looked up with getSecondProfessionById, the same lookup used for the
            // profile's four-digit prefix, and that row's parentID is compared against each
            // entry's id, parentID and dataId. A shorter parentID is compared directly. With no
            // chosen major, nothing is highlighted.
            for (k in 0 until mMajorFirstList!!.size) {
                if (mMajorDictionary != null) {
                    if (mMajorDictionary!!.parentID.toString().length >= 4) {
                        val mValue = DbManager().getSecondProfessionById(
                            mMajorDictionary!!.parentID
                        )
                        if (mValue != null && mValue.size > 0) {
                            mMajorFirstList!![k].isTabSelected =
                                (mValue[0].parentID == mMajorFirstList!![k].id
                                        || mValue[0].parentID == mMajorFirstList!![k].parentID || mValue[0].parentID == mMajorFirstList!![k].dataId)
                        } else {
                            mMajorFirstList!![k].isTabSelected = false
                        }
                    } else {
                        mMajorFirstList!![k].isTabSelected =
                            (mMajorDictionary!!.parentID == mMajorFirstList!![k].id
                                    || mMajorDictionary!!.parentID == mMajorFirstList!![k].parentID || mMajorDictionary!!.parentID == mMajorFirstList!![k].dataId)
                    }
                } else {
                    mMajorFirstList!![k].isTabSelected = false
                }
            }
            mMajorFirstAdapter!!.notifyDataSetChanged()
            // While no major is chosen and the profile holds a major of four or more characters,
            // the panel jumps straight to that major's third level, the same way initView does.
            // After a major is chosen, the panel keeps whatever level it last showed.
            if (SharePreferenceManager.getInstance().getPaMain() != null && !TextUtils.isEmpty(
                    SharePreferenceManager.getInstance().getPaMain().getDcMajorID()
                ) && SharePreferenceManager.getInstance().getPaMain().getDcMajorID().length >= 4 && mMajorId == 0
            ) {
                field_work_major_first_ll.visibility = View.GONE
                field_work_major_second_ll.visibility = View.VISIBLE
                val main: DbManager = DbManager()
                val majorId: String =
                    SharePreferenceManager.getInstance().getPaMain().getDcMajorID()
                val mValue = main.getSecondProfessionById(
                    AppUtils.toInt(majorId.substring(0, 4), 0)
                )
                if (mValue != null && mValue.size > 0) {
                    field_work_major_second_tv.text = mValue[0].value
                    mMajorThirdList!!.clear()
                    mMajorThirdList!!.add(mValue[0])
                    mMajorThirdList!![0].value = "全部"
                    mMajorThirdList!!.addAll(
                        DbManager().getThirdProfessionTopItem(
                            mValue[0].id
                        )
                    )
                    mMajorThirdAdapter!!.notifyDataSetChanged()
                }
            }
        } else if (position == 3) {
            (activity as PaMainActivity).setCanScroll(false)
            if (TextUtils.isEmpty(mRegionId)) {
                field_work_workplace_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(
                        activity!!, R.mipmap.icon_search_unselect
                    ), null
                )
                field_work_workplace_tv.setTextColor(
                    ContextCompat.getColor(
                        activity!!, R.color.live_place_province
                    )
                )
            } else {
                field_work_workplace_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(
                        activity!!,
                        R.mipmap.icon_search_bottom_selected
                    ), null
                )
                field_work_workplace_tv.setTextColor(
                    ContextCompat.getColor(
                        activity!!, R.color.green
                    )
                )
            }
            if (mMajorId == 0) {
                field_work_major_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(
                        activity!!, R.mipmap.icon_search_unselect
                    ), null
                )
                field_work_major_tv.setTextColor(
                    ContextCompat.getColor(
                        activity!!, R.color.live_place_province
                    )
                )
            } else {
                field_work_major_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(
                        activity!!,
                        R.mipmap.icon_search_bottom_selected
                    ), null
                )
                field_work_major_tv.setTextColor(
                    ContextCompat.getColor(
                        activity!!, R.color.green
                    )
                )
            }
            // The more tab is styled as open, and the workplace and major tabs keep their state
            // style.
            field_work_more_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null, ContextCompat.getDrawable(
                    activity!!, R.mipmap.icon_search_selected
                ), null
            )
            field_work_more_tv.setTextColor(
                ContextCompat.getColor(
                    activity!!, R.color.green
                )
            )
            field_work_more_tv.setHintTextColor(
                ContextCompat.getColor(
                    activity!!, R.color.green
                )
            )
            field_work_place_parent_ll.visibility = View.GONE
            field_work_major_parent_ll.visibility = View.GONE
            field_work_more_parent_ll.visibility = View.VISIBLE
            (activity as PaMainActivity).setShowBottomTab(true)
        }
    }

    private fun requestWorkplace() {

        // The request is sent with an empty argument. On success, the first level becomes the
        // server's table followed by two local group entries with ids 998 and 999, which the click
        // handlers use to switch the second level to hot cities or other areas.
        ApiRequest.requestWorkPlace("", object : OkHttpUtils.ResultCallback<RegionIndexBean>() {
            override fun onSuccess(response: RegionIndexBean) {

                mWorkPlaceFirstList!!.clear()
                mWorkPlaceFirstList!!.addAll(response.table)
                mWorkPlaceFirstList!!.add(WorkPlaceBean(998, 0, "热门城市", 10, false, false))
                mWorkPlaceFirstList!!.add(WorkPlaceBean(999, 0, "其他地区", 10, false, false))

                // The first entry is marked clicked because the second level built below always
                // belongs to it.
                mWorkPlaceFirstList!![0].clicked = true
                mWorkPlaceFirstAdapter!!.notifyDataSetChanged()

                // The hot-city and other-area lists are replaced only when the response carries
                // rows for them. An empty or missing table keeps the previous contents.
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

                // After the two appends, the list always has entries, so the second level is reset
                // to the first entry's "全部" row plus its cities. Any second-level flags set before
                // are not reapplied here.
                if (mWorkPlaceFirstList!!.size > 0) {
                    mWorkPlaceSecondList!!.clear()
                    mWorkPlaceSecondList!!.add(Dictionary(mWorkPlaceFirstList!![0].id, "全部", false))

                    mWorkPlaceSecondList!!.addAll((DbManager().getCity(mWorkPlaceFirstList!![0].id)))
                    mWorkPlaceSecondAdapter!!.notifyDataSetChanged()
                }


            }

            // A failed request is ignored, and the place lists keep whatever they held before.
            override fun onFailure(msg: String) {

            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 103) {
            // The result is applied only when the "selectAll" flag is true; otherwise the current
            // industry choice stays. A null intent also leaves the current choice.
            if (data != null && data.getBooleanExtra("selectAll", false)) {
                // The picker's list replaces the current choice outright. The unchecked cast
                // expects an ArrayList of Dictionary under "industry".
                mIndustrySelectedList = data.getSerializableExtra("industry") as ArrayList<Dictionary>
                var value = ""
                mIndustryId = ""
                // This builds two strings in parallel: display names joined by "、" and ids joined
                // by ",". For example, ids 3 and 8 named A and B give "A、B" and "3,8". An empty
                // list leaves both empty, which clears the industry filter. No request is made
                // here; the value is used on the next confirm.
                var i = 0;
                val len = mIndustrySelectedList!!.size

                if (len > 0) {
                    do {
                        if (mIndustryId == "") {
                            value = mIndustrySelectedList!![i].value
                            mIndustryId = mIndustrySelectedList!![i].id.toString()
                        } else {
                            value += "、" + mIndustrySelectedList!![i].value
                            mIndustryId += "," + mIndustrySelectedList!![i].id
                        }
                    } while (++i < len)
                }
                requireView().findViewById<TextView>(R.id.field_work_more_industry_tv)
                        .setText(value)
            }
        }
    }


    /**
     * Only the "K" is stripped, so "5K" and "10K" become "5" and "10". requestParams later
     * converts them to ints, and nothing is fetched until the panel is confirmed.
     */
    override fun salaryProgress(salaryLeft: String, salaryRight: String) {
        mMinSalary = salaryLeft.replace("K", "");
        mMaxSalary = salaryRight.replace("K", "")
    }

    private fun setRecyclerView() {

        // The refresh spinner alternates between the two green colours.
        requireView().findViewById<SwipeRefreshLayout>(R.id.field_work_srl).setColorSchemeColors(*intArrayOf(ContextCompat.getColor(activity!!, R.color.green), ContextCompat.getColor(activity!!, R.color.green9cfcd3)))


        requireView().findViewById<RecyclerView>(R.id.field_work_rv).setHasFixedSize(true)
        val layoutManager = WrapContentLinearLayoutManager(activity, 1, false)
        requireView().findViewById<RecyclerView>(R.id.field_work_rv).setLayoutManager(layoutManager)
        // mList and mAdapter are created here, and refresh and more rely on them, so this has to
        // run before the first requestData.
        mList = ArrayList<ColleageJobBean>()
        mAdapter = OnlineApplicationAdapter(activity, mList)
        requireView().findViewById<RecyclerView>(R.id.field_work_rv).setAdapter(mAdapter)

        // The scroll listener receives the same layout manager and this fragment.
        requireView().findViewById<RecyclerView>(R.id.field_work_rv).addOnScrollListener(RecyclerViewScrollListener(layoutManager, this))
    }

    /**
     * Public helper that hands a freshly inflated loading footer to the adapter.
     */
    fun setFooter(recyclerView: RecyclerView) {
        // The footer is inflated with the RecyclerView as parent only so it gets matching layout
        // params. attachToRoot is false because the adapter places the view itself.
        val view = LayoutInflater.from(activity).inflate(R.layout.layout_footer_load, recyclerView, false)
        mAdapter!!.setFooterView(view)
    }

    private fun refresh(mSeminarList: ArrayList<ColleageJobBean>) {

        // An empty first page hides the list and shows the shared no-data view with its reset
        // button. A non-empty one does the reverse.
        if (null != mSeminarList && mSeminarList.size > 0) {
            requireView().findViewById<RecyclerView>(R.id.field_work_rv).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.field_work_null_data).visibility = View.GONE
        } else {
            requireView().findViewById<RecyclerView>(R.id.field_work_rv).visibility = View.GONE
            requireView().findViewById<View>(R.id.field_work_null_data).visibility = View.VISIBLE

        }
        // The rows are copied first. If the caller passed mList itself, clearing mList would
        // otherwise empty the argument as well.
        val tmp = ArrayList<ColleageJobBean>()
        tmp.addAll(mSeminarList)

        if (null != mList) {
            if (mList!!.size > 0) {
                mList!!.clear()
            }
        }
        mList!!.addAll(tmp)
        mAdapter!!.notifyDataSetChanged()
        // A new first page always scrolls back to the top, so a changed filter does not leave the
        // user mid-list.
        requireView().findViewById<RecyclerView>(R.id.field_work_rv).scrollToPosition(0)


        // A first page shorter than pageSize marks it as the only page. For example, 7 rows
        // against 20 sets isCanRequestMore to false.
        mSeminarList?.let {
            if (mSeminarList.size < pageSize) {
                isCanRequestMore = false
            }
        }


    }

    /**
     * Appends the page to the rows already shown and clears both loading flags. A page shorter
     * than pageSize, including the empty list used for a "[]" failure, stops further paging.
     */
    private fun more(mSeminarList: ArrayList<ColleageJobBean>) {
        isLoadingFailure = false
        isLoading = false
        mList!!.addAll(mSeminarList)
        mAdapter!!.notifyDataSetChanged()
        if (mSeminarList != null && mSeminarList.size < pageSize) {
            isCanRequestMore = false
        }

    }

    fun requestData() {
        // The spinner is started for every request, including page 1 loads triggered by filters,
        // and is stopped in both callbacks.
        requireView().findViewById<SwipeRefreshLayout>(R.id.field_work_srl).setRefreshing(true)
        ApiRequest.GetRecommendData(requestParams(), object : OkHttpUtils.ResultCallback<ColleageIndexBean>() {
            override fun onSuccess(response: ColleageIndexBean) {
                // The response can arrive after the view is destroyed. Returning early avoids
                // requireView throwing in that case.
                if (view == null) return
                requireView().findViewById<SwipeRefreshLayout>(R.id.field_work_srl).setRefreshing(false)
                // pageNum decides whether the response replaces the list or is appended to it, so
                // callers set pageNum before calling this method.
                if (pageNum == 1) {
                    refresh(response.jobList)
                } else {
                    more(response.jobList)
                }
            }

            override fun onFailure(msg: String) {
                if (view == null) return
                requireView().findViewById<SwipeRefreshLayout>(R.id.field_work_srl).setRefreshing(false)
                // A failure message of "[]" is treated as an empty result instead of a toast. On
                // page 1 it shows the no-data view; on later pages it stops paging.
                if (msg.equals("[]")) {
                    if (pageNum == 1) {
                        refresh(ArrayList<ColleageJobBean>())
                    } else {
                        more(ArrayList<ColleageJobBean>())
                    }
                } else {
                    // On a real failure for a later page, pageNum is stepped back by one and
                    // isLoading is cleared. A first-page failure only shows the message and keeps
                    // the old rows.
                    if (pageNum > 1) {
                        isLoading = false
                        pageNum--
                    }
                    toast(msg)
                }
            }

        })

    }

    /**
     * 职位推荐
     */
    private fun requestParams(): String {
        // Every field is always sent, with empty strings meaning no filter. The salaries go out as
        // ints: an empty value becomes 0, and "12" becomes 12. A value AppUtils.toInt cannot parse
        // falls back to its default of 0.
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
            mJSONObject.put("SalaryMin", if (TextUtils.isEmpty(mMinSalary)) 0 else AppUtils.toInt(mMinSalary, 0))
            mJSONObject.put("SalaryMax", if (TextUtils.isEmpty(mMaxSalary)) 0 else AppUtils.toInt(mMaxSalary, 0))
            mJSONObject.put("PageNo", pageNum)

            // On a JSONException, the stack trace is printed and an empty body is returned in
            // place of the JSON.
            return mJSONObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }


    /**
     * flag
     *  0 为全部，
     *  1 为工作地点，
     *  2 为更多,
     */
    fun clearSearchParams(flag: Int) {
        // None of the three branches fetches data; callers set pageNum and call requestData
        // themselves. Branch 0 also clears the keyword, resets the major, closes the panels and
        // asks the activity to hide its search view.
        when (flag) {
            0 -> {
                //搜索框清空
                mKeyWord = ""
                (activity as PaMainActivity).clearKewords()
                //工作地点清空
                mRegionId = ""
                // Because the chosen list was just emptied, these recompute passes set every
                // first- and second-level place flag to false.
                mWorkPlaceSelectedList.clear()

                if (mWorkPlaceFirstList.size > 0) {
                    for (j in mWorkPlaceFirstList.indices) {
                        mWorkPlaceFirstList[j].isSelected = false
                        if (mWorkPlaceSelectedList.size > 0) {
                            for (k in mWorkPlaceSelectedList.indices) {
                                if (mWorkPlaceFirstList[j].id == mWorkPlaceSelectedList[k].parentID || mWorkPlaceFirstList[j].id == mWorkPlaceSelectedList[k].id) {
                                    mWorkPlaceFirstList[j].isSelected = true
                                    break
                                }
                            }
                        }
                    }
                }
                mWorkPlaceFirstAdapter.notifyDataSetChanged()

                if (mWorkPlaceSecondList.size > 0) {
                    for (i in mWorkPlaceSecondList.indices) {
                        var isSelected = false
                        if (mWorkPlaceSelectedList.size > 0) {
                            for (j in mWorkPlaceSelectedList.indices) {
                                if (mWorkPlaceSecondList[i].id == mWorkPlaceSelectedList[j].id) {
                                    isSelected = true
                                    break
                                }
                            }
                        }
                        mWorkPlaceSecondList[i].isSelect = isSelected
                    }
                }

                mWorkPlaceSecondAdapter.notifyDataSetChanged()

                //专业清空
                mMajorDictionary = null
                // The major filter is dropped, and the major tab text returns to "专业".
                mMajorId = 0
                (view?.findViewById<View>(R.id.field_work_major_tv) as TextView).text = "专业"

                //将所有的选项复为初始状态
                if (mMajorFirstList.size > 0) {
                    // All three major levels lose their selection. mSelectMajorFirstId and
                    // mSelectMajorSecondId keep their values.
                    for (i in mMajorFirstList.indices) {
                        mMajorFirstList[i].isSelect = false
                    }
                }
                mMajorFirstAdapter.notifyDataSetChanged()

                if (mMajorSecondList.size > 0) {
                    for (i in mMajorSecondList.indices) {
                        mMajorSecondList[i].isSelect = false
                    }
                }
                mMajorSecondAdapter.notifyDataSetChanged()

                if (mMajorThirdList.size > 0) {
                    for (i in mMajorThirdList.indices) {
                        mMajorThirdList[i].isSelect = false
                    }
                }
                mMajorThirdAdapter.notifyDataSetChanged()

                //清空更多选项
                mDegreeID = ""
                mCompanySizeId = ""
                mCompanyKindId = ""
                mMaxSalary = ""
                mMinSalary = ""
                mIndustryId = ""

                // The salary slider and the industry label are reset too, so the panel matches the
                // cleared fields.
                mIndustrySelectedList.clear()


                (view?.findViewById<View>(R.id.field_work_spv) as SalaryProgressView).setCurrentSalary(0, 23)
                (view?.findViewById<View>(R.id.field_work_more_industry_tv) as TextView).text = ""

                // Every option row is deselected, including row 0. Unlike the state after
                // initView, no row starts marked, and PaFmCpMoreClick rebuilds the selection from
                // the next tap.
                if (mMoreList.size > 0) {
                    for (i in mMoreList.indices) {
                        if (mMoreList[i].list.size > 0) {
                            for (j in mMoreList[i].list.indices) {
                                (mMoreList[i].list[j] as Dictionary).isSelect = false
                            }
                        }
                    }
                }
                mMoreAdapter.notifyDataSetChanged()

                // Closing the panels after the fields are cleared repaints all three tabs in their
                // inactive style.
                buttonSelect(0)
                (activity as PaMainActivity).hindSearchView()
            }
            // Clears only the place choice and mRegionId and recomputes the place flags. The panel
            // stays open and no request is sent.
            1 -> {
                //工作地点清空
                mRegionId = ""
                mWorkPlaceSelectedList.clear()

                if (mWorkPlaceFirstList.size > 0) {
                    for (j in mWorkPlaceFirstList.indices) {
                        mWorkPlaceFirstList[j].isSelected = false
                        if (mWorkPlaceSelectedList.size > 0) {
                            for (k in mWorkPlaceSelectedList.indices) {
                                if (mWorkPlaceFirstList[j].id == mWorkPlaceSelectedList[k].parentID || mWorkPlaceFirstList[j].id == mWorkPlaceSelectedList[k].id) {
                                    mWorkPlaceFirstList[j].isSelected = true
                                    break
                                }
                            }
                        }
                    }
                }
                mWorkPlaceFirstAdapter.notifyDataSetChanged()

                if (mWorkPlaceSecondList.size > 0) {
                    for (i in mWorkPlaceSecondList.indices) {
                        var isSelected = false
                        if (mWorkPlaceSelectedList.size > 0) {
                            for (j in mWorkPlaceSelectedList.indices) {
                                if (mWorkPlaceSecondList[i].id == mWorkPlaceSelectedList[j].id) {
                                    isSelected = true
                                    break
                                }
                            }
                        }
                        mWorkPlaceSecondList[i].isSelect = isSelected
                    }
                }

                mWorkPlaceSecondAdapter.notifyDataSetChanged()

            }
            // Clears only the "more" fields, the industry choice, the salary slider and the option
            // flags. The other filters and the keyword are kept.
            2 -> {
                //清空更多选项
                mDegreeID = ""
                mCompanySizeId = ""
                mCompanyKindId = ""
                mMaxSalary = ""
                mMinSalary = ""
                mIndustryId = ""

                mIndustrySelectedList.clear()


                (view?.findViewById<View>(R.id.field_work_spv) as SalaryProgressView).setCurrentSalary(0, 23)
                (view?.findViewById<View>(R.id.field_work_more_industry_tv) as TextView).text = ""

                if (mMoreList.size > 0) {
                    for (i in mMoreList.indices) {
                        if (mMoreList[i].list.size > 0) {
                            for (j in mMoreList[i].list.indices) {
                                (mMoreList[i].list[j] as Dictionary).isSelect = false
                            }
                        }
                    }
                }
                mMoreAdapter.notifyDataSetChanged()

            }

        }

    }


    /**
     * Returns true when any "more" field is non-empty. Because choosing the catch-all row still
     * stores its id, the more tab can show as active even when only "全部" is selected.
     */
    private fun isSelectedMore(): Boolean {
        return !TextUtils.isEmpty(mDegreeID) || !TextUtils.isEmpty(mCompanySizeId) || !TextUtils.isEmpty(mCompanyKindId)
                || !TextUtils.isEmpty(mMaxSalary) || !TextUtils.isEmpty(mMinSalary) || !TextUtils.isEmpty(mIndustryId)
    }

    /**
     * The search runs with page 1 before the history is updated. A non-empty keyword then moves to
     * the front of the stored history with any older copy removed. For example, history a,b and a
     * search for "b" give "b,a". An empty keyword clears mKeyWord but leaves the history
     * untouched.
     */
    fun goSearch(content: String) {
        buttonSelect(0)
        mKeyWord = content
        pageNum = 1
        requestData()
        if (content.isNotEmpty()) {
            val sp = SharePreferenceManager.getInstance()
            val list = sp.searchHistory
            val keyworldList = ArrayList<String>()
            // The loop stops right after list.remove, so the iterator is never advanced over a
            // modified list. At most one matching entry is removed.
            val iterator = list!!.iterator()
            while (iterator.hasNext()) {
                val string = iterator.next()
                if (content == string) {
                    list.remove(string)
                    break
                }
            }
            keyworldList.add(content)
            keyworldList.addAll(list)
            var str = ""
            val listIterator = keyworldList.listIterator()
            while (listIterator.hasNext()) {
                val next = listIterator.next()
                // nextIndex() equals 1 only after the first element has been read, so the first
                // item starts the string and every later item is prefixed with a comma.
                str = if (listIterator.nextIndex() == 1) {
                    next
                } else {
                    str + "," + next
                }
            }
            sp.setSearchHistory(str)

        }
    }

    /**
     * Public reset that matches flag 0 of clearSearchParams, except that it does not ask the
     * activity to hide its search view. It closes the panels and sends no request, so the caller
     * has to fetch.
     */
    fun goClearSearchParams() {
        mKeyWord = ""
        (activity as PaMainActivity).clearKewords()
        mRegionId = ""
        mWorkPlaceSelectedList!!.clear()
        for (i in 0 until mWorkPlaceFirstList!!.size) {
            var isSelect = false
            for (j in 0 until mWorkPlaceSelectedList!!.size) {
                if (mWorkPlaceFirstList!![i].id == mWorkPlaceSelectedList!![j].parentID || mWorkPlaceFirstList!![i].id == mWorkPlaceSelectedList!![j].id) {
                    isSelect = true
                    break
                }
            }
            mWorkPlaceFirstList!![i].isSelected = isSelect

        }
        mWorkPlaceFirstAdapter!!.notifyDataSetChanged()

        for (i in 0 until mWorkPlaceSecondList!!.size) {
            var isSelect = false
            for (j in 0 until mWorkPlaceSelectedList!!.size) {
                if (mWorkPlaceSecondList!![i].id == mWorkPlaceSelectedList!![j].id) {
                    isSelect = true
                    break
                }
            }
            mWorkPlaceSecondList!![i].isSelect = isSelect

        }
        mWorkPlaceSecondAdapter!!.notifyDataSetChanged()
        //专业
        mMajorId = 0
        mMajorDictionary = null
        (view?.findViewById<TextView>(R.id.field_work_major_tv))!!.text = "专业"
        for (i in 0 until mMajorFirstList!!.size) {
            mMajorFirstList!![i].isSelect = false
        }
        mMajorFirstAdapter!!.notifyDataSetChanged()
        for (i in 0 until mMajorSecondList!!.size) {
            mMajorSecondList!![i].isSelect = false
        }
        mMajorSecondAdapter!!.notifyDataSetChanged()
        for (i in 0 until mMajorThirdList!!.size) {
            mMajorThirdList!![i].isSelect = false

        }
        mMajorThirdAdapter!!.notifyDataSetChanged()
        mDegreeID = ""
        mCompanySizeId = ""
        mCompanyKindId = ""
        mMaxSalary = ""
        mMinSalary = ""
        mIndustryId = ""
        mIndustrySelectedList.clear()
        (view?.findViewById<SalaryProgressView>(R.id.field_work_spv))!!.setCurrentSalary(0, 23)
        view?.findViewById<TextView>(R.id.field_work_more_industry_tv)!!.text = ""
        for (i in 0 until mMoreList!!.size) {
            for (j in 0 until mMoreList!![i].list.size) {
                mMoreList!![i].list[j].isSelect = false
            }
        }
        mMoreAdapter!!.notifyDataSetChanged()
        buttonSelect(0)

    }

    /**
     * The event is delivered on the main thread, so buttonSelect can update views directly. Any
     * PaMainBottomEvent closes all filter panels without changing any filter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hindAllPopup( event: PaMainBottomEvent) {
        buttonSelect(0)

    }


    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here matches the registration in onCreate, so no further events reach this
        // instance.
        EventBus.getDefault().unregister(this)
    }

    override fun touchListener(flag: Int) {

    }

    // Item-click handlers for the three levels of the major selection lists.
    companion object {

        private fun onMajorFirstItemClick(
            fragment: FieldWorkFragment,
            view: AdapterView<*>?,
            view1: View?,
            i: Int,
            l: Long
        ) {
            // run makes the fragment's private lists and fields usable here. The tapped entry
            // becomes the only selected one, and the second level is reloaded from the entry's id,
            // parentID and dataId. An entry is re-flagged when it is the chosen major or the
            // chosen major's parent. Each do-while runs only behind a size check, so an empty list
            // is skipped.
            fragment.run {
                mSelectMajorFirstId = mMajorFirstList!![i].id
                val size: Int = mMajorFirstList!!.size
                if (size > 0) {
                    var index = 0
                    do {
                        val next = index + 1
                        mMajorFirstList!![index].isSelect =
                            i == index
                        index = next
                    } while (next < size)
                }
                mMajorFirstAdapter!!.notifyDataSetChanged()
                mMajorSecondList!!.clear()
                mMajorSecondList!!.addAll(
                    DbManager().getSecondProfessionTopItem(
                        mMajorFirstList!![i].id,
                        mMajorFirstList!![i].parentID,
                        mMajorFirstList!![i].dataId
                    )
                )
                val secondSize: Int = mMajorSecondList!!.size
                if (secondSize > 0) {
                    var index = 0
                    do {
                        val next = index + 1
                        mMajorSecondList!![index].isSelect =
                            mMajorId == mMajorSecondList!![index].id || mMajorDictionary != null && mMajorDictionary!!.parentID == mMajorSecondList!![index].id
                        index = next
                    } while (next < secondSize)
                }
                mMajorSecondAdapter!!.notifyDataSetChanged()
            }
        }

        private fun onMajorSecondItemClick(
            fragment: FieldWorkFragment,
            view: AdapterView<*>?,
            view1: View?,
            i: Int,
            l: Long
        ) {
            fragment.run {
                // Tapping the second-level major that equals the profile's four-digit prefix does
                // not set a filter. It opens that major's third level and returns without
                // fetching. For example, a profile major "123456" and a tapped id 1234 drill down.
                if (SharePreferenceManager.getInstance().paMain != null && !TextUtils.isEmpty(
                        SharePreferenceManager.getInstance().paMain.dcMajorID
                    )
                    && SharePreferenceManager.getInstance().paMain.dcMajorID.length >= 4 && AppUtils.toInt(
                        SharePreferenceManager.getInstance().paMain.dcMajorID.substring(0, 4),
                        0
                    ) == mMajorSecondList!![i].id
                ) {
                    mSelectMajorSecondId =
                        mMajorSecondList!![i].id
                    val size: Int = mMajorSecondList!!.size
                    if (size > 0) {
                        var index = 0
                        do {
                            val next = index + 1
                            mMajorSecondList!![index].isSelect =
                                i == index
                            index = next
                        } while (next < size)
                    }
                    mMajorSecondAdapter!!.notifyDataSetChanged()
                    val viewFirst: View? = this.view
                    viewFirst!!.findViewById<LinearLayout>(R.id.field_work_major_first_ll).visibility =
                        View.GONE
                    viewFirst.findViewById<LinearLayout>(R.id.field_work_major_second_ll).visibility =
                        View.VISIBLE
                    // The header is set from the item's value before the item is renamed below.
                    // The same Dictionary object goes into both lists, so renaming it to "全部" also
                    // renames that entry in mMajorSecondList.
                    viewFirst.findViewById<TextView>(R.id.field_work_major_second_tv).text =
                        mMajorSecondList!![i].value
                    mMajorThirdList!!.clear()
                    mMajorThirdList!!.add(mMajorSecondList!![i])
                    mMajorThirdList!![0].value = "全部"
                    mMajorThirdList!![0].isSelect =
                        false
                    mMajorThirdList!!.addAll(
                        DbManager()
                            .getThirdProfessionTopItem(mMajorSecondList!![i].id)
                    )
                    // Third-level flags come only from mMajorId, so a previously chosen child, or
                    // the "全部" row whose id is the second-level id, is shown as selected again.
                    val thirdSize: Int = mMajorThirdList!!.size
                    if (thirdSize > 0) {
                        var index = 0
                        do {
                            val next = index + 1
                            mMajorThirdList!![index].isSelect =
                                mMajorId == mMajorThirdList!![index].id
                            index = next
                        } while (next < thirdSize)
                    }
                    mMajorThirdAdapter!!.notifyDataSetChanged()
                    return
                }
                // Any other second-level tap toggles it as the major filter. Deselecting clears
                // mMajorId, mMajorDictionary and both remembered level ids, while selecting makes
                // it the single chosen entry. Both paths then close the panels and fetch page 1.
                if (mMajorSecondList!![i].isSelect) {
                    mMajorSecondList!![i].isSelect =
                        false
                    mMajorSecondAdapter!!.notifyDataSetChanged()
                    mMajorId = 0
                    mMajorDictionary = null
                    mSelectMajorFirstId = 0
                    mSelectMajorSecondId =
                        0
                    this.view!!.findViewById<TextView>(R.id.field_work_major_tv)
                        .text = "专业"
                } else {
                    val size: Int = mMajorSecondList!!.size
                    if (size > 0) {
                        var index = 0
                        do {
                            val next = index + 1
                            mMajorSecondList!![index].isSelect =
                                i == index
                            index = next
                        } while (next < size)
                    }
                    mMajorSecondAdapter!!.notifyDataSetChanged()
                    mMajorId = mMajorSecondList!![i].id
                    mMajorDictionary =
                        mMajorSecondList!![i]
                    this.view!!.findViewById<TextView>(R.id.field_work_major_tv)
                        .text = "专业"
                }
                buttonSelect(0)
                pageNum = 1
                requestData()
            }
        }

        private fun onMajorThirdItemClick(
            fragment: FieldWorkFragment,
            view: AdapterView<*>?,
            view1: View?,
            i: Int,
            l: Long
        ) {
            fragment.run {
                // Third-level taps toggle a single choice the same way. The "全部" row carries the
                // second-level id, so choosing it filters by the whole second-level major. Every
                // tap closes the panels and fetches page 1.
                if (mMajorThirdList!![i].isSelect) {
                    mMajorThirdList!![i].isSelect =
                        false
                    mMajorThirdAdapter!!.notifyDataSetChanged()
                    mMajorId = 0
                    mMajorDictionary = null
                    mSelectMajorFirstId = 0
                    mSelectMajorSecondId =
                        0
                    this.view!!.findViewById<TextView>(R.id.field_work_major_tv)
                        .text = "专业"
                } else {
                    val size: Int = mMajorThirdList!!.size
                    if (size > 0) {
                        var index = 0
                        do {
                            val next = index + 1
                            mMajorThirdList!![index].isSelect =
                                i == index
                            index = next
                        } while (next < size)
                    }
                    mMajorThirdAdapter!!.notifyDataSetChanged()
                    mMajorId = mMajorThirdList!![i].id
                    mMajorDictionary =
                        mMajorThirdList!![i]
                    this.view!!.findViewById<TextView>(R.id.field_work_major_tv)
                        .text = "专业"
                }
                buttonSelect(0)
                pageNum = 1
                requestData()
            }
        }


        /**
         * Returns a fresh fragment with no arguments. All state is built later in onCreate and
         * initView.
         */
        fun newInstance(): FieldWorkFragment {
            return FieldWorkFragment()
        }
    }
}
