/*
 * Lists MessageSeminarBean.MessageSeminarInfoBean entries as one line of text each: month and day,
 * a start-to-end time range, and the school name. getView reuses recycled rows through a
 * ProfessionHolder in the view tag and builds the text by splitting the entry's beginDate and
 * endDate strings.
 */
package com.zendaza.wutongguo.personal.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.personal.bean.MessageSeminarBean

import java.util.ArrayList

class MessageSeminarAdapter(
    private val mContext: Context,
    private val mList: ArrayList<MessageSeminarBean.MessageSeminarInfoBean>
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
        val holder: ProfessionHolder?
        val layoutView: View
        if (convertView == null) {
            val layoutInflater: LayoutInflater = LayoutInflater.from(mContext)
            layoutView = layoutInflater.inflate(R.layout.item_message_seminar_layout, null)
            holder = ProfessionHolder()
            holder.item_message_seminar_tv = layoutView.findViewById(R.id.item_message_seminar_tv)
            layoutView.tag = holder
        } else {
            holder = convertView.tag as ProfessionHolder
            layoutView = convertView
        }

        // beginDate and endDate must look like a date and a time separated by a space, with the
        // date split by dashes. If either has no space, or the date has fewer than three parts,
        // indexing throws. The date part of endDate is never read.
        val timeBeginFirst = mList[position].beginDate
        val time1 = timeBeginFirst.split(" ")
        val timeEndFirst = mList[position].endDate
        val time2 = timeEndFirst.split(" ")
        val time3 = time1[0].split("-")
        // For beginDate Y-M-D T1 and endDate Y-M-D T2, this builds M月D日, two spaces, T1-T2, two
        // spaces and the school name. Month and day are copied as written, so any leading zeros
        // stay.
        holder.item_message_seminar_tv?.text =
            "${time3[1]}月${time3[2]}日  ${time1[1]}-${time2[1]}  ${mList[position].schoolName}"

        return layoutView
    }

    inner class ProfessionHolder {
        var item_message_seminar_tv: TextView? = null
    }

}
