package com.zendaza.wutongguo.personal.cv

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.event.CvCreatedEvent

import kotlinx.android.synthetic.main.activity_select_create_cv.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 选择创建简历的方式
 * Opened at start when the profile has no school yet. Both ways go to CreateBaseInfoActivity and
 * then to CreateEduActivity (mSource 1), which opens the main screen: mFlag 1 fills everything in
 * by hand, mFlag 2 lets the education step take the education already on record
 * (GetPaEducation).
 */
class SelectCreateCvActivity : BaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_create_cv)
        EventBus.getDefault().register(this)
        initView()
        viewListener()
    }

    override fun initView() {
        common_top_title_tv.text = "创建简历"
    }

    override fun viewListener() {
        select_create_cv_manual_ll.setOnClickListener(this)
        select_create_cv_quick_ll.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.select_create_cv_manual_ll -> goCreate(1)
            R.id.select_create_cv_quick_ll -> goCreate(2)
        }
    }

    private fun goCreate(flag: Int) {
        val mIntent = Intent(this@SelectCreateCvActivity, CreateBaseInfoActivity::class.java)
        mIntent.putExtra("mFlag", flag)
        startActivity(mIntent)
    }

    /**
     * The CV is created (the education step has opened the main screen), so this screen closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cvCreated(event: CvCreatedEvent) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
