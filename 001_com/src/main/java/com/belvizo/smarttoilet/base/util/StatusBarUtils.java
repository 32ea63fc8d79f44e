/*
 * Status bar helpers. One reads the system status bar height. Another makes an activity's status
 * bar translucent through QMUIStatusBarHelper and records that with a Boolean tag on the
 * activity's content view. isTranslucent reads that tag back instead of querying the window.
 */
package com.belvizo.smarttoilet.base.util;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.IdRes;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.belvizo.smarttoilet.base.R;

public class StatusBarUtils {

    /**
     * 获取状态栏高度
     * @param context 上下文对象
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimen by name; getIdentifier returns 0 if it is absent, and
        // getDimensionPixelSize then throws Resources.NotFoundException.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * 判断当前Activity是否已经设置透明的状态栏
     * @param activity Activity
     * @return 是否已透明
     */
    public static boolean isTranslucent(Activity activity){
        if (activity == null) {
            return false;
        }
        return hasTranslucentTag(activity, R.id.tag_status_bar_translucent);
    }

    private static boolean hasTranslucentTag(Activity activity, @IdRes int idRes) {
        if (activity == null) {
            return false;
        }
        Object tag = activity.findViewById(android.R.id.content).getTag(idRes);
        // No tag reads as false; only a stored true counts.
        return tag != null && ((Boolean) tag);
    }

    private static void setTranslucentTag(Activity activity, @IdRes int idRes) {
        if (activity == null) {
            return;
        }
        activity.findViewById(android.R.id.content).setTag(idRes, true);
    }

    /**
     * 设置当前Activity状态栏为透明
     * @param activity Activity
     */
    public static void setTranslucent(Activity activity){
        if (activity != null) {
            QMUIStatusBarHelper.translucent(activity);
            // The tag is set after the status bar change, so isTranslucent reports true only after
            // setTranslucent.
            setTranslucentTag(activity, R.id.tag_status_bar_translucent);
        }
    }


}
