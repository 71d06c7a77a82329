/*
 * Lets the user pick one or more industries from a two-level list loaded through DbManager, or by
 * typing a search term, and returns the picks to the caller as a Serializable "industry" extra.
 * initData reads the intent extras, fills the left list with the entries from
 * getIndustryByParentId(0), restores any earlier selection and marks matching rows; viewListener
 * then wires the search box, both lists and the top buttons. mSelectedList is the shared state:
 * each handler edits it and then re-derives the isSelect flags of the visible rows and redraws the
 * chips through syncSecondFlags and refreshRecentSelect. When mSelectNum is 1, picking a row that
 * is not yet chosen finishes the activity at once; otherwise picks collect as removable chips
 * until the confirm text is tapped.
 */
package com.zendaza.wutongguo.view.selectpage

import android.app.Activity
import android.content.Context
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
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.base.Dictionary
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.DbManager
import com.zendaza.wutongguo.view.flowlayout.FlowLayout

import java.io.Serializable

/**
 * Also acts as the click listener for the back icon, the confirm text and the clear icon; back and
 * confirm both return RESULT_OK and differ only in the selectAll extra and whether the list is
 * attached.
 */
class CpSelectIndustryActivity : BaseActivity(), View.OnClickListener {

    /**
     * Upper bound on picks, read from the "mSelectNum" extra; the value 1 means single-pick mode,
     * which hides the counter header and returns on the first new pick.
     */
    private var mSelectNum=1
    private var mTitle=""
    /**
     * When true, the right list gets no synthetic "全部" row and search calls getIndustryByValue
     * instead of getIndustryByValueAll.
     */
    private var isIndustry=false

    /**
     * Current picks; starts empty, is replaced by the caller's list when that list is non-empty,
     * is drawn as chips, and is what the confirm path sends back.
     */
    private lateinit var mSelectedList: ArrayList<Dictionary>
    private lateinit var mIndustrySecondAdapter: IndustryAdapter
    /**
     * Rows of the right list: the children of the last tapped left row, optionally led by a
     * synthetic row built from that left row.
     */
    private lateinit var mIndustrySecondList: ArrayList<Dictionary>
    private lateinit var mIndustryFirstAdapter: IndustryAdapter
    private lateinit var mIndustryFirstList: ArrayList<Dictionary>
    private lateinit var mSearchListAdapter: SearchListAdapter
    /**
     * Results of the current search text, shown in the overlay list only while non-empty.
     */
    private lateinit var mSearchList: ArrayList<Dictionary>

    /**
     * initData must run before viewListener, because the listeners read the lists and adapters
     * that initData creates; initView does nothing here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_industry_select)
        initData()
        initView()
        viewListener()
    }

    override fun initView() {
    }

    /**
     * Reads the extras, builds the three list adapters, and restores the flags of any earlier
     * selection before the user interacts.
     */
    private fun initData() {
        if (intent.hasExtra("mTitle")){
            mTitle=intent.getStringExtra("mTitle").toString()
        }
        findViewById<TextView>(R.id.common_top_title_tv).text = mTitle
        if (intent.hasExtra("mSelectNum")){
            mSelectNum=intent.getIntExtra("mSelectNum",1)
        }
        if (intent.hasExtra("isIndustry")){
            isIndustry = intent.getBooleanExtra("isIndustry",false)
        }
        // In multi mode the header shows the limit as "/N", so mSelectNum 3 gives "/3" next to the
        // count that refreshRecentSelect writes, and the right title becomes "确定".
        if (mSelectNum==1){
            findViewById<RelativeLayout>(R.id.industry_title_rl).visibility=View.GONE
            findViewById<RelativeLayout>(R.id.industry_title_rl).visibility=View.GONE
        }else{
            findViewById<TextView>(R.id.industry_selected_tv1).text = "/$mSelectNum"
            findViewById<RelativeLayout>(R.id.industry_title_rl).visibility=View.VISIBLE
            findViewById<RelativeLayout>(R.id.industry_title_rl).visibility=View.VISIBLE
            findViewById<TextView>(R.id.common_top_right_tv).text="确定"
        }
        mSearchList= ArrayList()
        mSearchListAdapter= SearchListAdapter(this,mSearchList)
        findViewById<ListView>(R.id.industry_search_lv).adapter=mSearchListAdapter

        mSelectedList= ArrayList()
        mIndustryFirstList= ArrayList()
        mIndustryFirstAdapter= IndustryAdapter(this, mIndustryFirstList,1)
        findViewById<ListView>(R.id.industry_left_lv).adapter=mIndustryFirstAdapter
        mIndustrySecondList= ArrayList()
        mIndustrySecondAdapter= IndustryAdapter(this,mIndustrySecondList,2)
        findViewById<ListView>(R.id.industry_right_lv).adapter=mIndustrySecondAdapter
        mIndustryFirstList.addAll(DbManager().getIndustryByParentId(0))
        mIndustryFirstAdapter.notifyDataSetChanged()

        // A missing or empty "industry" extra leaves the fresh empty list in place, so the checks
        // below see size 0.
        val industryList = intent.getSerializableExtra("industry") as ArrayList<Dictionary>?
        if (industryList!=null&&industryList.size>0){
            mSelectedList=industryList
        }
        //判断是否有选中的行业
        for(i in 0 until  mIndustryFirstList.size){
            mIndustryFirstList[i].isSelect=if (mSelectedList.size>0){
                var isSelect=false
                for(j in 0 until  mSelectedList.size){
                    if (mIndustryFirstList[i].id==mSelectedList[j].id||mIndustryFirstList[i].id==mSelectedList[j].parentID){
                        isSelect=true
                        if (mIndustrySecondList!=null&&(mIndustrySecondList.size==0)){
                            if (!isIndustry){
                                mIndustrySecondList.add(Dictionary(mIndustryFirstList[i].id,mIndustryFirstList[i].value+"全部",0,mIndustryFirstList[i].dataId,false))
                            }
                            mIndustrySecondList.addAll(DbManager().getIndustryByParentId(mIndustryFirstList[i].id))
                            findViewById<ListView>(R.id.industry_right_lv).visibility = View.VISIBLE
                        }
                        break
                    }
                }
                isSelect
            }else{
                false
            }
        }
        mIndustryFirstAdapter.notifyDataSetChanged()
        // A right row is marked when its id equals a pick's id, or when a pick whose value
        // contains "全部" has a parentID equal to the row's id.
        for(i in 0 until  mIndustrySecondList.size){
            mIndustrySecondList[i].isSelect= if (mSelectedList.size>0){
                var isSelect=false
                for (j in 0 until  mSelectedList.size){
                    if (mIndustrySecondList[i].id==mSelectedList[j].id){
                        isSelect=true
                        break
                    }else{
                        if (mSelectedList[j].value.contains("全部")){
                            if (mIndustrySecondList[i].id==mSelectedList[j].parentID){
                                isSelect=true
                                break
                            }
                        }
                    }
                }
                isSelect
            }else{
                false
            }
        }
        mIndustrySecondAdapter.notifyDataSetChanged()
        // The chip area is only built in multi mode; in single mode it keeps its layout
        // visibility.
        if (mSelectNum>1){
            refreshRecentSelect()
        }
    }

    override fun viewListener() {
        findViewById<EditText>(R.id.industry_et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Each non-empty change queries the database again from scratch; the keywords reach
            // the adapter only when something matched, and empty text just hides the overlay.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()){
                    mSearchList.clear()
                    if (isIndustry){
                        mSearchList.addAll(DbManager().getIndustryByValue(s.toString()))
                    }else{
                        mSearchList.addAll(DbManager().getIndustryByValueAll(s.toString()))
                    }
                    if (mSearchList.size>0){
                        mSearchListAdapter.setKeyWords(s.toString())
                        findViewById<ListView>(R.id.industry_search_lv).visibility=View.VISIBLE
                    }else{
                        findViewById<ListView>(R.id.industry_search_lv).visibility=View.GONE
                    }
                    mSearchListAdapter.notifyDataSetChanged()
                }else{
                    findViewById<ListView>(R.id.industry_search_lv).visibility=View.GONE
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        // Duplicate picks are detected by dataId; tapping an entry that is already chosen changes
        // nothing and only closes the search overlay.
        findViewById<ListView>(R.id.industry_search_lv).onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                var exist=false
                for (i in 0 until mSelectedList.size){
                    if (mSelectedList[i].dataId==mSearchList[position].dataId){
                        exist=true
                    }
                }
                if (!exist){
                    if (mSelectNum>1){
                        // Picking a top-level entry first drops its already picked children, so
                        // the parent replaces them. With mSelectNum 3 and picks [A child of 5, B
                        // child of 5, X], picking 5 removes A and B, the size is 1, and the result
                        // is [X, 5].
                        if (mSearchList[position].parentID==0){
                            val iterator = mSelectedList.iterator()
                            while(iterator.hasNext()){
                                val value=iterator.next()
                                if(value.parentID==mSearchList[position].id){
                                    iterator.remove()
                                }
                            }
                            // The limit is checked after the removal, so a replacing pick can
                            // succeed even when the list was full before.
                            if(mSelectedList.size >= mSelectNum){
                                toast("最多选择" + mSelectedList.size + "个所属行业")
                            }else{
                                mSelectedList.add(mSearchList[position])
                                for(i in 0 until mIndustryFirstList.size){
                                    if(mIndustryFirstList[i].id == mSearchList[position].id){
                                        mIndustryFirstList[i].isSelect=true
                                        break
                                    }
                                }
                                mIndustryFirstAdapter.notifyDataSetChanged()
                                for(i in 0 until mIndustrySecondList.size){
                                    if(mIndustrySecondList[i].id == mSearchList[position].id){
                                        mIndustrySecondList[i].isSelect=true
                                        break
                                    }
                                }
                                mIndustrySecondAdapter.notifyDataSetChanged()
                            }
                            // Re-derives the right flags by dataId, which overrides the id-based
                            // flag set just above.
                            syncSecondFlags()
                            refreshRecentSelect()
                            // Clearing the text fires onTextChanged with empty input, which hides
                            // the overlay and the clear icon.
                            findViewById<EditText>(R.id.industry_et).setText("")
                        }else{
                            // Picking a child drops its parent from the picks if present, so a
                            // child and its parent are never kept together.
                            val iterator = mSelectedList.iterator()
                            while(iterator.hasNext()){
                                val value=iterator.next()
                                if(value.id==mSearchList[position].parentID){
                                    iterator.remove()
                                }
                            }
                            if(mSelectedList.size >= mSelectNum){
                                toast("最多选择" + mSelectedList.size + "个所属行业")
                            }else{
                                mSelectedList.add(mSearchList[position])
                                for(i in 0 until mIndustryFirstList.size){
                                    if(mIndustryFirstList[i].id == mSearchList[position].parentID){
                                        mIndustryFirstList[i].isSelect=true
                                        break
                                    }
                                }
                                mIndustryFirstAdapter.notifyDataSetChanged()
                                for(i in 0 until mIndustrySecondList.size){
                                    if(mIndustrySecondList[i].id == mSearchList[position].id){
                                        mIndustrySecondList[i].isSelect=true
                                        break
                                    }
                                }
                                mIndustrySecondAdapter.notifyDataSetChanged()
                            }
                            syncSecondFlags()
                            refreshRecentSelect()
                            findViewById<EditText>(R.id.industry_et).setText("")
                        }
                    }else{
                        // Single mode returns exactly this entry and discards whatever was
                        // restored from the intent.
                        mSelectedList.clear()
                        mSelectedList.add(mSearchList[position])
                        val intent = Intent()
                        intent.putExtra("selectAll", true)
                        intent.putExtra("industry", mSelectedList as Serializable)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
                // Runs for every tap, including duplicates; the window token is taken from the
                // back icon only because any view attached to the window will do.
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(findViewById<ImageView>(R.id.common_top_back_iv).windowToken, 0)
                findViewById<ListView>(R.id.industry_search_lv).visibility = View.GONE
            }
        findViewById<ImageView>(R.id.common_top_back_iv).setOnClickListener(this)
        findViewById<TextView>(R.id.common_top_right_tv).setOnClickListener(this)
        findViewById<ImageView>(R.id.industry_clear_hint_iv).setOnClickListener(this)
        // A second watcher on the same field; it only toggles the clear icon and is independent of
        // the search watcher above.
        findViewById<EditText>(R.id.industry_et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    findViewById<ImageView>(R.id.industry_clear_hint_iv).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.industry_clear_hint_iv).visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // Only the tapped index rebuilds the right list; the loop over all indices does nothing
        // for the other rows.
        findViewById<ListView>(R.id.industry_left_lv).onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                for (i in 0 until mIndustryFirstList.size) {
                    if (i == position) {
                        mIndustrySecondList.clear()
                        if (!isIndustry){
                            mIndustrySecondList.add(
                                Dictionary(
                                    mIndustryFirstList[position].id,
                                    mIndustryFirstList[position].value + "全部",
                                    0,
                                    mIndustryFirstList[position].dataId,
                                    false,
                                )
                            )
                        }
                        // The new right rows come from the database with fresh flags, so
                        // syncSecondFlags marks those already in the picks.
                        mIndustrySecondList.addAll(DbManager().getIndustryByParentId(mIndustryFirstList[position].id))
                        syncSecondFlags()
                        if (mIndustrySecondList.size > 0) {
                            findViewById<ListView>(R.id.industry_right_lv).visibility = View.VISIBLE
                        } else {
                            findViewById<ListView>(R.id.industry_right_lv).visibility = View.GONE
                        }
                    }
                }
                // The tapped left row is always highlighted; every other row is marked only if it
                // is picked (by dataId) or is the parent of a pick.
                for (i in 0 until mIndustryFirstList.size) {
                    mIndustryFirstList[i].isSelect = if (i == position) {
                        true
                    } else {
                        var isSelect = false
                        for (j in 0 until mSelectedList.size) {
                            if (mIndustryFirstList[i].dataId == mSelectedList[j].dataId||mIndustryFirstList[i].id == mSelectedList[j].parentID) {
                                isSelect = true
                                break
                            }
                        }
                        isSelect
                    }
                }
                mIndustryFirstAdapter.notifyDataSetChanged()
            }
        // Toggles the tapped right row: an unselected row is added under the same replacement and
        // limit rules as search, and a selected row is removed.
        findViewById<ListView>(R.id.industry_right_lv).onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                for (i in 0 until mIndustrySecondList.size) {
                    if (i == position) {
                        if (!mIndustrySecondList[i].isSelect) {
                            mIndustrySecondList[i].isSelect = true
                            var add = false
                            // Presence is tested by dataId, so a row already picked through search
                            // is not added twice.
                            for (i in 0 until mSelectedList.size) {
                                if (mSelectedList[i].dataId == mIndustrySecondList[position].dataId) {
                                    add = true
                                }
                            }
                            if (!add) {
                                if (mSelectNum > 1) {
                                    if (mIndustrySecondList[i].parentID == 0) {
                                        val iterator = mSelectedList.iterator()
                                        while (iterator.hasNext()){
                                            val value=iterator.next()
                                            if (value.parentID==mIndustrySecondList[i].id){
                                                iterator.remove()
                                            }
                                        }
                                    }else{
                                        val iterator = mSelectedList.iterator()
                                        while (iterator.hasNext()){
                                            val value=iterator.next()
                                            if (value.id==mIndustrySecondList[position].parentID){
                                                iterator.remove()
                                            }
                                        }
                                    }
                                    // When the limit is hit the row's flag was already set above;
                                    // the syncSecondFlags call at the end clears it again because
                                    // the row never entered mSelectedList.
                                    if (mSelectedList.size >= mSelectNum) {
                                        toast("最多选择" + mSelectedList.size + "个所属行业")
                                    } else {
                                        mSelectedList.add(mIndustrySecondList[position])
                                    }
                                    refreshRecentSelect()
                                } else {
                                    mSelectedList.clear()
                                    mSelectedList.add(mIndustrySecondList[position])
                                    val intent = Intent()
                                    intent.putExtra("selectAll", true)
                                    intent.putExtra("industry", mSelectedList as Serializable)
                                    setResult(Activity.RESULT_OK, intent)
                                    finish()
                                }
                            }
                        } else {
                            // Deselection removes picks by id, whereas the adding path above
                            // matched by dataId.
                            mIndustrySecondList[i].isSelect = false
                            val iterator = mSelectedList.iterator()
                            while (iterator.hasNext()) {
                                val value = iterator.next()
                                if (value.id == mIndustrySecondList[position].id) {
                                    iterator.remove()
                                }
                            }
                            refreshRecentSelect()
                        }
                    } else {
                        // All other rows are cleared here and then restored from mSelectedList by
                        // the syncSecondFlags call below.
                        mIndustrySecondList[i].isSelect = false
                    }
                }
                // Makes mSelectedList the sole source of the right list's flags after any branch
                // of this handler.
                syncSecondFlags()
            }
    }

    /**
     * Back returns selectAll false with no list; confirm returns selectAll true with the current
     * picks even when they are empty; the clear icon empties the search text and hides the
     * overlay.
     */
    override fun onClick(v: View) {
        when (v.id) {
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
                findViewById<EditText>(R.id.industry_et).setText("")
                findViewById<ListView>(R.id.industry_search_lv).setVisibility(View.GONE)
            }
        }
    }

    /**
     * Gives the hardware back key the same result as the back icon, so the caller always receives
     * RESULT_OK with selectAll false; other keys go to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode){
            val intent = Intent()
            intent.putExtra("selectAll", false)
            setResult(Activity.RESULT_OK, intent)
            finish()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Flags each right row if and only if some pick has the same dataId, then refreshes the
     * adapter; it costs one pass over the picks for each row.
     */
    private fun syncSecondFlags() {
        for (i in 0 until mIndustrySecondList.size) {
            var isSelect = false
            for (j in 0 until mSelectedList.size) {
                if (mIndustrySecondList[i].dataId == mSelectedList[j].dataId) {
                    isSelect = true
                    break
                }
            }
            mIndustrySecondList[i].isSelect = isSelect
        }
        mIndustrySecondAdapter.notifyDataSetChanged()
    }

    /**
     * Rebuilds every chip from mSelectedList on each call rather than patching the chips, so chip
     * order always follows the list order, and the area is hidden when the list is empty.
     */
    private fun refreshRecentSelect() {
        if (mSelectedList!!.size > 0) {
            findViewById<FlowLayout>(R.id.industry_fl).visibility = View.VISIBLE
        } else {
            findViewById<FlowLayout>(R.id.industry_fl).visibility = View.GONE
        }
        findViewById<FlowLayout>(R.id.industry_fl).removeAllViews()
        for (i in 0 until mSelectedList.size) {
            val bean: Dictionary? = mSelectedList.get(i)
            val tv = TextView(this)
            // Chips drop the "全部" marker, so a pick whose value is "X全部" shows as "X".
            tv.text=bean!!.value.replace("全部","")
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F)
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.setMargins(
                AppUtils.dip2px(this, 3F),
                AppUtils.dip2px(this, 5F),
                AppUtils.dip2px(this, 3F),
                AppUtils.dip2px(this, 5F))
            tv.layoutParams=params
            tv.setTextColor(ContextCompat.getColor(this, R.color.green))
            tv.setPadding(
                AppUtils.dip2px(this, 7F),
                AppUtils.dip2px(this, 1F),
                AppUtils.dip2px(this, 7F),
                AppUtils.dip2px(this, 1F)
            )
            tv.maxLines = 1
            tv.setBackgroundResource(R.drawable.shape_green)
            tv.compoundDrawablePadding = AppUtils.dip2px(this, 4F)
            tv.ellipsize = TextUtils.TruncateAt.END
            val drawable = resources.getDrawable(R.mipmap.icon_message_close)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            // A chip tap removes that pick and redraws the chips. It then recomputes the left
            // flags from the picks only, so a left row that was highlighted just because it was
            // tapped loses its mark, and finally re-syncs the right flags.
            tv.setOnClickListener {
                mSelectedList!!.remove(bean)
                refreshRecentSelect()
                for (b in 0 until mIndustryFirstList.size) {
                    var isSelect = false
                    for (j in 0 until mSelectedList.size) {
                        if (mIndustryFirstList[b].dataId == mSelectedList!![j].dataId||mIndustryFirstList[b].id == mSelectedList!![j].parentID) {
                            isSelect = true
                            break
                        }
                    }
                    mIndustryFirstList[b].isSelect = isSelect
                }
                mIndustryFirstAdapter!!.notifyDataSetChanged()
                syncSecondFlags()
            }
            findViewById<FlowLayout>(R.id.industry_fl).addView(tv)
        }
        // Writes the pick count next to the "/N" limit set in initData, for example "2" beside
        // "/3".
        findViewById<TextView>(R.id.industry_selected_tv2).text=mSelectedList.size.toString()
    }

}
