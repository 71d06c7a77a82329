/*
 * Answers the hint dialog for the talk at fragment.mPosition in fragment.mList. Every button marks
 * that talk as attended with setIsAttention(1) and redraws the list through fragment.mAdapter. The
 * right button also opens a prefilled calendar event for the talk. The fragment must have set
 * mList, mAdapter and mPosition before the dialog fires, or the !! reads throw.
 */
package com.zendaza.wutongguo.personal.colleage

import android.content.Intent
import android.provider.CalendarContract
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.HintDialogUtil

class AddReminderDialogListener(
    private val fragment: TeachInFragment
) : HintDialogUtil.DialogOnclickListener {

    override fun DialogCancel() {
        fragment.mList!![fragment.mPosition].setIsAttention(1)
        fragment.mAdapter!!.notifyDataSetChanged()
    }

    override fun DialogLeftButton() {
        fragment.mList!![fragment.mPosition].setIsAttention(1)
        fragment.mAdapter!!.notifyDataSetChanged()
    }

    override fun DialogRightButton() {
        fragment.mList!![fragment.mPosition].setIsAttention(1)
        fragment.mAdapter!!.notifyDataSetChanged()

        // Both times are epoch milliseconds; if toDate returns null for either date, the !! throws
        // before any calendar screen opens.
        val beginTime = AppUtils.toDate(fragment.mList!![fragment.mPosition].beginDate)!!.time
        val endTime = AppUtils.toDate(fragment.mList!![fragment.mPosition].endDate)!!.time

        val intent = Intent(Intent.ACTION_INSERT) //用ACTION_INSERT做Action
        intent.data = CalendarContract.Events.CONTENT_URI //设置data
        intent.putExtra(CalendarContract.Events.TITLE, fragment.mList!![fragment.mPosition].cpMainName + "宣讲会")
        intent.putExtra(
            CalendarContract.Events.DESCRIPTION,
            "https://m.campus.example/preach" + fragment.mList!![fragment.mPosition].cpSecondID + ".html宣讲会最终举办时间场地，请以示例平台实时更新内容为准。"
        )
        // Location example: school A with room 101 and street B gives "A room 101" on the first
        // line and "street B" on the second.
        intent.putExtra(
            CalendarContract.Events.EVENT_LOCATION,
            fragment.mList!![fragment.mPosition].schoolName + ' ' + "${fragment.mList!![fragment.mPosition].addRess}\n" + fragment.mList!![fragment.mPosition].schoolAddRess
        ) //地址
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime)
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
        intent.putExtra(CalendarContract.Reminders.MINUTES, 60 * 2)//提前两个小时提醒
        intent.putExtra(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        fragment.startActivity(intent) // 掉转到日历提醒
    }
}
