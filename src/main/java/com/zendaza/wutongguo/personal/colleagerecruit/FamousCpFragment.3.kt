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

class FamousCpFragment : BaseFragment(), View.OnClickListener, PaFmCpMoreAdapter.PaFmCpMoreClickListener, SalaryProgressView.SalaryProgressListener {

    // 热门城市
    private var mHotCityList: java.util.ArrayList<Dictionary>? = null
    // 其他
    private var mOtherAreaList: java.util.ArrayList<Dictionary>? = null

    // 工作地点一列表
    private var mWorkPlaceFirstAdapter: WorkPlaceFirstAdapter? = null
    private var mWorkPlaceFirstList: java.util.ArrayList<WorkPlaceBean>? = null

    // 工作地点二列表
    private var mWorkPlaceSecondAdapter: WorkPlaceSecondAdapter? = null
    private var mWorkPlaceSecondList: java.util.ArrayList<Dictionary>? = null
    // 已选集合
    private var mWorkPlaceSelectedList: java.util.ArrayList<Dictionary>? = null

    // 工作地点二列表点击：更新已选集合，并刷新一、二级列表的选中状态
    private fun onWorkPlaceSecondItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // 选中前先移除已选的上级或下级地区
        if (!mWorkPlaceSecondList!![position].isSelect) {
            // When selecting, a region and its own parent or child are never kept together. Any
            // selected child of the clicked item, or its parent, is removed first.
            val it = mWorkPlaceSelectedList!!.iterator()
            while (it.hasNext()) {
                val dictionary = it.next()
                if (dictionary.parentID == mWorkPlaceSecondList!![position].ID || dictionary.ID == mWorkPlaceSecondList!![position].parentID) {
                    it.remove()
                }
            }
        }
        // The cap is checked after that removal. So with 5 chosen, picking a child of a chosen
        // parent drops the parent (5 to 4) and the child is still added.
        if (mWorkPlaceSelectedList!!.size >= 5) {
            if (mWorkPlaceSecondList!![position].isSelect) {
                mWorkPlaceSecondList!![position].isSelect = !mWorkPlaceSecondList!![position].isSelect
                mWorkPlaceSecondAdapter!!.notifyDataSetChanged()
                val it = mWorkPlaceSelectedList!!.iterator()
                while (it.hasNext()) {
                    if (it.next().ID == mWorkPlaceSecondList!![position].ID) {
                        it.remove()
                    }
                }
            } else {
                // Only a new selection is refused at the cap; deselecting still works.
                toast("最多选择5个地区")
            }
        } else {
            if (mWorkPlaceSecondList!![position].isSelect) {
                val it = mWorkPlaceSelectedList!!.iterator()
                while (it.hasNext()) {
                    if (it.next().ID == mWorkPlaceSecondList!![position].ID) {
                        it.remove()
                    }
                }
            } else {
                // Matching is by ID, so the same region is never added twice.
                var isContain = false
                for (i in 0 until mWorkPlaceSelectedList!!.size) {
                    if (mWorkPlaceSelectedList!![i].ID == mWorkPlaceSecondList!![position].ID) {
                        isContain = true
                        break
                    }
                }
                if (!isContain) {
                    mWorkPlaceSelectedList!!.add(mWorkPlaceSecondList!![position])
                }
            }
        }

        // 刷新一级列表选中状态
        for (i in 0 until mWorkPlaceFirstList!!.size) {
            if (mWorkPlaceFirstList!![i].name == "热门城市") {
                var isSelected = false
                // The break only leaves the inner loop. The flag still ends true if any hot city,
                // or a child of one, is selected.
                for (j in 0 until mHotCityList!!.size) {
                    for (k in 0 until mWorkPlaceSelectedList!!.size) {
                        if (mHotCityList!![j].ID == mWorkPlaceSelectedList!![k].parentID || mHotCityList!![j].ID == mWorkPlaceSelectedList!![k].ID) {
                            isSelected = true
                            break
                        }
                    }
                }
                mWorkPlaceFirstList!![i].isSelected = isSelected
            } else if (mWorkPlaceFirstList!![i].name == "其他地区") {
                var isSelected = false
                for (j in 0 until mOtherAreaList!!.size) {
                    for (k in 0 until mWorkPlaceSelectedList!!.size) {
                        if (mOtherAreaList!![j].ID == mWorkPlaceSelectedList!![k].parentID || mOtherAreaList!![j].ID == mWorkPlaceSelectedList!![k].ID) {
                            isSelected = true
                            break
                        }
                    }
                }
                mWorkPlaceFirstList!![i].isSelected = isSelected
            } else {
                // Ordinary first-level rows are marked when the row itself or one of its children
                // is selected.
                var isSelected = false
                for (k in 0 until mWorkPlaceSelectedList!!.size) {
                    if (mWorkPlaceFirstList!![i].id == mWorkPlaceSelectedList!![k].parentID || mWorkPlaceFirstList!![i].id == mWorkPlaceSelectedList!![k].ID) {
                        isSelected = true
                        break
                    }
                }
                mWorkPlaceFirstList!![i].isSelected = isSelected
            }
        }
        mWorkPlaceFirstAdapter!!.notifyDataSetChanged()

        // 刷新二级列表选中状态
        for (i in 0 until mWorkPlaceSecondList!!.size) {
            var isSelected = false
            for (k in 0 until mWorkPlaceSelectedList!!.size) {
                if (mWorkPlaceSecondList!![i].ID == mWorkPlaceSelectedList!![k].ID) {
                    isSelected = true
                    break
                }
            }
            mWorkPlaceSecondList!![i].isSelect = isSelected
        }
        mWorkPlaceSecondAdapter!!.notifyDataSetChanged()
    }

}
