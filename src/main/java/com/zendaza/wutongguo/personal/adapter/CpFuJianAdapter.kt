/*
 * Lists attachment beans as tappable names, each with a left icon chosen from its file name: the
 * Excel, Word or PDF mipmap, or none. The three icons are loaded once in init, and the same
 * Drawable objects are reused for every row. Taps are not handled here; the row position is passed
 * to CpAnnixClickListener, which the caller supplies.
 */
package com.zendaza.wutongguo.personal.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.personal.bean.CpBranchAppendixBean

class CpFuJianAdapter(
    private val mContext: Context,
    private val mList: ArrayList<CpBranchAppendixBean>,
    private val mCpAnnixClickListener: CpAnnixClickListener
) :
    BaseAdapter() {
    /**
     * These are set only in init: drawable1 is icon_word, drawable2 is icon_pdf and drawable3 is
     * icon_excel.
     */
    private var drawable1: Drawable? = null
    private var drawable2: Drawable? = null
    private var drawable3: Drawable? = null
    override fun getCount(): Int {
        return mList.size
    }

    override fun getItem(position: Int): Any {
        return mList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    interface CpAnnixClickListener {
        /**
         * Receives the index into mList of the tapped row.
         */
        fun CpAnnixListener(position: Int)
    }

    /**
     * This runs after the constructor properties are assigned, so mContext is already available
     * here.
     */
    init {
        drawable1 = ContextCompat.getDrawable(mContext, R.mipmap.icon_word)
        drawable2 = ContextCompat.getDrawable(mContext, R.mipmap.icon_pdf)
        drawable3 = ContextCompat.getDrawable(mContext, R.mipmap.icon_excel)
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        var convertView = view
        val holder: ProfessionHolder
        // Inflates a fresh row and caches its views in the tag holder, and recycled rows reuse
        // that holder.
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext)
                .inflate(R.layout.item_cp_fujian_layout, null)
            holder = ProfessionHolder()
            holder.item_cp_fujian_title_tv = convertView.findViewById(R.id.item_cp_fujian_title_tv)
            holder.item_cp_fujian_line_tv = convertView.findViewById(R.id.item_cp_fujian_line_tv)
            convertView!!.tag = holder

        } else {
            holder = convertView.tag as ProfessionHolder
        }
        holder.item_cp_fujian_title_tv!!.text = mList[position].name

        // Matching is a case-sensitive substring test anywhere in the name, checked in the order
        // xls, xlsx, doc, docx, pdf, and the first hit wins. For example, "plan.xlsx" gets the
        // Excel icon, "doc_scan.pdf" gets the Word icon because "doc" is tested before "pdf", and
        // "A.PDF" gets no icon.
        if (mList[position].name.contains("xls")) {
            holder.item_cp_fujian_title_tv!!.setCompoundDrawablesWithIntrinsicBounds(
                drawable3,
                null,
                null,
                null
            )
        } else {
            if (mList[position].name.contains("xlsx")) {
                holder.item_cp_fujian_title_tv!!.setCompoundDrawablesWithIntrinsicBounds(
                    drawable3,
                    null,
                    null,
                    null
                )
            } else {
                if (mList[position].name.contains("doc")) {
                    holder.item_cp_fujian_title_tv!!.setCompoundDrawablesWithIntrinsicBounds(
                        drawable1,
                        null,
                        null,
                        null
                    )
                } else {
                    if (mList[position].name.contains("docx")) {
                        holder.item_cp_fujian_title_tv!!.setCompoundDrawablesWithIntrinsicBounds(
                            drawable1,
                            null,
                            null,
                            null
                        )
                    } else {
                        // A name matching none of the checks has the view's left drawable
                        // cleared.
                        if (mList[position].name.contains("pdf")) {
                            holder.item_cp_fujian_title_tv!!.setCompoundDrawablesWithIntrinsicBounds(
                                drawable2,
                                null,
                                null,
                                null
                            )
                        } else {
                            // Clearing is needed because the view may be recycled from a row that
                            // had an icon.
                            holder.item_cp_fujian_title_tv!!.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                null,
                                null
                            )
                        }
                    }
                }
            }
        }

        // The listener is replaced on every bind so the captured position is the row currently
        // shown, not the one the recycled view was first made for.
        holder.item_cp_fujian_title_tv!!.setOnClickListener {

            mCpAnnixClickListener.CpAnnixListener(position)
        }

        return convertView
    }


    inner class ProfessionHolder {
        var item_cp_fujian_title_tv: TextView? = null
        var item_cp_fujian_line_tv: TextView? = null
    }


}
