/*
 * Context extensions that pass the receiver to DataCleanManager to clear the cache or report its
 * size.
 */
package com.belvizo.app.util

import android.content.Context
import com.belvizo.app.util.DataCleanManager

fun Context.clearAppCache() =
    DataCleanManager.clearAllCache(this)

fun Context.getAppCacheSize(): String =
    DataCleanManager.getCacheSize(this)
