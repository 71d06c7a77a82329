/*
 * Shows Dictionary options as selectable chips in an AdapterView, with each row displaying the
 * option's value text. A row is styled green on the selected background or black on the unselected
 * one, depending on its isSelect flag. The adapter only reads isSelect and never changes it, and
 * rows reuse their inflated views through a holder stored in the view tag.
 */
package com.zendaza.wutongguo.company.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.Dictionary

class CpXLAdapter(private var context: Context, private var list: ArrayList<Dictionary>) : BaseAdapter() {
    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Any {
        return list[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        val holder: CpCLViewHolder
        val view: View
        // Only new rows are inflated and looked up with findViewById; a recycled convertView
        // supplies its holder from the tag.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_select_more_layout, null)
            holder = CpCLViewHolder()
            holder.item_select_more_title_tv = view.findViewById(R.id.item_select_more_title_tv)
            view.tag = holder
        } else {
            holder = convertView.tag as CpCLViewHolder
            view = convertView
        }

        // Two values get a suffix, so "硕士" is shown as "硕士研究生" and "博士" as "博士研究生". Every other
        // value is shown unchanged.
        if("硕士"==list[position].value||"博士"==list[position].value){
             holder.item_select_more_title_tv!!.text = list[position].value+"研究生"
        }else{
            holder.item_select_more_title_tv!!.text = list[position].value
        }


        // Both branches set the text colour and the background, because a recycled view still
        // carries the styling of the row it showed before.
        if (list[position].isSelect) {
            holder.item_select_more_title_tv!!.setTextColor(ContextCompat.getColor(context, R.color.green))
            holder.item_select_more_title_tv!!.setBackgroundResource(R.drawable.shape_colleage_selected)
        } else {
            holder.item_select_more_title_tv!!.setTextColor(ContextCompat.getColor(context, R.color.black))
            holder.item_select_more_title_tv!!.setBackgroundResource(R.drawable.shape_colleage_unselect)
        }

        return view
    }

    inner class CpCLViewHolder {
        var item_select_more_title_tv: TextView? = null
    }
}
