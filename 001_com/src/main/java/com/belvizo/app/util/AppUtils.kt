/*
 * SDK-level gates and Context info helpers. The runIfAtLeastApi functions pass fixed API levels to
 * runIfSdkAtLeast. The Context extensions get the version name and label from SystemUtil, and the
 * package name from PackageManager.
 */
@file:JvmName("AppUtilsKt")

package com.belvizo.app.util

import android.content.Context
import android.os.Build
import com.belvizo.app.util.SystemUtil

fun runIfAtLeastApi21(block: () -> Unit) = runIfSdkAtLeast(Build.VERSION_CODES.LOLLIPOP, block)

fun runIfAtLeastApi25(block: () -> Unit) = runIfSdkAtLeast(Build.VERSION_CODES.N_MR1, block)

fun runIfAtLeastApi28(block: () -> Unit) = runIfSdkAtLeast(Build.VERSION_CODES.P, block)

fun runIfSdkAtLeast(sdk: Int, block: () -> Unit) {
    // The check is inclusive: with sdk 28, the block runs on API 28 and above.
    if (Build.VERSION.SDK_INT >= sdk) {
        block()
    }
}


fun Context.getAppVersionName(): String {
    return SystemUtil.getAppVersionName(this)
}

fun Context.getAppPackageName(): String {
    return try {
        packageManager.getPackageInfo(packageName,0).packageName
    } catch (e: Exception) {
        // Any exception gives an empty string, after the stack trace is printed.
        e.printStackTrace()
        ""
    }
}

fun Context.getApplicationName(): String {
    return SystemUtil.getApplicationName(this)
}
