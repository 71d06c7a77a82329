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

/**
 * Company list filtered by a three-level major picker. mMajorId and mMajorDictionary hold the
 * active major filter, and 0 or null means no filter.
 */
class FamousCpFragment : BaseFragment(), View.OnClickListener, PaFmCpMoreAdapter.PaFmCpMoreClickListener,
    SalaryProgressView.SalaryProgressListener {

    //专业信息第一级
    private var mMajorFirstList: ArrayList<Dictionary>? = null
    //专业信息第一级适配器
    private var mMajorFirstAdapter: SelectItemAdapter? = null
    //专业信息第二级
    private var mMajorSecondList: ArrayList<Dictionary>? = null
    //专业信息第二级适配器
    private var mMajorSecondAdapter: SelectItemAdapter? = null
    //专业信息第三级
    private var mMajorThirdList: ArrayList<Dictionary>? = null
    //专业信息第三级适配器
    private var mMajorThirdAdapter: SelectItemAdapter? = null
    //专业信息ID
    private var mMajorId: Int = 0
    //专业第一级类型选择的职业信息ID
    private var mSelectMajorFirstId: Int = 0
    //专业第二级类型选择的职业信息ID
    private var mSelectMajorSecondId: Int = 0
    private var mMajorDictionary: Dictionary? = null//选择的专业信息
    //当前页码
    var pageNum = 1


    /**
     * The second level is reloaded from the database for the tapped first-level item, and its
     * earlier contents are dropped.
     */
    private fun onMajorFirstItemClick(
        parent: AdapterView<*>?,
        itemView: View?,
        position: Int,
        id: Long
    ) {
        mSelectMajorFirstId = mMajorFirstList!![position].id
        //设置专业第一级被选中状态
        if (mMajorFirstList!!.size > 0) {
            for (index in mMajorFirstList!!.indices) {
                mMajorFirstList!![index].isSelect = position == index
            }
        }
        mMajorFirstAdapter!!.notifyDataSetChanged()
        //专业第二级
        mMajorSecondList!!.clear()
        var majorManager = DbManager()
        mMajorSecondList!!.addAll(
            majorManager.getSecondProfessionTopItem(
                mMajorFirstList!![position].id,
                mMajorFirstList!![position].parentID,
                mMajorFirstList!![position].dataId
            )
        )

        //设置专业第二级被选中状态
        if (mMajorSecondList!!.size > 0) {
            for (index in mMajorSecondList!!.indices) {
                // A row is marked if it is the current filter itself or the parent of the chosen
                // third-level major.
                mMajorSecondList!![index].isSelect =( mMajorId == mMajorSecondList!![index].id) ||
                        (mMajorDictionary != null && (mMajorDictionary!!.parentID == mMajorSecondList!![index].id));
            }
        }
        mMajorSecondAdapter!!.notifyDataSetChanged()
    }

    private fun onMajorSecondItemClick(
        parent: AdapterView<*>?,
        itemView: View?,
        position: Int,
        id: Long
    ) {
        //用户简历已填写专业时，比较其前四位与所选第二级专业
        if ((SharePreferenceManager.getInstance().paMain != null) &&
            ((!TextUtils.isEmpty(
                SharePreferenceManager.getInstance().paMain.dcMajorID
            )) &&
                    (SharePreferenceManager.getInstance().paMain.dcMajorID.length >= 4))
        ) {
            // Compares only the first four characters of the résumé major ID. For example,
            // "120305" becomes 1203. A non-numeric prefix gives 0, which matches no real row.
            val majorId: Int = AppUtils.toInt( //取出用户专业信息
                SharePreferenceManager.getInstance().paMain.dcMajorID
            .substring(0,4),
            0
            )
            // Only a second-level item matching the user's own major opens the third level. Any
            // other tap toggles the filter at the second level.
            if (majorId == mMajorSecondList!![position].id) {//如果用户专业与专业第二级的相同，则展开第三级
                mSelectMajorSecondId = mMajorSecondList!![position].id
                if (mMajorSecondList!!.size > 0) {
                    for (index in mMajorSecondList!!.indices) {
                        mMajorSecondList!![index].isSelect = position == index
                    }
                }
                mMajorSecondAdapter!!.notifyDataSetChanged()
                //隐藏第一级信息
                view!!.findViewById<LinearLayout>(R.id.famous_cp_major_first_ll).visibility=View.GONE
                //显示第二级信息
                view!!.findViewById<LinearLayout>(R.id.famous_cp_major_second_ll).visibility=View.VISIBLE
                //更新第二级信息
                view!!.findViewById<TextView>(R.id.famous_cp_major_second_tv).text = mMajorSecondList!![position].value

                //显示第三级信息的全部
                mMajorThirdList!!.clear()
                // This adds the second-level object itself, not a copy, so the next lines also
                // change its value and isSelect in mMajorSecondList. Its id lets "全部" stand for
                // the whole second-level major.
                mMajorThirdList!!.add(mMajorSecondList!![position])
                mMajorThirdList!![0].value = "全部"//全部

                mMajorThirdList!![0].isSelect = false
                val majorManager = DbManager()
                mMajorThirdList!!.addAll(
                    majorManager.getThirdProfessionTopItem(mMajorSecondList!![position].id)
                )
                //更新第三级信息
                if (mMajorThirdList!!.size > 0) {
                    for (index in mMajorThirdList!!.indices) {
                        // The "全部" row carries the second-level id, so it shows selected when the
                        // filter is the whole second-level major.
                        mMajorThirdList!![index].isSelect = (mMajorId ==
                                mMajorThirdList!![index].id)
                    }
                }
                mMajorThirdAdapter!!.notifyDataSetChanged()
                // The return skips the search refresh, so no request is made until a third-level
                // item is picked.
                return
            }
        }
        // Tapping the already selected item clears the whole major filter, including the
        // remembered first- and second-level ids.
        if (mMajorSecondList!![position].isSelect) {
            mMajorSecondList!![position].isSelect = false
            mMajorSecondAdapter!!.notifyDataSetChanged()
            mMajorId = 0
            mMajorDictionary = null
            mSelectMajorFirstId = 0
            mSelectMajorSecondId = 0
            view!!.findViewById<TextView>(R.id.famous_cp_major_tv).text= "专业"

        } else {
            if (mMajorSecondList!!.size > 0) {
                for (index in mMajorSecondList!!.indices) {
                    mMajorSecondList!![index].isSelect = position == index
                }
            }
            mMajorSecondAdapter!!.notifyDataSetChanged()
            mMajorId = mMajorSecondList!![position].id
            mMajorDictionary = mMajorSecondList!![position]
            view!!.findViewById<TextView>(R.id.famous_cp_major_tv).text= "专业"
        }

        //更新搜索数据
        this.buttonSelect(0)
        // The filter changed, so paging restarts from the first page before reloading.
        pageNum = 1
        requestData()
    }

    private fun onMajorThirdItemClick(
        parent: AdapterView<*>?,
        itemView: View?,
        position: Int,
        id: Long
    ) {
        if (mMajorThirdList!![position].isSelect) {
            mMajorThirdList!![position].isSelect = (false)
            mMajorThirdAdapter!!.notifyDataSetChanged()
            mMajorId = 0
            mMajorDictionary = null
            mSelectMajorFirstId = 0
            mSelectMajorSecondId = 0
            view!!.findViewById<TextView>(R.id.famous_cp_major_tv).text= "专业"

        } else {
            if (mMajorThirdList!!.size > 0) {
                for (index in mMajorThirdList!!.indices) {
                    mMajorThirdList!![index].isSelect = position == index
                }
            }
            mMajorThirdAdapter!!.notifyDataSetChanged()
            mMajorId = mMajorThirdList!![position].id
            mMajorDictionary = mMajorThirdList!![position]
            view!!.findViewById<TextView>(R.id.famous_cp_major_tv).text= "专业"
        }

        //更新搜索数据
        this.buttonSelect(0)
        // The filter changed, so paging restarts from the first page before reloading.
        pageNum = 1
        requestData()
    }


}
