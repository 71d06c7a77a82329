package com.zendaza.wutongguo.personal.colleagerecruit

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.base.Dictionary
import com.zendaza.wutongguo.personal.PaMainActivity
import com.zendaza.wutongguo.personal.adapter.PaFmCpMoreAdapter
import com.zendaza.wutongguo.personal.adapter.SelectItemAdapter
import com.zendaza.wutongguo.personal.adapter.WorkPlaceFirstAdapter
import com.zendaza.wutongguo.personal.adapter.WorkPlaceSecondAdapter
import com.zendaza.wutongguo.personal.bean.WorkPlaceBean
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.DbManager
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.SalaryProgressView

@Suppress("DEPRECATION")
class FamousCpFragment : BaseFragment(), View.OnClickListener, PaFmCpMoreAdapter.PaFmCpMoreClickListener, SalaryProgressView.SalaryProgressListener{

    /**
     * mMajorId 0 means no major is chosen, and an empty mRegionId means no region is chosen;
     * buttonSelect relies on both to colour the buttons.
     */
    private var mMajorFirstList: ArrayList<Dictionary>? = null
    private var mMajorDictionary: Dictionary? = null
    private var mMajorFirstAdapter: SelectItemAdapter? = null
    private var mMajorThirdList: ArrayList<Dictionary>? = null
    private var mMajorThirdAdapter: SelectItemAdapter? = null
    private var mMajorId = 0

    private var mWorkPlaceFirstAdapter: WorkPlaceFirstAdapter? = null
    private var mWorkPlaceFirstList: ArrayList<WorkPlaceBean>? = null
    private var mWorkPlaceSecondAdapter: WorkPlaceSecondAdapter? = null
    private var mWorkPlaceSecondList: ArrayList<Dictionary>? = null
    private var mWorkPlaceSelectedList: ArrayList<Dictionary>? = null
    private var mOtherAreaList: ArrayList<Dictionary>? = null
    private var mHotCityList: ArrayList<Dictionary>? = null
    private var mRegionId = ""


    /**
     * Switches the filter bar between closed (0) and the place (1), major (2) and more (3) panels.
     * The open button gets icon_search_selected in green. A closed button is green with
     * icon_search_bottom_selected when its filter is set, or grey with icon_search_unselect when
     * not.
     */
    private fun buttonSelect(position: Int) {
        when (position) {
            // Closes every panel. Page scrolling is allowed again only in this state, and the
            // bottom tab flag is cleared.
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

                    // The more button turns green only when isSelectedMore() reports an active
                    // option.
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
                    // Index of the first first-level entry that contains a selection, or -1 when
                    // none does.
                    var iFirstIndex = -1
                    if (it.size > 0) {
                        for (i in 0 until it.size) {
                            var hasSameId = false
                            // mWorkPlaceSelectedList must be non-null here, because its size is
                            // read with !!.
                            if (mWorkPlaceSelectedList?.size!! > 0) {
                                for (j in 0 until mWorkPlaceSelectedList?.size!!) {
                                    // A first-level entry counts as selected when any selected
                                    // item has it as ID, parentID or dataId, so a chosen city also
                                    // marks its province group.
                                    if (it[i].id == mWorkPlaceSelectedList!![j].ID || it[i].id == mWorkPlaceSelectedList!![j].parentID || it[i].id == mWorkPlaceSelectedList!![j].dataId) {
                                        hasSameId = true
                                        if (iFirstIndex == -1) {
                                            iFirstIndex = i
                                        }
                                        // One match is enough to mark this entry, so the remaining
                                        // selections are not checked.
                                        break
                                    }
                                }
                            }
                            //只有第一个含选中项的一级地址处于点开状态
                            it[i].clicked = iFirstIndex == i
                            // selected marks every first-level entry that contains a selection,
                            // while clicked marks only one.
                            it[i].selected = hasSameId
                        }
                    }

                    // Refreshed before the second list is rebuilt, so the expanded and selected
                    // first-level state shows even if the second list is empty.
                    mWorkPlaceFirstAdapter!!.notifyDataSetChanged()

                    // With no selection the first entry is opened. it[iFirstIndex] below expects
                    // mWorkPlaceFirstList to hold at least one entry.
                    iFirstIndex = if (iFirstIndex == -1) {
                        0
                    } else {
                        iFirstIndex
                    }

                    // The second-level list is rebuilt on every opening for the entry chosen
                    // above.
                    mWorkPlaceSecondList!!.let { list ->
                        list.clear()
                        // Entries 998 and 999 take their second level from mHotCityList and
                        // mOtherAreaList instead of the city table.
                        if (it[iFirstIndex].id == 998) {
                            list.addAll(mHotCityList!!)
                        } else if (it[iFirstIndex].id == 999) {
                            list.addAll(mOtherAreaList!!)
                        } else {
                            // A "全部" item carrying the first-level id comes first, so picking it
                            // selects the whole first-level area rather than one city.
                            list.add(Dictionary(it[iFirstIndex].id, "全部", false))
                            list.addAll(DbManager().getCity(it[iFirstIndex].id))
                        }


                        //二级地址列表
                        if (list.size > 0) {
                            // Here select is only ever set to true. Cleared state relies on the
                            // items being new, as they are for the city table; the hot-city and
                            // other-area items are reused objects.
                            for (i in 0 until list.size) {
                                if (mWorkPlaceSelectedList?.size!! > 0) {
                                    for (j in 0 until mWorkPlaceSelectedList?.size!!) {
                                        if (list[i].ID == mWorkPlaceSelectedList!![j].ID) {
                                            list[i].select = true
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
            // Opens the major panel. The place and more buttons keep their set or unset colouring.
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
                // Marks the first-level major tab that holds the currently chosen major, so the
                // open panel highlights it.
                mMajorFirstList!!.let {
                    val iLength: Int = it.size
                    if (iLength > 0) {
                        var i = 0
                        // Visits every index from 0 to iLength - 1, the same as a for loop; the
                        // break stops before i reaches iLength.
                        while (true) {
                            if (mMajorDictionary != null) {
                                // A parentID of four or more digits is below second level. Its
                                // second-level entry is looked up and that entry's parentID is
                                // matched instead. For example, parentID 1234 →
                                // getSecondProfessionById(1234) → compare the result's parentID
                                // with each tab.
                                if (mMajorDictionary!!.parentID.toString().length >= 4) {
                                    val dbManager = DbManager()
                                    val tempList = dbManager.getSecondProfessionById(mMajorDictionary!!.parentID)
                                    if (tempList != null && tempList.size > 0) {
                                        it[i].tabSelected = tempList[0].parentID == it[i].ID || tempList[0].parentID == it[i].parentID ||
                                                tempList[0].parentID == it[i].dataId
                                    } else {
                                        it[i].tabSelected = false
                                    }
                                } else {
                                    // Two- or three-digit parentIDs are compared with the tab
                                    // directly, against its ID, parentID or dataId.
                                    it[i].tabSelected = mMajorDictionary!!.parentID == it[i].ID || mMajorDictionary!!.parentID == it[i].parentID ||
                                            mMajorDictionary!!.parentID == it[i].dataId
                                }
                            } else {
                                it[i].tabSelected = false
                            }

                            if (i + 1 >= iLength) break
                            i++
                        }
                    }

                    mMajorFirstAdapter!!.notifyDataSetChanged()

                    // If the stored profile's dcMajorID has at least four characters and no major
                    // has been chosen yet, the panel opens straight at the second level for that
                    // major. Only the first four characters are used, e.g. "123456" → 1234.
                    if (SharePreferenceManager.getInstance().paMain != null
                            && !TextUtils.isEmpty(SharePreferenceManager.getInstance().paMain.dcMajorID)
                            && SharePreferenceManager.getInstance().paMain.dcMajorID.length >= 4) {
                        // Once the user has picked a major (mMajorId != 0), the first-level panel
                        // stays in charge and the profile default is ignored.
                        if (mMajorId == 0) {
                            (view?.findViewById<LinearLayout>(R.id.famous_cp_major_first_ll) as LinearLayout).visibility = View.GONE
                            (view?.findViewById<LinearLayout>(R.id.famous_cp_major_second_ll) as LinearLayout).visibility = View.VISIBLE

                            val dbManager = DbManager()
                            val tempList = dbManager.getSecondProfessionById(AppUtils.toInt(SharePreferenceManager.getInstance().paMain.dcMajorID.substring(0, 4), 0))
                            if (tempList != null && tempList.size > 0) {
                                (view?.findViewById<TextView>(R.id.famous_cp_major_second_tv) as TextView).text = tempList[0].value
                                // The third-level list starts with the second-level entry itself,
                                // relabelled "全部" so that choosing it selects the whole
                                // second-level major. This is the same object as tempList[0], so
                                // the header text has to be set before the rename or it would read
                                // "全部".
                                mMajorThirdList!!.clear()
                                mMajorThirdList!!.add(tempList[0])
                                mMajorThirdList!![0].value = "全部"
                                mMajorThirdList!!.addAll(DbManager().getThirdProfessionTopItem(tempList[0].ID))
                                mMajorThirdAdapter!!.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
            // Opens the more panel. The place and major buttons keep their set or unset colouring.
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
}
