/*
 * Turns a list of SelectValueBean rows into text rows and highlights a search keyword inside each
 * name. setKeyword only stores the keyword, and getView reads it on each bind, wraps it in a
 * coloured font tag and renders the name as HTML. Storing a new keyword does not refresh the list,
 * so the caller must trigger a redraw for it to show.
 */
package com.zendaza.wutongguo.view.selectpage

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.personal.bean.SelectValueBean

class SelectValueAdapter(private val mContext: Context, private val mList: ArrayList<SelectValueBean>) : BaseAdapter() {

    private var keywords: String? = null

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
     * Reuses convertView and its ProfessionHolder when one is given, so findViewById runs only
     * when a row is first inflated.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ProfessionHolder
        var clone = convertView
        if (clone == null) {
            clone = LayoutInflater.from(mContext).inflate(R.layout.item_select_value_layout, null)
            holder = ProfessionHolder()
            holder.layout_search_privacy_cp_tv = clone!!.findViewById<View>(R.id.select_value_tv) as TextView
            clone.tag = holder
        } else {
            holder = clone.tag as ProfessionHolder
        }

        val name = mList[position].getName()
        if (!TextUtils.isEmpty(name)) {
            // Highlight the keyword inside the name
            val text = "<font color='#00C775'>$keywords</font>"
            val contentText = name.replace("${keywords}", text)
            // The two-argument fromHtml exists only from API 24, where flag 0 is the legacy mode.
            // Older devices use the one-argument form.
            if(Build.VERSION.SDK_INT>=24){
                holder.layout_search_privacy_cp_tv!!.text = Html.fromHtml(contentText, 0)
            }else{
                holder.layout_search_privacy_cp_tv!!.text = Html.fromHtml(contentText)
            }
        } else {
            holder.layout_search_privacy_cp_tv!!.text = ""
        }

        return clone
    }

    /**
     * Caches the row's TextView in the view tag, so recycled rows skip the lookup.
     */
    inner class ProfessionHolder{
        var layout_search_privacy_cp_tv: TextView? = null
    }

    fun setKeyword(keywords: String) {
        this.keywords = keywords
    }
}
