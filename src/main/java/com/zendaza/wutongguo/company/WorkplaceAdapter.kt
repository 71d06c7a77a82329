/*
 * Binds Dictionary entries to rows of an AdapterView. Each row shows the entry's value with 省 and
 * 市 stripped, styled by its isSelect state. The constructor's flag picks one of two row looks.
 * Rows are recycled through a holder kept in the view's tag, so each branch sets every property it
 * touches again.
 */
package com.zendaza.wutongguo.company

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.Dictionary

import java.util.ArrayList

class WorkplaceAdapter(
        private val mContext: Context,
        private val mList: ArrayList<Dictionary>,
        private val flag: Int
) : BaseAdapter() {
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
        val view: View
        val professionHolder: ProfessionHolder
        // A new row is inflated once and its two TextViews are cached in a ProfessionHolder on the
        // tag. Recycled rows reuse that holder instead of looking the views up again.
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_select_work_place_layout, null)
            professionHolder = ProfessionHolder()
            professionHolder.item_work_place_title_tv = view.findViewById<View>(R.id.item_work_place_title_tv) as TextView
            professionHolder.item_work_place_line_tv = view.findViewById<View>(R.id.item_work_place_line_tv) as TextView
            view.tag = professionHolder
        } else {
            view = convertView
            professionHolder = view.tag as ProfessionHolder
        }
        // Layout 1 shows a left-aligned title and shows the underline view only for the selected
        // entry. Colour and visibility are set in both branches because a recycled view may carry
        // the other state.
        if (flag == 1) {
            // replace removes every occurrence, so "广东省" shows as "广东".
            professionHolder.item_work_place_title_tv!!.text = mList[position].value.replace("省", "").replace("市", "")
            professionHolder.item_work_place_title_tv!!.gravity = Gravity.CENTER_VERTICAL
            if (mList[position].isSelect) {
                professionHolder.item_work_place_title_tv!!.setTextColor(ContextCompat.getColor(mContext, R.color.green))
                professionHolder.item_work_place_line_tv!!.visibility = View.VISIBLE
            } else {
                professionHolder.item_work_place_title_tv!!.setTextColor(ContextCompat.getColor(mContext, R.color.black))
                professionHolder.item_work_place_line_tv!!.visibility = View.GONE
            }
        } else if (flag == 2) {
            val contacts1 = mList[position].value
            // Layout 2 centres the title, always hides the underline and marks selection with a
            // background shape. "全部" is removed as well, so a value of just "全部" shows an empty
            // title.
            professionHolder.item_work_place_title_tv!!.text = contacts1.replace("全部", "").replace("省", "").replace("市", "")
            professionHolder.item_work_place_line_tv!!.visibility = View.GONE
            professionHolder.item_work_place_title_tv!!.gravity = Gravity.CENTER
            if (mList[position].isSelect) {
                professionHolder.item_work_place_title_tv!!.setTextColor(ContextCompat.getColor(mContext, R.color.green))
                professionHolder.item_work_place_title_tv!!.setBackgroundResource(R.drawable.shape_colleage_selected)
            } else {
                professionHolder.item_work_place_title_tv!!.setTextColor(ContextCompat.getColor(mContext, R.color.black))
                professionHolder.item_work_place_title_tv!!.setBackgroundResource(R.drawable.shape_colleage_unselect)
            }
        }
        return view
    }

    inner class ProfessionHolder {
        var item_work_place_title_tv: TextView? = null
        var item_work_place_line_tv: TextView? = null
    }
}
