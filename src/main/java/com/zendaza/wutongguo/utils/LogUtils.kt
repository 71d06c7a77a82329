/*
 * Wraps android.util.Log so that each level writes only when MyApplication reports log output
 * enabled. logELength also splits long error messages into several entries.
 */
package com.zendaza.wutongguo.utils

import android.util.Log
import com.zendaza.wutongguo.application.MyApplication

object LogUtils{
    fun logV(tag:String,logs:String){
        val isShow=MyApplication.instance().getLogIsOutput()
        if (isShow) Log.v(tag,logs)
    }
    fun logD(tag:String,logs:String){
        val isShow=MyApplication.instance().getLogIsOutput()
        if (isShow) Log.d(tag,logs)
    }
    fun logI(tag:String,logs:String){
        val isShow=MyApplication.instance().getLogIsOutput()
        if (isShow) Log.i(tag,logs)
    }
    fun logW(tag:String,logs:String){
        val isShow=MyApplication.instance().getLogIsOutput()
        if (isShow) Log.w(tag,logs)
    }
    fun logE(tag:String,logs:String){
        val isShow=MyApplication.instance().getLogIsOutput()
        if (isShow) Log.e(tag,logs)
    }

    fun logELength(tag:String,logs:String){
        val isShow=MyApplication.instance().getLogIsOutput()
        if(isShow) {
            //当前msg总长度大于每次要输出的长度
            val MAX_LENGTH=1001-tag.length
            var msg=logs
            while (msg.length>MAX_LENGTH){
                val subStr = msg.substring(0, MAX_LENGTH)
                Log.e(tag,subStr)
                //剩余未输出的字符串
                msg = msg.substring(MAX_LENGTH)
            }
            Log.e(tag,msg)
        }
    }
}
