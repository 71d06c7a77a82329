/*
 * Fills one group's grid: each cell shows a bean's name with every "省" removed, styled by the
 * bean's isSelect flag. The adapter only reads isSelect, so a change to it shows up only after the
 * grid is bound again.
 */
package com.zendaza.wutongguo.personal.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.personal.bean.ColleageBean

class ColleageSecondAdapter(
    private val mContext: Context,
    private val mList: ArrayList<ColleageBean>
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

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        var convertView = view
        val holder: ProfessionHolder
        // New cells inflate the layout and cache the single title view in a holder kept as the
        // view's tag. Recycled cells read that holder back instead of looking the view up again.
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext)
                .inflate(R.layout.item_select_colleage_second_layout, null)
            holder = ProfessionHolder()
            holder.item_colleage_title_tv = convertView.findViewById(R.id.item_colleage_title_tv)
            convertView!!.tag = holder

        } else {
            holder = convertView!!.tag as ProfessionHolder
        }
        // replace removes every occurrence of the character, not only a trailing suffix.
        holder.item_colleage_title_tv!!.text = mList[position].name.replace("省","")

        // Both branches set the text color and the background, so a recycled cell never keeps the
        // previous cell's selected look.
        if (mList[position].isSelect){
            holder.item_colleage_title_tv!!.setTextColor(ContextCompat.getColor(mContext, R.color.green))
            holder.item_colleage_title_tv!!.setBackgroundResource(R.drawable.shape_colleage_selected)
        }else{
            holder.item_colleage_title_tv!!.setTextColor(ContextCompat.getColor(mContext, R.color.black))
            holder.item_colleage_title_tv!!.setBackgroundResource(R.drawable.shape_colleage_unselect)
        }
        return convertView
    }


    inner class ProfessionHolder{
        var item_colleage_title_tv : TextView? = null
    }


}
