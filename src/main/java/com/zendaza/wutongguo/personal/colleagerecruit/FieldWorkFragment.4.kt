package com.zendaza.wutongguo.personal.colleagerecruit

import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.base.Dictionary
import com.zendaza.wutongguo.personal.adapter.PaFmCpMoreAdapter
import com.zendaza.wutongguo.personal.adapter.SelectItemAdapter
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.DbManager
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.SalaryProgressView

class FieldWorkFragment : BaseFragment(), View.OnClickListener, PaFmCpMoreAdapter.PaFmCpMoreClickListener, SalaryProgressView.SalaryProgressListener {

    private var mMajorDictionary: Dictionary? = null
    private var mMajorId: Int = 0
    private var mMajorFirstAdapter: SelectItemAdapter? = null
    private var mMajorFirstList: ArrayList<Dictionary>? = null
    private var mMajorSecondAdapter: SelectItemAdapter? = null
    private var mMajorSecondList: ArrayList<Dictionary>? = null
    private var mMajorThirdAdapter: SelectItemAdapter? = null
    private var mMajorThirdList: ArrayList<Dictionary>? = null
    /**
     * 0 means no level has been chosen. Deselecting a major resets both ids to 0.
     */
    private var mSelectMajorFirstId = 0
    private var mSelectMajorSecondId = 0
    /**
     * Reset to 1 whenever the major filter changes.
     */
    var pageNum = 1

    // Item-click handlers for the three levels of the major selection lists.
    companion object {

        private fun onMajorFirstItemClick(
            fragment: FieldWorkFragment,
            view: AdapterView<*>?,
            view1: View?,
            i: Int,
            l: Long
        ) {
            fragment.run {
                // i is the clicked position and indexes mMajorFirstList directly, so the list must
                // still match what the adapter shows.
                mSelectMajorFirstId = mMajorFirstList!![i].iD
                val size: Int = mMajorFirstList!!.size
                // do-while runs its body at least once, so this size check is what keeps an empty
                // list from being indexed at 0.
                if (size > 0) {
                    var i1 = 0
                    do {
                        val i2 = i1 + 1
                        mMajorFirstList!![i1].isSelect =
                            i == i1
                        i1 = i2
                    } while (i2 < size)
                }
                mMajorFirstAdapter!!.notifyDataSetChanged()
                mMajorSecondList!!.clear()
                // The second level is rebuilt for the clicked first-level item and the old entries
                // are dropped. The shared list object stays the same, so notifyDataSetChanged
                // covers the change.
                mMajorSecondList!!.addAll(
                    DbManager().getSecondProfessionTopItem(
                        mMajorFirstList!![i].iD,
                        mMajorFirstList!![i].parentID,
                        mMajorFirstList!![i].dataId
                    )
                )
                val size1: Int = mMajorSecondList!!.size
                if (size1 > 0) {
                    var i1 = 0
                    do {
                        val i2 = i1 + 1
                        // A second-level row is highlighted if it is the chosen major itself, or
                        // the parent of a chosen third-level major. This keeps the path visible
                        // after switching first-level items.
                        mMajorSecondList!![i1].isSelect =
                            mMajorId == mMajorSecondList!![i1].iD || mMajorDictionary != null && mMajorDictionary!!.parentID == mMajorSecondList!![i1].iD
                        i1 = i2
                    } while (i2 < size1)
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
                // Clicking the second-level item whose iD equals the first four characters of the
                // saved profile major ID opens its third level instead of selecting it. The length
                // check keeps substring(0, 4) from throwing on shorter IDs.
                if (SharePreferenceManager.getInstance().paMain != null && !TextUtils.isEmpty(
                        SharePreferenceManager.getInstance().paMain.dcMajorID
                    )
                    && SharePreferenceManager.getInstance().paMain.dcMajorID.length >= 4 && AppUtils.toInt(
                        SharePreferenceManager.getInstance().paMain.dcMajorID.substring(0, 4),
                        0
                    ) == mMajorSecondList!![i].iD
                ) {
                    mSelectMajorSecondId =
                        mMajorSecondList!![i].iD
                    val size: Int = mMajorSecondList!!.size
                    if (size > 0) {
                        var i1 = 0
                        do {
                            val i2 = i1 + 1
                            mMajorSecondList!![i1].isSelect =
                                i == i1
                            i1 = i2
                        } while (i2 < size)
                    }
                    mMajorSecondAdapter!!.notifyDataSetChanged()
                    val viewFirst: View? = this.view
                    viewFirst!!.findViewById<LinearLayout>(R.id.field_work_major_first_ll).visibility =
                        View.GONE
                    viewFirst.findViewById<LinearLayout>(R.id.field_work_major_second_ll).visibility =
                        View.VISIBLE
                    viewFirst.findViewById<TextView>(R.id.field_work_major_second_tv).text =
                        mMajorSecondList!![i].value
                    mMajorThirdList!!.clear()
                    // The third list starts with the clicked second-level item, relabelled "全部".
                    // It keeps that item's iD, so picking it selects the whole second-level major.
                    mMajorThirdList!!.add(mMajorSecondList!![i])
                    mMajorThirdList!![0].value = "全部"
                    mMajorThirdList!![0].isSelect =
                        false
                    mMajorThirdList!!.addAll(
                        DbManager()
                            .getThirdProfessionTopItem(mMajorSecondList!![i].iD)
                    )
                    val size1: Int = mMajorThirdList!!.size
                    if (size1 > 0) {
                        var i3 = 0
                        do {
                            val i4 = i3 + 1
                            // Restores the highlight from mMajorId. The "全部" row matches when the
                            // whole second-level major is the current choice.
                            mMajorThirdList!![i3].isSelect =
                                mMajorId == mMajorThirdList!![i3].iD
                            i3 = i4
                        } while (i4 < size1)
                    }
                    mMajorThirdAdapter!!.notifyDataSetChanged()
                    return
                }
                // Clicking the highlighted row deselects it and clears the whole major filter,
                // including both expanded-level ids.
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
                    val size2: Int = mMajorSecondList!!.size
                    if (size2 > 0) {
                        var i5 = 0
                        do {
                            val i6 = i5 + 1
                            mMajorSecondList!![i5].isSelect =
                                i == i5
                            i5 = i6
                        } while (i6 < size2)
                    }
                    mMajorSecondAdapter!!.notifyDataSetChanged()
                    // Choosing a row stores both its iD and the Dictionary itself, so the parent
                    // lookup used for highlighting works later.
                    mMajorId = mMajorSecondList!![i].iD
                    mMajorDictionary =
                        mMajorSecondList!![i]
                    this.view!!.findViewById<TextView>(R.id.field_work_major_tv)
                        .text = "专业"
                }
                // Any change to the filter restarts paging at 1 before requestData reloads the
                // results.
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
                // Same toggle as the second level. A highlighted row clears the filter, otherwise
                // the row becomes the single selection.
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
                        var i1 = 0
                        do {
                            val i2 = i1 + 1
                            mMajorThirdList!![i1].isSelect =
                                i == i1
                            i1 = i2
                        } while (i2 < size)
                    }
                    mMajorThirdAdapter!!.notifyDataSetChanged()
                    mMajorId = mMajorThirdList!![i].iD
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
    }
}
