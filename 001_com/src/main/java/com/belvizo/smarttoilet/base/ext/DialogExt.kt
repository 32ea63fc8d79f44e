/*
 * Adds lambda-taking variants of AlertDialog.Builder's button setters that return the builder so
 * calls chain.
 */
package com.belvizo.smarttoilet.base.ext

import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

fun AlertDialog.Builder.setNegativeBtn(
    @StringRes textRes: Int,
    listener: ((DialogInterface, Int) -> Unit)? = null
): AlertDialog.Builder {
    // A null listener passes null, so the button has no callback of its own.
    setNegativeButton(
        textRes,
        if (listener != null) DialogClickListener(listener) else null
    )
    return this
}

/**
 * Unlike the negative variant, the listener has no default and must be given, even as null.
 */
fun AlertDialog.Builder.setPositiveBtn(
    @StringRes textRes: Int,
    listener: ((DialogInterface, Int) -> Unit)?
): AlertDialog.Builder {
    setPositiveButton(
        textRes,
        if (listener != null) DialogClickListener(listener) else null
    )
    return this
}
