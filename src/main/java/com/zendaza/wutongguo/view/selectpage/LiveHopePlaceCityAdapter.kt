/*
 * Shows a list of Dictionary place names as selectable text rows, one per entry. Row views are
 * recycled through a holder stored in each view's tag. getView trims the name and switches
 * background drawable, text colour and weight by the entry's isSelect flag, so the list's isSelect
 * values decide which rows look selected each time the rows are drawn.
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

class LiveHopePlaceCityAdapter(private val mContext: Context,private val mList: ArrayList<Dictionary>) : BaseAdapter(){
    override fun getCount(): Int {
        return mList.size
    }

    override fun getItem(position: Int): Any {
        return mList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
    private var mCurrentCityPosition=0

    /**
     * A new row caches its TextView in a holder set as the tag, and a recycled row reads that
     * holder back instead of calling findViewById again.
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
        // replace removes every occurrence of each of the two characters anywhere in the name, not
        // only at its end, and the stored value itself is left unchanged.
        holder.item_select_city_tv!!.text=mList[position].value.replace("省","").replace("市","")
        // Both branches set background, colour and typeface, so a recycled row never carries over
        // the selected look of its former entry.
        if(mList[position].isSelect){
            holder.item_select_city_tv!!.setBackgroundResource(R.drawable.shape_liveplace_selected)
            holder.item_select_city_tv!!.setTextColor(ContextCompat.getColor(mContext,R.color.green))
            holder.item_select_city_tv!!.typeface= Typeface.defaultFromStyle(Typeface.BOLD)
        }else{
            holder.item_select_city_tv!!.setTextColor(ContextCompat.getColor(mContext,R.color.black282b2a))
            holder.item_select_city_tv!!.typeface= Typeface.defaultFromStyle(Typeface.NORMAL)
            holder.item_select_city_tv!!.setBackgroundResource(R.drawable.shape_liveplace_unselected)
        }
        return view
    }

    inner class ProfessionHolder{
        var item_select_city_tv: TextView? = null
    }

}
