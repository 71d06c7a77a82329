/*
 * Shows a recruitment screen whose ViewPager holds two or three child pages, depending on a stored
 * recommend flag, and lays a search panel over it with history tags, hot keyword tags and live
 * keyword suggestions. After the view is created, initView builds the pages, adapter, start page
 * and suggestion list, and then viewListener wires every click, swipe, text and editor event. Tab
 * taps and swipes both go through setShowPage, which stores mCurrentPage and restyles the tab
 * headers. Every way of choosing a search (keyboard search key, history tag, hot tag, suggestion
 * row or cancel) sets mKeyWords and sends it to the child page that matches mCurrentPage. The
 * index-to-page mapping moves down by one when the recommend flag is off. isCanSearch is shared by
 * the tag and list handlers and the TextWatcher, so that text typed into the field by code does
 * not start a suggestion request.
 */
package com.zendaza.wutongguo.personal.colleagerecruit

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.application.MyApplication
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.base.BaseFragmentPagerAdapter
import com.zendaza.wutongguo.personal.PaMainActivity
import com.zendaza.wutongguo.personal.adapter.SearchLXAdapter
import com.zendaza.wutongguo.personal.bean.LikeSearchBean
import com.zendaza.wutongguo.personal.bean.SearchLXBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.CanScrollViewPager
import com.zendaza.wutongguo.view.flowlayout.FlowLayout
import com.zendaza.wutongguo.view.flowlayout.TagAdapter
import com.zendaza.wutongguo.view.flowlayout.TagFlowLayout

import org.json.JSONException
import org.json.JSONObject

/**
 * Serves as its own click listener: viewListener registers this one instance on the three tab
 * headers, the search icon and the cancel text, and onClick dispatches on the view id.
 */
class PaColleageResruitFragment : BaseFragment(), View.OnClickListener {

    /**
     * Backs mAdapter. initView assigns a new list before building the adapter from it.
     * onHiddenChanged clears and refills this same list object and then calls notifyDataSetChanged
     * on that adapter.
     */
    private var fragmentList = ArrayList<Fragment>()


    /**
     * New instances are created in initView and each time the fragment is shown again. The search
     * routing always calls whichever instances these fields hold at that moment.
     */
    private var mRecommendFragment: RecommendFragment? = null
    private var mFamousCpFragment: FamousCpFragment? = null
    private var mFieldWorkFragment: FieldWorkFragment? = null


    /**
     * Built once in initView. onHiddenChanged uses it with !!, so it assumes initView has already
     * run.
     */
    private var mAdapter: BaseFragmentPagerAdapter? = null

    /**
     * Current query. It holds the trimmed field text while typing, or the keyword picked from a
     * tag or suggestion, and it is reset to an empty string on clear or cancel. It is sent as
     * "Keyword" for suggestions and passed to goSearch.
     */
    private var mKeyWords: String = ""
    /**
     * Pager index, and its meaning depends on the flag. With the flag on, 0 is recommend, 1 is
     * famous and 2 is field work. With the flag off, 0 is famous and 1 is field work.
     */
    private var mCurrentPage: Int = 0

    /**
     * Set to false around each programmatic setText, so the TextWatcher does not request
     * suggestions for a keyword that was just chosen.
     */
    private var isCanSearch: Boolean = true

    /**
     * Rebuilt on each requestHistoryList from the history stored in SharePreferenceManager.
     */
    private var mHistoryAdapter: TagAdapter<String>? = null
    private var mHistoryList = ArrayList<String>()

    /**
     * Replaced after every successful hot keyword response. mLikeList is refilled in place, so tag
     * positions index into it directly.
     */
    private var mLikeAdapter: TagAdapter<LikeSearchBean>? = null
    private var mLikeList = ArrayList<LikeSearchBean>()

    /**
     * mSearchList is created once in initView and then cleared and refilled in place by
     * GetKeywordList, so the adapter keeps reading the same list.
     */
    private var mSearchXLAdapter: SearchLXAdapter? = null
    private var mSearchList: ArrayList<SearchLXBean>? = null


    /**
     * The attach flag is false because the fragment manager adds the returned view to the
     * container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_colleage_resruit, container, false)
    }

    /**
     * initView runs before viewListener, so the setCurrentItem inside the first setShowPage
     * happens before the page-change listener exists and does not call back into setShowPage.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        viewListener()
    }

    /**
     * Each time the fragment becomes visible again, it re-pads the header for the status bar and
     * rebuilds the pages from the current value of the recommend flag, so a flag changed elsewhere
     * takes effect here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {

            if (view?.findViewById<RelativeLayout>(R.id.colleage_resruit_parent_ll) != null) {
                // Extra top space is added only for tall status bars. A height of 90 gives a
                // padding of 105, while a height of 60 gives a padding of 60.
                if (MyApplication.getStateBar() >= 80) {
                    view!!.findViewById<RelativeLayout>(R.id.colleage_resruit_parent_ll).setPadding(0, MyApplication.getStateBar() + 15, 0, 0)
                } else {
                    view!!.findViewById<RelativeLayout>(R.id.colleage_resruit_parent_ll).setPadding(0, MyApplication.getStateBar(), 0, 0)
                }
            }

            // The same list is emptied and refilled with new fragment instances. The search
            // routing then reaches the new instances through the fields set below.
            fragmentList.clear()
            val booleanValue = SharePreferenceManager.getInstance().getShareKeyRecommendFlag()
            if (booleanValue) {
                view!!.findViewById<LinearLayout>(R.id.colleage_resruit_tj_ll).visibility = View.VISIBLE
                mRecommendFragment = RecommendFragment()
                mFamousCpFragment = FamousCpFragment()
                mFieldWorkFragment = FieldWorkFragment()
                fragmentList.add(mRecommendFragment!!)
                fragmentList.add(mFamousCpFragment!!)
                fragmentList.add(mFieldWorkFragment!!)

            } else {
                view!!.findViewById<LinearLayout>(R.id.colleage_resruit_tj_ll).visibility = View.GONE
                mFamousCpFragment = FamousCpFragment()
                mFieldWorkFragment = FieldWorkFragment()
                fragmentList.add(mFamousCpFragment!!)
                fragmentList.add(mFieldWorkFragment!!)
            }
            // Tells the adapter that the page list has changed, from three pages to two or the
            // other way round, before the pager is moved.
            mAdapter!!.notifyDataSetChanged()
            // Always goes back to the first page, whatever mCurrentPage held before the fragment
            // was hidden.
            setShowPage(0)

        }
    }

    /**
     * Builds the page list from the recommend flag. The recommend tab header is shown only when
     * that page exists, so the headers match the pager indices.
     */
    override fun initView() {
        fragmentList = ArrayList<Fragment>()
        val booleanValue = SharePreferenceManager.getInstance().getShareKeyRecommendFlag()

        if (booleanValue) {
            view!!.findViewById<LinearLayout>(R.id.colleage_resruit_tj_ll).visibility = View.VISIBLE
            mRecommendFragment = RecommendFragment()
            mFamousCpFragment = FamousCpFragment()
            mFieldWorkFragment = FieldWorkFragment()
            fragmentList.add(mRecommendFragment!!)
            fragmentList.add(mFamousCpFragment!!)
            fragmentList.add(mFieldWorkFragment!!)
        } else {
            view!!.findViewById<LinearLayout>(R.id.colleage_resruit_tj_ll).visibility = View.GONE
            mFamousCpFragment = FamousCpFragment()
            mFieldWorkFragment = FieldWorkFragment()
            fragmentList.add(mFamousCpFragment!!)
            fragmentList.add(mFieldWorkFragment!!)
        }

        // Uses childFragmentManager because the pages are nested inside this fragment.
        mAdapter = BaseFragmentPagerAdapter(childFragmentManager, this.fragmentList)
        view!!.findViewById<CanScrollViewPager>(R.id.colleage_resruit_vp)!!.adapter = this.mAdapter

        // An optional "position" argument picks the start page. For example, position 2 with the
        // flag on opens field work. Without it, mCurrentPage keeps its value, which starts at 0.
        if (arguments != null) {
            if (arguments!!.containsKey("position")) {
                mCurrentPage = arguments!!.getInt("position")
            }
        }
        setShowPage(mCurrentPage)

        // The suggestion list starts empty and hidden. Only GetKeywordList fills it.
        mSearchList = ArrayList<SearchLXBean>()
        mSearchXLAdapter = SearchLXAdapter(activity!!, mSearchList!!)
        view!!.findViewById<ListView>(R.id.colleage_resruit_search_lv).adapter = mSearchXLAdapter
    }

    override fun viewListener() {

        view!!.findViewById<LinearLayout>(R.id.colleage_resruit_tj_ll).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.colleage_resruit_famous_ll).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.colleage_resruit_sx_ll).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.colleage_resruit_search_iv).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.popup_colleage_cancel_tv).setOnClickListener(this)

        // A swipe goes through setShowPage, which keeps mCurrentPage and the tab header styling in
        // step with the pager.
        view!!.findViewById<CanScrollViewPager>(R.id.colleage_resruit_vp)!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                setShowPage(position)
            }
        })


        view!!.findViewById<EditText>(R.id.popup_colleage_et).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // For non-empty text, a clear icon is added on the right and the trimmed text is
                // stored, so "  java " becomes "java". Suggestions are then requested unless
                // isCanSearch is false. A field of only spaces still sends a request with an empty
                // keyword.
                if (charSequence.length > 0) {
                    view!!.findViewById<EditText>(R.id.popup_colleage_et).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity!!, R.mipmap.icon_job_search), null, ContextCompat.getDrawable(activity!!, R.mipmap.icon_input_close), null)
                    mKeyWords = charSequence.toString().trim()
                    if (isCanSearch) {
                        GetKeywordList()
                    }
                } else {
                    // When the field is empty, the suggestion list is hidden and the clear icon is
                    // removed. Removing the icon also turns off the tap-to-clear handling below,
                    // because that handler finds no right drawable.
                    view!!.findViewById<ListView>(R.id.colleage_resruit_search_lv).visibility = View.GONE
                    view!!.findViewById<EditText>(R.id.popup_colleage_et).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity!!, R.mipmap.icon_job_search), null, null, null)
                    mKeyWords = ""
                }

            }

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable) {

            }
        })

        //添加清除内容点击
        view!!.findViewById<EditText>(R.id.popup_colleage_et).setOnTouchListener { v, event ->
            val drawable = view!!.findViewById<EditText>(R.id.popup_colleage_et).compoundDrawables[2] ?: return@setOnTouchListener false
            // If there is no right drawable, the handler returns false before this point. Only a
            // finger-up counts as a tap on the clear icon.
            if (event.action == MotionEvent.ACTION_UP) {
                // The hit area is the strip taken up by the right icon. For example, with a width
                // of 600, right padding of 20 and an icon 40 wide, any touch with x above 540
                // clears the field.
                if (event.x > view!!.findViewById<EditText>(R.id.popup_colleage_et).width - view!!.findViewById<EditText>(R.id.popup_colleage_et).paddingRight - drawable.intrinsicWidth) {

                    // Clearing goes through the TextWatcher's empty branch. The search panel is
                    // then reopened, and history and hot words are reloaded.
                    view!!.findViewById<EditText>(R.id.popup_colleage_et).setText("")
                    mKeyWords = ""
                    view!!.findViewById<LinearLayout>(R.id.colleage_resruit_search_ll).visibility = View.VISIBLE
                    view!!.findViewById<LinearLayout>(R.id.colleage_resruit_top_ll).visibility = View.GONE
                    view!!.findViewById<CanScrollViewPager>(R.id.colleage_resruit_vp).visibility = View.GONE
                    view!!.findViewById<RelativeLayout>(R.id.colleage_resruit_search_rl).visibility = View.VISIBLE
                    requestHistoryList()
                    GetSearchKaywordList()
                }
            }
            // Returns false so the EditText still handles the touch itself, for focus and cursor
            // placement.
            false
        }

        // The keyboard search key closes the overlay, hides the keyboard and runs mKeyWords on the
        // current page. Other editor actions return false, so the default handling still happens.
        view!!.findViewById<EditText>(R.id.popup_colleage_et).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                view!!.findViewById<RelativeLayout>(R.id.colleage_resruit_search_rl).visibility = View.GONE
                view!!.findViewById<ListView>(R.id.colleage_resruit_search_lv).visibility = View.GONE
                view!!.findViewById<CanScrollViewPager>(R.id.colleage_resruit_vp).visibility = View.VISIBLE
                val inputMethodManager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(view!!.findViewById<EditText>(R.id.popup_colleage_et).windowToken, 0)

                // This routing is repeated in every search handler. It maps the pager index to a
                // child page using the flag. Indices with no branch, such as the recommend page
                // when the flag is on, get no goSearch call.
                if (SharePreferenceManager.getInstance().getShareKeyRecommendFlag()) {
                    if (mCurrentPage == 1) {
                        mFamousCpFragment?.goSearch(mKeyWords)
                    } else if (mCurrentPage == 2) {
                        mFieldWorkFragment?.goSearch(mKeyWords)
                    }
                } else {
                    if (mCurrentPage == 0) {
                        mFamousCpFragment?.goSearch(mKeyWords)
                    } else if (mCurrentPage == 1) {
                        mFieldWorkFragment?.goSearch(mKeyWords)
                    }
                }
                // Returns true so the search action counts as handled.
                true
            } else {
                false
            }
        }

        // A history tag runs a search with the full stored string. The position indexes
        // mHistoryList, which holds the text before it is cut short for display.
        view!!.findViewById<TagFlowLayout>(R.id.colleage_resruit_search_history_tfl).setOnTagClickListener { tagView, position, parent ->
            view!!.findViewById<RelativeLayout>(R.id.colleage_resruit_search_rl).visibility = View.GONE
            view!!.findViewById<ListView>(R.id.colleage_resruit_search_lv).visibility = View.GONE
            view!!.findViewById<CanScrollViewPager>(R.id.colleage_resruit_vp).visibility = View.VISIBLE
            mKeyWords = mHistoryList[position]

            if (SharePreferenceManager.getInstance().getShareKeyRecommendFlag()) {
                if (mCurrentPage == 1) {
                    mFamousCpFragment?.goSearch(mKeyWords)
                } else if (mCurrentPage == 2) {
                    mFieldWorkFragment?.goSearch(mKeyWords)
                }
            } else {
                if (mCurrentPage == 0) {
                    mFamousCpFragment?.goSearch(mKeyWords)
                } else if (mCurrentPage == 1) {
                    mFieldWorkFragment?.goSearch(mKeyWords)
                }
            }

            // Putting the chosen keyword into the field and moving the cursor to its end keeps the
            // box showing what was searched; isCanSearch keeps that text from asking for suggestions.
            isCanSearch = false
            view!!.findViewById<EditText>(R.id.popup_colleage_et)!!.setText(mKeyWords)
            isCanSearch = true
            view!!.findViewById<EditText>(R.id.popup_colleage_et)!!.setSelection(mKeyWords.length)
            val inputMethodManager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view!!.findViewById<EditText>(R.id.popup_colleage_et).windowToken, 0)
        }

        // Same flow as a history tag, but the keyword comes from the hot keyword bean at that
        // position in mLikeList.
        view!!.findViewById<TagFlowLayout>(R.id.colleage_resruit_like_search_tfl).setOnTagClickListener { tagView, position, parent ->
            view!!.findViewById<RelativeLayout>(R.id.colleage_resruit_search_rl).visibility = View.GONE
            view!!.findViewById<ListView>(R.id.colleage_resruit_search_lv).visibility = View.GONE
            view!!.findViewById<CanScrollViewPager>(R.id.colleage_resruit_vp).visibility = View.VISIBLE
            mKeyWords = mLikeList[position].keyword
            if (SharePreferenceManager.getInstance().getShareKeyRecommendFlag()) {
                if (mCurrentPage == 1) {
                    mFamousCpFragment?.goSearch(mKeyWords)
                } else if (mCurrentPage == 2) {
                    mFieldWorkFragment?.goSearch(mKeyWords)
                }
            } else {
                if (mCurrentPage == 0) {
                    mFamousCpFragment?.goSearch(mKeyWords)
                } else if (mCurrentPage == 1) {
                    mFieldWorkFragment?.goSearch(mKeyWords)
                }
            }
            isCanSearch = false
            view!!.findViewById<EditText>(R.id.popup_colleage_et)!!.setText(mKeyWords)
            isCanSearch = true
            view!!.findViewById<EditText>(R.id.popup_colleage_et)!!.setSelection(mKeyWords.length)
            val inputMethodManager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view!!.findViewById<EditText>(R.id.popup_colleage_et).windowToken, 0)
        }

        // A suggestion row runs a search with its keyword. The position indexes mSearchList, which
        // is the list the adapter shows.
        view!!.findViewById<ListView>(R.id.colleage_resruit_search_lv).onItemClickListener = AdapterView.OnItemClickListener { adapterView, itemView, position, l ->

            view!!.findViewById<RelativeLayout>(R.id.colleage_resruit_search_rl).visibility = View.GONE
            view!!.findViewById<ListView>(R.id.colleage_resruit_search_lv).visibility = View.GONE
            view!!.findViewById<CanScrollViewPager>(R.id.colleage_resruit_vp).visibility = View.VISIBLE
            mKeyWords = mSearchList!![position].keyword
            if (SharePreferenceManager.getInstance().getShareKeyRecommendFlag()) {
                if (mCurrentPage == 1) {
                    mFamousCpFragment?.goSearch(mKeyWords)
                } else if (mCurrentPage == 2) {
                    mFieldWorkFragment?.goSearch(mKeyWords)
                }
            } else {
                if (mCurrentPage == 0) {
                    mFamousCpFragment?.goSearch(mKeyWords)
                } else if (mCurrentPage == 1) {
                    mFieldWorkFragment?.goSearch(mKeyWords)
                }
            }
            // Same guard as for the tags: writing the chosen keyword into the field does not
            // request more suggestions.
            isCanSearch = false
            view!!.findViewById<EditText>(R.id.popup_colleage_et)!!.setText(mKeyWords)
            isCanSearch = true
            view!!.findViewById<EditText>(R.id.popup_colleage_et)!!.setSelection(mKeyWords.length)
            val inputMethodManager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view!!.findViewById<EditText>(R.id.popup_colleage_et).windowToken, 0)
        }
    }

    /**
     * The v parameter is forced non-null with !!, because only the views registered in
     * viewListener call this.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            // Header taps turn into pager indices that depend on the flag. Famous goes to page 1
            // with the recommend page and to page 0 without it. Field work (sx) goes to page 2 or
            // page 1 the same way.
            R.id.colleage_resruit_famous_ll -> {
                if (!SharePreferenceManager.getInstance().getShareKeyRecommendFlag()) {
                    setShowPage(0)
                } else {
                    setShowPage(1)
                }
            }
            R.id.colleage_resruit_sx_ll -> {
                if (!SharePreferenceManager.getInstance().getShareKeyRecommendFlag()) {
                    setShowPage(1)
                } else {
                    setShowPage(2)
                }
            }


            // The recommend header is visible only when the flag is on, and page 0 is then the
            // recommend page.
            R.id.colleage_resruit_tj_ll -> {
                setShowPage(0)

            }

            // Search mode hides the tab headers and the pager, shows the search panel, loads
            // history and hot words, and stops swiping. It also clears the search parameters of
            // the current child page, using the same index mapping as goSearch.
            R.id.colleage_resruit_search_iv -> {
                view!!.findViewById<LinearLayout>(R.id.colleage_resruit_search_ll).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.colleage_resruit_top_ll).visibility = View.GONE
                view!!.findViewById<CanScrollViewPager>(R.id.colleage_resruit_vp).visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id.colleage_resruit_search_rl).visibility = View.VISIBLE
                requestHistoryList()
                GetSearchKaywordList()
                view!!.findViewById<CanScrollViewPager>(R.id.colleage_resruit_vp).setNoScroll(true)
                if (SharePreferenceManager.getInstance().getShareKeyRecommendFlag()) {
                    if (mCurrentPage == 1) {
                        mFamousCpFragment?.goClearSearchParams()
                    } else if (mCurrentPage == 2) {
                        mFieldWorkFragment?.goClearSearchParams()
                    }
                } else {
                    if (mCurrentPage == 0) {
                        mFamousCpFragment?.goClearSearchParams()
                    } else if (mCurrentPage == 1) {
                        mFieldWorkFragment?.goClearSearchParams()
                    }
                }
            }
            // Cancel undoes search mode, lets the pager swipe again, hides the keyboard and
            // empties the field and the keyword. It then calls goSearch on the current page with
            // an empty string.
            R.id.popup_colleage_cancel_tv -> {
                view!!.findViewById<LinearLayout>(R.id.colleage_resruit_search_ll).visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id.colleage_resruit_top_ll).visibility = View.VISIBLE
                view!!.findViewById<CanScrollViewPager>(R.id.colleage_resruit_vp).visibility = View.VISIBLE
                view!!.findViewById<RelativeLayout>(R.id.colleage_resruit_search_rl).visibility = View.GONE
                view!!.findViewById<CanScrollViewPager>(R.id.colleage_resruit_vp).setNoScroll(false)
                val inputMethodManager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(view!!.findViewById<EditText>(R.id.popup_colleage_et).windowToken, 0)
                view!!.findViewById<EditText>(R.id.popup_colleage_et).setText("")
                mKeyWords = ""

                if (SharePreferenceManager.getInstance().getShareKeyRecommendFlag()) {
                    if (mCurrentPage == 1) {
                        mFamousCpFragment?.goSearch(mKeyWords)
                    } else if (mCurrentPage == 2) {
                        mFieldWorkFragment?.goSearch(mKeyWords)
                    }
                } else {
                    if (mCurrentPage == 0) {
                        mFamousCpFragment?.goSearch(mKeyWords)
                    } else if (mCurrentPage == 1) {
                        mFieldWorkFragment?.goSearch(mKeyWords)
                    }
                }
            }
            else -> {
            }
        }
    }
    /**
     * Stores the index, moves the pager, hides the activity's bottom tab and styles the headers.
     * The selected tab is bold at 18, and the others are 16 and not bold.
     */
    fun setShowPage(position: Int) {
        mCurrentPage = position
        view!!.findViewById<CanScrollViewPager>(R.id.colleage_resruit_vp).setCurrentItem(position)

        (activity as PaMainActivity).setShowBottomTab(false)

        // Without the recommend tab the pages shift by one
        when (if (SharePreferenceManager.getInstance().getShareKeyRecommendFlag()) position else position + 1) {
            // Header index 0 is the recommend tab, which has no search icon. For example, with the
            // flag off, position 1 maps to header 2, so field work is styled as selected.
            0 -> {
                view!!.findViewById<ImageView>(R.id.colleage_resruit_search_iv).visibility = View.GONE
                view!!.findViewById<TextView>(R.id.colleage_resruit_tj_tv).paint.isFakeBoldText = true
                view!!.findViewById<TextView>(R.id.colleage_resruit_famous_tv).paint.isFakeBoldText = false
                view!!.findViewById<TextView>(R.id.colleage_resruit_sx_tv).paint.isFakeBoldText = false

                view!!.findViewById<TextView>(R.id.colleage_resruit_tj_tv).textSize = 18f
                view!!.findViewById<TextView>(R.id.colleage_resruit_famous_tv).textSize = 16f
                view!!.findViewById<TextView>(R.id.colleage_resruit_sx_tv).textSize = 16f
                view!!.findViewById<TextView>(R.id.colleage_resruit_tj_line_tv).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.colleage_resruit_famous_line_tv).visibility = View.INVISIBLE
                view!!.findViewById<TextView>(R.id.colleage_resruit_sx_line_tv).visibility = View.INVISIBLE

            }
            // Header index 1 is the famous tab. The search icon is shown so that page can be
            // searched.
            1 -> {
                view!!.findViewById<ImageView>(R.id.colleage_resruit_search_iv).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.colleage_resruit_tj_tv).paint.isFakeBoldText = false
                view!!.findViewById<TextView>(R.id.colleage_resruit_famous_tv).paint.isFakeBoldText = true
                view!!.findViewById<TextView>(R.id.colleage_resruit_sx_tv).paint.isFakeBoldText = false

                view!!.findViewById<TextView>(R.id.colleage_resruit_tj_tv).textSize = 16f
                view!!.findViewById<TextView>(R.id.colleage_resruit_famous_tv).textSize = 18f
                view!!.findViewById<TextView>(R.id.colleage_resruit_sx_tv).textSize = 16f
                view!!.findViewById<TextView>(R.id.colleage_resruit_tj_line_tv).visibility = View.INVISIBLE
                view!!.findViewById<TextView>(R.id.colleage_resruit_famous_line_tv).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.colleage_resruit_sx_line_tv).visibility = View.INVISIBLE
            }
            // Header index 2 is the field work tab, which also shows the search icon.
            2 -> {
                view!!.findViewById<ImageView>(R.id.colleage_resruit_search_iv).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.colleage_resruit_tj_tv).paint.isFakeBoldText = false
                view!!.findViewById<TextView>(R.id.colleage_resruit_famous_tv).paint.isFakeBoldText = false
                view!!.findViewById<TextView>(R.id.colleage_resruit_sx_tv).paint.isFakeBoldText = true

                view!!.findViewById<TextView>(R.id.colleage_resruit_tj_tv).textSize = 16f
                view!!.findViewById<TextView>(R.id.colleage_resruit_famous_tv).textSize = 16f
                view!!.findViewById<TextView>(R.id.colleage_resruit_sx_tv).textSize = 18f
                view!!.findViewById<TextView>(R.id.colleage_resruit_tj_line_tv).visibility = View.INVISIBLE
                view!!.findViewById<TextView>(R.id.colleage_resruit_famous_line_tv).visibility = View.INVISIBLE
                view!!.findViewById<TextView>(R.id.colleage_resruit_sx_line_tv).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Reads history from SharePreferenceManager synchronously and builds a new tag adapter on
     * every call.
     */
    private fun requestHistoryList() {
        mHistoryList.clear()
        mHistoryList.addAll(SharePreferenceManager.getInstance().getSearchHistory())
        mHistoryAdapter = object : TagAdapter<String>(mHistoryList) {
            override fun getView(parent: FlowLayout, position: Int, bean: String): View {
                val mFlater = LayoutInflater.from(activity)
                val tv = mFlater.inflate(R.layout.item_like_layout, view!!.findViewById<TagFlowLayout>(R.id.colleage_resruit_search_history_tfl), false) as TextView

                // Labels longer than eight characters are cut short for display. For example,
                // "Android developer" is shown as "Android ...". The click handler still uses the
                // full string from mHistoryList.
                if (bean.length > 8) {
                    val str = bean.substring(0, 8)
                    tv.setText(str + "...")
                } else {
                    tv.setText(bean)
                }
                return tv
            }
        }

        view!!.findViewById<TagFlowLayout>(R.id.colleage_resruit_search_history_tfl).adapter = mHistoryAdapter
        // With no stored history, the whole history section is hidden, not shown as an empty
        // block.
        if (mHistoryList.size > 0) {
            view!!.findViewById<LinearLayout>(R.id.colleage_resruit_search_history_ll).visibility = View.VISIBLE
        } else {
            view!!.findViewById<LinearLayout>(R.id.colleage_resruit_search_history_ll).visibility = View.GONE
        }
    }
    //热门搜索词
    private fun GetSearchKaywordList() {
        // Fetches the hot keywords asynchronously. On success, the list and adapter are replaced.
        // On failure, the message is shown as a toast and the previous tags stay in place.
        ApiRequest.GetSearchKaywordList(requestLikeParams(), object : OkHttpUtils.ResultCallback<ArrayList<LikeSearchBean>>() {
            override fun onSuccess(response: ArrayList<LikeSearchBean>) {
                mLikeList.clear()
                mLikeList.addAll(response)
                mLikeAdapter = object : TagAdapter<LikeSearchBean>(mLikeList) {
                    override fun getView(parent: FlowLayout, position: Int, bean: LikeSearchBean): View {
                        val mFlater = LayoutInflater.from(activity)
                        val tv = mFlater.inflate(R.layout.item_like_layout, view!!.findViewById<TagFlowLayout>(R.id.colleage_resruit_like_search_tfl), false) as TextView
                        tv.setText(bean.keyword)
                        return tv
                    }
                }
                view!!.findViewById<TagFlowLayout>(R.id.colleage_resruit_like_search_tfl).adapter = mLikeAdapter
                // The hot keyword section is shown only when the response has at least one
                // keyword.
                if (mLikeList.size > 0) {
                    view!!.findViewById<LinearLayout>(R.id.colleage_resruit_like_search_ll).visibility = View.VISIBLE
                } else {
                    view!!.findViewById<LinearLayout>(R.id.colleage_resruit_like_search_ll).visibility = View.GONE
                }
            }

            override fun onFailure(msg: String) {
                toast(msg)
            }
        })
    }

    /**
     * Builds a body of the form {"PaMainID": id}. If JSONObject.put throws JSONException, an empty
     * string is returned.
     */
    private fun requestLikeParams(): String {
        val json = JSONObject()
        try {
            json.put("PaMainID", SharePreferenceManager.getInstance().paMain.paMain.id)
            return json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }



    /**
     * Requests suggestions for the current mKeyWords. It is called on each non-empty edit while
     * isCanSearch is true, so several requests can be in flight at once.
     */
    private fun GetKeywordList() {
        ApiRequest.GetRecommendKaywordList(requestKeyWordParams(), object : OkHttpUtils.ResultCallback<ArrayList<SearchLXBean>>() {
            override fun onSuccess(response: ArrayList<SearchLXBean>) {
                // The response can arrive after the view has been destroyed. Without this check,
                // the view!! calls below would throw.
                if (view == null) return
                mSearchList!!.clear()
                mSearchList!!.addAll(response)
                val size = mSearchList!!.size

                // The list is shown only if there are results and the field still holds non-blank
                // text. If the user cleared the field while the request was running, the list
                // stays hidden.
                if (size > 0) {
                    val trim = view!!.findViewById<EditText>(R.id.popup_colleage_et).text.toString()
                    if (trim.trim().length > 0) {
                        view!!.findViewById<ListView>(R.id.colleage_resruit_search_lv).visibility = View.VISIBLE
                    } else {
                        view!!.findViewById<ListView>(R.id.colleage_resruit_search_lv).visibility = View.GONE
                    }
                } else {
                    view!!.findViewById<ListView>(R.id.colleage_resruit_search_lv).visibility = View.GONE
                }
                // Passes the current mKeyWords to the adapter before refreshing it, so it has the
                // latest keyword at redraw time.
                mSearchXLAdapter!!.setKeyWords(mKeyWords)
                mSearchXLAdapter!!.notifyDataSetChanged()

            }

            override fun onFailure(msg: String) {
                view?.findViewById<ListView>(R.id.colleage_resruit_search_lv)?.visibility = View.GONE
                // A failure message of exactly "[]" is not shown as a toast. Any other message is.
                if (msg != "[]") {
                    toast(msg)
                }
            }
        })
    }

    /**
     * Builds a body of the form {"Keyword": mKeyWords}. If JSONException is thrown, an empty
     * string is returned.
     */
    private fun requestKeyWordParams(): String {
        val json = JSONObject()
        try {
            json.put("Keyword", mKeyWords)
            return json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Leaves search mode the same way as cancel, but does not reset mKeyWords or run goSearch
     * itself. The cleared text still goes through the TextWatcher's empty branch.
     */
    fun hindSearchView() {
        view!!.findViewById<LinearLayout>(R.id.colleage_resruit_search_ll).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.colleage_resruit_top_ll).visibility = View.VISIBLE
        view!!.findViewById<CanScrollViewPager>(R.id.colleage_resruit_vp).visibility = View.VISIBLE
        view!!.findViewById<RelativeLayout>(R.id.colleage_resruit_search_rl).visibility = View.GONE
        view!!.findViewById<CanScrollViewPager>(R.id.colleage_resruit_vp).setNoScroll(false)
        val inputMethodManager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view!!.findViewById<EditText>(R.id.popup_colleage_et).windowToken, 0)
        view!!.findViewById<EditText>(R.id.popup_colleage_et).setText("")
    }

    /**
     * Takes the opposite sense of setNoScroll: true here allows swiping.
     */
    fun setCanScroll(isCanScroll: Boolean) {
        view!!.findViewById<CanScrollViewPager>(R.id.colleage_resruit_vp).setNoScroll(!isCanScroll)
    }

    /**
     * Empties the field and the stored keyword, without calling any child page.
     */
    fun clearKewords() {
        view!!.findViewById<EditText>(R.id.popup_colleage_et).setText("")
        mKeyWords = ""
    }

    /**
     * The position is the raw pager index, so with the flag off, 0 means the famous page.
     */
    fun switchTab(position: Int) {
        setShowPage(position)
    }


}
