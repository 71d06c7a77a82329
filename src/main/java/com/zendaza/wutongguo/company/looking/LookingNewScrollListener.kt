/*
 * Starts the next page load for LookingNewFragment when the user scrolls to the bottom. It reads
 * and writes the fragment's pageNum, isLoading and isLoadingFailure directly. When a page may
 * follow and no spinner is running, it sets isLoading, attaches a footer, advances pageNum and
 * calls requestData. If the bottom condition fails, it drops any footer.
 */
package com.zendaza.wutongguo.company.looking

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.view.WrapContentLinearLayoutManager

class LookingNewScrollListener internal constructor(
    private val manager: WrapContentLinearLayoutManager,
    private val fragment: LookingNewFragment
    ):RecyclerView.OnScrollListener(){
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val lastVisibleItem = manager.findLastVisibleItemPosition()
        val totalItemCount = fragment.mAdapter!!.itemCount
        // Loads more only when every page so far came back full. For example, pageNum 2 with
        // pageSize 20 needs at least 40 items, so a short earlier page stops load-more.
        if (lastVisibleItem + 1 == totalItemCount && dy > 0 && totalItemCount >= fragment.pageNum*fragment.pageSize) {
            if (fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.looking_new_srl).isRefreshing) {
                fragment.mAdapter!!.notifyItemRemoved(fragment.mAdapter!!.itemCount)
            }else{
                // 加载更多
                if (!fragment.isLoading) {
                    fragment.isLoading = true
                    fragment.setFooter(fragment.requireView().findViewById<RecyclerView>(R.id.looking_new_rv))
                    // While isLoadingFailure is set, pageNum stays the same, so the same page is
                    // asked for again.
                    if (!fragment.isLoadingFailure) {
                        fragment.pageNum += 1
                    }
                    fragment.requestData()
                }
            }
        } else {
            if (fragment.mAdapter!!.footerView != null) {
                fragment.mAdapter!!.footerView = null
            }
        }
    }

}
