/*
 * Right button of the talk-reminder dialog on JobDetailActivity. It turns the first brochure
 * entry's talk begin and end dates into epoch milliseconds and opens the system calendar's
 * new-event screen, prefilled with title, description, place and times. It then finishes the
 * activity. Cancel and left do nothing.
 */
package com.zendaza.wutongguo.personal.cporjob

import android.content.Intent
import android.provider.CalendarContract

import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.HintDialogUtil

/**
 * 设置日历弹出框
 */

class ReminderDialogListener(private val activity: JobDetailActivity) :
    HintDialogUtil.DialogOnclickListener {
    override fun DialogCancel() {

    }

    override fun DialogRightButton() {
        /*****设定闹钟提醒*****/
        val startTime: Long = AppUtils.toDate(activity.mJobDetailBaseBean!!.cpBrochureInfo[0]!!.xjhBeginDate)!!.time
        val endTime: Long = AppUtils.toDate(activity.mJobDetailBaseBean!!.cpBrochureInfo[0]!!.xjhEndDate)!!.time

        //系统日历事件新增页面
        val calIntent = Intent(Intent.ACTION_INSERT)
        calIntent.setData(CalendarContract.Events.CONTENT_URI)
        calIntent.putExtra(CalendarContract.Events.TITLE,activity.mJobDetailBaseBean!!.cpBrochureInfo[0]!!.cpName+"宣讲会")
        // The description is the fixed link prefix, then cpSecondId and ".html", with the notice
        // text appended directly after it and no space.
        calIntent.putExtra(CalendarContract.Events.DESCRIPTION,"https://m.jobsite.example/preach"+activity.mJobDetailBaseBean!!.cpBrochureInfo[0]!!.cpSecondId+".html宣讲会最终举办时间场地，请以示例招聘实时更新内容为准。")
        // The location is the school name, a space and the address on one line, then the school
        // address on a second line.
        calIntent.putExtra(CalendarContract.Events.EVENT_LOCATION,activity.mJobDetailBaseBean!!.cpBrochureInfo[0]!!.xjhSchoolName+" "+activity.mJobDetailBaseBean!!.cpBrochureInfo[0]!!.xjhAddress+"\n"+activity.mJobDetailBaseBean!!.cpBrochureInfo[0]!!.xjhSchoolAddRess)
        calIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime) //事件开始时间
        calIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime) //事件结束时间
        // The literal keys "minutes" and "method" equal CalendarContract.Reminders.MINUTES and
        // METHOD, and 1 is METHOD_ALERT.
        calIntent.putExtra("minutes",120) //提前两小时提醒
        calIntent.putExtra("method", 1) //设置事件提醒方式为通知警报
        activity.startActivity(calIntent)
        activity.finish()
    }

    override fun DialogLeftButton() {
    }
}
