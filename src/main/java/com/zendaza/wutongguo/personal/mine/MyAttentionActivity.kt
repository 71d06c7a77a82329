/*
 * Shows two fragments in a ViewPager, one per tab, and keeps the tab headers in step with the
 * visible page. initView builds the fragment list and adapter and selects page 0 before
 * viewListener attaches any listener, so that first selection triggers no data request. Header
 * taps and swipes both go through setShowPage, which moves the pager and restyles the headers.
 * Each later page change also calls requestData on that page's fragment.
 */
package com.zendaza.wutongguo.personal.mine

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.base.MyPagerAdapter

import kotlinx.android.synthetic.main.activity_my_attention.*

class MyAttentionActivity : BaseActivity() ,View.OnClickListener{

    // Held as fields so the page listener reaches the same instances given to the adapter; they
    // are set in initView before any listener exists, which the !! calls rely on.
    private var mCollectJobsFragment: CollectJobsFragment ?= null
    private var mCollectCpFragment: CollectCpFragment ?= null
    private var fragments: ArrayList<Fragment> ?= null
    private var mAdapter: MyPagerAdapter ?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_attention)

        initView()
        viewListener()
    }

    override fun initView() {
        fragments = ArrayList<Fragment>()
        mCollectJobsFragment = CollectJobsFragment()
        mCollectCpFragment = CollectCpFragment()
        // The add order fixes the page index: the Cp fragment is page 0 and the jobs fragment is
        // page 1, matching the branches in onPageSelected and setShowPage.
        fragments!!.add(mCollectCpFragment!!)
        fragments!!.add(mCollectJobsFragment!!)
        mAdapter = MyPagerAdapter(supportFragmentManager,fragments!!)
        my_attention_vp.adapter = mAdapter


        setShowPage(0)
    }

    override fun viewListener() {
        my_attention_back_iv.setOnClickListener(this)
        my_attention_collect_job_ll.setOnClickListener(this)
        my_attention_attention_cp_ll.setOnClickListener(this)

        my_attention_vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Fires for swipes and also when a header tap makes setShowPage change currentItem;
            // the setShowPage call made here then finds the pager already on that page and only
            // restyles.
            override fun onPageSelected(position: Int) {
                setShowPage(position)
                when(position){
                    0 -> {
                        mCollectCpFragment!!.requestData()
                    }
                    1 -> {
                        mCollectJobsFragment!!.requestData()
                    }
                }
            }

        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.my_attention_back_iv -> {
                finish()
            }
            R.id.my_attention_collect_job_ll -> {
                setShowPage(1)
            }
            R.id.my_attention_attention_cp_ll -> {
                setShowPage(0)
            }
        }
    }

    // A position other than 0 or 1 still moves the pager but leaves the headers as they were. The
    // selected header gets bold 18f text and a visible underline, the other 16f text and an
    // underline that is hidden but keeps its space.
    fun setShowPage(position: Int){
        my_attention_vp.currentItem = position
        when(position){
            0 -> {
                my_attention_collect_job_tv.paint.isFakeBoldText = false
                my_attention_attention_cp_tv.paint.isFakeBoldText = true
                my_attention_collect_job_tv.textSize = 16f
                my_attention_attention_cp_tv.textSize = 18f
                my_attention_collect_job_line_tv.visibility = View.INVISIBLE
                my_attention_attention_cp_line_tv.visibility = View.VISIBLE
            }
            1 -> {
                my_attention_collect_job_tv.paint.isFakeBoldText = true
                my_attention_attention_cp_tv.paint.isFakeBoldText = false
                my_attention_collect_job_tv.textSize = 18f
                my_attention_attention_cp_tv.textSize = 16f
                my_attention_collect_job_line_tv.visibility = View.VISIBLE
                my_attention_attention_cp_line_tv.visibility = View.INVISIBLE
            }
        }
    }
}
