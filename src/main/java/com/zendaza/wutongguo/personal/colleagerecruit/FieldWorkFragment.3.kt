package com.zendaza.wutongguo.personal.colleagerecruit

import android.view.View
import android.widget.AdapterView
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.base.Dictionary
import com.zendaza.wutongguo.personal.adapter.PaFmCpMoreAdapter
import com.zendaza.wutongguo.personal.adapter.WorkPlaceFirstAdapter
import com.zendaza.wutongguo.personal.adapter.WorkPlaceSecondAdapter
import com.zendaza.wutongguo.personal.bean.WorkPlaceBean
import com.zendaza.wutongguo.view.SalaryProgressView

class FieldWorkFragment : BaseFragment(), View.OnClickListener, PaFmCpMoreAdapter.PaFmCpMoreClickListener,
        SalaryProgressView.SalaryProgressListener {
    private var mWorkPlaceFirstAdapter: WorkPlaceFirstAdapter? = null
    private var mWorkPlaceFirstList: ArrayList<WorkPlaceBean>? = null

    private var mWorkPlaceSecondAdapter: WorkPlaceSecondAdapter? = null
    private var mWorkPlaceSecondList: ArrayList<Dictionary>? = null

    /**
     * Holds the chosen areas. Through this handler it never grows past 5 entries.
     */
    private var mWorkPlaceSelectedList: ArrayList<Dictionary>? = null

    private var mHotCityList: ArrayList<Dictionary>? = null
    private var mOtherAreaList: ArrayList<Dictionary>? = null

    // Updates the selected work-place areas when a second-level area item is clicked
    private fun onSecondListItemClick(parent: AdapterView<*>?, itemView: View?, position: Int, rowId: Long)
    {
        // Selecting an area first drops any selected entries that are its children or its parent,
        // so a parent and one of its children are never chosen together. This runs before the
        // limit check. For example, with 5 selected, picking a province that replaces 2 of its
        // cities leaves 3, and the province is then added, giving 4.
        if (!mWorkPlaceSecondList!![position].isSelect) {
            val iterator = mWorkPlaceSelectedList!!.iterator()
            while (iterator.hasNext()) {
                val id = iterator.next()
                if ((id.ParentID == mWorkPlaceSecondList!![position].ID) || (id.ID == mWorkPlaceSecondList!![position].ParentID)) {
                    iterator.remove()
                }
            }
        }

        // At the limit of 5, a click can only deselect, and a new pick is refused with a toast.
        if (mWorkPlaceSelectedList!!.size >= 5) {
            if (mWorkPlaceSecondList!![position].isSelect) {
                mWorkPlaceSecondList!![position].isSelect = !mWorkPlaceSecondList!![position].isSelect
                mWorkPlaceSecondAdapter!!.notifyDataSetChanged()

                val iterator = mWorkPlaceSelectedList!!.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().ID == mWorkPlaceSecondList!![position].ID) {
                        iterator.remove()
                    }
                }
            } else {
                toast("最多选择5个地区")
            }
        } else {
            if (mWorkPlaceSecondList!![position].isSelect) {
                val iterator = mWorkPlaceSelectedList!!.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().ID == mWorkPlaceSecondList!![position].ID) {
                        iterator.remove()
                    }
                }
            } else {
                // Guards against adding the same ID twice. An empty list counts as not containing
                // it.
                val isContains = mWorkPlaceSelectedList!!.count().takeIf { it > 0 }?.let {
                    for (idx in 0 until it) {
                        if (mWorkPlaceSelectedList!![idx].ID == mWorkPlaceSecondList!![position].ID) {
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

        // The first-level highlight is recomputed from the selected list rather than toggled. The
        // two named groups match by name and light up when any selected entry is one of their
        // areas or a child of one. Other entries compare their own id with each selected ID or
        // ParentID.
        mWorkPlaceFirstList!!.takeIf { it.count() > 0 }?.let {
            for (idx in 0 until it.count()) {
                if (mWorkPlaceFirstList!![idx].name == "热门城市") {
                    var isSelected = false
                    mHotCityList!!.takeIf { it.count() > 0 }?.let {
                        for (i in 0 until it.count()) {
                            mWorkPlaceSelectedList!!.takeIf { it.count() > 0 }?.let {
                                for (j in 0 until it.count()) {
                                    if (mHotCityList!![i].ID == mWorkPlaceSelectedList!![j].ParentID ||
                                            mHotCityList!![i].ID == mWorkPlaceSelectedList!![j].ID) {
                                        isSelected = true
                                        // This leaves only the inner loop, and the check below
                                        // ends the outer one.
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
                                    if (mOtherAreaList!![i].ID == mWorkPlaceSelectedList!![j].ParentID ||
                                            mOtherAreaList!![i].ID == mWorkPlaceSelectedList!![j].ID) {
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
                            if (mWorkPlaceFirstList!![idx].id == mWorkPlaceSelectedList!![j].ParentID ||
                                    mWorkPlaceFirstList!![idx].id == mWorkPlaceSelectedList!![j].ID) {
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

        // The isSelect flags are rebuilt from mWorkPlaceSelectedList by ID, and this is also what
        // sets the clicked item's own flag after it was added or removed above.
        mWorkPlaceSecondList!!.takeIf { it.count() > 0 }?.let {
            for (idx in 0 until it.count()) {
                val isSelected = mWorkPlaceSelectedList!!.takeIf { it.count() > 0 }?.let {
                    for (j in 0 until it.count()) {
                        if (mWorkPlaceSecondList!![idx].ID == mWorkPlaceSelectedList!![j].ID) {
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
}
