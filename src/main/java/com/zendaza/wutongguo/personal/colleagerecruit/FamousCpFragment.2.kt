package com.zendaza.wutongguo.personal.colleagerecruit

import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.base.Dictionary
import com.zendaza.wutongguo.personal.adapter.PaFmCpMoreAdapter
import com.zendaza.wutongguo.personal.adapter.WorkPlaceFirstAdapter
import com.zendaza.wutongguo.personal.adapter.WorkPlaceSecondAdapter
import com.zendaza.wutongguo.personal.bean.WorkPlaceBean
import com.zendaza.wutongguo.utils.DbManager
import com.zendaza.wutongguo.view.SalaryProgressView

// Part of the FamousCpFragment class. This part wires the click and refresh listeners of the
// fragment's views and rebuilds the work-place selection lists.
// Members used here but declared in other parts of the class:
//   private fun onOtherPlaceClicked(fragment: FamousCpFragment, parent: AdapterView<*>, view: View, position: Int, id: Long)
//   private fun onMajorFirstClicked(fragment: FamousCpFragment, parent: AdapterView<*>, view: View, position: Int, id: Long)
//   private fun onMajorSecondClicked(fragment: FamousCpFragment, parent: AdapterView<*>, view: View, position: Int, id: Long)
//   private fun onMajorThirdClicked(fragment: FamousCpFragment, parent: AdapterView<*>, view: View, position: Int, id: Long)
//   fun requestData()
class FamousCpFragment : BaseFragment(), View.OnClickListener,
    PaFmCpMoreAdapter.PaFmCpMoreClickListener,
    SalaryProgressView.SalaryProgressListener {
    private var pageNum = 1
    private var mWorkPlaceFirstList: ArrayList<WorkPlaceBean>? = null
    private var mWorkPlaceSecondList: ArrayList<Dictionary>? = null
    private var mHotCityList: ArrayList<Dictionary>? = null
    private var mOtherAreaList: ArrayList<Dictionary>? = null
    private var mWorkPlaceFirstAdapter: WorkPlaceFirstAdapter? = null
    private var mWorkPlaceSecondAdapter: WorkPlaceSecondAdapter? = null
    private var mWorkPlaceSelectedList: ArrayList<Dictionary>? = null


    /**
     * Every lookup goes through view!!, so this must run after the fragment's view exists; before
     * creation or after destruction it throws.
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
                // Resetting to the first page before requesting makes pull-to-refresh reload from
                // the start instead of appending the next page.
                pageNum = 1
                requestData()
            }
        // All work-place lists and both adapters must be non-null before the first row is tapped;
        // each access uses !!.
        view!!.findViewById<ListView>(R.id.famous_cp_place_place_lv)
            .setOnItemClickListener { parent, view, position, id ->
                for (i in 0 until mWorkPlaceFirstList!!.size) {
                    // Only the tapped row is marked clicked. Every other row is cleared on the
                    // same pass.
                    mWorkPlaceFirstList!![i].setClicked(position == i)
                    // The hot-city and other-area group rows are matched by name here but by id
                    // (998, 999) below, so each row's name and id must stay paired.
                    if (mWorkPlaceFirstList!![i].name == "热门城市") {
                        // A group counts as selected if any selected entry is one of its cities or
                        // has one of them as parent. The break only leaves the inner loop, which
                        // still gives the same result.
                        var isSelected = false
                        for (j in 0 until mHotCityList!!.size) {
                            for (k in 0 until mWorkPlaceSelectedList!!.size) {
                                if (mHotCityList!![j].ID == mWorkPlaceSelectedList!![k].parentID
                                    || mHotCityList!![j].ID == mWorkPlaceSelectedList!![k].ID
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
                                if (mOtherAreaList!![j].ID == mWorkPlaceSelectedList!![k].parentID
                                    || mOtherAreaList!![j].ID == mWorkPlaceSelectedList!![k].ID
                                ) {
                                    isSelected = true
                                    break
                                }
                            }
                        }
                        mWorkPlaceFirstList!![i].setSelected(isSelected)
                    } else {
                        // An ordinary first-level row is selected when a selected entry is that
                        // row itself (ID) or lies under it (parentID). An empty selection clears
                        // every mark.
                        var isSelected = false
                        for (j in 0 until mWorkPlaceSelectedList!!.size) {
                            if (mWorkPlaceFirstList!![i].id == mWorkPlaceSelectedList!![j].parentID
                                || mWorkPlaceFirstList!![i].id == mWorkPlaceSelectedList!![j].ID
                            ) {
                                isSelected = true
                                break
                            }
                        }
                        mWorkPlaceFirstList!![i].setSelected(isSelected)
                    }
                }
                mWorkPlaceFirstAdapter!!.notifyDataSetChanged()
                // The second-level list is emptied and rebuilt on every tap, so the previous
                // group's entries never linger.
                mWorkPlaceSecondList!!.clear()
                if (mWorkPlaceFirstList!![position].id == 998) {
                    mWorkPlaceSecondList!!.addAll(mHotCityList!!)
                } else if (mWorkPlaceFirstList!![position].id == 999) {
                    mWorkPlaceSecondList!!.addAll(mOtherAreaList!!)
                } else {
                    // The "全部" entry reuses the first-level id, so choosing it selects the whole
                    // group. For id 5, the list becomes Dictionary(5, "全部", false) followed by
                    // getCity(5).
                    mWorkPlaceSecondList!!.add(
                        Dictionary(
                            mWorkPlaceFirstList!![position].id,
                            "全部", false
                        )
                    )
                    mWorkPlaceSecondList!!.addAll(DbManager().getCity(mWorkPlaceFirstList!![position].id))
                }
                // Second-level marks use an exact ID match only. The "全部" entry is marked only
                // when the first-level item itself is in the selection, not when just one of its
                // cities is.
                for (i in 0 until mWorkPlaceSecondList!!.size) {
                    var isSelected = false
                    for (j in 0 until mWorkPlaceSelectedList!!.size) {
                        if (mWorkPlaceSecondList!![i].ID == mWorkPlaceSelectedList!![j].ID) {
                            isSelected = true
                            break
                        }
                    }
                    mWorkPlaceSecondList!![i].setSelect(isSelected)
                }
                mWorkPlaceSecondAdapter!!.notifyDataSetChanged()
            }
        // The other grids and lists hand their taps to handlers defined elsewhere in this class,
        // passing the fragment explicitly.
        view!!.findViewById<GridView>(R.id.famous_cp_place_other_place_gv)
            .setOnItemClickListener { parent, view, position, id ->
                onOtherPlaceClicked(this, parent, view, position, id)
            }
        view!!.findViewById<ListView>(R.id.famous_cp_major_first_lv)
            .setOnItemClickListener { parent, view, position, id ->
                onMajorFirstClicked(this, parent, view, position, id)
            }
        view!!.findViewById<GridView>(R.id.famous_cp_major_second_gv)
            .setOnItemClickListener { parent, view, position, id ->
                onMajorSecondClicked(this, parent, view, position, id)
            }
        view!!.findViewById<GridView>(R.id.famous_cp_major_third_gv)
            .setOnItemClickListener { parent, view, position, id ->
                onMajorThirdClicked(this, parent, view, position, id)
            }
    }

}
