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
import java.util.Objects
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/*
 *** 名企招聘 ***
 */
class FamousCpFragment : BaseFragment(),
    View.OnClickListener,
    PaFmCpMoreAdapter.PaFmCpMoreClickListener,
    SalaryProgressView.SalaryProgressListener {
    //工作地点列表
    private var mWorkPlaceFirstList: ArrayList<WorkPlaceBean>? = null
    private var mWorkPlaceSecondList: ArrayList<Dictionary>? = null
    private var mWorkPlaceSelectedList: ArrayList<Dictionary>? = null
    private var mWorkPlaceFirstAdapter: WorkPlaceFirstAdapter? = null
    private var mWorkPlaceSecondAdapter: WorkPlaceSecondAdapter? = null
    //专业列表
    private var mMajorFirstList: ArrayList<Dictionary>? = null
    private var mMajorSecondList: ArrayList<Dictionary>? = null
    private var mMajorThirdList: ArrayList<Dictionary>? = null
    private var mMajorFirstAdapter: SelectItemAdapter? = null
    private var mMajorSecondAdapter: SelectItemAdapter? = null
    private var mMajorThirdAdapter: SelectItemAdapter? = null

    //更多列表
    private var mMoreList: ArrayList<PaFmCpMoreIndexBean>? = null
    private var mMoreAdapter: PaFmCpMoreAdapter? = null
    //工作地点
    private var mRegionId = ""
    private var mMajorId = 0
    private var mMajorDictionary: Dictionary? = null
    //当前选中的行业
    private var mIndustrySelectedList: ArrayList<Dictionary>? = ArrayList()
    //页码
    var pageNum = 1
    //学历ID
    private var mDegreeID = ""
    //公司规模
    private var mCompanySizeId = ""
    //公司性质
    private var mCompanyKindId = ""
    //薪资
    private var mMinSalary = ""
    private var mMaxSalary = ""
    //行业
    private var mIndustryId = ""
    private var mKeyWord = ""

    /**
     * True when any filter from the More panel is set. Keyword, region and major are not counted
     * here.
     */
    private val isSelectedMore: Boolean
        private get() = (!TextUtils.isEmpty(mDegreeID) ||
                !TextUtils.isEmpty(mCompanySizeId) || !TextUtils.isEmpty(mCompanyKindId) ||
                !TextUtils.isEmpty(mMaxSalary) || !TextUtils.isEmpty(mMinSalary) ||
                !TextUtils.isEmpty(mIndustryId))

    //搜索
    fun goSearch(content: String) {
        // Hides any open filter popup before a new search starts.
        buttonSelect(0)
        mKeyWord = content
        // A new keyword always restarts from the first page.
        pageNum = 1
        requestData()
        //判断content是否为空
        if (content.length > 0) {
            //获取本地关键词
            val searchHomeRecords: MutableList<String> =
                SharePreferenceManager.getInstance().getSearchHistory()
            //将重复的关键词删除
            val start = arrayListOf<String>()
            val length = searchHomeRecords.size
            // Only the first matching entry is removed. The break is required because removeAt
            // shifts later items while the loop still runs to the old length, which would go out
            // of bounds.
            for (i in 0..length - 1) {
                if (content == searchHomeRecords.get(i)) {
                    searchHomeRecords.removeAt(i)
                    break
                }
            }
            //将最新搜索的记录插入到最前边
            start.add(content)
            start.addAll(searchHomeRecords)
            //保存本地
            var newsStr = ""
            val size = start.size
            if (size > 0) {
                for (index in 0..size - 1) {
                    // This builds a comma-joined string. For example, "java" with history [a,
                    // java, b] is saved as "java,a,b".
                    newsStr = newsStr + if (index == 0) start[index] else "," + start[index]
                }
            }
            SharePreferenceManager.getInstance().setSearchHistory(newsStr)
        }
    }

    //清除参数
    fun goClearSearchParams() {
        //关键词重置
        mKeyWord = ""
        (Objects.requireNonNull(
            activity,
            "null cannot be cast to non-null type com.zendaza.wutongguo.personal.PaMainActivity"
        ) as PaMainActivity).clearKewords()
        //地点
        mRegionId = ""
        //地点第一级
        mWorkPlaceSelectedList!!.clear()
        // The selection list was cleared just above, so this pass sets every first-level place to
        // unselected. A first-level entry counts as selected when a chosen place is the entry
        // itself or its child (through parentID).
        var boolean = false
        if (mWorkPlaceFirstList!!.size > 0) {
            for (i in mWorkPlaceFirstList!!.indices) {
                boolean = false
                if (mWorkPlaceSelectedList!!.size > 0) {
                    for (index in mWorkPlaceSelectedList!!.indices) {
                        if (mWorkPlaceFirstList!![i].id == mWorkPlaceSelectedList!![index].parentID) {
                            boolean = true
                            break
                        }
                        if (mWorkPlaceFirstList!![i].id == mWorkPlaceSelectedList!![index].id) {
                            boolean = true
                            break
                        }
                    }
                }
                mWorkPlaceFirstList!![i].setSelected(boolean)
            }
        }
        mWorkPlaceFirstAdapter!!.notifyDataSetChanged()
        //地点第二级
        var boolean1 = false
        // Second-level places are only checked against their own id, because they have no child
        // level here.
        if (mWorkPlaceSecondList!!.size > 0) {
            for (i in mWorkPlaceSecondList!!.indices) {
                boolean1 = false
                if (mWorkPlaceSelectedList!!.size > 0) {
                    for (index in mWorkPlaceSelectedList!!.indices) {
                        if (mWorkPlaceSecondList!![i].id == mWorkPlaceSelectedList!![index].id) {
                            boolean1 = true
                            break
                        }
                    }
                }
                mWorkPlaceSecondList!![i].isSelect = boolean1
            }
        }
        mWorkPlaceSecondAdapter!!.notifyDataSetChanged()
        //专业参数清除
        mMajorId = 0
        mMajorDictionary = null
        // Requires the fragment's view to exist; the !! throws if this runs before the view is
        // created or after it is destroyed.
        view?.findViewById<TextView>(R.id.famous_cp_major_tv)!!.text = "专业"
        //重置专业列表
        //专业第一级
        if (mMajorFirstList!!.size > 0) {
            for (i in mMajorFirstList!!.indices) {
                mMajorFirstList!![i].isSelect = false
            }
        }
        mMajorFirstAdapter!!.notifyDataSetChanged()
        //专业第二级
        if (mMajorSecondList!!.size > 0) {
            for (i in mMajorSecondList!!.indices) {
                mMajorSecondList!![i].isSelect = false
            }
        }
        mMajorSecondAdapter!!.notifyDataSetChanged()
        //专业第三级
        if (mMajorThirdList!!.size > 0) {
            for (i in mMajorThirdList!!.indices) {
                mMajorThirdList!![i].isSelect = false
            }
        }
        mMajorThirdAdapter!!.notifyDataSetChanged()
        //更多参数清除
        mDegreeID = ""
        mCompanySizeId = ""
        mCompanyKindId = ""
        mMaxSalary = ""
        mMinSalary = ""
        mIndustryId = ""
        mIndustrySelectedList!!.clear()
        view?.findViewById<SalaryProgressView>(R.id.famous_cp_spv)!!.setCurrentSalary(0, 23)
        view?.findViewById<TextView>(R.id.famous_cp_more_industry_tv)!!.text = ""
        //清除重置
        var down = 0
        // Deselects every option in every group of the More panel, so the list again matches the
        // cleared filter fields above.
        while (down < mMoreList!!.size) {
            var down1 = 0
            while (down1 < mMoreList!![down].list.size) {
                mMoreList!![down].list[down1].isSelect = false
                down1++
            }
            down++
        }
        mMoreAdapter!!.notifyDataSetChanged()
        //隐藏弹窗
        buttonSelect(0)
    }

    /**
     * Runs on the main thread because buttonSelect changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hindAllPopup(event: PaMainBottomEvent) {
        buttonSelect(0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here keeps bottom-bar events from reaching a fragment that has been
        // destroyed.
        EventBus.getDefault().unregister(this)
    }

    override fun touchListener(flag: Int) {}

}
