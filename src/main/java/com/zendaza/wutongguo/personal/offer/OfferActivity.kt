/*
 * Shows five tabbed pages of ApplyProDetailFragment, built with the arguments 0 to 4, under
 * centered, scrollable tabs that are bound to a ViewPager through BaseTLPagerAdapter. onCreate
 * inflates the layout and then runs initView and viewListener. Each time a page is selected, the
 * matching fragment's requestData is called. The back icon finishes the activity, and setShowPage
 * can move the pager back to the first page.
 */
package com.zendaza.wutongguo.personal.offer

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.base.BaseTLPagerAdapter
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_offer.*

/**
 * @用途：offer中心界面
 *
 */
class OfferActivity : BaseActivity(), View.OnClickListener {
    // These references let onPageSelected reach the same instances that initView hands to the
    // adapter, and each one is non-null once initView has run.
    private var mAllFragment: ApplyProDetailFragment? = null
    private var mViewFragment: ApplyProDetailFragment? = null
    private var mScreenFragment: ApplyProDetailFragment? = null
    private var mInterviewFragment: ApplyProDetailFragment? = null
    private var mSendOfferFragment: ApplyProDetailFragment? = null

    // titles and fragments are parallel lists, so entry i of titles labels the tab for entry i of
    // fragments. Both must be filled in the same order.
    private lateinit var titles: ArrayList<String>
    private lateinit var fragments: ArrayList<Fragment>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because the synthetic view properties look up
        // their views in this content.
        setContentView(R.layout.activity_offer)
        initView()
        viewListener()
    }

    override fun initView() {
        titles = ArrayList()
        fragments = ArrayList()
        // The constructor arguments run from 0 to 4 in the order the fragments are added, so each
        // one equals that fragment's tab and page position.
        mAllFragment = ApplyProDetailFragment(0)
        mViewFragment = ApplyProDetailFragment(1)
        mScreenFragment = ApplyProDetailFragment(2)
        mInterviewFragment = ApplyProDetailFragment(3)
        mSendOfferFragment = ApplyProDetailFragment(4)
        titles.add("全部")
        titles.add("被查看")
        titles.add("初筛")
        titles.add("面试")
        titles.add("发offer")
        fragments.add(mAllFragment!!)
        fragments.add(mViewFragment!!)
        fragments.add(mScreenFragment!!)
        fragments.add(mInterviewFragment!!)
        fragments.add(mSendOfferFragment!!)
        offer_apply_record_tl.tabGravity = TabLayout.GRAVITY_CENTER
        // Scrollable mode lets the five titles scroll sideways when they do not fit across the
        // screen.
        offer_apply_record_tl.tabMode = TabLayout.MODE_SCROLLABLE
        offer_apply_record_vp.adapter =
            BaseTLPagerAdapter(supportFragmentManager, titles, fragments)
        // This links the tabs to the pager, so tapping a tab changes the page and swiping a page
        // changes the selected tab.
        offer_apply_record_tl.setupWithViewPager(offer_apply_record_vp)
    }

    override fun viewListener() {
        offer_back_iv.setOnClickListener(this)
        offer_apply_record_vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // The page position picks the fragment whose data is reloaded. For example, swiping to
            // the third tab gives position 2 and calls mScreenFragment.requestData(). A position
            // outside 0 to 4 matches no branch and does nothing.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        if (mAllFragment != null) {
                            mAllFragment!!.requestData()
                        }
                    }
                    1 -> {
                        if (mViewFragment != null) {
                            mViewFragment!!.requestData()
                        }
                    }
                    2 -> {
                        if (mScreenFragment != null) {
                            mScreenFragment!!.requestData()
                        }
                    }
                    3 -> {
                        if (mInterviewFragment != null) {
                            mInterviewFragment!!.requestData()
                        }
                    }
                    4 -> {
                        if (mSendOfferFragment != null) {
                            mSendOfferFragment!!.requestData()
                        }
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    override fun onClick(v: View?) {
        // offer_back_iv is the only view registered with this listener in the code shown, so its
        // id is the only case handled.
        when (v!!.id) {
            R.id.offer_back_iv -> {
                finish()
            }
        }
    }

    // Only position 0 is acted on, and any other value leaves the current page unchanged. Moving
    // to a different page this way also fires onPageSelected, which reloads that page's data.
    fun setShowPage(position: Int) {
        when (position) {
            0 -> {
                offer_apply_record_vp.currentItem = 0
            }
        }
    }

}
