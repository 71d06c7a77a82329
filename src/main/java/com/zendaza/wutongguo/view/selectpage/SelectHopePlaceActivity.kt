/*
 * Lets the user pick up to a maximum number of desired work regions from a province list, a city
 * grid, a server-supplied hot-region grid and the stored located city, then returns the choice to
 * the caller. The previous choice arrives as two intent extras: names joined by "、" and IDs joined
 * by ",". initData decides which province to open from the first chosen ID, the stored location or
 * an IP lookup, and only then does initRegionData build the lists and adapters. Every click
 * handler edits mSelectedList and then calls refreshRecentSelect, which rebuilds the tag row and
 * recomputes every selection flag from that list by ID.
 */
package com.zendaza.wutongguo.view.selectpage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.base.Dictionary
import com.zendaza.wutongguo.company.bean.HotPlaceBean
import com.zendaza.wutongguo.personal.bean.RegionByIpBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.selectpage.LiveHopePlaceProvinceAdapter
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.DbManager
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.flowlayout.FlowLayout

import org.json.JSONException
import org.json.JSONObject

/***
名称:SelectHopePlaceActivity
功能:期望工作地区
 */
class SelectHopePlaceActivity : BaseActivity(), View.OnClickListener {

    /**
     * Province to open first and city to compare with the located city; initData or
     * requestProvinceByIp sets them before initRegionData reads them, and 0 means none.
     */
    private var mProvinceId = 0
    private var mCityId = 0
    /**
     * Comma-joined IDs, paired by index with the "、"-joined names in mCvJobPlace when initData
     * parses them; only the confirm button rebuilds both.
     */
    private var mCvJobPlaceId: String = ""
    private var mCvJobPlace: String = "" // 中文汉字
    /**
     * Stays 0 when the extra is missing, and then every add path refuses: the grids test size >= 0
     * and the location button tests size < 0.
     */
    private var mMaxSelectNum = 0 // 最多选择数
    /**
     * Index 0 is the "常用" entry with ID 0 added in initRegionData, followed by the database
     * provinces; refreshRecentSelect writes index 0, so it needs initRegionData to have run.
     */
    private lateinit var mProvinceList: ArrayList<Dictionary>// 省级
    /**
     * First element is the chosen province entry itself, followed by its cities; the city adapter
     * holds this same list, so it is edited in place and then notified.
     */
    private lateinit var mCityList: ArrayList<Dictionary>// 市级
    /**
     * The only record of what is chosen; every isSelect flag on the other lists is derived from it
     * by ID comparison.
     */
    private lateinit var mSelectedList: ArrayList<Dictionary>// 已选地区
    private lateinit var mHotSelectList: ArrayList<Dictionary>// 热门地区
    /**
     * The adapters are created only in initRegionData, which refreshRecentSelect relies on.
     */
    private lateinit var mLiveHopePlaceProvinceAdapter: LiveHopePlaceProvinceAdapter// 省适配器
    private lateinit var mLiveHopePlaceCityAdapter: LiveHopePlaceCityAdapter// 市适配器
    private lateinit var mLiveHopPlaceHotAdapter: LiveHopePlaceCityAdapter// 热门地区适配器
    private lateinit var mMyLoadingDialog: MyLoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_hope_work_place)
        // Created before initData, because initData may go straight to requestProvinceByIp, which
        // shows this dialog.
        mMyLoadingDialog = MyLoadingDialog(this@SelectHopePlaceActivity)
        initData()
        initView()
        // Runs after initData, so the handlers find the lists already allocated.
        viewListener()
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        findViewById<TextView>(R.id.common_top_title_tv).text = "期望工作地区"
        findViewById<TextView>(R.id.common_top_right_tv).text = "确定"
        // Each extra is optional; a missing one leaves the field at its default.
        if (intent.hasExtra("mMaxSelectNum")) {
            mMaxSelectNum = intent.getIntExtra("mMaxSelectNum", 0)
        }
        if (intent.hasExtra("mCvJobPlace")) {
            mCvJobPlace = intent.getStringExtra("mCvJobPlace").toString()
        }
        if (intent.hasExtra("mCvJobPlaceId")) {
            mCvJobPlaceId = intent.getStringExtra("mCvJobPlaceId").toString()
        }
        mProvinceList = ArrayList()
        mCityList = ArrayList()
        mSelectedList = ArrayList()
        mHotSelectList = ArrayList()
        // Splitting an empty string gives one empty element, so localIdStr is never empty; the
        // empty check on mCvJobPlace is what skips parsing when nothing was passed in.
        val localStr = mCvJobPlace.split("、")// 中文汉字
        val localIdStr = mCvJobPlaceId.split(",")// ID
        if (!TextUtils.isEmpty(mCvJobPlace) && localIdStr.isNotEmpty()) {
            // 已经选择
            for (i in localIdStr.indices) {
                // Each previously chosen region gets its parentID from the local region database,
                // so refreshRecentSelect can later mark its province.
                mSelectedList.add(
                    Dictionary(
                        AppUtils.toInt(localIdStr[i], 0),
                        localStr[i],
                        DbManager().getRegionById(AppUtils.toInt(localIdStr[i], 0)).parentID,
                        false
                    )
                )
            }
        }
        // The first chosen ID picks the opening tab by its length, e.g. 440305 gives province 44
        // and city 4403, 4403 gives 44 and 4403, and 44 gives 44 and 0. Other lengths leave both
        // at 0, which matches the "常用" entry.
        if (mSelectedList.size > 0) {
            if (mSelectedList[0].ID.toString().length == 6) {
                // 是6位的
                mProvinceId = AppUtils.toInt(mSelectedList[0].ID.toString().substring(0, 2), 0)
                mCityId = AppUtils.toInt(mSelectedList[0].ID.toString().substring(0, 4), 0)
            } else if (mSelectedList[0].ID.toString().length == 4) {
                // 是4位的
                mProvinceId = AppUtils.toInt(mSelectedList[0].ID.toString().substring(0, 2), 0)
                mCityId = mSelectedList[0].ID
            } else if (mSelectedList[0].ID.toString().length == 2) {
                // 是2位的
                mProvinceId = AppUtils.toInt(mSelectedList[0].ID.toString().substring(0, 2), 0)
                mCityId = 0
            }
            initRegionData()
        } else {
            // With no prior choice, a stored location with a nonzero province is used. Otherwise
            // the IP lookup runs asynchronously and calls initRegionData from its callback.
            if (SharePreferenceManager.getInstance().getLocMain() != null && SharePreferenceManager.getInstance().getLocMain().provinceId != 0) {
                // 定位成功
                mProvinceId = SharePreferenceManager.getInstance().getLocMain().provinceId
                mCityId = SharePreferenceManager.getInstance().getLocMain().cityId
                initRegionData()
            } else {
                // 根据IP定位
                requestProvinceByIp()
            }
        }
    }

    override fun viewListener() {
        findViewById<ImageView>(R.id.common_top_back_iv).setOnClickListener(this@SelectHopePlaceActivity)
        findViewById<TextView>(R.id.common_top_right_tv).setOnClickListener(this@SelectHopePlaceActivity)
        findViewById<TextView>(R.id.select_hope_place_loc_tv).setOnClickListener(this@SelectHopePlaceActivity)
        // isTabSelected marks only the tapped tab, while isSelect, recomputed in
        // refreshRecentSelect, means the province holds a choice.
        findViewById<ListView>(R.id.hope_place_province_lv).setOnItemClickListener { _, _, position, _ ->
            for (i in 0 until mProvinceList.size) {
                mProvinceList[i].isTabSelected = (position == i)
            }
            // Position 0 is "常用": the city grid is hidden and the panel with the located city and
            // hot regions is shown. The city name loses "市", e.g. "广州市" becomes "广州".
            // refreshRecentSelect below sets the location background again from mSelectedList.
            if (position == 0) {
                findViewById<GridView>(R.id.hope_place_city_gv).visibility = View.GONE
                findViewById<LinearLayout>(R.id.select_hope_place_common_parent_ll).visibility = View.VISIBLE
                if (SharePreferenceManager.getInstance().getLocMain() != null) {
                    findViewById<LinearLayout>(R.id.select_hope_place_loc_ll).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.select_hope_place_loc_tv).text = SharePreferenceManager.getInstance().getLocMain().city.replace("市","")
                    if (mCityId == SharePreferenceManager.getInstance().getLocMain().cityId) {
                        findViewById<RelativeLayout>(R.id.select_hope_place_loc_rl).setBackgroundResource(R.drawable.shape_liveplace_selected)
                    } else {
                        findViewById<RelativeLayout>(R.id.select_hope_place_loc_rl).setBackgroundResource(R.drawable.shape_liveplace_unselected)
                    }
                } else {
                    findViewById<LinearLayout>(R.id.select_hope_place_loc_ll).visibility = View.GONE
                }
            } else {
                findViewById<GridView>(R.id.hope_place_city_gv).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.select_hope_place_common_parent_ll).visibility = View.GONE
                // The list is refilled in place because the city adapter keeps this reference. The
                // province entry goes first so the whole province can be chosen.
                mCityList.clear()
                mCityList.add(mProvinceList[position])
                mCityList.addAll(DbManager().getCity(mProvinceList[position].ID))
            }
            refreshRecentSelect()
        }
        findViewById<GridView>(R.id.hope_place_city_gv).setOnItemClickListener { _, _, position, _ ->
            if (mCityList[position].isSelect) {
                if (mSelectedList.size > 0) {
                    for (i in 0 until mSelectedList.size) {
                        if (mCityList[position].ID == mSelectedList[i].ID) {
                            mSelectedList.removeAt(i)
                            break
                        }
                    }
                }
            } else {
                // 判断之前是不是已经有省级了
                val iterator = mSelectedList.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (item.parentID == mCityList[position].ID || item.ID == AppUtils.toInt(mCityList[position].ID.toString().substring(0, 2), 0)) {
                        iterator.remove()
                    }
                }
                // The limit is checked after those removals, so a province can be swapped for one
                // of its cities at the limit. Example: max 3 with [44, 11, 31] selected; tapping
                // 4403 removes 44, size becomes 2, and 4403 is added.
                if (mSelectedList.size >= mMaxSelectNum) {
                    toast("最多选择${mMaxSelectNum}个地区")
                } else {
                    mSelectedList.add(mCityList[position])
                }
            }
            refreshRecentSelect()
        }
        // Same toggle as the city grid, but the conflict test uses the parentID that
        // requestHotPlaceData derived from the first two digits, not a substring.
        findViewById<GridView>(R.id.select_hot_place_gv).setOnItemClickListener { _, _, position, _ ->
            if (mHotSelectList[position].isSelect) {
                if (mSelectedList.size > 0) {
                    for (i in 0 until mSelectedList.size) {
                        if (mHotSelectList[position].ID == mSelectedList[i].ID) {
                            mSelectedList.removeAt(i)
                            break
                        }
                    }
                }
            } else {
                // 判断之前是不是已经有省级了
                val iterator = mSelectedList.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (item.parentID == mHotSelectList[position].ID || item.ID == mHotSelectList[position].parentID) {
                        iterator.remove()
                    }
                }
                if (mSelectedList.size >= mMaxSelectNum) {
                    toast("最多选择${mMaxSelectNum}个地区")
                } else {
                    mSelectedList.add(mHotSelectList[position])
                }
            }
            refreshRecentSelect()
        }
    }

    /**
     * Nothing to do here; views are filled in initData and initRegionData.
     */
    override fun initView() {}
    override fun onClick(v: View) {
        when (v.id) {
            // The button does nothing when no stored location exists.
            R.id.select_hope_place_loc_tv -> {
                // 点击当前所在地（选中或取消）
                if (SharePreferenceManager.getInstance().getLocMain() != null) {
                    // The tap toggles, based on whether the located city's ID is already in
                    // mSelectedList.
                    var isSelect = false
                    if (mSelectedList.size > 0) {
                        for (i in mSelectedList.indices) {
                            if (mSelectedList[i].ID == SharePreferenceManager.getInstance().getLocMain().cityId) {
                                isSelect = true
                                break
                            }
                        }
                    }
                    if (isSelect) {
                        // Removes every entry with that ID, not only the first.
                        val iterator = mSelectedList.iterator()
                        while (iterator.hasNext()) {
                            val item = iterator.next()
                            if (item.ID == SharePreferenceManager.getInstance().getLocMain().cityId) {
                                iterator.remove()
                            }
                        }
                        findViewById<RelativeLayout>(R.id.select_hope_place_loc_rl).setBackgroundResource(R.drawable.shape_liveplace_unselected)
                    } else {
                        // 未达到最多选择数时才可添加当前所在地
                        if (mSelectedList.size < mMaxSelectNum) {
                            // 判断之前是不是已经有省级了
                            val iterator = mSelectedList.iterator()
                            while (iterator.hasNext()) {
                                val item = iterator.next()
                                if (item.ID == SharePreferenceManager.getInstance().getLocMain().provinceId) {
                                    iterator.remove()
                                }
                            }
                            // parentID is the located province, so refreshRecentSelect marks that
                            // province tab as holding a choice.
                            mSelectedList.add(
                                Dictionary(
                                    SharePreferenceManager.getInstance().getLocMain().cityId,
                                    SharePreferenceManager.getInstance().getLocMain().city,
                                    SharePreferenceManager.getInstance().getLocMain().provinceId,
                                    true
                                )
                            )
                            findViewById<RelativeLayout>(R.id.select_hope_place_loc_rl).setBackgroundResource(R.drawable.shape_liveplace_selected)
                        } else {
                            toast("最多选择${mMaxSelectNum}个工作地点")
                        }
                    }
                    refreshRecentSelect()
                }
            }
            // Joins in list order, e.g. [4403 "深圳", 11 "北京"] gives "4403,11" and "深圳、北京". An empty
            // selection keeps the screen open with a toast.
            R.id.common_top_right_tv -> {
                // 确定
                if (mSelectedList.size > 0) {
                    mCvJobPlaceId = ""
                    mCvJobPlace = ""
                    for (i in 0 until mSelectedList.size) {
                        if (TextUtils.isEmpty(mCvJobPlaceId)) {
                            mCvJobPlaceId = mSelectedList[i].ID.toString()
                            mCvJobPlace = mSelectedList[i].value
                        } else {
                            mCvJobPlaceId = "$mCvJobPlaceId,${mSelectedList[i].ID}"
                            mCvJobPlace = "$mCvJobPlace、${mSelectedList[i].value}"
                        }
                    }
                    val intent = Intent()
                    intent.putExtra("mCvJobPlaceId", mCvJobPlaceId)// ID
                    intent.putExtra("mCvJobPlace", mCvJobPlace)// 中文
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else {
                    toast("请选择期望工作地点")
                }
            }
            // Back also returns RESULT_OK, but with the two fields as they were passed in, since
            // only the confirm branch overwrites them, and it finishes the screen.
            R.id.common_top_back_iv -> {
                val intent = Intent()
                intent.putExtra("mCvJobPlaceId", mCvJobPlaceId)// ID
                intent.putExtra("mCvJobPlace", mCvJobPlace)// 中文
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * 刷新已选地区
     */
    private fun refreshRecentSelect() {
        // Tags are rebuilt from scratch on every call, one per entry of mSelectedList in list
        // order.
        findViewById<FlowLayout>(R.id.hope_place_fl).removeAllViews()
        for (i in 0 until mSelectedList.size) {
            val item = mSelectedList[i]
            val tagTv = TextView(this)
            // Strips "全部", "省" and "市" anywhere in the name, e.g. "广东省" becomes "广东".
            tagTv.text =
                item.value.replace("全部", "").replace("省", "").replace("市", "")
            tagTv.textSize = 13f
            val inputTagParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            inputTagParams.setMargins(AppUtils.dip2px(this@SelectHopePlaceActivity, 3f), AppUtils.dip2px(this@SelectHopePlaceActivity, 5f), AppUtils.dip2px(this@SelectHopePlaceActivity, 3f), AppUtils.dip2px(this@SelectHopePlaceActivity, 5f))
            tagTv.layoutParams = inputTagParams
            tagTv.setTextColor(ContextCompat.getColor(this@SelectHopePlaceActivity, R.color.green))
            tagTv.setPadding(AppUtils.dip2px(this@SelectHopePlaceActivity, 10f), AppUtils.dip2px(this@SelectHopePlaceActivity, 2f), AppUtils.dip2px(this@SelectHopePlaceActivity, 10f), AppUtils.dip2px(this@SelectHopePlaceActivity, 2f))
            tagTv.maxLines = 1
            tagTv.setBackgroundResource(R.drawable.shape_tab_selected)
            tagTv.compoundDrawablePadding = AppUtils.dip2px(this@SelectHopePlaceActivity, 4f)
            tagTv.ellipsize = TextUtils.TruncateAt.END
            val drawable = resources.getDrawable(R.mipmap.icon_message_close)
            // Bounds come from the drawable's minimum size, and the icon sits on the tag's right.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tagTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            // Removing a tag removes this exact item object and rebuilds the whole row and all
            // flags.
            tagTv.setOnClickListener {
                mSelectedList.remove(item)
                refreshRecentSelect()
            }
            findViewById<FlowLayout>(R.id.hope_place_fl).addView(tagTv)
        }
        // 判断当前所在地是否选中Loc_tv
        var isSelectLoc = false
        if (mSelectedList.size > 0) {
            for (i in mSelectedList.indices) {
                if (SharePreferenceManager.getInstance().getLocMain() != null &&
                    SharePreferenceManager.getInstance().getLocMain().cityId == mSelectedList[i].ID
                ) {
                    isSelectLoc = true
                    break
                }
            }
        }
        // 判断热门地区是否选中
        var isSelectHot = false
        if (mHotSelectList.size > 0) {
            for (i in mHotSelectList.indices) {
                if (mSelectedList.size > 0) {
                    for (j in mSelectedList.indices) {
                        if (mHotSelectList[i].ID == mSelectedList[j].ID) {
                            isSelectHot = true
                            break
                        }
                    }
                }
            }
        }
        // 判断常用是否选中
        mProvinceList[0].isSelect = isSelectLoc || isSelectHot
        // Each real province is marked when a selected entry is the province itself or has it as
        // its parent.
        if (1 < mProvinceList.size) {
            for (i in 1 until mProvinceList.size) {
                // 当前省级是否选中
                var isSelect = false
                if (mSelectedList.size > 0) {
                    for (j in mSelectedList.indices) {
                        if (mProvinceList[i].ID == mSelectedList[j].ID || mProvinceList[i].ID == mSelectedList[j].parentID) {
                            isSelect = true
                            break
                        }
                    }
                }
                mProvinceList[i].isSelect = isSelect
            }
        }
        mLiveHopePlaceProvinceAdapter.notifyDataSetChanged()
        // 判断每个市是否选中
        if (mCityList.size > 0) {
            // Cities are marked only by exact ID, so a selected province marks just its own
            // leading cell.
            for (i in mCityList.indices) {
                var isSelect = false
                if (mSelectedList.size > 0) {
                    for (j in mSelectedList.indices) {
                        if (mCityList[i].ID == mSelectedList[j].ID) {
                            isSelect = true
                            break
                        }
                    }
                }
                mCityList[i].isSelect = isSelect
            }
        }
        mLiveHopePlaceCityAdapter.notifyDataSetChanged()
        // 判断当前所在地是否选中
        if (SharePreferenceManager.getInstance().getLocMain() != null) {
            findViewById<RelativeLayout>(R.id.select_hope_place_loc_rl).setBackgroundResource(R.drawable.shape_liveplace_unselected)
            for (j in mSelectedList.indices) {
                if (mSelectedList[j].ID == SharePreferenceManager.getInstance().getLocMain().cityId) {
                    findViewById<RelativeLayout>(R.id.select_hope_place_loc_rl).setBackgroundResource(R.drawable.shape_liveplace_selected)
                    break
                } else {
                    findViewById<RelativeLayout>(R.id.select_hope_place_loc_rl).setBackgroundResource(
                        R.drawable.shape_liveplace_unselected
                    )
                }
            }
        }
        // 判断每个热门地区是否选中
        if (mHotSelectList.size > 0) {
            // Hot cells are marked by exact ID, the same way as the city grid.
            for (i in mHotSelectList.indices) {
                var isSelect = false
                if (mSelectedList.size > 0) {
                    for (j in mSelectedList.indices) {
                        if (mHotSelectList[i].ID == mSelectedList[j].ID) {
                            isSelect = true
                            break
                        }
                    }
                }
                mHotSelectList[i].isSelect = isSelect
            }
        }
        mLiveHopPlaceHotAdapter.notifyDataSetChanged()
        // The header with the count is shown only while something is selected.
        if (mSelectedList.size > 0) {
            findViewById<LinearLayout>(R.id.hope_title_ll).visibility = View.VISIBLE
            findViewById<TextView>(R.id.hope_selected_tv2).text = mSelectedList.size.toString()
        } else {
            findViewById<LinearLayout>(R.id.hope_title_ll).visibility = View.GONE
        }
    }

    /**
     * 获取热门地区
     */
    private fun requestHotPlaceData() {
        // The callback fills the list that initRegionData already bound to the hot adapter; each
        // parentID is the first two digits of the ID, e.g. 440300 gives 44.
        ApiRequest.GetHotRegion(requestParams(), object : OkHttpUtils.ResultCallback<ArrayList<HotPlaceBean>>() {
            override fun onSuccess(response: ArrayList<HotPlaceBean>) {
                mHotSelectList.clear()
                if (response.size > 0) {
                    for (i in response.indices) {
                        mHotSelectList.add(Dictionary(response[i].id, response[i].abbr, AppUtils.toInt(response[i].id.toString().substring(0, 2), 0), false))
                    }
                }
                if (mHotSelectList.size > 0) {
                    findViewById<LinearLayout>(R.id.select_hot_place_parent_ll).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.select_hot_place_parent_ll).visibility = View.GONE
                }
                // 判断哪个在使用
                if (mHotSelectList.size > 0) {
                    for (i in mHotSelectList.indices) {
                        if (mSelectedList.size > 0) {
                            for (j in mSelectedList.indices) {
                                // Each flag is set against every selected entry until the first
                                // match; refreshRecentSelect recomputes the same flags after every
                                // later change.
                                mHotSelectList[i].isSelect = mHotSelectList[i].ID == mSelectedList[j].ID
                                if (mHotSelectList[i].isSelect) {
                                    break
                                }
                            }
                        }
                    }
                }
                mLiveHopPlaceHotAdapter.notifyDataSetChanged()
            }
            override fun onFailure(msg: String) {
                toast(msg)
            }
        })
    }

    /**
     * RegionID is the stored location's province ID, or "" when there is no stored location; a
     * JSONException makes the whole body "".
     */
    private fun requestParams(): String {
        val obj = JSONObject()
        return try {
            obj.put("RegionID", if (SharePreferenceManager.getInstance().getLocMain() == null) "" else SharePreferenceManager.getInstance().getLocMain().provinceId)
            obj.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 根据IP定位
     */
    private fun requestProvinceByIp() {
        // The dialog is dismissed in both callbacks, and both call initRegionData, so the screen
        // is built even when the lookup fails, with mProvinceId at 0.
        mMyLoadingDialog.show()
        ApiRequest.requestlocationByIp("", object : OkHttpUtils.ResultCallback<RegionByIpBean>() {
            override fun onSuccess(response: RegionByIpBean) {
                mMyLoadingDialog.dismiss()
                if (!TextUtils.isEmpty(response.regionID)) {
                    // A regionID of 4 or more characters gives province and city, e.g. "440305"
                    // gives 44 and 4403; 2 or 3 characters give only the province; anything
                    // shorter leaves both at 0.
                    if (response.regionID.length >= 4) {
                        // 解析省、市
                        mProvinceId = AppUtils.toInt(response.regionID.substring(0, 2), 0)
                        mCityId = AppUtils.toInt(response.regionID.substring(0, 4), 0)
                    } else if (response.regionID.length >= 2) {
                        // 只解析省
                        mProvinceId = AppUtils.toInt(response.regionID.substring(0, 2), 0)
                        mCityId = 0
                    }
                }
                initRegionData()
            }
            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                initRegionData()
            }
        })
    }

    /**
     * 展示地区
     */
    private fun initRegionData() {
        // This appends to mProvinceList and mCityList without clearing them, and it is reached
        // once per screen, from initData or from one IP callback.
        mProvinceList.add(Dictionary(0, "常用", false))
        mProvinceList.addAll(DbManager().province)
        var provinceIndex = -1
        if (mProvinceList.size > 0) {
            // The matching province becomes both the open tab and a selected one; an mProvinceId
            // of 0 matches the "常用" entry at index 0.
            for (i in mProvinceList.indices) {
                if (mProvinceList[i].ID == mProvinceId) {
                    mProvinceList[i].isTabSelected = true
                    mProvinceList[i].isSelect = true
                    provinceIndex = i
                } else {
                    mProvinceList[i].isTabSelected = false
                    mProvinceList[i].isSelect = false
                }
            }
        }
        // The city grid starts with the province entry and then its cities; with no match, the
        // "常用" entry's ID 0 is used for the city lookup.
        if (provinceIndex > -1) {
            mCityList.add(mProvinceList[provinceIndex])
            mCityList.addAll(DbManager().getCity(mProvinceList[provinceIndex].ID))
        } else {
            // 未找到对应省份时默认选中常用
            mProvinceList[0].isSelect = true
            mCityList.add(mProvinceList[0])
            mCityList.addAll(DbManager().getCity(mProvinceList[0].ID))
        }
        // 判断哪个地区选中
        if (provinceIndex > 0) {
            // 当前选中的是上面地区列表中的地区
            findViewById<GridView>(R.id.hope_place_city_gv).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.select_hope_place_common_parent_ll).visibility = View.GONE
        } else {
            // When provinceIndex is above 0 the grid shows; for "常用" or no match, the grid still
            // shows if a prior choice exists, otherwise the common panel.
            if (mSelectedList != null && mSelectedList.size != 0) {
                findViewById<GridView>(R.id.hope_place_city_gv).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.select_hope_place_common_parent_ll).visibility = View.GONE
            } else {
                findViewById<GridView>(R.id.hope_place_city_gv).visibility = View.GONE
                findViewById<LinearLayout>(R.id.select_hope_place_common_parent_ll).visibility = View.VISIBLE
                if (SharePreferenceManager.getInstance().getLocMain() != null) {
                    findViewById<LinearLayout>(R.id.select_hope_place_loc_ll).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.select_hope_place_loc_tv).text = SharePreferenceManager.getInstance().getLocMain().city.replace("市","")
                    findViewById<RelativeLayout>(R.id.select_hope_place_loc_rl).setBackgroundResource(R.drawable.shape_liveplace_unselected)
                } else {
                    findViewById<LinearLayout>(R.id.select_hope_place_loc_ll).visibility = View.GONE
                }
            }
        }
        // The adapters wrap the same list objects, so the in-place edits elsewhere appear after
        // notifyDataSetChanged.
        mLiveHopePlaceProvinceAdapter = LiveHopePlaceProvinceAdapter(this@SelectHopePlaceActivity, mProvinceList)
        mLiveHopePlaceCityAdapter = LiveHopePlaceCityAdapter(this@SelectHopePlaceActivity, mCityList)
        mLiveHopPlaceHotAdapter = LiveHopePlaceCityAdapter(this@SelectHopePlaceActivity, mHotSelectList)
        findViewById<ListView>(R.id.hope_place_province_lv).adapter = mLiveHopePlaceProvinceAdapter
        findViewById<GridView>(R.id.hope_place_city_gv).adapter = mLiveHopePlaceCityAdapter
        findViewById<GridView>(R.id.select_hot_place_gv).adapter = mLiveHopPlaceHotAdapter
        findViewById<ListView>(R.id.hope_place_province_lv).setSelection(provinceIndex)
        // The hot-region request is asynchronous, so refreshRecentSelect runs now to draw tags and
        // flags for the prior choice, and the hot flags are set when the response arrives.
        requestHotPlaceData()
        refreshRecentSelect()
    }
}
