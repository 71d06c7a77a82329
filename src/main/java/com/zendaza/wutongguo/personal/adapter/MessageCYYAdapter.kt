/*
 * Lists MsgCYYBean entries by title and reports taps on each row to a MessageCYYListener as a
 * position plus an action code. When mType is 1, each row shows a button bar whose icons depend on
 * mShowStatus. Status 1 shows the edit and delete icons, and any other status shows only the top
 * icon. With any other mType the bar is hidden. A ProfessionHolder kept in the view tag caches the
 * child views of recycled rows. setShowStatus only stores the new status, so the caller has to
 * redraw the list before the rows change.
 */
package com.zendaza.wutongguo.personal.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.personal.bean.MsgCYYBean

import java.util.ArrayList

class MessageCYYAdapter(
    private val mContext: Context,
    private val mList: ArrayList<MsgCYYBean>,
    private val mType: Int,
    private val mMessageCYYListener: MessageCYYListener
) : BaseAdapter() {

    /**
     * Starts at 1, so the edit and delete icons show until setShowStatus changes it. The value is
     * read only inside getView.
     */
    private var mShowStatus = 1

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
            layoutView = layoutInflater.inflate(R.layout.item_chat_cyy_layout, null)
            holder = ProfessionHolder()
            holder.item_msg_cyy_tv = layoutView.findViewById(R.id.item_msg_cyy_tv)
            holder.item_chat_cyy_button_ll = layoutView.findViewById(R.id.item_chat_cyy_button_ll)
            holder.item_chat_cyy_edit_iv = layoutView.findViewById(R.id.item_chat_cyy_edit_iv)
            holder.item_chat_cyy_delete_iv = layoutView.findViewById(R.id.item_chat_cyy_delete_iv)
            holder.item_chat_cyy_top_iv = layoutView.findViewById(R.id.item_chat_cyy_top_iv)
            holder.item_chat_cyy_line_tv = layoutView.findViewById(R.id.item_chat_cyy_line_tv)
            layoutView.tag = holder
        } else {
            holder = convertView.tag as ProfessionHolder
            layoutView = convertView
        }

        holder.item_msg_cyy_tv?.text = mList[position].title

        // Hiding the divider first stops a recycled row from keeping a divider left over from an
        // earlier bind when mType is not 1.
        holder.item_chat_cyy_line_tv?.visibility = View.GONE
        if (mType == 1) {
            // The last row gets no divider. With 3 entries, rows 0 and 1 show one and row 2 does
            // not.
            if (position == mList.size - 1) {
                holder.item_chat_cyy_line_tv?.visibility = View.GONE
            } else {
                holder.item_chat_cyy_line_tv?.visibility = View.VISIBLE
            }
            holder.item_chat_cyy_button_ll?.visibility = View.VISIBLE
            // Any status other than 1, for example 2, swaps the icons so that only the top icon
            // shows.
            if (mShowStatus == 1) {
                holder.item_chat_cyy_edit_iv?.visibility = View.VISIBLE
                holder.item_chat_cyy_delete_iv?.visibility = View.VISIBLE
                holder.item_chat_cyy_top_iv?.visibility = View.GONE
            } else {
                holder.item_chat_cyy_edit_iv?.visibility = View.GONE
                holder.item_chat_cyy_delete_iv?.visibility = View.GONE
                holder.item_chat_cyy_top_iv?.visibility = View.VISIBLE
            }
        } else {
            // Only the parent bar is hidden here. The child icons keep their last visibility, but
            // they cannot be seen or tapped while the bar is gone.
            holder.item_chat_cyy_button_ll?.visibility = View.GONE
        }

        // Action codes reach the listener as follows: edit is 1, delete is 2, top is 3, and a tap
        // on the title text is 4. The title tap works whatever mType is. Each lambda captures the
        // position of the current bind.
        holder.item_chat_cyy_edit_iv?.setOnClickListener {
            mMessageCYYListener.MessageClick(position, 1)
        }

        holder.item_chat_cyy_delete_iv?.setOnClickListener {
            mMessageCYYListener.MessageClick(position, 2)
        }

        holder.item_chat_cyy_top_iv?.setOnClickListener {
            mMessageCYYListener.MessageClick(position, 3)
        }

        holder.item_msg_cyy_tv?.setOnClickListener {
            mMessageCYYListener.MessageClick(position, 4)
        }

        return layoutView
    }

    /**
     * Changes no row by itself. The new value applies only when getView runs again, for example
     * after notifyDataSetChanged.
     */
    fun setShowStatus(mShowStatus: Int) {
        this.mShowStatus = mShowStatus
    }

    inner class ProfessionHolder {
        var item_msg_cyy_tv: TextView? = null
        var item_chat_cyy_button_ll: LinearLayout? = null
        var item_chat_cyy_edit_iv: ImageView? = null
        var item_chat_cyy_delete_iv: ImageView? = null
        var item_chat_cyy_top_iv: ImageView? = null
        var item_chat_cyy_line_tv: TextView? = null
    }

    /**
     * The single callback for every row action. type holds one of the codes 1 to 4 set in getView.
     */
    interface MessageCYYListener {
        fun MessageClick(position: Int, type: Int)
    }
}
