/*
 * Shows a paged list of company brochures from a search endpoint, filtered through three drop-down
 * panels. The panels are work place (a two-level region picker holding up to five picks), major (a
 * three-level picker fed from the local database) and "more" (degree, company size, company kind,
 * salary range, industries). Taps on a panel change `isSelect`/`selected` flags on shared
 * Dictionary lists that the adapters display, and confirm or item actions copy those flags into
 * the string and int filter fields. `requestData` turns the fields into JSON through
 * `requestParams`, then sends the response to `refresh` when `pageNum` is 1 and to `more` for
 * later pages. `buttonSelect` opens one panel or closes them all, recolours the three header
 * labels from the filter fields, and sets `canScroll`/`showBottomTab` on the hosting
 * PaMainActivity. `initView` must run before any listener fires or any request returns, because it
 * creates every lateinit list and adapter.
 */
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
import android.widget.AdapterView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.content.Intent
import com.zendaza.wutongguo.view.selectpage.SelectIndustryActivity
import java.io.Serializable
import androidx.core.content.ContextCompat
import com.zendaza.wutongguo.personal.PaMainActivity
import androidx.recyclerview.widget.RecyclerView
import com.zendaza.wutongguo.personal.bean.HiringPostBean
import com.zendaza.wutongguo.personal.bean.RegionIndexBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.view.WrapContentLinearLayoutManager
import org.json.JSONException
import org.json.JSONObject
import com.socks.library.KLog
import kotlinx.android.synthetic.main.fragment_famous_cp.*
import com.zendaza.wutongguo.event.PaMainBottomEvent
import java.util.Objects
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the click listener for header and panel buttons, for option taps in the "more" panel
 * (PaFmCpMoreClickListener) and for the salary slider (SalaryProgressListener). `activity` is cast
 * to PaMainActivity in many places, so hosting this fragment in any other activity throws
 * ClassCastException on the first panel toggle or full reset.
 */
class FamousCpFragment : BaseFragment(), View.OnClickListener, PaFmCpMoreAdapter.PaFmCpMoreClickListener, SalaryProgressView.SalaryProgressListener {

    /**
     * Set once in onViewCreated and never reset to false. setUserVisibleHint can be called before
     * the view exists, and without this guard it would reach clearSearchParams while the lateinit
     * lists are still uninitialized, which throws UninitializedPropertyAccessException.
     */
    private var mViewIsCreated: Boolean = false

    /**
     * Backing list shared by reference with FamousCpAdapter, created in setRecyclerView. refresh
     * clears and refills it, more appends to it, and both then notify the adapter.
     */
    private var mList: ArrayList<CpBrochureBean>? = null
    internal var mAdapter: FamousCpAdapter? = null

    /**
     * Holds exactly three groups in fixed order: degree, company size, company kind.
     * PaFmCpMoreClick and clearSearchParams address them by index 0..2, so the order built in
     * initView must not change. In every group, option 0 acts as the "all" option.
     */
    private lateinit var mMoreList:ArrayList<PaFmCpMoreIndexBean>
    private lateinit var mMoreAdapter: PaFmCpMoreAdapter

    private var mMyLoadingDialog: MyLoadingDialog? = null

    /**
     * Registers for EventBus here and unregisters in onDestroy, so hindAllPopup receives events
     * for the fragment's whole lifetime, not only while its view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mMyLoadingDialog = MyLoadingDialog(activity)
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_famous_cp, container, false)
    }

    /**
     * The flag is set before initView so that a visibility change during setup already sees a
     * created view. initView also sends the first page request, and viewListener wires the click
     * handlers only after the lists and adapters exist.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewIsCreated = true
        initView()
        viewListener()
    }

    /**
     * Reloads the region tables on every resume. That replaces the first-level region list and its
     * flags, while mWorkPlaceSelectedList keeps the user's picks; buttonSelect(1) copies the picks
     * back onto the fresh list when the panel opens.
     */
    override fun onResume() {
        super.onResume()
        requestWorkplace()
    }


    /**
     * When the page becomes visible to the user after the view exists, every filter is reset
     * (keyword, region, major, more) and page 1 is requested again. clearSearchParams(0) also
     * calls the activity's clearKewords and hindSearchView.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && mViewIsCreated) {
            clearSearchParams(0)
            pageNum = 1
            requestData()
        }
    }

    /**
     * A fragment shown again through a show/hide transaction refetches the region tables but keeps
     * all current filters and the loaded list.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            requestWorkplace()
        }
    }


    /**
     * True while a next-page request started by the scroll listener is in flight. more() and
     * onFailure clear it, and while it is true further idle scroll events do not start more
     * requests.
     */
    internal var isLoading: Boolean = false
    internal var isLoadingFailure: Boolean = false

    /**
     * 工作地点
     */
    private lateinit var mWorkPlaceFirstAdapter: WorkPlaceFirstAdapter//地区选项卡（一级列表adapter）
    /**
     * Filled by requestWorkplace with the server's regions plus two added entries with ids 998 and
     * 999, whose names are "热门城市" and "其他地区". `clicked` marks the entry whose children are listed;
     * `selected` marks entries that have at least one picked child.
     */
    private lateinit var mWorkPlaceFirstList:ArrayList<WorkPlaceBean>//地区选项卡（一级列表）

    /**
     * Children of the open first-level entry. For 998 it holds mHotCityList, for 999
     * mOtherAreaList, and otherwise a "全部" entry carrying the parent's own id followed by
     * DbManager.getCity results. Each `isSelect` is recomputed from mWorkPlaceSelectedList by id.
     */
    private lateinit var mWorkPlaceSecondAdapter: WorkPlaceSecondAdapter
    private lateinit var mWorkPlaceSecondList:ArrayList<Dictionary>

    /**
     * The picked regions, never more than 5 through onWorkPlaceSecondItemClick. They do not affect
     * the query until the confirm button builds mRegionId from this list in insertion order.
     */
    private lateinit var mWorkPlaceSelectedList:ArrayList<Dictionary>//地区筛选列表

    /**
     * Built from response.table1 and table2 in requestWorkplace, each entry tagged with 998 or
     * 999. Both are replaced only when the server returns a non-empty table, so an empty table
     * keeps the previous contents.
     */
    private var mHotCityList: ArrayList<Dictionary>? = null
    private var mOtherAreaList: ArrayList<Dictionary>? = null


    /**
     * 专业类别
     */
    private var mMajorId: Int = 0
    /**
     * Track where the major panel was navigated. mSelectMajorSecondId is read when the user
     * switches back to the first level, so the chosen second-level entry can be highlighted again.
     */
    private var mSelectMajorFirstId: Int = 0
    private var mSelectMajorSecondId: Int = 0
    /**
     * The Dictionary of the chosen major, paired with mMajorId, which is sent as MajorID (0 means
     * no major filter). Its parentID is used to highlight the parent rows of a chosen third-level
     * major in the first and second levels.
     */
    private var mMajorDictionary: Dictionary? = null

    /**
     * Seven fixed first-level entries built in initView. onMajorFirstItemClick passes the tapped
     * entry's id, parentID and dataId to DbManager to load the second level.
     */
    private lateinit var mMajorFirstList:ArrayList<Dictionary>
    private lateinit var mMajorFirstAdapter: SelectItemAdapter

    /**
     * Second-level majors for the tapped first-level entry; a tap either chooses one as the filter
     * or, for the profile's own major, opens its third level.
     */
    private lateinit var mMajorSecondList:ArrayList<Dictionary>
    private lateinit var mMajorSecondAdapter: SelectItemAdapter

    /**
     * Third-level list: entry 0 is the second-level Dictionary itself, relabelled "全部". Choosing
     * entry 0 therefore sets mMajorId to the second-level id.
     */
    private lateinit var mMajorThirdList:ArrayList<Dictionary>
    private lateinit var mMajorThirdAdapter: SelectItemAdapter

    /**
     * 初始化地点、专业、筛选列表，并请求第一页数据
     */
    override fun initView() {
        //无数据显示
        view!!.findViewById<TextView>(R.id.layout_null_data_tv).text = "同学，当前条件下没有匹配的简章呢~\n换个筛选条件试试吧。"
        // The empty-state button is wired in viewListener to a full reset followed by a page-1
        // reload.
        view!!.findViewById<TextView>(R.id.layout_null_button_tv).setText("清空当前条件")
        view!!.findViewById<TextView>(R.id.layout_null_button_tv).visibility = View.VISIBLE
        /****************************************
         * 工作地点相关的初始化
         */
        mWorkPlaceFirstList = ArrayList()
        // Each adapter keeps a reference to its list. Later code only mutates these lists in place
        // and calls notifyDataSetChanged, so reassigning a list field after this point would leave
        // its adapter showing stale data.
        mWorkPlaceFirstAdapter = WorkPlaceFirstAdapter(activity, mWorkPlaceFirstList)
        view!!.findViewById<ListView>(R.id.famous_cp_place_place_lv).adapter = mWorkPlaceFirstAdapter

        mWorkPlaceSecondList = ArrayList()
        mWorkPlaceSecondAdapter = WorkPlaceSecondAdapter(activity, mWorkPlaceSecondList)
        view!!.findViewById<GridView>(R.id.famous_cp_place_other_place_gv).adapter = mWorkPlaceSecondAdapter

        // Created empty here; requestWorkplace fills the region lists asynchronously, so the
        // region panel stays empty until that request succeeds.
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

        // The first entry is created selected and its id becomes mSelectMajorFirstId. Some entries
        // pass extra integers to the Dictionary constructor, and onMajorFirstItemClick forwards
        // the entry's parentID and dataId with its id when querying the second level.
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
            // The panel opens at the second level when the saved profile has a dcMajorID of at
            // least four characters. The first four characters are parsed with AppUtils.toInt (0
            // on failure) and looked up as a second-level id; for example, "120203" is looked up
            // by the value parsed from "1202". That entry's name becomes the title, and its third
            // list is "全部" followed by its children.
            view!!.findViewById<LinearLayout>(R.id.famous_cp_major_first_ll).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.famous_cp_major_second_ll).visibility = View.VISIBLE
            // Only index 0 of the lookup is used. An empty or null result leaves the third list
            // empty while the second-level layout is still shown.
            val list = DbManager().getSecondProfessionById(AppUtils.toInt(SharePreferenceManager.getInstance().paMain.dcMajorID.substring(0, 4), 0))
            if (list != null && list.size > 0) {
                view!!.findViewById<TextView>(R.id.famous_cp_major_second_tv).setText(list[0].value)
                mMajorThirdList!!.clear()
                mMajorThirdList!!.add(list[0])
                mMajorThirdList!![0].value = "全部"
                mMajorThirdList!!.addAll(DbManager().getThirdProfessionTopItem(list[0].id))
                mMajorThirdAdapter!!.notifyDataSetChanged()
            }
        } else {
            // Without a profile major, the first level is shown and the second list is loaded with
            // the same arguments a tap on the pre-selected first entry (id 18) would use.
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
        // Passing `this` routes option taps to PaFmCpMoreClick with (group index, option index).
        mMoreAdapter = PaFmCpMoreAdapter(activity as Context?, mMoreList, this)
        view!!.findViewById<MyListView>(R.id.famous_cp_more_lv).adapter = mMoreAdapter
        /****************************************
         * 名企馆列表数据相关的初始化
         */
        view!!.findViewById<TextView>(R.id.layout_null_data_tv).text = "同学，当前条件下没有匹配的结果，\n请更扩大范围再筛选。"
        view!!.findViewById<TextView>(R.id.layout_null_button_tv).setText("清空当前条件")
        view!!.findViewById<TextView>(R.id.layout_null_button_tv).visibility = View.VISIBLE
        // setRecyclerView creates mList and mAdapter, so it must run before requestData: refresh
        // and more dereference both with `!!`.
        setRecyclerView()
        // pageNum 1 makes the response go to refresh, which replaces the list rather than
        // appending.
        pageNum = 1
        requestData()
    }


    /*******************************************
     * 筛选条件部分
     */
    private var mRegionName: String = ""
    /**
     * The industries chosen in SelectIndustryActivity. The list is sent back to that screen as the
     * current selection and replaced from its result.
     */
    private var mIndustrySelectedList: ArrayList<Dictionary> = ArrayList()
    /**
     * Comma-joined region ids built on confirm, e.g. "5,701". An empty string means no region
     * filter and a grey region header.
     */
    private var mRegionId: String = ""
    /**
     * The three id strings below are rebuilt by PaFmCpMoreClick from every selected option in
     * their group, including option 0 when it is the selected one; they are empty only after a
     * reset or when no option is selected.
     */
    private var mDegreeID: String = ""
    private var mCompanySizeId: String = ""
    private var mCompanyKindId: String = ""
    /**
     * Salary bounds as text with any "K" removed. requestParams sends 0 for an empty value and
     * otherwise AppUtils.toInt with 0 as fallback.
     */
    private var mMaxSalary: String = ""
    private var mMinSalary: String = ""
    private var mIndustryId: String = ""
    private var mKeyWord: String = ""
    /**
     * 1 means the next response replaces the list; above 1 it is appended. The scroll listener
     * increments it before the request, and onFailure decrements it so the next attempt asks for
     * the same page.
     */
    internal var pageNum: Int = 1
    /**
     * Not sent to the server; only used to detect the last page. A response with fewer than 20
     * items (e.g. 13) disables further loading, while exactly 20 keeps it on.
     */
    internal var pageSize: Int = 20
    /**
     * Cleared when a page returns fewer than pageSize items; refresh sets it again for each new
     * page 1.
     */
    private var isCanRequestMore: Boolean = true

    /**
     * Keyword, region and major are not part of this test; it only decides whether the "more"
     * header is drawn as active.
     */
    private fun isSelectedMore(): Boolean =
        (!TextUtils.isEmpty(mDegreeID) ||
                !TextUtils.isEmpty(mCompanySizeId) || !TextUtils.isEmpty(mCompanyKindId) ||
                !TextUtils.isEmpty(mMaxSalary) || !TextUtils.isEmpty(mMinSalary) ||
                !TextUtils.isEmpty(mIndustryId))


    /**
     * The item-click lambdas read the lateinit lists, so this must run after initView, as
     * onViewCreated does.
     */
    override fun viewListener() {
        view!!.findViewById<LinearLayout>(R.id.famous_cp_workplace_ll).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.famous_cp_major_ll).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.famous_cp_more_ll).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.famous_cp_more_other_tv).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.famous_cp_major_other_ll).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.famous_cp_place_other_ll).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.famous_cp_clear_tv).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.famous_cp_confirm_tv).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.famous_cp_more_industry_ll).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.famous_cp_major_first_switch_tv).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.famous_cp_more_clear_tv).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.famous_cp_more_confirm_tv).setOnClickListener(this)
        view!!.findViewById<SalaryProgressView>(R.id.famous_cp_spv).setSalaryProgressListener(this)
        view!!.findViewById<TextView>(R.id.layout_null_button_tv).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.layout_null_button_tv).setOnClickListener(this)
        view!!.findViewById<SwipeRefreshLayout>(R.id.famous_cp_srl)
            .setOnRefreshListener {
                // Pull-to-refresh reloads page 1 with the current filters and does not reset them.
                pageNum = 1
                requestData()
            }
        // On a first-level region tap, each entry is marked clicked only if it is the tapped one,
        // and selected if any picked region is it or its child. The two added entries are matched
        // by name and test against every hot city or other area. For example, a picked city whose
        // parentID is 7 marks region 7 as selected. The second list is then rebuilt for the tapped
        // entry and its flags copied from the picks by id.
        view!!.findViewById<ListView>(R.id.famous_cp_place_place_lv)
            .setOnItemClickListener { parent, view, position, id ->
                for (i in 0 until mWorkPlaceFirstList!!.size) {
                    mWorkPlaceFirstList!![i].setClicked(position == i)
                    // These branches test names while the second-list build below tests ids 998
                    // and 999; renaming the added entries in requestWorkplace must keep both tests
                    // in step.
                    if (mWorkPlaceFirstList!![i].name == "热门城市") {
                        var isSelected = false
                        for (j in 0 until mHotCityList!!.size) {
                            for (k in 0 until mWorkPlaceSelectedList!!.size) {
                                if (mHotCityList!![j].id == mWorkPlaceSelectedList!![k].parentID
                                    || mHotCityList!![j].id == mWorkPlaceSelectedList!![k].id
                                ) {
                                    isSelected = true
                                    break
                                }
                            }
                        }
                        mWorkPlaceFirstList!![i].setSelected(isSelected)
                    } else if (mWorkPlaceFirstList!![i].name == "其他地区") {
                        var isSelected = false
                        for (j in 0 until mOtherAreaList!!.size) {
                            for (k in 0 until mWorkPlaceSelectedList!!.size) {
                                if (mOtherAreaList!![j].id == mWorkPlaceSelectedList!![k].parentID
                                    || mOtherAreaList!![j].id == mWorkPlaceSelectedList!![k].id
                                ) {
                                    isSelected = true
                                    break
                                }
                            }
                        }
                        mWorkPlaceFirstList!![i].setSelected(isSelected)
                    } else {
                        var isSelected = false
                        for (j in 0 until mWorkPlaceSelectedList!!.size) {
                            if (mWorkPlaceFirstList!![i].id == mWorkPlaceSelectedList!![j].parentID
                                || mWorkPlaceFirstList!![i].id == mWorkPlaceSelectedList!![j].id
                            ) {
                                isSelected = true
                                break
                            }
                        }
                        mWorkPlaceFirstList!![i].setSelected(isSelected)
                    }
                }
                mWorkPlaceFirstAdapter!!.notifyDataSetChanged()
                mWorkPlaceSecondList!!.clear()
                if (mWorkPlaceFirstList!![position].id == 998) {
                    mWorkPlaceSecondList!!.addAll(mHotCityList!!)
                } else if (mWorkPlaceFirstList!![position].id == 999) {
                    mWorkPlaceSecondList!!.addAll(mOtherAreaList!!)
                } else {
                    // The "全部" entry reuses the region's own id. Picking it puts the whole region
                    // into the selection, and onWorkPlaceSecondItemClick then removes that
                    // region's cities, since their parentID equals this id.
                    mWorkPlaceSecondList!!.add(
                        Dictionary(
                            mWorkPlaceFirstList!![position].id,
                            "全部", false
                        )
                    )
                    mWorkPlaceSecondList!!.addAll(DbManager().getCity(mWorkPlaceFirstList!![position].id))
                }
                for (i in 0 until mWorkPlaceSecondList!!.size) {
                    var isSelected = false
                    for (j in 0 until mWorkPlaceSelectedList!!.size) {
                        if (mWorkPlaceSecondList!![i].id == mWorkPlaceSelectedList!![j].id) {
                            isSelected = true
                            break
                        }
                    }
                    mWorkPlaceSecondList!![i].setSelect(isSelected)
                }
                mWorkPlaceSecondAdapter!!.notifyDataSetChanged()
            }
        // The second-level grid and the three major lists hand their taps to the handlers below.
        view!!.findViewById<GridView>(R.id.famous_cp_place_other_place_gv)
            .setOnItemClickListener { parent, view, position, id ->
                onWorkPlaceSecondItemClick(parent, view, position, id)
            }
        view!!.findViewById<ListView>(R.id.famous_cp_major_first_lv)
            .setOnItemClickListener { parent, view, position, id ->
                onMajorFirstItemClick(parent, view, position, id)
            }
        view!!.findViewById<GridView>(R.id.famous_cp_major_second_gv)
            .setOnItemClickListener { parent, view, position, id ->
                onMajorSecondItemClick(parent, view, position, id)
            }
        view!!.findViewById<GridView>(R.id.famous_cp_major_third_gv)
            .setOnItemClickListener { parent, view, position, id ->
                onMajorThirdItemClick(parent, view, position, id)
            }
    }

    // 工作地点二列表点击：更新已选集合，并刷新一、二级列表的选中状态
    private fun onWorkPlaceSecondItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // 选中前先移除已选的上级或下级地区
        if (!mWorkPlaceSecondList!![position].isSelect) {
            // Runs only when the tapped item is not yet selected, and before the five-item limit
            // is checked, so swapping a region for one of its cities never counts against the
            // limit. Example: picking city 701 (parentID 7) removes a picked "全部" entry with id 7,
            // and picking "全部" of region 7 removes every picked entry whose parentID is 7.
            val it = mWorkPlaceSelectedList!!.iterator()
            while (it.hasNext()) {
                val dictionary = it.next()
                if (dictionary.parentID == mWorkPlaceSecondList!![position].id || dictionary.id == mWorkPlaceSecondList!![position].parentID) {
                    it.remove()
                }
            }
        }
        // At five picks, tapping a picked item still removes it, while tapping an unpicked item
        // only shows the toast and adds nothing.
        if (mWorkPlaceSelectedList!!.size >= 5) {
            if (mWorkPlaceSecondList!![position].isSelect) {
                mWorkPlaceSecondList!![position].isSelect = !mWorkPlaceSecondList!![position].isSelect
                mWorkPlaceSecondAdapter!!.notifyDataSetChanged()
                val it = mWorkPlaceSelectedList!!.iterator()
                while (it.hasNext()) {
                    if (it.next().id == mWorkPlaceSecondList!![position].id) {
                        it.remove()
                    }
                }
            } else {
                toast("最多选择5个地区")
            }
        } else {
            // Below the limit a tap toggles: a picked item is removed by id, an unpicked one is
            // added unless an entry with the same id is already in the list.
            if (mWorkPlaceSecondList!![position].isSelect) {
                val it = mWorkPlaceSelectedList!!.iterator()
                while (it.hasNext()) {
                    if (it.next().id == mWorkPlaceSecondList!![position].id) {
                        it.remove()
                    }
                }
            } else {
                var isContain = false
                for (i in 0 until mWorkPlaceSelectedList!!.size) {
                    if (mWorkPlaceSelectedList!![i].id == mWorkPlaceSecondList!![position].id) {
                        isContain = true
                        break
                    }
                }
                if (!isContain) {
                    mWorkPlaceSelectedList!!.add(mWorkPlaceSecondList!![position])
                }
            }
        }

        // 刷新一级列表选中状态
        for (i in 0 until mWorkPlaceFirstList!!.size) {
            // Same marking as the first-level click handler: added entries are matched through the
            // hot-city or other-area lists, real regions through the picks' id or parentID. The
            // clicked entry is left unchanged.
            if (mWorkPlaceFirstList!![i].name == "热门城市") {
                var isSelected = false
                for (j in 0 until mHotCityList!!.size) {
                    for (k in 0 until mWorkPlaceSelectedList!!.size) {
                        if (mHotCityList!![j].id == mWorkPlaceSelectedList!![k].parentID || mHotCityList!![j].id == mWorkPlaceSelectedList!![k].id) {
                            isSelected = true
                            break
                        }
                    }
                }
                mWorkPlaceFirstList!![i].isSelected = isSelected
            } else if (mWorkPlaceFirstList!![i].name == "其他地区") {
                var isSelected = false
                for (j in 0 until mOtherAreaList!!.size) {
                    for (k in 0 until mWorkPlaceSelectedList!!.size) {
                        if (mOtherAreaList!![j].id == mWorkPlaceSelectedList!![k].parentID || mOtherAreaList!![j].id == mWorkPlaceSelectedList!![k].id) {
                            isSelected = true
                            break
                        }
                    }
                }
                mWorkPlaceFirstList!![i].isSelected = isSelected
            } else {
                var isSelected = false
                for (k in 0 until mWorkPlaceSelectedList!!.size) {
                    if (mWorkPlaceFirstList!![i].id == mWorkPlaceSelectedList!![k].parentID || mWorkPlaceFirstList!![i].id == mWorkPlaceSelectedList!![k].id) {
                        isSelected = true
                        break
                    }
                }
                mWorkPlaceFirstList!![i].isSelected = isSelected
            }
        }
        mWorkPlaceFirstAdapter!!.notifyDataSetChanged()

        // 刷新二级列表选中状态
        for (i in 0 until mWorkPlaceSecondList!!.size) {
            // Rebuilt from the picks by id after every tap. This overrides the direct flag flip in
            // the limit branch, so the grid always matches mWorkPlaceSelectedList.
            var isSelected = false
            for (k in 0 until mWorkPlaceSelectedList!!.size) {
                if (mWorkPlaceSecondList!![i].id == mWorkPlaceSelectedList!![k].id) {
                    isSelected = true
                    break
                }
            }
            mWorkPlaceSecondList!![i].isSelect = isSelected
        }
        mWorkPlaceSecondAdapter!!.notifyDataSetChanged()
    }


    /**
     * Only navigates: records the tapped first-level id, highlights it alone and reloads the
     * second list from DbManager. A second-level entry is highlighted when it is the chosen major
     * or the parent of the chosen third-level major. mMajorId and the list are not changed and no
     * request is sent.
     */
    private fun onMajorFirstItemClick(
        parent: AdapterView<*>?,
        itemView: View?,
        position: Int,
        id: Long
    ) {
        mSelectMajorFirstId = mMajorFirstList!![position].id
        //设置专业第一级被选中状态
        if (mMajorFirstList!!.size > 0) {
            for (index in mMajorFirstList!!.indices) {
                mMajorFirstList!![index].isSelect = position == index
            }
        }
        mMajorFirstAdapter!!.notifyDataSetChanged()
        //专业第二级
        mMajorSecondList!!.clear()
        var majorManager = DbManager()
        mMajorSecondList!!.addAll(
            majorManager.getSecondProfessionTopItem(
                mMajorFirstList!![position].id,
                mMajorFirstList!![position].parentID,
                mMajorFirstList!![position].dataId
            )
        )

        //设置专业第二级被选中状态
        if (mMajorSecondList!!.size > 0) {
            for (index in mMajorSecondList!!.indices) {
                mMajorSecondList!![index].isSelect =( mMajorId == mMajorSecondList!![index].id) ||
                        (mMajorDictionary != null && (mMajorDictionary!!.parentID == mMajorSecondList!![index].id));
            }
        }
        mMajorSecondAdapter!!.notifyDataSetChanged()
    }

    private fun onMajorSecondItemClick(
        parent: AdapterView<*>?,
        itemView: View?,
        position: Int,
        id: Long
    ) {
        //用户简历已填写专业时，比较其前四位与所选第二级专业
        if ((SharePreferenceManager.getInstance().paMain != null) &&
            ((!TextUtils.isEmpty(
                SharePreferenceManager.getInstance().paMain.dcMajorID
            )) &&
                    (SharePreferenceManager.getInstance().paMain.dcMajorID.length >= 4))
        ) {
            // Parses the first four characters of the profile major with 0 as fallback. A tap on
            // the matching second-level entry only opens its third level and returns early,
            // without changing mMajorId, closing the panel or reloading.
            val majorId: Int = AppUtils.toInt( //取出用户专业信息
                SharePreferenceManager.getInstance().paMain.dcMajorID
            .substring(0,4),
            0
            )
            if (majorId == mMajorSecondList!![position].id) {//如果用户专业与专业第二级的相同，则展开第三级
                mSelectMajorSecondId = mMajorSecondList!![position].id
                if (mMajorSecondList!!.size > 0) {
                    for (index in mMajorSecondList!!.indices) {
                        mMajorSecondList!![index].isSelect = position == index
                    }
                }
                mMajorSecondAdapter!!.notifyDataSetChanged()
                //隐藏第一级信息
                view!!.findViewById<LinearLayout>(R.id.famous_cp_major_first_ll).visibility=View.GONE
                //显示第二级信息
                view!!.findViewById<LinearLayout>(R.id.famous_cp_major_second_ll).visibility=View.VISIBLE
                //更新第二级信息
                view!!.findViewById<TextView>(R.id.famous_cp_major_second_tv).text = mMajorSecondList!![position].value

                //显示第三级信息的全部
                mMajorThirdList!!.clear()
                // The tapped second-level Dictionary becomes entry 0 of the third list under the
                // label "全部"; its selection flag is then set from mMajorId like the other entries.
                mMajorThirdList!!.add(mMajorSecondList!![position])
                mMajorThirdList!![0].value = "全部"//全部

                mMajorThirdList!![0].isSelect = false
                val majorManager = DbManager()
                mMajorThirdList!!.addAll(
                    majorManager.getThirdProfessionTopItem(mMajorSecondList!![position].id)
                )
                //更新第三级信息
                if (mMajorThirdList!!.size > 0) {
                    // Highlights the third-level entry equal to mMajorId, including entry 0 when
                    // the second-level major itself is the current filter.
                    for (index in mMajorThirdList!!.indices) {
                        mMajorThirdList!![index].isSelect = (mMajorId ==
                                mMajorThirdList!![index].id)
                    }
                }
                mMajorThirdAdapter!!.notifyDataSetChanged()
                return
            }
        }
        // Tapping the chosen entry again clears the major filter and the navigation ids. Tapping
        // another entry makes it the only highlighted one and the new filter. In both cases the
        // header text stays "专业"; buttonSelect(0) shows whether a major is active through colour
        // and icon.
        if (mMajorSecondList!![position].isSelect) {
            mMajorSecondList!![position].isSelect = false
            mMajorSecondAdapter!!.notifyDataSetChanged()
            mMajorId = 0
            mMajorDictionary = null
            mSelectMajorFirstId = 0
            mSelectMajorSecondId = 0
            view!!.findViewById<TextView>(R.id.famous_cp_major_tv).text= "专业"

        } else {
            if (mMajorSecondList!!.size > 0) {
                for (index in mMajorSecondList!!.indices) {
                    mMajorSecondList!![index].isSelect = position == index
                }
            }
            mMajorSecondAdapter!!.notifyDataSetChanged()
            mMajorId = mMajorSecondList!![position].id
            mMajorDictionary = mMajorSecondList!![position]
            view!!.findViewById<TextView>(R.id.famous_cp_major_tv).text= "专业"
        }

        //更新搜索数据
        this.buttonSelect(0)
        pageNum = 1
        requestData()
    }

    private fun onMajorThirdItemClick(
        parent: AdapterView<*>?,
        itemView: View?,
        position: Int,
        id: Long
    ) {
        // Same toggle as the second level, but on third-level entries. Choosing entry 0 sends the
        // second-level id as MajorID.
        if (mMajorThirdList!![position].isSelect) {
            mMajorThirdList!![position].isSelect = (false)
            mMajorThirdAdapter!!.notifyDataSetChanged()
            mMajorId = 0
            mMajorDictionary = null
            mSelectMajorFirstId = 0
            mSelectMajorSecondId = 0
            view!!.findViewById<TextView>(R.id.famous_cp_major_tv).text= "专业"

        } else {
            if (mMajorThirdList!!.size > 0) {
                for (index in mMajorThirdList!!.indices) {
                    mMajorThirdList!![index].isSelect = position == index
                }
            }
            mMajorThirdAdapter!!.notifyDataSetChanged()
            mMajorId = mMajorThirdList!![position].id
            mMajorDictionary = mMajorThirdList!![position]
            view!!.findViewById<TextView>(R.id.famous_cp_major_tv).text= "专业"
        }

        //更新搜索数据
        this.buttonSelect(0)
        pageNum = 1
        requestData()
    }

    /**
     * Updates group position1 after a tap on option position2. A tap on a specific option toggles
     * it and clears "all". If every specific option ends up selected, the group falls back to
     * "all" alone. A tap on option 0 selects only "all". Example for [all, A, B]: tap A gives
     * [F,T,F]; tap B gives all specific selected, hence [T,F,F]. Only the tapped group's id string
     * is rebuilt. The fields are sent on the next requestData, whatever triggers it.
     */
    override fun PaFmCpMoreClick(position1: Int, position2: Int) {
        if (position2 > 0) {
            mMoreList!![position1].list[0].isSelect = false
            mMoreList!![position1].list[position2].isSelect = !mMoreList!![position1].list[position2].isSelect
            if (mMoreList!![position1].list.size > 1) {
                var checkAll = true
                for (i in 1 until mMoreList!![position1].list.size) {
                    if (!mMoreList!![position1].list[i].isSelect) {
                        checkAll = false
                        break
                    }
                }
                // every single option selected: fall back to the "all" option
                if (checkAll) {
                    mMoreList!![position1].list[0].isSelect = true
                    for (i in 1 until mMoreList!![position1].list.size) {
                        mMoreList!![position1].list[i].isSelect = false
                    }
                }
            }
        } else {
            mMoreList!![position1].list[0].isSelect = true
            for (i in 1 until mMoreList!![position1].list.size) {
                mMoreList!![position1].list[i].isSelect = false
            }
        }
        mMoreAdapter!!.notifyDataSetChanged()
        when (position1) {
            // Joins the ids of all selected degree options with commas, e.g. options 3 and 5 give
            // "3,5".
            0 -> {
                mDegreeID = ""
                for (i in 0 until mMoreList!![position1].list.size) {
                    if (mMoreList!![position1].list[i].isSelect) {
                        if (mDegreeID == "") {
                            mDegreeID = mMoreList!![position1].list[i].id.toString()
                        } else {
                            mDegreeID = mDegreeID + "," + mMoreList!![position1].list[i].id.toString()
                        }
                    }
                }
            }
            // With options 1 and 23 selected, in list order, the string becomes "1,2,3".
            1 -> {
                mCompanySizeId = ""
                for (i in 0 until mMoreList!![position1].list.size) {
                    if (mMoreList!![position1].list[i].isSelect) {
                        // option 23 stands for the two sizes 2 and 3
                        if (mCompanySizeId == "") {
                            if (mMoreList!![position1].list[i].id == 23) {
                                mCompanySizeId = "2,3"
                            } else {
                                mCompanySizeId = mMoreList!![position1].list[i].id.toString()
                            }
                        } else {
                            if (mMoreList!![position1].list[i].id == 23) {
                                mCompanySizeId = mCompanySizeId + ",2,3"
                            } else {
                                mCompanySizeId = mCompanySizeId + "," + mMoreList!![position1].list[i].id.toString()
                            }
                        }
                    }
                }
            }
            // With options 5 and 71112 selected, in list order, the string becomes "5,7,11,12".
            2 -> {
                mCompanyKindId = ""
                for (i in 0 until mMoreList!![position1].list.size) {
                    if (mMoreList!![position1].list[i].isSelect) {
                        // option 71112 stands for the kinds 7, 11 and 12
                        if (mCompanyKindId == "") {
                            if (mMoreList!![position1].list[i].id == 71112) {
                                mCompanyKindId = "7,11,12"
                            } else {
                                mCompanyKindId = mMoreList!![position1].list[i].id.toString()
                            }
                        } else {
                            if (mMoreList!![position1].list[i].id == 71112) {
                                mCompanyKindId = mCompanyKindId + ",7,11,12"
                            } else {
                                mCompanyKindId = mCompanyKindId + "," + mMoreList!![position1].list[i].id.toString()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // `v!!` throws NullPointerException if the click arrives with a null view.
        when (v!!.id) {
            // Each header tap closes all panels if its own panel is open, and otherwise opens that
            // panel through buttonSelect.
            R.id.famous_cp_workplace_ll -> {
                if ((view?.findViewById<View>(R.id.famous_cp_place_parent_ll) as LinearLayout).visibility == View.VISIBLE) {
                    buttonSelect(0)
                } else {
                    buttonSelect(1)
                }
            }
            R.id.famous_cp_major_ll -> {
                if ((view?.findViewById<View>(R.id.famous_cp_major_parent_ll) as LinearLayout).visibility == View.VISIBLE) {
                    buttonSelect(0)
                } else {
                    buttonSelect(2)
                }
            }
            R.id.famous_cp_more_ll -> {
                if ((view?.findViewById<View>(R.id.famous_cp_more_parent_ll) as LinearLayout).visibility == View.VISIBLE) {
                    buttonSelect(0)
                } else {
                    buttonSelect(3)
                }
            }
            // Empty-state button: full reset, including the keyword shown by the activity, then
            // reload page 1.
            R.id.layout_null_button_tv -> {
                clearSearchParams(0)
                pageNum = 1
                requestData()
            }
            // Applies the region picks: ids and names are joined in pick order. A "全部" entry takes
            // its region's name from getRegionById, and when that lookup returns null the id is
            // still added but no name is. Example: "全部" of region 5 named X and city 701 named Y
            // give mRegionId "5,701" and mRegionName "X,Y". mRegionName is passed to the adapter
            // in refresh.
            R.id.famous_cp_confirm_tv -> {
                mRegionId = ""
                mRegionName = ""
                for (i in 0 until mWorkPlaceSelectedList!!.size) {
                    if (mRegionId == "") {
                        mRegionId = mWorkPlaceSelectedList!![i].id.toString()
                        if (mWorkPlaceSelectedList!![i].value == "全部") {
                            val mDictionary = DbManager().getRegionById(mWorkPlaceSelectedList!![i].id)
                            if (mDictionary != null) {
                                mRegionName = mDictionary.value
                            }
                        } else {
                            mRegionName = mWorkPlaceSelectedList!![i].value
                        }
                    } else {
                        mRegionId = mRegionId + "," + mWorkPlaceSelectedList!![i].id
                        if (mWorkPlaceSelectedList!![i].value == "全部") {
                            val mDictionary = DbManager().getRegionById(mWorkPlaceSelectedList!![i].id)
                            if (mDictionary != null) {
                                mRegionName = mRegionName + "," + mDictionary.value
                            }
                        } else {
                            mRegionName = mRegionName + "," + mWorkPlaceSelectedList!![i].value
                        }
                    }
                }
                buttonSelect(0)
                pageNum = 1
                requestData()
            }
            // Returns to the first level: first entry highlighted, second list reloaded as in
            // initView. The chosen second-level entry, or the parent of a chosen third-level
            // major, is highlighted again.
            R.id.famous_cp_major_first_switch_tv -> {
                (view?.findViewById<View>(R.id.famous_cp_major_first_ll) as LinearLayout).visibility = View.VISIBLE
                (view?.findViewById<View>(R.id.famous_cp_major_second_ll) as LinearLayout).visibility = View.GONE
                for (i in 0 until mMajorFirstList!!.size) {
                    mMajorFirstList!![i].isSelect = i == 0
                }
                mMajorFirstAdapter!!.notifyDataSetChanged()
                mMajorSecondList!!.clear()
                mMajorSecondList!!.addAll(DbManager().getSecondProfessionTopItem(18, 0, 0))
                for (i in 0 until mMajorSecondList!!.size) {
                    mMajorSecondList!![i].isSelect = mSelectMajorSecondId == mMajorSecondList!![i].id
                            || (mMajorDictionary != null && mMajorDictionary!!.parentID == mMajorSecondList!![i].id)
                }
                mMajorSecondAdapter!!.notifyDataSetChanged()
            }
            // Both clear buttons reset only their own panel's state. Neither closes the panel nor
            // reloads, so the cleared filters are sent with the next request.
            R.id.famous_cp_clear_tv -> {
                clearSearchParams(1)
            }
            R.id.famous_cp_more_clear_tv -> {
                clearSearchParams(2)
            }
            // Opens the industry picker with the current selection. Its result comes back to
            // onActivityResult under the same request code, 103.
            R.id.famous_cp_more_industry_ll -> {
                val intent = Intent(activity, SelectIndustryActivity::class.java)
                intent.putExtra("isIndustry", false)
                intent.putExtra("mSelectNum", 5)
                intent.putExtra("mTitle", "行业领域")
                intent.putExtra("mType", 1)
                intent.putExtra("industry", mIndustrySelectedList as Serializable)
                startActivityForResult(intent, 103)
            }
            // Taps outside the lists close the panels without applying anything. Region picks
            // remain in mWorkPlaceSelectedList, but mRegionId changes only on confirm.
            R.id.famous_cp_place_other_ll, R.id.famous_cp_major_other_ll, R.id.famous_cp_more_other_tv -> {
                buttonSelect(0)
            }
            // Confirms the "more" panel: closes it and reloads page 1. The option fields were
            // already updated on each tap.
            R.id.famous_cp_more_confirm_tv -> {
                buttonSelect(0)
                pageNum = 1
                requestData()
            }
        }
    }


    /**
     * 0 closes every panel; 1, 2 and 3 open the region, major or "more" panel and close the
     * others. The open panel's header is green with icon_search_selected. Every other header is
     * green with icon_search_bottom_selected when its filter is active (non-empty mRegionId,
     * non-zero mMajorId, isSelectedMore) and grey otherwise. canScroll is false and showBottomTab
     * true while a panel is open.
     */
    private fun buttonSelect(position: Int) {
        when (position) {
            0 -> {
                (activity as PaMainActivity).canScroll = true
                (view?.findViewById<TextView>(R.id.famous_cp_workplace_tv) as TextView).run {
                    setHintTextColor(ContextCompat.getColor(activity!!, R.color.live_place_province))

                    if (TextUtils.isEmpty(mRegionId)) {
                        setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,ContextCompat.getDrawable(activity!!, R.mipmap.icon_search_unselect),null)
                        setTextColor(ContextCompat.getColor(activity!!, R.color.live_place_province))
                    } else {
                        setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,ContextCompat.getDrawable(activity!!, R.mipmap.icon_search_bottom_selected),null)
                        setTextColor(ContextCompat.getColor(activity!!, R.color.green))
                    }
                }

                (view?.findViewById<TextView>(R.id.famous_cp_major_tv) as TextView).run {
                    setHintTextColor(ContextCompat.getColor(activity!!, R.color.live_place_province))

                    if (mMajorId == 0) {
                        setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,ContextCompat.getDrawable(activity!!, R.mipmap.icon_search_unselect),null)
                        setTextColor(ContextCompat.getColor(activity!!, R.color.live_place_province))
                    } else {
                        setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,ContextCompat.getDrawable(activity!!, R.mipmap.icon_search_bottom_selected),null)
                        setTextColor(ContextCompat.getColor(activity!!, R.color.green))
                    }
                }

                (view?.findViewById<TextView>(R.id.famous_cp_more_tv) as TextView).run {
                    setHintTextColor(ContextCompat.getColor(activity!!, R.color.live_place_province))

                    if (!isSelectedMore()) {
                        setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,ContextCompat.getDrawable(activity!!, R.mipmap.icon_search_unselect),null)
                        setTextColor(ContextCompat.getColor(activity!!, R.color.live_place_province))
                    } else {
                        setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,ContextCompat.getDrawable(activity!!, R.mipmap.icon_search_bottom_selected),null)
                        setTextColor(ContextCompat.getColor(activity!!, R.color.green))
                    }
                }

                (view?.findViewById<LinearLayout>(R.id.famous_cp_place_parent_ll) as LinearLayout).visibility = View.GONE
                (view?.findViewById<LinearLayout>(R.id.famous_cp_major_parent_ll) as LinearLayout).visibility = View.GONE
                (view?.findViewById<LinearLayout>(R.id.famous_cp_more_parent_ll) as LinearLayout).visibility = View.GONE
                (activity as PaMainActivity).showBottomTab = false
            }
            // Opening the region panel re-syncs flags with the picks.
            1 -> {//点击地区按钮
                (activity as PaMainActivity).canScroll = false
                (view?.findViewById<TextView>(R.id.famous_cp_workplace_tv) as TextView).run {
                    setHintTextColor(ContextCompat.getColor(activity!!, R.color.green))
                    setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,ContextCompat.getDrawable(activity!!, R.mipmap.icon_search_selected),null)
                    setTextColor(ContextCompat.getColor(activity!!, R.color.green))
                }

                (view?.findViewById<TextView>(R.id.famous_cp_major_tv) as TextView).run {
                    if (mMajorId == 0) {
                        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity!!, R.mipmap.icon_search_unselect), null)
                        setTextColor(ContextCompat.getColor(activity!!, R.color.live_place_province))
                    } else {
                        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity!!, R.mipmap.icon_search_bottom_selected), null)
                        setTextColor(ContextCompat.getColor(activity!!, R.color.green))
                    }
                }

                (view?.findViewById<TextView>(R.id.famous_cp_more_tv) as TextView).run {
                    if (!isSelectedMore()) {
                        setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,ContextCompat.getDrawable(activity!!, R.mipmap.icon_search_unselect),null)
                        setTextColor(ContextCompat.getColor(activity!!, R.color.live_place_province))
                    } else {
                        setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,ContextCompat.getDrawable(activity!!, R.mipmap.icon_search_bottom_selected),null)
                        setTextColor(ContextCompat.getColor(activity!!, R.color.green))
                    }
                }

                (view?.findViewById<LinearLayout>(R.id.famous_cp_place_parent_ll) as LinearLayout).visibility = View.VISIBLE
                (view?.findViewById<LinearLayout>(R.id.famous_cp_major_parent_ll) as LinearLayout).visibility = View.GONE
                (view?.findViewById<LinearLayout>(R.id.famous_cp_more_parent_ll) as LinearLayout).visibility = View.GONE
                (activity as PaMainActivity).showBottomTab = true

                //每次修改选中，出地址栏时，修改其数据状态
                //一级地址列表
                mWorkPlaceFirstList!!.let {
                    // A first-level entry is selected when any pick matches its id, parentID or
                    // dataId, which is how picks from the hot-city and other-area lists mark
                    // entries 998 and 999. Only the first such entry is opened; with no match, no
                    // entry is marked clicked but entry 0's children are listed. Example: entries
                    // [3, 7, 998] and a pick with parentID 7 open index 1.
                    var iFirstIndex = -1
                    if (it.size > 0) {
                        for (i in 0 until it.size) {
                            var hasSameId = false
                            if (mWorkPlaceSelectedList?.size!! > 0) {
                                for (j in 0 until mWorkPlaceSelectedList?.size!!) {
                                    if (it[i].id == mWorkPlaceSelectedList!![j].id || it[i].id == mWorkPlaceSelectedList!![j].parentID || it[i].id == mWorkPlaceSelectedList!![j].dataId) {
                                        hasSameId = true
                                        if (iFirstIndex == -1) {
                                            iFirstIndex = i
                                        }
                                        break
                                    }
                                }
                            }
                            //只有第一个含选中项的一级地址处于点开状态
                            it[i].clicked = iFirstIndex == i
                            it[i].selected = hasSameId
                        }
                    }

                    mWorkPlaceFirstAdapter!!.notifyDataSetChanged()

                    iFirstIndex = if (iFirstIndex == -1) {
                        0
                    } else {
                        iFirstIndex
                    }

                    mWorkPlaceSecondList!!.let { list ->
                        list.clear()
                        // Indexing it[iFirstIndex] assumes requestWorkplace has already filled the
                        // first-level list.
                        if (it[iFirstIndex].id == 998) {
                            list.addAll(mHotCityList!!)
                        } else if (it[iFirstIndex].id == 999) {
                            list.addAll(mOtherAreaList!!)
                        } else {
                            list.add(Dictionary(it[iFirstIndex].id, "全部", false))
                            list.addAll(DbManager().getCity(it[iFirstIndex].id))
                        }


                        //二级地址列表
                        if (list.size > 0) {
                            // This pass only sets flags to true; any flags left over in the reused
                            // hot-city or other-area entries are left as they were.
                            for (i in 0 until list.size) {
                                if (mWorkPlaceSelectedList?.size!! > 0) {
                                    for (j in 0 until mWorkPlaceSelectedList?.size!!) {
                                        if (list[i].id == mWorkPlaceSelectedList!![j].id) {
                                            list[i].isSelect = true
                                            break
                                        }
                                    }
                                }
                            }
                        }
                        mWorkPlaceSecondAdapter!!.notifyDataSetChanged()
                    }
                }
            }
            // Opening the major panel marks the first-level tab that owns the chosen major.
            2 -> {
                (activity as PaMainActivity).canScroll = false
                //点击专业按钮
                (view?.findViewById<TextView>(R.id.famous_cp_workplace_tv) as TextView).apply {
                    if (TextUtils.isEmpty(mRegionId)) {
                        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity!!, R.mipmap.icon_search_unselect), null)
                        setTextColor(ContextCompat.getColor(activity!!, R.color.live_place_province))
                    } else {

                        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity!!, R.mipmap.icon_search_bottom_selected), null)
                        setTextColor(ContextCompat.getColor(activity!!, R.color.green))
                    }
                }

                (view?.findViewById<TextView>(R.id.famous_cp_major_tv) as TextView).apply {
                    setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity!!, R.mipmap.icon_search_selected), null)
                    setTextColor(ContextCompat.getColor(activity!!, R.color.green))
                    setHintTextColor(ContextCompat.getColor(activity!!, R.color.green))
                }

                (view?.findViewById<TextView>(R.id.famous_cp_more_tv) as TextView).run {
                    if (!isSelectedMore()) {
                        setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,ContextCompat.getDrawable(activity!!, R.mipmap.icon_search_unselect),null)
                        setTextColor(ContextCompat.getColor(activity!!, R.color.live_place_province))
                    } else {
                        setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,ContextCompat.getDrawable(activity!!, R.mipmap.icon_search_bottom_selected),null)
                        setTextColor(ContextCompat.getColor(activity!!, R.color.green))
                    }
                }

                (view?.findViewById<LinearLayout>(R.id.famous_cp_place_parent_ll) as LinearLayout).visibility = View.GONE
                (view?.findViewById<LinearLayout>(R.id.famous_cp_major_parent_ll) as LinearLayout).visibility = View.VISIBLE
                (view?.findViewById<LinearLayout>(R.id.famous_cp_more_parent_ll) as LinearLayout).visibility = View.GONE

                (activity as PaMainActivity).showBottomTab = true
                mMajorFirstList!!.let {
                    val iLength: Int = it.size
                    if (iLength > 0) {
                        var i = 0
                        while (true) {
                            // When mMajorDictionary's parentID has at least four digits, e.g.
                            // 1202, it is looked up as a second-level entry whose own parentID is
                            // compared. A shorter parentID, e.g. 12, is compared directly with
                            // each first-level id, parentID and dataId. The loop visits indices 0
                            // to iLength-1 once each.
                            if (mMajorDictionary != null) {
                                if (mMajorDictionary!!.parentID.toString().length >= 4) {
                                    val dbManager = DbManager()
                                    val tempList = dbManager.getSecondProfessionById(mMajorDictionary!!.parentID)
                                    if (tempList != null && tempList.size > 0) {
                                        it[i].isTabSelected = tempList[0].parentID == it[i].id || tempList[0].parentID == it[i].parentID ||
                                                tempList[0].parentID == it[i].dataId
                                    } else {
                                        it[i].isTabSelected = false
                                    }
                                } else {
                                    it[i].isTabSelected = mMajorDictionary!!.parentID == it[i].id || mMajorDictionary!!.parentID == it[i].parentID ||
                                            mMajorDictionary!!.parentID == it[i].dataId
                                }
                            } else {
                                it[i].isTabSelected = false
                            }

                            if (i + 1 >= iLength) break
                            i++
                        }
                    }

                    mMajorFirstAdapter!!.notifyDataSetChanged()

                    // With a profile major and no major filter chosen, the panel reopens at the
                    // profile's second-level view with a fresh "全部"-led third list. Otherwise the
                    // panel stays at whatever level it was left on.
                    if (SharePreferenceManager.getInstance().paMain != null
                            && !TextUtils.isEmpty(SharePreferenceManager.getInstance().paMain.dcMajorID)
                            && SharePreferenceManager.getInstance().paMain.dcMajorID.length >= 4) {
                        if (mMajorId == 0) {
                            (view?.findViewById<LinearLayout>(R.id.famous_cp_major_first_ll) as LinearLayout).visibility = View.GONE
                            (view?.findViewById<LinearLayout>(R.id.famous_cp_major_second_ll) as LinearLayout).visibility = View.VISIBLE

                            val dbManager = DbManager()
                            val tempList = dbManager.getSecondProfessionById(AppUtils.toInt(SharePreferenceManager.getInstance().paMain.dcMajorID.substring(0, 4), 0))
                            if (tempList != null && tempList.size > 0) {
                                (view?.findViewById<TextView>(R.id.famous_cp_major_second_tv) as TextView).text = tempList[0].value
                                mMajorThirdList!!.clear()
                                mMajorThirdList!!.add(tempList[0])
                                mMajorThirdList!![0].value = "全部"
                                mMajorThirdList!!.addAll(DbManager().getThirdProfessionTopItem(tempList[0].id))
                                mMajorThirdAdapter!!.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
            // Opening the "more" panel changes no data, only the header styles and visibilities.
            3 -> {
                (activity as PaMainActivity).canScroll = false
                (view?.findViewById<TextView>(R.id.famous_cp_workplace_tv) as TextView).run {
                    if (TextUtils.isEmpty(mRegionId)) {
                        setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,ContextCompat.getDrawable(activity!!, R.mipmap.icon_search_unselect),null)
                        setTextColor(ContextCompat.getColor(activity!!, R.color.live_place_province))
                    } else {
                        setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,ContextCompat.getDrawable(activity!!, R.mipmap.icon_search_bottom_selected),null)
                        setTextColor(ContextCompat.getColor(activity!!, R.color.green))
                    }
                }

                (view?.findViewById<TextView>(R.id.famous_cp_major_tv) as TextView).run {
                    if (mMajorId == 0) {
                        setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,ContextCompat.getDrawable(activity!!, R.mipmap.icon_search_unselect),null)
                        setTextColor(ContextCompat.getColor(activity!!, R.color.live_place_province))
                    } else {
                        setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,ContextCompat.getDrawable(activity!!, R.mipmap.icon_search_bottom_selected),null)
                        setTextColor(ContextCompat.getColor(activity!!, R.color.green))
                    }
                }


                (view?.findViewById<TextView>(R.id.famous_cp_more_tv) as TextView).run {
                    setHintTextColor(ContextCompat.getColor(activity!!, R.color.green))
                    setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,ContextCompat.getDrawable(activity!!, R.mipmap.icon_search_selected),null)
                    setTextColor(ContextCompat.getColor(activity!!, R.color.green))
                }

                (view?.findViewById<LinearLayout>(R.id.famous_cp_place_parent_ll) as LinearLayout).visibility = View.GONE
                (view?.findViewById<LinearLayout>(R.id.famous_cp_major_parent_ll) as LinearLayout).visibility = View.GONE
                (view?.findViewById<LinearLayout>(R.id.famous_cp_more_parent_ll) as LinearLayout).visibility = View.VISIBLE

                (activity as PaMainActivity).showBottomTab = true
            }
        }
    }

    /**
     * Fetches the region index. On success the first-level list becomes the server's regions plus
     * the two added entries, and entry 0 is opened. The second list becomes entry 0's "全部" plus
     * its cities, and earlier selected/clicked flags on the first level are lost.
     */
    private fun requestWorkplace() {
        ApiRequest.requestWorkPlace("", object : OkHttpUtils.ResultCallback<RegionIndexBean>() {
            override fun onSuccess(response: RegionIndexBean) {
                mWorkPlaceFirstList!!.clear()
                mWorkPlaceFirstList!!.addAll(response.table)
                mWorkPlaceFirstList!!.add(WorkPlaceBean(998, 0, "热门城市", 10, false, false))
                mWorkPlaceFirstList!!.add(WorkPlaceBean(999, 0, "其他地区", 10, false, false))
                mWorkPlaceFirstList!![0].clicked = true
                mWorkPlaceFirstAdapter!!.notifyDataSetChanged()
                if (response.table1 != null && response.table1.isNotEmpty()) {
                    mHotCityList!!.clear()
                    val j: Int = response.table1.size
                    if (j > 0) {
                        var i = 0
                        // The do-while runs exactly j times because of the j > 0 guard, turning
                        // each row into a Dictionary tagged with 998 (999 below).
                        do {
                            val next = i + 1
                            mHotCityList!!.add(
                                Dictionary(
                                    response.table1[i].id, response.table1[i].name,
                                    response.table1[i].parentId, 998, false
                                )
                            )
                            i = next
                        } while (i < j)
                    }
                }

                if (response.table2 != null && response.table2.isNotEmpty()) {
                    mOtherAreaList!!.clear()
                    val j: Int = response.table2.size
                    if (j > 0) {
                        var i = 0
                        do {
                            val next = i + 1
                            mOtherAreaList!!.add(
                                Dictionary(
                                    response.table2[i].id, response.table2[i].name,
                                    response.table2[i].parentId, 999, false
                                )
                            )
                            i = next
                        } while (i < j)
                    }
                }
                // Always true here, since two entries were just appended. If the server list is
                // empty, entry 0 is the 998 entry and getCity is asked for that id.
                if (mWorkPlaceFirstList!!.isNotEmpty()) {
                    mWorkPlaceSecondList!!.clear()
                    mWorkPlaceSecondList!!.add(
                        Dictionary(
                            mWorkPlaceFirstList?.get(0)?.id!!,
                            "全部", false
                        )
                    )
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
        // Only request code 103 with non-null data is handled; resultCode is not checked. The
        // selection is applied only when the result carries selectAll = true, and otherwise
        // nothing changes.
        if (requestCode == 103 && data != null) {
            val selectAll = data.getBooleanExtra("selectAll", false)
            var name: String
            if (selectAll) {
                // The extra is cast unchecked to ArrayList<Dictionary>; a different type fails
                // with ClassCastException.
                mIndustrySelectedList = data.getSerializableExtra("industry") as ArrayList<Dictionary>
                name = ""
                mIndustryId = ""
                // Join the chosen industries: names for display, IDs for the request
                val j: Int = mIndustrySelectedList.size
                // Example: industries A (id 4) and B (id 9) give the label "A、B" and IndustryID
                // "4,9". An empty result clears both.
                if (j > 0) {
                    var i = 0
                    do {
                        val next = i + 1
                        if (mIndustryId == "") {
                            name = mIndustrySelectedList[i].value
                            mIndustryId = mIndustrySelectedList[i].getID().toString()
                        } else {
                            name = name + "、" + mIndustrySelectedList[i].value
                            mIndustryId = mIndustryId + "," + mIndustrySelectedList[i].getID()
                        }
                        i = next
                    } while (i < j)
                }
                requireView().findViewById<TextView>(R.id.famous_cp_more_industry_tv).text = name
            }
        }
    }

    /**
     * Strips the "K" unit, so slider labels "5K" and "15K" become "5" and "15" and are sent as
     * SalaryMin 5 and SalaryMax 15 on the next request.
     */
    override fun salaryProgress(salaryLeft: String, salaryRight: String) {
        mMinSalary = salaryLeft.replace("K", "")
        mMaxSalary = salaryRight.replace("K", "")
    }

    /**
     * Configures the list once per view: spinner colours, fixed size, the layout manager the
     * scroll listener queries, the adapter over mList, and the load-more listener.
     */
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
                        // isLoading is set before the request so further idle events cannot queue
                        // duplicate pages. pageNum is incremented first because requestParams
                        // reads it while building the request.
                        isLoading = true
                        setFooter(recyclerView)
                        pageNum++
                        requestData()
                    }
                }
            }
        )
    }

    /**
     * The footer is inflated with the RecyclerView as layout parent but not attached (attachToRoot
     * false); the adapter places it.
     */
    fun setFooter(recyclerView: RecyclerView) {
        val footerView = LayoutInflater.from(activity).inflate(
            R.layout.layout_footer_load, recyclerView,
            false
        )
        mAdapter!!.setFooterView(footerView)
    }


    /**
     * Handles page 1: shows either the list or the empty view, replaces mList, passes the
     * confirmed region names to the adapter, scrolls to the top and recomputes whether more pages
     * can exist. Example: 12 items, fewer than 20, disable loading more.
     */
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

        if (mList != null && mList!!.size > 0)
            mList!!.clear()
        mList!!.addAll(alList)
        mAdapter!!.setWorkPlace(mRegionName)
        mAdapter!!.notifyDataSetChanged()
        requireView().findViewById<RecyclerView>(R.id.famous_cp_rv).scrollToPosition(0)

        isCanRequestMore = true
        if (mSeminarList != null && mSeminarList.size < pageSize) {
            isCanRequestMore = false
        }
    }

    /**
     * Handles later pages: appends and re-enables the scroll trigger. A page with fewer than
     * pageSize items, including an empty one, stops further loading until the next page 1.
     */
    private fun more(mSeminarList: ArrayList<CpBrochureBean>) {
        isLoadingFailure = false
        isLoading = false
        mList!!.addAll(mSeminarList)
        mAdapter!!.notifyDataSetChanged()

        if (mSeminarList != null && mSeminarList.size < pageSize) {
            isCanRequestMore = false
        }
    }

    /**
     * pageNum is read when the response arrives, not when the request is sent. If a filter action
     * resets it to 1 while a load-more is pending, that pending response is handled by refresh and
     * replaces the list.
     */
    fun requestData() {

        requireView().findViewById<SwipeRefreshLayout>(R.id.famous_cp_srl).isRefreshing = true

        ApiRequest.GetSearchList(
            requestParams(),
            object : OkHttpUtils.ResultCallback<HiringPostBean>() {
                override fun onSuccess(response: HiringPostBean) {

                    requireView().findViewById<SwipeRefreshLayout>(R.id.famous_cp_srl).isRefreshing =
                        false
                    if (pageNum == 1) {
                        refresh(response.cpBrochure)
                    } else {
                        more(response.cpBrochure)
                    }
                }

                // A failed load-more rolls pageNum back, e.g. from 3 to 2, so the next scroll asks
                // for page 3 again; page 1 is never decremented.
                override fun onFailure(msg: String) {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.famous_cp_srl).isRefreshing =
                        false
                    isLoading = false
                    if (pageNum > 1) {
                        pageNum--
                    }
                    toast(msg)
                }
            })
    }

    /**
     * Builds the search body from the current fields. MajorID and PageNo are numbers; region,
     * industry, kind, size and degree are comma-joined strings. HasAd 0 and EmplyeeType 1 are
     * fixed, and no page size is sent. Example: region "5,701", major 1202, page 2 give
     * {"HasAd":0,"RegionID":"5,701",…,"MajorID":1202,…,"PageNo":2}. A JSONException yields an
     * empty body.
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

    /**
     * 清除搜索参数
     * */
    fun clearSearchParams(flag:Int){
        // 0 resets every filter, including the activity's keyword box, closes the panels and hides
        // the search view. 1 resets only the region picks and mRegionId. 2 resets only the "more"
        // panel and reselects "all" in each group. None of them sends a request; callers do that.
        when (flag) {
            0 -> {
                mKeyWord = ""
                (activity as PaMainActivity).clearKewords()
                mRegionId = ""
                // The selection is cleared before the re-marking loops, so those loops find no
                // match and set every first- and second-level flag to false.
                mWorkPlaceSelectedList.clear()
                for (i in 0 until mWorkPlaceFirstList.size){
                    mWorkPlaceFirstList[i].isSelected = false
                    for (k in 0 until mWorkPlaceSelectedList.size){
                        if (mWorkPlaceFirstList[i].id == mWorkPlaceSelectedList[k].parentID ||
                                mWorkPlaceFirstList[i].id == mWorkPlaceSelectedList[k].id){
                            mWorkPlaceFirstList[i].isSelected = true
                            break
                        }
                    }
                }
                mWorkPlaceFirstAdapter.notifyDataSetChanged()

                for (i in 0 until mWorkPlaceSecondList.size){
                    mWorkPlaceSecondList[i].isSelect = false
                    for (k in 0 until mWorkPlaceSelectedList.size){
                        if (mWorkPlaceSecondList[i].id == mWorkPlaceSelectedList[k].id){
                            mWorkPlaceSecondList[i].isSelect = true
                            break
                        }
                    }
                }
                mWorkPlaceSecondAdapter.notifyDataSetChanged()

                mMajorId = 0
                mMajorDictionary = null
                // The synthetic-import properties resolve against the fragment's view, so this
                // reset must run while the view exists.
                famous_cp_major_tv.text = "专业"
                for (i in 0 until mMajorFirstList.size){
                    mMajorFirstList[i].isSelect = false
                }
                mMajorFirstAdapter.notifyDataSetChanged()
                for (i in 0 until mMajorSecondList.size){
                    mMajorSecondList[i].isSelect = false
                }
                mMajorSecondAdapter.notifyDataSetChanged()
                for (i in 0 until mMajorThirdList.size){
                    mMajorThirdList[i].isSelect = false
                }
                mMajorThirdAdapter.notifyDataSetChanged()

                mDegreeID = ""
                mCompanySizeId = ""
                mCompanyKindId = ""
                mMaxSalary = ""
                mMinSalary = ""
                mIndustryId = ""
                mIndustrySelectedList.clear()
                famous_cp_spv.setCurrentSalary(0,23)
                famous_cp_more_industry_tv.text = ""
                for (i in 0 until mMoreList.size){
                    for (t in 0 until mMoreList[i].list.size){
                        mMoreList[i].list[t].isSelect = false
                    }
                }
                mMoreAdapter.notifyDataSetChanged()
                buttonSelect(0)
                (activity as PaMainActivity).hindSearchView()
            }
            1 -> {
                // Clearing mRegionId here drops the region filter from the next request even
                // though the panel's confirm button was not pressed.
                mRegionId = ""
                mWorkPlaceSelectedList.clear()
                for (i in 0 until mWorkPlaceFirstList.size){
                    mWorkPlaceFirstList[i].isSelected = false
                    for (k in 0 until mWorkPlaceSelectedList.size){
                        if (mWorkPlaceFirstList[i].id == mWorkPlaceSelectedList[k].parentID ||
                                mWorkPlaceFirstList[i].id == mWorkPlaceSelectedList[k].id){
                            mWorkPlaceFirstList[i].isSelected = true
                            break
                        }
                    }
                }
                mWorkPlaceFirstAdapter.notifyDataSetChanged()

                for (i in 0 until mWorkPlaceSecondList.size){
                    mWorkPlaceSecondList[i].isSelect = false
                    for (k in 0 until mWorkPlaceSelectedList.size){
                        if (mWorkPlaceSecondList[i].id == mWorkPlaceSelectedList[k].id){
                            mWorkPlaceSecondList[i].isSelect = true
                            break
                        }
                    }
                }
                mWorkPlaceSecondAdapter.notifyDataSetChanged()
            }
            2 -> {
                // After this reset each group shows option 0 selected while the id fields are
                // empty, so isSelectedMore is false. Tapping option 0 instead stores its id.
                mDegreeID = ""
                mCompanySizeId = ""
                mCompanyKindId = ""
                mMaxSalary = ""
                mMinSalary = ""
                mIndustryId = ""
                mIndustrySelectedList.clear()
                famous_cp_spv.setCurrentSalary(0,23)
                famous_cp_more_industry_tv.text = ""
                for (i in 0 until mMoreList.size){
                    for (t in 0 until mMoreList[i].list.size){
                        mMoreList[i].list[t].isSelect = false
                    }
                }
                mMoreList[0].list[0].isSelect = true
                mMoreList[1].list[0].isSelect = true
                mMoreList[2].list[0].isSelect = true
                mMoreAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Only logs the label.
     */
    override fun onItemClick(lable: String?) {
        KLog.d("kk","lable:$lable")
    }
    override fun onSalarySelectClick(currentProgress: Int, currentSMax: Double) {
        mMinSalary = currentProgress.toString()
        mMaxSalary = currentSMax.toString()
        famous_cp_more_industry_tv.text = "模拟数据"
    }

    //搜索
    fun goSearch(content: String) {
        // Closes the panels and reloads page 1 with the new keyword; an empty keyword is sent as
        // well but leaves the history untouched.
        buttonSelect(0)
        mKeyWord = content
        pageNum = 1
        requestData()
        //判断content是否为空
        if (content.length > 0) {
            //获取本地关键词
            val searchHomeRecords: MutableList<String> =
                SharePreferenceManager.getInstance().getSearchHistory()
            //将重复的关键词删除
            val start = arrayListOf<String>()
            // The length is captured first; removing the match and breaking at once keeps the
            // index valid. Example: history [a,b,c] and search "b" give "b,a,c" to save.
            val length = searchHomeRecords.size
            for (i in 0..length - 1) {
                if (content == searchHomeRecords.get(i)) {
                    searchHomeRecords.removeAt(i)
                    break
                }
            }
            //将最新搜索的记录插入到最前边
            start.add(content)
            start.addAll(searchHomeRecords)
            //保存本地
            var newsStr = ""
            val size = start.size
            if (size > 0) {
                for (index in 0..size - 1) {
                    newsStr = newsStr + if (index == 0) start[index] else "," + start[index]
                }
            }
            SharePreferenceManager.getInstance().setSearchHistory(newsStr)
        }
    }

    //清除参数
    fun goClearSearchParams() {
        //关键词重置
        mKeyWord = ""
        (Objects.requireNonNull(
            activity,
            "null cannot be cast to non-null type com.zendaza.wutongguo.personal.PaMainActivity"
        ) as PaMainActivity).clearKewords()
        //地点
        mRegionId = ""
        //地点第一级
        mWorkPlaceSelectedList!!.clear()
        // Mirrors the full reset clearSearchParams(0) but does not call hindSearchView or reload;
        // the caller decides whether to request data.
        var firstSelected = false
        if (mWorkPlaceFirstList!!.size > 0) {
            for (i in mWorkPlaceFirstList!!.indices) {
                firstSelected = false
                if (mWorkPlaceSelectedList!!.size > 0) {
                    for (index in mWorkPlaceSelectedList!!.indices) {
                        if (mWorkPlaceFirstList!![i].id == mWorkPlaceSelectedList!![index].parentID) {
                            firstSelected = true
                            break
                        }
                        if (mWorkPlaceFirstList!![i].id == mWorkPlaceSelectedList!![index].id) {
                            firstSelected = true
                            break
                        }
                    }
                }
                mWorkPlaceFirstList!![i].setSelected(firstSelected)
            }
        }
        mWorkPlaceFirstAdapter!!.notifyDataSetChanged()
        //地点第二级
        var secondSelected = false
        if (mWorkPlaceSecondList!!.size > 0) {
            for (i in mWorkPlaceSecondList!!.indices) {
                secondSelected = false
                if (mWorkPlaceSelectedList!!.size > 0) {
                    for (index in mWorkPlaceSelectedList!!.indices) {
                        if (mWorkPlaceSecondList!![i].id == mWorkPlaceSelectedList!![index].id) {
                            secondSelected = true
                            break
                        }
                    }
                }
                mWorkPlaceSecondList!![i].isSelect = secondSelected
            }
        }
        mWorkPlaceSecondAdapter!!.notifyDataSetChanged()
        //专业参数清除
        mMajorId = 0
        mMajorDictionary = null
        view?.findViewById<TextView>(R.id.famous_cp_major_tv)!!.text = "专业"
        //重置专业列表
        //专业第一级
        if (mMajorFirstList!!.size > 0) {
            for (i in mMajorFirstList!!.indices) {
                mMajorFirstList!![i].isSelect = false
            }
        }
        mMajorFirstAdapter!!.notifyDataSetChanged()
        //专业第二级
        if (mMajorSecondList!!.size > 0) {
            for (i in mMajorSecondList!!.indices) {
                mMajorSecondList!![i].isSelect = false
            }
        }
        mMajorSecondAdapter!!.notifyDataSetChanged()
        //专业第三级
        if (mMajorThirdList!!.size > 0) {
            for (i in mMajorThirdList!!.indices) {
                mMajorThirdList!![i].isSelect = false
            }
        }
        mMajorThirdAdapter!!.notifyDataSetChanged()
        //更多参数清除
        mDegreeID = ""
        mCompanySizeId = ""
        mCompanyKindId = ""
        mMaxSalary = ""
        mMinSalary = ""
        mIndustryId = ""
        mIndustrySelectedList!!.clear()
        view?.findViewById<SalaryProgressView>(R.id.famous_cp_spv)!!.setCurrentSalary(0, 23)
        view?.findViewById<TextView>(R.id.famous_cp_more_industry_tv)!!.text = ""
        //清除重置
        var down = 0
        while (down < mMoreList!!.size) {
            var down1 = 0
            while (down1 < mMoreList!![down].list.size) {
                mMoreList!![down].list[down1].isSelect = false
                down1++
            }
            down++
        }
        // All "more" options, option 0 included, end up unselected here, and the panel is closed
        // below.
        mMoreAdapter!!.notifyDataSetChanged()
        //隐藏弹窗
        buttonSelect(0)
    }

    /**
     * Called on the main thread whenever a PaMainBottomEvent is posted, closing any open panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hindAllPopup(event: PaMainBottomEvent) {
        buttonSelect(0)
    }

    /**
     * Pairs with the register call in onCreate; after this the fragment no longer receives
     * PaMainBottomEvent.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * No-op implementation of the BaseFragment hook.
     */
    override fun touchListener(flag: Int) {}
}
