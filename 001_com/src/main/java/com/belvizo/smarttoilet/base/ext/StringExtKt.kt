package com.belvizo.smarttoilet.base.ext

import android.text.TextUtils

internal fun StringBuilder.deleteLast(lastChar: String) {
    // Only one trailing character is removed, and only when it equals lastChar; a longer lastChar
    // never matches.
    if (this.length > 0 && lastChar == this.get(this.length - 1).toString()) this.deleteCharAt(this.length - 1)
}

/**
 * "a,,b" gives ["a", "", "b"]; an empty string gives [""].
 */
fun String.separateToList(separate: String = ","): MutableList<String> {
    return this.split(separate).toMutableList()
}

/**
 * Both null and "" give false.
 */
fun isNotEmpty(sequence: CharSequence?): Boolean {
    return !TextUtils.isEmpty(sequence)
}
