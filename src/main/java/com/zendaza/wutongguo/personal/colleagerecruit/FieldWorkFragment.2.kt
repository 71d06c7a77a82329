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

/**
 * Filter panels for workplace, major, "more" options and a salary range, which feed the paged
 * search.
 */
class FieldWorkFragment : BaseFragment(), View.OnClickListener, PaFmCpMoreAdapter.PaFmCpMoreClickListener, SalaryProgressView.SalaryProgressListener {

    private var mHotCityList: ArrayList<Dictionary>? = null
    private var mOtherAreaList: ArrayList<Dictionary>? = null
    private var mWorkPlaceFirstAdapter: WorkPlaceFirstAdapter? = null
    private var mWorkPlaceFirstList: ArrayList<WorkPlaceBean>? = null
    private var mWorkPlaceSecondAdapter: WorkPlaceSecondAdapter? = null
    private var mWorkPlaceSecondList: ArrayList<Dictionary>? = null
    /**
     * Places the user has chosen. Both their own ID and their parentID are compared when rows are
     * marked.
     */
    private var mWorkPlaceSelectedList: ArrayList<Dictionary>? = null
    /**
     * Pages count from 1, and a refresh always resets to 1.
     */
    var pageNum = 1

    override fun viewListener() {
            view!!.findViewById<LinearLayout>(R.id.field_work_workplace_ll).setOnClickListener(this)
            view!!.findViewById<LinearLayout>(R.id.field_work_major_ll).setOnClickListener(this)
            view!!.findViewById<LinearLayout>(R.id.field_work_more_ll).setOnClickListener(this)
            view!!.findViewById<TextView>(R.id.field_work_more_other_tv).setOnClickListener(this)
            view!!.findViewById<LinearLayout>(R.id.field_work_major_other_ll).setOnClickListener(this)
            view!!.findViewById<LinearLayout>(R.id.field_work_place_other_ll).setOnClickListener(this)
            view!!.findViewById<TextView>(R.id.field_work_clear_tv).setOnClickListener(this)
            view!!.findViewById<TextView>(R.id.field_work_confirm_tv).setOnClickListener(this)
            view!!.findViewById<LinearLayout>(R.id.field_work_more_industry_ll).setOnClickListener(this)
            view!!.findViewById<TextView>(R.id.field_work_major_first_switch_tv).setOnClickListener(this)
            view!!.findViewById<TextView>(R.id.field_work_more_clear_tv).setOnClickListener(this)
            view!!.findViewById<TextView>(R.id.field_work_more_confirm_tv).setOnClickListener(this)
            view!!.findViewById<SalaryProgressView>(R.id.field_work_spv).setSalaryProgressListener(this)
            view!!.findViewById<TextView>(R.id.layout_null_button_tv).setOnClickListener(this)
            view!!.findViewById<TextView>(R.id.layout_null_button_tv).setOnClickListener(this)
            view!!.findViewById<SwipeRefreshLayout>(R.id.field_work_srl).setOnRefreshListener{
                // A pull-to-refresh clears the search parameters and starts again from page 1, so
                // old filters and later pages are not kept.
                clearSearchParams(0)
                pageNum = 1
                requestData()
            }

            // Every list used here must already be filled before the first tap, or the `!!` reads
            // throw. A row counts as selected when any chosen place is that row itself or a city
            // under it.
            view!!.findViewById<ListView>(R.id.field_work_place_place_lv).onItemClickListener = AdapterView.OnItemClickListener{ _, _, _position, _ ->
                var isHot = false
                // 只把被点击的一项标记为点击状态
                for (i in 0 until mWorkPlaceFirstList!!.size){
                    // Every row is rewritten so that only the tapped position stays clicked.
                    mWorkPlaceFirstList!![i].clicked = _position == i
                }
                for (i in 0 until mWorkPlaceFirstList!!.size){
                    if(mWorkPlaceFirstList!![i].name == "热门城市"){
                        // The flag is reset for each first-level row so one row's match never
                        // carries over to the next.
                        isHot = false
                        for(j in 0 until mHotCityList!!.size){
                            for(k in 0 until mWorkPlaceSelectedList!!.size){
                                // A hot-city group is marked when a selected entry is one of the
                                // hot cities or has one of them as its parent. The flag stays true
                                // once found, even though the outer loop keeps running.
                                if(mHotCityList!![j].ID == mWorkPlaceSelectedList!![k].parentID || mHotCityList!![j].ID == mWorkPlaceSelectedList!![k].ID){
                                    isHot = true
                                    break
                                }
                            }
                        }
                        mWorkPlaceFirstList!![i].selected = isHot
                    } else if(mWorkPlaceFirstList!![i].name == "其他地区"){
                        isHot = false
                        for(j in 0 until mOtherAreaList!!.size){
                            for(k in 0 until mWorkPlaceSelectedList!!.size){
                                if(mOtherAreaList!![j].ID == mWorkPlaceSelectedList!![k].parentID || mOtherAreaList!![j].ID == mWorkPlaceSelectedList!![k].ID){
                                    isHot = true
                                    break
                                }
                            }
                        }
                        mWorkPlaceFirstList!![i].selected = isHot
                    } else {
                        isHot = false
                        for(j in 0 until mWorkPlaceSelectedList!!.size){
                            if(mWorkPlaceFirstList!![i].id == mWorkPlaceSelectedList!![j].parentID || mWorkPlaceFirstList!![i].id == mWorkPlaceSelectedList!![j].ID){
                                isHot = true
                                break
                            }
                        }
                        mWorkPlaceFirstList!![i].selected = isHot
                    }
                }
                mWorkPlaceFirstAdapter!!.notifyDataSetChanged()
                mWorkPlaceSecondList!!.clear()
                // 998 shows the hot-city list and 999 the other-area list. Any other id loads that
                // region's cities from DbManager, led by a "全部" entry.
                if(mWorkPlaceFirstList!![_position].id == 998){
                    mWorkPlaceSecondList!!.addAll(mHotCityList!!)
                } else if(mWorkPlaceFirstList!![_position].id == 999){
                    mWorkPlaceSecondList!!.addAll(mOtherAreaList!!)
                } else {
                    // The "全部" entry takes the region's own id as its ID, so picking it matches
                    // the same `ID ==` check that marks the first-level row.
                    mWorkPlaceSecondList!!.add(Dictionary(mWorkPlaceFirstList!![_position].id,"全部",false))
                    mWorkPlaceSecondList!!.addAll(DbManager().getCity(mWorkPlaceFirstList!![_position].id))
                }

                mWorkPlaceSecondAdapter!!.notifyDataSetChanged()
                // Selection flags are applied only after the second-level list has been rebuilt.
                // The later notify redraws the rows with those flags.
                for (i in 0 until mWorkPlaceSecondList!!.size){
                    isHot = false
                    for(j in 0 until mWorkPlaceSelectedList!!.size){
                        if(mWorkPlaceSecondList!![i].ID == mWorkPlaceSelectedList!![j].ID){
                            isHot = true
                            break
                        }
                    }
                    mWorkPlaceSecondList!![i].select = isHot
                }
                mWorkPlaceSecondAdapter!!.notifyDataSetChanged()
            }

            view!!.findViewById<GridView>(R.id.field_work_place_other_place_gv).onItemClickListener = AdapterView.OnItemClickListener{ parent, clickedView, _position, id ->
                viewListenerLambda2(this, parent, clickedView, _position, id)
            }

            view!!.findViewById<ListView>(R.id.field_work_major_first_lv).onItemClickListener = AdapterView.OnItemClickListener{ parent, clickedView, _position, id ->
                viewListenerLambda3(this, parent, clickedView, _position, id)
            }

            view!!.findViewById<GridView>(R.id.field_work_major_second_gv).onItemClickListener = AdapterView.OnItemClickListener{ parent, clickedView, _position, id ->
                viewListenerLambda4(this, parent, clickedView, _position, id)
            }

            view!!.findViewById<GridView>(R.id.field_work_major_third_gv).onItemClickListener = AdapterView.OnItemClickListener{ parent, clickedView, _position, id ->
                viewListenerLambda5(this, parent, clickedView, _position, id)
            }
    }

}
