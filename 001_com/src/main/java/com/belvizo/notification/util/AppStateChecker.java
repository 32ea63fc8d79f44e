/*
 * Reports whether the calling app is in the background. On API 21 and later it uses the importance
 * of running processes; before that it checks the package of the top task.
 */
package com.belvizo.notification.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.util.Collections;
import java.util.List;

public class AppStateChecker {

    /**
     * 检测应用是否在后台
     */
    public static boolean isAppInBackground(Context context) {
        boolean inBackground = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            // Starts as background, so a package absent from every process list reads as
            // background.
            inBackground = true;
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            // Null when the system lists no processes: stays in background.
            for (ActivityManager.RunningAppProcessInfo pi : processes == null ? Collections.<ActivityManager.RunningAppProcessInfo>emptyList() : processes) {
                // Each process whose package list includes this app overwrites the result, so the
                // last match decides. For example, a single match at IMPORTANCE_FOREGROUND gives
                // false, and one at IMPORTANCE_SERVICE gives true.
                for (String pkgName : pi.pkgList) {
                    if (!pkgName.equals(context.getPackageName())) {
                        continue;
                    }
                    //importance为400，或不是100、125、200时，视为在后台
                    inBackground = (pi.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED)
                            || (pi.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && pi.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE
                            && pi.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE);
                }
            }
        } else {
            //5.0之前
            inBackground = !am.getRunningTasks(1).get(0).topActivity.getPackageName().equals(context.getPackageName());
        }
        return inBackground;
    }
}
