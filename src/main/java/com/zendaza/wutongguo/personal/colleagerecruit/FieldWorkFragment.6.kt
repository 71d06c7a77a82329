package com.zendaza.wutongguo.personal.colleagerecruit

import android.text.TextUtils
import android.view.View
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
import kotlinx.android.synthetic.main.fragment_field_work.*
import java.util.ArrayList

/**
 * Job search filter screen with three drop-down panels: workplace, major and more. It must be
 * attached to a PaMainActivity, because buttonSelect casts the activity and uses activity!!
 * throughout.
 */
class FieldWorkFragment : BaseFragment(), View.OnClickListener,
    PaFmCpMoreAdapter.PaFmCpMoreClickListener, SalaryProgressView.SalaryProgressListener {

    private var mHotCityList: ArrayList<Dictionary>? = null
    private var mOtherAreaList: ArrayList<Dictionary>? = null
    private var mWorkPlaceFirstList: ArrayList<WorkPlaceBean>? = null
    private var mWorkPlaceSecondList: ArrayList<Dictionary>? = null

    /**
     * Chosen workplace entries. Both panel levels read their highlight state from this list.
     */
    private var mWorkPlaceSelectedList: ArrayList<Dictionary>? = null

    private var mWorkPlaceFirstAdapter: WorkPlaceFirstAdapter? = null
    private var mWorkPlaceSecondAdapter: WorkPlaceSecondAdapter? = null
    private var mMajorFirstList: ArrayList<Dictionary>? = null
    private var mMajorFirstAdapter: SelectItemAdapter? = null
    private var mMajorThirdList: ArrayList<Dictionary>? = null
    private var mMajorThirdAdapter: SelectItemAdapter? = null

    /**
     * An empty or null mRegionId means no workplace filter. The workplace tab is then drawn grey
     * with the unselected icon.
     */
    private var mRegionId: String? = ""
    /**
     * 0 means no major is chosen. Any other value draws the major tab as active.
     */
    private var mMajorId = 0
    private var mMajorDictionary: Dictionary? = null

    // Position 0 closes all filter panels; 1, 2 and 3 open the workplace, major and more panel.
    private fun buttonSelect(position: Int) {
        // Closing re-enables scrolling in the activity and hides all three panels. Each tab is
        // green with the bottom-selected icon when its filter is set, and grey otherwise.
        if (position == 0) {
            (activity as PaMainActivity).setCanScroll(true)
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
            field_work_place_parent_ll!!.visibility = View.GONE
            field_work_major_parent_ll!!.visibility = View.GONE
            field_work_more_parent_ll!!.visibility = View.GONE
            (activity as PaMainActivity).setShowBottomTab(false)
        } else if (position == 1) {
            (activity as PaMainActivity).setCanScroll(false)
            // The tab whose panel is open gets icon_search_selected and a green hint as well as
            // green text. This marks it apart from tabs that merely hold a filter.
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
            var hasSelectItem = false
            var selectPosition = -1
            // Each first-level row is matched against every selected place by its iD, parentID or
            // dataId, so a province row lights up whether the province itself or one of its cities
            // was picked. hasSelectItem is reset per row so one match does not leak into later
            // rows.
            for (k in 0 until mWorkPlaceFirstList!!.size) {
                hasSelectItem = false
                for (j in 0 until mWorkPlaceSelectedList!!.size) {
                    if (mWorkPlaceFirstList!![k].id == mWorkPlaceSelectedList!![j].iD
                        || mWorkPlaceFirstList!![k].id == mWorkPlaceSelectedList!![j].parentID ||
                        mWorkPlaceFirstList!![k].id == mWorkPlaceSelectedList!![j].dataId
                    ) {
                        hasSelectItem = true
                        // Only the first matching row, the one with the lowest index, becomes the
                        // clicked row whose cities are listed. Every matching row is still marked
                        // as selected.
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
            // With nothing selected the panel falls back to row 0. This assumes
            // mWorkPlaceFirstList is not empty; on an empty list the lookup below throws.
            if (selectPosition == -1) {
                selectPosition = 0
            }
            // The city list is rebuilt every time the panel opens, so it always follows the
            // clicked first-level row.
            mWorkPlaceSecondList!!.clear()
            // id 998 shows mHotCityList and id 999 shows mOtherAreaList in place of a database
            // lookup. Any other id lists that province's cities from DbManager.
            if (mWorkPlaceFirstList!![selectPosition].id == 998) {
                mWorkPlaceSecondList!!.addAll(mHotCityList!!)
            } else if (mWorkPlaceFirstList!![selectPosition].id == 999) {
                mWorkPlaceSecondList!!.addAll(mOtherAreaList!!)
            } else {
                // A synthetic first entry reuses the province's own id. Picking it stands for the
                // whole province, and it shows as selected when a selected entry's iD equals the
                // province id.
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

            // Second-level rows are matched by iD only, unlike the three-way match above. This
            // loop only sets isSelect to true and never clears it.
            for (i in 0 until mWorkPlaceSecondList!!.size) {
                for (j in 0 until mWorkPlaceSelectedList!!.size) {
                    if (mWorkPlaceSecondList!![i].iD == mWorkPlaceSelectedList!![j].iD) {
                        mWorkPlaceSecondList!![i].isSelect = true
                        break
                    }
                }
            }
            mWorkPlaceSecondAdapter!!.notifyDataSetChanged()

            // The two closed tabs still reflect whether their filters are set, so switching panels
            // does not lose that cue.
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
            // isTabSelected is recomputed for every first-level major row each time the panel
            // opens, so no stale highlight survives.
            for (k in 0 until mMajorFirstList!!.size) {
                if (mMajorDictionary != null) {
                    // A parentID of four or more digits is resolved through
                    // getSecondProfessionById. The returned entry's parentID is then compared with
                    // the first-level rows. For example, parentID 1203 looks up entry 1203 and
                    // uses that entry's parentID. Shorter ids are compared directly.
                    if (mMajorDictionary!!.parentID.toString().length >= 4) {
                        val mValue = DbManager().getSecondProfessionById(
                            mMajorDictionary!!.parentID
                        )
                        // If the lookup finds nothing, no first-level tab is marked for this row.
                        if (mValue != null && mValue.size > 0) {
                            mMajorFirstList!![k].isTabSelected =
                                (mValue[0].parentID == mMajorFirstList!![k].iD
                                        || mValue[0].parentID == mMajorFirstList!![k].parentID || mValue[0].parentID == mMajorFirstList!![k].dataId)
                        } else {
                            mMajorFirstList!![k].isTabSelected = false
                        }
                    } else {
                        mMajorFirstList!![k].isTabSelected =
                            (mMajorDictionary!!.parentID == mMajorFirstList!![k].iD
                                    || mMajorDictionary!!.parentID == mMajorFirstList!![k].parentID || mMajorDictionary!!.parentID == mMajorFirstList!![k].dataId)
                    }
                } else {
                    // With no major chosen, every first-level tab is cleared.
                    mMajorFirstList!![k].isTabSelected = false
                }
            }
            mMajorFirstAdapter!!.notifyDataSetChanged()
            // This branch runs only while no major is chosen here (mMajorId == 0) and the stored
            // profile holds a DcMajorID of at least four characters. The panel then opens straight
            // on that major's second level instead of the first-level list.
            if (SharePreferenceManager.getInstance().getPaMain() != null && !TextUtils.isEmpty(
                    SharePreferenceManager.getInstance().getPaMain().getDcMajorID()
                ) && SharePreferenceManager.getInstance().getPaMain().getDcMajorID().length >= 4 && mMajorId == 0
            ) {
                field_work_major_first_ll.visibility = View.GONE
                field_work_major_second_ll.visibility = View.VISIBLE
                val main: DbManager = DbManager()
                val majorId: String =
                    SharePreferenceManager.getInstance().getPaMain().getDcMajorID()
                // The first four characters pick the second-level entry. For example, "120305"
                // gives "1203", which becomes 1203. A non-numeric prefix falls back to 0.
                val mValue = main.getSecondProfessionById(
                    AppUtils.toInt(majorId.substring(0, 4), 0)
                )
                if (mValue != null && mValue.size > 0) {
                    // The header is set before the rename below, so it keeps the entry's real
                    // name.
                    field_work_major_second_tv.text = mValue[0].value
                    mMajorThirdList!!.clear()
                    // The second-level entry itself becomes row 0 of the third list, relabelled as
                    // the "all" choice for that branch. Because its value is overwritten in place,
                    // the object returned by getSecondProfessionById is changed too.
                    mMajorThirdList!!.add(mValue[0])
                    mMajorThirdList!![0].value = "全部"
                    mMajorThirdList!!.addAll(
                        DbManager().getThirdProfessionTopItem(
                            mValue[0].iD
                        )
                    )
                    // When the lookup is empty, the second-level view is still shown but the third
                    // list keeps its previous contents.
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
            // Only the more panel is shown. The other two are hidden so at most one panel is open
            // at a time.
            field_work_place_parent_ll.visibility = View.GONE
            field_work_major_parent_ll.visibility = View.GONE
            field_work_more_parent_ll.visibility = View.VISIBLE
            (activity as PaMainActivity).setShowBottomTab(true)
        }
    }

}
