/*
 * Shows a list of PricesBean price plans, one row each with the plan's days, price and discount
 * cap, plus a buy button. getView inflates item_intelli_appli_layout only when no recycled row is
 * offered, and keeps the row's child views in a ProfessionHolder stored as the view tag so later
 * binds skip findViewById. Tapping buy opens ConfirmOrderActivity and passes the plan's id, days,
 * price and maxDiscount as extras under the keys priceId, days, price and maxDiscount.
 */
package com.zendaza.wutongguo.personal.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.personal.bean.PricesBean
import com.zendaza.wutongguo.personal.mine.ConfirmOrderActivity

import java.util.ArrayList

/**
 * The adapter keeps a reference to the caller's list, so getCount and getView always read its
 * current contents.
 */
class IntelliAppliAdapter(private val mContext: Context, private val mList: ArrayList<PricesBean>) : BaseAdapter() {

    override fun getCount(): Int {
        return mList.size
    }

    override fun getItem(position: Int): Any {
        return mList[position]
    }

    /**
     * The row id is just the position, so ids shift when entries are inserted or removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ProfessionHolder?
        val layoutView: View
        // A null convertView means there is no recycled row, so a new row and holder are built
        // here. Otherwise the holder is read back from the tag.
        if (convertView == null) {
            val layoutInflater: LayoutInflater = LayoutInflater.from(mContext)
            layoutView = layoutInflater.inflate(R.layout.item_intelli_appli_layout, null)
            holder = ProfessionHolder()
            holder.item_intelli_appli_parent_ll = layoutView.findViewById(R.id.item_intelli_appli_parent_ll)
            holder.item_intelli_appli_name_tv = layoutView.findViewById(R.id.item_intelli_appli_name_tv)
            holder.item_intelli_appli_money_tv = layoutView.findViewById(R.id.item_intelli_appli_money_tv)
            holder.item_intelli_appli_info_tv = layoutView.findViewById(R.id.item_intelli_appli_info_tv)
            holder.item_intelli_appli_buy_tv = layoutView.findViewById(R.id.item_intelli_appli_buy_tv)
            layoutView.tag = holder
        } else {
            // Recycled rows come from this adapter's own getView, so their tag is always a
            // ProfessionHolder.
            holder = convertView.tag as ProfessionHolder
            layoutView = convertView
        }

        // The label puts days in front of fixed text, so days 7 displays as 7 followed by that
        // text.
        holder.item_intelli_appli_name_tv?.text = "${mList[position].days}天应聘优先"
        holder.item_intelli_appli_money_tv?.text = mList[position].price
        holder.item_intelli_appli_info_tv?.text = "推荐人才获得求职鼓\n励金可抵扣${mList[position].maxDiscount}元"

        // The listener is set again on every bind. The lambda captures the current position, so a
        // recycled button opens the plan now shown in that row, not the one it was first built
        // for.
        holder.item_intelli_appli_buy_tv?.setOnClickListener {
            val intent = Intent(mContext, ConfirmOrderActivity::class.java)
            intent.putExtra("priceId", mList[position].id)
            intent.putExtra("days", mList[position].days)
            intent.putExtra("price", mList[position].price)
            intent.putExtra("maxDiscount", mList[position].maxDiscount)
            mContext.startActivity(intent)
        }

        return layoutView
    }

    inner class ProfessionHolder {
        var item_intelli_appli_parent_ll: LinearLayout? = null
        var item_intelli_appli_name_tv: TextView? = null
        var item_intelli_appli_money_tv: TextView? = null
        var item_intelli_appli_info_tv: TextView? = null
        var item_intelli_appli_buy_tv: TextView? = null
    }

}
