package com.zendaza.wutongguo.personal.colleagerecruit

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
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
import com.socks.library.KLog
import kotlinx.android.synthetic.main.fragment_famous_cp.*
import org.jetbrains.anko.textColor

class FamousCpFragment:BaseFragment(),View.OnClickListener, PaFmCpMoreAdapter.PaFmCpMoreClickListener,SalaryProgressView.SalaryProgressListener {

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.search_iv->{
                // The cast throws if the fragment is detached or hosted by an activity other than
                // PaMainActivity.
                val activity = getActivity() as PaMainActivity
                activity.hindSearchView()
            }
            R.id.default_condition_btn -> {
                clearSearchParams(0)
                buttonSelect(0)
            }
            // clearSearchParams(0) ends by highlighting the default button, so buttonSelect must
            // come after it for the area button to stay highlighted; the major branch relies on
            // the same order.
            R.id.area_select_btn->{
                clearSearchParams(0)
                buttonSelect(1)
            }
            R.id.major_select_btn->{
                clearSearchParams(0)
                buttonSelect(2)
            }
            // Opening the "more" panel keeps all current filters, unlike the other three buttons.
            R.id.more_select_btn->{
                buttonSelect(3)
            }
            // Resets only the "more" filters and restores their default choices. Region, major and
            // keyword stay as they are.
            R.id.famous_all_more_right_tv->{
                clearSearchParams(2)
            }
            R.id.famous_cp_cancel_btn -> {
                loadList()
                val activity = getActivity() as PaMainActivity
                activity.hindSearchView()
            }
        }
    }

    /**
     * 清除搜索参数
     * */
    fun clearSearchParams(flag:Int){
        // Flag 0 resets every filter, including keyword, major and salary, and hides the search
        // view. Flag 1 resets only the region, and flag 2 resets only the "more" filters. Any
        // other value changes nothing.
        when (flag) {
            0 -> {
                mKeyWord = ""
                (activity as PaMainActivity).clearKewords()
                mRegionId = ""
                // The selected list is emptied before the loops below, so their inner loops never
                // find a match and every first- and second-level region item ends up unselected.
                mWorkPlaceSelectedList.clear()
                for (i in 0 until mWorkPlaceFirstList.size){
                    mWorkPlaceFirstList[i].isSelected = false
                    for (k in 0 until mWorkPlaceSelectedList.size){
                        if (mWorkPlaceFirstList[i].id == mWorkPlaceSelectedList[k].parentID ||
                                mWorkPlaceFirstList[i].id == mWorkPlaceSelectedList[k].id){
                            mWorkPlaceFirstList[i].isSelected = true
                            break
                        }
                    }
                }
                mWorkPlaceFirstAdapter.notifyDataSetChanged()

                for (i in 0 until mWorkPlaceSecondList.size){
                    mWorkPlaceSecondList[i].isSelect = false
                    for (k in 0 until mWorkPlaceSelectedList.size){
                        if (mWorkPlaceSecondList[i].id == mWorkPlaceSelectedList[k].id){
                            mWorkPlaceSecondList[i].isSelect = true
                            break
                        }
                    }
                }
                mWorkPlaceSecondAdapter.notifyDataSetChanged()

                // A major id of 0 with a null mMajorDictionary is the state in which no major is
                // chosen, and the label goes back to its default text.
                mMajorId = 0
                mMajorDictionary = null
                famous_cp_major_tv.text = "专业"
                for (i in 0 until mMajorFirstList.size){
                    mMajorFirstList[i].isSelect = false
                }
                mMajorFirstAdapter.notifyDataSetChanged()
                for (i in 0 until mMajorSecondList.size){
                    mMajorSecondList[i].isSelect = false
                }
                mMajorSecondAdapter.notifyDataSetChanged()
                for (i in 0 until mMajorThirdList.size){
                    mMajorThirdList[i].isSelect = false
                }
                mMajorThirdAdapter.notifyDataSetChanged()

                mDegreeID = ""
                mCompanySizeId = ""
                mCompanyKindId = ""
                mMaxSalary = ""
                mMinSalary = ""
                mIndustryId = ""
                mIndustrySelectedList.clear()
                famous_cp_spv.setCurrentSalary(0,23)
                famous_cp_more_industry_tv.text = ""
                for (i in 0 until mMoreList.size){
                    for (t in 0 until mMoreList[i].list.size){
                        mMoreList[i].list[t].isSelect = false
                    }
                }
                mMoreAdapter.notifyDataSetChanged()
                // This leaves the default button highlighted, so a caller that wants another
                // button highlighted has to call buttonSelect after this method.
                buttonSelect(0)
                (activity as PaMainActivity).hindSearchView()
            }
            1 -> {
                mRegionId = ""
                mWorkPlaceSelectedList.clear()
                for (i in 0 until mWorkPlaceFirstList.size){
                    mWorkPlaceFirstList[i].isSelected = false
                    for (k in 0 until mWorkPlaceSelectedList.size){
                        if (mWorkPlaceFirstList[i].id == mWorkPlaceSelectedList[k].parentID ||
                                mWorkPlaceFirstList[i].id == mWorkPlaceSelectedList[k].id){
                            mWorkPlaceFirstList[i].isSelected = true
                            break
                        }
                    }
                }
                mWorkPlaceFirstAdapter.notifyDataSetChanged()

                for (i in 0 until mWorkPlaceSecondList.size){
                    mWorkPlaceSecondList[i].isSelect = false
                    for (k in 0 until mWorkPlaceSelectedList.size){
                        if (mWorkPlaceSecondList[i].id == mWorkPlaceSelectedList[k].id){
                            mWorkPlaceSecondList[i].isSelect = true
                            break
                        }
                    }
                }
                mWorkPlaceSecondAdapter.notifyDataSetChanged()
            }
            2 -> {
                mDegreeID = ""
                mCompanySizeId = ""
                mCompanyKindId = ""
                mMaxSalary = ""
                mMinSalary = ""
                mIndustryId = ""
                mIndustrySelectedList.clear()
                famous_cp_spv.setCurrentSalary(0,23)
                famous_cp_more_industry_tv.text = ""
                for (i in 0 until mMoreList.size){
                    for (t in 0 until mMoreList[i].list.size){
                        mMoreList[i].list[t].isSelect = false
                    }
                }
                // Only flag 2 re-marks the first entry of the first three groups as selected; flag
                // 0 leaves every entry unselected. mMoreList must hold at least three groups with
                // at least one entry each, or this throws IndexOutOfBoundsException.
                mMoreList[0].list[0].isSelect = true
                mMoreList[1].list[0].isSelect = true
                mMoreList[2].list[0].isSelect = true
                mMoreAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * This list is cleared on every region reset, and the first- and second-level selection flags
     * are recomputed from it.
     */
    private lateinit var mWorkPlaceSelectedList:ArrayList<Dictionary>//地区筛选列表

    private lateinit var mWorkPlaceFirstList:ArrayList<WorkPlaceBean>//地区选项卡（一级列表）

    private lateinit var mWorkPlaceFirstAdapter: WorkPlaceFirstAdapter//地区选项卡（一级列表adapter）

    private lateinit var mWorkPlaceSecondList:ArrayList<Dictionary>

    private lateinit var mWorkPlaceSecondAdapter: WorkPlaceSecondAdapter

    private lateinit var mMajorFirstList:ArrayList<Dictionary>

    private lateinit var mMajorFirstAdapter: SelectItemAdapter

    private lateinit var mMajorSecondList:ArrayList<Dictionary>

    private lateinit var mMajorSecondAdapter: SelectItemAdapter

    private lateinit var mMajorThirdList:ArrayList<Dictionary>

    private lateinit var mMajorThirdAdapter: SelectItemAdapter

    private lateinit var mMoreList:ArrayList<PaFmCpMoreIndexBean>

    private lateinit var mMoreAdapter: PaFmCpMoreAdapter
    private var mMajorDictionary:Dictionary? = null
    /**
     * This list is cleared together with mIndustryId whenever the "more" filters reset.
     */
    private var mIndustrySelectedList = ArrayList<Dictionary>()
    private var mKeyWord = ""
    private var mRegionId = ""//地区id
    private var mMajorId = 0//专业id
    private var mDegreeID = ""//学历id
    private var mCompanySizeId = ""
    private var mCompanyKindId = ""//公司属性
    private var mMaxSalary = ""
    private var mMinSalary = ""
    private var mIndustryId = ""//行业ID

    /**
     * Fills the button at the given position (0 default, 1 area, 2 major, 3 more) orange with
     * white text and outlines the other three. Any other position changes nothing, and
     * requireContext throws if the fragment is not attached.
     */
    private fun buttonSelect(position:Int){
        when (position){
            0 -> {
                famous_cp_default_condition_btn.background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_orange_4r_bg)
                famous_cp_default_condition_btn.textColor = ContextCompat.getColor(requireContext(), R.color.white)
                famous_cp_area_select_btn.background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_single_frame_orange_4r)
                famous_cp_area_select_btn.textColor = ContextCompat.getColor(requireContext(), R.color.app_orange)
                famous_cp_major_select_btn.background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_single_frame_orange_4r)
                famous_cp_major_select_btn.textColor = ContextCompat.getColor(requireContext(), R.color.app_orange)
                famous_cp_more_select_btn.background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_single_frame_orange_4r)
                famous_cp_more_select_btn.textColor = ContextCompat.getColor(requireContext(), R.color.app_orange)
            }
            1 -> {
                famous_cp_default_condition_btn.background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_single_frame_orange_4r)
                famous_cp_default_condition_btn.textColor = ContextCompat.getColor(requireContext(), R.color.app_orange)
                famous_cp_area_select_btn.background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_orange_4r_bg)
                famous_cp_area_select_btn.textColor = ContextCompat.getColor(requireContext(), R.color.white)
                famous_cp_major_select_btn.background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_single_frame_orange_4r)
                famous_cp_major_select_btn.textColor = ContextCompat.getColor(requireContext(), R.color.app_orange)
                famous_cp_more_select_btn.background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_single_frame_orange_4r)
                famous_cp_more_select_btn.textColor = ContextCompat.getColor(requireContext(), R.color.app_orange)
            }
            2 -> {
                famous_cp_default_condition_btn.background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_single_frame_orange_4r)
                famous_cp_default_condition_btn.textColor = ContextCompat.getColor(requireContext(), R.color.app_orange)
                famous_cp_area_select_btn.background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_single_frame_orange_4r)
                famous_cp_area_select_btn.textColor = ContextCompat.getColor(requireContext(), R.color.app_orange)
                famous_cp_major_select_btn.background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_orange_4r_bg)
                famous_cp_major_select_btn.textColor = ContextCompat.getColor(requireContext(), R.color.white)
                famous_cp_more_select_btn.background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_single_frame_orange_4r)
                famous_cp_more_select_btn.textColor = ContextCompat.getColor(requireContext(), R.color.app_orange)
            }
            3 -> {
                famous_cp_default_condition_btn.background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_single_frame_orange_4r)
                famous_cp_default_condition_btn.textColor = ContextCompat.getColor(requireContext(), R.color.app_orange)
                famous_cp_area_select_btn.background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_single_frame_orange_4r)
                famous_cp_area_select_btn.textColor = ContextCompat.getColor(requireContext(), R.color.app_orange)
                famous_cp_major_select_btn.background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_single_frame_orange_4r)
                famous_cp_major_select_btn.textColor = ContextCompat.getColor(requireContext(), R.color.app_orange)
                famous_cp_more_select_btn.background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_orange_4r_bg)
                famous_cp_more_select_btn.textColor = ContextCompat.getColor(requireContext(), R.color.white)
            }
        }
    }

    /**
     * This only logs the label, so a click in the "more" list changes no filter here.
     */
    override fun onItemClick(lable: String?) {
        KLog.d("kk","lable:$lable")
    }
    /**
     * The minimum comes from the Int progress and the maximum from the Double, so a maximum of
     * 12.0 is stored as "12.0", not "12". An empty string is the state both fields take after a
     * reset.
     */
    override fun onSalarySelectClick(currentProgress: Int, currentSMax: Double) {
        mMinSalary = currentProgress.toString()
        mMaxSalary = currentSMax.toString()
        famous_cp_more_industry_tv.text = "模拟数据"
    }

}
