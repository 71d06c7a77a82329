/*
 * Feeds a list of Dictionary entries to a list widget as rows showing a province name with an
 * underline marker. getView inflates item_select_province_layout once per new row, keeps its two
 * TextViews in a ProfessionHolder stored as the view tag, and restyles them from each entry's
 * isTabSelected and isSelect flags on every bind. The adapter keeps a reference to the caller's
 * list rather than a copy, so edits to that list appear after notifyDataSetChanged.
 */
package com.zendaza.wutongguo.selectpage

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

class LiveHopePlaceProvinceAdapter :BaseAdapter{

    private var mContext: Context
    private var mList:ArrayList<Dictionary>
    constructor(mContext:Context,mList:ArrayList<Dictionary>) : super() {
        this.mContext=mContext
        this.mList=mList
    }

    override fun getCount(): Int {
        return mList.size
    }

    override fun getItem(position: Int): Any {
        return mList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var ret=convertView
        val holder:ProfessionHolder
        if (ret == null) {
            // Inflating with a null parent means the root layout params from the XML are not
            // applied; the holder is set as the tag so recycled rows skip the findViewById calls.
            ret = LayoutInflater.from(mContext).inflate(R.layout.item_select_province_layout, null)
            holder = ProfessionHolder()
            holder.item_select_province_tv = ret.findViewById(R.id.item_select_province_tv) as TextView
            holder.item_select_province_line_tv = ret.findViewById(R.id.item_select_province_line_tv) as TextView
            ret.tag = holder
        } else {
            holder = ret.tag as ProfessionHolder
        }
        // Every occurrence of 省 and 市 is removed, not only a trailing one, so "广东省" shows as "广东".
        holder.item_select_province_tv!!.text=mList[position].value.replace("省","").replace("市","")
        // This branch's text colour and typeface are always overwritten by the isSelect block
        // below, so isTabSelected in effect only decides whether the underline is visible.
        if (mList[position].isTabSelected){
            holder.item_select_province_line_tv!!.visibility=View.VISIBLE
            holder.item_select_province_tv!!.setTextColor(ContextCompat.getColor(mContext, R.color.green))
            holder.item_select_province_tv!!.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        }else{
            holder.item_select_province_line_tv!!.visibility=View.INVISIBLE
            holder.item_select_province_tv!!.setTextColor(ContextCompat.getColor(mContext, R.color.live_place_province))
            holder.item_select_province_tv!!.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        }
        if(mList[position].isSelect){
            holder.item_select_province_tv!!.setTextColor(ContextCompat.getColor(mContext, R.color.green))
            holder.item_select_province_tv!!.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        }else{
            holder.item_select_province_tv!!.setTextColor(ContextCompat.getColor(mContext, R.color.live_place_province))
            holder.item_select_province_tv!!.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        }
        return ret!!
    }

    inner class ProfessionHolder {
        var item_select_province_line_tv: TextView? = null
        var item_select_province_tv: TextView? = null
    }
}
