/*
 * Shows a list of Dictionary entries as one text row each, styled in one of two ways chosen by the
 * constructor's flag. getView reuses recycled rows through a ProfessionHolder kept in the view's
 * tag, then styles each row from the entry's value and isSelect fields. The list is held by
 * reference, so changes to an entry's isSelect appear only when the rows are drawn again.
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

/**
 * flag fixes the style for the adapter's whole life: 1 shows the selected entry in green bold text
 * with a visible underline view, and 2 only turns the selected text green, keeps the underline
 * hidden and paints the text background white.
 */
class IndustryAdapter(private val mContext: Context,private val mList: ArrayList<Dictionary>, private val flag : Int) : BaseAdapter(){
    override fun getCount(): Int {
        return mList.size
    }

    override fun getItem(position: Int): Any {
        return mList[position]
    }

    /**
     * The id is just the position, so it stays with the slot and does not follow an entry if the
     * list is reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder:ProfessionHolder
        // A new row caches both TextViews in a holder set as its tag, and a recycled row reads
        // that holder back, so each row handed to this method must have been built by this branch.
        val view:View? = if(convertView==null){
            val view1 = LayoutInflater.from(mContext).inflate(R.layout.item_select_industry_layout,null)
            holder=ProfessionHolder()
            holder.item_select_industry_tv = view1!!.findViewById<View>(R.id.item_select_industry_tv) as TextView
            holder.item_select_industry_line_tv = view1.findViewById<View>(R.id.item_select_industry_line_tv) as TextView
            view1.tag=holder
            view1
        }else{
            holder = convertView.tag as ProfessionHolder
            convertView
        }
        // Each branch writes every property it changes for both the selected and the unselected
        // case, so a recycled row never keeps the look of the entry it showed before; a flag other
        // than 1 or 2 runs neither branch and leaves the row as it was.
        when(flag){
            1->{
                holder.item_select_industry_tv!!.text=mList[position].value
                if(mList[position].isSelect){
                    holder.item_select_industry_tv!!.setTextColor(ContextCompat.getColor(mContext,R.color.green))
                    holder.item_select_industry_tv!!.typeface= Typeface.defaultFromStyle(Typeface.BOLD)
                    holder.item_select_industry_line_tv!!.visibility=View.VISIBLE
                }else{
                    holder.item_select_industry_tv!!.setTextColor(ContextCompat.getColor(mContext,R.color.live_place_province))
                    holder.item_select_industry_tv!!.typeface= Typeface.defaultFromStyle(Typeface.NORMAL)
                    holder.item_select_industry_line_tv!!.visibility=View.INVISIBLE
                }
            }
            2->{
                holder.item_select_industry_tv!!.text=mList[position].value
                holder.item_select_industry_line_tv!!.visibility=View.INVISIBLE
                holder.item_select_industry_tv!!.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white))
                if(mList[position].isSelect){
                    holder.item_select_industry_tv!!.setTextColor(ContextCompat.getColor(mContext,R.color.green))
                }else{
                    holder.item_select_industry_tv!!.setTextColor(ContextCompat.getColor(mContext,R.color.black))
                }
            }
        }
        return view!!
    }
    inner class ProfessionHolder{
        var item_select_industry_tv: TextView? = null
        var item_select_industry_line_tv: TextView? = null

    }
}
