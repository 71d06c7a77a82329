package com.zendaza.wutongguo.personal.colleagerecruit

import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.base.Dictionary
import com.zendaza.wutongguo.personal.adapter.PaFmCpMoreAdapter
import com.zendaza.wutongguo.personal.adapter.SelectItemAdapter
import com.zendaza.wutongguo.personal.bean.PaFmCpMoreIndexBean
import com.zendaza.wutongguo.utils.DbManager
import com.zendaza.wutongguo.view.SalaryProgressView
import com.zendaza.wutongguo.view.selectpage.SelectIndustryActivity

import java.io.Serializable

class FamousCpFragment : BaseFragment(), View.OnClickListener, PaFmCpMoreAdapter.PaFmCpMoreClickListener, SalaryProgressView.SalaryProgressListener {

    private var mMajorSecondAdapter: SelectItemAdapter? = null

    private var mMoreAdapter: PaFmCpMoreAdapter? = null

    private var mMajorDictionary: Dictionary? = null

    private var mMajorFirstAdapter: SelectItemAdapter? = null

    private var mMoreList: ArrayList<PaFmCpMoreIndexBean>? = null

    private var mMajorSecondList: ArrayList<Dictionary>? = null

    private var mMajorFirstList: ArrayList<Dictionary>? = null

    private var mIndustrySelectedList = ArrayList<Dictionary>()

    private var mWorkPlaceSelectedList: ArrayList<Dictionary>? = null

    private var mSelectMajorSecondId = 0

    private var mRegionName = ""

    private var mRegionId = ""

    private var mDegreeID = ""

    private var mCompanySizeId = ""

    private var mCompanyKindId = ""

    var pageNum = 1

    /**
     * Handles a tap on option position2 of filter group position1 in mMoreList. Option 0 of each
     * group is the "all" choice and excludes the others. Tapping a specific option clears "all"
     * and toggles that option. Turning off the last specific option leaves nothing selected in the
     * group, so its id string becomes empty.
     */
    override fun PaFmCpMoreClick(position1: Int, position2: Int) {
        if (position2 > 0) {
            mMoreList!![position1].list[0].isSelect = false
            mMoreList!![position1].list[position2].isSelect = !mMoreList!![position1].list[position2].isSelect
            // With only the "all" option there is nothing to check, so "all" stays cleared after
            // the toggle.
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
        // Groups are fixed by position: 0 is degree, 1 is company size, 2 is company kind. Each id
        // string is rebuilt from scratch as a comma-separated list in list order. For example, the
        // selected ids 3 and 5 give "3,5".
        when (position1) {
            0 -> {
                mDegreeID = ""
                for (i in 0 until mMoreList!![position1].list.size) {
                    if (mMoreList!![position1].list[i].isSelect) {
                        if (mDegreeID == "") {
                            mDegreeID = mMoreList!![position1].list[i].iD.toString()
                        } else {
                            mDegreeID = mDegreeID + "," + mMoreList!![position1].list[i].iD.toString()
                        }
                    }
                }
            }
            1 -> {
                mCompanySizeId = ""
                for (i in 0 until mMoreList!![position1].list.size) {
                    if (mMoreList!![position1].list[i].isSelect) {
                        // option 23 stands for the two sizes 2 and 3
                        if (mCompanySizeId == "") {
                            // For example, selecting 1 and then 23 gives "1,2,3".
                            if (mMoreList!![position1].list[i].iD == 23) {
                                mCompanySizeId = "2,3"
                            } else {
                                mCompanySizeId = mMoreList!![position1].list[i].iD.toString()
                            }
                        } else {
                            if (mMoreList!![position1].list[i].iD == 23) {
                                mCompanySizeId = mCompanySizeId + ",2,3"
                            } else {
                                mCompanySizeId = mCompanySizeId + "," + mMoreList!![position1].list[i].iD.toString()
                            }
                        }
                    }
                }
            }
            2 -> {
                mCompanyKindId = ""
                for (i in 0 until mMoreList!![position1].list.size) {
                    if (mMoreList!![position1].list[i].isSelect) {
                        // option 71112 stands for the kinds 7, 11 and 12
                        if (mCompanyKindId == "") {
                            if (mMoreList!![position1].list[i].iD == 71112) {
                                mCompanyKindId = "7,11,12"
                            } else {
                                mCompanyKindId = mMoreList!![position1].list[i].iD.toString()
                            }
                        } else {
                            if (mMoreList!![position1].list[i].iD == 71112) {
                                mCompanyKindId = mCompanyKindId + ",7,11,12"
                            } else {
                                mCompanyKindId = mCompanyKindId + "," + mMoreList!![position1].list[i].iD.toString()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // Tapping a tab whose panel is already visible calls buttonSelect(0), the same call the
        // confirm buttons make. Otherwise it opens panel 1, 2 or 3. The cast throws if the
        // fragment has no view.
        when (v!!.id) {
            R.id.famous_cp_sb_place_tv -> {
                if ((view?.findViewById<View>(R.id.famous_cp_place_parent_ll) as LinearLayout).visibility == View.VISIBLE) {
                    buttonSelect(0)
                } else {
                    buttonSelect(1)
                }
            }
            R.id.famous_cp_sb_major_tv -> {
                if ((view?.findViewById<View>(R.id.famous_cp_major_parent_ll) as LinearLayout).visibility == View.VISIBLE) {
                    buttonSelect(0)
                } else {
                    buttonSelect(2)
                }
            }
            R.id.famous_cp_sb_more_tv -> {
                if ((view?.findViewById<View>(R.id.famous_cp_more_parent_ll) as LinearLayout).visibility == View.VISIBLE) {
                    buttonSelect(0)
                } else {
                    buttonSelect(3)
                }
            }
            R.id.famous_cp_clear_tv -> {
                clearSearchParams(0)
                // Any change of filters restarts paging, so requestData() loads from the first
                // page.
                pageNum = 1
                requestData()
            }
            R.id.famous_cp_hot_sure_iv -> {
                // Rebuilds the region ids and display names from the current place selection. An
                // entry labelled "全部" shows the name of its region, looked up by id. If that
                // lookup returns null, the name is left as it was.
                mRegionId = ""
                mRegionName = ""
                for (i in 0 until mWorkPlaceSelectedList!!.size) {
                    if (mRegionId == "") {
                        mRegionId = mWorkPlaceSelectedList!![i].iD.toString()
                        if (mWorkPlaceSelectedList!![i].value == "全部") {
                            val mDictionary = DbManager().getRegionById(mWorkPlaceSelectedList!![i].iD)
                            if (mDictionary != null) {
                                mRegionName = mDictionary.value
                            }
                        } else {
                            mRegionName = mWorkPlaceSelectedList!![i].value
                        }
                    } else {
                        mRegionId = mRegionId + "," + mWorkPlaceSelectedList!![i].iD
                        if (mWorkPlaceSelectedList!![i].value == "全部") {
                            val mDictionary = DbManager().getRegionById(mWorkPlaceSelectedList!![i].iD)
                            if (mDictionary != null) {
                                mRegionName = mDictionary.value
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
            R.id.famous_cp_major_all_tv -> {
                (view?.findViewById<View>(R.id.famous_cp_major_first_ll) as LinearLayout).visibility = View.VISIBLE
                (view?.findViewById<View>(R.id.famous_cp_major_second_ll) as LinearLayout).visibility = View.GONE
                // Resets the first-level major list to its first item and reloads the second-level
                // list. An item there is marked if it is the chosen second-level major or the
                // parent of the chosen major.
                for (i in 0 until mMajorFirstList!!.size) {
                    mMajorFirstList!![i].isSelect = i == 0
                }
                mMajorFirstAdapter!!.notifyDataSetChanged()
                mMajorSecondList!!.clear()
                mMajorSecondList!!.addAll(DbManager().getSecondProfessionTopItem(18, 0, 0))
                for (i in 0 until mMajorSecondList!!.size) {
                    mMajorSecondList!![i].isSelect = mSelectMajorSecondId == mMajorSecondList!![i].iD
                            || (mMajorDictionary != null && mMajorDictionary!!.parentID == mMajorSecondList!![i].iD)
                }
                mMajorSecondAdapter!!.notifyDataSetChanged()
            }
            R.id.famous_cp_major_less_tv -> {
                clearSearchParams(1)
            }
            R.id.famous_cp_major_more_tv -> {
                clearSearchParams(2)
            }
            R.id.famous_cp_industry_tv -> {
                val intent = Intent(activity, SelectIndustryActivity::class.java)
                intent.putExtra("isIndustry", false)
                intent.putExtra("mSelectNum", 5)
                intent.putExtra("mTitle", "行业领域")
                intent.putExtra("mType", 1)
                // ArrayList is already Serializable. The cast only selects the Serializable
                // overload of putExtra. 103 is the request code the selection result comes back
                // with.
                intent.putExtra("industry", mIndustrySelectedList as Serializable)
                startActivityForResult(intent, 103)
            }
            // The salary tabs and their confirm button only call buttonSelect(0) and do not reload
            // the list.
            R.id.famous_cp_sb_salary_tv, R.id.famous_cp_sb_salary1_tv, R.id.famous_cp_sure_iv -> {
                buttonSelect(0)
            }
            R.id.famous_cp_more_sure_tv -> {
                // The degree, size and kind id strings were already built in PaFmCpMoreClick, so
                // confirming only reloads from page 1.
                buttonSelect(0)
                pageNum = 1
                requestData()
            }
        }
    }

}
