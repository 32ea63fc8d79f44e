/*
 * Read-only property delegate that fetches the bundle from its block on every access. It picks the
 * typed getter from the runtime type of the default value.
 */
package com.talvavan.base.util.argument

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import kotlin.reflect.KProperty

class BundleArgument<T>(
    private val name: String,
    private val defaultValue: T,
    private val block: () -> Bundle
) {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T =
        readBundleValue(name, defaultValue)

    @Suppress("UNCHECKED_CAST")
    private fun <U> readBundleValue(key: String, default: U): U {
        return block().let {
            // Boxed primitives and String are also Serializable, so their branches must come
            // first. A missing Serializable or Parcelable key returns the default, and a null
            // default reaches the throwing branch.
            when (default) {
                is Int -> it.getInt(key, default)
                is Long -> it.getLong(key, default)
                is Boolean -> it.getBoolean(key, default)
                is String -> it.getString(key, default)!!
                is Float -> it.getFloat(key, default)
                is Serializable -> it.getSerializable(key) ?: return default
                is Parcelable -> it.getParcelable<Parcelable>(key) ?: return default
                else -> throw IllegalArgumentException("This type can not be saved into Argument")
            } as U
        }
    }
}
