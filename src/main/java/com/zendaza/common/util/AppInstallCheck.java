package com.zendaza.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether an app (by package name) is installed on the device.
 */
public class AppInstallCheck {

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
