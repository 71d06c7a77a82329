/*
 * Shows three child fragments in a ViewPager under a three-tab header and keeps the header styled
 * to match the visible page. onViewCreated runs initView, which builds the pages and adapter and
 * opens the page given by the optional "position" argument, and then viewListener, which links
 * header taps and page swipes to setShowPage. setShowPage is the single place that moves the pager
 * and restyles the header. Every step finds its views through requireView, so none of them may run
 * before onCreateView has returned a view. When the fragment is shown again, onHiddenChanged pads
 * the top of the root layout.
 */
package com.zendaza.wutongguo.personal.colleage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.application.MyApplication
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.base.MyPagerAdapter
import com.zendaza.wutongguo.personal.PaMainActivity

class PaColleageFragment : BaseFragment(), View.OnClickListener {
    private var mAirToPreachFragment: AirToPreachFragment? = null
    private var mTeachInFragment: TeachInFragment? = null
    private var mDoubleEleFragment: DoubleEleFragment? = null
    private var fragments: ArrayList<Fragment>? = null
    private var mAdapter: MyPagerAdapter? = null
    /**
     * Index of the first page to open; stays 0 unless the arguments hold a "position" key.
     */
    private var position = 0
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_colleage, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        viewListener()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // A status bar height of 80 or more gets 15 extra pixels, so 90 gives a top padding of
            // 105, while 60 gives exactly 60.
            if (MyApplication.getStateBar() >= 80) {
                requireView().findViewById<LinearLayout>(R.id.colleage_parent_ll)
                    .setPadding(0,
                        MyApplication.getStateBar() + 15,0,0)
            } else {
                requireView().findViewById<LinearLayout>(R.id.colleage_parent_ll)
                    .setPadding(0,
                        MyApplication.getStateBar(),0, 0)
            }
        }
    }

    override fun initView() {
        fragments = ArrayList()
        mAirToPreachFragment = AirToPreachFragment()
        mTeachInFragment = TeachInFragment()
        mDoubleEleFragment = DoubleEleFragment()
        fragments!!.add(mAirToPreachFragment!!)
        fragments!!.add(mTeachInFragment!!)
        fragments!!.add(mDoubleEleFragment!!)
        // The adapter gets childFragmentManager, so the pages are held by this fragment's child
        // manager and not by the activity. Page order follows the list order: index 0, 1 and 2
        // match the kzxj, xjh and sxh header items.
        mAdapter = MyPagerAdapter(childFragmentManager, fragments) //实例化适配器
        requireView().findViewById<ViewPager>(R.id.colleage_vp).adapter =
            mAdapter //viewPager设置适配器

        val arguments = arguments
        // Missing arguments or a missing key leave position at 0, so the first page opens.
        if (arguments != null) {
            if (arguments.containsKey("position")) {
                position = arguments.getInt("position")
            }
        }
        // This runs before viewListener attaches the page listener, so the first page is styled
        // only by this direct call and not by onPageSelected.
        setShowPage(position)
    }

    override fun viewListener() {

        requireView().findViewById<LinearLayout>(R.id.fragment_colleage_kzxj_ll).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.fragment_colleage_xjh_ll).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.fragment_colleage_sxh_ll).setOnClickListener(this)

        requireView().findViewById<ViewPager>(R.id.colleage_vp)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
                // Swipes and header taps both end up here, because setShowPage sets currentItem.
                // The header is then restyled a second time with the same index, which gives the
                // same result.
                override fun onPageSelected(i: Int) {
                    setShowPage(i)
                    when (i) {
                        // The cast requires the host activity to be a PaMainActivity; any other
                        // host throws a ClassCastException. Going to page 0 hides that activity's
                        // bottom tab.
                        0 -> mAirToPreachFragment?.let {
                            (activity as PaMainActivity).setShowBottomTab(false)
                        }
                        // Going to page 1 or 2 calls buttonSelect(0) on that child fragment. The
                        // null-safe calls do nothing only if initView has not run.
                        1 -> mTeachInFragment?.let {
                            it.buttonSelect(0)
                        }
                        2 -> mDoubleEleFragment?.let {
                            it.buttonSelect(0)
                        }
                    }
                }

                override fun onPageScrollStateChanged(i: Int) {}
            })
    }

    override fun onClick(v: View?) {
        // The click listener is only attached to the three header items, so each tap maps to one
        // page index. The `!!` throws if the view passed in is null.
        when (v!!.id) {
            R.id.fragment_colleage_kzxj_ll -> setShowPage(0)
            R.id.fragment_colleage_xjh_ll -> setShowPage(1)
            R.id.fragment_colleage_sxh_ll -> setShowPage(2)
        }
    }

    /**
     * Puts the pager on the given page and styles the header so that only that tab is bold, at 18
     * sp, with its underline visible. The other two tabs are set to regular weight, 16 sp, with
     * their underlines hidden.
     */
    private fun setShowPage(position: Int) {
        requireView().findViewById<ViewPager>(R.id.colleage_vp).currentItem = position
        // An index outside 0 to 2 matches no branch, so the header keeps its last styling even
        // though currentItem is still set.
        when (position) {
            0 -> {
                // The bold effect is turned on through the text paint, and each tab is switched
                // back off in the other branches, so the bold does not carry over between pages.
                requireView().findViewById<TextView>(R.id.fragment_colleage_kzxj_tv).paint.isFakeBoldText = true
                requireView().findViewById<TextView>(R.id.fragment_colleage_xjh_tv).paint.isFakeBoldText = false
                requireView().findViewById<TextView>(R.id.fragment_colleage_sxh_tv).paint.isFakeBoldText = false
                requireView().findViewById<TextView>(R.id.fragment_colleage_kzxj_tv).textSize = 18f
                requireView().findViewById<TextView>(R.id.fragment_colleage_xjh_tv).textSize = 16f
                requireView().findViewById<TextView>(R.id.fragment_colleage_sxh_tv).textSize = 16f
                // The underline views are made INVISIBLE rather than GONE, so they still take up
                // space and the header row does not shift between tabs.
                requireView().findViewById<TextView>(R.id.fragment_colleage_kzxj_line_tv).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.fragment_colleage_xjh_line_tv).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.fragment_colleage_sxh_line_tv).visibility = View.INVISIBLE


            }
            1 -> {
                requireView().findViewById<TextView>(R.id.fragment_colleage_kzxj_tv).paint.isFakeBoldText = false
                requireView().findViewById<TextView>(R.id.fragment_colleage_xjh_tv).paint.isFakeBoldText = true
                requireView().findViewById<TextView>(R.id.fragment_colleage_sxh_tv).paint.isFakeBoldText = false
                requireView().findViewById<TextView>(R.id.fragment_colleage_kzxj_tv).textSize = 16f
                requireView().findViewById<TextView>(R.id.fragment_colleage_xjh_tv).textSize = 18f
                requireView().findViewById<TextView>(R.id.fragment_colleage_sxh_tv).textSize = 16f
                requireView().findViewById<TextView>(R.id.fragment_colleage_kzxj_line_tv).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.fragment_colleage_xjh_line_tv).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.fragment_colleage_sxh_line_tv).visibility = View.INVISIBLE
            }
            2 -> {
                requireView().findViewById<TextView>(R.id.fragment_colleage_kzxj_tv).paint.isFakeBoldText = false
                requireView().findViewById<TextView>(R.id.fragment_colleage_xjh_tv).paint.isFakeBoldText = false
                requireView().findViewById<TextView>(R.id.fragment_colleage_sxh_tv).paint.isFakeBoldText = true
                requireView().findViewById<TextView>(R.id.fragment_colleage_kzxj_tv).textSize = 16f
                requireView().findViewById<TextView>(R.id.fragment_colleage_xjh_tv).textSize = 16f
                requireView().findViewById<TextView>(R.id.fragment_colleage_sxh_tv).textSize = 18f
                requireView().findViewById<TextView>(R.id.fragment_colleage_kzxj_line_tv).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.fragment_colleage_xjh_line_tv).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.fragment_colleage_sxh_line_tv).visibility = View.VISIBLE
            }
        }
    }
}
