package com.zendaza.wutongguo.company.http;

import com.zendaza.wutongguo.utils.AppUtils;
import com.zendaza.wutongguo.utils.LogUtils;
import com.zendaza.wutongguo.utils.SharePreferenceManager;

/**
 * HTTP calls of the recruiter side. Headers, delivery on the main thread and the JSON handling are
 * those of the job seeker's personal.http.OkHttpUtils; only the login differs: requests carry the
 * recruiter token (cpToken), and a refused token (401) clears the recruiter login.
 */
public class OkHttpUtils extends com.zendaza.wutongguo.personal.http.OkHttpUtils {

    private static final String TAG = "CpOkHttpUtils";
    private static OkHttpUtils mInstance;

    private OkHttpUtils() {
        super();
    }

    private synchronized static OkHttpUtils getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpUtils();
        }
        return mInstance;
    }

    @Override
    protected String token() {
        return SharePreferenceManager.getInstance().getCpToken();
    }

    @Override
    protected void loginExpired() {
        AppUtils.exitCpLogin();
    }

    public static void get(String url, ResultCallback callback) {
        LogUtils.INSTANCE.logE(TAG, "------GET请求-接口URL=" + url);
        getInstance().getRequest(url, callback);
    }

    public static void post(String url, ResultCallback callback, String param) {
        LogUtils.INSTANCE.logE(TAG, "------POST请求-接口URL=" + url + ",参数=" + param);
        getInstance().postRequest(url, callback, param);
    }

    public static void put(String url, ResultCallback callback, String param) {
        LogUtils.INSTANCE.logE(TAG, "------PUT请求-接口URL=" + url + ",参数=" + param);
        getInstance().putRequest(url, callback, param);
    }

    public static void delete(String url, ResultCallback callback, String param) {
        LogUtils.INSTANCE.logE(TAG, "------DELETE请求-接口URL=" + url + ",参数=" + param);
        getInstance().deleteRequest(url, callback, param);
    }

    /**
     * Same contract as the personal callback: T is read from the concrete subclass, String passes
     * the text through, any other type is parsed with Gson.
     */
    public static abstract class ResultCallback<T> extends com.zendaza.wutongguo.personal.http.OkHttpUtils.ResultCallback<T> {
    }
}
