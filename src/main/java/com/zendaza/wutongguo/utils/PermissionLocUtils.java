/*
 * Answers two location-related questions: whether any location provider is switched on, and what
 * the system's app-op check returns for a given operation. The two static methods share no state
 * and can be called in any order. The op check first calls AppOpsManager's checkOp through
 * reflection and, if that throws, falls back to AppOpsManagerCompat.noteOp on API 23 and up.
 */
package com.zendaza.wutongguo.utils;

import android.content.Context;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;

import androidx.core.app.AppOpsManagerCompat;

import java.lang.reflect.Method;

/**
 * @Description: app的定位权限工具类
 */
public class PermissionLocUtils {

    /**
     * 检测定位功能是否打开
     *@param context
     * @return true-定位打开，false-定位关闭
     */
    public static boolean isLocServiceEnable(Context context){
        LocationManager locationManager
                = (LocationManager) context.getSystemService(context.LOCATION_SERVICE);
        // Both providers are queried, and either one is enough: GPS off with network location on
        // still returns true.
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }

        return false;
    }

    /**
     * 检测app在系统间的权限，4.4以上
     * @param op : 要检测的op编号
     * @param opStr ： op对应的字符串，反射检测失败时在6.0及以上使用
     * @return AppOpsManager的检测结果；-1:系统版本未超过4.4或无法检测
     */
    public static int checkOp(Context context,int op,String opStr){
        final int version= Build.VERSION.SDK_INT;
        // API 19 is the level where the app-ops service exists; below it the method goes straight
        // to -1.
        if(version >= 19){
            Object manager = context.getSystemService(context.APP_OPS_SERVICE);
            Class localClass=manager.getClass();
            try {
                Class[] arrayOfClass=new Class[3];
                arrayOfClass[0]=Integer.TYPE;
                arrayOfClass[1]=Integer.TYPE;
                arrayOfClass[2]=String.class;
                // Looks up checkOp(int op, int uid, String packageName) by exact signature; any
                // lookup, access or invoke failure lands in the catch below.
                Method method=localClass.getDeclaredMethod("checkOp",arrayOfClass);
                Object[] arrayOfObject=new Object[3];
                arrayOfObject[0]=Integer.valueOf(op);
                // Binder.getCallingUid gives the caller's uid while handling an IPC call and this
                // process's own uid otherwise.
                arrayOfObject[1]=Integer.valueOf(Binder.getCallingUid());
                arrayOfObject[2]=context.getPackageName();
                int isAllowed=(Integer)method.invoke(manager,arrayOfObject);
                return isAllowed;
            }catch (Exception e) {
                e.printStackTrace();
                //6.0及以上改用AppOpsManagerCompat检测
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // noteOp both checks and records the operation, and takes the op as a string,
                    // which is why opStr is needed; on API 19 to 22 a reflection failure falls
                    // through to -1.
                    return AppOpsManagerCompat.noteOp(context, opStr, context.getApplicationInfo().uid, context.getPackageName());
                }
            }
        }

        // -1 lies outside the AppOpsManager mode values, so callers can tell "not checked" apart
        // from a real result.
        return -1;
    }
}
