/*
 * Pages the teach-in list as the user scrolls. A new page is loaded only when the user scrolls
 * down onto the last item and the adapter holds at least pageNum × pageSize items. Before
 * requesting it, the listener sets a footer, unless a refresh or an earlier load is still running.
 * Any other scroll removes the footer.
 */
package com.zendaza.wutongguo.personal.colleage

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.view.WrapContentLinearLayoutManager

class TeachInScrollListener(
    private val manager: WrapContentLinearLayoutManager, private val fragment: TeachInFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val lastVisiblePosition = manager.findLastVisibleItemPosition()

        // For example, with pageSize 10 and pageNum 2, 20 items passes the check. 15 items means
        // the last page came back short, so no more pages are fetched.
        if (lastVisiblePosition + 1 == fragment.mAdapter!!.itemCount
            && dy > 0
            && fragment.mAdapter!!.itemCount >= fragment.pageNum * fragment.pageSize
        ) {
            //判断有没有刷新
            val srl =
                fragment.view?.findViewById<SwipeRefreshLayout>(R.id.teach_in_srl)
            val isRefreshing = srl!!.isRefreshing
            if (isRefreshing) {
                fragment.mAdapter!!.notifyItemRemoved(fragment.mAdapter!!.itemCount)
                return
            }

            //判断有没有正在加载
            if (!fragment.isLoading) {
                fragment.isLoading = true

                fragment.setFooter(fragment.view?.findViewById<RecyclerView>(R.id.teach_in_rv)!!)

                // After a failed load, pageNum is left unchanged, so the same page is requested
                // again.
                if (!fragment.isLoadingFailure) {
                    fragment.pageNum++
                }

                fragment.requestData()
            }
        } else {
            //移除底部布局
            if (fragment.mAdapter!!.footerView != null) {
                fragment.mAdapter!!.setFooterView(null)
            }
        }
    }

}
