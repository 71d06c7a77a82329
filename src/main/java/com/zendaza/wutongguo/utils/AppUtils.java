package com.zendaza.wutongguo.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.application.MyApplication;
import com.zendaza.wutongguo.base.Dictionary;
import com.zendaza.wutongguo.company.CpMainActivity;
import com.zendaza.wutongguo.company.bean.CpMainInfoIndexBean;
import com.zendaza.wutongguo.event.PaOrCpLoginSuccessEvent;
import com.zendaza.wutongguo.personal.PaMainActivity;
import com.zendaza.wutongguo.personal.bean.CpBranchBean;
import com.zendaza.wutongguo.personal.bean.LocationBean;
import com.zendaza.wutongguo.personal.bean.LoginBean;
import com.zendaza.wutongguo.personal.bean.PaBaseInfoBean;
import com.zendaza.wutongguo.personal.cporjob.CpDetailActivity;
import com.zendaza.wutongguo.personal.cv.SelectCreateCvActivity;
import com.zendaza.wutongguo.personal.http.ApiRequest;
import com.zendaza.wutongguo.personal.http.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.FileReader;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * App-wide static helpers: value conversion, dates, input checks, device and app information, and
 * the login steps both sides share (saving a login, refreshing the cached main info, logging out).
 */
public class AppUtils {

    private static int mNineClickCount = 0;
    private static long mNineClickTime = 0;

    /* ---------------- value conversion ---------------- */

    /**
     * The value's text as an int, or defaultValue when it is null or not a whole number.
     */
    public static int toInt(Object value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long toLong(Object value, long defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static float toFloat(Object value, float defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double toDouble(Object value, double defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * True only for "true", in any letter case.
     */
    public static boolean toBoolean(String value) {
        return Boolean.parseBoolean(value == null ? null : value.trim());
    }

    /**
     * Parses a server date such as "2021-03-05T10:20:30", "2021-03-05T10:20:30.123",
     * "2021-03-05 10:20" or "2021-03-05", and Date.toString()'s form, which the chat gives the rows
     * it adds itself. Returns null for an empty or unreadable value.
     */
    public static Date toDate(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(value.trim());
        } catch (ParseException e) {
            // a server date
        }
        String text = value.trim().replace("T", " ").replace("/", "-");
        int dot = text.indexOf('.');
        if (dot > 0) {
            text = text.substring(0, dot);
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
            } catch (ParseException e) {
                // try the next, shorter pattern
            }
        }
        return null;
    }

    /* ---------------- dates ---------------- */

    /**
     * "昨天", "今天" or "明天" for a time on those calendar days, otherwise its weekday ("周一".."周日").
     */
    public static String getDayWeek(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        int diff = daysBetween(today, day);
        if (diff == 0) {
            return "今天";
        } else if (diff == -1) {
            return "昨天";
        } else if (diff == 1) {
            return "明天";
        }
        return weekName(day.get(Calendar.DAY_OF_WEEK));
    }

    /**
     * The weekday ("周一".."周日") of a "yyyy-MM-dd" date, or "" when it can't be read.
     */
    public static String getDayOfWeekByDate(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
            return weekName(calendar.get(Calendar.DAY_OF_WEEK));
        } catch (Exception e) {
            return "";
        }
    }

    private static int daysBetween(Calendar from, Calendar to) {
        Calendar a = (Calendar) from.clone();
        Calendar b = (Calendar) to.clone();
        for (Calendar c : new Calendar[]{a, b}) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        return (int) Math.round((b.getTimeInMillis() - a.getTimeInMillis()) / 86400000.0);
    }

    /** The name of a Calendar.DAY_OF_WEEK, "周日".."周六". */
    public static String weekName(int dayOfWeek) {
        String[] names = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        return names[dayOfWeek - 1];
    }

    /* ---------------- input checks ---------------- */

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isMobile(String text) {
        return text != null && text.matches("^1[3-9]\\d{9}$");
    }

    public static boolean isEmail(String text) {
        return text != null && text.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    }

    /**
     * Only digits.
     */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("^[0-9]+$");
    }

    /**
     * Only Latin letters.
     */
    public static boolean isEnglish(String text) {
        return text != null && text.matches("^[A-Za-z]+$");
    }

    /**
     * Only Chinese characters.
     */
    public static boolean isChinese(String text) {
        return text != null && text.matches("^[\\u4e00-\\u9fa5]+$");
    }

    /**
     * Only Chinese characters and Latin letters.
     */
    public static boolean isChineseAndEnglish(String text) {
        return text != null && text.matches("^[\\u4e00-\\u9fa5A-Za-z]+$");
    }

    /**
     * True when the text holds a run of five or more digits (a phone or QQ number), which greetings
     * may not contain.
     */
    public static boolean isNumber(String text) {
        return text != null && text.matches("(?s).*\\d{5,}.*");
    }

    /**
     * A resident ID card number: 15 digits, or 17 digits and a digit or X.
     */
    public static boolean isRightIdCard(String text) {
        return text != null && text.matches("^(\\d{15}|\\d{17}[0-9Xx])$");
    }

    /**
     * True for a file name or URL ending in an image extension.
     */
    public static boolean strMatchPic(String path) {
        return path != null && path.toLowerCase(Locale.ROOT).matches(".*\\.(jpg|jpeg|png|gif|bmp|webp)$");
    }

    /* ---------------- digests ---------------- */

    /**
     * Lower-case hex MD5 of the UTF-8 text.
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String GetMd5Code(String text) {
        return md5(text);
    }

    /* ---------------- screen ---------------- */

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The theme's action bar height in pixels, or 0 when the theme has none.
     */
    public static int getActionBarHeight() {
        Context context = MyApplication.mBaseContext;
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /* ---------------- app and device ---------------- */

    /**
     * In a release build the log output is off.
     */
    public static void setRelease(boolean isRelease) {
        MyApplication.instance().setLogIsOutput(!isRelease);
    }

    /**
     * From Android 9 each process of the app needs its own WebView data directory.
     */
    public static void usePieWebView(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = getProcessName(context, android.os.Process.myPid());
            if (!context.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * The name of the process with this pid, or null when it can't be found.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"))) {
            String line = reader.readLine();
            return line == null ? null : line.trim();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Device and app description sent as the DeviceInfo header: brand and model, Android version,
     * app version.
     */
    public static String appSystemInfo() {
        return Build.BRAND + " " + Build.MODEL + ";Android " + Build.VERSION.RELEASE
                + ";" + getLocalVersionName();
    }

    /**
     * The permissions that taking a photo needs. Below API 29 the camera screens write the photo to
     * the external storage root, which needs the storage permission too; from 29 on they write it
     * where no permission is needed.
     */
    public static String[] cameraPermissions() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                ? new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                : new String[]{Manifest.permission.CAMERA};
    }

    public static String getLocalVersionName() {
        try {
            Context context = MyApplication.mBaseContext;
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static boolean appIsInstall(String packageName) {
        try {
            MyApplication.mBaseContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean checkAliPayInstalled(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Opens this app's page in the system settings.
     */
    public static void openSettingPage(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        start(context, intent);
    }

    /**
     * Counts taps on the hidden "开启/关闭日志" title-bar button; nine quick taps in a row (each
     * within a second of the last) switch the log output on or off and the count starts again.
     */
    public static void nineClick() {
        long now = System.currentTimeMillis();
        mNineClickCount = now - mNineClickTime <= 1000 ? mNineClickCount + 1 : 1;
        mNineClickTime = now;
        if (mNineClickCount >= 9) {
            mNineClickCount = 0;
            MyApplication.instance().setLogIsOutput(!MyApplication.instance().getLogIsOutput());
        }
    }

    /**
     * The scene value handed to the resume mini program: the job seeker's id, so the resume it
     * picks goes to this account.
     */
    public static String createScene() {
        PaBaseInfoBean paMain = SharePreferenceManager.getInstance().getPaMain();
        if (paMain == null || paMain.getPaMain() == null) {
            return "";
        }
        return paMain.getPaMain().getId();
    }

    /* ---------------- location and map ---------------- */

    /**
     * Locates the device once (Baidu location, bd09ll) and stores it as the cached location with
     * its province and city ids.
     */
    public static void requestLocation() {
        final LocationClient client = new LocationClient(MyApplication.mBaseContext);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                int locType = bdLocation == null ? 0 : bdLocation.getLocType();
                if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
                        && locType != BDLocation.TypeOffLineLocation) {
                    client.stop();
                    return;
                }
                LocationBean locMain = new LocationBean();
                locMain.setAddress(bdLocation.getAddrStr() == null ? "" : bdLocation.getAddrStr().replace("中国", ""));
                locMain.setCity("莱芜市".equals(bdLocation.getCity()) ? "济南市" : bdLocation.getCity());
                locMain.setProvince(bdLocation.getProvince());
                locMain.setLat(bdLocation.getLatitude());
                locMain.setLng(bdLocation.getLongitude());
                locMain.setDistrict(bdLocation.getDistrict());
                Dictionary data = new DbManager().getRegionIdByValue(locMain.getProvince());
                locMain.setProvinceId(data.getID());
                data = new DbManager().getRegionIdByValue(locMain.getCity());
                locMain.setCityId(data.getID());
                SharePreferenceManager.getInstance().setLocMain(locMain);
                client.stop();
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        client.setLocOption(option);
        client.start();
    }

    /**
     * Lets the user open the address in one of the installed map apps (Baidu, Amap, Tencent),
     * from a panel at the bottom of the anchor's window.
     */
    public static void showMapLocation(final Context context, View anchor, final String address) {
        final boolean baidu = appIsInstall("com.baidu.BaiduMap");
        final boolean amap = appIsInstall("com.autonavi.minimap");
        final boolean tencent = appIsInstall("com.tencent.map");
        if (!baidu && !amap && !tencent) {
            toast(context, "未安装地图应用");
            return;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_take_daohang, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.popup_anim_style);
        final String appName = getAppName(context);
        final String query = Uri.encode(address);
        setMapItem(contentView.findViewById(R.id.take_daohang_bd_tv), baidu, context, popupWindow,
                "baidumap://map/geocoder?src=" + context.getPackageName() + "&address=" + query);
        setMapItem(contentView.findViewById(R.id.take_daohang_line_tv), baidu && (amap || tencent), null, null, null);
        setMapItem(contentView.findViewById(R.id.take_daohang_gd_tv), amap, context, popupWindow,
                "androidamap://poi?sourceApplication=" + Uri.encode(appName) + "&keywords=" + query + "&dev=0");
        setMapItem(contentView.findViewById(R.id.take_daohang_line2_tv), tencent && (baidu || amap), null, null, null);
        setMapItem(contentView.findViewById(R.id.take_daohang_tx_tv), tencent, context, popupWindow,
                "qqmap://map/search?keyword=" + query + "&referer=" + Uri.encode(appName));
        contentView.findViewById(R.id.take_daohang_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private static void setMapItem(View item, boolean shown, final Context context, final PopupWindow popupWindow, final String uri) {
        item.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (uri == null) {
            return;
        }
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                popupWindow.dismiss();
            }
        });
    }

    /* ---------------- login ---------------- */

    /**
     * Saves a job seeker's login, then fetches the main info and opens the job seeker's side
     * (posting PaOrCpLoginSuccessEvent, which closes the login screens).
     */
    public static void savePaLoginInfo(Context context, LoginBean loginBean) {
        SharePreferenceManager.getInstance().setPaToken(loginBean.getToken());
        SharePreferenceManager.getInstance().setRecentLoginIden(1);
        requestPaMain(context, true);
    }

    /**
     * Refreshes the cached job seeker main info (SharePreferenceManager paMain).
     */
    public static void requestPaMain(Context context) {
        requestPaMain(context, false);
    }

    /**
     * With goMain, once the main info is in (or failed), the login is completed: the socket is
     * opened for the new token, PaOrCpLoginSuccessEvent is posted and the job seeker's side opens,
     * on the CV start page when the cached main info has no school yet.
     */
    private static void requestPaMain(final Context context, final boolean goMain) {
        ApiRequest.GetPaBaseInfo("", new OkHttpUtils.ResultCallback<PaBaseInfoBean>() {
            @Override
            public void onSuccess(PaBaseInfoBean response) {
                SharePreferenceManager.getInstance().setPaMain(response);
                if (goMain) {
                    goPaMain(context);
                }
            }

            @Override
            public void onFailure(String msg) {
                LogUtils.INSTANCE.logE("AppUtils", "GetPaBaseInfo failed: " + msg);
                if (goMain) {
                    goPaMain(context);
                }
            }
        });
    }

    private static void goPaMain(Context context) {
        WebSocketManagerUtil.getInstance().destoryWebSocket();
        WebSocketManagerUtil.getInstance().initWebSocket(context);
        EventBus.getDefault().post(new PaOrCpLoginSuccessEvent());
        PaBaseInfoBean paMain = SharePreferenceManager.getInstance().getPaMain();
        Intent intent;
        if (paMain != null && TextUtils.isEmpty(paMain.getSchoolName())) {
            intent = new Intent(context, SelectCreateCvActivity.class);
        } else {
            intent = new Intent(context, PaMainActivity.class);
        }
        start(context, intent);
    }

    /**
     * Refreshes the cached recruiter main info (SharePreferenceManager cpMain). With goMain (a
     * login or a start with a saved recruiter token) it then opens the recruiter side: the socket
     * is opened for the token, PaOrCpLoginSuccessEvent is posted and CpMainActivity starts, going
     * on to certification when the company is not certified yet.
     */
    public static void requestCpMain(final Context context, final boolean goMain) {
        com.zendaza.wutongguo.company.http.ApiRequest.requestCpMain("", new com.zendaza.wutongguo.company.http.OkHttpUtils.ResultCallback<CpMainInfoIndexBean>() {
            @Override
            public void onSuccess(CpMainInfoIndexBean response) {
                SharePreferenceManager.getInstance().setCpMain(response);
                if (goMain) {
                    SharePreferenceManager.getInstance().setRecentLoginIden(2);
                    WebSocketManagerUtil.getInstance().destoryWebSocket();
                    WebSocketManagerUtil.getInstance().initWebSocket(context);
                    EventBus.getDefault().post(new PaOrCpLoginSuccessEvent());
                    Intent intent = new Intent(context, CpMainActivity.class);
                    if (response.getCpMain() != null && !"2".equals(response.getCpMain().getCertificationStatus())) {
                        intent.putExtra("mIsLoginToCert", true);
                    }
                    start(context, intent);
                }
            }

            @Override
            public void onFailure(String msg) {
                LogUtils.INSTANCE.logE("AppUtils", "requestCpMain failed: " + msg);
                if (goMain && context != null) {
                    toast(context, msg);
                }
            }
        });
    }

    /**
     * Clears the job seeker's login and closes the open screens; the caller opens the next one.
     */
    public static void exitPaLogin() {
        SharePreferenceManager.getInstance().setPaToken("");
        SharePreferenceManager.getInstance().setPaMain(null);
        SharePreferenceManager.getInstance().setTestCode("");
        closeLoggedInScreens();
    }

    /**
     * Clears the recruiter's login and closes the open screens; the caller opens the next one.
     */
    public static void exitCpLogin() {
        SharePreferenceManager.getInstance().setCpToken("");
        SharePreferenceManager.getInstance().setCpMain(null);
        SharePreferenceManager.getInstance().setCPLoginInfo(null);
        closeLoggedInScreens();
    }

    private static void closeLoggedInScreens() {
        Runnable close = new Runnable() {
            @Override
            public void run() {
                WebSocketManagerUtil.getInstance().destoryWebSocket();
                CloseActivityUtil.INSTANCE.exitToLogin();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            close.run();
        } else {
            new Handler(Looper.getMainLooper()).post(close);
        }
    }

    /**
     * Fetches the company's first brochure and opens the company page on tab tabPosition with it.
     */
    public static void requestAndGoCp(final Context context, final String cpSecondId, final int tabPosition) {
        JSONObject params = new JSONObject();
        try {
            params.put("CpMainID", cpSecondId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.GetFirstCpBrochure(params.toString(), new OkHttpUtils.ResultCallback<CpBranchBean>() {
            @Override
            public void onSuccess(CpBranchBean response) {
                Intent intent = new Intent(context, CpDetailActivity.class);
                intent.putExtra("mTabPosition", tabPosition);
                intent.putExtra("mCompanySecondId", cpSecondId);
                intent.putExtra("mBrouchSecondId", response.getSecondID());
                start(context, intent);
            }

            @Override
            public void onFailure(String msg) {
                Intent intent = new Intent(context, CpDetailActivity.class);
                intent.putExtra("mTabPosition", tabPosition);
                intent.putExtra("mCompanySecondId", cpSecondId);
                start(context, intent);
            }
        });
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
