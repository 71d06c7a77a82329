/*
 * Runs a talent-browsing screen with two pages in a ViewPager and a keyword search that is sent
 * only to the LookingNewFragment page. setShowPage is the single place that moves the pager and
 * restyles the tab headers, and both tab clicks and swipes go through it. The screen switches
 * between a list panel and a search panel. The search panel's EditText keeps mKeyWords updated as
 * the user types, and confirming the search copies that keyword to the header and calls goSearch.
 * Search history is read from SharePreferenceManager each time the search panel opens and is shown
 * as tags. onViewCreated must run initView before viewListener, because setShowPage and every
 * listener look views up through requireView.
 */
package com.zendaza.wutongguo.company.looking

import android.content.Context.INPUT_METHOD_SERVICE
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.application.MyApplication
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.base.MyPagerAdapter
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.flowlayout.FlowLayout
import com.zendaza.wutongguo.view.flowlayout.TagAdapter
import com.zendaza.wutongguo.view.flowlayout.TagFlowLayout

/**
 * 寻找人才
 */
class LookingForTalentFragment : BaseFragment(), View.OnClickListener {

    /**
     * Pages in pager order: index 0 is LookingTJFragment and index 1 is LookingNewFragment,
     * matching the positions handled in setShowPage.
     */
    private var fragmentList = ArrayList<Fragment>()
    private var mAdapter: MyPagerAdapter? = null

    /**
     * Kept so that keyword and tab calls reach the same instances the pager displays.
     */
    private var mLookingTJFragment: LookingTJFragment? = null
    private var mLookingNewFragment: LookingNewFragment? = null

    /**
     * Current search keyword, stored trimmed; an empty string means no keyword and is still passed
     * to goSearch to reset the results.
     */
    private var mKeyWords = ""
    /**
     * Backs the history tags; the tag click listener indexes into it by position, so it must hold
     * the same entries the adapter was built from.
     */
    private var mHistoryList = ArrayList<String>()
    private var mHistoryAdapter: TagAdapter<String>? = null
    /**
     * Starts true, so the buttonSelect(0) call in setShowPage is skipped until
     * onHiddenChanged(false) has run at least once.
     */
    private var mHidden = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_looking_for_talent, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        viewListener()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // 记录当前是否隐藏，切换页卡时据此判断是否通知子页面
        mHidden = hidden

        // 只有此fragment显示时才执行下面代码
        if (!hidden) {
            // Top padding follows the status bar height, with 15 extra when the reported height is
            // 80 or more. For example, 90 gives 105 of padding and 60 gives 60.
            if (MyApplication.getStateBar() >= 80) {
                requireView().findViewById<LinearLayout>(R.id.looking_for_talent_parent_ll).setPadding(0, MyApplication.getStateBar() + 15, 0, 0)
            } else {
                requireView().findViewById<LinearLayout>(R.id.looking_for_talent_parent_ll).setPadding(0, MyApplication.getStateBar(), 0, 0)
            }
            // Runs on every reveal of this fragment, not only the first.
            AppUtils.requestCpMain(activity, false)
        }
    }

    override fun initView() {
        fragmentList = ArrayList()
        // After a restore, childFragmentManager already holds the restored page instances, so
        // those are reused rather than new ones that the pager would not display. Otherwise a new
        // instance is created.
        mLookingTJFragment = childFragmentManager.fragments.filterIsInstance<LookingTJFragment>().firstOrNull() ?: LookingTJFragment()
        mLookingNewFragment = childFragmentManager.fragments.filterIsInstance<LookingNewFragment>().firstOrNull() ?: LookingNewFragment()
        fragmentList.add(mLookingTJFragment!!)
        fragmentList.add(mLookingNewFragment!!)
        // Uses childFragmentManager because the pages are nested inside this fragment.
        mAdapter = MyPagerAdapter(childFragmentManager, fragmentList)
        requireView().findViewById<ViewPager>(R.id.looking_for_talent_vp).adapter = mAdapter

        // Called only after the adapter is set, so the pager has pages when currentItem is
        // assigned.
        setShowPage(0)
    }

    override fun viewListener() {
        requireView().findViewById<LinearLayout>(R.id.looking_for_talent_tj_ll).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.looking_for_talent_new_ll).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.looking_for_talent_search_tv).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.looking_for_talent_search_cancel_tv).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.looking_for_talent_search_history_delete_iv).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.looking_for_talent_search_close_iv).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.looking_for_talent_back_iv).setOnClickListener(this)

        requireView().findViewById<ViewPager>(R.id.looking_for_talent_vp).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            //当滑动页卡的时候 判断是哪个页卡
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Swipes are routed through setShowPage, so the header styling and the search bar
            // follow the visible page.
            override fun onPageSelected(position: Int) {
                setShowPage(position)
            }
        })

        requireView().findViewById<EditText>(R.id.looking_for_talent_search_et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            // Typing shows the clear icon as the right-hand drawable and stores the trimmed text.
            // For example, "  java " becomes "java". The touch listener below relies on that
            // drawable being present only when there is text.
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                if (charSequence.isNotEmpty()) {
                    requireView().findViewById<EditText>(R.id.looking_for_talent_search_et)
                        .setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(requireActivity(), R.mipmap.icon_job_search), null, ContextCompat.getDrawable(requireActivity(), R.mipmap.icon_input_close), null)
                    mKeyWords = charSequence.toString().trim()
                } else {
                    requireView().findViewById<EditText>(R.id.looking_for_talent_search_et)
                        .setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(requireActivity(), R.mipmap.icon_job_search), null, null, null)
                    mKeyWords = ""
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // 点击输入框右侧的清除图标时清空输入
        requireView().findViewById<EditText>(R.id.looking_for_talent_search_et).setOnTouchListener(View.OnTouchListener { v, event ->
            val drawable = requireView().findViewById<EditText>(R.id.looking_for_talent_search_et).compoundDrawables[2]
            if (drawable == null) return@OnTouchListener false
            // Only a finger lift counts as a tap on the clear icon.
            if (event.action != MotionEvent.ACTION_UP) return@OnTouchListener false
            // The tap must land within the icon's width from the right padding edge. For example,
            // with a width of 600, right padding of 20 and a 40-wide icon, any x above 540 clears
            // the field.
            if (event.x > requireView().findViewById<EditText>(R.id.looking_for_talent_search_et).width - requireView().findViewById<EditText>(R.id.looking_for_talent_search_et).paddingRight - drawable.intrinsicWidth) {
                requireView().findViewById<EditText>(R.id.looking_for_talent_search_et).setText("")
                // Kept because the empty-text branch of onTextChanged also resets it.
                mKeyWords = ""
            }
            // Returning false lets the EditText still handle the touch for focus and cursor
            // placement.
            false
        })

        // Handles the keyboard's search key. It returns to the list panel, hides the keyboard,
        // shows the close icon only for a non-empty keyword, and passes the keyword to goSearch.
        // Returning true consumes the action.
        requireView().findViewById<EditText>(R.id.looking_for_talent_search_et).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                requireView().findViewById<LinearLayout>(R.id.looking_for_talent_list_parent_ll).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.looking_for_talent_search_parent_ll).visibility = View.GONE
                val inputMethodManager = requireActivity().getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(requireView().findViewById<EditText>(R.id.looking_for_talent_search_et).windowToken, 0)
                if (!TextUtils.isEmpty(mKeyWords)) {
                    requireView().findViewById<ImageView>(R.id.looking_for_talent_search_close_iv).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<ImageView>(R.id.looking_for_talent_search_close_iv).visibility = View.GONE
                }
                requireView().findViewById<TextView>(R.id.looking_for_talent_search_tv).text = mKeyWords
                mLookingNewFragment?.let {
                    it.goSearch(mKeyWords)
                }
                return@setOnEditorActionListener true
            }
            false
        }

        // A history tag click runs the same commit steps as the search key, using the full stored
        // entry rather than the shortened label.
        requireView().findViewById<TagFlowLayout>(R.id.looking_for_talent_search_tfl).setOnTagClickListener { view, position1, parent ->
            requireView().findViewById<LinearLayout>(R.id.looking_for_talent_list_parent_ll).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.looking_for_talent_search_parent_ll).visibility = View.GONE
            mKeyWords = mHistoryList[position1]
            if (!TextUtils.isEmpty(mKeyWords)) {
                requireView().findViewById<ImageView>(R.id.looking_for_talent_search_close_iv).visibility = View.VISIBLE
            } else {
                requireView().findViewById<ImageView>(R.id.looking_for_talent_search_close_iv).visibility = View.GONE
            }
            requireView().findViewById<TextView>(R.id.looking_for_talent_search_tv).text = mKeyWords
            mLookingNewFragment?.let {
                it.goSearch(mKeyWords)
            }
            val inputMethodManager = requireActivity().getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(requireView().findViewById<EditText>(R.id.looking_for_talent_search_et).windowToken, 0)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // 推荐
            R.id.looking_for_talent_tj_ll -> {
                setShowPage(0)
            }

            // 最新
            R.id.looking_for_talent_new_ll -> {
                setShowPage(1)
            }

            // Leaves the search panel without touching the keyword or the current results.
            R.id.looking_for_talent_back_iv -> {
                requireView().findViewById<LinearLayout>(R.id.looking_for_talent_list_parent_ll).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.looking_for_talent_search_parent_ll).visibility = View.GONE
                val inputMethodManager = requireActivity().getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(requireView().findViewById<EditText>(R.id.looking_for_talent_search_et).windowToken, 0)
            }

            // Clears the keyword, refreshes results with an empty search, and then empties the
            // field. That last step also removes the clear icon through onTextChanged.
            R.id.looking_for_talent_search_close_iv -> {
                mKeyWords = ""
                requireView().findViewById<ImageView>(R.id.looking_for_talent_search_close_iv).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.looking_for_talent_search_tv).text = mKeyWords
                mLookingNewFragment?.let {
                    it.goSearch(mKeyWords)
                }
                requireView().findViewById<EditText>(R.id.looking_for_talent_search_et).setText(mKeyWords)
            }

            // 搜索
            R.id.looking_for_talent_search_tv -> {
                // Opens the search panel. The field is prefilled from the header only when the
                // header has text, so otherwise any text already typed stays.
                requireView().findViewById<LinearLayout>(R.id.looking_for_talent_list_parent_ll).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.looking_for_talent_search_parent_ll).visibility = View.VISIBLE
                if (!TextUtils.isEmpty(requireView().findViewById<TextView>(R.id.looking_for_talent_search_tv).text.toString().trim())) {
                    requireView().findViewById<EditText>(R.id.looking_for_talent_search_et).setText(requireView().findViewById<TextView>(R.id.looking_for_talent_search_tv).text.toString().trim())
                }
                // History is reloaded from storage each time the panel opens, so entries saved
                // elsewhere since the last opening appear.
                requestHistoryList()
                requireView().findViewById<EditText>(R.id.looking_for_talent_search_et).requestFocus()
                // The cursor goes to the end of the trimmed text. A trimmed length never exceeds
                // the full text length, so the selection stays in range.
                requireView().findViewById<EditText>(R.id.looking_for_talent_search_et).setSelection(requireView().findViewById<EditText>(R.id.looking_for_talent_search_et).text.toString().trim().length)
                val inputMethodManager = requireActivity().getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                // toggleSoftInput shows the keyboard here because it was hidden when the panel was
                // closed.
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
            }

            // Cancel commits whatever has been typed, because mKeyWords follows the field live,
            // and then runs the same commit steps as the search key.
            R.id.looking_for_talent_search_cancel_tv -> {
                requireView().findViewById<LinearLayout>(R.id.looking_for_talent_list_parent_ll).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.looking_for_talent_search_parent_ll).visibility = View.GONE
                val inputMethodManager = requireActivity().getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(requireView().findViewById<EditText>(R.id.looking_for_talent_search_et).windowToken, 0)
                if (!TextUtils.isEmpty(mKeyWords)) {
                    requireView().findViewById<ImageView>(R.id.looking_for_talent_search_close_iv).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<ImageView>(R.id.looking_for_talent_search_close_iv).visibility = View.GONE
                }
                requireView().findViewById<TextView>(R.id.looking_for_talent_search_tv).text = mKeyWords
                mLookingNewFragment?.let {
                    it.goSearch(mKeyWords)
                }
            }

            R.id.looking_for_talent_search_history_delete_iv -> {
                HintDialogUtil.showCommonDialog(activity, "", "确定要清空历史搜索记录吗？", "取消", "确定",
                        object : HintDialogUtil.DialogOnclickListener {
                            override fun DialogLeftButton() {
                            }

                            // Clears the stored history and switches to the empty-state views.
                            // mHistoryList itself is only refilled on the next requestHistoryList.
                            override fun DialogRightButton() {
                                SharePreferenceManager.getInstance().setCpSearchHistory("")
                                requireView().findViewById<TagFlowLayout>(R.id.looking_for_talent_search_tfl).visibility = View.GONE
                                requireView().findViewById<TextView>(R.id.looking_for_talent_search_null_tv).visibility = View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.looking_for_talent_search_history_delete_iv).visibility = View.GONE
                            }

                            override fun DialogCancel() {
                            }
                        })

            }

            else -> {}
        }
    }

    /**
     * Moves the pager to p and styles the headers: the selected label is bold with a visible
     * underline, and the search bar appears only on page 1. Values other than 0 and 1 only move
     * the pager.
     */
    private fun setShowPage(p: Int) {
        requireView().findViewById<ViewPager>(R.id.looking_for_talent_vp).currentItem = p
        when (p) {
            0 -> {
                requireView().findViewById<LinearLayout>(R.id.looking_for_talent_search_ll).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.looking_for_talent_tj_tv).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                requireView().findViewById<TextView>(R.id.looking_for_talent_new_tv).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                requireView().findViewById<TextView>(R.id.looking_for_talent_tj_line_tv).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.looking_for_talent_new_line_tv).visibility = View.INVISIBLE

                // buttonSelect(0) is called only after this fragment has been revealed through
                // onHiddenChanged(false) and is not hidden now.
                if (!mHidden) {
                    mLookingNewFragment?.let {
                        it.buttonSelect(0)
                    }
                }
            }

            1 -> {
                requireView().findViewById<LinearLayout>(R.id.looking_for_talent_search_ll).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.looking_for_talent_tj_tv).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                requireView().findViewById<TextView>(R.id.looking_for_talent_new_tv).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                requireView().findViewById<TextView>(R.id.looking_for_talent_tj_line_tv).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.looking_for_talent_new_line_tv).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Rebuilds the history tags with a new adapter on each call, and toggles between the tag list
     * and the empty-state text depending on whether any entries were loaded.
     */
    private fun requestHistoryList() {
        mHistoryList.clear()
        mHistoryList.addAll(SharePreferenceManager.getInstance().cpSearchHistory)
        mHistoryAdapter = object : TagAdapter<String>(mHistoryList) {
            override fun getView(parent: FlowLayout, position: Int, bean: String): View {
                val layoutInflater = LayoutInflater.from(requireActivity())
                // The tag layout is inflated against the flow layout for its layout params but not
                // attached, because the flow layout adds the returned view itself.
                val textView = layoutInflater.inflate(R.layout.item_like_layout, requireView().findViewById(R.id.looking_for_talent_search_tfl), false) as TextView
                // Labels longer than 8 characters are cut to the first 8 followed by "...". For
                // example, "abcdefghij" is shown as "abcdefgh...", while the tag click still uses
                // the full entry.
                if (bean.length > 8) {
                    val text = bean.substring(0, 8)
                    textView.text = "$text..."
                } else {
                    textView.text = bean
                }

                return textView
            }
        }
        requireView().findViewById<TagFlowLayout>(R.id.looking_for_talent_search_tfl).adapter = mHistoryAdapter

        if (mHistoryList.size > 0) {
            requireView().findViewById<TagFlowLayout>(R.id.looking_for_talent_search_tfl).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.looking_for_talent_search_null_tv).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.looking_for_talent_search_history_delete_iv).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TagFlowLayout>(R.id.looking_for_talent_search_tfl).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.looking_for_talent_search_null_tv).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.looking_for_talent_search_history_delete_iv).visibility = View.GONE
        }
    }

    /**
     * Performs the same reset as the close icon for callers outside this class. It uses
     * requireView, so it must only be called while the fragment's view exists.
     */
    fun clearSearchKeywords() {
        mKeyWords = ""
        requireView().findViewById<ImageView>(R.id.looking_for_talent_search_close_iv).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.looking_for_talent_search_tv).text = mKeyWords
        mLookingNewFragment?.let {
            it.goSearch(mKeyWords)
        }

        requireView().findViewById<EditText>(R.id.looking_for_talent_search_et).setText(mKeyWords)
    }
}
