package com.zendaza.wutongguo.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Settings;

import com.zendaza.wutongguo.utils.ImageUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The older screens' helpers: those of utils.AppUtils (input checks, sizes, network), plus the
 * older names they call for dates, bitmaps, paths, the click log and the login code.
 */
public class AppUtils extends com.zendaza.wutongguo.utils.AppUtils {

    /**
     * Clears the new-message count of one kind (1 applications, 2 notices, 3 follows) once its
     * list was seen.
     */
    public static class AppStatTask extends com.zendaza.wutongguo.base.task.AppStatTask {
        public AppStatTask(Context context, int type) {
            super(context, type);
        }
    }

    /**
     * Logs a tap on one of the app's buttons (its button id) for the logged-in user, off the main
     * thread.
     */
    public static void recordAction(final int buttonId, final Context context) {
        final String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final int userId = context.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("UserID", 0);
        new Thread() {
            @Override
            public void run() {
                Webservice.InsertAppBtnClickLog(deviceId, userId, buttonId);
            }
        }.start();
    }

    public static void trackClick(int buttonId, Context context) {
        recordAction(buttonId, context);
    }

    public static void collectEvent(int buttonId, Context context) {
        recordAction(buttonId, context);
    }

    public static boolean containsChinese(String text) {
        return text != null && text.matches("(?s).*[\\u4e00-\\u9fa5].*");
    }

    public static boolean isMobileNumber(String text) {
        return isMobile(text);
    }

    public static boolean isWifi(Context context) {
        return isWifiConnected(context);
    }

    /**
     * The login code sent with each request: the MD5 of the number built from the server date and
     * the user id.
     */
    public static String encode(String text) {
        return md5(text);
    }

    public static String encrypt(String text) {
        return encode(text);
    }

    public static long parseLong(String text, long defaultValue) {
        return toLong(text, defaultValue);
    }

    public static double parseDouble(String text, double defaultValue) {
        return toDouble(text, defaultValue);
    }

    /* ---------------- dates ---------------- */

    /**
     * The weekday, "周一".."周日".
     */
    public static String getWeekDay(Date date) {
        return DateUtil.getWeekDay(date);
    }

    public static String getDayOfWeek(Date date) {
        return getWeekDay(date);
    }

    public static String formatDay(Date date) {
        return getWeekDay(date);
    }

    public static String formatWeekday(Date date) {
        return getWeekDay(date);
    }

    /**
     * "今天" for a start from today's midnight and within 24 hours of it, "明天" for the next 24
     * hours, otherwise the start's "MM-dd". The end is not part of the label.
     */
    public static String getDayLabel(Date begin, Date end) {
        long midnight = toDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date())).getTime();
        long fromMidnight = begin.getTime() - midnight;
        if (fromMidnight >= 0 && fromMidnight < 86400000L) {
            return "今天";
        } else if (fromMidnight >= 86400000L && fromMidnight < 2 * 86400000L) {
            return "明天";
        }
        return new SimpleDateFormat("MM-dd").format(begin);
    }

    public static String formatDateLabel(Date begin, Date end) {
        return getDayLabel(begin, end);
    }

    /* ---------------- bitmaps and paths ---------------- */

    public static Bitmap readBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static Bitmap loadBitmap(Context context, int resId) {
        return readBitmap(context, resId);
    }

    public static Bitmap getBitmap(Context context, int resId) {
        return readBitmap(context, resId);
    }

    /**
     * Downloads the picture; network work, so off the main thread. Null when it can't be had.
     */
    public static Bitmap getBitmap(String url) {
        return ImageUtils.returnBitMap(url);
    }

    public static Bitmap getBitmapFromUrl(String url) {
        return getBitmap(url);
    }

    public static Bitmap loadBitmap(String url) {
        return getBitmap(url);
    }

    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        return Common.zoomImage(bitmap, width, height);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return zoomBitmap(bitmap, width, height);
    }

    /**
     * A downloaded photo as the round picture the screens show.
     */
    public static Bitmap processPhoto(Bitmap bitmap) {
        return Common.toRoundBitmap(bitmap);
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return FileUtil.getPath(context, uri);
    }

    public static String getRealPathFromUri(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }
}
