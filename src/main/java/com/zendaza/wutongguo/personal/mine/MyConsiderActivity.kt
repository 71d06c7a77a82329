/*
 * Puts two fragments into a ViewPager as tabs and keeps the header styling matched to the visible
 * page. initView fills the adapter and selects page 0 before viewListener adds the page listener,
 * so no requestData call happens on start. Header taps call setShowPage, which moves the pager and
 * restyles the headers. A resulting page change, like a swipe, reaches onPageSelected, which
 * restyles again and asks that page's fragment to requestData.
 */
package com.zendaza.wutongguo.personal.mine

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.base.MyPagerAdapter

import kotlinx.android.synthetic.main.activity_my_consider.*

class MyConsiderActivity : BaseActivity() ,View.OnClickListener{

    // Fields so the page listener calls requestData on the very instances the adapter shows; they
    // are non-null from initView on, which the !! calls depend on.
    private var mConsiderJobsFragment: ConsiderJobsFragment ?= null
    private var mConsiderCpFragment: ConsiderCpFragment ?= null
    private var fragments: ArrayList<Fragment> ? = null
    private var mAdapter: MyPagerAdapter ?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_consider)

        initView()
        viewListener()
    }

    override fun initView() {
        fragments = ArrayList<Fragment>()
        mConsiderJobsFragment = ConsiderJobsFragment()
        mConsiderCpFragment = ConsiderCpFragment()

        // Order here is page order: ConsiderCpFragment at index 0, ConsiderJobsFragment at index
        // 1, as setShowPage and onPageSelected expect.
        fragments!!.add(mConsiderCpFragment!!)
        fragments!!.add(mConsiderJobsFragment!!)

        mAdapter = MyPagerAdapter(supportFragmentManager,fragments!!)
        my_consider_vp.adapter = mAdapter
        setShowPage(0)
    }

    override fun viewListener() {
        my_consider_back_iv.setOnClickListener(this)
        my_consider_collect_job_ll.setOnClickListener(this)
        my_consider_consider_cp_ll.setOnClickListener(this)

        my_consider_vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Triggered by swipes and by setShowPage changing currentItem; the setShowPage call
            // made here meets the pager already on that page, so it only updates the headers.
            override fun onPageSelected(position: Int) {
                setShowPage(position)
                when(position){
                    0 -> {
                        mConsiderCpFragment!!.requestData()
                    }
                    1 -> {
                        mConsiderJobsFragment!!.requestData()
                    }
                }
            }

        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.my_consider_back_iv -> {
               finish()
            }
            R.id.my_consider_collect_job_ll -> {
                setShowPage(1)
            }
            R.id.my_consider_consider_cp_ll -> {
                setShowPage(0)
            }
        }
    }

    // Positions outside 0 and 1 move the pager without restyling. For the chosen tab the text is
    // fake-bold at 18f with its underline visible; the other tab is 16f with its underline
    // invisible, still taking up layout space.
    fun setShowPage(position: Int){
        my_consider_vp.currentItem = position
        when(position){
            0 -> {
                my_consider_collect_job_tv.paint.isFakeBoldText = false
                my_consider_consider_cp_tv.paint.isFakeBoldText = true
                my_consider_collect_job_tv.textSize = 16f
                my_consider_consider_cp_tv.textSize = 18f
                my_consider_collect_job_line_tv.visibility = View.INVISIBLE
                my_consider_consider_cp_line_tv.visibility = View.VISIBLE
            }
            1 -> {
                my_consider_collect_job_tv.paint.isFakeBoldText = true
                my_consider_consider_cp_tv.paint.isFakeBoldText = false
                my_consider_collect_job_tv.textSize = 18f
                my_consider_consider_cp_tv.textSize = 16f
                my_consider_collect_job_line_tv.visibility = View.VISIBLE
                my_consider_consider_cp_line_tv.visibility = View.INVISIBLE
            }
        }
    }
}
