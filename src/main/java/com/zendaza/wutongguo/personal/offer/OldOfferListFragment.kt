/*
 * Shows the user's offers as a banner, five offers to a page, that flips every 5000 ms.
 * requestData fetches the list through ApiRequest.GetOfferList and regroups it into
 * mOfferBannerList. It then shows either the banner or the empty-data view, and a failure shows
 * the empty view. It first runs from initView after the view is created, and again on each
 * pull-to-refresh. onHiddenChanged starts the banner turning while the fragment is shown and stops
 * it while hidden.
 */
package com.zendaza.wutongguo.personal.offer

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.personal.bean.OfferListBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.view.MyLoadingDialog
import kotlinx.android.synthetic.main.fragment_old_offer_list.*

/**
 * @用途：老版本个人中心offerList
 *
 */
class OldOfferListFragment : BaseFragment() {

    // This dialog is built in onCreate from the host activity, before any view exists.
    private lateinit var mMyLoadingDialog: MyLoadingDialog
    // Each inner list is one banner page of up to five offers. The whole list is cleared and
    // rebuilt on every successful response.
    private var mOfferBannerList = ArrayList<ArrayList<OfferListBean>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mMyLoadingDialog = MyLoadingDialog(activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to its
        // container itself.
        return inflater.inflate(R.layout.fragment_old_offer_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        viewListener()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The lookup guards against a call that comes before the view exists or after it is gone,
        // when the synthetic banner property could not be resolved.
        if (view?.findViewById<View>(R.id.offer_list_cb) != null) {
            if (!hidden) {
                offer_list_cb.startTurning(5000)
            } else {
                offer_list_cb.stopTurning()
            }
        }
    }

    override fun initView() {
        offer_list_cb.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            // The listener removes itself on its first call, so it runs at most once.
            // removeGlobalOnLayoutListener is used below API 16, because the newer method name
            // does not exist there.
            override fun onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    offer_list_cb.viewTreeObserver.removeGlobalOnLayoutListener(this)
                } else {
                    offer_list_cb.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
        // The first load is started here, after onViewCreated, because both callbacks touch views.
        requestData()
    }

    override fun viewListener() {
        offer_list_srl.setOnRefreshListener {
            requestData()
        }
    }

    /**
     * 获取我的offer列表
     */
    fun requestData() {
        // The refresh spinner is shown here and cleared in both onSuccess and onFailure.
        offer_list_srl.isRefreshing = true
        ApiRequest.GetOfferList("",
            object : OkHttpUtils.ResultCallback<ArrayList<OfferListBean>>() {
                override fun onSuccess(response: ArrayList<OfferListBean>) {
                    // The response can arrive after the view is destroyed. Returning early keeps
                    // the code from touching views that no longer exist.
                    if (view == null) return
                    offer_list_srl.isRefreshing = false
                    mOfferBannerList.clear()
                    //设置5条offer数据为一组
                    var link = ArrayList<OfferListBean>()
                    val len = response.size
                    // Complete groups of five are added when the fifth item lands, and a trailing
                    // partial group is added after the loop. For example, 12 offers give three
                    // pages, and fewer than five offers give one page.
                    for (i in 0 until len) {
                        // Every index that is a multiple of five starts a new page. For example,
                        // at i = 5 the list holding items 0 to 4 was already added when it reached
                        // size 5 at i = 4.
                        if (i % 5 == 0) {
                            link = ArrayList()
                            link.add(response[i])
                        } else {
                            link.add(response[i])
                            if (link.size == 5) {
                                mOfferBannerList.add(link)
                            }
                        }
                    }
                    // The range 1..4 skips a full group, because a full group was already added
                    // inside the loop. An empty response leaves link empty, so nothing is added.
                    if (link.size in 1..4) mOfferBannerList.add(link)
                    if (mOfferBannerList.size > 0) {
                        offer_list_cb.visibility = View.VISIBLE
                        offer_list_null_data.visibility = View.GONE
                        // The factory makes an OfferListHolderView for each page, and turning
                        // starts at a 5000 ms interval.
                        offer_list_cb.setPages({
                            OfferListHolderView()
                        }, mOfferBannerList)
                            .startTurning(5000)
                        // Looping is enabled only when there are at least two pages, so a single
                        // page never wraps around onto itself.
                        offer_list_cb.setCanLoop(mOfferBannerList.size > 1)
                    } else {
                        offer_list_cb.visibility = View.GONE
                        offer_list_null_data.visibility = View.VISIBLE
                    }
                }

                // A failed request hides the banner and shows the empty view, the same as an empty
                // list.
                override fun onFailure(msg: String) {
                    if (view == null) return
                    offer_list_srl.isRefreshing = false
                    offer_list_cb.visibility = View.GONE
                    offer_list_null_data.visibility = View.VISIBLE
                }
            })
    }

}
