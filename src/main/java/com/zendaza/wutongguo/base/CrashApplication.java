package com.zendaza.wutongguo.base;

import androidx.multidex.MultiDexApplication;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * The application as the older screens see it (MyApplication extends it): it holds the logged-in
 * user and the last WeChat sign-in answer. Nothing in the app receives WeChat sign-in answers, so
 * that answer stays null.
 */
public class CrashApplication extends MultiDexApplication {

    private Object user;
    private BaseResp weixinResp;

    public void setUser(Object user) {
        this.user = user;
    }

    public BaseResp getWeixinResp() {
        return weixinResp;
    }
}
