/*
 * Runs a place picker screen with three sources of choices: a left column of provinces, a right
 * grid of the tapped province's cities, and a "常用" pane that holds the located city, stored
 * history and hot regions from the server. Two intent extras set the mode. mMaxNum picks between
 * single and multiple choice, and mType changes titles, sentinel rows and which sections appear.
 * Every grid's highlight is rebuilt by comparing ids against mSelectedList, which is the one
 * working selection. The screen ends with setResult carrying "selectAll", "isBack" and
 * "workplace". Confirming, or making a single pick, first writes the selection to history through
 * storeHistory.
 */
package com.zendaza.wutongguo.company.selectpage

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.application.MyApplication
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.base.Dictionary
import com.zendaza.wutongguo.company.WorkplaceAdapter
import com.zendaza.wutongguo.company.bean.HotPlaceBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.DbManager
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.flowlayout.FlowLayout
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import org.json.JSONException
import org.json.JSONObject

/**
 * 选择工作地点
 */
class SelectWorkPlaceActivity : BaseActivity(), View.OnClickListener {

    /**
     * Mode flag from the "mType" extra, defaulting to 0. Values 1 and 3 keep the "常用" row
     * highlighted. Values 3 and 4 drop the "全部" row. Value 4 hides the hot grid and history,
     * retitles the screen and omits the province-wide entry from the right grid.
     */
    private var mType: Int = 0
    /**
     * Taken from the "mMaxNum" extra. A value of 1 makes every grid tap return at once with that
     * place. Any other value takes the multi-select path, where a new pick is refused once
     * mSelectedList.size >= mMaxNum. With the default 0, that test holds from the start, so every
     * new pick only shows the toast.
     */
    private var mMaxNum: Int = 0   //最多选择几个工作地点
    /**
     * Left column. Index 0 is the "常用" row with id 998, next comes the optional "全部" row with id
     * 999, and the provinces from DbManager follow.
     */
    private var mProvinceList: ArrayList<Dictionary>? = null
    /**
     * Contents of the right grid for the province row last acted on. The list is cleared and
     * refilled in place, so mCityAdapter keeps pointing at the same instance.
     */
    private var mCityList: ArrayList<Dictionary>? = null
    /**
     * Holds at most one entry, the stored located city, which setCommonData rebuilds.
     */
    private var mLocationList: ArrayList<Dictionary>? = null
    /**
     * Copy of the stored history. setCommonData fills it only when mType is not 4.
     */
    private var mHistoryPlaceList: ArrayList<Dictionary>? = null
    /**
     * Filled by the hot region request. It stays empty until that request succeeds, and it is
     * never filled in type 4.
     */
    private var mHotPlaceList: ArrayList<Dictionary>? = null
    /**
     * The working selection. Each handler adds to it or removes from it, and then derives the
     * isSelect flags of the other lists from its ids and parentIDs. initData may replace it with
     * the list passed in the "workplace" extra.
     */
    private var mSelectedList: ArrayList<Dictionary>? = null
    /**
     * Each adapter wraps one of the lists above. Changing the list and then calling
     * notifyDataSetChanged is how every handler redraws its grid.
     */
    private var mProvinceAdapter: WorkplaceAdapter? = null
    private var mCityAdapter: WorkplaceAdapter? = null
    private var mLocationAdapter: WorkplaceAdapter? = null
    private var mHistoryAdapter: WorkplaceAdapter? = null
    private var mHotAdapter: WorkplaceAdapter? = null

    /**
     * initData looks up views, so it has to run after setContentView. initView is empty, and
     * viewListener attaches the click handlers once the lists exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_work_place)
        initData()
        initView()
        viewListener()
    }

    /**
     * The location row in onClick sets this flag before it opens the system settings page, so the
     * code below runs only on the return from that page. Clearing the flag first stops a later
     * resume from asking again.
     */
    override fun onResume() {
        super.onResume()
        if (MyApplication.isJumpSettingPage) {
            MyApplication.isJumpSettingPage = false
            //手机系统版本6.0及以上，动态获取定位权限
            if (Build.VERSION.SDK_INT >= 23) {
                //动态申请权限
                val rxPermissions = RxPermissions(this)
                // requestEach emits one Permission result for the permission asked. throttleFirst
                // drops any further emission that arrives within 2000 ms of the first one.
                rxPermissions.requestEach(android.Manifest.permission.ACCESS_COARSE_LOCATION)
                    .throttleFirst(2000, TimeUnit.MILLISECONDS)
                    .subscribe(object : Consumer<Permission> {
                        override fun accept(permission: Permission) {
                            // Three outcomes are handled. If granted, a location fix is requested.
                            // If denied while a rationale can still be shown, a toast appears and
                            // the stored location is cleared. If denied permanently, the stored
                            // location is cleared with no toast.
                            if (permission.granted) {
                                //用户已经同意该权限
                                AppUtils.requestLocation()
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                //用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时。还会提示请求权限的对话框
                                toast("您已拒绝开启定位权限")
                                // Clears the stored location through setLocMain(null), so a stale
                                // city is not kept after the user refuses.
                                SharePreferenceManager.getInstance().setLocMain(null)//清除定位信息
                            } else {
                                //用户拒绝了该权限，并且选中『不再询问』
                                SharePreferenceManager.getInstance().setLocMain(null)//清除定位信息
                            }
                        }
                    })
            } else {
                // Below API 23, runtime permission prompts do not exist, so location is requested
                // directly.
                AppUtils.requestLocation()
            }
        }
    }

    /**
     * Builds the whole screen state in a fixed order: mode and header, fresh lists and adapters,
     * sentinel rows and provinces, the hot request, restoring the incoming selection, province
     * highlights with the matching city grid, picking the pane to show, city highlights, and
     * finally the selected chips.
     */
    private fun initData() {
        this.mType = this.intent.getIntExtra("mType", 0)
        this.mMaxNum = this.intent.getIntExtra("mMaxNum", 0)

        // Single-choice mode hides the chip header, the FlowLayout and the divider, because a pick
        // returns at once. The title reads "选择所在城市" in type 4 and "选择举办地区" otherwise.
        if (mMaxNum == 1) {
            findViewById<RelativeLayout>(R.id.work_place_title_rl).visibility = View.GONE
            findViewById<FlowLayout>(R.id.work_place_fl).visibility = View.GONE
            findViewById<ImageView>(R.id.work_place_line_iv).visibility = View.GONE
            if (this.mType == 4) {
                findViewById<TextView>(R.id.common_top_title_tv).text = "选择所在城市"
            } else {
                findViewById<TextView>(R.id.common_top_title_tv).text = "选择举办地区"
            }
        } else {
            // Multi-choice mode shows the chip area and a "确定" confirm button.
            findViewById<RelativeLayout>(R.id.work_place_title_rl).visibility = View.VISIBLE
            findViewById<FlowLayout>(R.id.work_place_fl).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.work_place_line_iv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.common_top_title_tv).text = "选择工作地点"
            findViewById<TextView>(R.id.common_top_right_tv).text = "确定"
            // Denominator of the counter. For example, mMaxNum 5 gives "/5", and
            // refreshRecentSelect writes the current count into work_place_selected_tv2 beside it,
            // so two picks read "2" "/5".
            findViewById<TextView>(R.id.work_place_selected_tv1).text = "/$mMaxNum"
        }

        // The lists are created before the adapters because each adapter is built around the list
        // instance it will display. The ?.let blocks below therefore always run.
        this.mProvinceList = ArrayList()
        this.mCityList = ArrayList()
        this.mLocationList = ArrayList()
        this.mHistoryPlaceList = ArrayList()
        this.mHotPlaceList = ArrayList()
        this.mSelectedList = ArrayList()

        this.mProvinceAdapter = this.mProvinceList?.let { WorkplaceAdapter(this, it, 1) }
        this.mCityAdapter = this.mCityList?.let { WorkplaceAdapter(this, it, 2) }
        this.mLocationAdapter = this.mLocationList?.let { WorkplaceAdapter(this, it, 2) }
        this.mHistoryAdapter = this.mHistoryPlaceList?.let { WorkplaceAdapter(this, it, 2) }
        this.mHotAdapter = this.mHotPlaceList?.let { WorkplaceAdapter(this, it, 2) }

        // Binds the five adapters to their views while the lists are still empty. Later additions
        // appear after notifyDataSetChanged.
        findViewById<ListView>(R.id.work_place_left_lv).adapter = this.mProvinceAdapter

        findViewById<GridView>(R.id.work_place_right_gv).adapter = this.mCityAdapter

        findViewById<GridView>(R.id.select_work_place_location_gv).adapter = this.mLocationAdapter

        findViewById<GridView>(R.id.select_work_place_recent_gv).adapter = this.mHistoryAdapter

        findViewById<GridView>(R.id.select_work_place_hot_gv).adapter = this.mHotAdapter

        // Sentinel row with id 998, created already highlighted. The left click handler treats id
        // 998 as "show the common pane".
        mProvinceList?.add(Dictionary(998, "常用", true))

        // Sentinel row with id 999. Tapping it returns "selectAll" true, so it is left out for
        // types 3 and 4.
        if (mType != 3 && mType != 4) { //类型不为3、4时，添加全部选项
            mProvinceList?.add(Dictionary(999, "全部", false))
        }
        // Provinces come after the sentinels, so a province's position in the column is its
        // database index plus 1, or plus 2 when the "全部" row is present.
        mProvinceList?.addAll(DbManager().getProvince())

        // A first redraw after the column is filled, before the selection-based flags are set
        // below.
        this.mProvinceAdapter?.notifyDataSetChanged()

        findViewById<TextView>(R.id.select_work_place_location_tv).paint.flags = Paint.UNDERLINE_TEXT_FLAG//添加下划线
        findViewById<TextView>(R.id.select_work_place_location_tv).paint.isAntiAlias = true//抗锯齿

        // Outside type 4, the hot regions are fetched asynchronously, and their highlights are
        // computed when the response arrives. Type 4 only hides the hot grid; the
        // select_work_place_hot_tv label is left as it is.
        if (mType != 4) requestMobileCode() else findViewById<GridView>(R.id.select_work_place_hot_gv).visibility = View.GONE   //热门招聘地区

        // The incoming selection is an unchecked cast of the serializable "workplace" extra. A
        // null or empty list keeps the fresh empty mSelectedList, so the non-null assertions below
        // hold.
        var workPlaceList = this.intent.getSerializableExtra("workplace") as ArrayList<Dictionary>? //当前已经选中的工作地点
        if (workPlaceList != null && workPlaceList.size > 0) {
            // From here the caller's list is the working selection that every handler changes.
            this.mSelectedList = workPlaceList
        }
        //常用、省列表选中状态
        for (i in 0 until mProvinceList?.size!!) {
            //没有已选地点时选中“常用”，否则选中含已选地点的省
            var selectState = (this.mSelectedList == null || this.mSelectedList!!.size == 0) && i == 0
            // A province row counts as selected when some selected entry has the province's id (a
            // whole-province pick) or has it as parentID (one of its cities). For example, a
            // selected city with parentID 20 highlights the province row whose id is 20.
            lit@ for (j in 0 until this.mSelectedList!!.size) {
                if (mProvinceList!![i].id == this.mSelectedList!![j].id || mProvinceList!![i].id == this.mSelectedList!![j].parentID) {
                    selectState = true
                    break@lit
                }
            }
            // Each matching province clears and refills mCityList. When several provinces hold
            // selections, the last one in column order decides what the right grid shows.
            if (selectState) {  //加载选中省的地市列表
                mCityList?.clear()
                // The province-wide entry reuses the province's id and is labelled abbr + "全部".
                // Type 4 leaves it out.
                if (this.mType != 4) mCityList?.add(
                    Dictionary(
                        mProvinceList!![i].id,
                        mProvinceList!![i].abbr + "全部",
                        false
                    )
                )
                // City rows from the database are added only for ids other than 10, 11, 30 and 60
                // and below 90. For those ids the grid holds just the province-wide entry, or
                // nothing in type 4.
                if (mProvinceList!![i].id != 10 && mProvinceList!![i].id != 11 && mProvinceList!![i].id != 30 && mProvinceList!![i].id != 60 && mProvinceList!![i].id < 90) {
                    mCityList?.addAll(DbManager().getCityNotName(mProvinceList?.get(i)?.id!!))
                }
            }
            //工作地点列表、常用、省列表选中状态
            when (mType) {
                // Types 1 and 3 keep row 0, "常用", highlighted whatever the selection holds.
                1, 3 -> {//第一个始终选中
                    mProvinceList!![i].isSelect = i == 0 || selectState
                }
                else -> {
                    mProvinceList!![i].isSelect = selectState
                }
            }
        }
        // Redraws the column once every isSelect flag has been set.
        this.mProvinceAdapter?.notifyDataSetChanged()

        //显示工作地点列表
        if (this.mSelectedList != null) {
            // With an incoming selection, types 1 and 3 open on the common pane. Other types
            // switch to the right grid, which already holds the cities of the last matching
            // province. With no selection, every type opens on the common pane.
            if (this.mSelectedList!!.size > 0) {
                when (mType) {
                    1, 3 -> {
                        setCommonData()
                    }
                    else -> {
                        findViewById<LinearLayout>(R.id.select_work_place_ll).visibility = View.GONE
                        findViewById<GridView>(R.id.work_place_right_gv).visibility = View.VISIBLE
                    }
                }
            } else {    //初次筛选
                setCommonData()
            }
        } else {
            setCommonData()
        }

        //右侧地市列表选中状态
        for (i in 0 until mCityList?.size!!) {
            //已选中的城市，或已选中该城市所属的“全部”选项时高亮
            var selectState = false
            // A city cell is lit on an exact id match, or when a selected entry whose label
            // contains "全部" has this cell's id as its parentID.
            lit@ for (j in 0 until this.mSelectedList!!.size) {
                if (mCityList!![i].id == this.mSelectedList!![j].id || (this.mSelectedList!![j].value.contains(
                        "全部"
                    ) && mCityList!![i].id == this.mSelectedList!![j].parentID)
                ) {
                    selectState = true
                    break@lit
                }
            }
            // Written for every cell, so flags left from earlier are overwritten.
            this.mCityList!![i].isSelect = selectState
        }
        this.mCityAdapter?.notifyDataSetChanged()

        //初始化已选工作地点
        refreshRecentSelect()

    }


    /**
     * Required override of BaseActivity. All view setup happens in initData and viewListener.
     */
    override fun initView() {

    }

    /**
     * Attaches the header and location-row clicks to onClick, plus one item handler per list. The
     * right, location, history and hot grids share the same toggle rules; they differ in the list
     * they read and which other grids they refresh afterwards.
     */
    override fun viewListener() {

        findViewById<ImageView>(R.id.common_top_back_iv).setOnClickListener(this)

        findViewById<TextView>(R.id.common_top_right_tv).setOnClickListener(this)

        findViewById<LinearLayout>(R.id.select_work_place_location_ll).setOnClickListener(this)//定位区域点击事件

        findViewById<ListView>(R.id.work_place_left_lv)
            .onItemClickListener = object : AdapterView.OnItemClickListener {
            // Only the row at position is acted on. Id 998 shows the common pane, id 999 returns
            // at once, and any other id fills the right grid with that province's entries.
            // Afterwards the whole column's highlights are recomputed.
            override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, rowId: Long) {
                for (i in 0 until mProvinceList?.size!!) {
                    if (i == position) {
                        when (mProvinceList!![i].id) {
                            // Hides the right grid, shows the common pane and reloads location,
                            // history and hot highlights from the current selection.
                            998 -> {//常用
                                findViewById<LinearLayout>(R.id.select_work_place_ll).visibility =
                                    View.VISIBLE
                                findViewById<GridView>(R.id.work_place_right_gv).visibility =
                                    View.GONE
                                setCommonData()
                            }
                            // Returns "selectAll" true with "isBack" false, which tells the caller
                            // to use every place. No "workplace" list is attached.
                            999 -> {//选择全部，返回
                                val data = Intent()
                                data.putExtra("selectAll", true)
                                data.putExtra("isBack", false)
                                setResult(Activity.RESULT_OK, data)
                                finish()
                                finish()
                            }
                            else -> {
                                // Switches from the common pane to the right grid, then rebuilds
                                // mCityList from scratch for the tapped row.
                                findViewById<LinearLayout>(R.id.select_work_place_ll).visibility = View.GONE
                                findViewById<GridView>(R.id.work_place_right_gv).visibility = View.VISIBLE
                                mCityList?.clear()
                                // Picks the province-wide label by id. Ids 10, 11, 30 and 60 get
                                // abbr + "市全部", ids of 90 and above get abbr + "全部", and every
                                // other id gets abbr + "省全部", but only when mType is not 4. For
                                // example, in type 4 a row with id 20 shows only its database
                                // cities.
                                if (mProvinceList!![i].id != 10 && mProvinceList!![i].id != 11 && mProvinceList!![i].id != 30 && mProvinceList!![i].id != 60) {
                                    if (mProvinceList!![i].id >= 90) {
                                        mCityList?.add(
                                            Dictionary(
                                                mProvinceList!![i].id,
                                                mProvinceList!![i].abbr + "全部",
                                                false
                                            )
                                        )
                                    } else if (mType != 4) {
                                        mCityList?.add(
                                            Dictionary(
                                                mProvinceList!![i].id,
                                                mProvinceList!![i].abbr + "省全部",
                                                false
                                            )
                                        )
                                    }
                                } else {
                                    mCityList?.add(
                                        Dictionary(
                                            mProvinceList!![i].id,
                                            mProvinceList!![i].abbr + "市全部",
                                            false
                                        )
                                    )
                                }
                                // Same id test as in initData, so the four listed ids and ids of
                                // 90 and above get no city rows from the database.
                                if (mProvinceList!![i].id != 10 && mProvinceList!![i].id != 11 && mProvinceList!![i].id != 30 && mProvinceList!![i].id != 60 && mProvinceList!![i].id < 90) {
                                    mCityList?.addAll(DbManager().getCityNotName(mProvinceList?.get(i)?.id!!))
                                }
                                //右侧列表中选中已选城市
                                for (j in 0 until mCityList?.size!!) {
                                    var selectState = false
                                    lit@ for (k in 0 until mSelectedList?.size!!) {
                                        if (mSelectedList!![k].id == mCityList!![j].id) {
                                            selectState = true
                                            break@lit
                                        }
                                    }
                                    mCityList!![j].isSelect = selectState
                                }
                                mCityAdapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }

                //当前点击的省及含已选地点的省高亮
                for (i in 0 until mProvinceList?.size!!) {
                    var selectState = i == position
                    lit@ for (j in 0 until mSelectedList!!.size) {
                        if (mProvinceList!![i].id == mSelectedList!![j].id || mProvinceList!![i].id == mSelectedList!![j].parentID) {
                            selectState = true
                            break@lit
                        }
                    }
                    mProvinceList!![i].isSelect = selectState
                }
                mProvinceAdapter?.notifyDataSetChanged()
            }
        }

        findViewById<GridView>(R.id.work_place_right_gv)
            .onItemClickListener = object : AdapterView.OnItemClickListener {
            // Toggles the tapped city and then recomputes every city highlight from mSelectedList.
            // The left column is not recomputed in this handler.
            override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, rowId: Long) {
                //将右边城市高亮
                for (i in 0 until mCityList?.size!!) {
                    if (i == position) {
                        // The flag is set before the cap and duplicate checks. If the pick is
                        // refused, the recompute at the end clears it again, because its id never
                        // reached mSelectedList.
                        if (!mCityList!![i].isSelect) {    //当前没有选中，选择
                            mCityList!![i].isSelect = true

                            if (mMaxNum != 1) {//多选
                                //限制选择工作地点个数
                                var selected = false
                                // Guards against adding the same id twice, for example when the
                                // cell's flag was stale but the id was already selected.
                                lit@ for (k in 0 until mSelectedList!!.size) {
                                    if (mSelectedList!![k].id == mCityList!![position].id) {
                                        selected = true
                                        break@lit
                                    }
                                }
                                //未选中过时，判断选择个数是否超过上限
                                if (!selected) {
                                    // For example, with mMaxNum 3 and three entries already
                                    // chosen, the toast appears and nothing is added.
                                    if (mSelectedList!!.size >= mMaxNum) { //不能再选
                                        toast("最多选择" + mMaxNum + "个工作地点")
                                    } else {    //多个工作地点情况
                                        //如果选中全部，取消其他选择
                                        if (mCityList!![i].parentID == 0) {
                                            val iterator = (mSelectedList as MutableList<Dictionary>).iterator()
                                            while (iterator.hasNext()) {
                                                val item = iterator.next()
                                                if (item.parentID == mCityList!![i].id) {
                                                    iterator.remove()
                                                }
                                            }
                                        } else {//干掉全部
                                            val iterator = (mSelectedList as MutableList<Dictionary>).iterator()
                                            while (iterator.hasNext()) {
                                                val item = iterator.next()
                                                if (item.id == mCityList!![i].parentID) {
                                                    iterator.remove()
                                                }
                                            }
                                        }
                                        (mSelectedList as MutableList<Dictionary>).add(
                                            mCityList!![position]
                                        )
                                        refreshRecentSelect()
                                    }
                                }
                            } else {    //选择一个工作地点，直接返回
                                // Single-choice mode replaces the selection with this one place
                                // before storeHistory runs, so history gets just that entry. The
                                // result carries a one-element list with "selectAll" false.
                                mSelectedList!!.clear()
                                mSelectedList!!.add(mCityList!![i])
                                //存储历史纪录
                                storeHistory()
                                val data = Intent()
                                val cityList =
                                    java.util.ArrayList<Dictionary>()
                                cityList.add(mCityList!![position])
                                data.putExtra("selectAll", false)
                                data.putExtra("workplace", cityList)
                                setResult(Activity.RESULT_OK, data)
                                finish()
                            }
                        } else {    //当前选中，取消选择
                            mCityList!![i].isSelect = false
                            val iterator = mSelectedList!!.iterator()
                            while (iterator.hasNext()) {
                                if (iterator.next().id == mCityList!![i].id) {
                                    iterator.remove()
                                }
                            }
                            refreshRecentSelect()
                        }
                    } else {
                        // Every other cell's flag is cleared here, and the loop below restores the
                        // ones still selected.
                        mCityList!![i].isSelect = false
                    }
                }

                //右侧地市列表选中状态
                for (i in 0 until mCityList?.size!!) {
                    //已选中的城市高亮
                    var selectState = false
                    lit@ for (j in 0 until mSelectedList!!.size) {
                        if (mCityList!![i].id == mSelectedList!![j].id) {
                            selectState = true
                            break@lit
                        }
                    }
                    mCityList!![i].isSelect = selectState
                }
                mCityAdapter?.notifyDataSetChanged()
            }
        }

        findViewById<GridView>(R.id.select_work_place_location_gv)
            .onItemClickListener = object : AdapterView.OnItemClickListener {
            // Uses the same toggle rules as the right grid, applied to the single located city.
            // Afterwards it recomputes the province, location, history and hot highlights, but not
            // the right grid.
            override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, rowId: Long) {
                //将当前位置高亮
                for (i in 0 until mLocationList?.size!!) {
                    if (i == position) {
                        if (!mLocationList!![i].isSelect) {    //当前没有选中，选择
                            mLocationList!![i].isSelect = true

                            // Same cap, duplicate and province-versus-city exclusivity rules as
                            // the right grid, keyed on the located entry's id and its parentID,
                            // which holds the province id.
                            if (mMaxNum != 1) {//多选
                                //限制选择工作地点个数
                                var selected = false
                                lit@ for (k in 0 until mSelectedList!!.size) {
                                    if (mSelectedList!![k].id == mLocationList!![position].id) {
                                        selected = true
                                        break@lit
                                    }
                                }
                                //未选中过时，判断选择个数是否超过上限
                                if (!selected) {
                                    if (mSelectedList!!.size >= mMaxNum) { //不能再选
                                        toast("最多选择" + mMaxNum + "个工作地点")
                                    } else {    //多个工作地点情况
                                        //如果选中全部，取消其他选择
                                        if (mLocationList!![i].parentID == 0) {
                                            val iterator = (mSelectedList as MutableList<Dictionary>).iterator()
                                            while (iterator.hasNext()) {
                                                val item = iterator.next()
                                                if (item.parentID == mLocationList!![i].id) {
                                                    iterator.remove()
                                                }
                                            }
                                        } else {//干掉全部
                                            val iterator = (mSelectedList as MutableList<Dictionary>).iterator()
                                            while (iterator.hasNext()) {
                                                val item = iterator.next()
                                                if (item.id == mLocationList!![i].parentID) {
                                                    iterator.remove()
                                                }
                                            }
                                        }
                                        (mSelectedList as MutableList<Dictionary>).add(
                                            mLocationList!![position]
                                        )
                                        refreshRecentSelect()
                                    }
                                }
                            } else {    //选择一个工作地点，直接返回
                                mSelectedList!!.clear()
                                mSelectedList!!.add(mLocationList!![i])
                                //存储历史纪录
                                storeHistory()
                                val data = Intent()
                                val cityList =
                                    java.util.ArrayList<Dictionary>()
                                cityList.add(mLocationList!![position])
                                data.putExtra("selectAll", false)
                                data.putExtra("workplace", cityList)
                                setResult(Activity.RESULT_OK, data)
                                finish()
                            }
                        } else {    //当前选中，取消选择
                            mLocationList!![i].isSelect = false
                            val iterator = mSelectedList!!.iterator()
                            while (iterator.hasNext()) {
                                if (iterator.next().id == mLocationList!![i].id) {
                                    iterator.remove()
                                }
                            }
                            refreshRecentSelect()
                        }
                    } else {
                        mLocationList!![i].isSelect = false
                    }
                }

                //常用、省列表选中状态
                for (i in 0 until mProvinceList?.size!!) {
                    //保留“常用”选中状态，含已选地点的省高亮
                    var selectState = i == 0 && mProvinceList!![i].isSelect
                    lit@ for (j in 0 until mSelectedList!!.size) {
                        if (mProvinceList!![i].id == mSelectedList!![j].id || mProvinceList!![i].id == mSelectedList!![j].parentID) {
                            selectState = true
                            break@lit
                        }
                    }
                    mProvinceList!![i].isSelect = selectState
                }
                mProvinceAdapter?.notifyDataSetChanged()

                //定位地点状态
                for (i in 0 until mLocationList?.size!!) {
                    var selectState = false
                    lit@ for (j in 0 until mSelectedList!!.size) {
                        if (mLocationList!![i].id == mSelectedList!![j].id) {
                            selectState = true
                            break@lit
                        }
                    }
                    mLocationList!![i].isSelect = selectState
                }
                mLocationAdapter?.notifyDataSetChanged()

                //历史纪录状态
                for (i in 0 until mHistoryPlaceList?.size!!) {
                    var selectState = false
                    lit@ for (j in 0 until mSelectedList!!.size) {
                        if (mHistoryPlaceList!![i].id == mSelectedList!![j].id) {
                            selectState = true
                            break@lit
                        }
                    }
                    mHistoryPlaceList!![i].isSelect = selectState
                }
                mHistoryAdapter?.notifyDataSetChanged()

                //热门状态
                for (i in 0 until mHotPlaceList?.size!!) {
                    var selectState = false
                    lit@ for (j in 0 until mSelectedList!!.size) {
                        if (mHotPlaceList!![i].id == mSelectedList!![j].id) {
                            selectState = true
                            break@lit
                        }
                    }
                    mHotPlaceList!![i].isSelect = selectState
                }
                mHotAdapter?.notifyDataSetChanged()
            }
        }

        findViewById<GridView>(R.id.select_work_place_recent_gv)
            .onItemClickListener = object : AdapterView.OnItemClickListener {
            // Applies the same toggle rules to a history entry, then recomputes the province,
            // history, location and hot highlights. Entries loaded from history keep whatever
            // parentID was stored with them, and the exclusivity rule depends on that parentID.
            override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, rowId: Long) {
                //将当前位置高亮
                for (i in 0 until mHistoryPlaceList?.size!!) {
                    if (i == position) {
                        if (!mHistoryPlaceList!![i].isSelect) {    //当前没有选中，选择
                            mHistoryPlaceList!![i].isSelect = true

                            // Multi-select path: duplicate check, cap check, then removal of the
                            // entry's province-wide or child counterparts before adding it.
                            if (mMaxNum != 1) {//多选
                                //限制选择工作地点个数
                                var selected = false
                                lit@ for (k in 0 until mSelectedList!!.size) {
                                    if (mSelectedList!![k].id == mHistoryPlaceList!![position].id) {
                                        selected = true
                                        break@lit
                                    }
                                }
                                //未选中过时，判断选择个数是否超过上限
                                if (!selected) {
                                    if (mSelectedList!!.size >= mMaxNum) { //不能再选
                                        toast("最多选择" + mMaxNum + "个工作地点")
                                    } else {    //多个工作地点情况
                                        //如果选中全部，取消其他选择
                                        if (mHistoryPlaceList!![i].parentID == 0) {
                                            val iterator =
                                                (mSelectedList as MutableList<Dictionary>).iterator()
                                            while (iterator.hasNext()) {
                                                val item = iterator.next()
                                                if (item.parentID == mHistoryPlaceList!![i].id) {
                                                    iterator.remove()
                                                }
                                            }
                                        } else {//干掉全部
                                            val iterator =
                                                (mSelectedList as MutableList<Dictionary>).iterator()
                                            while (iterator.hasNext()) {
                                                val item = iterator.next()
                                                if (item.id == mHistoryPlaceList!![i].parentID) {
                                                    iterator.remove()
                                                }
                                            }
                                        }
                                        (mSelectedList as MutableList<Dictionary>).add(
                                            mHistoryPlaceList!![position]
                                        )
                                        refreshRecentSelect()
                                    }
                                }
                            } else {    //选择一个工作地点，直接返回
                                mSelectedList!!.clear()
                                mSelectedList!!.add(mHistoryPlaceList!![i])
                                //存储历史纪录
                                storeHistory()
                                val data = Intent()
                                val cityList =
                                    java.util.ArrayList<Dictionary>()
                                cityList.add(mHistoryPlaceList!![position])
                                data.putExtra("selectAll", false)
                                data.putExtra("workplace", cityList)
                                setResult(Activity.RESULT_OK, data)
                                finish()
                            }
                        } else {    //当前选中，取消选择
                            mHistoryPlaceList!![i].isSelect = false
                            val iterator = mSelectedList!!.iterator()
                            while (iterator.hasNext()) {
                                if (iterator.next().id == mHistoryPlaceList!![i].id) {
                                    iterator.remove()
                                }
                            }
                            refreshRecentSelect()
                        }
                    } else {
                        mHistoryPlaceList!![i].isSelect = false
                    }
                }

                //常用、省列表选中状态
                for (i in 0 until mProvinceList?.size!!) {
                    //保留“常用”选中状态，含已选地点的省高亮
                    var selectState = i == 0 && mProvinceList!![i].isSelect
                    lit@ for (j in 0 until mSelectedList!!.size) {
                        if (mProvinceList!![i].id == mSelectedList!![j].id || mProvinceList!![i].id == mSelectedList!![j].parentID) {
                            selectState = true
                            break@lit
                        }
                    }
                    mProvinceList!![i].isSelect = selectState
                }
                mProvinceAdapter?.notifyDataSetChanged()

                //历史纪录状态
                for (i in 0 until mHistoryPlaceList?.size!!) {
                    var selectState = false
                    lit@ for (j in 0 until mSelectedList!!.size) {
                        if (mHistoryPlaceList!![i].id == mSelectedList!![j].id) {
                            selectState = true
                            break@lit
                        }
                    }
                    mHistoryPlaceList!![i].isSelect = selectState
                }
                mHistoryAdapter?.notifyDataSetChanged()

                //定位地点状态
                for (i in 0 until mLocationList?.size!!) {
                    var selectState = false
                    lit@ for (j in 0 until mSelectedList!!.size) {
                        if (mLocationList!![i].id == mSelectedList!![j].id) {
                            selectState = true
                            break@lit
                        }
                    }
                    mLocationList!![i].isSelect = selectState
                }
                mLocationAdapter?.notifyDataSetChanged()

                //热门状态
                for (i in 0 until mHotPlaceList?.size!!) {
                    var selectState = false
                    lit@ for (j in 0 until mSelectedList!!.size) {
                        if (mHotPlaceList!![i].id == mSelectedList!![j].id) {
                            selectState = true
                            break@lit
                        }
                    }
                    mHotPlaceList!![i].isSelect = selectState
                }
                mHotAdapter?.notifyDataSetChanged()
            }
        }

        findViewById<GridView>(R.id.select_work_place_hot_gv)
            .onItemClickListener = object : AdapterView.OnItemClickListener {
            // Applies the same toggle rules to a hot region. Entries built in requestMobileCode
            // carry the server's parentID, so a hot entry with parentID 0 acts as a province-wide
            // pick.
            override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, rowId: Long) {
                //将当前位置高亮
                for (i in 0 until mHotPlaceList?.size!!) {
                    if (i == position) {
                        if (!mHotPlaceList!![i].isSelect) {    //当前没有选中，选择
                            mHotPlaceList!![i].isSelect = true

                            // Multi-select path, with the same cap of mMaxNum and the same
                            // exclusivity removal as the other grids.
                            if (mMaxNum != 1) {//多选
                                //限制选择工作地点个数
                                var selected = false
                                lit@ for (k in 0 until mSelectedList!!.size) {
                                    if (mSelectedList!![k].id == mHotPlaceList!![position].id) {
                                        selected = true
                                        break@lit
                                    }
                                }
                                //未选中过时，判断选择个数是否超过上限
                                if (!selected) {
                                    if (mSelectedList!!.size >= mMaxNum) { //不能再选
                                        toast("最多选择" + mMaxNum + "个工作地点")
                                    } else {    //多个工作地点情况
                                        //如果选中全部，取消其他选择
                                        if (mHotPlaceList!![i].parentID == 0) {
                                            val iterator =
                                                (mSelectedList as MutableList<Dictionary>).iterator()
                                            while (iterator.hasNext()) {
                                                val item = iterator.next()
                                                if (item.parentID == mHotPlaceList!![i].id) {
                                                    iterator.remove()
                                                }
                                            }
                                        } else {//干掉全部
                                            val iterator =
                                                (mSelectedList as MutableList<Dictionary>).iterator()
                                            while (iterator.hasNext()) {
                                                val item = iterator.next()
                                                if (item.id == mHotPlaceList!![i].parentID) {
                                                    iterator.remove()
                                                }
                                            }
                                        }
                                        (mSelectedList as MutableList<Dictionary>).add(
                                            mHotPlaceList!![position]
                                        )
                                        refreshRecentSelect()
                                    }
                                }
                            } else {    //选择一个工作地点，直接返回
                                mSelectedList!!.clear()
                                mSelectedList!!.add(mHotPlaceList!![i])
                                //存储历史纪录
                                storeHistory()
                                val data = Intent()
                                val cityList =
                                    java.util.ArrayList<Dictionary>()
                                cityList.add(mHotPlaceList!![position])
                                data.putExtra("selectAll", false)
                                data.putExtra("workplace", cityList)
                                setResult(Activity.RESULT_OK, data)
                                finish()
                            }
                        } else {    //当前选中，取消选择
                            mHotPlaceList!![i].isSelect = false
                            val iterator = mSelectedList!!.iterator()
                            while (iterator.hasNext()) {
                                if (iterator.next().id == mHotPlaceList!![i].id) {
                                    iterator.remove()
                                }
                            }
                            refreshRecentSelect()
                        }
                    } else {
                        mHotPlaceList!![i].isSelect = false
                    }
                }

                //常用、省列表选中状态
                for (i in 0 until mProvinceList?.size!!) {
                    //保留“常用”选中状态，含已选地点的省高亮
                    var selectState = i == 0 && mProvinceList!![i].isSelect
                    lit@ for (j in 0 until mSelectedList!!.size) {
                        if (mProvinceList!![i].id == mSelectedList!![j].id || mProvinceList!![i].id == mSelectedList!![j].parentID) {
                            selectState = true
                            break@lit
                        }
                    }
                    mProvinceList!![i].isSelect = selectState
                }
                mProvinceAdapter?.notifyDataSetChanged()

                //热门状态
                for (i in 0 until mHotPlaceList?.size!!) {
                    var selectState = false
                    lit@ for (j in 0 until mSelectedList!!.size) {
                        if (mHotPlaceList!![i].id == mSelectedList!![j].id) {
                            selectState = true
                            break@lit
                        }
                    }
                    mHotPlaceList!![i].isSelect = selectState
                }
                mHotAdapter?.notifyDataSetChanged()

                //定位地点状态
                for (i in 0 until mLocationList?.size!!) {
                    var selectState = false
                    lit@ for (j in 0 until mSelectedList!!.size) {
                        if (mLocationList!![i].id == mSelectedList!![j].id) {
                            selectState = true
                            break@lit
                        }
                    }
                    mLocationList!![i].isSelect = selectState
                }
                mLocationAdapter?.notifyDataSetChanged()

                //历史纪录状态
                for (i in 0 until mHistoryPlaceList?.size!!) {
                    var selectState = false
                    lit@ for (j in 0 until mSelectedList!!.size) {
                        if (mHistoryPlaceList!![i].id == mSelectedList!![j].id) {
                            selectState = true
                            break@lit
                        }
                    }
                    mHistoryPlaceList!![i].isSelect = selectState
                }
                mHistoryAdapter?.notifyDataSetChanged()
            }
        }

    }

    /**
     * Back, save and the location row that opens the settings page all come through here.
     */
    override fun onClick(v: View) {
        // Routes the header back arrow, the confirm text and the location prompt row.
        when (v.id) {
            // Same result as the hardware back key: "selectAll" true together with "isBack" true,
            // so the caller can tell a cancel apart from the 999 row.
            R.id.common_top_back_iv -> {//返回
                val data = Intent()
                data.putExtra("selectAll", true)
                data.putExtra("isBack", true)
                setResult(Activity.RESULT_OK, data)
                finish()
            }
            // Confirm writes history first, then returns the working list as-is. An empty
            // selection is returned as an empty list rather than blocked.
            R.id.common_top_right_tv -> { //保存按钮点击事件
                storeHistory()
                val data = Intent()
                data.putExtra("selectAll", false)
                data.putExtra("workplace", mSelectedList)
                setResult(Activity.RESULT_OK, data)
                finish()
            }
            R.id.select_work_place_location_ll -> { //跳转应用设置页开启定位权限

                // The flag has to be set before startActivity, so that onResume runs the
                // permission request on the return from settings.
                MyApplication.isJumpSettingPage = true
                // This action string opens the system's app details page, and the "package" Uri
                // built from packageName points it at this app.
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                intent.data = Uri.fromParts("package", packageName, null)
                startActivity(intent)

            }
        }
    }

    /**
     * 请求热门招聘地区
     */
    private fun requestMobileCode() {

        // Posts the JSON from requestParams. The callback maps each HotPlaceBean to a Dictionary
        // and decides whether the hot section is shown.
        ApiRequest.GetHotRegion(requestParams(), object : OkHttpUtils.ResultCallback<ArrayList<HotPlaceBean>>() {
            override fun onSuccess(response: ArrayList<HotPlaceBean>) {
                // Clearing first means a repeated call replaces the list instead of appending to
                // it.
                mHotPlaceList?.clear()

                for (i in response.indices) {
                    // The four-argument constructor keeps the server's parentID, which the grid
                    // handlers use for the province-versus-city exclusivity.
                    mHotPlaceList?.add(Dictionary(response[i].id, response[i].abbr, response[i].parentID, false))
                }

                // The label and the grid are shown only when at least one region came back. An
                // empty response hides both.
                if (mHotPlaceList!!.size > 0) { //是否显示热门招聘地区
                    findViewById<TextView>(R.id.select_work_place_hot_tv).visibility = View.VISIBLE
                    findViewById<GridView>(R.id.select_work_place_hot_gv).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.select_work_place_hot_tv).visibility = View.GONE
                    findViewById<GridView>(R.id.select_work_place_hot_gv).visibility = View.GONE
                }

                //热门工作地点状态
                for (i in 0 until mHotPlaceList!!.size) {
                    var selectState = false
                    for (j in 0 until mSelectedList!!.size) {
                        if (mHotPlaceList!![i].id == mSelectedList!![j].id) {
                            selectState = true
                            break
                        }
                    }
                    mHotPlaceList!![i].isSelect = selectState
                }
                mHotAdapter?.notifyDataSetChanged()

            }

            // On failure the message is toasted and mHotPlaceList keeps its earlier contents.
            override fun onFailure(msg: String) {
                toast(msg)
            }

        })
    }

    /**
     * 请求参数
     */
    private fun requestParams(): String {
        // Builds a one-key JSON body whose RegionID is the stored location's provinceId, or an
        // empty string when no location is stored. If put throws JSONException, the trace is
        // printed and an empty string is returned.
        val jsonObject = JSONObject()

        try {
            jsonObject.put("RegionID",
                if (SharePreferenceManager.getInstance().locMain == null) "" else SharePreferenceManager.getInstance().locMain.provinceId)
            return jsonObject.toString()

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * 常用：定位、历史纪录、热门地点及其选中状态
     */
    private fun setCommonData() {
        // Fills the common pane from three sources: the stored location, the stored history and
        // the already fetched hot list. Each is highlighted against mSelectedList.
        val location = SharePreferenceManager.getInstance().locMain//获取定位信息
        if (location != null) {
            // With a stored location, the prompt row is hidden and the one-cell grid shows the
            // city. Its entry carries cityId as id and provinceId as parentID.
            findViewById<LinearLayout>(R.id.select_work_place_location_ll).visibility = View.GONE
            findViewById<GridView>(R.id.select_work_place_location_gv).visibility = View.VISIBLE
            mLocationList?.clear()
            mLocationList?.add(
                Dictionary(
                    SharePreferenceManager.getInstance().locMain.cityId,
                    location.city,
                    SharePreferenceManager.getInstance().locMain.provinceId,
                    false
                )
            )
            // The located entry is lit when its cityId is among the selected ids.
            for (i in 0 until mLocationList?.size!!) {
                var selectState = false
                lit@ for (j in 0 until this.mSelectedList!!.size) {
                    if (mLocationList!![i].id == this.mSelectedList!![j].id) {
                        selectState = true
                        break@lit
                    }
                }

                mLocationList!![i].isSelect = selectState
            }
            mLocationAdapter?.notifyDataSetChanged()
        } else {    //定位不成功
            // Without a location, the prompt row is shown instead. Tapping it in onClick opens the
            // app settings page.
            findViewById<LinearLayout>(R.id.select_work_place_location_ll).visibility = View.VISIBLE
            findViewById<GridView>(R.id.select_work_place_location_gv).visibility = View.GONE
        }

        // History is shown only outside type 4 and only when something is stored. The list is
        // cleared and refilled so repeated calls do not duplicate entries.
        if (mType != 4 && SharePreferenceManager.getInstance().workPlaceHistory.size > 0) {
            //读取历史纪录数据
            findViewById<TextView>(R.id.select_work_place_recent_tv).visibility = View.VISIBLE
            findViewById<GridView>(R.id.select_work_place_recent_gv).visibility = View.VISIBLE
            mHistoryPlaceList?.clear()
            mHistoryPlaceList?.addAll(SharePreferenceManager.getInstance().workPlaceHistory)
            for (i in mHistoryPlaceList!!.indices) {
                var selectState = false
                lit@ for (j in 0 until this.mSelectedList!!.size) {
                    if (mHistoryPlaceList!![i].id == this.mSelectedList!![j].id) {
                        selectState = true
                        break@lit
                    }
                }
                mHistoryPlaceList!![i].isSelect = selectState
            }
            mHistoryAdapter?.notifyDataSetChanged()
        } else {
            findViewById<TextView>(R.id.select_work_place_recent_tv).visibility = View.GONE
            findViewById<GridView>(R.id.select_work_place_recent_gv).visibility = View.GONE
        }

        //热门工作地点状态
        for (i in 0 until mHotPlaceList!!.size) {
            var selectState = false
            lit@ for (j in 0 until this.mSelectedList!!.size) {
                if (mHotPlaceList!![i].id == this.mSelectedList!![j].id) {
                    selectState = true
                    break@lit
                }
            }
            mHotPlaceList!![i].isSelect = selectState
        }
        mHotAdapter?.notifyDataSetChanged()

    }

    /**
     * 根据mSelectedList刷新选中数据
     */
    private fun refreshRecentSelect() {
        // Rebuilds every chip from mSelectedList, so the chips never drift from the working list.
        // Each chip removes its own entry when tapped.
        findViewById<FlowLayout>(R.id.work_place_fl).removeAllViews()   //先清空，然后添加所有选中地点

        for (i in 0 until mSelectedList!!.size) {
            val textView = TextView(this)
            // The label drops every "全部" and "省", so a value such as "浙江省全部" shows as "浙江".
            textView.text =
                mSelectedList!![i].value.replace("全部", "").replace("省", "") //删除“省”,删除“全部”
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            // Margins and padding are given in dip and converted with AppUtils.dip2px, and the
            // text size is 13 sp, so chips scale with screen density.
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(
                AppUtils.dip2px(this, 3f),
                AppUtils.dip2px(this, 5f),
                AppUtils.dip2px(this, 3f),
                AppUtils.dip2px(this, 5f)
            )
            textView.layoutParams = layoutParams
            textView.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )
            textView.setPadding(
                AppUtils.dip2px(this, 7f),
                AppUtils.dip2px(this, 1f),
                AppUtils.dip2px(this, 7f),
                AppUtils.dip2px(this, 1f)
            )
            // One line with an end ellipsis keeps long names from widening the chip.
            textView.maxLines = 1
            textView.setBackgroundResource(R.drawable.shape_green)
            textView.compoundDrawablePadding = AppUtils.dip2px(this, 4f)
            textView.ellipsize = TextUtils.TruncateAt.END
            // The close icon is drawn to the right of the text, and the whole chip responds to a
            // tap.
            val drawable = resources.getDrawable(R.mipmap.icon_green_close)
            drawable.setBounds(
                0,
                0,
                drawable.minimumWidth,
                drawable.minimumHeight
            )
            textView.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                drawable,
                null
            )

            // Holds the entry in a local so each chip's listener removes its own place.
            // List.remove drops the first element equal to region.
            val region = mSelectedList!![i]
            textView.setOnClickListener {
                mSelectedList?.remove(region)
                // Rebuilds the chips and the counter first, then recomputes the highlights of all
                // five lists from the smaller selection.
                refreshRecentSelect()

                //常用、省列表选中状态
                for (m in 0 until mProvinceList?.size!!) {
                    //保留“常用”选中状态，含已选地点的省高亮
                    var selectState = m == 0 && mProvinceList!![m].isSelect
                    lit@ for (j in 0 until this.mSelectedList!!.size) {
                        if (mProvinceList!![m].id == this.mSelectedList!![j].id || mProvinceList!![m].id == this.mSelectedList!![j].parentID) {
                            selectState = true
                            break@lit
                        }
                    }
                    mProvinceList!![m].isSelect = selectState
                }
                mProvinceAdapter?.notifyDataSetChanged()

                //右侧地市列表选中状态
                for (m in 0 until mCityList?.size!!) {
                    //已选中的城市高亮
                    var selectState = false
                    lit@ for (j in 0 until this.mSelectedList!!.size) {
                        if (mCityList!![m].id == this.mSelectedList!![j].id) {
                            selectState = true
                            break@lit
                        }
                    }
                    mCityList!![m].isSelect = selectState
                }
                mCityAdapter?.notifyDataSetChanged()

                //定位地点状态
                for (m in 0 until mLocationList?.size!!) {
                    var selectState = false
                    lit@ for (j in 0 until this.mSelectedList!!.size) {
                        if (mLocationList!![m].id == this.mSelectedList!![j].id) {
                            selectState = true
                            break@lit
                        }
                    }
                    mLocationList!![m].isSelect = selectState
                }
                mLocationAdapter?.notifyDataSetChanged()

                //历史纪录状态
                for (m in 0 until mHistoryPlaceList?.size!!) {
                    var selectState = false
                    lit@ for (j in 0 until this.mSelectedList!!.size) {
                        if (mHistoryPlaceList!![m].id == this.mSelectedList!![j].id) {
                            selectState = true
                            break@lit
                        }
                    }
                    mHistoryPlaceList!![m].isSelect = selectState
                }
                mHistoryAdapter?.notifyDataSetChanged()

                //热门状态
                for (m in 0 until mHotPlaceList?.size!!) {
                    var selectState = false
                    lit@ for (j in 0 until this.mSelectedList!!.size) {
                        if (mHotPlaceList!![m].id == this.mSelectedList!![j].id) {
                            selectState = true
                            break@lit
                        }
                    }
                    mHotPlaceList!![m].isSelect = selectState
                }
                mHotAdapter?.notifyDataSetChanged()

            }
            findViewById<FlowLayout>(R.id.work_place_fl).addView(textView)

        }

        // Current count shown next to the "/mMaxNum" label set in initData.
        findViewById<TextView>(R.id.work_place_selected_tv2).text =
            mSelectedList!!.size.toString()   //当前已经选择几个工作地点

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The hardware back key returns the same "selectAll" and "isBack" extras as the back
        // arrow, and the event is not passed to the superclass. Other keys keep the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val data = Intent()
            data.putExtra("selectAll", true)
            data.putExtra("isBack", true)
            setResult(Activity.RESULT_OK, data)
            finish()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 保存历史纪录
     */
    private fun storeHistory() {
        // tempHistory is changed in place below, and only resultList is written back.
        val tempHistory = SharePreferenceManager.getInstance().workPlaceHistory

        val resultList = java.util.ArrayList<Dictionary>()
        val replaceList = java.util.ArrayList<Dictionary>()

        if (tempHistory.size > 0) {
            for (i in 0 until mSelectedList!!.size) {
                //如果存在，删除
                for (j in tempHistory.indices) {
                    // Removing and then breaking keeps the index loop valid and removes only the
                    // first stored entry with that id.
                    if (mSelectedList!![i].id == tempHistory[j].id) {
                        tempHistory.removeAt(j)
                        break
                    }
                }
                //添加本次选中
                replaceList.add(mSelectedList!![i])
            }
            //合并列表
            val tempList = java.util.ArrayList<Dictionary>()
            tempList.addAll(tempHistory)
            tempHistory.clear()
            tempHistory.addAll(replaceList)
            tempHistory.addAll(tempList)
        } else {
            // With no stored history, the selection becomes the history in its current order.
            tempHistory.addAll(mSelectedList!!)
        }

        // For example, eight merged entries keep only indices 0 to 5, which are the newest six.
        if (tempHistory.size > 6) {//最多保存6个历史纪录，越新的排在越前面
            for (i in 0..5) {
                resultList.add(tempHistory[i])
            }
        } else {
            for (i in tempHistory.indices) {
                resultList.add(tempHistory[i])
            }
        }

        // Persists the trimmed list through setWorkPlaceHistory, passing the list's toString form.
        SharePreferenceManager.getInstance().setWorkPlaceHistory(resultList.toString())
    }

    /**
     * Adds nothing beyond the superclass's onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
