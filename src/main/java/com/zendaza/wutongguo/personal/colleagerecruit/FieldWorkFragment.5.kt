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

class FieldWorkFragment : BaseFragment(), View.OnClickListener, PaFmCpMoreAdapter.PaFmCpMoreClickListener, SalaryProgressView.SalaryProgressListener {
    private var mMajorDictionary: Dictionary? = null
    private var mMajorFirstAdapter: SelectItemAdapter? = null
    private var mMajorFirstList: ArrayList<Dictionary>? = null
    private var mMajorSecondAdapter: SelectItemAdapter? = null
    private var mMajorSecondList: ArrayList<Dictionary>? = null
    private var mMoreAdapter: PaFmCpMoreAdapter? = null
    private var mMoreList: ArrayList<PaFmCpMoreIndexBean>? = null
    private var mRegionId: String = ""
    private var mWorkPlaceSelectedList: ArrayList<Dictionary>? = null
    private var mSelectMajorSecondId = 0
    private var mIndustrySelectedList = ArrayList<Dictionary>()
    var pageNum = 1
    private var mDegreeID = ""
    private var mCompanySizeId = "" //选中的公司规模Id，用逗号隔开
    private var mCompanyKindId = "" //选中的公司性质Id，用逗号隔开

    //========================================点击事件的处理=======================================
    override fun onClick(v: View?) {
        // A null view throws here.
        when (v!!.id) {
            R.id.field_work_place_tv -> {// 1_选择工作地点
                // Tapping the same tab while its panel is open closes all panels (0). Otherwise it
                // opens that tab's panel.
                if (view!!.findViewById<LinearLayout>(R.id.field_work_place_parent_ll).visibility == View.VISIBLE) {
                    buttonSelect(0)
                } else {
                    buttonSelect(1)
                }
            }

            // Joins the chosen IDs with commas onto mRegionId. Starting from "", IDs 3 and 5 give
            // "3,5". An empty selection leaves mRegionId as it was.
            R.id.field_work_select_region_start_ll -> {//确定工作地点，拼接地区Id并重新请求数据
                if (mWorkPlaceSelectedList!!.size > 0) {
                    for (i in 0 until mWorkPlaceSelectedList!!.size) {
                        if (mRegionId == "") {
                            mRegionId = mWorkPlaceSelectedList!![i].ID.toString()
                        } else {
                            mRegionId = mRegionId + "," + mWorkPlaceSelectedList!![i].ID
                        }
                    }
                }
                buttonSelect(0)
                // Paging restarts at 1 before every new query so results load from the first page.
                pageNum = 1
                requestData()
            }

            R.id.field_work_degree_ll -> {// 2_选择专业
                if (view!!.findViewById<LinearLayout>(R.id.field_work_major_parent_ll).visibility == View.VISIBLE) {
                    buttonSelect(0)
                } else {
                    buttonSelect(2)
                }
            }

            R.id.field_work_major_first_name_tv -> { //2_展示一级专业
                view!!.findViewById<LinearLayout>(R.id.field_work_major_first_ll).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.field_work_major_second_ll).visibility = View.GONE
                //重置第一列表的选中状态(只选中第一项)
                for (i in 0 until mMajorFirstList!!.size) {
                    // Only index 0 stays selected after the reset.
                    mMajorFirstList!![i].isSelect = i == 0
                }
                mMajorFirstAdapter!!.notifyDataSetChanged()

                //显示第二类别
                mMajorSecondList!!.clear()
                mMajorSecondList!!.addAll(DbManager().getSecondProfessionTopItem(18, 0,0))
                //重置第二列表的选中状态(如果与之前选中的id相同，则，视为选中)
                for (i in 0 until mMajorSecondList!!.size) {
                    // An entry counts as selected if it matches the earlier second-level choice or
                    // is the parent of the chosen major.
                    mMajorSecondList!![i].isSelect =
                        mSelectMajorSecondId == mMajorSecondList!![i].ID || mMajorDictionary?.parentID == mMajorSecondList!![i].ID
                }
                mMajorSecondAdapter!!.notifyDataSetChanged()
            }

            R.id.field_work_major_first_second_ll,
            R.id.field_work_major_clean_tv,
            R.id.field_work_place_all_tv -> { //关闭筛选弹窗
                buttonSelect(0)
            }

            R.id.field_work_more_tv -> {//4_选择是否符合要求(筛选)
                buttonSelect(0)
                pageNum = 1
                requestData()
            }

            R.id.field_work_more_clean_tv -> { //构建重置条件
                clearSearchParams(2)
            }

            R.id.field_work_more_ll -> //3_选择更多
            {
                if (view!!.findViewById<LinearLayout>(R.id.field_work_more_parent_ll).visibility == View.VISIBLE) {
                    buttonSelect(0)
                } else {
                    buttonSelect(3)
                }
            }

            R.id.field_work_select_industry_start_ll -> { //选择行业，开始选择行业
                val intent = Intent(activity, SelectIndustryActivity::class.java)
                intent.putExtra("isIndustry",false)
                intent.putExtra("mSelectNum",5)
                intent.putExtra("mTitle","选择行业")
                intent.putExtra("mType",1)
                intent.putExtra("industry", mIndustrySelectedList)
                // Request code 103 marks this result. The current industry list is passed along so
                // the picker opens with it.
                startActivityForResult(intent, 103)
            }

            R.id.field_work_place_clean_tv -> {//1_构建重置条件
                clearSearchParams(1)
            }

            R.id.field_work_clean_tv -> {//普通重置按钮(重置全部)
                clearSearchParams(0)
                pageNum = 1
                requestData()
            }
        }
    }

    /**
     * The first entry of each group acts as "all": picking any other entry clears it, and picking
     * it clears the rest.
     */
    override fun PaFmCpMoreClick(position1: Int, position2: Int) {
        if (position2 > 0) {
            mMoreList!![position1].list[0].isSelect = false
            mMoreList!![position1].list[position2].isSelect =
                !mMoreList!![position1].list[position2].isSelect

            // When every entry after the first ends up selected, the group falls back to "all"
            // alone, so "all" and a full set of options are never selected together.
            var isAll = true
            for (i in 1 until mMoreList!![position1].list.size) {
                if (!mMoreList!![position1].list[i].isSelect) {
                    isAll = false
                    break
                }
            }
            if (isAll) {
                mMoreList!![position1].list[0].isSelect = true
                for (i in 1 until mMoreList!![position1].list.size) {
                    mMoreList!![position1].list[i].isSelect = false
                }
            }
        } else {
            mMoreList!![position1].list[0].isSelect = true
            for (i in 1 until mMoreList!![position1].list.size) {
                mMoreList!![position1].list[i].isSelect = false
            }
        }
        mMoreAdapter!!.notifyDataSetChanged()

        // Group 0 feeds mDegreeID, group 1 mCompanySizeId and group 2 mCompanyKindId; any other
        // position1 leaves all three unchanged.
        if (position1 == 0) {
            // Rebuilt from scratch on each click. Selected IDs 2 and 5 give "2,5", and the "all"
            // entry's own ID goes in the same way when it is selected.
            mDegreeID = ""
            for (i in 0 until mMoreList!![position1].list.size) {
                if (mMoreList!![position1].list[i].isSelect) {
                    if (mDegreeID == "") {
                        mDegreeID = mMoreList!![position1].list[i].ID.toString()
                    } else {
                        mDegreeID += "," + mMoreList!![position1].list[i].ID
                    }
                }
            }
        } else if (position1 == 1) {
            mCompanySizeId = ""
            for (i in 0 until mMoreList!![position1].list.size) {
                if (mMoreList!![position1].list[i].isSelect) {
                    if (mCompanySizeId == "") {
                        // ID 23 stands for two sizes and is expanded, so selecting 23 and 5 gives
                        // "2,3,5".
                        if (mMoreList!![position1].list[i].ID == 23) {
                            mCompanySizeId = "2,3"
                        } else {
                            mCompanySizeId = mMoreList!![position1].list[i].ID.toString()
                        }
                    } else {
                        if (mMoreList!![position1].list[i].ID == 23) {
                            mCompanySizeId += ",2,3"
                        } else {
                            mCompanySizeId += "," + mMoreList!![position1].list[i].ID
                        }
                    }
                }
            }
        } else if (position1 == 2) {
            mCompanyKindId = ""
            for (i in 0 until mMoreList!![position1].list.size) {
                if (mMoreList!![position1].list[i].isSelect) {
                    if (mCompanyKindId == "") {
                        // ID 71112 is expanded into three IDs, so selecting 71112 and 4 gives
                        // "7,11,12,4".
                        if (mMoreList!![position1].list[i].ID == 71112) {
                            mCompanyKindId = "7,11,12"
                        } else {
                            mCompanyKindId = mMoreList!![position1].list[i].ID.toString()
                        }
                    } else {
                        if (mMoreList!![position1].list[i].ID == 71112) {
                            mCompanyKindId += ",7,11,12"
                        } else {
                            mCompanyKindId += "," + mMoreList!![position1].list[i].ID
                        }
                    }
                }
            }
        }
    }
    //========================================点击事件的处理=======================================
}
