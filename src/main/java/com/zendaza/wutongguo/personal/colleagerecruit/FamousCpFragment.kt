package com.zendaza.wutongguo.personal.colleagerecruit

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.base.Dictionary
import com.zendaza.wutongguo.personal.adapter.FamousCpAdapter
import com.zendaza.wutongguo.personal.adapter.PaFmCpMoreAdapter
import com.zendaza.wutongguo.personal.adapter.SelectItemAdapter
import com.zendaza.wutongguo.personal.adapter.WorkPlaceFirstAdapter
import com.zendaza.wutongguo.personal.adapter.WorkPlaceSecondAdapter
import com.zendaza.wutongguo.personal.bean.CpBrochureBean
import com.zendaza.wutongguo.personal.bean.PaFmCpMoreIndexBean
import com.zendaza.wutongguo.personal.bean.WorkPlaceBean
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.DbManager
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.MyListView
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.SalaryProgressView
import org.greenrobot.eventbus.EventBus

class FamousCpFragment : BaseFragment(), View.OnClickListener, PaFmCpMoreAdapter.PaFmCpMoreClickListener, SalaryProgressView.SalaryProgressListener {

    private var mViewIsCreated: Boolean = false

    private var mList: ArrayList<CpBrochureBean>? = null
    internal var mAdapter: FamousCpAdapter? = null

    private var mMoreList: ArrayList<PaFmCpMoreIndexBean>? = null
    private var mMoreAdapter: PaFmCpMoreAdapter? = null

    private var mMyLoadingDialog: MyLoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mMyLoadingDialog = MyLoadingDialog(activity)
        // Registration happens once per fragment instance in onCreate, not per view creation.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_famous_cp, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must be set before initView runs, so that a visibility change arriving later can
        // refresh.
        mViewIsCreated = true
        initView()
        viewListener()
    }

    override fun onResume() {
        super.onResume()
        // Workplace data is reloaded on every resume.
        requestWorkplace()
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The visibility hint can arrive before the view exists, and initView relies on view!!.
        // Only after onViewCreated does a switch back to this page reset the filters and reload
        // from the first page.
        if (isVisibleToUser && mViewIsCreated) {
            clearSearchParams(0)
            // Filters changed, so paging restarts before the request.
            pageNum = 1
            requestData()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Show/hide transitions do not call onResume, so the reload is repeated here when the
            // fragment becomes visible again.
            requestWorkplace()
        }
    }


    internal var isLoading: Boolean = false
    internal var isLoadingFailure: Boolean = false

    /**
     * 工作地点
     */
    private var mWorkPlaceFirstAdapter: WorkPlaceFirstAdapter? = null
    private var mWorkPlaceFirstList: ArrayList<WorkPlaceBean>? = null

    private var mWorkPlaceSecondAdapter: WorkPlaceSecondAdapter? = null
    private var mWorkPlaceSecondList: ArrayList<Dictionary>? = null

    private var mWorkPlaceSelectedList: ArrayList<Dictionary>? = null

    private var mHotCityList: ArrayList<Dictionary>? = null
    private var mOtherAreaList: ArrayList<Dictionary>? = null


    /**
     * 专业类别
     */
    private var mMajorId: Int = 0
    private var mSelectMajorFirstId: Int = 0
    private var mSelectMajorSecondId: Int = 0
    private var mMajorDictionary: Dictionary? = null

    private var mMajorFirstList: ArrayList<Dictionary>? = null
    private var mMajorFirstAdapter: SelectItemAdapter? = null

    private var mMajorSecondList: ArrayList<Dictionary>? = null
    private var mMajorSecondAdapter: SelectItemAdapter? = null

    private var mMajorThirdList: ArrayList<Dictionary>? = null
    private var mMajorThirdAdapter: SelectItemAdapter? = null

    /**
     * 初始化地点、专业、筛选列表，并请求第一页数据
     */
    override fun initView() {
        //无数据显示
        view!!.findViewById<TextView>(R.id.layout_null_data_tv).text = "同学，当前条件下没有匹配的简章呢~\n换个筛选条件试试吧。"
        view!!.findViewById<TextView>(R.id.layout_null_button_tv).setText("清空当前条件")
        view!!.findViewById<TextView>(R.id.layout_null_button_tv).visibility = View.VISIBLE
        /****************************************
         * 工作地点相关的初始化
         */
        mWorkPlaceFirstList = ArrayList()
        mWorkPlaceFirstAdapter = WorkPlaceFirstAdapter(activity, mWorkPlaceFirstList)
        view!!.findViewById<ListView>(R.id.famous_cp_place_place_lv).adapter = mWorkPlaceFirstAdapter

        mWorkPlaceSecondList = ArrayList()
        mWorkPlaceSecondAdapter = WorkPlaceSecondAdapter(activity, mWorkPlaceSecondList)
        view!!.findViewById<GridView>(R.id.famous_cp_place_other_place_gv).adapter = mWorkPlaceSecondAdapter

        mWorkPlaceSelectedList = ArrayList()
        mHotCityList = ArrayList()
        mOtherAreaList = ArrayList()

        /****************************************
         * 专业类别相关的初始化
         */
        mMajorFirstList = ArrayList()
        mMajorSecondList = ArrayList()
        mMajorThirdList = ArrayList()

        mMajorFirstAdapter = SelectItemAdapter(activity!!, mMajorFirstList, 2)
        mMajorSecondAdapter = SelectItemAdapter(activity!!, mMajorSecondList, 3)
        mMajorThirdAdapter = SelectItemAdapter(activity!!, mMajorThirdList, 3)

        view!!.findViewById<ListView>(R.id.famous_cp_major_first_lv).adapter = mMajorFirstAdapter
        view!!.findViewById<GridView>(R.id.famous_cp_major_second_gv).adapter = mMajorSecondAdapter
        view!!.findViewById<GridView>(R.id.famous_cp_major_third_gv).adapter = mMajorThirdAdapter

        mMajorFirstList!!.clear()
        mMajorFirstList!!.add(Dictionary(18, "工学", true))
        mMajorFirstList!!.add(Dictionary(17, "理学", false))
        mMajorFirstList!!.add(Dictionary(12, "经济学/管理学", 22, false))
        mMajorFirstList!!.add(Dictionary(11, "哲学/法学/教育学", 13, 14, false))
        mMajorFirstList!!.add(Dictionary(15, "文学/历史学/艺术学", 16, 23, false))
        mMajorFirstList!!.add(Dictionary(19, "农学", false))
        mMajorFirstList!!.add(Dictionary(20, "医学", false))
        mMajorFirstAdapter!!.notifyDataSetChanged()

        //获取选中一级id
        mSelectMajorFirstId = mMajorFirstList!![0].id
        //已有专业id时直接显示其二级专业下的列表
        if (SharePreferenceManager.getInstance().paMain != null && !TextUtils.isEmpty(SharePreferenceManager.getInstance().paMain.dcMajorID) && SharePreferenceManager.getInstance().paMain.dcMajorID.length >= 4) {
            // A stored major of four or more characters skips the first-level list and opens its
            // second level directly. The third-level grid starts with an "全部" item followed by
            // that major's children.
            view!!.findViewById<LinearLayout>(R.id.famous_cp_major_first_ll).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.famous_cp_major_second_ll).visibility = View.VISIBLE
            // The length check on the enclosing condition guarantees at least four characters, so
            // substring(0, 4) cannot throw. If those four characters are not numeric,
            // AppUtils.toInt falls back to 0.
            val list = DbManager().getSecondProfessionById(AppUtils.toInt(SharePreferenceManager.getInstance().paMain.dcMajorID.substring(0, 4), 0))
            if (list != null && list.size > 0) {
                view!!.findViewById<TextView>(R.id.famous_cp_major_second_tv).setText(list[0].value)
                mMajorThirdList!!.clear()
                mMajorThirdList!!.add(list[0])
                // list[0] was added as the same object, so renaming it also changes the entry in
                // list. The header text at 176 is set before this rename, so it keeps the real
                // name rather than "全部".
                mMajorThirdList!![0].value = "全部"
                mMajorThirdList!!.addAll(DbManager().getThirdProfessionTopItem(list[0].id))
                mMajorThirdAdapter!!.notifyDataSetChanged()
            }
        } else {
            view!!.findViewById<LinearLayout>(R.id.famous_cp_major_first_ll).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.famous_cp_major_second_ll).visibility = View.GONE
            mMajorSecondList!!.clear()
            mMajorSecondList!!.addAll(DbManager().getSecondProfessionTopItem(18, 0, 0))
            mMajorSecondAdapter!!.notifyDataSetChanged()
        }
        /****************************************
         * 筛选相关的初始化
         */
        mMoreList = ArrayList()
        val educationList = ArrayList<Dictionary>()
        educationList.addAll(DbManager().getAllEducation())
        // This assumes the education table is non-empty; an empty result throws here. The first
        // entry is preselected as the default choice. The same applies to size and nature below.
        educationList[0].isSelect = true
        val sizeList = ArrayList<Dictionary>()
        sizeList.addAll(DbManager().getCompanySize())
        sizeList[0].isSelect = true
        val natureList = ArrayList<Dictionary>()
        natureList.addAll(DbManager().getCompanyType())
        natureList[0].isSelect = true
        mMoreList!!.add(PaFmCpMoreIndexBean("学历要求", educationList))
        mMoreList!!.add(PaFmCpMoreIndexBean("企业规模", sizeList))
        mMoreList!!.add(PaFmCpMoreIndexBean("企业性质", natureList))
        mMoreAdapter = PaFmCpMoreAdapter(activity as Context?, mMoreList, this)
        view!!.findViewById<MyListView>(R.id.famous_cp_more_lv).adapter = mMoreAdapter
        /****************************************
         * 名企馆列表数据相关的初始化
         */
        view!!.findViewById<TextView>(R.id.layout_null_data_tv).text = "同学，当前条件下没有匹配的结果，\n请更扩大范围再筛选。"
        view!!.findViewById<TextView>(R.id.layout_null_button_tv).setText("清空当前条件")
        view!!.findViewById<TextView>(R.id.layout_null_button_tv).visibility = View.VISIBLE
        setRecyclerView()
        // The first page is requested once the list view is set up.
        pageNum = 1
        requestData()
    }


    /*******************************************
     * 筛选条件部分
     */
    private var mRegionName: String = ""
    private var mIndustrySelectedList: ArrayList<Dictionary> = ArrayList()
    private var mRegionId: String = ""
    private var mDegreeID: String = ""
    private var mCompanySizeId: String = ""
    private var mCompanyKindId: String = ""
    private var mMaxSalary: String = ""
    private var mMinSalary: String = ""
    private var mIndustryId: String = ""
    private var mKeyWord: String = ""
    /**
     * Pages are 1-based, and each request asks for pageSize items (20).
     */
    internal var pageNum: Int = 1
    internal var pageSize: Int = 20
    private var isCanRequestMore: Boolean = true
}
