/*
 * Performs the same calendar insert as ReminderDialogListener, but reads from BranchFragment's
 * jobCpBean and starts the activity through the fragment. Nothing is finished afterwards. Left and
 * cancel do nothing.
 */
package com.zendaza.wutongguo.personal.cporjob

import android.content.Intent
import android.provider.CalendarContract
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.HintDialogUtil

/**
 * 描述: 添加到日历
 */
class ReminderListener(private val fragment: BranchFragment) : HintDialogUtil.DialogOnclickListener {

    override fun DialogLeftButton() {

    }

    override fun DialogRightButton() {
        // A null jobCpBean, or a date that AppUtils.toDate cannot turn into a Date, makes !! throw
        // before the intent is built.
        val beginTime=AppUtils.toDate(fragment.jobCpBean!!.xjhBeginDate)!!.time
        val endTime=AppUtils.toDate(fragment.jobCpBean!!.xjhEndDate)!!.time
        val intent = Intent(Intent.ACTION_INSERT).apply {
            data = CalendarContract.Events.CONTENT_URI

            putExtra(CalendarContract.Events.TITLE, fragment.jobCpBean!!.cpName+"宣讲会")

            // The cpSecondId is placed between the link prefix and ".html", and the notice follows
            // with no separator.
            putExtra(CalendarContract.Events.DESCRIPTION, "https://m.jobsite.example/preach${fragment.jobCpBean!!.cpSecondId}.html宣讲会最终举办时间场地，请以示例平台实时更新内容为准。")

            putExtra(CalendarContract.Events.EVENT_LOCATION, fragment.jobCpBean!!.xjhSchoolName+" "+"${fragment.jobCpBean!!.xjhAddress}"+"\n"+fragment.jobCpBean!!.xjhSchoolAddRess)

            putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime)

            putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)

            // These literal keys match CalendarContract.Reminders.MINUTES and METHOD, and 1 is
            // METHOD_ALERT.
            putExtra("minutes", 120)

            putExtra("method", 1)
        }
        fragment.startActivity(intent)
    }

    override fun DialogCancel() {

    }

}
