/*
 * Lets the user pick one or more industries from a two-level hierarchy read through DbManager, and
 * hands the choice back to the caller as an activity result. The caller configures it with the
 * extras mTitle, mType, mSelectNum and isIndustry, plus an optional preselected list under
 * "industry". initData reads these, fills the left list with first-level entries and restores the
 * preselection; viewListener then wires the search box, both lists and the buttons. mSelectedList
 * is the shared state: each click handler edits it, recomputes the isSelect flags of both lists
 * from it, and refreshRecentSelect redraws the removable chips.
 */
package com.zendaza.wutongguo.view.selectpage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.base.Dictionary
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.DbManager
import com.zendaza.wutongguo.view.flowlayout.FlowLayout

import kotlinx.android.synthetic.main.activity_industry_select.*

import java.io.Serializable

/** 选择所属行业 **/
class SelectIndustryActivity : BaseActivity(), View.OnClickListener {
    /**
     * Shown in the top bar. It stays empty when the caller passes no title.
     */
    private var mTitle: String = ""                 // 标题
    /**
     * Only the values 1 and 2 switch the search to the query that also returns 全部 entries. Any
     * other value uses the plain query.
     */
    private var mType: Int = 0                      // 0:无全部(默认) 1、2:有全部

    /**
     * A value of 1 means single choice, and the first pick finishes the activity. A value above 1
     * caps the size of mSelectedList and enables the chip row and the confirm button.
     */
    private var mSelectNum: Int = 1                 // 最多可选择数量
    /**
     * This is the list returned under "industry". Duplicates are detected by dataId. A category
     * and its children replace each other by matching id against parentID.
     */
    private lateinit var mSelectedList: ArrayList<Dictionary>       // 已选择列表
    private lateinit var mSearchList: ArrayList<Dictionary>         // 搜索列表
    private lateinit var mSearchListAdapter: SearchListAdapter      // 搜索列表适配器

    /**
     * When true, the right list gets no synthetic 全部 entry in front of the children.
     */
    private var isIndustry: Boolean = false         // 是否为所属行业

    /**
     * The left list holds first-level rows. The right list holds the children of the left row
     * opened last. Their isSelect flags are display state, rebuilt from mSelectedList after each
     * change.
     */
    private lateinit var mIndustryFirstList: ArrayList<Dictionary>      //左侧列表
    private lateinit var mIndustrySecondList: ArrayList<Dictionary>     //右侧列表
    private lateinit var mIndustryFirstAdapter: IndustryAdapter         //左侧所属行业适配器
    private lateinit var mIndustrySecondAdapter: IndustryAdapter        //右侧所属行业适配器

    /**
     * The layout must be set before initData, because initData writes straight into the synthetic
     * view properties.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_industry_select)

        initData()
        initView()
        viewListener()
    }

    private fun initData() {
        if (intent.hasExtra("mTitle")) mTitle = intent.getStringExtra("mTitle").toString()
        common_top_title_tv.text = mTitle
        if (intent.hasExtra("mType")) mType = intent.getIntExtra("mType", 0)
        if (intent.hasExtra("mSelectNum")) mSelectNum = intent.getIntExtra("mSelectNum", 1)
        if (intent.hasExtra("isIndustry")) isIndustry = intent.getBooleanExtra("isIndustry", false)

        // Single choice hides the count row and the chip row. Multi-choice shows the limit as a
        // suffix, for example mSelectNum 5 gives "/5" next to the count in industry_selected_tv2,
        // and turns the top-right text into the 确定 confirm button.
        if (mSelectNum == 1){
            industry_title_rl.visibility = View.GONE
            industry_title_rl.visibility = View.GONE
            industry_fl.visibility = View.GONE
        }else{
            industry_selected_tv1.text = "/$mSelectNum"
            industry_title_rl.visibility = View.VISIBLE
            industry_title_rl.visibility = View.VISIBLE
            common_top_right_tv.text = "确定"
        }

//------------------------------------- 初始化数据与适配器 -------------------------------------------------
        mSearchList = ArrayList()
        mSearchListAdapter = SearchListAdapter(this, mSearchList) //搜索列表数据与适配器
        industry_search_lv.adapter = mSearchListAdapter

        mSelectedList = ArrayList()

        mIndustryFirstList = ArrayList()
        mIndustryFirstAdapter = IndustryAdapter(this, mIndustryFirstList, 1) //所属行业数据与适配器
        industry_left_lv.adapter = mIndustryFirstAdapter

        mIndustrySecondList = ArrayList()
        mIndustrySecondAdapter = IndustryAdapter(this, mIndustrySecondList, 2) //所属行业数据与适配器
        industry_right_lv.adapter = mIndustrySecondAdapter

//------------------------------------ 初始化获取第一级所属行业数据 ----------------------------------------------
        mIndustryFirstList.addAll(DbManager().getIndustryByParentId(0))
        mIndustryFirstAdapter.notifyDataSetChanged()

        // This is an unchecked cast. Only a non-empty extra replaces the fresh list, so a missing
        // or empty extra leaves nothing preselected.
        val serializableExtra = intent.getSerializableExtra("industry") as ArrayList<Dictionary>?
        if (serializableExtra != null && serializableExtra.size > 0) {
            mSelectedList = serializableExtra
        }

        // This is the restore pass. A left row is highlighted when any selected entry is that row
        // itself or has it as parentID. The right list is filled only for the first such row in
        // left order: with selected children of rows 2 and 5, the right side shows row 2's
        // children.
        if (mIndustryFirstList.size > 0) {
            for (i in 0 until mIndustryFirstList.size) {
                var isSelected = false
                for (k in 0 until mSelectedList.size) {
                    if (mIndustryFirstList[i].id == mSelectedList[k].id ||
                            mIndustryFirstList[i].id == mSelectedList[k].parentID) {
                        // 右侧列表为空时加载第一个已选中分类的子项
                        if (mIndustrySecondList.size == 0) {
                            if (!isIndustry) {
                                // The synthetic "whole category" entry reuses the parent's id and
                                // dataId, appends 全部 to its name and passes 0 as the third
                                // argument. The click handlers use that 0 parentID to recognise
                                // it.
                                mIndustrySecondList.add(Dictionary(mIndustryFirstList[i].id,
                                        "${mIndustryFirstList[i].value}全部", 0,
                                        mIndustryFirstList[i].dataId, false))
                            }
                            mIndustrySecondList.addAll(
                                    DbManager().getIndustryByParentId(mIndustryFirstList[i].id))
                            industry_right_lv.visibility = View.VISIBLE
                        }
                        isSelected = true
                        // Stops at the first matching selected entry, because one match is enough
                        // to highlight the row.
                        break
                    }
                }
                mIndustryFirstList[i].isSelect = isSelected
            }
        }
        mIndustryFirstAdapter.notifyDataSetChanged()

        // A right item counts as selected when its id equals a selected entry's id, or when a
        // selected entry with 全部 in its name has the item's id as parentID.
        if (mIndustrySecondList.size > 0) {
            for (i in 0 until mIndustrySecondList.size) {
                mIndustrySecondList[i].isSelect = if (mSelectedList.size > 0) {
                    (0 until mSelectedList.size).any {
                        (mIndustrySecondList[i].id == mSelectedList[it].id) ||
                                (mSelectedList[it].value.contains("全部") && (mIndustrySecondList[i].id ==
                                        mSelectedList[it].parentID))
                    }
                } else {
                    false
                }
            }
        }
        mIndustrySecondAdapter.notifyDataSetChanged()

        // 更新已选中的值
        if (mSelectNum > 1) refreshRecentSelect()
    }

    override fun initView() {
    }

    override fun viewListener() {
//------------------------------------- 输入内容按钮监听 -------------------------------------------------
        findViewById<EditText>(R.id.industry_et).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Each non-empty change reruns the query from scratch on the cleared list. The
                // results list is hidden when nothing matches or the text is empty. Highlight
                // keywords reach the adapter only when there are results.
                if (s.isNotEmpty()) {
                    mSearchList.clear()
                    if (mType == 1 || mType == 2) {
                        mSearchList.addAll(
                                DbManager().getIndustryByValueAll(s.toString())) //搜索列表数据（包含全部）
                    } else {
                        mSearchList.addAll(DbManager().getIndustryByValue(s.toString())) //搜索列表数据（不包含全部）
                    }
                    if (mSearchList.size > 0) {
                        mSearchListAdapter.setKeyWords(s.toString())
                        industry_search_lv.visibility = View.VISIBLE
                    } else {
                        industry_search_lv.visibility = View.GONE
                    }
                    mSearchListAdapter.notifyDataSetChanged()
                } else {
                    industry_search_lv.visibility = View.GONE
                }
            }
        })

//------------------------------------- 搜索列表点击监听 -------------------------------------------------
        industry_search_lv.setOnItemClickListener { _, _, position, _ ->
            var isSelected = false
            if (mSelectedList.size > 0) {
                isSelected = (0 until mSelectedList.size).any {
                    mSelectedList[it].dataId == mSearchList[position].dataId
                }
            }
            if (!isSelected) {
                if (mSelectNum > 1) {
                    // A parentID of 0 means a first-level category was picked. Its selected
                    // children are removed first, so the category replaces them and they never
                    // stay selected alongside it.
                    if (mSearchList[position].parentID == 0) {
                        val iterator = mSelectedList.iterator()
                        while (iterator.hasNext()) {
                            val obj = iterator.next()
                            if (obj.parentID == mSearchList[position].id) iterator.remove()
                        }
                        if (mIndustryFirstList.size > 0) {
                            for (i in 0 until mIndustryFirstList.size) {
                                if (mIndustryFirstList[i].id == mSearchList[position].id) {
                                    // The row is flagged only when there is room left after the
                                    // removal. At the cap it keeps its previous state. Example:
                                    // with cap 3 and three chips from other categories, 3 < 3 is
                                    // false, so the flag is unchanged and the toast below fires.
                                    mIndustryFirstList[i].isSelect = mSelectedList.size < mSelectNum || mIndustryFirstList[i].isSelect
                                    break
                                }
                            }
                        }
                        mIndustryFirstAdapter.notifyDataSetChanged()
                        if (mIndustrySecondList.size > 0) {
                            for (i in 0 until mIndustrySecondList.size) {
                                if (mIndustrySecondList[i].id == mSearchList[position].id) {
                                    mIndustrySecondList[i].isSelect = mSelectedList.size < mSelectNum || mIndustrySecondList[i].isSelect
                                    break
                                }
                            }
                        }
                        mIndustrySecondAdapter.notifyDataSetChanged()
                        // The cap is checked after the removals, so picking a whole category can
                        // free room by replacing its children.
                        if (mSelectedList.size >= mSelectNum) {
                            toast("最多选择${mSelectNum}个所属行业")
                        } else {
                            mSelectedList.add(mSearchList[position])
                        }
                        refreshRecentSelect()
                        // Clearing the text fires both watchers, which hide the results list and
                        // the clear icon.
                        industry_et.setText("")
                    } else {
                        // A child was picked. Any selected entry whose id equals the child's
                        // parentID, meaning the parent or its 全部 entry, is removed so the child
                        // replaces it.
                        val iterator = mSelectedList.iterator()
                        while (iterator.hasNext()) {
                            val obj = iterator.next()
                            if (obj.id == mSearchList[position].parentID) iterator.remove()
                        }
                        if (mIndustryFirstList.size > 0) {
                            for (i in 0 until mIndustryFirstList.size) {
                                if (mIndustryFirstList[i].id == mSearchList[position].parentID) {
                                    mIndustryFirstList[i].isSelect = true
                                    break
                                }
                            }
                        }
                        mIndustryFirstAdapter.notifyDataSetChanged()
                        if (mIndustrySecondList.size > 0) {
                            for (i in 0 until mIndustrySecondList.size) {
                                if (mIndustrySecondList[i].id == mSearchList[position].id) {
                                    mIndustrySecondList[i].isSelect = true
                                    break
                                }
                            }
                        }
                        mIndustrySecondAdapter.notifyDataSetChanged()

                        if (mSelectedList.size >= mSelectNum) {
                            toast("最多选择${mSelectNum}个所属行业")
                        } else {
                            mSelectedList.add(mSearchList[position])
                        }
                        refreshRecentSelect()
                        industry_et.setText("")
                    }
                } else {
                    // In single-choice mode the pick replaces everything and is returned right
                    // away with selectAll set to true.
                    mSelectedList.clear()
                    mSelectedList.add(mSearchList[position])
                    val intent = Intent()
                    intent.putExtra("selectAll", true)
                    intent.putExtra("industry", mSelectedList as Serializable)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
            // The keyboard is hidden using the window token of a view in this window. The back
            // icon is used here.
            val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(common_top_back_iv.windowToken, 0)
            industry_search_lv.visibility = View.GONE
        }

//------------------------------------- 按钮点击监听 -------------------------------------------------
        common_top_back_iv.setOnClickListener(this)
        common_top_right_tv.setOnClickListener(this)
        industry_clear_hint_iv.setOnClickListener(this)

//------------------------------------- 输入文本内容监听 -------------------------------------------------
        industry_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    industry_clear_hint_iv.visibility = View.VISIBLE
                } else {
                    industry_clear_hint_iv.visibility = View.GONE
                }
            }
        })

//---------------------------------------左侧列表点击监听-------------------------------------------------
        industry_left_lv.setOnItemClickListener { _, _, position, _ ->

            if (mIndustryFirstList.size > 0) {
                for (i in 0 until mIndustryFirstList.size) {
                    if (i == position) {
                        mIndustrySecondList.clear()
                        if (!isIndustry) {
                            mIndustrySecondList.add(Dictionary(mIndustryFirstList[position].id,
                                    "${mIndustryFirstList[position].value}全部", 0,
                                    mIndustryFirstList[position].dataId, false)) // 只有："所属行业"没有全部标签
                        }
                        mIndustrySecondList.addAll(
                                DbManager().getIndustryByParentId(mIndustryFirstList[position].id)) // 再获取列表数据
                        if (mIndustrySecondList.size > 0) {
                            for (a in 0 until mIndustrySecondList.size) {
                                // Right flags are matched by dataId, so reopening a category shows
                                // the picks made in it earlier.
                                mIndustrySecondList[a].isSelect = if (mSelectedList.size > 0) {
                                    (0 until mSelectedList.size).any {
                                        mSelectedList[it].dataId == mIndustrySecondList[a].dataId
                                    }
                                } else {
                                    false
                                }
                            }
                        }
                        mIndustrySecondAdapter.notifyDataSetChanged()
                        if (mIndustrySecondList.size > 0) {
                            industry_right_lv.visibility = View.VISIBLE
                        } else {
                            industry_right_lv.visibility = View.GONE
                        }
                    }
                }
            }
            // The clicked row is always highlighted as the open one. Every other row stays
            // highlighted only if a selected entry has its dataId or has it as parentID.
            if (mIndustryFirstList.size > 0) {
                for (a in 0 until mIndustryFirstList.size) {
                    mIndustryFirstList[a].isSelect = if (a == position) {
                        true
                    } else {
                        if (mSelectedList.size > 0)
                            (0 until mSelectedList.size).any {
                                mIndustryFirstList[a].dataId == mSelectedList[it].dataId ||
                                        mIndustryFirstList[a].id == mSelectedList[it].parentID
                            }
                            else
                                false
                    }
                }
            }
            mIndustryFirstAdapter.notifyDataSetChanged()
        }

//-------------------------------右侧列表点击监听-------------------------------------------------
        industry_right_lv.setOnItemClickListener { _, _, position, _ ->
            // 遍历所有设置
            if (mIndustrySecondList.size > 0) {
                for (i in 0 until mIndustrySecondList.size) {
                    if (i == position) {
                        if (!mIndustrySecondList[i].isSelect) {
                            // This flag is provisional. It is overwritten by the recompute pass at
                            // the end of this handler.
                            mIndustrySecondList[i].isSelect = true
                            var isSelected = false
                            if (mSelectedList.size > 0) {
                                isSelected = (0 until mSelectedList.size).any {
                                    mSelectedList[it].dataId == mIndustrySecondList[i].dataId
                                }
                            }
                            if (!isSelected) {
                                if (mSelectNum > 1) {
                                    // A parentID of 0 marks the synthetic 全部 entry, so its
                                    // selected children are dropped. Otherwise the selected entry
                                    // whose id is this item's parentID, the category's 全部 entry,
                                    // is dropped.
                                    if (mIndustrySecondList[i].parentID == 0) {
                                        val iterator = mSelectedList.iterator()
                                        while (iterator.hasNext()) {
                                            val obj = iterator.next()
                                            if (obj.parentID == mIndustrySecondList[i].id) iterator.remove()
                                        }
                                    } else {
                                        val iterator = mSelectedList.iterator()
                                        while (iterator.hasNext()) {
                                            val obj = iterator.next()
                                            if (obj.id == mIndustrySecondList[i].parentID) iterator.remove()
                                        }
                                    }
                                    // Example: with cap 2, two chips from other categories and a
                                    // plain child picked, nothing is removed, 2 >= 2 triggers the
                                    // toast, and the item is not added.
                                    if (mSelectedList.size >= mSelectNum) {
                                        toast("最多选择${mSelectNum}个所属行业")
                                    } else {
                                        mSelectedList.add(mIndustrySecondList[i])
                                    }
                                    refreshRecentSelect()
                                } else {
                                    // In single-choice mode the first pick ends the activity with
                                    // a one-element list.
                                    mSelectedList.clear()
                                    mSelectedList.add(mIndustrySecondList[i])
                                    val intent = Intent()
                                    intent.putExtra("selectAll", true)
                                    intent.putExtra("industry", mSelectedList as Serializable)
                                    setResult(Activity.RESULT_OK, intent)
                                    finish()
                                }
                            }
                        } else {
                            // Deselecting removes every selected entry with the same id, then
                            // redraws the chips.
                            mIndustrySecondList[i].isSelect = false
                            val iterator = mSelectedList.iterator()
                            while (iterator.hasNext()) {
                                val obj = iterator.next()
                                if (obj.id == mIndustrySecondList[i].id) iterator.remove()
                            }
                            refreshRecentSelect()
                        }
                    } else {
                        mIndustrySecondList[i].isSelect = false
                    }
                }
            }
            // Flags are recomputed by dataId from mSelectedList, so an item rejected by the cap or
            // as a duplicate ends up unselected even though it was set true above.
            if (mIndustrySecondList.size > 0) {
                for (a in 0 until mIndustrySecondList.size) {
                    mIndustrySecondList[a].isSelect = if (mSelectedList.size > 0) {
                        (0 until mSelectedList.size).any {
                            mIndustrySecondList[a].dataId == mSelectedList[it].dataId
                        }
                    } else {
                        false
                    }
                }
            }
            mIndustrySecondAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 监听点击事件
     */
    override fun onClick(v: View?) {
        // Back returns selectAll false with no list. Confirm returns the current list, which may
        // be empty. The clear icon only empties the search box and hides the results.
        when (v!!.id) {
            R.id.common_top_back_iv -> {
                val intent = Intent()
                intent.putExtra("selectAll", false)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            R.id.common_top_right_tv -> {
                val intent = Intent()
                intent.putExtra("selectAll", true)
                intent.putExtra("industry", mSelectedList as Serializable)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            R.id.industry_clear_hint_iv -> {
                industry_et.setText("")
                industry_search_lv.visibility = View.GONE
            }
        }
    }

    /**
     * 重写系统返回事件
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The hardware back key mirrors the top back icon. It finishes with selectAll false and
        // returns false instead of passing the event on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val intent = Intent()
            intent.putExtra("selectAll", false)
            setResult(Activity.RESULT_OK, intent)
            finish()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 刷新已选中的值
     */
    private fun refreshRecentSelect() {
        // The chips are rebuilt from scratch on each call, so their order always follows
        // mSelectedList.
        industry_fl.removeAllViews()
        for (i in 0..mSelectedList.size - 1) {
            val item = mSelectedList[i]
            val tv = TextView(this)
            // 全部 is stripped for display, so a whole-category pick shows only the category name.
            tv.text = item.value.replace("全部", "")
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F)
            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Margins and padding are given in dp and converted with AppUtils.dip2px.
            lp.setMargins(AppUtils.dip2px(this, 3F), AppUtils.dip2px(this, 5F), AppUtils.dip2px(this, 3F), AppUtils.dip2px(this, 5F))
            tv.layoutParams = lp
            tv.setTextColor(ContextCompat.getColor(this, R.color.green))
            tv.setPadding(AppUtils.dip2px(this, 7F), AppUtils.dip2px(this, 1F), AppUtils.dip2px(this, 7F), AppUtils.dip2px(this, 1F))
            tv.maxLines = 1
            tv.setBackgroundResource(R.drawable.shape_green)
            tv.compoundDrawablePadding = AppUtils.dip2px(this, 4F)
            tv.ellipsize = TextUtils.TruncateAt.END
            @Suppress("DEPRECATION")
            val drawableRight = resources.getDrawable(R.mipmap.icon_message_close)
            drawableRight.setBounds(0, 0, drawableRight.minimumWidth, drawableRight.minimumHeight)
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null)
            // Tapping a chip removes its entry (the first equal element), redraws the chips, and
            // recomputes both lists' flags by the same dataId and parentID rules the list handlers
            // use.
            tv.setOnClickListener {
                mSelectedList.remove(item)
                refreshRecentSelect()

                if (mIndustryFirstList.size > 0) {
                    for (a in 0 until mIndustryFirstList.size) {
                        mIndustryFirstList[a].isSelect = if (mSelectedList.size > 0) {
                            (0 until mSelectedList.size).any {
                                mIndustryFirstList[a].dataId == mSelectedList[it].dataId ||
                                        mIndustryFirstList[a].id == mSelectedList[it].parentID
                            }
                        } else {
                            false
                        }
                    }
                }
                mIndustryFirstAdapter.notifyDataSetChanged()

                if (mIndustrySecondList.size > 0) {
                    for (a in 0 until mIndustrySecondList.size) {
                        mIndustrySecondList[a].isSelect = if (mSelectedList.size > 0) {
                            (0 until mSelectedList.size).any {
                                mIndustrySecondList[a].dataId == mSelectedList[it].dataId
                            }
                        } else {
                            false
                        }
                    }
                }
                mIndustrySecondAdapter.notifyDataSetChanged()
            }
            industry_fl.addView(tv)
        }
        // The selected count shown next to the "/N" limit.
        industry_selected_tv2.text = "${mSelectedList.size}"
        // The chip row is shown only in multi-choice mode with at least one pick.
        if (mSelectNum > 1 && mSelectedList.size > 0) {
            industry_fl.visibility = View.VISIBLE
        } else {
            industry_fl.visibility = View.GONE
        }
    }
}
