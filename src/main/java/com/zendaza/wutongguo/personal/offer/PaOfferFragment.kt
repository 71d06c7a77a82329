/*
 * Hosts two child fragments in one container and switches between them with two tab rows,
 * ApplyProgressFragment first and OrderListFragment second. initView must run before any tab click
 * or setShowPage, since showFragment dereferences both fields with !!. Each switch commits one
 * transaction that hides both children, then a second that shows the chosen one.
 */
package com.zendaza.wutongguo.personal.offer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.application.MyApplication
import com.zendaza.wutongguo.base.BaseFragment

/**
 * 我的Offer
 *
 */
class PaOfferFragment : BaseFragment(), View.OnClickListener {

    /**
     * Both children stay null until initView creates them.
     */
    private var mApplyProgressFragment: ApplyProgressFragment? = null
    private var mOfferListFragment: OrderListFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_offer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        viewListener()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            //是否设置了TitleBar高度
            if (MyApplication.getStateBar() >= 80)
                view?.findViewById<LinearLayout>(R.id.offer_parent_ll)?.setPadding(0, MyApplication.getStateBar() + 15, 0, 0)
            else
                view?.findViewById<LinearLayout>(R.id.offer_parent_ll)?.setPadding(0, MyApplication.getStateBar(), 0, 0)
        }
    }

    override fun initView() {
        mApplyProgressFragment = ApplyProgressFragment()
        // Adding OrderListFragment here creates its view, which starts its first page request even
        // while its tab is hidden.
        mOfferListFragment = OrderListFragment()

        val transaction = childFragmentManager.beginTransaction()
        transaction.add(R.id.offer_fl, mApplyProgressFragment!!)
        transaction.add(R.id.offer_fl, mOfferListFragment!!)
        hideAllFragement()
        transaction.show(mApplyProgressFragment!!)
        transaction.commit()
    }

    override fun viewListener() {
        view?.findViewById<LinearLayout>(R.id.offer_wsjd_parent_ll)?.setOnClickListener(this)
        view?.findViewById<LinearLayout>(R.id.offer_fyb_parent_ll)?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.offer_wsjd_parent_ll -> {
                //未收件夹
                view?.findViewById<TextView>(R.id.offer_wsjl_tv)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.offer_fyb_tv)?.visibility = View.INVISIBLE
                showFragment(0)
            }
            R.id.offer_fyb_parent_ll -> {
                //非应届
                view?.findViewById<TextView>(R.id.offer_wsjl_tv)?.visibility = View.INVISIBLE
                view?.findViewById<TextView>(R.id.offer_fyb_tv)?.visibility = View.VISIBLE
                showFragment(1)
            }
        }
    }

    /**
     * Hides whichever children exist, in its own committed transaction apart from the caller's.
     */
    private fun hideAllFragement() {
        val transaction = childFragmentManager.beginTransaction()
        if (mApplyProgressFragment != null)
            transaction.hide(mApplyProgressFragment!!)
        if (mOfferListFragment != null)
            transaction.hide(mOfferListFragment!!)

        transaction.commit()
    }

    private fun showFragment(position: Int) {
        val transaction = childFragmentManager.beginTransaction()
        hideAllFragement()
        // Positions other than 0 and 1 leave both children hidden.
        when (position) {
            0 -> transaction.show(mApplyProgressFragment!!)
            1 -> transaction.show(mOfferListFragment!!)
        }
        transaction.commit()
    }

    fun setShowPage(position: Int) {
        // Only position 0 is handled; any other value changes nothing. The ?. call skips the
        // forward while the child is still null.
        if (position == 0) {
            view?.findViewById<TextView>(R.id.offer_wsjl_tv)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.offer_fyb_tv)?.visibility = View.INVISIBLE
            showFragment(0)
            mApplyProgressFragment?.setShowPage(0)
        }

    }

}
