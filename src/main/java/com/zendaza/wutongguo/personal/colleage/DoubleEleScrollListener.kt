/*
 * Pages a DoubleEleFragment's list as the user scrolls by reading and changing that fragment's
 * mAdapter, pageNum, pageSize, isLoading and isLoadingFailure, then calling its requestData, which
 * takes no arguments and reads that state. The footer is shown while a page loads and removed
 * whenever the bottom condition does not hold.
 */
package com.zendaza.wutongguo.personal.colleage

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.view.WrapContentLinearLayoutManager

class DoubleEleScrollListener(
    private val manager: WrapContentLinearLayoutManager,
    private val fragment: DoubleEleFragment
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

        super.onScrolled(recyclerView, dx, dy)

        //获取加载的最后一个可见视图在适配器的位置。
        val lastItemPosition = manager.findLastVisibleItemPosition()

        //判断是否滑到底部
        if (lastItemPosition + 1 == fragment.mAdapter!!.itemCount && dy > 0
            && fragment.mAdapter!!.itemCount >= fragment.pageNum * fragment.pageSize
        ) {
            // The threshold grows with each page, e.g. pageNum 2 with pageSize 20 needs at least
            // 40 items, so a short page never reaches it. While a swipe refresh runs, no page is
            // requested.
            if (fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.double_ele_srl).isRefreshing) {
                fragment.mAdapter!!.notifyItemRemoved(fragment.mAdapter!!.itemCount)
            } else {
                if (!fragment.isLoading) {
                    //显示加载到底的提示
                    fragment.isLoading = true

                    fragment.setFooter(fragment.requireView().findViewById(R.id.double_ele_rv))
                    // A failed page is retried with the same number.
                    if (!fragment.isLoadingFailure) {
                        fragment.pageNum += 1
                    }

                    fragment.requestData()
                }
            }

        } else {
            // The footer is dropped on any scroll that does not meet the bottom condition.
            if (fragment.mAdapter!!.getFooterView() != null) {
                //有FooterView就隐藏掉
                fragment.mAdapter!!.setFooterView(null)
            }
        }
    }

}
