/*
 * Adapts BarrageData items for the barrage view, inflating one layout for every item and binding
 * each one through AirDmViewHolder.
 */
package com.zendaza.wutongguo.personal.cporjob

import android.view.View
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.personal.bean.BarrageData
import com.orient.tea.barragephoto.adapter.BarrageAdapter

class DmKuBarrageAdapter(private val activity: CpDetailActivity) : BarrageAdapter<BarrageData>(null, activity) {

    override fun onCreateViewHolder(root: View, type: Int): BarrageAdapter.BarrageViewHolder<BarrageData> =  AirDmViewHolder(root)

    /**
     * Returns the same layout for every item, whatever its data.
     */
    override fun getItemLayout(barrageData: BarrageData): Int {
        return R.layout.barrage_item_normal
    }
}
