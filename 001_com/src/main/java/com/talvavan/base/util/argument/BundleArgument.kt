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
    private fun <U> readBundleValue(s: String, default: U): U {
        return block().let {
            when (default) {
                is Int -> it.getInt(s, default)
                is Long -> it.getLong(s, default)
                is Boolean -> it.getBoolean(s, default)
                is String -> it.getString(s, default)!!
                is Float -> it.getFloat(s, default)
                is Serializable -> it.getSerializable(s) ?: return default
                is Parcelable -> it.getParcelable<Parcelable>(s) ?: return default
                else -> throw IllegalArgumentException("This type can not be saved into Argument")
            } as U
        }
    }
}
