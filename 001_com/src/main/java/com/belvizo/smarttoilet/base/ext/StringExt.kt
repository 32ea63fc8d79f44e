/*
 * Holds string helpers: removing a trailing separator from a StringBuilder, splitting into a
 * mutable list and a null-safe emptiness check.
 */
package com.belvizo.smarttoilet.base.ext

import android.text.TextUtils

internal fun StringBuilder.deleteLast(lastChar: String) {
    // The trailing separator is removed whatever its length.
    if (lastChar.isNotEmpty() && this.endsWith(lastChar)) this.setLength(this.length - lastChar.length)
}

/**
 * An empty string gives a list holding one empty string, not an empty list.
 */
fun String.separateToList(separate: String = ","): MutableList<String> {
    return this.split(separate).toMutableList()
}

fun isNotEmpty(sequence: CharSequence?): Boolean {
    return !TextUtils.isEmpty(sequence)
}
