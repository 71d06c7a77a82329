/*
 * Shows search results from a list of Dictionary entries, one text row each, with every occurrence
 * of the current keyword drawn in colour. setKeyWords stores the keyword that getView later reads,
 * and rows pick up a new keyword only when they are drawn again. Each row's text is built as HTML
 * and parsed with Html.fromHtml.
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
import com.zendaza.wutongguo.base.Dictionary

import java.util.ArrayList

class SearchListAdapter(private val mContext: Context,private val mList: ArrayList<Dictionary>) : BaseAdapter(){
    override fun getCount(): Int {
        return mList.size
    }

    override fun getItem(position: Int): Any {
        return mList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
    private var keywords = ""
    /**
     * The value is split on the keyword and the pieces are joined with a coloured copy of it: for
     * value "abcab" and keyword "ab", split gives "", "c", "" and the result is the coloured "ab",
     * then "c", then the coloured "ab". Each piece is HTML-escaped, so a "<" in a name shows as
     * text.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view:View
        val holder:ProfessionHolder
        if(convertView==null){
            view = LayoutInflater.from(mContext).inflate(R.layout.item_select_search_layout,null)
            holder=ProfessionHolder()
            holder.item_select_search_tv = view.findViewById<View>(R.id.item_select_search_tv) as TextView
            view.tag=holder
        }else{
            view= convertView
            holder = convertView.tag as ProfessionHolder
        }
        // highlight the keyword as literal text, not as a pattern
        val text = mList[position].value.split(keywords).joinToString("<font color='#00C775'>${TextUtils.htmlEncode(keywords)}</font>") { TextUtils.htmlEncode(it) }
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            holder.item_select_search_tv!!.text=Html.fromHtml(text,Html.FROM_HTML_MODE_LEGACY)
        }else{
            @Suppress("DEPRECATION")
            holder.item_select_search_tv!!.text=Html.fromHtml(text)
        }
        return view
    }
    /**
     * Only stores the keyword; the caller must make the list redraw its rows for the highlighting
     * to change.
     */
    fun setKeyWords(keywords:String){
        this.keywords = keywords
    }
    inner class ProfessionHolder{
        var item_select_search_tv: TextView? = null
    }
}
