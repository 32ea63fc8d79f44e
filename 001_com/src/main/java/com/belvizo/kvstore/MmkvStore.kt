/*
 * Implements KvStore on MMKV by opening one multi-process MMKV instance per store name and caching
 * it in a concurrent map. A null name falls back to the preferencesName given at construction.
 */
package com.belvizo.kvstore

import android.content.Context
import com.tencent.mmkv.MMKV
import java.util.concurrent.ConcurrentHashMap

internal class MmkvStore(context: Context, preferencesName: String) : KvStore {
    init {
        // Runs on every construction, before getStore opens any store.
        MMKV.initialize(context)
    }

    private val defaultName = preferencesName
    private val stores = ConcurrentHashMap<String, MMKV>()

    override fun putString(name: String?, key: String, value: String) {
        getStore(name ?: defaultName).putString(key, value).commit()
    }

    override fun putBoolean(name: String?, key: String, value: Boolean) {
        getStore(name ?: defaultName).putBoolean(key, value).commit()
    }

    override fun getString(name: String?, key: String, defaultValue: String): String {
        // MMKV's getString returns a nullable value, so the elvis keeps the result non-null.
        return getStore(name ?: defaultName).getString(key, defaultValue) ?: defaultValue
    }

    override fun getBoolean(name: String?, key: String, defaultValue: Boolean): Boolean {
        return getStore(name ?: defaultName).getBoolean(key, defaultValue)

    }

    override fun removeKeys(name: String?, vararg keys: String) {
        getStore(name ?: defaultName).removeValuesForKeys(keys)
    }

    /**
     * Example: the first putString(null, "k", "v") opens and caches the store named
     * preferencesName, and later calls reuse that cached instance.
     */
    private fun getStore(name: String): MMKV = stores[name] ?: MMKV.mmkvWithID(
        name,
        MMKV.MULTI_PROCESS_MODE
    ).also { stores[name] = it }
}
