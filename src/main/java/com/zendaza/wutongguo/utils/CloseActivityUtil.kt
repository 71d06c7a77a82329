/*
 * Tracks open activities in one shared list so they can all be finished at once, either to go back
 * to login or to end the process. Callers register and unregister activities through addActivity
 * and removeActivity.
 */
package com.zendaza.wutongguo.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context

object CloseActivityUtil {
    var activitieList:MutableList<Activity> = ArrayList()

    /**
     * 添加活动到活动列表
     * @param context
     */
    fun addActivity(context: Context)
    {
        // The cast throws if a non-Activity context is passed.
        activitieList.add(context as Activity)
    }

    /**
     * 移除活动
     * @param context
     */
    fun removeActivity(context: Context){
        activitieList.remove(context as Activity)
    }
    /**
     * 暴力退出到登录界面
     */
    fun exitToLogin() {
        var i: Int
        var size: Int
        // On an empty list len is -1, so the loop body never runs; finish does not remove entries,
        // so they stay listed until removeActivity is called.
        val len = activitieList.size - 1
        i = 0
        size = len
        while (i <= size) {
            if (activitieList.get(i) != null) {

                activitieList.get(i).finish()
            }
            i++
        }
    }

    /**
     * 退出客户端
     */
    fun exitClient(context:Context) {
        var i: Int
        var size: Int
        val len = activitieList.size - 1
        i = 0
        size = len
        while (i <= size) {
            if (activitieList.get(i) != null) {
                activitieList.get(i).finish()
            }
            i++
        }
       // After every tracked activity is finished, the package is restarted and System.exit(0)
       // ends the process.
       val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.restartPackage(context.packageName)
        System.exit(0)
    }
}
