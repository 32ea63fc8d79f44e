/*
 * Writes debug and error log lines under one fixed tag.
 */
package com.belvizo.log

import android.util.Log

/**
 * 日志输出
 */
object Logger {

    private const val TAG = "belvizo"

    @JvmStatic
    fun log(msg: String, args: Array<out Any?>) {
        // Args follow after a space, comma-separated: "x" with 1 and 2 logs "x 1, 2".
        Log.d(TAG, if (args.isEmpty()) msg else msg + " " + args.joinToString())
    }

    @JvmStatic
    fun error(msg: String) {
        Log.e(TAG, msg)
    }
}
