/*
 * Binds province rows like the hope-place adapter, but the single isSelect flag drives both the
 * highlight and the underline. Each new row is inflated from item_select_province_layout and its
 * TextViews are cached in a ProfessionHolder on the view's tag. Recycled rows take the holder back
 * from the tag and are fully restyled, so no styling carries over from an earlier position.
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

class LivePlaceProvinceAdapter:BaseAdapter{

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
            ret = LayoutInflater.from(mContext).inflate(R.layout.item_select_province_layout, null)
            holder = ProfessionHolder()
            holder.item_select_province_tv = ret.findViewById(R.id.item_select_province_tv) as TextView
            holder.item_select_province_line_tv = ret.findViewById(R.id.item_select_province_line_tv) as TextView
            ret.tag = holder
        } else {
            // Assumes every convertView came from this adapter, since the tag is cast straight to
            // ProfessionHolder.
            holder = ret.tag as ProfessionHolder
        }
        // Removes all 省 and 市 characters, so "北京市" becomes "北京".
        holder.item_select_province_tv!!.text=mList[position].value.replace("省","").replace("市","")
        // Both branches set colour, typeface and underline, which keeps a reused row from showing
        // the previous position's highlight.
        if (mList[position].isSelect){
            holder.item_select_province_tv!!.setTextColor(ContextCompat.getColor(mContext, R.color.green))
            holder.item_select_province_tv!!.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            holder.item_select_province_line_tv!!.visibility=View.VISIBLE
        }else{
            holder.item_select_province_tv!!.setTextColor(ContextCompat.getColor(mContext, R.color.black676767))
            holder.item_select_province_tv!!.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            holder.item_select_province_line_tv!!.visibility=View.INVISIBLE
        }
        return ret!!
    }

    inner class ProfessionHolder {
        var item_select_province_line_tv: TextView? = null
        var item_select_province_tv: TextView? = null
    }
}
