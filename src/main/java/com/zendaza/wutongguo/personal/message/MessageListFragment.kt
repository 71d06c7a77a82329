/*
 * Hosts a three-page ViewPager of MessageListChildFragment instances that differ only in their
 * second constructor argument, with three clickable tab strips above it. A tab click goes through
 * setShow, which moves the pager. The pager's page-change listener then calls requestData(false)
 * on the newly selected child and calls setShow again to restyle the tabs. The child fragments are
 * fields that outlive the view, while the page list and adapter are rebuilt each time the view is
 * created. initView must run before viewListener, because both look up the pager and tabs in the
 * inflated view.
 */
package com.zendaza.wutongguo.personal.message

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.personal.adapter.MyViewPagerAdapter

import java.util.ArrayList

/**
 * 1、全部
 * 2、有申请
 * 3、未申请
 */
class MessageListFragment : BaseFragment(), View.OnClickListener {
    /**
     * Pages in pager order: indices 0, 1 and 2 must match the tab positions used by setShow,
     * onClick and onPageSelected.
     */
    private lateinit var fragmentList: ArrayList<Fragment>
    /**
     * The three children are created once per fragment instance and kept when the view is
     * recreated; the isInitialized check in initView depends on that.
     */
    private lateinit var mAllMessageListChildFragment: MessageListChildFragment
    private lateinit var mYSQMessageListChildFragment: MessageListChildFragment
    private lateinit var mWSQMessageListChildFragment: MessageListChildFragment

    /**
     * Rebuilt in every initView from childFragmentManager, so the pages belong to this fragment
     * rather than to the activity.
     */
    private lateinit var mFragmentAdapter: MyViewPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_message_list, container, false)
    }

    /**
     * initView and viewListener run here, after inflation, because both call requireView(), which
     * throws until onCreateView has returned a view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        viewListener()
    }

    override fun initView() {
        // A fresh list on each view creation, so recreating the view never appends the same
        // children a second time.
        fragmentList = ArrayList()
        //0:全部，1：有申请，2未申请
        if (!::mAllMessageListChildFragment.isInitialized) {
            // Runs only on the first view creation; when the view is destroyed and recreated while
            // this fragment lives, the same child instances are reused.
            mAllMessageListChildFragment = MessageListChildFragment(1, 0)
            mYSQMessageListChildFragment = MessageListChildFragment(1, 1)
            mWSQMessageListChildFragment = MessageListChildFragment(1, 2)
        }

        // Insertion order fixes the page indices: all = 0, applied = 1, not applied = 2, matching
        // the tab ids handled in onClick.
        fragmentList.add(mAllMessageListChildFragment)
        fragmentList.add(mYSQMessageListChildFragment)
        fragmentList.add(mWSQMessageListChildFragment)

        mFragmentAdapter = MyViewPagerAdapter(childFragmentManager, fragmentList)
        // No tab is restyled here, so until the first setShow call the tabs look the way the
        // layout defines them.
        requireView().findViewById<ViewPager>(R.id.pa_messages_list_vp).adapter = mFragmentAdapter
    }

    /**
     * Wires the three tab strips to onClick and the pager to a listener that reloads and restyles
     * on each page change.
     */
    override fun viewListener() {

        requireView().findViewById<LinearLayout>(R.id.pa_message_list_all_ll)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.pa_message_list_ysq_ll)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.pa_message_list_wsq_ll)
            .setOnClickListener(this)
        requireView().findViewById<ViewPager>(R.id.pa_messages_list_vp).addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Fires both on swipes and on currentItem changes made by setShow; ViewPager
                // dispatches it only when the selected item actually changes, so tapping the tab
                // that is already selected does not reload it.
                override fun onPageSelected(position: Int) {
                    when (position) {
                        0 -> {
                            if (this@MessageListFragment::mAllMessageListChildFragment.isInitialized) {
                                // Each selection reloads only the page that just became visible;
                                // the other two keep whatever they last loaded.
                                mAllMessageListChildFragment.requestData(false)
                            }
                        }
                        1 -> {
                            if (this@MessageListFragment::mYSQMessageListChildFragment.isInitialized) {
                                mYSQMessageListChildFragment.requestData(false)
                            }
                        }
                        2 -> {
                            if (this@MessageListFragment::mWSQMessageListChildFragment.isInitialized) {
                                mWSQMessageListChildFragment.requestData(false)
                            }
                        }
                    }
                    // Restyling here makes the tabs follow swipes too; on a tab click this is the
                    // second setShow call, and setting currentItem to the same position again does
                    // not re-fire this listener.
                    setShow(position)
                }
            })
    }

    /**
     * Clicks only move the pager, and the data request happens in onPageSelected. Example: tapping
     * the not-applied strip calls setShow(2), the pager moves to page 2, and onPageSelected(2)
     * reloads the third child and restyles the tabs again.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.pa_message_list_all_ll -> {
                setShow(0)
            }
            R.id.pa_message_list_ysq_ll -> {
                setShow(1)
            }
            R.id.pa_message_list_wsq_ll -> {
                setShow(2)
            }
        }
    }

    /**
     * Sets the pager page, then gives the tab at position the navigation drawable, bold text and
     * color09C575, and gives the other two a white background, normal text and black282b2a. For
     * position 1, the all and not-applied strips turn white and normal while the applied strip is
     * highlighted. A position outside 0..2 only changes the pager item and leaves the tabs as they
     * were. Because of requireView(), this must be called only while the view exists.
     */
    private fun setShow(position: Int) {
        //设置页卡
        requireView().findViewById<ViewPager>(R.id.pa_messages_list_vp).currentItem = position
        // 设置字体
        when (position) {
            0 -> {
                requireView().findViewById<LinearLayout>(R.id.pa_message_list_all_ll)
                    .setBackgroundResource(R.drawable.shape_message_list_navigation)
                requireView().findViewById<TextView>(R.id.pa_message_list_all_tv).typeface =
                    Typeface.defaultFromStyle(Typeface.BOLD)
                requireView().findViewById<TextView>(R.id.pa_message_list_all_tv).setTextColor(
                    ContextCompat.getColor(requireActivity(), R.color.color09C575)
                )
                requireView().findViewById<LinearLayout>(R.id.pa_message_list_ysq_ll)
                    .setBackgroundColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.white
                        )
                    )
                requireView().findViewById<TextView>(R.id.pa_message_list_ysq_tv).typeface =
                    Typeface.defaultFromStyle(Typeface.NORMAL)
                requireView().findViewById<TextView>(R.id.pa_message_list_ysq_tv)
                    .setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.black282b2a
                        )
                    )
                requireView().findViewById<LinearLayout>(R.id.pa_message_list_wsq_ll)
                    .setBackgroundColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.white
                        )
                    )
                requireView().findViewById<TextView>(R.id.pa_message_list_wsq_tv).typeface =
                    Typeface.defaultFromStyle(Typeface.NORMAL)
                requireView().findViewById<TextView>(R.id.pa_message_list_wsq_tv).setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.black282b2a
                    )
                )
            }
            1 -> {
                requireView().findViewById<LinearLayout>(R.id.pa_message_list_all_ll)
                    .setBackgroundColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.white
                        )
                    )
                requireView().findViewById<TextView>(R.id.pa_message_list_all_tv).typeface =
                    Typeface.defaultFromStyle(Typeface.NORMAL)
                requireView().findViewById<TextView>(R.id.pa_message_list_all_tv).setTextColor(
                    ContextCompat.getColor(requireActivity(), R.color.black282b2a)
                )
                requireView().findViewById<LinearLayout>(R.id.pa_message_list_ysq_ll)
                    .setBackgroundResource(R.drawable.shape_message_list_navigation)
                requireView().findViewById<TextView>(R.id.pa_message_list_ysq_tv).typeface =
                    Typeface.defaultFromStyle(Typeface.BOLD)
                requireView().findViewById<TextView>(R.id.pa_message_list_ysq_tv)
                    .setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.color09C575
                        )
                    )
                requireView().findViewById<LinearLayout>(R.id.pa_message_list_wsq_ll)
                    .setBackgroundColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.white
                        )
                    )
                requireView().findViewById<TextView>(R.id.pa_message_list_wsq_tv).typeface =
                    Typeface.defaultFromStyle(Typeface.NORMAL)
                requireView().findViewById<TextView>(R.id.pa_message_list_wsq_tv).setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.black282b2a
                    )
                )
            }
            2 -> {
                requireView().findViewById<LinearLayout>(R.id.pa_message_list_all_ll)
                    .setBackgroundColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.white
                        )
                    )
                requireView().findViewById<TextView>(R.id.pa_message_list_all_tv).typeface =
                    Typeface.defaultFromStyle(Typeface.NORMAL)
                requireView().findViewById<TextView>(R.id.pa_message_list_all_tv).setTextColor(
                    ContextCompat.getColor(requireActivity(), R.color.black282b2a)
                )
                requireView().findViewById<LinearLayout>(R.id.pa_message_list_ysq_ll)
                    .setBackgroundColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.white
                        )
                    )
                requireView().findViewById<TextView>(R.id.pa_message_list_ysq_tv).typeface =
                    Typeface.defaultFromStyle(Typeface.NORMAL)
                requireView().findViewById<TextView>(R.id.pa_message_list_ysq_tv)
                    .setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.black282b2a
                        )
                    )
                requireView().findViewById<LinearLayout>(R.id.pa_message_list_wsq_ll)
                    .setBackgroundResource(R.drawable.shape_message_list_navigation)
                requireView().findViewById<TextView>(R.id.pa_message_list_wsq_tv).typeface =
                    Typeface.defaultFromStyle(Typeface.BOLD)
                requireView().findViewById<TextView>(R.id.pa_message_list_wsq_tv)
                    .setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.color09C575
                        )
                    )
            }
        }
    }
}
