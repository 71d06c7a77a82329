package com.zendaza.wutongguo.receive

import android.content.Context

import cn.jpush.android.api.JPushMessage

import com.zendaza.wutongguo.utils.LogUtils

/**
 * 极光推送 别名/标签 操作结果处理
 * PushMessageReceiver hands every alias, tag, tag-check and mobile-number result to this one
 * shared helper, which records it in the log.
 */
class TagAliasOperatorHelper private constructor() {

    companion object {
        private const val TAG = "JIGUANG-TagAliasHelper"

        private var mInstance: TagAliasOperatorHelper? = null

        @JvmStatic
        fun getInstance(): TagAliasOperatorHelper {
            if (mInstance == null) {
                mInstance = TagAliasOperatorHelper()
            }
            return mInstance!!
        }
    }

    /**
     * 别名操作回调
     */
    fun onAliasOperatorResult(context: Context, jPushMessage: JPushMessage) {
        LogUtils.logI(TAG, "action - onAliasOperatorResult: $jPushMessage")
    }

    /**
     * 标签操作回调
     */
    fun onTagOperatorResult(context: Context, jPushMessage: JPushMessage) {
        LogUtils.logI(TAG, "action - onTagOperatorResult: $jPushMessage")
    }

    /**
     * 查询标签状态回调
     */
    fun onCheckTagOperatorResult(context: Context, jPushMessage: JPushMessage) {
        LogUtils.logI(TAG, "action - onCheckTagOperatorResult: $jPushMessage")
    }

    /**
     * 手机号码设置回调
     */
    fun onMobileNumberOperatorResult(context: Context, jPushMessage: JPushMessage) {
        LogUtils.logI(TAG, "action - onMobileNumberOperatorResult: $jPushMessage")
    }
}
