/*
 * Application subclass that sets up process-wide state at startup and tracks whether any of its
 * activities is visible. onCreate stores the instance and context statically in every process, but
 * only the package-named process goes on to register the lifecycle callbacks, initialise
 * preferences and refresh device info. The callbacks count started minus stopped activities:
 * leaving zero opens the web socket and fetches the service telephone, and returning to zero
 * clears mCurrentIsFront. The static helpers rely on onCreate having set mBaseContext.
 */
package com.zendaza.wutongguo.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.StrictMode;
import android.text.TextUtils;

import com.zendaza.wutongguo.base.CrashApplication;

import com.zendaza.wutongguo.personal.http.ApiRequest;
import com.zendaza.wutongguo.personal.http.OkHttpUtils;
import com.zendaza.wutongguo.utils.AppUtils;
import com.zendaza.wutongguo.utils.LogUtils;
import com.zendaza.wutongguo.utils.SharePreferenceManager;
import com.zendaza.wutongguo.utils.WebSocketManagerUtil;
import com.zendaza.wutongguo.view.GlideImageLoader;
import com.zendaza.wutongguo.view.galleryfinal.CoreConfig;
import com.zendaza.wutongguo.view.galleryfinal.FunctionConfig;
import com.zendaza.wutongguo.view.galleryfinal.GalleryFinal;
import com.zendaza.wutongguo.view.galleryfinal.ThemeConfig;
import com.mob.MobSDK;
import com.mob.OperationCallback;

public class MyApplication extends CrashApplication {
    /**
     * Starts at APP_STATUS_KILLED (0); nothing in this class assigns it.
     */
    public static int APP_STATUS = 0;
    public static final int APP_STATUS_KILLED = 0;
    public static final int APP_STATUS_NORMAL = 1;
    public static boolean isAuthoritySelect = false;
    public static boolean isClickPrivacy = false;
    public static boolean isJumpSettingPage = false;
    public static boolean mAPPIsStarted = false;
    public static Context mBaseContext = null;
    private static MyApplication mInstance = null;
    public static boolean mIsClickLaunchImg = false;
    public static boolean mIsCpCertWechatPay = false;
    public static boolean mIsEndStep = false;
    public static int mJumpPageNum = 0;
    public Boolean logIsOutput = true;
    /**
     * Activities started but not yet stopped; only the lifecycle callbacks below change it, and
     * they run on the main thread.
     */
    private int activityAount = 0;
    /**
     * Registered in onCreate only for the main package process, so in any other process the count
     * stays 0 and mCurrentIsFront stays false.
     */
    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityCreated(Activity activity, Bundle bundle) {
            LogUtils.INSTANCE.logI("***********", "onActivityCreated---------------------");
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityStarted(Activity activity) {
            // Checked before the increment, so this runs only on the 0 to 1 transition: A starting
            // (0→1) triggers it, B starting (1→2) does not, and after both stop the next start
            // triggers it again.
            if (MyApplication.this.activityAount == 0) {
                MyApplication.mCurrentIsFront = true;
                WebSocketManagerUtil.getInstance().initWebSocket(MyApplication.mBaseContext);
                MyApplication.this.requestServiceTelephone();
            }
            MyApplication.this.activityAount++;
            LogUtils.INSTANCE.logI("***********", "onActivityStarted---------------------");
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityResumed(Activity activity) {
            LogUtils.INSTANCE.logI("***********", "onActivityResumed---------------------");
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityPaused(Activity activity) {
            LogUtils.INSTANCE.logI("***********", "onActivityPaused---------------------");
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityStopped(Activity activity) {
            // Decrement comes first: with two started activities the first stop leaves 1 and the
            // app still counts as in front.
            MyApplication.this.activityAount--;
            if (MyApplication.this.activityAount == 0) {
                MyApplication.mCurrentIsFront = false;
            }
            LogUtils.INSTANCE.logI("***********", "onActivityStopped---------------------");
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            LogUtils.INSTANCE.logI("***********", "onActivitySaveInstanceState---------------------");
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityDestroyed(Activity activity) {
            LogUtils.INSTANCE.logI("***********", "onActivityDestroyed---------------------");
        }
    };
    public static boolean mCurrentIsFront = false;
    public static boolean mNeedShowNotify = true;

    public static MyApplication instance() {
        return mInstance;
    }

    @Override // androidx.multidex.MultiDexApplication, android.app.Application
    public void onCreate() {
        // Assigned before the process check, so instance(), getmBaseContext and getStateBar work
        // in every process of the app.
        super.onCreate();
        mBaseContext = this;
        mInstance = this;
        String processName = AppUtils.getProcessName(this, android.os.Process.myPid());
        // A process whose name differs from the package name, or whose name comes back null,
        // returns here and skips all remaining setup.
        if (!getPackageName().equals(processName)) {
            return;
        }
        AppUtils.setRelease(true);
        AppUtils.usePieWebView(this);
        if (!TextUtils.isEmpty(processName) && processName.equals("com.zendaza.wutongguo")) {
            if (Build.VERSION.SDK_INT >= 24) {
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            }
            registerActivityLifecycleCallbacks(this.activityLifecycleCallbacks);
            // Initialised before the getInstance() reads further down in this method.
            SharePreferenceManager.init(mBaseContext);
            // Looper.loop() blocks for the thread's lifetime, handling messages posted to that
            // thread's Looper; no reference to the thread or Looper is kept here.
            new Thread() {
                @Override // java.lang.Thread, java.lang.Runnable
                public void run() {
                    super.run();
                    Looper.prepare();
                    Looper.loop();
                }
            }.start();
            // Device info is written only after privacy reading was accepted, and then it is
            // replaced with fresh system info on every launch unless that info is empty.
            if (SharePreferenceManager.getInstance().getPrivateRead()) {
                String appSystemInfo = AppUtils.appSystemInfo();
                if (!TextUtils.isEmpty(appSystemInfo)) {
                    SharePreferenceManager.getInstance().setDeviceInfo(appSystemInfo);
                }
            }
        }
    }

    /**
     * Records acceptance, then stores device info only when none is saved yet, whereas onCreate
     * overwrites it on each later launch.
     */
    public void setSaveDeviceInfo() {
        SharePreferenceManager.getInstance().setPrivateRead(true);
        if (TextUtils.isEmpty(SharePreferenceManager.getInstance().getDeviceInfo())) {
            String appSystemInfo = AppUtils.appSystemInfo();
            if (!TextUtils.isEmpty(appSystemInfo)) {
                SharePreferenceManager.getInstance().setDeviceInfo(appSystemInfo);
            }
        }
    }

    /**
     * Success stores true plus the current versionName as the accepted privacy version; failure
     * stores false. onComplete reads the context through instance(), so onCreate must have run
     * first.
     */
    public static void submitPrivacyGrantResult() {
        MobSDK.submitPolicyGrantResult(true, new OperationCallback<Void>() {
            @Override // com.mob.OperationCallback
            public void onComplete(Void result) {
                SharePreferenceManager.getInstance().setMobResult(true);
                try {
                    String str = instance().getmBaseContext().getPackageManager().getPackageInfo(MyApplication.instance().getmBaseContext().getPackageName(), 0).versionName;
                    SharePreferenceManager.getInstance().setMobPrivacyVersion(str);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override // com.mob.OperationCallback
            public void onFailure(Throwable throwable) {
                SharePreferenceManager.getInstance().setMobResult(false);
            }
        });
    }

    /**
     * On failure nothing is written, so any previously stored telephone value is kept.
     */
    private void requestServiceTelephone() {
        ApiRequest.GetServiceTelephone(new OkHttpUtils.ResultCallback<String>() {
            @Override // com.zendaza.wutongguo.personal.http.OkHttpUtils.ResultCallback
            public void onSuccess(String str) {
                SharePreferenceManager.getInstance().setMyMobileInfo(str);
            }

            @Override // com.zendaza.wutongguo.personal.http.OkHttpUtils.ResultCallback
            public void onFailure(String str) {
            }
        });
    }

    /**
     * Dark theme with Glide loading; camera, edit, crop and rotate are off and only preview is on.
     */
    private void initSelectMorePhoto() {
        ThemeConfig themeConfig = ThemeConfig.DARK;
        FunctionConfig build = new FunctionConfig.Builder().setEnableCamera(false).setEnableEdit(false).setEnableCrop(false).setEnableRotate(false).setCropSquare(false).setEnablePreview(true).build();
        GalleryFinal.init(new CoreConfig.Builder(mBaseContext, new GlideImageLoader(), themeConfig).setFunctionConfig(build).build());
    }

    /**
     * getIdentifier returns 0 when the platform has no status_bar_height dimension, which yields 0
     * pixels; mBaseContext must already be set.
     */
    public static int getStateBar() {
        int identifier = mBaseContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            return mBaseContext.getResources().getDimensionPixelSize(identifier);
        }
        return 0;
    }

    public Context getmBaseContext() {
        return mBaseContext;
    }

    /**
     * Replaces the static context used by getStateBar and the web socket setup for every caller,
     * not just this instance.
     */
    public void setmBaseContext(Context context) {
        mBaseContext = context;
    }

    public Boolean getLogIsOutput() {
        return this.logIsOutput;
    }

    public void setLogIsOutput(Boolean bool) {
        this.logIsOutput = bool;
    }
}
