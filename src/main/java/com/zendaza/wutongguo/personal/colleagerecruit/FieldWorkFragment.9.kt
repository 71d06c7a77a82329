package com.zendaza.wutongguo.personal.colleagerecruit

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.base.Dictionary
import com.zendaza.wutongguo.event.PaMainBottomEvent
import com.zendaza.wutongguo.personal.PaMainActivity
import com.zendaza.wutongguo.personal.adapter.PaFmCpMoreAdapter
import com.zendaza.wutongguo.personal.adapter.SelectItemAdapter
import com.zendaza.wutongguo.personal.adapter.WorkPlaceFirstAdapter
import com.zendaza.wutongguo.personal.adapter.WorkPlaceSecondAdapter
import com.zendaza.wutongguo.personal.bean.PaFmCpMoreIndexBean
import com.zendaza.wutongguo.personal.bean.WorkPlaceBean
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.SalaryProgressView
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FieldWorkFragment : BaseFragment(), View.OnClickListener, PaFmCpMoreAdapter.PaFmCpMoreClickListener,
    SalaryProgressView.SalaryProgressListener {

    private var mWorkPlaceFirstList: ArrayList<WorkPlaceBean>? = null//地点等级列表
    private var mWorkPlaceSecondList: ArrayList<Dictionary>? = null//地点第二级列表
    private var mMajorFirstList: ArrayList<Dictionary>? = null//专业第一级列表
    private var mMajorSecondList: ArrayList<Dictionary>? = null//专业第二级列表
    private var mMajorThirdList: ArrayList<Dictionary>? = null//专业第三级列表
    private var mWorkPlaceSelectedList: ArrayList<Dictionary>? = null//地点已选列表
    private var mIndustrySelectedList = ArrayList<Dictionary>()//行业已选列表
    private var mMajorDictionary: Dictionary? = null//专业已选字典
    private var mMajorId: Int = 0

    private var mWorkPlaceFirstAdapter: WorkPlaceFirstAdapter? = null
    private var mWorkPlaceSecondAdapter: WorkPlaceSecondAdapter? = null
    private var mMajorFirstAdapter: SelectItemAdapter? = null
    private var mMajorSecondAdapter: SelectItemAdapter? = null
    private var mMajorThirdAdapter: SelectItemAdapter? = null
    private var mMoreAdapter: PaFmCpMoreAdapter? = null

    private var mMoreList: ArrayList<PaFmCpMoreIndexBean>? = null

    var pageNum = 1
    private var mRegionId: String = ""
    private var mDegreeID: String = ""
    private var mCompanySizeId: String = ""
    private var mCompanyKindId: String = ""
    private var mMaxSalary: String = ""
    private var mMinSalary: String = ""
    private var mIndustryId: String = ""
    private var mKeyWord: String = ""


    /**
     * True when any filter other than keyword, region and major is set.
     */
    private fun isSelectedMore(): Boolean {
        return !TextUtils.isEmpty(mDegreeID) || !TextUtils.isEmpty(mCompanySizeId) || !TextUtils.isEmpty(mCompanyKindId)
                || !TextUtils.isEmpty(mMaxSalary) || !TextUtils.isEmpty(mMinSalary) || !TextUtils.isEmpty(mIndustryId)
    }

    fun goSearch(content: String) {
        buttonSelect(0)
        mKeyWord = content
        // A new keyword restarts paging from the first page before the request is made.
        pageNum = 1
        requestData()
        // An empty keyword still runs the search but leaves the saved history unchanged.
        if (content.isNotEmpty()) {
            val sp = SharePreferenceManager.getInstance()
            val list = sp.searchHistory
            val keyworldList = ArrayList<String>()
            // Throws if no history list is stored.
            val iterator = list!!.iterator()
            while (iterator.hasNext()) {
                val string = iterator.next()
                if (content == string) {
                    // The loop stops right after removing so the iterator is not advanced over the
                    // modified list. Only the first matching entry is removed.
                    list.remove(string)
                    break
                }
            }
            keyworldList.add(content)
            keyworldList.addAll(list)
            var str = ""
            val listIterator = keyworldList.listIterator()
            while (listIterator.hasNext()) {
                val next = listIterator.next()
                // nextIndex() is 1 only after the first element, so the joined string has no
                // leading comma; for history [a, b, c] and a search for "b" the result is "b,a,c".
                str = if (listIterator.nextIndex() == 1) {
                    next
                } else {
                    str + "," + next
                }
            }
            sp.setSearchHistory(str)

        }
    }

    fun goClearSearchParams() {
        mKeyWord = ""
        (activity as PaMainActivity).clearKewords()
        mRegionId = ""
        // The selected list is emptied before the loops below, so every first- and second-level
        // place ends up unselected.
        mWorkPlaceSelectedList!!.clear()
        for (i in 0 until mWorkPlaceFirstList!!.size) {
            var isSelect = false
            for (j in 0 until mWorkPlaceSelectedList!!.size) {
                if (mWorkPlaceFirstList!![i].id == mWorkPlaceSelectedList!![j].parentID || mWorkPlaceFirstList!![i].id == mWorkPlaceSelectedList!![j].id) {
                    isSelect = true
                    break
                }
            }
            mWorkPlaceFirstList!![i].isSelected = isSelect

        }
        mWorkPlaceFirstAdapter!!.notifyDataSetChanged()

        for (i in 0 until mWorkPlaceSecondList!!.size) {
            var isSelect = false
            for (j in 0 until mWorkPlaceSelectedList!!.size) {
                if (mWorkPlaceSecondList!![i].id == mWorkPlaceSelectedList!![j].id) {
                    isSelect = true
                    break
                }
            }
            mWorkPlaceSecondList!![i].isSelect = isSelect

        }
        mWorkPlaceSecondAdapter!!.notifyDataSetChanged()
        //专业
        mMajorId = 0
        mMajorDictionary = null
        (view?.findViewById<TextView>(R.id.field_work_major_tv))!!.text = "专业"
        for (i in 0 until mMajorFirstList!!.size) {
            mMajorFirstList!![i].isSelect = false
        }
        mMajorFirstAdapter!!.notifyDataSetChanged()
        for (i in 0 until mMajorSecondList!!.size) {
            mMajorSecondList!![i].isSelect = false
        }
        mMajorSecondAdapter!!.notifyDataSetChanged()
        for (i in 0 until mMajorThirdList!!.size) {
            mMajorThirdList!![i].isSelect = false

        }
        mMajorThirdAdapter!!.notifyDataSetChanged()
        mDegreeID = ""
        mCompanySizeId = ""
        mCompanyKindId = ""
        mMaxSalary = ""
        mMinSalary = ""
        mIndustryId = ""
        mIndustrySelectedList.clear()
        (view?.findViewById<SalaryProgressView>(R.id.field_work_spv))!!.setCurrentSalary(0, 23)
        view?.findViewById<TextView>(R.id.field_work_more_industry_tv)!!.text = ""
        for (i in 0 until mMoreList!!.size) {
            for (j in 0 until mMoreList!![i].list.size) {
                mMoreList!![i].list[j].isSelect = false
            }
        }
        mMoreAdapter!!.notifyDataSetChanged()
        buttonSelect(0)

    }

    /**
     * Delivered on the main thread because buttonSelect touches views. Any PaMainBottomEvent
     * triggers it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hindAllPopup( event: PaMainBottomEvent) {
        buttonSelect(0)

    }


    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here keeps the EventBus from holding this fragment and calling
        // hindAllPopup after it is destroyed.
        EventBus.getDefault().unregister(this)
    }

    override fun touchListener(flag: Int) {

    }
}
