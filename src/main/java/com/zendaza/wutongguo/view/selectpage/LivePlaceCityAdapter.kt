/*
 * Shows a list of Dictionary city names as selectable text rows, one per entry, reusing recycled
 * row views through a holder kept in each view's tag. Each row shows the name with one character
 * removed, and its background drawable, colour and weight follow the entry's isSelect flag. The
 * list is held by reference, so selection changes show once rows are redrawn.
 */
package com.zendaza.wutongguo.view.selectpage

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.Dictionary

import java.util.ArrayList

class LivePlaceCityAdapter(private val mContext: Context,private val mList: ArrayList<Dictionary>) : BaseAdapter(){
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
     * A recycled row gets its holder back from the tag, so only views built by this method can be
     * passed in as convertView.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view:View
        val holder:ProfessionHolder
        if(convertView==null){
            view = LayoutInflater.from(mContext).inflate(R.layout.item_select_city_layout,null)
            holder=ProfessionHolder()
            holder.item_select_city_tv = view.findViewById<View>(R.id.item_select_city_tv) as TextView
            view.tag=holder
        }else{
            view= convertView
            holder = convertView.tag as ProfessionHolder
        }
        // Every occurrence of the character is removed, wherever it sits in the name; the entry's
        // stored value is not changed.
        holder.item_select_city_tv!!.text=mList[position].value.replace("市","")
        // Both branches set background, colour and typeface, so a reused row cannot keep the
        // styling of the entry it showed before.
        if(mList[position].isSelect){
            holder.item_select_city_tv!!.setBackgroundResource(R.drawable.shape_liveplace_selected)
            holder.item_select_city_tv!!.setTextColor(ContextCompat.getColor(mContext,R.color.green))
            holder.item_select_city_tv!!.typeface= Typeface.defaultFromStyle(Typeface.BOLD)
        }else{
            holder.item_select_city_tv!!.setTextColor(ContextCompat.getColor(mContext,R.color.black))
            holder.item_select_city_tv!!.typeface= Typeface.defaultFromStyle(Typeface.NORMAL)
            holder.item_select_city_tv!!.setBackgroundResource(R.drawable.shape_liveplace_unselected)
        }
        return view
    }

    inner class ProfessionHolder{
        var item_select_city_tv: TextView? = null
    }
}
