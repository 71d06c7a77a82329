/*
 * Shows search suggestions from a list of SearchLXBean and marks each occurrence of the current
 * query inside a suggestion in green. setKeyWords stores the query in keywords, and getView reads
 * it while binding each row, so a new query shows only in rows bound after it is set. Rows are
 * reused through a holder kept in the view's tag.
 */
package com.zendaza.wutongguo.personal.adapter

import android.content.Context
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.personal.bean.SearchLXBean
import java.util.ArrayList

class SearchLXAdapter(private val mContext: Context, private val mList: ArrayList<SearchLXBean>) :
    BaseAdapter() {

    private var keywords = ""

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
        val holder: ProfessionHolder
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_select_search_layout, null)
            holder = ProfessionHolder()
            holder.item_select_search_tv =
                view.findViewById(R.id.item_select_search_tv) as TextView
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ProfessionHolder
        }
        // Highlight every occurrence of the typed keywords in the suggestion
        val keyword = mList[position].keyword
        // Escaping makes the query match literally and case-sensitively, so for the query "a.b"
        // the dot matches only a dot; escapeReplacement keeps a "$" or backslash in the query from
        // being read as a group reference. For query "ab", "cab ab" becomes "c<font>ab</font>
        // <font>ab</font>" with the green color attribute.
        val regex = Regex.escape(keywords).toRegex()
        val replaceStr = "<font color='#00C775'>" + Regex.escapeReplacement(keywords) + "</font>"
        val replace = keyword.replace(regex, replaceStr)
        // The marked-up string is parsed as HTML, using the overload with flags from API 24 on and
        // the one-argument form before that.
        if (Build.VERSION.SDK_INT >= 24) { //特定版本的分支语句
            holder.item_select_search_tv!!.text = Html.fromHtml(replace, Html.FROM_HTML_MODE_LEGACY)
        } else {
            holder.item_select_search_tv!!.text = Html.fromHtml(replace)
        }
        return view
    }

    /**
     * Affects only rows bound afterwards.
     */
    fun setKeyWords(keywords: String) {
        this.keywords = keywords
    }

    inner class ProfessionHolder {
        var item_select_search_tv: TextView? = null
    }
}
