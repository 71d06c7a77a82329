/*
 * Adds a company's campus talk to the calendar from CpDetailActivity. Only the right button acts:
 * it reads the name, dates, school and address from activity.jobCpBean, opens a prefilled calendar
 * insert and then closes the detail page.
 */
package com.zendaza.wutongguo.personal.cporjob

import android.content.Intent
import android.provider.CalendarContract

import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.HintDialogUtil

class AddReminderDialogListener(activity: CpDetailActivity) : HintDialogUtil.DialogOnclickListener {

  private val activity: CpDetailActivity

  init {
    this.activity = activity
  }

  override fun DialogLeftButton() {
  }

  override fun DialogCancel() {
  }

  override fun DialogRightButton() {
    // Both dates become epoch milliseconds; jobCpBean must be set and toDate must not return null,
    // or the !! throws.
    var mCalBeginTime = AppUtils.toDate(activity.jobCpBean!!.xjhBeginDate)!!.time

    var mCalEndTime = AppUtils.toDate(activity.jobCpBean!!.xjhEndDate)!!.time

    val intent = Intent(Intent.ACTION_INSERT)
    intent.setData(CalendarContract.Events.CONTENT_URI)
    intent.putExtra(CalendarContract.Events.TITLE, "${activity.jobCpBean!!.cpName}宣讲会")
    intent.putExtra(CalendarContract.Events.DESCRIPTION, "https://m.campus-jobs.example/preach${activity.jobCpBean!!.cpSecondId}.html宣讲会最终举办时间场地，请以青橙实时更新内容为准。")
    intent.putExtra(CalendarContract.Events.EVENT_LOCATION, "${activity.jobCpBean!!.xjhSchoolName} ${activity.jobCpBean!!.xjhAddress}\n${activity.jobCpBean!!.xjhSchoolAddRess}")

    intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, mCalBeginTime)

    intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, mCalEndTime)

    // The reminder fires 120 minutes (two hours) before the start, as an alert.
    intent.putExtra(CalendarContract.Reminders.MINUTES, 120)

    intent.putExtra(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
    activity.startActivity(intent)
    // The page finishes right after starting the calendar, so going back does not return to it.
    activity.finish()
  }
}
