/*
 * Builds a two-tab screen by filling a title list and a fragment list in the same order, handing
 * both to BaseTLPagerAdapter on the ViewPager, and linking the TabLayout to that pager. The tab at
 * index 0 pairs with MySelfTalentFragment and the tab at index 1 with MyCpTalentFragment. The only
 * other behaviour is the back icon, which finishes the activity.
 */
package com.zendaza.wutongguo.personal.mine

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.base.BaseTLPagerAdapter
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_my_talent_test.*

class MyTalentTestActivity : BaseActivity(), View.OnClickListener {

    private var titles: ArrayList<String>? = null
    private var fragments: ArrayList<Fragment>? = null
    private var mMySelfTalentFragment: MySelfTalentFragment? = null
    private var mMyCpTalentFragment: MyCpTalentFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_talent_test)
        initView()
        viewListener()
    }

    override fun initView() {
        common_top_title_tv.text = "我的测评"


        titles = ArrayList()
        fragments = ArrayList()
        // Titles must stay index-aligned with the fragments added below, because the adapter
        // receives the two lists side by side.
        titles!!.add("自我测评")
        titles!!.add("企业邀请")

        mMySelfTalentFragment = MySelfTalentFragment()
        mMyCpTalentFragment = MyCpTalentFragment()
        fragments!!.add(mMySelfTalentFragment!!)
        fragments!!.add(mMyCpTalentFragment!!)


        my_talent_tl.tabGravity = TabLayout.GRAVITY_CENTER
        my_talent_tl.tabMode = TabLayout.MODE_SCROLLABLE
        my_talent_vp.adapter =
            BaseTLPagerAdapter(
                supportFragmentManager,
                titles,
                fragments
            )
        // This runs after the adapter is assigned, so the tab row is built from the pager that
        // already holds both pages.
        my_talent_tl.setupWithViewPager(my_talent_vp)
    }

    override fun viewListener() {
        common_top_back_iv.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The `!!` throws if a null view is ever passed in.
        when (v!!.id) {
            R.id.common_top_back_iv -> finish()
            else -> {
            }
        }
    }
}
