/*
 * Shows a list of CpSearchLXBean names in an AdapterView, wrapping each occurrence of the current
 * keyword in a green font tag and rendering the result with Html.fromHtml. The keyword is set
 * through setKeyWords and read only in getView, and rows reuse their inflated views through a
 * holder stored in the view tag.
 */
package com.zendaza.wutongguo.company.adapter

import android.content.Context
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.company.bean.CpSearchLXBean
import kotlin.text.Regex

class CpSearchLXAdapter(private val mContext: Context, private val mList: ArrayList<CpSearchLXBean>) :
    BaseAdapter() {
    override fun getCount(): Int {
        return mList.size
    }

    /**
     * The keyword is read only when a row is bound, so rows already on screen keep their old
     * highlighting until they are drawn again.
     */
    fun setKeyWords(keywords:String){
        this.keywords = keywords
    }

    private  var keywords = ""

    override fun getItem(position: Int): Any {
        return mList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * A recycled convertView already holds its holder in the tag, so only new rows are inflated
     * and looked up with findViewById.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ProfessionHolder
        val view: View
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_cp_select_search_layout, null)
            holder = ProfessionHolder()
            holder.item_cp_select_search_tv = view.findViewById(R.id.item_cp_select_search_tv)
            view.tag = holder
        } else {
            view = convertView
            holder = view.getTag() as ProfessionHolder
        }
        // highlight the search keyword inside the name
        var keywords = "<font color='#00C775'>"+Regex.escapeReplacement(this.keywords)+"</font>"
        // Regex.escape makes the keyword match as literal text, so a keyword like "C++" is not
        // read as pattern syntax. Likewise, escapeReplacement above keeps '$' or '\' from acting
        // as group references.
        var r = Regex(Regex.escape(this.keywords));

        var str = mList[position].name.replace(r,keywords)
        // From API 24 the flags overload of fromHtml is called; older devices fall back to the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.item_cp_select_search_tv!!.text = (Html.fromHtml(str,Html.FROM_HTML_MODE_LEGACY))
        } else {
            holder.item_cp_select_search_tv!!.text = (Html.fromHtml(str))
        }

        return view
    }

    inner class ProfessionHolder {
        var item_cp_select_search_tv: TextView? = null
    }
}
