/*
 * Shows the details screen of one online job fair. It reads the fair id, the first tab and the
 * search text from the launching intent, then builds three fragments in a ViewPager: details,
 * attending companies and students. setShowTab keeps the tab styling in step with the visible
 * page. The attending-company filters are work place (a province list plus a city grid), major (a
 * popup that queries majors as the user types) and a keyword filled in by a separate search
 * screen; each writes the shared fields mRegionID, mMajorId and searchText, resets pageNum to 1
 * and calls AttendCompanyFragment.requestData to reload. Fragments push data back through
 * setShowData and clearSearchParams, and both sign-up buttons post the fair id as JSON.
 */
package com.zendaza.wutongguo.personal.colleage

import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import cn.jpush.android.api.JPushInterface

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.base.Dictionary
import com.zendaza.wutongguo.base.MyPagerAdapter
import com.zendaza.wutongguo.company.bean.CpLoginBean
import com.zendaza.wutongguo.personal.bean.JobFairOnlineCpJobBean
import com.zendaza.wutongguo.personal.bean.SelectValueBean
import com.zendaza.wutongguo.personal.bean.SuccessBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.selectpage.LivePlaceProvinceAdapter
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.DbManager
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.MyAttentionDialog
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.PopupListener
import com.zendaza.wutongguo.view.selectpage.LivePlaceCityAdapter
import com.zendaza.wutongguo.view.selectpage.SelectValueAdapter
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout

import java.text.SimpleDateFormat

import org.json.JSONException
import org.json.JSONObject

/**
 * 网络招聘会详情
 */
class JobFairDetailsActivity : BaseActivity(), View.OnClickListener, AppBarLayout.OnOffsetChangedListener {

    /**
     * Bottom popup for searching majors. It is built once by initColleagePopupWindown inside
     * initView, so it exists before any click on the major label can reach onClick.
     */
    private lateinit var mColleagePopup: PopupWindow

    /**
     * Kept as a field so setShowTab(0) can hand this fragment the last bean received by
     * setShowData.
     */
    var mJobFairDetailsFragment: JobFairDetailsFragment? = null//网络招聘会详情
    private lateinit var mAttendCompanyFragment: AttendCompanyFragment//参会企业

    private var mStudentsInfoFragment: StudentsInfoFragment? = null

    /**
     * Shown around requests in this screen and also handed to the company sign-up dialog in
     * onClick.
     */
    internal lateinit var mMyLoadingDialog: MyLoadingDialog
    /**
     * Any countdown stored here is cancelled in onDestroy, so its ticks stop writing to views once
     * the screen is gone.
     */
    internal var mTimer: CountDownTimer? = null
    private lateinit var mMyAttentionDialog: MyAttentionDialog
    /**
     * Set by setShowData and read again whenever the details tab is selected.
     */
    var mJobFairOnlineCpJobBean: JobFairOnlineCpJobBean? = null//公司信息和职位信息

    /**
     * Text field inside the major popup; every non-empty change to it triggers requestMajorList.
     */
    private lateinit var popup_colleage_et: EditText
    /**
     * Backing list of mPopupAdapter. It is changed in place (clear/addAll) and followed by
     * notifyDataSetChanged, so the adapter keeps the same list object.
     */
    private lateinit var mPopupList: ArrayList<SelectValueBean>//专业list
    private lateinit var mPopupAdapter: SelectValueAdapter//专业adapter

    /**
     * Each filter label has a touch listener that returns false, so a tap on its clear icon also
     * reaches onClick. The touch handler sets its flag to false so that onClick skips opening the
     * picker or search screen once, and onClick then sets it back to true.
     */
    private var mIsNotClearMajor = true//默认显示 需要清空编辑状态
    private var mIsNotClearPlace = true//默认显示 需要清空编辑状态
    private var mIsNotClearSearch = true//默认显示 需要清空编辑状态

    /**
     * Replaced with DbManager().province in initView. Element 0 is treated as the default
     * selection by every reset path.
     */
    private lateinit var mProvinceList: ArrayList<Dictionary>//省份list
    /**
     * Rebuilt whenever a province is shown. The first entry is the province itself, carrying the
     * province id; its cities follow.
     */
    private lateinit var mCityList: ArrayList<Dictionary>//地区list

    private lateinit var mLivePlaceProvinceAdapter: LivePlaceProvinceAdapter//省份
    private lateinit var mLivePlaceCityAdapter: LivePlaceCityAdapter//城市

    /**
     * Holds the absolute value of the intent number, so "-35" becomes "35". It is sent as
     * RecruitmentOnlineID and passed to the fragments and the search screen.
     */
    private var jobFairId = ""//传递过来的参数
    /**
     * Page index 0 to 2. onOffsetChanged also reads it: the count bar is only shown when it is 1.
     */
    private var mTabPosition = 1//传递过来的参数
    /**
     * Kept in step with the search label by that label's TextWatcher, so any code that sets the
     * label text also updates this field.
     */
    private var searchText = ""//传递过来的参数

    /**
     * Set back to 1 before every reload triggered by a filter.
     */
    private var pageNum = 1//页码
    /**
     * 0 means no region filter. Otherwise it holds the id of a mCityList entry, which is either a
     * province id or a city id.
     */
    private var mRegionID = 0//地区的id
    /**
     * 0 means no major filter. Otherwise it holds the dcMajorID of the row picked in the major
     * popup.
     */
    private var mMajorId = 0//专业的id
    private var mWorkPlace = ""//工作地点
    private var mKeyWords = ""//搜索关键字

    private lateinit var fragmentList: ArrayList<Fragment>

    /**
     * Month-day pattern used for the fair's date range in the header overlay.
     */
    private val sdf = SimpleDateFormat("MM月dd日")

    /**
     * The layout must be set first, because initView and viewListener look up every view by id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_job_fair_details)


        initView()
        viewListener()
    }

    override fun initView() {
        mMyLoadingDialog = MyLoadingDialog(this)
        mMyAttentionDialog = MyAttentionDialog(this)

        if (intent.hasExtra("jobFairId")) {//jobFairId
            // The !! and toInt() throw if the extra is null or not an integer.
            jobFairId = Math.abs(intent.getStringExtra("jobFairId")!!.toInt()).toString()
        }
        if (intent.hasExtra("searchText")) {//searchText
            searchText = intent.getStringExtra("searchText").toString()
        }
        if (intent.hasExtra("mTabPosition")) {//mTabPosition
            // Same rule as jobFairId: the extra must be an integer string, and it is used directly
            // as the ViewPager index.
            mTabPosition = intent.getStringExtra("mTabPosition")!!.toInt()
        }


        //专业搜索框的popupwindow
        initColleagePopupWindown()

        //省份和城市的list
        mProvinceList = ArrayList()
        mCityList = ArrayList()

        //数据库取出省份
        mProvinceList = DbManager().province
        // Requires the database to return at least one province, since index 0 is read straight
        // away.
        mProvinceList[0].isSelect = true//默认选中第一个
        //数据库取出城市 添加在list中 显示在右边的地区选择中
        mCityList.add(Dictionary(mProvinceList[0].id, mProvinceList[0].value.replace("省", ""), false))
        mCityList.addAll(DbManager().getCity(mProvinceList[0].id))

        //定义省份和城市的adapter
        mLivePlaceProvinceAdapter = LivePlaceProvinceAdapter(this, mProvinceList)
        mLivePlaceCityAdapter = LivePlaceCityAdapter(this, mCityList)

        //加载数据
        findViewById<ListView>(R.id.attend_company_place_place_lv).adapter = mLivePlaceProvinceAdapter
        findViewById<GridView>(R.id.attend_company_place_other_place_gv).adapter = mLivePlaceCityAdapter


        // This bundle is shared by the company and student fragments; the details fragment gets no
        // arguments.
        val mBundle = Bundle()
        mBundle.putString("jobFairId", jobFairId)
        mBundle.putString("searchText", searchText)

        mJobFairDetailsFragment = JobFairDetailsFragment()
        mAttendCompanyFragment = AttendCompanyFragment()
        mStudentsInfoFragment = StudentsInfoFragment()

        mAttendCompanyFragment.arguments = mBundle
        mStudentsInfoFragment?.arguments = mBundle

        fragmentList = ArrayList()
        fragmentList.add(mJobFairDetailsFragment!!)
        fragmentList.add(mAttendCompanyFragment)
        fragmentList.add(mStudentsInfoFragment!!)

        // The fragment order fixes the page indices used in onClick and setShowTab: 0 details, 1
        // companies, 2 students.
        findViewById<ViewPager>(R.id.job_fair_details_vp).adapter = MyPagerAdapter(supportFragmentManager, fragmentList)
        findViewById<ViewPager>(R.id.job_fair_details_vp).currentItem = mTabPosition
        // Called explicitly because the page-change listener is only attached later in
        // viewListener, so setting currentItem here does not reach onPageSelected.
        setShowTab(mTabPosition)

        // Set before viewListener attaches this label's TextWatcher, so the initial text does not
        // pass through it.
        findViewById<TextView>(R.id.attend_company_search_tv).text = searchText

    }

    /**
     * Wires every click to onClick, and adds watchers, touch handlers and item listeners for the
     * three filter labels, the province list and the city grid. It must run after initView,
     * because those handlers use the adapters and fragments built there.
     */
    override fun viewListener() {
        findViewById<ImageView>(R.id.job_fair_details_top_back_iv).setOnClickListener(this)
        findViewById<TextView>(R.id.job_fair_details_tab_detail_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.job_fair_details_tab_company_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.job_fair_details_tab_students_tv).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.attend_company_place_other_ll).setOnClickListener(this)
        findViewById<TextView>(R.id.job_fair_details_cp_baoming_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.job_fair_details_pa_baoming_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.attend_company_work_place_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.attend_company_major_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.attend_company_search_tv).setOnClickListener(this)

        // Scrolling the app bar calls onOffsetChanged, which shows or hides the count bar.
        findViewById<AppBarLayout>(R.id.app_bar).addOnOffsetChangedListener(this)

        findViewById<ViewPager>(R.id.job_fair_details_vp).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Keeps mTabPosition and the tab styling correct when the user swipes between pages.
            override fun onPageSelected(position: Int) {
                setShowTab(position)
            }
        })

        findViewById<TextView>(R.id.attend_company_work_place_tv).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The placeholder "工作地点" counts as empty. It shows the search icon and blanks
                // mWorkPlace; any other text shows the clear icon on the right.
                if (s!!.isNotEmpty() && s.trim().toString() != "工作地点") {
                    findViewById<TextView>(R.id.attend_company_work_place_tv).setCompoundDrawablesWithIntrinsicBounds(
                            null, null, ContextCompat.getDrawable(this@JobFairDetailsActivity, R.mipmap.icon_input_close), null)
                    mWorkPlace = s.toString().trim()
                } else {
                    findViewById<TextView>(R.id.attend_company_work_place_tv).setCompoundDrawablesWithIntrinsicBounds(
                            null, null, ContextCompat.getDrawable(this@JobFairDetailsActivity, R.mipmap.icon_search_unselect), null)
                    mWorkPlace = ""
                }
            }
        })
        // compoundDrawables[2] is the right-hand drawable. A touch ends on it when the ACTION_UP x
        // is past width − paddingRight − icon width; for example, width 300, padding 10 and icon
        // 24 means x > 266. A right drawable is set in both states, so a tap there also resets
        // while the placeholder is showing.
        findViewById<TextView>(R.id.attend_company_work_place_tv).setOnTouchListener(View.OnTouchListener { _, event ->
            val drawableRight = findViewById<TextView>(R.id.attend_company_work_place_tv).compoundDrawables[2] ?:
            return@OnTouchListener false
            if (event.action == MotionEvent.ACTION_UP) {
                if (event.x > findViewById<TextView>(R.id.attend_company_work_place_tv).width - findViewById<TextView>(R.id.attend_company_work_place_tv).paddingRight - drawableRight.intrinsicWidth) {
                    findViewById<TextView>(R.id.attend_company_work_place_tv).text = "工作地点"
                    mWorkPlace = ""

                    // Stops the click that follows this touch from reopening the place panel.
                    mIsNotClearPlace = false
                    if (findViewById<LinearLayout>(R.id.attend_company_place_parent_ll).visibility == View.VISIBLE) {
                        findViewById<LinearLayout>(R.id.attend_company_place_parent_ll).visibility = View.GONE
                    }
                    //选中状态重置
                    for (index in 1 until mProvinceList.size) {
                        mProvinceList[index].isSelect = false
                    }//第一个默认为选中状态
                    mRegionID = 0

                    pageNum = 1

                    // Reloads with the region cleared while keeping the current major and search
                    // text.
                    mAttendCompanyFragment.requestData(mRegionID, mMajorId, searchText, pageNum)
                }
            }
            // Returning false lets the TextView keep handling the event, so its click listener
            // still fires afterwards.
            false
        })

        findViewById<TextView>(R.id.attend_company_major_tv).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The placeholder "专业" counts as empty, just as "工作地点" does for the place label.
                if (s!!.isNotEmpty() && s.trim().toString() != "专业") {
                    findViewById<TextView>(R.id.attend_company_major_tv).setCompoundDrawablesWithIntrinsicBounds(
                            null, null, ContextCompat.getDrawable(this@JobFairDetailsActivity, R.mipmap.icon_input_close), null)
                    mKeyWords = s.toString().trim()
                } else {
                    findViewById<TextView>(R.id.attend_company_major_tv).setCompoundDrawablesWithIntrinsicBounds(
                            null, null, ContextCompat.getDrawable(this@JobFairDetailsActivity, R.mipmap.icon_search_unselect), null)
                    mKeyWords = ""
                }
            }
        })
        // Same right-icon hit test as the place label. It clears only the major filter and
        // reloads; the region and search text stay as they are.
        findViewById<TextView>(R.id.attend_company_major_tv).setOnTouchListener(View.OnTouchListener { _, event ->
            val drawableRight = findViewById<TextView>(R.id.attend_company_major_tv).compoundDrawables[2] ?:
            return@OnTouchListener false
            if (event.action == MotionEvent.ACTION_UP) {
                if (event.x > findViewById<TextView>(R.id.attend_company_major_tv).width - findViewById<TextView>(R.id.attend_company_major_tv).paddingRight - drawableRight.intrinsicWidth) {
                    findViewById<TextView>(R.id.attend_company_major_tv).text = "专业"
                    mKeyWords = ""
                    mIsNotClearMajor = false//清空编辑状态

                    mMajorId = 0

                    pageNum = 1
                    mAttendCompanyFragment.requestData(mRegionID, mMajorId, searchText, pageNum)
                }
            }
            false
        })

        findViewById<TextView>(R.id.attend_company_search_tv).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Whitespace-only text falls into the else branch. The left search icon is always
                // kept, and the right clear icon appears only when there is real text.
                if (s!!.isNotEmpty() && s.trim().toString() != "") {
                    findViewById<TextView>(R.id.attend_company_search_tv).setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(this@JobFairDetailsActivity, R.mipmap.icon_job_search), null,
                            ContextCompat.getDrawable(this@JobFairDetailsActivity, R.mipmap.icon_input_close), null)
                    // onActivityResult and clearSearchParams change searchText only by writing the
                    // label, which runs through here.
                    searchText = s.toString().trim()
                } else {
                    findViewById<TextView>(R.id.attend_company_search_tv).setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(this@JobFairDetailsActivity, R.mipmap.icon_job_search), null, null, null)
                    searchText = ""
                }
            }
        })
        // Same right-icon hit test. It is only reachable when the clear icon is present, because
        // in the empty state the right drawable is null and the listener returns false early.
        findViewById<TextView>(R.id.attend_company_search_tv).setOnTouchListener(View.OnTouchListener { _, event ->
            val drawableRight = findViewById<TextView>(R.id.attend_company_search_tv).compoundDrawables[2] ?:
            return@OnTouchListener false
            if (event.action == MotionEvent.ACTION_UP) {
                if (event.x > findViewById<TextView>(R.id.attend_company_search_tv).width - findViewById<TextView>(R.id.attend_company_search_tv).paddingRight - drawableRight.intrinsicWidth) {
                    findViewById<TextView>(R.id.attend_company_search_tv).text = ""
                    searchText = ""
                    mIsNotClearSearch = false//清空编辑状态

                    pageNum = 1
                    mAttendCompanyFragment.requestData(mRegionID, mMajorId, searchText, pageNum)
                }
            }
            false
        })

        // Marks only the tapped province and rebuilds the city grid: the province entry first,
        // then its cities from the database. Ids 10 and 11 get only the province entry. A cell is
        // marked selected when its id equals the current mRegionID.
        findViewById<ListView>(R.id.attend_company_place_place_lv).setOnItemClickListener { _, _, position, _ ->
            for (index in 0 until mProvinceList.size) {
                mProvinceList[index].isSelect = index == position
            }
            mLivePlaceProvinceAdapter.notifyDataSetChanged()

            mCityList.clear()
            mCityList.add(Dictionary(mProvinceList[position].id, mProvinceList[position].value.replace("省", ""), false))
            if (mProvinceList[position].id == 10 || mProvinceList[position].id == 11) {

            } else {
                mCityList.addAll(DbManager().getCity(mProvinceList[position].id))
            }
            for (index in mCityList.indices) {
                mCityList[index].isSelect = mCityList[index].id == mRegionID
            }
            mLivePlaceCityAdapter.notifyDataSetChanged()
        }
        // Commits the choice: mRegionID takes the tapped entry's id (the province id for the first
        // cell), and its name goes into the label, which fires the watcher. The panel is then
        // closed and the list reloaded.
        findViewById<GridView>(R.id.attend_company_place_other_place_gv).setOnItemClickListener { _, _, position, _ ->
            mRegionID = mCityList[position].id
            findViewById<TextView>(R.id.attend_company_work_place_tv).text = mCityList[position].value
            findViewById<LinearLayout>(R.id.attend_company_place_parent_ll).visibility = View.GONE

            pageNum = 1
            mAttendCompanyFragment.requestData(mRegionID, mMajorId, searchText, pageNum)
        }
    }

    /**
     * v!! throws if the framework passes null; every handled id comes from a listener registered
     * in viewListener.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.job_fair_details_top_back_iv -> {
                this.finish()
            }
            R.id.job_fair_details_tab_detail_tv -> {
                findViewById<ViewPager>(R.id.job_fair_details_vp).currentItem = 0
            }
            R.id.job_fair_details_tab_company_tv -> {
                findViewById<ViewPager>(R.id.job_fair_details_vp).currentItem = 1
            }
            R.id.job_fair_details_tab_students_tv -> {
                findViewById<ViewPager>(R.id.job_fair_details_vp).currentItem = 2
            }
            R.id.job_fair_details_cp_baoming_tv -> {//企业报名
                // With a stored company token the sign-up request is sent at once. Without one, a
                // dialog asks for a phone number and code first.
                if (!TextUtils.isEmpty(SharePreferenceManager.getInstance().cpToken))
                    CpBaoMing(1)
                else
                    HintDialogUtil.showCpJobFairCpBaoMingDialog(this, jobFairId, mMyLoadingDialog, object : HintDialogUtil.DialogCpJobFairBaoMingOnclickListener {
                        override fun DiglogSignUp() {

                        }

                        override fun DiglogGoLogin() {

                        }

                        override fun DialogCancel() {

                        }

                        // Only a non-empty number that passes AppUtils.isMobile goes on to
                        // showDXDialog, together with a JobFairDialogGetCodeListener built from
                        // the number and the tapped TextView.
                        override fun DialogGetCode(mobile: String, mTV: TextView) {
                            if (TextUtils.isEmpty(mobile)) {
                                toast("请输入手机号")
                            } else if (!AppUtils.isMobile(mobile)) {
                                toast("手机号格式不正确")
                            } else {
                                HintDialogUtil.showDXDialog(this@JobFairDetailsActivity, JobFairDialogGetCodeListener(this@JobFairDetailsActivity, mobile, mTV))
                            }
                        }
                    })
            }
            R.id.job_fair_details_pa_baoming_tv -> {//学生报名
                studentBaoMing()
            }
            R.id.attend_company_work_place_tv -> {//地点
                // Toggles the place panel. When opening it, the province whose id equals
                // mRegionID, or equals the first two digits of mRegionID, is selected; for
                // example, mRegionID 3501 selects a province with id 35.
                if (mIsNotClearPlace) {
                    if (findViewById<LinearLayout>(R.id.attend_company_place_parent_ll).visibility == View.VISIBLE) {
                        findViewById<LinearLayout>(R.id.attend_company_place_parent_ll).visibility = View.GONE
                    } else {
                        findViewById<LinearLayout>(R.id.attend_company_place_parent_ll).visibility = View.VISIBLE

                        var position = 0
                        if (mRegionID > 0) {
                            for (index in 0 until mProvinceList.size) {
                                if (mProvinceList[index].id == mRegionID || mProvinceList[index].id.toString() == mRegionID.toString().substring(0, 2)) {
                                    mProvinceList[index].isSelect = true
                                    position = index
                                } else {
                                    mProvinceList[index].isSelect = false
                                }
                            }
                        } else {
                            //选中状态重置
                            mProvinceList[0].isSelect = true//第一个默认为选中状态
                            position = 0
                        }
                        mLivePlaceProvinceAdapter.notifyDataSetChanged()

                        mCityList.clear()
                        // Unlike the province click listener, this header entry keeps the
                        // province's full name, with "省" left in.
                        mCityList.add(Dictionary(mProvinceList[position].id, mProvinceList[position].value, false))
                        if (mProvinceList[position].id == 10 || mProvinceList[position].id == 11) {

                        } else {
                            mCityList.addAll(DbManager().getCity(mProvinceList[position].id))
                        }
                        for (index in mCityList.indices) {
                            mCityList[index].isSelect = mCityList[index].id == mRegionID
                        }
                        mLivePlaceCityAdapter.notifyDataSetChanged()
                    }
                } else {
                    mIsNotClearPlace = true
                }
            }
            R.id.attend_company_place_other_ll -> {//地点展开关闭
                findViewById<LinearLayout>(R.id.attend_company_place_parent_ll).visibility = View.GONE
                // A tap outside the lists closes the panel and clears every selection except the
                // first province.
                for (index in 1 until mProvinceList.size) {
                    mProvinceList[index].isSelect = false
                }//第一个保持选中
            }
            R.id.attend_company_major_tv -> {//专业
                // Opens the major popup with old suggestions cleared. It is prefilled with the
                // current major, or left empty when the placeholder is showing. A non-empty
                // setText fires the popup's watcher, which requests matching majors.
                if (mIsNotClearMajor) {
                    popup_colleage_et.hint = "输入专业名称"
                    mPopupList.clear()
                    mPopupAdapter.notifyDataSetChanged()
                    if (findViewById<TextView>(R.id.attend_company_major_tv).text.toString().trim() == "专业")
                        popup_colleage_et.setText("")
                    else
                        popup_colleage_et.setText(findViewById<TextView>(R.id.attend_company_major_tv).text.toString().trim())
                    // Gravity.BOTTOM places the popup at the bottom of the anchor's window; the
                    // label only provides the window token.
                    mColleagePopup.showAtLocation(findViewById<TextView>(R.id.attend_company_work_place_tv), Gravity.BOTTOM, 0, 0)
                    // Alpha is restored to 1 when a major row is picked. Dismissal is handled by
                    // PopupListener.
                    backgroundAlpha(0.7f) //设置窗口背景透明度

                    popup_colleage_et.requestFocus()
                    val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // Forces the soft keyboard up so the focused popup field can be typed into at
                    // once.
                    inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED)
                    if (findViewById<LinearLayout>(R.id.attend_company_place_parent_ll).visibility == View.VISIBLE) {
                        findViewById<LinearLayout>(R.id.attend_company_place_parent_ll).visibility = View.GONE
                    }//点击专业 关闭地点
                } else {
                    mIsNotClearMajor = true
                }
            }
            R.id.attend_company_search_tv -> {
                if (mIsNotClearSearch) {
                    // Request code 101 is matched in onActivityResult, which applies the returned
                    // search text and reloads.
                    startActivityForResult(Intent(this, JobFairDetailsSearchActivity::class.java).putExtra("jobFairId", jobFairId).putExtra("searchText", searchText), 101)
                } else {
                    mIsNotClearSearch = true
                }
            }
        }
    }

    /**
     * TabLayout颜色设置
     * @param index 点击的tab第几个
     */
    private fun setShowTab(index: Int) {
        // Stored so that onOffsetChanged knows whether the count bar may be shown. Each branch
        // restyles all three labels (colour, fake bold, underline drawable) and sets the two bars.
        mTabPosition = index
        when (index) {
            0 -> {//详情
                findViewById<TextView>(R.id.job_fair_details_tab_detail_tv).setTextColor(ContextCompat.getColor(this, R.color.green00C775))
                findViewById<TextView>(R.id.job_fair_details_tab_company_tv).setTextColor(ContextCompat.getColor(this, R.color.black282b2a))
                findViewById<TextView>(R.id.job_fair_details_tab_students_tv).setTextColor(ContextCompat.getColor(this, R.color.black282b2a))

                findViewById<TextView>(R.id.job_fair_details_tab_detail_tv).paint.isFakeBoldText = true
                findViewById<TextView>(R.id.job_fair_details_tab_company_tv).paint.isFakeBoldText = false
                findViewById<TextView>(R.id.job_fair_details_tab_students_tv).paint.isFakeBoldText = false

                findViewById<TextView>(R.id.job_fair_details_tab_detail_tv).setCompoundDrawablesWithIntrinsicBounds(
                        null, null, null,
                        ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_line)
                )
                findViewById<TextView>(R.id.job_fair_details_tab_company_tv).setCompoundDrawablesWithIntrinsicBounds(
                        null, null, null,
                        ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_null_line)
                )
                findViewById<TextView>(R.id.job_fair_details_tab_students_tv).setCompoundDrawablesWithIntrinsicBounds(
                        null, null, null,
                        ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_null_line)
                )

                findViewById<LinearLayout>(R.id.job_fair_detail_showcount_ll).visibility = View.GONE
                findViewById<LinearLayout>(R.id.job_fair_detail_showconditions_ll).visibility = View.GONE

                // Refreshes the details fragment with cached data, but only after setShowData has
                // run at least once.
                if (mJobFairDetailsFragment != null && mJobFairOnlineCpJobBean != null) {
                    mJobFairDetailsFragment!!.setShowData(mJobFairOnlineCpJobBean!!)
                }
            }
            1 -> {//参会企业
                findViewById<TextView>(R.id.job_fair_details_tab_detail_tv).setTextColor(ContextCompat.getColor(this, R.color.black282b2a))
                findViewById<TextView>(R.id.job_fair_details_tab_company_tv).setTextColor(ContextCompat.getColor(this, R.color.green00C775))
                findViewById<TextView>(R.id.job_fair_details_tab_students_tv).setTextColor(ContextCompat.getColor(this, R.color.black282b2a))

                findViewById<TextView>(R.id.job_fair_details_tab_detail_tv).paint.isFakeBoldText = false
                findViewById<TextView>(R.id.job_fair_details_tab_company_tv).paint.isFakeBoldText = true
                findViewById<TextView>(R.id.job_fair_details_tab_students_tv).paint.isFakeBoldText = false

                findViewById<TextView>(R.id.job_fair_details_tab_detail_tv).setCompoundDrawablesWithIntrinsicBounds(
                        null, null, null,
                        ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_null_line)
                )
                findViewById<TextView>(R.id.job_fair_details_tab_company_tv).setCompoundDrawablesWithIntrinsicBounds(
                        null, null, null,
                        ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_line)
                )
                findViewById<TextView>(R.id.job_fair_details_tab_students_tv).setCompoundDrawablesWithIntrinsicBounds(
                        null, null, null,
                        ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_null_line)
                )

                // On this tab the conditions bar is always shown, while the count bar is left to
                // onOffsetChanged.
                findViewById<LinearLayout>(R.id.job_fair_detail_showconditions_ll).visibility = View.VISIBLE
            }
            2 -> {//我要找学生
                findViewById<TextView>(R.id.job_fair_details_tab_detail_tv).setTextColor(ContextCompat.getColor(this, R.color.black282b2a))
                findViewById<TextView>(R.id.job_fair_details_tab_company_tv).setTextColor(ContextCompat.getColor(this, R.color.black282b2a))
                findViewById<TextView>(R.id.job_fair_details_tab_students_tv).setTextColor(ContextCompat.getColor(this, R.color.green00C775))

                findViewById<TextView>(R.id.job_fair_details_tab_detail_tv).paint.isFakeBoldText = false
                findViewById<TextView>(R.id.job_fair_details_tab_company_tv).paint.isFakeBoldText = false
                findViewById<TextView>(R.id.job_fair_details_tab_students_tv).paint.isFakeBoldText = true

                findViewById<TextView>(R.id.job_fair_details_tab_detail_tv).setCompoundDrawablesWithIntrinsicBounds(
                        null, null, null,
                        ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_null_line)
                )
                findViewById<TextView>(R.id.job_fair_details_tab_company_tv).setCompoundDrawablesWithIntrinsicBounds(
                        null, null, null,
                        ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_null_line)
                )
                findViewById<TextView>(R.id.job_fair_details_tab_students_tv).setCompoundDrawablesWithIntrinsicBounds(
                        null, null, null,
                        ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_line)
                )

                findViewById<LinearLayout>(R.id.job_fair_detail_showcount_ll).visibility = View.GONE
                findViewById<LinearLayout>(R.id.job_fair_detail_showconditions_ll).visibility = View.GONE
            }
        }
    }

    /**
     * 根据数据显示数据
     */
    fun setShowData(mData: JobFairOnlineCpJobBean) {
        // Cached so that returning to the details tab can show the data again.
        mJobFairOnlineCpJobBean = mData

        if (mData.recruitmentSchoolDetail != null && mData.recruitmentSchoolDetail.size > 0) {

            //找到控件
            val mHeaderView = findViewById<ImageView>(R.id.job_fair_details_top_photo_iv)
            //获得控件的布局参数
            val mlp = mHeaderView.layoutParams
            // The header height is (screen width − 45dp) × 660 / 750, using integer division. For
            // example, 1080px minus 135px gives 945, and 945 × 660 / 750 gives 831.
            val width = AppUtils.getScreenWidth(this) - AppUtils.dip2px(this, 45f)
            mlp.height = width * 660 / 750
            //为控件设置新的布局参数
            mHeaderView.layoutParams = mlp

            // The text overlay is only touched when fileName3 is non-empty. If fileName2 contains
            // "defaultpc", the overlay shows the title, date range, host and logo; otherwise it is
            // hidden.
            if (!TextUtils.isEmpty(mData.recruitmentSchoolDetail[0].fileName3)) {
                Glide.with(this).load(mData.recruitmentSchoolDetail[0].fileName3).into(findViewById<ImageView>(R.id.job_fair_details_top_photo_iv))
                val mFileName = mData.recruitmentSchoolDetail[0].fileName2
                if (mFileName.contains("defaultpc")) {
                    findViewById<LinearLayout>(R.id.job_fair_details_top_text_ll).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.job_fair_details_text_title_tv).text = mData.recruitmentSchoolDetail[0].name
                    findViewById<TextView>(R.id.job_fair_details_text_time_tv).text = "举办时间：${sdf.format(AppUtils.toDate(mData.recruitmentSchoolDetail[0].beginDate))} - ${sdf.format(AppUtils.toDate(mData.recruitmentSchoolDetail[0].endDate))}"
                    findViewById<TextView>(R.id.job_fair_details_text_unit_tv).text = "主办单位：${mData.recruitmentSchoolDetail[0].schoolName}  技术支持：蓝鲸科技"
                    Glide.with(this).load(mData.recruitmentSchoolDetail[0].schoolLogo).into(findViewById<ImageView>(R.id.job_fair_details_cp_logo_iv))
                    // isOnline 0 shows "网络"; any other value shows "现场+网络".
                    if (mData.recruitmentSchoolDetail[0].isOnline == 0) {
                        findViewById<TextView>(R.id.job_fair_details_top_flag_tv).text = "网络"
                    } else {
                        findViewById<TextView>(R.id.job_fair_details_top_flag_tv).text = "现场+网络"
                    }
                } else {
                    findViewById<LinearLayout>(R.id.job_fair_details_top_text_ll).visibility = View.GONE
                }
            }

            findViewById<TextView>(R.id.job_fair_details_top_title_tv).text = mData.recruitmentSchoolDetail[0].name//招聘会标题

            if (mStudentsInfoFragment != null) {
                // Gives the students fragment the school id taken from the first detail row.
                mStudentsInfoFragment!!.setSchoolId(mData.recruitmentSchoolDetail[0].dcSchoolID.toString())
            }
        }

        // Runs even when recruitmentSchoolDetail is empty, and needs both cpNum and jobValidCount
        // to have at least one element.
        findViewById<TextView>(R.id.attend_company_attend_cp_tv).text = mData.cpNum[0].cpNum.toString() //参会企业
        findViewById<TextView>(R.id.attend_company_job_vacancy_tv).text = mData.jobValidCount[0].jobValidCount.toString() //职位空缺
    }

    /**
     * 重置搜索条件
     */
    fun clearSearchParams() {
        // The label writes fire their watchers, which clear searchText, mWorkPlace and mKeyWords.
        // pageNum is not reset and no reload is started here.
        mRegionID = 0
        mMajorId = 0
        findViewById<TextView>(R.id.attend_company_search_tv).text = ""
        findViewById<TextView>(R.id.attend_company_work_place_tv).text = "工作地点"
        findViewById<TextView>(R.id.attend_company_major_tv).text = "专业"
    }

    //学生报名
    private fun studentBaoMing() {
        // Server result 1 shows the success toast; any other result is reported as already signed
        // up. A failure message of exactly "[]" is not shown.
        ApiRequest.GetRecruitmentSchoolOnlinepaSave(requestRecruitmentOnlineIDParams(), object : OkHttpUtils.ResultCallback<SuccessBean>() {
            override fun onSuccess(response: SuccessBean?) {
                if (response!!.result == 1) {
                    toast("报名成功，请及时网申")
                } else {
                    toast("已报名")
                }
            }

            override fun onFailure(msg: String) {
                if (msg != "[]") toast(msg)
            }
        })
    }

    //企业报名
    private fun CpBaoMing(flag: Int) {
        // Uses the company-side ApiRequest. Every failure message is shown, and the result mapping
        // matches studentBaoMing.
        com.zendaza.wutongguo.company.http.ApiRequest.recruitmentSchoolOnlineCpSave(requestRecruitmentOnlineIDParams(), object : com.zendaza.wutongguo.company.http.OkHttpUtils.ResultCallback<SuccessBean>() {
            override fun onFailure(msg: String) {
                toast(msg)
            }

            override fun onSuccess(response: SuccessBean?) {
                if (response!!.result == 1) {
                    toast("报名成功，请及时网申")
                } else {
                    toast("已报名")
                }
            }
        })
    }

    /**
     * Produces JSON such as {"RecruitmentOnlineID":"35"}, with the id sent as a string. On
     * JSONException it returns "".
     */
    private fun requestRecruitmentOnlineIDParams(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("RecruitmentOnlineID", jobFairId)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return ""
    }

    private fun smsRegister(companyname: String, mobile: String, code: String) {
        mMyLoadingDialog!!.show()
        com.zendaza.wutongguo.company.http.ApiRequest.SmsRegisterCheck(rregisterParams(companyname, mobile, code), object : com.zendaza.wutongguo.company.http.OkHttpUtils.ResultCallback<CpLoginBean>() {
            override fun onSuccess(response: CpLoginBean?) {
                mMyLoadingDialog!!.dismiss()
                if (!TextUtils.isEmpty(response!!.token.token)) {
                    SharePreferenceManager.getInstance().cpToken = response.token.token
                    CpBaoMing(2)
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    private fun rregisterParams(companyname: String, mobile: String, code: String): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("Name", companyname)
            jsonObject.put("Mobile", mobile)
            jsonObject.put("code", code)
            jsonObject.put("RegisterMode", 3)
            jsonObject.put("RegisterFrom", 2)
            jsonObject.put("JgUniqueID", JPushInterface.getRegistrationID(this@JobFairDetailsActivity))

            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * Countdown for the get-code label. Each tick disables the label and shows the whole seconds
     * left, so 59400 ms shows "(59S)"; onFinish restores "获取验证码" and makes it clickable again.
     * Only the three-argument constructor sets mShowTv, which both callbacks dereference.
     */
    internal inner class TimeUtils : CountDownTimer {
        private var mShowTv: TextView? = null

        constructor(millisInFuture: Long, countDownInterval: Long) : super(millisInFuture, countDownInterval) {}

        constructor(millisInFuture: Long, countDownInterval: Long, mShowTv: TextView) : super(millisInFuture, countDownInterval) {
            this.mShowTv = mShowTv
        }

        override fun onTick(millisUntilFinished: Long) {
            mShowTv!!.isClickable = false
            mShowTv!!.text = "(" + millisUntilFinished / 1000 + "S)"
        }

        override fun onFinish() {
            mShowTv!!.text = "获取验证码"
            mShowTv!!.isClickable = true
        }
    }

    /**
     * Cancelling the timer here stops its ticks from reaching the label after the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        mTimer?.cancel()
    }

    /**
     * Builds {"Mobile":…, "DxToken":…} for a code request. It is internal so other classes in the
     * module can call it, and it returns "" on JSONException.
     */
    internal fun requestYZMParams(mMobile: String, mDxToken: String): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("Mobile", mMobile)
            jsonObject.put("DxToken", mDxToken)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * The header image is measured with unspecified specs (0, 0) to get its height H. On tab 1,
     * the count bar shows when the bar is fully expanded, hides once the offset reaches H − 100
     * and shows again below H − 200. Between those two it stays as it was: with H = 800, an offset
     * of −750 hides it, −650 leaves it unchanged and −550 shows it.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        findViewById<ImageView>(R.id.job_fair_details_top_photo_iv).measure(0, 0)
        val mMeasuredHeight = findViewById<ImageView>(R.id.job_fair_details_top_photo_iv).measuredHeight

        if (mTabPosition == 1) {//只在参会企业显示
            if (Math.abs(verticalOffset) == 0) {//完全展开
                findViewById<LinearLayout>(R.id.job_fair_detail_showcount_ll).visibility = View.VISIBLE
            } else {
                if (Math.abs(verticalOffset) >= mMeasuredHeight - 100) {//完全关闭状态
                    findViewById<LinearLayout>(R.id.job_fair_detail_showcount_ll).visibility = View.GONE
                } else if (Math.abs(verticalOffset) < mMeasuredHeight - 200)//打开状态
                {
                    findViewById<LinearLayout>(R.id.job_fair_detail_showcount_ll).visibility = View.VISIBLE
                }
            }
        } else {
            // On tabs 0 and 2 the count bar is always hidden.
            findViewById<LinearLayout>(R.id.job_fair_detail_showcount_ll).visibility = View.GONE
        }
    }

    /**
     * Writing the label fires its watcher, which updates searchText before requestData reads it.
     * The reload runs for any result from 101, even when no search text came back.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101) {
            if (data != null && data.hasExtra("searchText")) {
                findViewById<TextView>(R.id.attend_company_search_tv).text = data.getStringExtra("searchText")
            }
            pageNum = 1
            mAttendCompanyFragment.requestData(mRegionID, mMajorId, searchText, pageNum)
        }
    }

    //专业搜索框的popupwindow
    private fun initColleagePopupWindown() {
        // Full-width, wrap-height popup that takes focus so the field can accept typing.
        // SOFT_INPUT_ADJUST_RESIZE makes the popup resize when the keyboard opens.
        val mView = LayoutInflater.from(this).inflate(R.layout.popup_colleage, null)
        mColleagePopup = PopupWindow(mView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        setColleagePopupWindowView(mView)
        mColleagePopup.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        mColleagePopup.isTouchable = true
        mColleagePopup.isFocusable = true
        mColleagePopup.setBackgroundDrawable(BitmapDrawable())
        mColleagePopup.setOnDismissListener(PopupListener(this))
        mColleagePopup.animationStyle = R.style.popup_anim_style
    }

    /**
     * Binds the popup's field and suggestion list to mPopupList and mPopupAdapter, so these fields
     * are ready before onClick first opens the popup.
     */
    private fun setColleagePopupWindowView(mView: View) {
        popup_colleage_et = mView.findViewById(R.id.popup_colleage_et)
        val mListView = mView.findViewById<ListView>(R.id.popup_colleage_lv)

        popup_colleage_et.hint = "输入所学专业"

        mPopupList = ArrayList()
        mPopupAdapter = SelectValueAdapter(this, mPopupList)
        mListView.adapter = mPopupAdapter

        popup_colleage_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Every non-empty change sends a new query. Clearing the text empties the suggestions
            // and removes the clear icon.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    popup_colleage_et.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this@JobFairDetailsActivity, R.mipmap.icon_input_close), null)
                    requestMajorList(s.toString())
                } else {
                    popup_colleage_et.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    mPopupList.clear()
                    mPopupAdapter.notifyDataSetChanged()
                }
            }
        })
        // Same right-icon hit test as the filter labels. Clearing the text fires the watcher
        // above, which empties the list.
        popup_colleage_et.setOnTouchListener(View.OnTouchListener { _, event ->
            val drawableRight = popup_colleage_et.compoundDrawables[2] ?: return@OnTouchListener false
            if (event.action == MotionEvent.ACTION_UP) {
                if (event.x > popup_colleage_et.width - popup_colleage_et.paddingRight - drawableRight.intrinsicWidth) {
                    popup_colleage_et.setText("")
                }
            }
            false
        })
        // Rows with an empty name are ignored. A chosen row sets mMajorId and the label (whose
        // watcher sets mKeyWords), closes the popup, restores alpha and reloads from page 1.
        mListView.setOnItemClickListener { _, _, position, _ ->
            if (!TextUtils.isEmpty(mPopupList[position].name)) {
                mMajorId = mPopupList[position].dcMajorID
                findViewById<TextView>(R.id.attend_company_major_tv).text = mPopupList[position].name

                mColleagePopup.dismiss()
                backgroundAlpha(1f) //设置窗口背景透明度

                pageNum = 1
                mAttendCompanyFragment.requestData(mRegionID, mMajorId, searchText, pageNum)
            }
        }
    }

    private fun requestMajorList(keyword: String) {
        // On success the list contents are replaced in place and the keyword is handed to the
        // adapter before redrawing. A failure message of exactly "[]" is not shown.
        ApiRequest.GetRecommendMajorList(requestMajorListParams(keyword), object : OkHttpUtils.ResultCallback<List<SelectValueBean>>() {
            override fun onSuccess(response: List<SelectValueBean>) {
                mPopupList.clear()
                mPopupList.addAll(response)
                mPopupAdapter.setKeyword(keyword)
                mPopupAdapter.notifyDataSetChanged()
            }

            override fun onFailure(msg: String) {
                if (msg != "[]") toast(msg)
            }
        })
    }

    /**
     * Produces {"Keyword": keyword}, or "" on JSONException.
     */
    private fun requestMajorListParams(keyword: String): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("Keyword", keyword)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return ""
    }
}
