/*
 * Hosts five application-progress tabs, each an ApplyProDetailFragment built with a stage flag
 * from 0 to 4 and paired by index with a title. initView fills the titles and fragments lists in
 * the same order and hands them to BaseTLPagerAdapter on the ViewPager. It then binds the
 * TabLayout to that pager. When a page is selected, the listener asks that position's fragment to
 * request its data again, so switching tabs reloads that tab's list.
 */
package com.zendaza.wutongguo.personal.offer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.base.BaseTLPagerAdapter
import com.google.android.material.tabs.TabLayout

class ApplyProgressFragment : BaseFragment() {
    /**
     * Tab labels, where index i labels fragments[i], so both lists must be kept in the same order.
     */
    private var titles: ArrayList<String>? = null
    private var fragments: ArrayList<Fragment>? = null
    private var mAllFragment: ApplyProDetailFragment? = null//全部
    private var mViewFragment: ApplyProDetailFragment? = null//被查看
    private var mScreenFragment: ApplyProDetailFragment? = null//初筛
    private var mInterviewFragment: ApplyProDetailFragment? = null//面试
    private var mSendOfferFragment: ApplyProDetailFragment? = null//发offer

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_apply_record, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        viewListener()
    }

    override fun initView() {
        titles = ArrayList()
        fragments = ArrayList()
        // Each flag equals the tab's index, so flag 0 goes to the first tab and flag 4 to the
        // last.
        mAllFragment = ApplyProDetailFragment(0)
        mViewFragment = ApplyProDetailFragment(1)
        mScreenFragment = ApplyProDetailFragment(2)
        mInterviewFragment = ApplyProDetailFragment(3)
        mSendOfferFragment = ApplyProDetailFragment(4)

        titles!!.add("全部")
        titles!!.add("被查看")
        titles!!.add("初筛")
        titles!!.add("面试")
        titles!!.add("发offer")

        fragments!!.add(mAllFragment!!)
        fragments!!.add(mViewFragment!!)
        fragments!!.add(mScreenFragment!!)
        fragments!!.add(mInterviewFragment!!)
        fragments!!.add(mSendOfferFragment!!)

        view!!.findViewById<TabLayout>(R.id.apply_record_tl).tabGravity = TabLayout.GRAVITY_CENTER
        // Scrollable mode lets the five titles run past the screen width instead of being
        // squeezed.
        view!!.findViewById<TabLayout>(R.id.apply_record_tl).tabMode = TabLayout.MODE_SCROLLABLE
        // childFragmentManager is used because the tab fragments are nested inside this fragment.
        view!!.findViewById<ViewPager>(R.id.apply_record_vp).adapter = BaseTLPagerAdapter(childFragmentManager, titles!!, fragments!!)
        view!!.findViewById<TabLayout>(R.id.apply_record_tl).setupWithViewPager(view!!.findViewById(R.id.apply_record_vp))
    }

    override fun viewListener() {
        view!!.findViewById<ViewPager>(R.id.apply_record_vp).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // position equals the tab index, so each branch reloads the fragment shown in that
                // tab; a position outside 0..4 matches no branch and does nothing.
                when (position) {
                    0 -> {
                        if (mAllFragment != null)
                            mAllFragment!!.requestData()
                    }
                    1 -> {
                        if (mViewFragment != null)
                            mViewFragment!!.requestData()
                    }
                    2 -> {
                        if (mScreenFragment != null)
                            mScreenFragment!!.requestData()
                    }
                    3 -> {
                        if (mInterviewFragment != null)
                            mInterviewFragment!!.requestData()
                    }
                    4 -> {
                        if (mSendOfferFragment != null)
                            mSendOfferFragment!!.requestData()
                    }
                }
            }

        })
    }

    /**
     * Only position 0 moves the pager, to the first tab; any other value leaves the current tab as
     * it is.
     */
    fun setShowPage(position: Int) {
        if (position == 0) {
            view!!.findViewById<ViewPager>(R.id.apply_record_vp).currentItem = 0
        }
    }
}
