/*
 * Writes debug and error logs under the MainScope tag, but only while MainScopeConfig.DebugFlag
 * reports enabled. The flag is checked again on each call.
 */
package com.obtano.kotlin.coroutines.android.mainscope.utils

import android.util.Log
import com.obtano.kotlin.coroutines.android.mainscope.MainScopeConfig

internal object MainScopeLog {

    private const val TAG = "MainScope"

    fun debug(log: Any?) {
        runIfEnabled(MainScopeConfig.DebugFlag.isEnabled()) { Log.d(TAG, log.toString()) }
    }

    fun error(log: Any?) = runIfEnabled(MainScopeConfig.DebugFlag.isEnabled()) { Log.e(TAG, log.toString()) }

    private fun runIfEnabled(enabled: Boolean, block: () -> Unit) {
        if (enabled) block.invoke()
    }

}
