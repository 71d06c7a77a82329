/*
 * Fills an adapter-backed view with emoji images, one per EmoijBean in mList, setting each row's
 * ImageView from that bean's emoijSourceId drawable resource. A new row is inflated only when no
 * recycled view is given. Its ImageView is cached in an EmoijHolder stored as the view's tag, and
 * every bind replaces the image, so reused rows never keep an old emoji.
 */
package com.zendaza.wutongguo.personal.adapter.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.personal.bean.EmoijBean
import java.util.ArrayList

class EmoijAdapter(private val mContext: Context, private val mList: ArrayList<EmoijBean>) :
    BaseAdapter() {

    override fun getCount(): Int {
        return mList.size
    }

    override fun getItem(position: Int): Any {
        return mList[position]
    }

    /**
     * The position is the id, so ids follow list order.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: EmoijHolder
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_emoij_layout, null)
            holder = EmoijHolder()
            holder.item_emoij_iv =
                view.findViewById(R.id.item_emoij_iv) as ImageView
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as EmoijHolder
        }
        holder.item_emoij_iv!!.setImageResource(mList[position].emoijSourceId)
        return view
    }

    inner class EmoijHolder {
        var item_emoij_iv: ImageView? = null
    }

}
