/*
 * Matches a substring of the lower-cased Build.MANUFACTURER to build a maker-specific intent. When
 * no maker matches, or when starting that intent throws, control falls through to the system app
 * details page. The activity and its package name come from the constructor, and both paths use
 * them.
 */
package com.zendaza.wutongguo.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

/**
 * Opens the page where the user can grant this app's permissions: the phone maker's own
 * permission manager on Huawei, Xiaomi and Meizu phones, and the app's details page in system
 * settings elsewhere or when the maker's page cannot be opened.
 */
public class PermissionPageUtil {

    private final Activity activity;
    private final String packageName;

    public PermissionPageUtil(Activity activity) {
        this.activity = activity;
        this.packageName = activity.getPackageName();
    }

    public void jumpPermissionPage() {
        // Locale.ROOT keeps the lower-casing independent of the phone's language setting.
        String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        Intent intent = null;
        // Both names get the same Huawei component and the same package-name extra.
        if (manufacturer.contains("huawei") || manufacturer.contains("honor")) {
            intent = new Intent();
            intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));
            intent.putExtra("packageName", packageName);
        } else if (manufacturer.contains("xiaomi")) {
            intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity"));
            intent.putExtra("extra_pkgname", packageName);
        } else if (manufacturer.contains("meizu")) {
            intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", packageName);
        }
        // Any exception here, such as the component not existing on this system, is printed, and
        // the details page opens instead.
        if (intent != null) {
            try {
                activity.startActivity(intent);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        goAppDetailSetting();
    }

    private void goAppDetailSetting() {
        // Unlike the maker-specific intent, a failure to start this one is not caught here and
        // reaches the caller.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", packageName, null));
        activity.startActivity(intent);
    }
}
