/*
 * Shows a list of offers as a rotating banner whose pages each hold up to five offers, with an
 * empty-state view when none arrive. The view's creation runs initView, which starts the first
 * request, and viewListener, which makes pull-to-refresh repeat it. Each response rebuilds
 * mOfferBannerList from scratch and hands it to the banner, while onHiddenChanged pauses or
 * resumes the banner's auto-turning as the fragment is hidden or shown.
 */
package com.zendaza.wutongguo.personal.offer

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.personal.bean.OfferListBean
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator

class OfferListFragment : BaseFragment() {
    private var mMyLoadingDialog: MyLoadingDialog? = null
    /**
     * Banner pages, each an inner list of one to five offers; cleared and refilled on every
     * successful response.
     */
    private var mOfferBannerList: ArrayList<ArrayList<OfferListBean>> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mMyLoadingDialog = MyLoadingDialog(activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_offer_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        viewListener()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The banner only turns while the fragment is visible, advancing every 5000 ms.
        if (requireView().findViewById<ConvenientBanner<*>>(R.id.offer_list_cb) != null) {
            if (!hidden) {
                requireView().findViewById<ConvenientBanner<*>>(R.id.offer_list_cb).startTurning(5000L)
            } else {
                requireView().findViewById<ConvenientBanner<*>>(R.id.offer_list_cb).stopTurning()
            }
        }
    }

    override fun initView() {
        val viewTreeObserver = requireView().findViewById<ConvenientBanner<*>>(R.id.offer_list_cb).viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                // Below API 16 only the older removeGlobalOnLayoutListener name exists, so the
                // version picks which removal call to use.
                if (Build.VERSION.SDK_INT < 16) {
                    requireView().findViewById<ConvenientBanner<*>>(R.id.offer_list_cb).viewTreeObserver.removeGlobalOnLayoutListener(this)
                } else {
                    requireView().findViewById<ConvenientBanner<*>>(R.id.offer_list_cb).viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
        requestData()
    }

    override fun viewListener() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.offer_list_srl).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                requestData()
            }
        })
    }

    fun requestData() {
        // The refresh spinner is shown for every request, including the first one from initView,
        // and each callback turns it off.
        requireView().findViewById<SwipeRefreshLayout>(R.id.offer_list_srl).isRefreshing = true
        ApiRequest.GetOfferList("", object : OkHttpUtils.ResultCallback<ArrayList<OfferListBean>>() {
            override fun onSuccess(response: ArrayList<OfferListBean>) {
                // The response can arrive after the view is destroyed, where requireView would
                // throw, so the callback returns early.
                this@OfferListFragment.view ?: return
                requireView().findViewById<SwipeRefreshLayout>(R.id.offer_list_srl).isRefreshing = false
                mOfferBannerList.clear();
                // Group the offers into banner pages of five
                var offerList:ArrayList<OfferListBean> = arrayListOf();
                for (i in 0 until response.size) {
                    // Every fifth index starts a new page, and a page is added as soon as it
                    // reaches five. For 7 offers, indexes 0 to 4 form a full page added at index
                    // 4, and indexes 5 and 6 start a page of two.
                    if (i%5==0) {
                        offerList = ArrayList<OfferListBean>()
                        offerList.add(response[i])
                    } else {
                        offerList.add(response[i])
                        if (offerList.size==5) {
                            mOfferBannerList.add(offerList)
                        }
                    }
                }
                // A final partial page (1 to 4 offers) is added here. A full page was already
                // added inside the loop, so the range excludes 5 to avoid a duplicate, and an
                // empty response adds nothing.
                if (offerList.size in 1..4) {
                    mOfferBannerList.add(offerList)
                }
                if (mOfferBannerList.size>0) {
                    requireView().findViewById<ConvenientBanner<*>>(R.id.offer_list_cb).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.offer_list_null_data).visibility = View.GONE

                    //设置banner适配器
                    requireView().findViewById<ConvenientBanner<*>>(R.id.offer_list_cb).setPages(
                        CBViewHolderCreator {
                            OfferListHolderView()
                        },
                        mOfferBannerList
                    ).startTurning(5000L)

                    //设置轮播的页面是否循环播放
                    requireView().findViewById<ConvenientBanner<*>>(R.id.offer_list_cb).setCanLoop(mOfferBannerList.size > 1)
                } else {
                    // No pages means an empty response, so the empty-state view replaces the
                    // banner.
                    requireView().findViewById<ConvenientBanner<*>>(R.id.offer_list_cb).visibility = View.GONE
                    requireView().findViewById<View>(R.id.offer_list_null_data).visibility = View.VISIBLE
                }
            }

            override fun onFailure(msg: String) {
                // On failure the same view guard applies, and the empty-state view is shown.
                this@OfferListFragment.view ?: return
                requireView().findViewById<SwipeRefreshLayout>(R.id.offer_list_srl).isRefreshing = false
                requireView().findViewById<ConvenientBanner<*>>(R.id.offer_list_cb).visibility = View.GONE
                requireView().findViewById<View>(R.id.offer_list_null_data).visibility = View.VISIBLE
            }
        })
    }
}
