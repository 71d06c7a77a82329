/*
 * Loads the next page of FamousCpFragment's list when the user scrolls down onto its last item. It
 * reads and writes the fragment's pageNum, isLoading and isLoadingFailure. It shows a footer
 * before calling requestData, and it hides or drops that footer during pull-to-refresh or away
 * from the end.
 */
package com.zendaza.wutongguo.personal.colleagerecruit

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.personal.adapter.FamousCpAdapter
import com.zendaza.wutongguo.view.WrapContentLinearLayoutManager

// 列表滑动到底部时加载下一页
class FamousCpScrollListener(private val manager: WrapContentLinearLayoutManager,
                             private val mFragment: FamousCpFragment?) : RecyclerView.OnScrollListener() {

    /**
     * Example: pageNum 2, pageSize 10, 20 items, last visible index 19 and dy > 0 starts a load of
     * page 3.
     */
    public override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        //最后一个可见Item的位置
        val mLastVisibleItemPosition = manager.findLastVisibleItemPosition()
        //adapter数量
        val mTotalItemCount = mFragment?.mAdapter?.itemCount!!
        //判断当前是最后一条可见Item，向下滑动，且数据已满当前页数
        if (mLastVisibleItemPosition + 1 == mTotalItemCount &&
                dy > 0 && mTotalItemCount >= mFragment.pageNum * mFragment.pageSize) {
            //正在下拉刷新时不加载分页
            if ((mFragment.view?.findViewById<View>(R.id.famous_cp_srl) as SwipeRefreshLayout?)!!.isRefreshing) {
                if (mFragment.mAdapter!!.footerView != null) {
                    mFragment.mAdapter!!.setFooterViewHide()
                }
                return
            }
            //判断是否正在加载数据
            if (!mFragment.isLoading) {
                // Set before requesting, so further scroll events do not start a second load.
                mFragment.isLoading = true
                mFragment.setFooter(mFragment.view?.findViewById<View>(R.id.famous_cp_rv) as RecyclerView)
                //上次加载未失败时页码加一
                if (!mFragment.isLoadingFailure) {
                    // After a failed load the same page number is requested again.
                    ++mFragment.pageNum
                }
                mFragment.requestData()
            }
        } else {
            // Away from the end, or on a short final page, the footer is removed.
            if (mFragment.mAdapter!!.footerView != null) {
                mFragment.mAdapter!!.footerView = null
            }
        }
    }

}
