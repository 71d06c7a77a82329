/*
 * Binds a list of Dictionary entries to rows, showing each entry's value as text and styling it by
 * its isSelect flag. getView inflates a row only when no recycled view is passed in, and caches
 * the row's TextView in a holder stored as the view's tag, so reused rows skip the lookup. mList
 * is read directly, so changes to it appear only when the host view asks again for counts and
 * views.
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
import com.zendaza.wutongguo.base.Dictionary
import java.util.ArrayList

class PaMoreAdapter(private val mContext: Context, private val mList: ArrayList<Dictionary>) :
    BaseAdapter() {

    override fun getCount(): Int {
        return mList.size
    }

    override fun getItem(position: Int): Any {
        return mList[position]
    }

    /**
     * The position doubles as the id, so an item's id changes if the list is reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ProfessionHolder
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_select_more_layout, null)
            holder = ProfessionHolder()
            holder.item_select_more_title_tv =
                view.findViewById(R.id.item_select_more_title_tv) as TextView
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ProfessionHolder
        }
        holder.item_select_more_title_tv!!.text = mList[position].value
        // Both branches set the text color and the background because a recycled row still carries
        // the styling of the entry it showed before.
        if (mList[position].isSelect) {
            holder.item_select_more_title_tv!!.setTextColor(ContextCompat.getColor(mContext,R.color.green))
            holder.item_select_more_title_tv!!.setBackgroundResource(R.drawable.shape_colleage_selected)
        } else {
            holder.item_select_more_title_tv!!.setTextColor(ContextCompat.getColor(mContext,R.color.black))
            holder.item_select_more_title_tv!!.setBackgroundResource(R.drawable.shape_colleage_unselect)
        }
        return view
    }

    inner class ProfessionHolder {
        var item_select_more_title_tv: TextView? = null
    }

}
