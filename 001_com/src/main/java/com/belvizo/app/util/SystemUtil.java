/*
 * Reads the app's own version name and display label from PackageManager.
 */
package com.belvizo.app.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public final class SystemUtil {

    private SystemUtil() {
    }

    public static String getAppVersionName(Context context) {
        try {
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // A null version name or a failed package lookup both give an empty string instead of
            // null.
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getApplicationName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
