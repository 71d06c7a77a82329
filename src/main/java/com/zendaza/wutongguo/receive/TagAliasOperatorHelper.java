/*
 * Keeps a single instance that logs the outcome of each JPush alias, tag, tag-check and
 * mobile-number operation. Each callback only writes the JPushMessage under its own label and
 * changes no state.
 */
package com.zendaza.wutongguo.receive;

import android.content.Context;

import com.zendaza.wutongguo.utils.LogUtils;

import cn.jpush.android.api.JPushMessage;

/**
 * Receives the results of JPush alias, tag and mobile-number operations, which
 * PushMessageReceiver passes on, and logs each one.
 */
public class TagAliasOperatorHelper {

    /**
     * Log tag shared by every result line.
     */
    private static final String TAG = "JIGUANG-TagAliasHelper";

    private static TagAliasOperatorHelper mInstance;

    private TagAliasOperatorHelper() {
    }

    /**
     * Synchronized so that two threads calling at once cannot each create an instance. The first
     * call creates the instance, and every later call returns that same one.
     */
    public static synchronized TagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            mInstance = new TagAliasOperatorHelper();
        }
        return mInstance;
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtils.INSTANCE.logI(TAG, "[onAliasOperatorResult] " + jPushMessage);
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtils.INSTANCE.logI(TAG, "[onTagOperatorResult] " + jPushMessage);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtils.INSTANCE.logI(TAG, "[onCheckTagOperatorResult] " + jPushMessage);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtils.INSTANCE.logI(TAG, "[onMobileNumberOperatorResult] " + jPushMessage);
    }
}
