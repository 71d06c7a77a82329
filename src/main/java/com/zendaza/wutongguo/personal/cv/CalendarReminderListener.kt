package com.zendaza.wutongguo.personal.cv

import android.content.Intent
import android.provider.CalendarContract
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.HintDialogUtil

/**
 * 报名成功后"添加提醒日程"回调。The right button prefills the calendar app's new-event screen with the
 * talk of mJobCpBean and closes the form; the other buttons do nothing.
 */
class CalendarReminderListener(private val activity: ApplicationFormActivity) : HintDialogUtil.DialogOnclickListener {

    override fun DialogLeftButton() {

    }

    override fun DialogCancel() {

    }

    /**
     * Both talk dates must parse through AppUtils.toDate, or !! throws before the calendar opens.
     */
    override fun DialogRightButton() {
        val beginTime = AppUtils.toDate(activity.mJobCpBean!!.xjhBeginDate)!!.time
        val endTime = AppUtils.toDate(activity.mJobCpBean!!.xjhEndDate)!!.time
        val intent = Intent(Intent.ACTION_INSERT)
        intent.data = CalendarContract.Events.CONTENT_URI
        intent.putExtra(CalendarContract.Events.TITLE, activity.mJobCpBean!!.cpName + "宣讲会")
        intent.putExtra(CalendarContract.Events.DESCRIPTION, "https://m.jobsite.example/preach${activity.mJobCpBean!!.cpSecondId}.html宣讲会最终举办时间场地，请以示例平台实时更新内容为准。")
        intent.putExtra(CalendarContract.Events.EVENT_LOCATION, activity.mJobCpBean!!.xjhSchoolName + " " + activity.mJobCpBean!!.xjhAddress + "\n" + activity.mJobCpBean!!.xjhSchoolAddRess)
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime)
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
        intent.putExtra(CalendarContract.Reminders.MINUTES, 120)
        intent.putExtra(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        activity.startActivity(intent)
        activity.finish()
    }
}
