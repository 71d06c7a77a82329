/*
 * Shows one row per inner list of ColleageBean: a title from the group's first bean and a nested
 * grid that ColleageSecondAdapter fills with the whole group. A grid tap is reported to
 * ColleageListener as (row position, cell index), and nothing here changes a bean.
 */
package com.zendaza.wutongguo.personal.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.personal.bean.ColleageBean
import com.zendaza.wutongguo.view.MyGridView

class ColleageAdapter(
    private val mContext: Context,
    private val mList: ArrayList<ArrayList<ColleageBean>>,
    private val mColleageListener: ColleageListener
) :
    BaseAdapter() {
    override fun getCount(): Int {
        return mList.size
    }

    override fun getItem(position: Int): Any {
        return mList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * position1 indexes the outer mList, and position2 is the cell inside that row's grid.
     */
    interface ColleageListener {
        fun colleageClick(position1: Int, position2: Int)
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        var convertView = view
        val holder: ProfessionHolder
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext)
                .inflate(R.layout.item_select_colleage_layout, null)
            holder = ProfessionHolder()
            holder.item_colleage_tv = convertView.findViewById(R.id.item_colleage_tv)
            holder.item_colleage_gv = convertView.findViewById(R.id.item_colleage_gv)
            convertView!!.tag = holder

        } else {
            holder = convertView.tag as ProfessionHolder
        }

        // Group title without the "市" / "省" suffixes
        holder.item_colleage_tv!!.text = mList[position].firstOrNull()?.description.orEmpty().replace("市","").replace("省","")

        // An empty group or a blank first description hides the title. Visibility is set in both
        // cases so a recycled row never keeps the previous row's state.
        if (mList[position].firstOrNull()?.description.orEmpty().isNotEmpty()){
            holder.item_colleage_tv!!.visibility = View.VISIBLE
        }else{
            holder.item_colleage_tv!!.visibility = View.GONE
        }

        if (mList[position].size > 0){
            holder.item_colleage_gv!!.visibility = View.VISIBLE
            // A new inner adapter is built on every bind, and the holder keeps only the latest
            // one.
            holder.mAdapter = ColleageSecondAdapter(mContext,mList[position])
            holder.item_colleage_gv!!.adapter = holder.mAdapter

        }else{
            holder.item_colleage_gv!!.visibility = View.GONE

        }

        // This is set on every bind so the captured position matches the row now shown: a recycled
        // view moved to row 3 reports (3, i).
        holder.item_colleage_gv!!.setOnItemClickListener { _, _, i, _ ->
            mColleageListener.colleageClick(position,i)
        }
        return convertView
    }


    inner class ProfessionHolder {
        var item_colleage_tv: TextView? = null
        var item_colleage_gv: MyGridView? = null
        var mAdapter : ColleageSecondAdapter? = null
    }


}
