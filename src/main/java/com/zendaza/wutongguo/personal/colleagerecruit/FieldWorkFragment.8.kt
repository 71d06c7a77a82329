package com.zendaza.wutongguo.personal.colleagerecruit

import android.view.View
import android.widget.TextView
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.base.Dictionary
import com.zendaza.wutongguo.personal.PaMainActivity
import com.zendaza.wutongguo.personal.adapter.PaFmCpMoreAdapter
import com.zendaza.wutongguo.personal.adapter.SelectItemAdapter
import com.zendaza.wutongguo.personal.adapter.WorkPlaceFirstAdapter
import com.zendaza.wutongguo.personal.adapter.WorkPlaceSecondAdapter
import com.zendaza.wutongguo.personal.bean.PaFmCpMoreIndexBean
import com.zendaza.wutongguo.personal.bean.WorkPlaceBean
import com.zendaza.wutongguo.view.SalaryProgressView

class FieldWorkFragment : BaseFragment(), View.OnClickListener, PaFmCpMoreAdapter.PaFmCpMoreClickListener, SalaryProgressView.SalaryProgressListener {
    private lateinit var mWorkPlaceSelectedList: ArrayList<Dictionary> //工作地点已选
    private lateinit var mWorkPlaceFirstList: ArrayList<WorkPlaceBean> //工作地点 第一列
    private lateinit var mWorkPlaceSecondList: ArrayList<Dictionary> //工作地点 第二列
    private var mRegionId = ""//城市id
    private lateinit var mWorkPlaceFirstAdapter: WorkPlaceFirstAdapter //工作地点 第一列
    private lateinit var mWorkPlaceSecondAdapter: WorkPlaceSecondAdapter //工作地点 第二列


    /**
     * A major id of 0 means none chosen. The string ids below use "" for none.
     */
    private var mMajorId = 0
    private var mMajorDictionary: Dictionary? = null //专业
    private lateinit var mMajorFirstList: ArrayList<Dictionary>
    private lateinit var mMajorSecondList: ArrayList<Dictionary>
    private lateinit var mMajorThirdList: ArrayList<Dictionary>
    private lateinit var mMajorFirstAdapter: SelectItemAdapter
    private lateinit var mMajorSecondAdapter: SelectItemAdapter
    private lateinit var mMajorThirdAdapter: SelectItemAdapter

    private var mDegreeID = ""//学历要求
    private var mCompanySizeId = ""
    private var mCompanyKindId = ""
    private var mMaxSalary = ""
    private var mMinSalary = ""
    private var mIndustryId = ""

    private var mIndustrySelectedList: ArrayList<Dictionary> = ArrayList() //行业已选

    private lateinit var mMoreList: ArrayList<PaFmCpMoreIndexBean>
    private lateinit var mMoreAdapter: PaFmCpMoreAdapter

    private var mKeyWord = ""





    /**
     * flag
     *  0 为全部，
     *  1 为工作地点，
     *  2 为更多,
     */
    fun clearSearchParams(flag: Int) {
        // Only 0, 1 and 2 do anything; any other flag leaves the state as it is. Call this only
        // after the lists and adapters are set and while the view exists: a lateinit list throws
        // when not yet set, and a null view makes the TextView casts throw. Case 0 also casts the
        // activity to PaMainActivity.
        when (flag) {
            0 -> {
                //搜索框清空
                mKeyWord = ""
                (activity as PaMainActivity).clearKewords()
                //工作地点清空
                mRegionId = ""
                // Clearing first means the loops below never find a match, so every first-column
                // item ends unselected.
                mWorkPlaceSelectedList.clear()

                if (mWorkPlaceFirstList.size > 0) {
                    for (j in mWorkPlaceFirstList.indices) {
                        mWorkPlaceFirstList[j].isSelected = false
                        if (mWorkPlaceSelectedList.size > 0) {
                            for (k in mWorkPlaceSelectedList.indices) {
                                if (mWorkPlaceFirstList[j].id == mWorkPlaceSelectedList[k].parentID || mWorkPlaceFirstList[j].id == mWorkPlaceSelectedList[k].id) {
                                    mWorkPlaceFirstList[j].isSelected = true
                                    break
                                }
                            }
                        }
                    }
                }
                mWorkPlaceFirstAdapter.notifyDataSetChanged()

                // The selected list is empty here too, so every second-column entry gets select =
                // false.
                if (mWorkPlaceSecondList.size > 0) {
                    for (i in mWorkPlaceSecondList.indices) {
                        var isSelected = false
                        if (mWorkPlaceSelectedList.size > 0) {
                            for (j in mWorkPlaceSelectedList.indices) {
                                if (mWorkPlaceSecondList[i].id == mWorkPlaceSelectedList[j].id) {
                                    isSelected = true
                                    break
                                }
                            }
                        }
                        mWorkPlaceSecondList[i].select = isSelected
                    }
                }

                mWorkPlaceSecondAdapter.notifyDataSetChanged()

                //专业清空
                mMajorDictionary = null
                // Put the major label back to its placeholder text along with clearing the id and
                // the dictionary.
                mMajorId = 0
                (view?.findViewById<View>(R.id.field_work_major_tv) as TextView).text = "专业"

                //将所有的选项复为初始状态
                if (mMajorFirstList.size > 0) {
                    for (i in mMajorFirstList.indices) {
                        mMajorFirstList[i].select = false
                    }
                }
                mMajorFirstAdapter.notifyDataSetChanged()

                if (mMajorSecondList.size > 0) {
                    for (i in mMajorSecondList.indices) {
                        mMajorSecondList[i].select = false
                    }
                }
                mMajorSecondAdapter.notifyDataSetChanged()

                if (mMajorThirdList.size > 0) {
                    for (i in mMajorThirdList.indices) {
                        mMajorThirdList[i].select = false
                    }
                }
                mMajorThirdAdapter.notifyDataSetChanged()

                //清空更多选项
                mDegreeID = ""
                mCompanySizeId = ""
                mCompanyKindId = ""
                mMaxSalary = ""
                mMinSalary = ""
                mIndustryId = ""

                // Case 2 repeats this whole block, including the slider reset to 0 and 23. Keep
                // both copies the same.
                mIndustrySelectedList.clear()


                (view?.findViewById<View>(R.id.field_work_spv) as SalaryProgressView).setCurrentSalary(0, 23)
                (view?.findViewById<View>(R.id.field_work_more_industry_tv) as TextView).text = ""

                // Every element of each more-list must be a Dictionary, or the cast below throws
                // ClassCastException.
                if (mMoreList.size > 0) {
                    for (i in mMoreList.indices) {
                        if (mMoreList[i].list.size > 0) {
                            for (j in mMoreList[i].list.indices) {
                                (mMoreList[i].list[j] as Dictionary).select = false
                            }
                        }
                    }
                }
                mMoreAdapter.notifyDataSetChanged()

                buttonSelect(0)
                (activity as PaMainActivity).hindSearchView()
            }
            // Clears only the work place; the keyword, major and more filters stay as they are.
            // Same steps as the work-place part of case 0.
            1 -> {
                //工作地点清空
                mRegionId = ""
                mWorkPlaceSelectedList.clear()

                if (mWorkPlaceFirstList.size > 0) {
                    for (j in mWorkPlaceFirstList.indices) {
                        mWorkPlaceFirstList[j].isSelected = false
                        if (mWorkPlaceSelectedList.size > 0) {
                            for (k in mWorkPlaceSelectedList.indices) {
                                if (mWorkPlaceFirstList[j].id == mWorkPlaceSelectedList[k].parentID || mWorkPlaceFirstList[j].id == mWorkPlaceSelectedList[k].id) {
                                    mWorkPlaceFirstList[j].isSelected = true
                                    break
                                }
                            }
                        }
                    }
                }
                // Notify each adapter after its list changes so the columns redraw without the old
                // checks.
                mWorkPlaceFirstAdapter.notifyDataSetChanged()

                if (mWorkPlaceSecondList.size > 0) {
                    for (i in mWorkPlaceSecondList.indices) {
                        var isSelected = false
                        if (mWorkPlaceSelectedList.size > 0) {
                            for (j in mWorkPlaceSelectedList.indices) {
                                if (mWorkPlaceSecondList[i].id == mWorkPlaceSelectedList[j].id) {
                                    isSelected = true
                                    break
                                }
                            }
                        }
                        mWorkPlaceSecondList[i].select = isSelected
                    }
                }

                mWorkPlaceSecondAdapter.notifyDataSetChanged()

            }
            // Clears only the more filters (degree, company size and kind, salary, industry). The
            // keyword, work place and major stay.
            2 -> {
                //清空更多选项
                mDegreeID = ""
                mCompanySizeId = ""
                mCompanyKindId = ""
                mMaxSalary = ""
                mMinSalary = ""
                mIndustryId = ""

                mIndustrySelectedList.clear()


                (view?.findViewById<View>(R.id.field_work_spv) as SalaryProgressView).setCurrentSalary(0, 23)
                (view?.findViewById<View>(R.id.field_work_more_industry_tv) as TextView).text = ""

                if (mMoreList.size > 0) {
                    for (i in mMoreList.indices) {
                        if (mMoreList[i].list.size > 0) {
                            for (j in mMoreList[i].list.indices) {
                                (mMoreList[i].list[j] as Dictionary).select = false
                            }
                        }
                    }
                }
                mMoreAdapter.notifyDataSetChanged()

            }

        }

    }

}
