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

class FieldWorkFragment : BaseFragment(), View.OnClickListener, PaFmCpMoreAdapter.PaFmCpMoreClickListener,
    SalaryProgressView.SalaryProgressListener {

    var isLoading = false
    var isLoadingFailure = false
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
    private lateinit var mWorkPlaceSecondList: ArrayList<Dictionary>//第二级地点列表
    private lateinit var mWorkPlaceSelectedList: ArrayList<Dictionary>//已选地点
    private lateinit var mHotCityList: ArrayList<Dictionary>//热门城市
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
    private var mSelectMajorFirstId = 0//第一级专业ID
    private var mSelectMajorSecondId = 0//第二级专业ID
    private var mMajorId = 0
    private lateinit var mMajorDictionary: Dictionary//专业字典数据

    /**
     * 更多筛选
     */
    private lateinit var mMoreList: ArrayList<PaFmCpMoreIndexBean>//更多筛选集合
    private lateinit var mMoreAdapter: PaFmCpMoreAdapter//更多筛选适配器

    /**
     * 查询参数
     */
    private var mRegionId = ""//地点
    private var mDegreeID = ""//学历id
    private var mCompanySizeId = ""//企业规模id
    private var mCompanyKindId = ""//企业性质id
    private var mMaxSalary = ""//薪资最大值
    private var mMinSalary = ""//薪资最小值
    private var mIndustryId = ""//行业id
    private var mKeyWord = ""//关键词

    private val mIndustrySelectedList = ArrayList<Dictionary>()

    var pageNum = 1
    var pageSize = 20
    private var isCanRequestMore = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mMyLoadingDialog = MyLoadingDialog(activity)
        // Registration happens in onCreate, before any view exists, and only once per fragment
        // instance.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_field_work, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewIsCreated = true
        initView()
        viewListener()
    }

    override fun onResume() {
        super.onResume()
        // The workplace data is fetched again on every resume and whenever the fragment is
        // unhidden. A list shown after returning to this screen is reloaded, not kept from before.
        requestWorkplace()
    }

    /**
     * fragment可见时清空查询参数并重新请求数据
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // setUserVisibleHint can arrive before onViewCreated. The mViewIsCreated check keeps this
        // from touching views or lateinit lists that initView has not yet set up.
        if (isVisibleToUser && mViewIsCreated) {
            // Returning to this tab drops every filter and restarts from the first page. A search
            // always starts unfiltered when the fragment becomes visible again.
            clearSearchParams(0)
            pageNum = 1
            requestData()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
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
        mMajorFirstList.clear()
        mMajorFirstList.add(Dictionary(18, "工学", true))
        mMajorFirstList.add(Dictionary(17, "理学", false))
        mMajorFirstList.add(Dictionary(12, "经济学/管理学", 22, false))
        mMajorFirstList.add(Dictionary(11, "哲学/法学/教育学", 13, 14, false))
        mMajorFirstList.add(Dictionary(15, "文学/历史学/艺术学", 16, 23, false))
        mMajorFirstList.add(Dictionary(19, "农学", false))
        mMajorFirstList.add(Dictionary(20, "医学", false))
        mMajorFirstAdapter.notifyDataSetChanged()
        // The first entry (ID 18) is the one created selected, so the starting selection and the
        // second-level list loaded below both refer to it.
        mSelectMajorFirstId = mMajorFirstList[0].ID
        // Only a stored major ID of at least four characters counts. Its leading four characters
        // are read as a second-level profession ID, so an ID of six characters uses just its first
        // four.
        if (SharePreferenceManager.getInstance().paMain != null && !TextUtils.isEmpty(SharePreferenceManager.getInstance().paMain.dcMajorID)
            && SharePreferenceManager.getInstance().paMain.dcMajorID.length >= 4
        ) {
            field_work_major_first_ll.visibility = View.GONE
            field_work_major_second_ll.visibility = View.VISIBLE
            val paFmCpDbManage = DbManager()
            val secondProfession = paFmCpDbManage.getSecondProfessionById(AppUtils.toInt(SharePreferenceManager.getInstance().paMain.dcMajorID.substring(0, 4), 0))
            if (secondProfession != null && secondProfession.size > 0) {
                // The header text is set before the next block renames secondProfession[0] to
                // "全部", so it still shows the real second-level name.
                field_work_major_second_tv.text = secondProfession[0].value
                // The third-level list starts with the second-level entry itself, relabelled "全部"
                // so it acts as the whole-category choice. Its top third-level items follow.
                mMajorThirdList.apply {
                    clear()
                    add(secondProfession[0])
                    this[0].value = "全部"
                    addAll(DbManager().getThirdProfessionTopItem(secondProfession[0].ID))
                }
                mMajorThirdAdapter.notifyDataSetChanged()
            }
        } else {
            field_work_major_first_ll.visibility = View.VISIBLE
            field_work_major_second_ll.visibility = View.GONE
            mMajorSecondList.apply {
                clear()
                // This must use the same ID as the preselected first entry, 18. Otherwise the
                // second-level grid would not match the highlighted first-level item.
                addAll(DbManager().getSecondProfessionTopItem(18, 0, 0))
            }
            mMajorSecondAdapter.notifyDataSetChanged()
        }

        /**
         * 更多筛选
         */
        mMoreList = ArrayList()
        val educationList = ArrayList<Dictionary>()
        educationList.addAll(DbManager().getAllEducation())
        // Row 0 becomes the default "more filter" choice, so each of these lists needs at least
        // one row. An empty result makes the index access throw.
        educationList[0].isSelect = true

        val companySizeList = ArrayList<Dictionary>()
        companySizeList.addAll(DbManager().companySize)
        companySizeList[0].isSelect = true

        val companyKindList = ArrayList<Dictionary>()
        companyKindList.addAll(DbManager().companyType)
        companyKindList[0].isSelect = true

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
        setRecyclerView()

        // The first load always asks for page 1. Later pages count up from here while
        // isCanRequestMore allows it.
        pageNum = 1
        requestData()
    }

}
